package app.listeners;

/** Smallest stand-in for an ads SDK future listener that only the unused app.loading.CachedAdLoader names. */
public class FutureResultRunnable implements Runnable {
    public FutureResultRunnable(Object future, Object listener) {
    }

    @Override
    public void run() {
    }
}
