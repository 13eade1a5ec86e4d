// Stand-in for AndroidPicker's WheelView (not served): a vertical wheel drawn in code. It shows the
// given items, scrolls and flings by touch, snaps to the item in the middle and reports it as
// selected.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    private static final int VISIBLE_ITEM_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;

    private List<?> data = new ArrayList<>();
    private int currentPosition;
    /** Scroll position in pixels: item i is in the middle at i * itemHeight. */
    private float scrollPosition;

    @ColorInt private int textColor = 0xFF888888;
    @ColorInt private int selectedTextColor = 0xFF000000;
    private float textSize;
    private int itemSpace;
    private boolean indicatorEnabled;
    @ColorInt private int indicatorColor = 0xFFCCCCCC;
    private float indicatorSize;
    private boolean curtainEnabled;
    @ColorInt private int curtainColor = 0x22000000;
    private boolean cyclicEnabled;

    private OnWheelChangedListener onWheelChangedListener;

    private float downY;
    private float lastY;
    private boolean dragging;
    private int scrollState = SCROLL_STATE_IDLE;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        textSize = sp(15);
        itemSpace = (int) dp(20);
        indicatorSize = dp(1);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- data

    /** Shows these items with the one at defaultPosition selected (no selection callback). */
    public void setData(@Nullable List<?> data, int defaultPosition) {
        this.data = data == null ? new ArrayList<>() : data;
        scroller.forceFinished(true);
        currentPosition = clampPosition(defaultPosition);
        scrollPosition = currentPosition * itemHeight();
        requestLayout();
        invalidate();
    }

    public void setData(@Nullable List<?> data) {
        setData(data, 0);
    }

    public List<?> getData() {
        return data;
    }

    /** Selects the item without animation or selection callback. */
    public void setDefaultPosition(int position) {
        scroller.forceFinished(true);
        currentPosition = clampPosition(position);
        scrollPosition = currentPosition * itemHeight();
        invalidate();
    }

    /** Scrolls to the item and reports it as selected, as a user's scroll would. */
    public void scrollTo(int position) {
        if (data.isEmpty()) {
            return;
        }
        scroller.forceFinished(true);
        scrollPosition = clampPosition(position) * itemHeight();
        invalidate();
        settle();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() {
        if (currentPosition < 0 || currentPosition >= data.size()) {
            return null;
        }
        return (T) data.get(currentPosition);
    }

    private int clampPosition(int position) {
        if (data.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(data.size() - 1, position));
    }

    // ---------------------------------------------------------------- look

    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setSelectedTextColor(@ColorInt int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float textSize) {
        this.textSize = sp(textSize);
        requestLayout();
        invalidate();
    }

    /** Space between items in pixels. */
    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        scrollPosition = currentPosition * itemHeight();
        requestLayout();
        invalidate();
    }

    public void setIndicatorEnabled(boolean indicatorEnabled) {
        this.indicatorEnabled = indicatorEnabled;
        invalidate();
    }

    public void setIndicatorColor(@ColorInt int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /** Thickness of the indicator lines in pixels. */
    public void setIndicatorSize(float indicatorSize) {
        this.indicatorSize = indicatorSize;
        invalidate();
    }

    public void setCurtainEnabled(boolean curtainEnabled) {
        this.curtainEnabled = curtainEnabled;
        invalidate();
    }

    public void setCurtainColor(@ColorInt int curtainColor) {
        this.curtainColor = curtainColor;
        invalidate();
    }

    public void setCyclicEnabled(boolean cyclicEnabled) {
        this.cyclicEnabled = cyclicEnabled;
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.onWheelChangedListener = listener;
    }

    // ---------------------------------------------------------------- measure and draw

    private int itemHeight() {
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return Math.max(1, (int) Math.ceil(fm.descent - fm.ascent) + itemSpace);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        float textWidth = 0;
        for (Object item : data) {
            textWidth = Math.max(textWidth, paint.measureText(format(item)));
        }
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight() + (int) dp(16);
        int height = itemHeight() * VISIBLE_ITEM_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    protected String format(Object item) {
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        if (curtainEnabled) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(curtainColor);
            canvas.drawRect(0, centerY - h / 2f, getWidth(), centerY + h / 2f, paint);
        }
        if (indicatorEnabled) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(indicatorColor);
            canvas.drawRect(0, centerY - h / 2f - indicatorSize / 2f, getWidth(), centerY - h / 2f + indicatorSize / 2f, paint);
            canvas.drawRect(0, centerY + h / 2f - indicatorSize / 2f, getWidth(), centerY + h / 2f + indicatorSize / 2f, paint);
        }
        if (data.isEmpty()) {
            return;
        }
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int first = (int) Math.floor(scrollPosition / h);
        float fraction = scrollPosition - first * h;
        int half = VISIBLE_ITEM_COUNT / 2 + 1;
        for (int i = -half; i <= half + 1; i++) {
            int index = first + i;
            if (!cyclicEnabled && (index < 0 || index >= data.size())) {
                continue;
            }
            float y = centerY + i * h - fraction;
            boolean selected = Math.abs(y - centerY) < h / 2f;
            paint.setColor(selected ? selectedTextColor : textColor);
            canvas.drawText(format(data.get(wrap(index))), centerX, y + baselineShift, paint);
        }
    }

    private int wrap(int index) {
        int size = data.size();
        return ((index % size) + size) % size;
    }

    // ---------------------------------------------------------------- touch and scroll

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.forceFinished(true);
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    moveBy(lastY - y);
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    float target = scrollPosition;
                    if (Math.abs(velocity) > minFlingVelocity) {
                        target -= velocity / 4f;
                    }
                    smoothScrollToPixel(target);
                } else {
                    // A tap on an item above or below the middle scrolls it into the middle.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int steps = Math.round((event.getY() - centerY) / itemHeight());
                    smoothScrollToPixel(scrollPosition + steps * itemHeight());
                    performClick();
                }
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                smoothScrollToPixel(scrollPosition);
                recycleVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void moveBy(float dy) {
        float before = scrollPosition;
        scrollPosition = clampPixel(scrollPosition + dy);
        int moved = Math.round(scrollPosition - before);
        if (moved != 0 && onWheelChangedListener != null) {
            onWheelChangedListener.onWheelScrolled(this, moved);
        }
        invalidate();
    }

    private float clampPixel(float pixel) {
        if (cyclicEnabled) {
            return pixel;
        }
        float max = (data.size() - 1) * itemHeight();
        return Math.max(0, Math.min(max, pixel));
    }

    private void smoothScrollToPixel(float target) {
        int h = itemHeight();
        int snapped = Math.round(clampPixel(target) / h) * h;
        int start = Math.round(scrollPosition);
        if (snapped == start) {
            scrollPosition = snapped;
            settle();
            return;
        }
        setScrollState(SCROLL_STATE_SCROLLING);
        scroller.startScroll(0, start, 0, snapped - start, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveBy(scroller.getCurrY() - scrollPosition);
            if (scroller.isFinished()) {
                scrollPosition = scroller.getFinalY();
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /** The wheel is at rest: the middle item becomes the selection. */
    private void settle() {
        int h = itemHeight();
        int index = Math.round(scrollPosition / h);
        int position = data.isEmpty() ? 0 : wrap(index);
        if (cyclicEnabled && !data.isEmpty() && index != position) {
            // Keep the scroll position small; crossing the end of the list is one loop.
            scrollPosition = position * h;
            if (onWheelChangedListener != null) {
                onWheelChangedListener.onWheelLoopFinished(this);
            }
        }
        setScrollState(SCROLL_STATE_IDLE);
        invalidate();
        if (position != currentPosition) {
            currentPosition = position;
            if (onWheelChangedListener != null) {
                onWheelChangedListener.onWheelSelected(this, position);
            }
        }
    }

    private void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        if (onWheelChangedListener != null) {
            onWheelChangedListener.onWheelScrollStateChanged(this, state);
        }
    }
}
