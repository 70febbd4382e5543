package com.bumptech.glide.load.engine;

/** Stand-in for Glide's DiskCacheStrategy: the option is taken and nothing is cached. */
public final class DiskCacheStrategy {
    /**
     * Only AUTOMATIC exists here; Glide also has ALL, NONE, DATA and RESOURCE.
     */
    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
