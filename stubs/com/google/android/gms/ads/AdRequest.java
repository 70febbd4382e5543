package com.google.android.gms.ads;

/** Stand-in for the ads SDK's AdRequest. It carries nothing: no ad is ever fetched. */
public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
