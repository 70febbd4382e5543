/*
 * Busy-waits until System.currentTimeMillis ticks over, so a start time back-dated from its result
 * is exact to within the current millisecond.
 */
package telrolix.ir.twoplayers.watchMind;

/** Timing for the countdown tests. */
final class CountdownSupport {
    private CountdownSupport() {
    }

    /** Returns at the start of a new millisecond, so that a timed press right after it is exact. */
    static long freshMillis() {
        long t = System.currentTimeMillis();
        long now;
        while ((now = System.currentTimeMillis()) == t) {
        }
        return now;
    }
}
