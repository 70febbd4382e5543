/*
 * Returns a number from 0 to max minus 1 from a new Random; max must be positive.
 */
package app.colorgame.handlers;

import java.util.Random;

public final class RandomUtil {
        public static int nextInt2(int max) {
            return new Random().nextInt(max);
        }
}
