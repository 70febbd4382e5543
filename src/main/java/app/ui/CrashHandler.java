/*
 * Chains in front of the default uncaught-exception handler. The trace is saved to app storage
 * first, and then the earlier handler gets the same thread and throwable, so the usual crash
 * handling still runs.
 */
package app.ui;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.PrintWriter;

import telrolix.ir.twoplayers.Application;

/**
 * Writes an uncaught exception's stack trace to the private file stack.trace, which Avval offers
 * to mail on the next start, then hands the exception on to the handler it replaced.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Application application;
    public final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(Application application) {
        this.application = application;
        // Taken at construction, so this is whichever default handler existed then; it is called
        // after the trace is written.
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // MODE_PRIVATE replaces any earlier stack.trace, so only the latest crash is kept;
        // try-with-resources closes the writer, which flushes the trace to the file.
        try (PrintWriter out = new PrintWriter(application.openFileOutput("stack.trace", Context.MODE_PRIVATE))) {
            throwable.printStackTrace(out);
        } catch (Exception ignored) {
        }
        // A failed write is swallowed above, so this hand-off always happens; when no earlier
        // handler existed, handling ends here.
        if (previousHandler != null)
            previousHandler.uncaughtException(thread, throwable);
    }
}
