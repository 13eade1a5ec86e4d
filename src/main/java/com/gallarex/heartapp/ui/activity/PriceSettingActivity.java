/*
 * Shows the user's current video, voice and chat rate texts plus the we_chat value and status, and
 * opens the matching editor when a row is tapped. Taps are gated on the stored videoVerified
 * value: 0 offers a dialog leading to RealVerifyAct, 2 shows a dialog whose button does nothing,
 * and any other value lets the tap through. onResume rereads the stored UserInfo each time, so
 * rates saved by PriceItemActivity appear on return.
 */
package com.gallarex.heartapp.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.dialog.CommonDialog;
import com.gallarex.heartapp.module.face.RealVerifyAct;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;

public class PriceSettingActivity extends BaseActivity {

    @BindView(R.id.we_verify_tv)
    TextView we_verify_tv;

    @BindView(R.id.tv_video_answer)
    TextView tvVideoAnswer;

    @BindView(R.id.ll_video_answer)
    LinearLayout ll_video_answer;


    @BindView(R.id.tv_we_code)
    TextView tv_we_code;

    @BindDrawable(R.mipmap.ic_check)
    Drawable check;
    @BindDrawable(R.mipmap.ic_uncheck)
    Drawable uncheck;

    @BindView(R.id.ll_voice_answer)
    LinearLayout ll_voice_answer;

    @BindView(R.id.tv_voice_answer)
    TextView tvVoiceAnswer;

    @BindView(R.id.tv_chat_fee)
    TextView tv_chat_fee;

    private LoadingDialog mLoadingDialog;

    @Override
    public void initView() {
        setBack();
        setTitle(getString(R.string.price_setting));
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_charge_settings;
    }

    @Override
    public void init() {

    }

    @OnClick({R.id.ll_video_answer, R.id.ll_voice_answer, R.id.ll_we_code, R.id.ll_chat_fee})
    public void onViewClicked(final View view) {
        // With no stored user info the tap is ignored and no dialog is shown.
        final UserInfo info = UserBiz.getUserInfo();
        if (info == null) {
            return;
        }
        if (info.realmGet$videoVerified() == 0) {
            // Unverified users are sent toward RealVerifyAct instead of any price editor.
            new CommonDialog(getMContext()).setTitle("温馨提示").setContent("您当前还未认证，认证通过即可设置收费哦").setButton("去认证", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getMContext(), RealVerifyAct.class));
                }
            }).show(view);
            return;
        }

        if (info.realmGet$videoVerified() == 2) {
            new CommonDialog(getMContext()).setTitle("温馨提示").setContent("视频认证通过即可设置收费，请耐心等待哦").setButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show(view);
            return;
        }
        // Rows map to PriceItemActivity types 0 for video, 1 for voice and 2 for chat, matching
        // the type switch there; ll_we_code opens a browser page instead.
        switch (view.getId()) {
            case R.id.ll_video_answer:
                ActivityJumper.jumpToPriceItemActivity(this, 0);
                break;
            case R.id.ll_voice_answer:
                ActivityJumper.jumpToPriceItemActivity(this, 1);
                break;
            case R.id.ll_we_code:
                ActivityJumper.jumpToBrowser(this, "https://service.example/user/we_chat/apply.php", null, true);
                break;
            case R.id.ll_chat_fee:
                ActivityJumper.jumpToPriceItemActivity(this, 2);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading here rather than in init refreshes the labels each time the screen returns to
        // the front, such as after PriceItemActivity saves a new rate.
        UserInfo info = UserBiz.getUserInfo();
        if (info != null) {
            tvVideoAnswer.setText(info.realmGet$videoRateText());
            tvVoiceAnswer.setText(info.realmGet$audioRateText());
            tv_chat_fee.setText(info.realmGet$chat_rate_text());
            // The status is compared as a string, so only exactly "0" shows the verify label; null
            // or any other value hides it.
            we_verify_tv.setVisibility("0".equals(info.realmGet$we_chat_status()) ? View.VISIBLE : View.GONE);
            // An empty or null we_chat value shows a fixed placeholder instead.
            tv_we_code.setText(TextUtils.isEmpty(info.realmGet$we_chat()) ? "未设置" : info.realmGet$we_chat());
        }
    }
}
