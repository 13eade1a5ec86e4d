package com.zenrilin.dmlib2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs the danmaku of a DMSurfaceView on the main thread. Each added view is drawn once into a
 * bitmap and moves from the right edge to the left, the rows taken in turn, while the surface exists.
 */
public class DMController {

    private static final float SPEED_DP_PER_FRAME = 2f;
    private static final long FRAME_MILLIS = 16;

    private final float density;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Item> items = new ArrayList<>();

    private SurfaceHolder holder;
    private int surfaceWidth;
    private int surfaceHeight;
    private int nextRow;

    public DMController(float density) {
        this.density = density;
    }

    /** Queues a view, drawn now at its natural size. */
    public void add(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        if (view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0) {
            return;
        }
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        items.add(new Item(bitmap));
        startFrames();
    }

    /** The surface is ready: drawing starts. */
    public void start(SurfaceHolder holder, int width, int height) {
        this.holder = holder;
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        startFrames();
    }

    /** The surface is gone: drawing stops. */
    public void stop() {
        holder = null;
    }

    public void destroy() {
        holder = null;
        handler.removeCallbacks(frame);
        items.clear();
    }

    private void startFrames() {
        handler.removeCallbacks(frame);
        handler.post(frame);
    }

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (holder == null || items.isEmpty()) {
                return;
            }
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Iterator<Item> it = items.iterator();
            while (it.hasNext()) {
                Item item = it.next();
                if (!item.placed) {
                    int rows = Math.max(1, surfaceHeight / item.bitmap.getHeight());
                    item.x = surfaceWidth;
                    item.y = (nextRow++ % rows) * item.bitmap.getHeight();
                    item.placed = true;
                }
                item.x -= SPEED_DP_PER_FRAME * density;
                if (item.x + item.bitmap.getWidth() < 0) {
                    it.remove();
                } else {
                    canvas.drawBitmap(item.bitmap, item.x, item.y, null);
                }
            }
            holder.unlockCanvasAndPost(canvas);
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    private static final class Item {
        final Bitmap bitmap;
        boolean placed;
        float x;
        float y;

        Item(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
