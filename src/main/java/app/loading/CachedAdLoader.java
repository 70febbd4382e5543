/*
 * Loads an ad through a cache. loadAdFromCache wraps the cache store, the component and the
 * executor in a p3_2 and reuses the entry that object already holds. If it holds none, the entry
 * is built in one of two ways: directly, or, when CacheFlags.useCacheKey is on, after a
 * GET_CACHE_KEY task resolves a key. The entry future then goes through a ChainedFunction bound to
 * this loader on the loader's executor, and c8.d is given Exception.class and an i4_2 for that
 * step. loadAd is the AdLoader entry point and always passes a null component.
 */
package app.loading;

import app.functions.ChainedFunction;
import app.listeners.FutureResultRunnable;

import com.google.android.gms.internal.ads.c8;
import com.google.android.gms.internal.ads.i4_2;
import com.google.android.gms.internal.ads.l4_2;
import com.google.android.gms.internal.ads.m4_2;
import com.google.android.gms.internal.ads.p3_2;
import com.google.android.gms.internal.ads.s1_2;
import com.google.android.gms.internal.ads.u4_2;
import com.google.android.gms.internal.ads.w4_2;
import com.google.android.gms.internal.ads.z4_2;

import java.util.concurrent.Executor;

public final class CachedAdLoader<R extends AdComponent<AdT>, AdT extends BaseAd> implements AdLoader {
    public final AdCacheStore cacheStore;
    public final Executor executor;
    public final PendingFuture<Void> voidFuture = new s1_2(1);

    public CachedAdLoader(AdCacheStore cacheStore, Executor executor) {
        this.cacheStore = cacheStore;
        this.executor = executor;
    }

    public final AdFuture<LoadedAd<R, AdT>> loadAdFromCache(m4_2 request, ComponentBuilder<R> builder, R component) {
        p3_2 cacheLoader = new p3_2(this.cacheStore, component, this.executor);
        // A non-null value here skips both the key lookup and the loading, and is wrapped as it
        // is.
        l4_2 cachedEntry = (l4_2) cacheLoader.i;
        AdFuture entryFuture;
        if (cachedEntry == null) {
            AdFuture loadedEntry;
            // With the flag off, the entry is built from cacheLoader.s() and also stored back into
            // cacheLoader.i before it is wrapped.
            if (!(Boolean) CacheFlags.useCacheKey.get()) {
                loadedEntry = c8.a(cacheLoader.i = new l4_2(null, cacheLoader.s()));
            } else {
                // Resolve the cache key first, then look the entry up with it
                CacheComponent cacheComponent = ((AdComponent) cacheLoader.g).getCacheComponent();
                w4_2 cacheRequest = ((u4_2) (AdCacheStore) cacheLoader.f).b;
                TaskBuilder taskBuilder = cacheComponent.taskFactory.create(z4_2.GET_CACHE_KEY,
                        cacheComponent.inputSource.get());
                // The ChainedFunction step runs on the task builder's own executor, while the
                // listener below uses the cache component's executor.
                TrackedFuture cacheKeyFuture = taskBuilder.then(new ChainedFunction(cacheComponent, cacheRequest),
                        ((ExecutorProvider) taskBuilder.executorProvider).executor).start();
                CacheKeyListener cacheKeyListener = new CacheKeyListener(cacheComponent);
                Executor listenerExecutor = cacheComponent.executor;
                // The listener is attached to the key future itself, not to the chain built next,
                // so it sees the key result regardless of the later steps.
                cacheKeyFuture.addListener(new FutureResultRunnable(cacheKeyFuture, cacheKeyListener), listenerExecutor);
                // CacheKeyLoadedFunction and CacheKeyFailedFunction both get the same loader and
                // both run on cacheLoader.h; AdLoadException.class is paired with the second.
                loadedEntry = c8.d(c8.h(FluentAdFuture.from(cacheKeyFuture),
                        new CacheKeyLoadedFunction(cacheLoader), (Executor) cacheLoader.h), AdLoadException.class,
                        new CacheKeyFailedFunction(cacheLoader), (Executor) cacheLoader.h);
            }
            // Both ways of building a new entry pass through CacheEntryFunction; an entry that was
            // already held takes the else branch and skips it.
            entryFuture = c8.h(loadedEntry, CacheEntryFunction.INSTANCE, (Executor) cacheLoader.h);
        } else {
            entryFuture = c8.a(cachedEntry);
        }
        return c8.d(c8.g(FluentAdFuture.from(entryFuture), new ChainedFunction(this, component), this.executor),
                Exception.class, new i4_2(), this.executor);
    }

    @Override
    public final Object getDefaultValue() {
        return null;
    }

    @Override
    public final AdFuture loadAd(m4_2 request, ComponentBuilder builder, Object unused) {
        return loadAdFromCache(request, builder, null);
    }
}
