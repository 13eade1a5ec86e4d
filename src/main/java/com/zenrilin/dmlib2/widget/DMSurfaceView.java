package com.zenrilin.dmlib2.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenrilin.dmlib2.DMController;

/**
 * A transparent surface over the screen on which danmaku rows run. Views are added through
 * getController().add; destroy stops it for good.
 */
public class DMSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private DMController controller;

    public DMSurfaceView(Context context) {
        this(context, null);
    }

    public DMSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DMSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        controller = new DMController(getResources().getDisplayMetrics().density);
        setZOrderMediaOverlay(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    /** Null after destroy. */
    public DMController getController() {
        return controller;
    }

    public void destroy() {
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
        getHolder().removeCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (controller != null) {
            controller.start(holder, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (controller != null) {
            controller.stop();
        }
    }
}
