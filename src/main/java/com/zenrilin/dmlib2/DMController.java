package com.zenrilin.dmlib2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Runs the danmaku rows of a DMSurfaceView. Each added view is drawn once into a bitmap, waits for
 * a free row and then moves from the right edge to the left at a fixed speed. Drawing happens on
 * its own thread while the surface exists.
 */
public class DMController {

    /** Pixels per second, per unit of screen density. */
    private static final float SPEED_DP_PER_SECOND = 120f;
    /** Gap between two items in one row, in dp. */
    private static final float GAP_DP = 20f;
    /** Items waiting for a row beyond this are dropped, oldest first. */
    private static final int MAX_PENDING = 50;
    private static final long FRAME_MILLIS = 16;

    private final float density;
    private final Object lock = new Object();
    private final LinkedList<Item> pending = new LinkedList<>();
    private final List<Item> running = new ArrayList<>();

    private SurfaceHolder holder;
    private int surfaceWidth;
    private int surfaceHeight;
    private HandlerThread thread;
    private Handler handler;
    private long lastFrameTime;
    private boolean destroyed;
    private boolean frameScheduled;

    public DMController(float density) {
        this.density = density;
    }

    /** Queues a view; it is drawn now, at its natural size. Must be called on the main thread. */
    public void add(View view) {
        if (view == null || destroyed) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("add must be called on the main thread");
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        synchronized (lock) {
            pending.add(new Item(bitmap));
            while (pending.size() > MAX_PENDING) {
                pending.removeFirst().bitmap.recycle();
            }
        }
        scheduleFrame();
    }

    /** The surface is ready: drawing starts. */
    public void start(SurfaceHolder holder, int width, int height) {
        synchronized (lock) {
            if (destroyed) {
                return;
            }
            this.holder = holder;
            this.surfaceWidth = width;
            this.surfaceHeight = height;
            if (thread == null) {
                thread = new HandlerThread("DMController");
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            lastFrameTime = SystemClock.uptimeMillis();
        }
        scheduleFrame();
    }

    /** The surface is gone: drawing stops; items on screen stay where they are. */
    public void stop() {
        synchronized (lock) {
            holder = null;
        }
    }

    /** Stops for good and frees every item. */
    public void destroy() {
        HandlerThread oldThread;
        synchronized (lock) {
            destroyed = true;
            holder = null;
            for (Item item : pending) {
                item.bitmap.recycle();
            }
            for (Item item : running) {
                item.bitmap.recycle();
            }
            pending.clear();
            running.clear();
            oldThread = thread;
            thread = null;
            handler = null;
            frameScheduled = false;
        }
        if (oldThread != null) {
            oldThread.quitSafely();
        }
    }

    private void scheduleFrame() {
        synchronized (lock) {
            if (handler != null && holder != null && !frameScheduled) {
                frameScheduled = true;
                handler.postDelayed(frame, FRAME_MILLIS);
            }
        }
    }

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            boolean more;
            synchronized (lock) {
                frameScheduled = false;
                if (holder == null || destroyed) {
                    return;
                }
                long now = SystemClock.uptimeMillis();
                float dx = SPEED_DP_PER_SECOND * density * (now - lastFrameTime) / 1000f;
                lastFrameTime = now;
                step(dx);
                draw();
                more = !running.isEmpty() || !pending.isEmpty();
            }
            if (more) {
                scheduleFrame();
            }
        }
    };

    /** Moves the running items and starts waiting ones in free rows. */
    private void step(float dx) {
        Iterator<Item> it = running.iterator();
        while (it.hasNext()) {
            Item item = it.next();
            item.x -= dx;
            if (item.x + item.bitmap.getWidth() < 0) {
                item.bitmap.recycle();
                it.remove();
            }
        }
        float gap = GAP_DP * density;
        while (!pending.isEmpty()) {
            Item next = pending.getFirst();
            int rowHeight = next.bitmap.getHeight();
            int rows = Math.max(1, surfaceHeight / rowHeight);
            int freeRow = -1;
            for (int row = 0; row < rows && freeRow < 0; row++) {
                float top = row * rowHeight;
                boolean free = true;
                for (Item item : running) {
                    boolean overlaps = item.y < top + rowHeight && item.y + item.bitmap.getHeight() > top;
                    if (overlaps && item.x + item.bitmap.getWidth() + gap > surfaceWidth) {
                        free = false;
                        break;
                    }
                }
                if (free) {
                    freeRow = row;
                }
            }
            if (freeRow < 0) {
                break;
            }
            pending.removeFirst();
            next.x = surfaceWidth;
            next.y = freeRow * rowHeight;
            running.add(next);
        }
    }

    private void draw() {
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            for (Item item : running) {
                canvas.drawBitmap(item.bitmap, item.x, item.y, null);
            }
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    private static final class Item {
        final Bitmap bitmap;
        float x;
        float y;

        Item(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
