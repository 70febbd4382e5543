package app.loading;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

/*
 * Smallest stand-ins for the ads SDK's internal types that only the unused CachedAdLoader names. Nothing runs them.
 */

interface BaseAd {
}

interface AdComponent<T> {
    CacheComponent getCacheComponent();
}

interface AdLoader {
    Object getDefaultValue();

    AdFuture loadAd(com.google.android.gms.internal.ads.m4_2 request, ComponentBuilder builder, Object unused);
}

interface AdCacheStore {
}

interface LoadedAd<R, T> {
}

interface ComponentBuilder<R> {
}

final class CacheFlags {
    static final Supplier<Object> useCacheKey = () -> Boolean.FALSE;
}

class CacheComponent {
    TaskBuilder taskFactory;
    Supplier<Object> inputSource;
    Executor executor;
}

class TaskBuilder {
    Object executorProvider;

    TaskBuilder create(Object task, Object input) {
        return this;
    }

    TaskBuilder then(Object fn, Executor executor) {
        return this;
    }

    TrackedFuture start() {
        return null;
    }
}

interface TrackedFuture {
    void addListener(Runnable listener, Executor executor);
}

class ExecutorProvider {
    Executor executor;
}

class CacheKeyListener {
    CacheKeyListener(CacheComponent component) {
    }
}

class CacheKeyLoadedFunction {
    CacheKeyLoadedFunction(Object loader) {
    }
}

class CacheKeyFailedFunction {
    CacheKeyFailedFunction(Object loader) {
    }
}

class AdLoadException extends Exception {
}

final class FluentAdFuture {
    static Object from(Object future) {
        return future;
    }
}

final class CacheEntryFunction {
    static final CacheEntryFunction INSTANCE = new CacheEntryFunction();
}
