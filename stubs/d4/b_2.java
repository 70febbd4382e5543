package d4;

/** Stand-in for the Play services ObjectWrapper (shrunk name): wraps one object for a binder call. */
public class b_2<T> {
    public b_2(T wrapped) {
    }
}
