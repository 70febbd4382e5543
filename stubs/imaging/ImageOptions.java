package imaging;

/**
 * Stand-in for Glide's caching option (its DiskCacheStrategy), under the name the callers use.
 */
public final class ImageOptions {
    public static final ImageOptions DEFAULT = new ImageOptions();

    private ImageOptions() {
    }
}
