package app.loading;

/** Stand-in for the ads SDK's flag: a name and its default value. */
public class bo<T> {
    public final String name;
    public final T value;

    public bo(String name, T value) {
        this.name = name;
        this.value = value;
    }
}
