/*
 * Crops a bitmap to a centred square and paints it as a circle, optionally ringed with a border
 * stroke, as a Glide bitmap transformation. The two-argument constructor builds the border paint.
 * The one-argument constructor leaves that paint null and the size and colour zero, so transform
 * draws no ring. Border size and colour are the only state, and equals, hashCode and the disk
 * cache key all come from them, so instances with equal values share cached results.
 */
package com.zenrilin.baselibs.utils.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;

public class GlideCircleBorderform extends BitmapTransformation {

    private static final int VERSION = 1;
    private static final String ID = "jp.wasabeef.glide.transformations.GlideCircleBorderform." + VERSION;

    private int borderSize;
    private int borderColor;
    private Paint mBorderPaint;

    public GlideCircleBorderform(Context context) {
        // default no border
    }

    public GlideCircleBorderform(Context context, int width, int color) {

        // Width is taken in dp, scaled by the system display density and truncated to whole
        // pixels: 2 dp at density 3.0 gives 6 px.
        this.borderSize = (int) (Resources.getSystem().getDisplayMetrics().density * width);
        this.borderColor = color;
        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);// 获取更清晰的图像采样
        mBorderPaint.setAntiAlias(true);// 设置画笔的锯齿效果
        mBorderPaint.setColor(color);
        mBorderPaint.setStyle(Paint.Style.STROKE);// 设置空心
        mBorderPaint.setStrokeWidth(borderSize);// 边框宽度
    }

    public String key() {
        return "GlideCircleBorderform(borderSize=" + borderSize + ", borderColor=" + borderColor + ")";
    }

    @Override
    protected Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        if (toTransform == null) {
            return null;
        }

        // The square side is the shorter edge minus half the border, centred on the source;
        // outWidth and outHeight play no part. A 200x300 source with an 8 px border gives size
        // 196, x 2 and y 52.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight()) - (borderSize / 2);
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        // A pooled bitmap of the exact size is reused when one is available; otherwise a new
        // ARGB_8888 bitmap is allocated.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (mBorderPaint != null) {
            // A stroke is centred on its path, so pulling the radius in by half the border keeps
            // the whole ring inside the bitmap. With size 196 and border 8, the ring is drawn at
            // radius 94 and covers 90 to 98.
            canvas.drawCircle(r, r, r - borderSize / 2, mBorderPaint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key text is the ID followed directly by the border size and colour digits, so
        // changing either value gives a different disk cache entry.
        messageDigest.update((ID + borderSize + borderColor).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideCircleBorderform) {
            GlideCircleBorderform circle = (GlideCircleBorderform) o;
            return circle.borderSize == borderSize && circle.borderColor == borderColor;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 1650227025 + borderSize * 100 + borderColor + 10;
    }
}
