package d4;

/** Stand-in for the Play services ObjectWrapper (shrunk name): holds one object for a binder call. */
public class b_2<T> {
    public final T a;

    public b_2(T wrapped) {
        a = wrapped;
    }
}
