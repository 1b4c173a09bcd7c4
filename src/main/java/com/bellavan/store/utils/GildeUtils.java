/*
 * Thin static wrappers over Glide. Each loads an image URL into an ImageView through a single
 * bitmap transform: rounded corners with a radius of 10 pixels, or a circular crop. Loading,
 * caching and lifecycle follow the given context.
 */
package com.bellavan.store.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GildeUtils {
    public static void loadRoundImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(view);
    }
    public static void loadCircularImage(Context context,String url,ImageView view) {
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(view);
    }
}
