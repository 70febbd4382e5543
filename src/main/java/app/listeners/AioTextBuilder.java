/*
 * Appends a separator, a value and then a string resource looked up through the AIO activity to a
 * shared builder.
 */
package app.listeners;

import telrolix.ir.twoplayers.watchMind.AIO;

public final class AioTextBuilder {
    public static void appendLabel(StringBuilder builder, String separator, String value, AIO aio, int labelRes) {
        builder.append(separator);
        builder.append(value);
        builder.append(aio.getString(labelRes));
    }
}
