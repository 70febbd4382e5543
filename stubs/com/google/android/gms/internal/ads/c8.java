package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

import app.loading.AdFuture;

/** Smallest stand-in for the ads SDK's future helpers that only the unused app.loading.CachedAdLoader names. */
public final class c8 {
    /**
     * Each helper here returns null rather than a future, as the SDK's do.
     */
    public static AdFuture a(Object value) {
        return null;
    }

    public static AdFuture d(Object future, Class<?> type, Object fn, Executor executor) {
        return null;
    }

    public static AdFuture g(Object future, Object fn, Executor executor) {
        return null;
    }

    public static AdFuture h(Object future, Object fn, Executor executor) {
        return null;
    }
}
