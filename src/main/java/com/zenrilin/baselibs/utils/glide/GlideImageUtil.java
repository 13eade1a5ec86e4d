/*
 * Static helpers that load images through Glide into views. Each entry point starts from
 * getOptions (memory cache on, full disk caching, high priority), adds its own crop, shape, size
 * or error settings, and then takes one of two paths. The first path is glideLoad, which hands the
 * request to an ImageView and skips models it has already loaded. The second path uses a
 * SimpleTarget that resizes the view's layout params to match the decoded bitmap and then sets it
 * as the image or background. Most requests run under the application context, so they follow the
 * application lifecycle rather than an activity's.
 */
package com.zenrilin.baselibs.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.R;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import jp.wasabeef.glide.transformations.BitmapTransformation;

/**
 * Glide 加载图片封装工具
 */

public class GlideImageUtil {

    /**
     * Returns true when the view is unusable, meaning callers should stop. It is checked before a
     * load starts and again when a result arrives.
     */
    private static boolean checkContext(View view) {
        if (view == null || view.getContext() == null) {
            return true;
        }
        return false;
    }

    /**
     * A new options object is built on each call, so settings added by one caller never leak into
     * another request.
     */
    private static RequestOptions getOptions() {
        return new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
    }

    /**
     * 默认适屏
     *
     * @param resObj    可以是url模型 或文件或本地资源id
     * @param imageView
     */
    public static void load(Object resObj, ImageView imageView) {
        load(resObj, imageView, ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * 按实际大小
     * ImageView.ScaleType.FIT_XY 拉伸
     *
     * @param resObj    可以是url模型 或文件或本地资源id
     * @param imageView
     * @param scaleType
     */
    public static void load(Object resObj, ImageView imageView, ImageView.ScaleType scaleType) {
        load(resObj, imageView, scaleType, 0, 0);
    }

    /**
     * A placeholder of 0 means no placeholder, while an error of 0 falls back to the shared error
     * drawable. Only FIT_CENTER, CENTER_CROP and CENTER_INSIDE become Glide transformations. Any
     * other scale type is set directly on the view and no transformation is applied.
     */
    public static void load(Object resObj, ImageView imageView, ImageView.ScaleType scaleType, int placeholder, int error) {
        RequestOptions options = getOptions();
        if (placeholder != 0) {
            options.placeholder(placeholder);
        }
        options.error(error != 0 ? error : R.drawable.bg_placeholder_error);
        if (scaleType == ImageView.ScaleType.FIT_CENTER) {
            options.fitCenter();
        } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            options.centerCrop();
        } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            options.centerInside();
        } else {
            imageView.setScaleType(scaleType);
        }
        glideLoad(resObj, imageView, options);
    }

    /**
     * A null transformation loads the image with only the default options.
     */
    public static void load(Object resObj, ImageView imageView, BitmapTransformation transformation) {
        RequestOptions options = getOptions();
        if (transformation != null)
            options.transform(transformation);
        glideLoad(resObj, imageView, options);
    }

    /**
     * 显示圆形头像
     *
     * @param resObj
     * @param imageView
     */
    public static void loadCircle(Object resObj, ImageView imageView) {
        // circleCrop trims the image to a circle, and a circular error drawable matches that
        // shape.
        RequestOptions options = getOptions()
                .circleCrop()
                .error(R.drawable.bg_circle_placeholder_error);
        glideLoad(resObj, imageView, options);
    }

    /**
     * 显示圆角图片(dpi)
     *
     * @param resObj
     * @param imageView
     * @param dpi
     */
    public static void loadRound(Object resObj, ImageView imageView, int dpi) {
        RequestOptions options = getOptions();
        // The radius is given in dp and converted to pixels before GlideRoundedCorners
        // center-crops the image and rounds its corners.
        options.transform(new GlideRoundedCorners(ScreenUtil.dip2px(dpi))).error(R.drawable.common_bg_gray_round_sp);
        glideLoad(resObj, imageView, options);
    }

    /**
     * 加载控件 覆盖长宽
     *
     * @param resObj
     * @param imageView
     * @param height
     * @param width
     */
    public static void loadWH(Object resObj, ImageView imageView, int height, int width) {
        RequestOptions options = getOptions();
        options.override(width, height);
        glideLoad(resObj, imageView, options);
    }

    /**
     * The R.id.tag_glide_img tag holds the last model requested for this view. A null model, or
     * one equal to that tag, issues no request. As a result, reloading the same model with other
     * options (for example loadCircle after load) changes nothing.
     */
    private static void glideLoad(Object resObj, ImageView imageView, RequestOptions options) {
        if (checkContext(imageView))
            return;
        if (resObj != null && (imageView.getTag(R.id.tag_glide_img) == null ||
                !resObj.equals(imageView.getTag(R.id.tag_glide_img)))) {
            imageView.setTag(R.id.tag_glide_img, null);
            Glide.with(ApplicationManager.getContext())//
                    .load(resObj)//
                    .apply(options)//
                    .into(imageView);
            // The tag is updated only after the request is handed to Glide, so the next call with
            // an equal model is skipped.
            imageView.setTag(R.id.tag_glide_img, resObj);
        }
    }

