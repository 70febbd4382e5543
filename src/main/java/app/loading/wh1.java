package app.loading;

/**
 * Scales a size by a percentage and adds an offset: a(x, b, c, d) is x * b / c + d.
 */
public final class wh1 {
    public static int a(int x, int b, int c, int d) {
        return x * b / c + d;
    }
}
