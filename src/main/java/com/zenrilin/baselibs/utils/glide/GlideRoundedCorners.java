/*
 * Center-crops a bitmap to the requested output size and then redraws it with rounded corners, as
 * a Glide transformation. The radius in pixels is the only state, and equals, hashCode and the
 * disk cache key all depend on it and the fixed ID, so equal radii share cached results.
 */
package com.zenrilin.baselibs.utils.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * glide 加载圆角图片工具
 */
public class GlideRoundedCorners extends CenterCrop {

    private static final String ID = "com.zenrilin.baselibs.utils.glide.GlideRoundedCorners";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private int radius;

    /**
     * @param radius 单位为px
     */
    public GlideRoundedCorners(int radius) {
        super();
        this.radius = radius;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundedCorners && ((GlideRoundedCorners) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(), Util.hashCode(radius));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is written as four big-endian bytes after the ID bytes, which keeps keys for
        // different radii distinct.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // CenterCrop first scales and crops the source to outWidth by outHeight, and the rounding
        // is applied to that cropped bitmap.
        final Bitmap transform = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, transform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The shader paints the source inside a rounded rectangle covering the whole bitmap, so
        // pixels outside the corners stay transparent in the ARGB_8888 result.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
}
