package imaging;

/**
 * Stand-in for Glide's caching option (its DiskCacheStrategy), under the name the callers use:
 * whether a decoded picture is kept for the next load of the same source.
 */
public final class ImageOptions {
    /** Keeps decoded pictures, so a grid cell shown again needs no new decode. */
    public static final ImageOptions DEFAULT = new ImageOptions(true);

    public final boolean cache;

    private ImageOptions(boolean cache) {
        this.cache = cache;
    }
}
