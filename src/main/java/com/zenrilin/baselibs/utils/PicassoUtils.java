package com.zenrilin.baselibs.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads network images into ImageViews (through Glide). An empty url clears the view.
 */
public class PicassoUtils {

    public static void loadImageUrl(String url, ImageView imageView) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * Loads the image resized to width x height px. A non-positive size loads it as it is.
     */
    public static void loadImageUrl(String url, ImageView imageView, int width, int height) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
            return;
        }
        if (width <= 0 || height <= 0) {
            loadImageUrl(url, imageView);
            return;
        }
        Glide.with(imageView.getContext()).load(url).apply(new RequestOptions().override(width, height)).into(imageView);
    }
}
