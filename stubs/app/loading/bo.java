package app.loading;

/** Stand-in for the ads SDK's flag: its default value. */
public class bo<T> {
    public final T value;

    public bo(String name, T value) {
        this.value = value;
    }
}