    /**
     * submit().get() blocks the calling thread until the drawable is ready or the load fails. Any
     * exception is printed and the method returns null.
     */
    public static Drawable getDrawable(String url) {
        RequestOptions options = getOptions();
        Drawable drawable = null;
        try {
            drawable = Glide.with(ApplicationManager.getContext())
                    .asDrawable()
                    .load(url)
                    .apply(options)
                    .submit()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * 加载高度自适应的控件
     *
     * @param resObj
     * @param view
     * @param maxValue 宽的目标值
     */
    public static void loadWidthRatio(Object resObj, View view, int maxValue) {
        loadWHRatio(resObj, view, true, maxValue);
    }

    /**
     * 加载宽度自适应的控件
     *
     * @param resObj
     * @param view
     * @param maxValue 高的目标值
     */
    public static void loadHeightRatio(Object resObj, View view, int maxValue) {
        loadWHRatio(resObj, view, false, maxValue);
    }

    /**
     * 加载长或者宽自适应的控件
     */
    private static void loadWHRatio(Object resObj, View view, boolean byW, int maxValue) {
        // byW fixes the width at maxValue and derives the height from the bitmap's aspect ratio;
        // otherwise the height is fixed and the width is derived.
        if (checkContext(view))
            return;
        RequestOptions options = getOptions();
        Glide.with(ApplicationManager.getContext())//
                .asBitmap()//
                .load(resObj)//
                .apply(options)//
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The view is checked again because the bitmap arrives asynchronously,
                        // after the request was started.
                        if (checkContext(view))
                            return;
                        int preW = resource.getWidth();
                        int preH = resource.getHeight();
                        int w;
                        int h;
                        // A maxValue of 0 keeps the bitmap's own pixel size.
                        if (maxValue == 0) {
                            w = preW;
                            h = preH;
                        } else {
                            if (byW) {
                                w = maxValue;
                                // The multiplication happens before the integer division. For a
                                // 600x400 bitmap with maxValue 300, the view becomes 300 wide and
                                // 300*400/600 = 200 high.
                                h = maxValue * preH / preW;
                            } else {
                                h = maxValue;
                                w = maxValue * preW / preH;
                            }
                        }
                        // A view without layout params gets new ones, and existing ones are
                        // changed in place before being set back so that a relayout is requested.
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        if (lp == null) {
                            lp = new ViewGroup.LayoutParams(w, h);
                        } else {
                            lp.height = h;
                            lp.width = w;
                        }
                        view.setLayoutParams(lp);
                        // ImageViews receive the bitmap as their image, and any other view
                        // receives it as a background drawable.
                        if (view instanceof ImageView) {
                            ((ImageView) view).setImageBitmap(resource);
                        } else {
                            Drawable drawable = new BitmapDrawable(view.getContext().getResources(), resource);
                            view.setBackground(drawable);
                        }
                    }
                });
    }

    /**
     * 动态修改 宽 高
     *
     * @param resObj
     * @param view
     * @param maxWidth  宽度  0 使用图片宽度
     * @param maxHeight 高度  0 使用图片高度
     */
    public static void loadBgWH(Object resObj, View view, int maxWidth, int maxHeight) {
        if (checkContext(view))
            return;
        RequestOptions options = getOptions();
        Glide.with(ApplicationManager.getContext())//
                .asBitmap()//
                .load(resObj)//
                .apply(options)//
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (checkContext(view))
                            return;
                        int w = resource.getWidth();
                        int h = resource.getHeight();
                        // Each dimension is replaced on its own, without keeping the aspect ratio.
                        // A 400x300 bitmap with maxWidth 200 and maxHeight 0 sizes the view to
                        // 200x300.
                        if (maxWidth > 0) {
                            w = maxWidth;
                        }
                        if (maxHeight > 0) {
                            h = maxHeight;
                        }
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        if (lp == null) {
                            lp = new ViewGroup.LayoutParams(w, h);
                        } else {
                            lp.height = h;
                            lp.width = w;
                        }
                        view.setLayoutParams(lp);
                        if (view instanceof ImageView) {
                            ((ImageView) view).setImageBitmap(resource);
                        } else {
                            Drawable drawable = new BitmapDrawable(view.getContext().getResources(), resource);
                            view.setBackground(drawable);
                        }
                    }
                });
    }

    public static void loadCover(String url, ImageView targetView, Context context, String coverPath) {
        // This request uses the caller's context instead of the application context. Glide's frame
        // time is in microseconds, so 1000000 asks for the video frame at one second, scaled with
        // centerInside.
        Glide.with(context)
                .setDefaultRequestOptions(new RequestOptions()
                        .frame(1000000)
                        .centerInside())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        targetView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // If no frame can be decoded, the image at coverPath is loaded instead
                        // through the normal path, which also applies the tag check.
                        load(coverPath, targetView, ImageView.ScaleType.CENTER_INSIDE);
                    }
                });
    }


}
