/*
 * A mutable string-to-object map passed to the ads library as network extras; callers fill extras
 * directly.
 */
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.mediation.NetworkExtras;

import java.util.HashMap;

@Deprecated
public final class CustomEventExtras implements NetworkExtras {
    public final HashMap<String, Object> extras = new HashMap<>();

}
