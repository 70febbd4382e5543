/*
 * Integer step for falling pieces: speed * a is computed before dividing by b, so speed 10 at 1/3
 * moves 3.
 */
package anim;

/**
 * Frame steps of a falling piece.
 */
public class Interpolator {

    /**
     * The next y of a piece falling at a fraction a/b of speed units per frame. Example: speed 70
     * at 75/100 moves 52 units, from y = 100 to 152.
     */
    public static int interpolate(int speed, int a, int b, int y) {
        return y + speed * a / b;
    }
}
