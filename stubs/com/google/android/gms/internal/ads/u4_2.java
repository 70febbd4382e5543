package com.google.android.gms.internal.ads;

/** Smallest stand-in for an ads SDK internal class that only the unused app.loading.CachedAdLoader names. */
public class u4_2 {
    public w4_2 b;
}
