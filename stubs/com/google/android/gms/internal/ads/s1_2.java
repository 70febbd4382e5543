package com.google.android.gms.internal.ads;

import app.loading.PendingFuture;

/** Smallest stand-in for an ads SDK internal future that only the unused app.loading.CachedAdLoader names. */
public class s1_2 implements PendingFuture {
    public s1_2(int state) {
    }
}
