package com.gallarex.record.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The record button: a ring that fills as the recording time (process) approaches the total,
 * both in milliseconds. It may be updated from the recording thread.
 */
public class CircularProgressView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private volatile int total = 1;
    private volatile int process;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 5 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0x80FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(0xFFFF4E8A);
        centerPaint.setColor(Color.WHITE);
    }

    public void setTotal(int total) {
        this.total = Math.max(total, 1);
        postInvalidate();
    }

    public void setProcess(int process) {
        this.process = Math.max(0, Math.min(process, total));
        postInvalidate();
    }

    public int getProcess() {
        return process;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = ringPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        canvas.drawArc(oval, -90, 360f * process / total, false, progressPaint);
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth() * (isSelected() ? 3 : 1.5f);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.max(radius, 0), centerPaint);
    }
}
