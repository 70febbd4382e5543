package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for the Glide image loader: Glide.with(context) hands out a RequestManager that puts a
 * picture from the app's assets, a file, a content Uri or a drawable resource into an ImageView.
 * Loading is done at once on the calling thread through BitmapFactory.
 */
public class Glide {

    public static RequestManager with(Context context) {
        // Each call makes a new manager, unlike Glide, which ties one to the context's lifecycle.
        return new RequestManager(context);
    }
}
