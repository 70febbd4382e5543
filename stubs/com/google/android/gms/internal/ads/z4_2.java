package com.google.android.gms.internal.ads;

/** Smallest stand-in for an ads SDK internal enum that only the unused app.loading.CachedAdLoader names. */
public enum z4_2 {
    GET_CACHE_KEY
}
