package app.loading;

/** Stand-in for the ads SDK's client singleton; its flag reader (c) answers each flag's value. */
public final class tk {
    public static final tk d = new tk();

    public final Flags c = new Flags();

    public static final class Flags {
        public <T> T a(bo<T> flag) {
            return flag.value;
        }
    }
}
