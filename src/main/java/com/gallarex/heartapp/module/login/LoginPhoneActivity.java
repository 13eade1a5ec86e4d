/*
 * Hosts the phone-number login screen, where a single FrameLayout holds one login form at a time
 * and swaps between the verification-code form and the password form. init shows the password form
 * first. showFragment builds the chosen form, hands it the stored token string and this activity
 * as its LoginPhoneCallback, and the form calls changeType to ask for the other one. Back, whether
 * from the system or from onClick, opens the TP login screen and finishes this one.
 */
package com.gallarex.heartapp.module.login;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.base.BaseActivity;
import com.dalretec.modellib.util.UMengAgentUtil;

//手机号登录界面
public class LoginPhoneActivity extends BaseActivity implements LoginPhoneCallback{
    @BindView(R.id.fl_content)
    FrameLayout fl_content;

    /**
     * Read from the USER_LOGIN_TOKEN preference in initView, defaulting to an empty string, and it
     * must be set before showFragment passes it to a form.
     */
    private String registerId;
    @Override
    public int getContentViewId() {
        isStatusBarTextBlack = false;
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setStatusDarkMode(true, this);
        return R.layout.activity_login_phone;
    }

    @Override
    public void initView() {
        UMengAgentUtil.addMobileClickAgent(this, "LOGIN_INDEX_ENTER");
        registerId = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.USER_LOGIN_TOKEN, "");
        setBackGroup(R.drawable.start_bg);
    }

    @Override
    public void init() {
        //默认密码登录
        showFragment(LoginPhoneCallback.BY_PWD);
    }

    private void showFragment(int type){
        // Any type other than BY_CODE, including BY_PWD, falls through to the password form.
        boolean isCode = type == LoginPhoneCallback.BY_CODE;
        // Clearing first keeps exactly one form in the container, and the removed code form then
        // drops its callback in onDetachedFromWindow.
        fl_content.removeAllViews();
        if(isCode){
            LoginPhoneCodeView loginPhoneCodeView = new LoginPhoneCodeView(this);
            loginPhoneCodeView.setCurrentType(registerId);
            loginPhoneCodeView.setCallBack(this);
            fl_content.addView(loginPhoneCodeView);
        }else {
            LoginPhonePwdView loginPhonePassView = new LoginPhonePwdView(this);
            loginPhonePassView.setCurrentType(registerId);
            loginPhonePassView.setCallBack(this);
            fl_content.addView(loginPhonePassView);
        }
    }

    @Override
    public void onBackPressed() {
        ActivityJumper.jumpToTPLoginActivity(this);
        finish();
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void changeType(int type) {
        showFragment(type);
    }
}
