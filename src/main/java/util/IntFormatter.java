/*
 * Joins prefix and value by string concatenation, so ("x", -3) gives "x-3".
 */
package util;

public final class IntFormatter {
        /**
         * Returns prefix followed by the value in plain decimal digits, e.g. ("", 7) gives "7".
         */
        public static String format(String prefix, int value) {
            return prefix + value;
        }
}
