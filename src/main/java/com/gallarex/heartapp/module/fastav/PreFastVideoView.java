/*
 * Builds the panel shown before a fast video match starts: a persisted tab choice picks which of
 * two bottom panels is visible, and the start buttons request camera and microphone access before
 * asking the inherited callBack to start. init() reads that tab choice from PropertiesUtil, and
 * the private resetBottom() applies it to the views and writes it back after every change.
 * setData() fills the labels from a FastTextBean and stores one button bean as the tag of each
 * start button; click() later reads that tag to choose the id passed to checkStart.
 * setStartButton() and onDetachedFromWindow() close the loading dialog that a successful
 * permission request opens.
 */
package com.gallarex.heartapp.module.fastav;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.RequestPermissionUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.R;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.data.model.FastTextBean;
import com.dalretec.modellib.data.model.UserInfo;

public class PreFastVideoView extends BaseFastView {

    @BindView(R.id.iv_state)
    ImageView iv_state;
    @BindView(R.id.ll_state)
    LinearLayout ll_state;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_tips_desc)
    TextView tvTipsDesc;
    @BindView(R.id.btn_start)
    View btnStart;
    @BindView(R.id.btn_ordinary)
    View btn_ordinary;
    @BindView(R.id.btn_high)
    View btn_high;
    @BindView(R.id.type_unlimited_ll)
    View type_unlimited_ll;
    @BindView(R.id.type_different_ll)
    View type_different_ll;
    @BindView(R.id.bottom_unlimited_ll)
    View bottom_unlimited_ll;
    @BindView(R.id.bottom_different_ll)
    View bottom_different_ll;
    @BindView(R.id.type_unlimited_tv)
    TextView type_unlimited_tv;
    @BindView(R.id.type_different_tv)
    TextView type_different_tv;
    @BindView(R.id.normal_tv)
    TextView normal_tv;
    @BindView(R.id.ordinary_tips_tv)
    TextView ordinary_tips_tv;
    @BindView(R.id.ordinary_btn)
    TextView ordinary_btn;
    @BindView(R.id.ordinary_times_tv)
    TextView ordinary_times_tv;
    @BindView(R.id.high_btn)
    TextView high_btn;
    @BindView(R.id.high_times_tv)
    TextView high_times_tv;

    /**
     * False selects the unlimited tab and its bottom panel, true selects the different tab and its
     * panel; the value is stored under FAST_MATCH_TYPE so it survives across views.
     */
    private boolean selector_type;

    /**
     * Created on the first successful permission request and reused after that, so repeated starts
     * never stack dialogs.
     */
    private LoadingDialog loadingDialog;

    /**
     * Holds "1" or "0" and is sent to callBack.setState on each toggle; setData replaces it with
     * the bean's value.
     */
    private String state = "1";

    public PreFastVideoView(Context context) {
        super(context);
    }

    public PreFastVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreFastVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void init() {
        super.init();
        selector_type = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.FAST_MATCH_TYPE,false);
        resetBottom();
    }

    /**
     * One handler for all seven clickable views, told apart by id; clicks are ignored when
     * callBack is null.
     */
    @OnClick({R.id.iv_close, R.id.iv_state, R.id.btn_start, R.id.btn_ordinary, R.id.btn_high, R.id.type_unlimited_ll, R.id.type_different_ll})
    public void click(View v) {

        if (v.getId() == R.id.iv_close) {
            if (callBack != null) {
                callBack.closeActivity();
            }
        } else if (v.getId() == R.id.iv_state) {
            // Any value other than "1" becomes "1", so a bean state of "2" turns into "1" on the
            // first toggle, not "0".
            state = "1".equals(state) ? "0" : "1";
            iv_state.setImageResource("1".equals(state)?R.mipmap.ic_fast_state_p:R.mipmap.ic_fast_state_n);
            if(callBack != null){
                callBack.setState(state);
            }

        } else if (v.getId() == R.id.btn_start || v.getId() == R.id.btn_ordinary || v.getId() == R.id.btn_high) {
            // The permission helper needs an Activity, so a view hosted in any other context does
            // nothing when tapped.
            if (callBack != null && getContext() != null && getContext() instanceof Activity) {
                RequestPermissionUtil.requestVideoAudio((Activity) getContext(), new RequestPermissionUtil.RequestListener() {
                    @Override
                    public void onRequestSuccess() {
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(getContext());
                        }
                        loadingDialog.show();
                        // Tags exist only after setData has run; a start tap before that sends "3"
                        // instead of a button id.
                        if(v.getTag() != null){
                            // The cast holds because setData tags the three start buttons with
                            // exactly this bean type.
                            FastTextBean.SelectListBean.UnlimitedBean.BtnListBean btnListBean = (FastTextBean.SelectListBean.UnlimitedBean.BtnListBean)v.getTag();
                            callBack.checkStart(btnListBean.getSupei_id());
                        }else{
                            callBack.checkStart("3");
                        }

                    }

                    @Override
                    public void onRequestFail(String permission) {
                        ToastUtils.toastMsg(String.format("请同意%s，用于采集音视频数据进行视频通话", permission));
                    }
                });
            }
        } else if (v.getId() == R.id.type_unlimited_ll) {

            // Only a real change of tab calls resetBottom, so tapping the tab that is already
            // selected neither redraws nor rewrites the preference.
            if(selector_type){
                selector_type = false;
                resetBottom();
            }
        }else if (v.getId() == R.id.type_different_ll) {
            if(!selector_type){
                selector_type = true;
                resetBottom();

            }
        }
    }


    /**
     * bean must be non-null, the unlimited list needs at least one button and the opposite-sex
     * list at least two, or the index calls throw.
     */
    public void setData(UserInfo userInfo, FastTextBean bean) {
        // The tab row is always hidden here, yet performClick below still switches tabs through
        // click().
        View view = findViewById(R.id.type_ll);
        view.setVisibility(GONE);
        if (userInfo != null) {
            ll_state.setVisibility(GONE);
        }

        state = bean.getState();
        iv_state.setImageResource("1".equals(state)?R.mipmap.ic_fast_state_p:R.mipmap.ic_fast_state_n);
        tvTipsDesc.setText(bean.getText_two());
        FastTextBean.SelectListBean.UnlimitedBean selectVo = bean.getSelect_list().getUnlimited();
        FastTextBean.SelectListBean.UnlimitedBean noSelectVo = bean.getSelect_list().getOpposite_sex();

        type_unlimited_tv.setText(selectVo.getSelect_text());
        type_different_tv.setText(noSelectVo.getSelect_text());

        normal_tv.setText(selectVo.getBtn_list().get(0).getBtn());
        ordinary_tips_tv.setText(noSelectVo.getNice_free_text());
        ordinary_btn.setText(noSelectVo.getBtn_list().get(0).getBtn());
        ordinary_times_tv.setText(noSelectVo.getBtn_list().get(0).getPrice_text());
        high_btn.setText(noSelectVo.getBtn_list().get(1).getBtn());
        high_times_tv.setText(noSelectVo.getBtn_list().get(1).getPrice_text());
        // The strike-through is only ever added, never removed, so it stays on later calls even if
        // the text comes back empty.
        if (!TextUtils.isEmpty(noSelectVo.getNice_free_text())) {
            ordinary_times_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // These tags are the beans read back in click() to get the id passed to checkStart.
        btnStart.setTag(bean.getSelect_list().getUnlimited().getBtn_list().get(0));
        btn_ordinary.setTag(bean.getSelect_list().getOpposite_sex().getBtn_list().get(0));
        btn_high.setTag(bean.getSelect_list().getOpposite_sex().getBtn_list().get(1));


       // Routing through click() means the tab switches only when it is not already selected, and
       // the choice is persisted.
       if( "1".equals(bean.getSelected())){
           type_different_ll.performClick();


       }
    }

    /**
     * Unlike the private overload, this shows the unlimited panel and hides the tips whatever tab
     * is selected, leaves bottom_different_ll as it is, and writes nothing to preferences.
     */
    public  void  resetBottom(boolean state,UserInfo userInfo){
        if (state) {
            ll_state.setVisibility(VISIBLE);
        }


        type_unlimited_ll.setSelected(!selector_type);
        type_different_ll.setSelected(selector_type);
        bottom_unlimited_ll.setVisibility(VISIBLE);
        ordinary_tips_tv.setVisibility(GONE);

    }

    /**
     * Keeps the tab highlight, both bottom panels and the tips text in step with selector_type,
     * then persists it, so each tab change survives the next init().
     */
    private  void  resetBottom(){
        type_unlimited_ll.setSelected(!selector_type);
        type_different_ll.setSelected(selector_type);

        if(selector_type){
            bottom_unlimited_ll.setVisibility(GONE);
            bottom_different_ll.setVisibility(VISIBLE);
            ordinary_tips_tv.setVisibility(VISIBLE);

        }else {
            bottom_unlimited_ll.setVisibility(VISIBLE);
            bottom_different_ll.setVisibility(GONE);
            ordinary_tips_tv.setVisibility(GONE);

        }

        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.FAST_MATCH_TYPE,selector_type);
    }

    /**
     * A null argument throws when it is unboxed; false hides all three start buttons instead of
     * disabling them.
     */
    public void setStartButton(Boolean selected) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (selected) {
            btnStart.setClickable(true);
        } else {
            btnStart.setVisibility(GONE);
            btn_ordinary.setVisibility(GONE);
            btn_high.setVisibility(GONE);
        }
    }

    /**
     * Closes the dialog before the view leaves the window so it is not left showing over a removed
     * panel.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected int getViewId() {
        return R.layout.view_pre_fast_video;
    }
}
