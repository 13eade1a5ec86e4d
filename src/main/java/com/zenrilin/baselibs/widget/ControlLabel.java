package com.zenrilin.baselibs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The word of a control that shows only an icon. Its android:labelFor names the control, looked
 * up from the nearest enclosing layout that holds it; the word shows and hides with the control at
 * the next drawing. A control made INVISIBLE asks for no new layout, so where nothing else is drawn
 * after it the screen sets its word too.
 */
public class ControlLabel extends AppCompatTextView implements ViewTreeObserver.OnPreDrawListener {

    private View mControl;

    public ControlLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mControl = null;
        for (ViewParent parent = getParent(); mControl == null && parent instanceof View; parent = parent.getParent()) {
            mControl = ((View) parent).findViewById(getLabelFor());
        }
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * Follows the control's visibility before each drawing; a change cancels that drawing so the
     * next one lays the word out with it.
     */
    @Override
    public boolean onPreDraw() {
        if (mControl == null || mControl.getVisibility() == getVisibility()) {
            return true;
        }
        setVisibility(mControl.getVisibility());
        return false;
    }
}
