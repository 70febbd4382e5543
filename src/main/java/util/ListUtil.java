/*
 * For [a, b, c] and n = 2, index 3 - 2 = 1 gives b; n of 0 or above the size also throws.
 */
package util;

import java.util.List;

public final class ListUtil {
    /**
     * The n-th element counted from the end: n = 1 is the last one. An empty list throws
     * IndexOutOfBoundsException.
     */
    public static Object getFromEnd(List list, int n) {
        return list.get(list.size() - n);
    }
}
