package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

/** Smallest stand-in for an ads SDK internal cache loader that only the unused app.loading.CachedAdLoader names. */
public class p3_2 {
    public Object f, g, h, i;

    public p3_2(Object store, Object component, Executor executor) {
        f = store;
        g = component;
        h = executor;
    }

    public Object s() {
        return null;
    }
}
