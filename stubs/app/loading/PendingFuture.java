package app.loading;

/** Smallest stand-in for an ads SDK future type that only the unused CachedAdLoader names. */
public interface PendingFuture<T> {
}
