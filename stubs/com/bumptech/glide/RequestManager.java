package com.bumptech.glide;

import android.content.Context;

/** Stand-in for Glide's RequestManager: starts a request for one picture. */
public class RequestManager {
    public final Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    /** The picture is loaded as a plain bitmap. */
    public RequestBuilder asBitmap() {
        return new RequestBuilder(context);
    }

    /** Loads a drawable resource. */
    public RequestBuilder load(int resId) {
        return new RequestBuilder(context).load(resId);
    }
}
