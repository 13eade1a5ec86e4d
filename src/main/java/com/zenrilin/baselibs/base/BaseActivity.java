package com.zenrilin.baselibs.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.zenrilin.baselibs.R;
import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.zenrilin.baselibs.widget.TitleLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens. onCreate asks getContentViewId first (subclasses may set the status
 * bar there), builds the content under an optional TitleLayout, binds ButterKnife, then calls
 * initView and init.
 * Clicks on the title bar's right text go to onClick, which subclasses override (calling super).
 */
public abstract class BaseActivity extends RootActivity implements IBasePage, View.OnClickListener {

    /**
     * When still true after getContentViewId, the status bar is painted white with dark icons.
     * Screens that style the status bar themselves set it false.
     */
    protected boolean isStatusBarTextBlack = true;

    private TitleLayout mTitleLayout;
    private View mRootView;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getContentViewId();
        View content = getContentView();
        if (content == null && layoutId != 0) {
            content = getLayoutInflater().inflate(layoutId, null, false);
        }
        if (showTitleBar()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            mTitleLayout = new TitleLayout(this);
            root.addView(mTitleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (content != null) {
                root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            mRootView = root;
        } else {
            mRootView = content;
        }
        if (mRootView != null) {
            setContentView(mRootView);
        }
        if (isStatusBarTextBlack) {
            StatusBarUtils.setColor(this, Color.WHITE, 0);
            StatusBarUtils.setStatusDarkMode(true, this);
        }
        unbinder = ButterKnife.bind(this);
        initView();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    /**
     * Whether a TitleLayout is put above the content.
     */
    protected boolean showTitleBar() {
        return true;
    }

    public Context getMContext() {
        return this;
    }

    /**
     * The title bar, or null when showTitleBar returns false.
     */
    public TitleLayout getTitleBar() {
        return mTitleLayout;
    }

    /**
     * Makes the title bar's back button close the screen.
     */
    public void setBack() {
        if (mTitleLayout != null) {
            mTitleLayout.setBack(v -> finish());
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTitleLayout != null) {
            mTitleLayout.setTitle(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getText(titleId));
    }

    /**
     * Shows text on the right of the title bar in the colour resource; a click goes to onClick.
     */
    public void setTitleRightText(String text, int colorRes) {
        setTitleRightText(text, colorRes, this);
    }

    public void setTitleRightText(String text, View.OnClickListener listener) {
        if (mTitleLayout != null) {
            mTitleLayout.setRightTextAndClick(text, listener);
        }
    }

    public void setTitleRightText(String text, int colorRes, View.OnClickListener listener) {
        if (mTitleLayout != null) {
            mTitleLayout.setRightTextAndClick(text, listener);
            mTitleLayout.mRightTitleView.setTextColor(ContextCompat.getColor(this, colorRes));
        }
    }

    /**
     * Sets the background of the whole screen from a drawable resource.
     */
    public void setBackGroup(int drawableRes) {
        if (mRootView != null) {
            mRootView.setBackgroundResource(drawableRes);
        } else {
            getWindow().setBackgroundDrawableResource(drawableRes);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_back) {
            onBackPressed();
        }
    }
}
