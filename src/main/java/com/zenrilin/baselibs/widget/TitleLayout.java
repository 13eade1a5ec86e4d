package com.zenrilin.baselibs.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenrilin.baselibs.R;

/**
 * A title bar: a back button on the left (hidden until set), the title in the middle, and on the
 * right either a text (tv_title_right) or an icon (iv_title_right) with its word, plus a divider
 * line at the bottom. The setters return this so they can be chained.
 */
public class TitleLayout extends FrameLayout {

    public TextView mBackView;
    public TextView mTitleView;
    public TextView mRightTitleView;
    public ImageView mRightImageView;
    public TextView mRightLabelView;
    private View mDividerView;

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.base_title_layout, this, true);
        // the bar's colour is the layout's own, so that a screen can change it (e.g. clear over a photo)
        setBackgroundResource(R.color.base_title_bar_bg);
        mBackView = findViewById(R.id.tv_title_back);
        mTitleView = findViewById(R.id.tv_title_center);
        mRightTitleView = findViewById(R.id.tv_title_right);
        mRightImageView = findViewById(R.id.iv_title_right);
        mRightLabelView = findViewById(R.id.tv_title_right_label);
        mDividerView = findViewById(R.id.v_title_divider);
    }

    public TitleLayout setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public TitleLayout setTitle(int titleRes) {
        mTitleView.setText(titleRes);
        return this;
    }

    public TitleLayout setTitleTextColor(int colorRes) {
        mTitleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    /**
     * Shows the back button with its arrow; the listener decides what going back means.
     */
    public TitleLayout setBack(OnClickListener listener) {
        mBackView.setVisibility(VISIBLE);
        mBackView.setOnClickListener(listener);
        return this;
    }

    /**
     * Shows the back button with the text next to its arrow.
     */
    public TitleLayout setLeftTextAndClick(String text, OnClickListener listener) {
        mBackView.setText(text);
        return setBack(listener);
    }

    /**
     * Shows the back button with the text resource (0 for the word 返回) and the icon resource (0
     * keeps the arrow).
     */
    public TitleLayout setLeftTextAndClick(int textRes, int iconRes, OnClickListener listener) {
        mBackView.setText(textRes != 0 ? textRes : R.string.ui_back);
        if (iconRes != 0) {
            setLeftIcon(iconRes);
        }
        return setBack(listener);
    }

    public TitleLayout setLeftIcon(int iconRes) {
        mBackView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        return this;
    }

    /**
     * Shows the text on the right (tv_title_right) and hides the right icon.
     */
    public TitleLayout setRightTextAndClick(String text, OnClickListener listener) {
        mRightImageView.setVisibility(GONE);
        mRightTitleView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        mRightTitleView.setText(text);
        mRightTitleView.setOnClickListener(listener);
        return this;
    }

    public TitleLayout setRightTextAndClick(int textRes, OnClickListener listener) {
        return setRightTextAndClick(getContext().getString(textRes), listener);
    }

    /**
     * Shows the icon on the right (iv_title_right) and hides the right text.
     */
    public TitleLayout setTitleRightView(int iconRes, OnClickListener listener) {
        mRightTitleView.setVisibility(GONE);
        mRightImageView.setVisibility(VISIBLE);
        mRightImageView.setImageResource(iconRes);
        mRightImageView.setOnClickListener(listener);
        return this;
    }

    public TitleLayout setRightIcon(int iconRes) {
        mRightImageView.setImageResource(iconRes);
        return this;
    }

    /**
     * The word shown beside the right icon, which shows and hides with it.
     */
    public TitleLayout setRightLabel(int textRes) {
        mRightLabelView.setText(textRes);
        return this;
    }

    public TitleLayout setRightImageVisibility(int visibility) {
        mRightImageView.setVisibility(visibility);
        mRightLabelView.setVisibility(visibility);
        return this;
    }

    public TitleLayout setTitleBarDividerColor(int colorRes) {
        mDividerView.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }
}
