/*
 * A floating ad view that loads an icon and a background image from a FloatAdInfo, slides itself
 * in and out horizontally, and reports taps through a presenter. setData must run before show()
 * does anything, because show() returns early while no ad is held. Tapping close hides the view,
 * reports a close callback and drops the data, so later show() calls from scroll handling do
 * nothing. Tapping the ad reports a target callback and opens the ad's target tag.
 */
package com.gallarex.heartapp.module.home.floatad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseFrameView;
import com.zenrilin.baselibs.utils.AnimUtil;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.mvp.presenter.FloatAdPresenter;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.dalretec.modellib.data.model.FloatAdInfo;

/**
 * 悬浮广告view
 */
public class FloatAdView extends BaseFrameView {
    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    @BindView(R.id.iv_bg_ad)
    ImageView iv_bg_ad;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    private int measuredWidth;
    private FloatAdPresenter presenter;
    private FloatAdInfo data;

    public FloatAdView(Context context) {
        super(context);
    }

    public FloatAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void init() {
        super.init();
        // Measuring with unspecified specs gives the content's natural width, which becomes the
        // slide distance for show() and hide().
        measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        measuredWidth = getMeasuredWidth();
        presenter = new FloatAdPresenter();
    }



    public void show(){
        if (data == null) {
            return;
        }
        // Starts shifted right by its full width and moves back to its laid-out position.
        AnimUtil.animXorY(this,"translationX",measuredWidth,0f,300,new LinearInterpolator()).start();
    }

    public void hide(){
        AnimUtil.animXorY(this,"translationX",0f,measuredWidth,300,new LinearInterpolator()).start();
    }

    public void setData(FloatAdInfo data){
        this.data =data;
        // A null ad hides the view entirely, and each image is loaded only when the ad provides
        // it.
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (data.realmGet$iconInfo() != null) {
            GlideImageUtil.load(data.realmGet$iconInfo().realmGet$url(), iv_ad);
        }
        if(data.realmGet$bgImge()!=null){
            GlideImageUtil.load(data.realmGet$bgImge().realmGet$url(),iv_bg_ad);
        }

    }

    @OnClick({R.id.iv_ad, R.id.iv_close})
    public void click(View V) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }

        switch (V.getId()) {
            case R.id.iv_close:setVisibility(GONE);
                if(data!=null) {
                    if (!TextUtils.isEmpty(data.realmGet$callback())) {
                        // The suffix is appended straight onto the callback, so the callback must
                        // already carry a query string, e.g. "/cb?id=7" becomes
                        // "/cb?id=7&click=close".
                        presenter.sendCallback(String.format("%s%s", data.realmGet$callback(), "&click=close"));
                    }
                    // Clearing data makes later show() calls return early, which keeps a closed ad
                    // off screen.
                    data = null;
                }
                break;
            case R.id.iv_ad:
                if(data!=null){
                    if (!TextUtils.isEmpty(data.realmGet$callback())) {
                        presenter.sendCallback(String.format("%s%s", data.realmGet$callback(), "&click=target"));
                    }
                    // The hosting context must be an Activity, or this cast throws.
                    InternalTagHandler.handle((Activity) getContext(), data.realmGet$target());
                }
                break;
        }
    }


    @Override
    protected int getViewId() {
        return R.layout.view_float_ad;
    }
}
