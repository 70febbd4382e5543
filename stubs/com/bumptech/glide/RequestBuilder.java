package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Glide's RequestBuilder. The source is a "file:///android_asset/..." string or Uri,
 * another Uri (file or content), a File or a drawable resource id. into() decodes it, scaled down
 * by a power of two to about the view's size, and sets it as the view's image.
 */
public class RequestBuilder {
    private static final String ASSET_PREFIX = "/android_asset/";

    private final Context context;
    private Object source;
    private boolean centerCrop;

    RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder load(String path) {
        return load(Uri.parse(path));
    }

    public RequestBuilder load(Uri uri) {
        source = uri;
        return this;
    }

    public RequestBuilder load(File file) {
        source = file;
        return this;
    }

    public RequestBuilder load(int resId) {
        source = resId;
        return this;
    }

    /** The picture fills the view and is cut to fit. */
    public RequestBuilder centerCrop() {
        centerCrop = true;
        return this;
    }

    /** Takes the caching option; each load decodes anew. */
    public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        // The strategy is ignored and nothing is cached, whereas Glide uses this option to keep
        // source or decoded data on disk.
        return this;
    }

    public void into(ImageView view) {
        if (centerCrop)
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The bitmap is decoded on the calling thread before this returns, unlike Glide, which
        // loads in the background and sets the image later.
        view.setImageBitmap(decode(targetSize(view)));
    }

    private int targetSize(ImageView view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && Math.max(params.width, params.height) > 0)
            return Math.max(params.width, params.height);
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private Bitmap decode(int size) {
        if (source instanceof Integer)
            return BitmapFactory.decodeResource(context.getResources(), (Integer) source);
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open()) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= size && bounds.outHeight / (sample * 2) >= size)
                sample *= 2;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            try (InputStream in = open()) {
                return BitmapFactory.decodeStream(in, null, opts);
            }
        } catch (IOException | RuntimeException e) {
            // A failed open or decode gives null, so into() clears the view's image; Glide instead
            // reports the failure through its request listeners.
            return null;
        }
    }

    private InputStream open() throws IOException {
        if (source instanceof File)
            return new FileInputStream((File) source);
        Uri uri = (Uri) source;
        String path = uri.getPath();
        if ("file".equals(uri.getScheme()) && path != null && path.startsWith(ASSET_PREFIX))
            return context.getAssets().open(path.substring(ASSET_PREFIX.length()));
        if ("file".equals(uri.getScheme()))
            return new FileInputStream(path);
        return context.getContentResolver().openInputStream(uri);
    }
}
