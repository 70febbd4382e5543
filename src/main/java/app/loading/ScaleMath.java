/*
 * Multiplies before the integer division: scaleAndAdd(50, 3, 4, 10) is 150 / 4 = 37, plus 10,
 * giving 47.
 */
package app.loading;

/**
 * Scales a size by a percentage and adds an offset: scaleAndAdd(x, b, c, d) is x * b / c + d.
 */
public final class ScaleMath {
    public static int scaleAndAdd(int x, int b, int c, int d) {
        return x * b / c + d;
    }
}
