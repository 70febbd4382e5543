/*
 * Uses integer arithmetic with step*a computed before the division: a=3, step=4, b=6, cur=10 gives
 * 10 + 12/6 = 12, and any remainder is cut off.
 */
package util;

/**
 * Moves a sliding disc along a straight line towards its target.
 */
public final class MotionMath {
	/**
	 * While the main axis moves step units towards b, the other axis moves step*a/b towards a, so
	 * both arrive together. b is never 0.
	 */
	public static int advance(int a, int step, int b, int cur) {
		return cur + step * a / b;
	}
}
