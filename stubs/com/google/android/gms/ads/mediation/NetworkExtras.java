package com.google.android.gms.ads.mediation;

/** Smallest stand-in for the ads SDK's NetworkExtras, which only the unused CustomEventExtras names. */
public interface NetworkExtras {
}
