/*
 * Profile-completion screen where the user picks a gender, nickname and birth date before the main
 * screen opens. initView wires the gender radio group, the date picker and the underage dialog.
 * init seeds the nickname from a WX or QQ profile passed in the intent, or asks the server for a
 * random one, and loads the stored login token and login info. Pressing start validates the fields
 * and shows the underage dialog, whose OK runs completeUserInfo; that submits the profile and then
 * fetches the user's info, in sequence. The submit response is kept in a field so the success
 * handler can choose between the anti-fraud dialog and going straight to the main screen.
 */
package com.gallarex.heartapp.module.login;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.CActivityManager;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.base.BaseActivity;
import com.gallarex.heartapp.dialog.AntiFraudDialog;
import com.gallarex.heartapp.dialog.gift.UnderageDialog;
import com.gallarex.heartapp.utils.PickerUtils;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.QQUserInfo;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.WXUserInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.util.UMengAgentUtil;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.Map;

/**
 * 完善信息页面
 */
public class CompleteInfoActivity extends BaseActivity {

    /**
     * Intent extra key for the third-party profile. init casts the value to TPUserInfo, so any
     * other Serializable stored under this key throws ClassCastException.
     */
    public final static String KEY_USER_INFO = "userInfo";
    public static final int PERMISSIONS_CODE_CAMERA = 2035;
    @BindView(R.id.rb_male)
    RadioButton rb_male;
    @BindView(R.id.rb_female)
    RadioButton rb_female;
    @BindView(R.id.rg_gender)
    RadioGroup rg_gender;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.nick_name_et)
    EditText nick_name_et;
    @BindView(R.id.btn_start)
    TextView btn_start;
    @BindView(R.id.birth_tv)
    TextView birth_tv;

    /**
     * Nickname sent on submit. updateUserInfo overwrites it from the text field, so the value set
     * in init reaches the server only through that field.
     */
    private String name = "";
    // 0 未选择, 1 男, 2 女
    private int gender = 0;
    /**
     * Set only from a WX or QQ profile; otherwise it stays null and is passed on as null.
     */
    private String mHeadUrl;
    /**
     * Stored login token, read in init; an empty string if none is saved.
     */
    private String registerId;
    /**
     * Starts as the text birth_tv shows in the layout and becomes year-month-day once a date is
     * picked.
     */
    private String birthDay;
    private LoginInfo mLoginInfo;
    private DatePicker mDatePicker;
    private LoadingDialog mLoadingDialog;
    /**
     * Set inside the request chain before the user info fetch, then read by the success handler
     * and openAntiFraudDialog.
     */
    private UserUpdateResp mUserUpdateResp;
    private UnderageDialog mUnderageDialog;
    private String invite;


    @Override
    public int getContentViewId() {
        return R.layout.activity_complete_info;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initView() {
        UMengAgentUtil.addMobileClickAgent(getMContext(), "COMPLETE_INFO_Click");
        mLoadingDialog = new LoadingDialog(this);
        // The two-argument Html.fromHtml exists from API 24; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            tv_3.setText(Html.fromHtml("点击下方选择性别（<font color=\"#FF5C8E\">设置后无法修改</font>）", Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv_3.setText(Html.fromHtml("点击下方选择性别（<font color=\"#FF5C8E\">设置后无法修改</font>）"));
        }
        rg_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only these two ids change gender. Any other id leaves the previous value but
                // still requests a new name.
                switch (checkedId) {
                    case R.id.rb_female:
                        gender = 2;
                        break;
                    case R.id.rb_male:
                        gender = 1;
                        break;
                }
                // Every gender change asks for a new random name, and the reply replaces whatever
                // the nickname field holds when it arrives.
                getRandName();
            }
        });
        mDatePicker = PickerUtils.newDatePicker(this);
        mDatePicker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Values are formatted without zero padding, so year 2001, month 3, day 7 gives
                // "2001-3-7".
                birthDay = String.format("%s-%s-%s", year, month, day);
                birth_tv.setText(birthDay);
            }
        });
        // Seeds birthDay with the default text, so a user who never opens the picker still submits
        // a value.
        birthDay = birth_tv.getText().toString();
        mUnderageDialog = new UnderageDialog();
        mUnderageDialog.setOnDialogActionListener(new UnderageDialog.OnDialogActionListener() {
            @Override
            public void doCancelAction() {
                // Declining on the underage dialog closes every tracked activity and then ends the
                // process.
                mUnderageDialog.dismiss();
                CActivityManager.getInstance().clearAll();
                System.exit(0);
            }

            @Override
            public void doOkAction() {
                // This OK is the only path in this class to completeUserInfo.
                mUnderageDialog.dismiss();
                completeUserInfo();
            }
        });

    }

    @Override
    public void init() {
        btn_start.setEnabled(true);
        // Checking male fires the listener registered in initView, which sets gender to 1 and
        // requests a random name. This relies on initView having run first; otherwise gender stays
        // 0 and submit is rejected.
        rb_male.setChecked(true);

        TPUserInfo userInfo = (TPUserInfo) getIntent().getSerializableExtra(KEY_USER_INFO);
        if (userInfo != null) {
            if (userInfo instanceof WXUserInfo) {
                WXUserInfo wxUserInfo = (WXUserInfo) userInfo;
                name = wxUserInfo.nickname;
                mHeadUrl = wxUserInfo.headimgurl;

            } else if (userInfo instanceof QQUserInfo) {
                QQUserInfo qqUserInfo = (QQUserInfo) userInfo;
                name = qqUserInfo.nickname;
                mHeadUrl = qqUserInfo.figureurlQq2;
            }
            nick_name_et.setText(name);
            // The cursor is moved to the end only when there is text, so a null or empty nickname
            // is never measured.
            if (!TextUtils.isEmpty(name)) {
                nick_name_et.setSelection(name.length());
            }
        } else {
            getRandName();
        }
        getInviteCode();
        // Becomes registerId in the submit request.
        registerId = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.USER_LOGIN_TOKEN, "");
        mLoginInfo = UserBiz.getLoginInfo();

    }

    private void getInviteCode() {
    }

    @OnClick({R.id.change_tv, R.id.btn_start, R.id.birth_ll})
    public void onViewClicked(View view) {
        // Fast repeated taps on any of the three views are dropped.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.change_tv:
                getRandName();
                break;
            case R.id.birth_ll:
                mDatePicker.show();
                break;
            case R.id.btn_start:
                updateUserInfo();
                break;
        }
    }

    private void updateUserInfo() {
        // Without login info the user is sent back to third-party login and this screen closes,
        // because the later user info fetch needs the user id.
        if (mLoginInfo == null) {
            ToastUtils.toastMsg(R.string.login_invalid);
            ActivityJumper.jumpToTPLoginActivity(this);
            finish();
            return;
        }
        if (gender == 0) {
            ToastUtils.toastMsg(getString(R.string.complete_sex_hint));
            return;
        }
        // Read only now, so edits made after a random name arrived are what get sent.
        name = nick_name_et.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.toastMsg("请输入昵称");
            return;
        }

        UMengAgentUtil.addMobileClickAgent(getMContext(), "COMPLETE_INFO_FINISH");
        // The loading dialog stays up behind the underage dialog. It is dismissed when the request
        // finishes or when the activity is destroyed.
        mLoadingDialog.show();

        showDialogFragment(CompleteInfoActivity.this, mUnderageDialog);
    }

    private void completeUserInfo() {
        mLoadingDialog.show();
        // flatMap starts the user info request only after the update succeeds, and a failure in
        // either request reaches onError.
        UserBiz.completeUserInfo(name, birthDay, gender, mHeadUrl, registerId, invite, "0")
                .flatMap(new Function<UserUpdateResp, SingleSource<UserInfo>>() {
                    @Override
                    public SingleSource<UserInfo> apply(UserUpdateResp userInfo) throws Exception {
                        // Keeping the response in a field lets onSuccess read it once the second
                        // request has finished.
                        mUserUpdateResp = userInfo;
                        return UserBiz.getMyUserInfo(mLoginInfo.realmGet$userid());
                    }
                })
                .subscribe(new BaseRespObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        mLoadingDialog.dismiss();
                        // The anti-fraud dialog opens only when ext_pop exists and is_open is
                        // exactly "1". Otherwise the main screen opens with the redpacket, or with
                        // null when there is no response.
                        if (mUserUpdateResp != null && mUserUpdateResp.ext_pop != null && "1".equals(mUserUpdateResp.ext_pop.is_open)) {
                            openAntiFraudDialog();
                        } else {
                            ActivityJumper.jumpToMainActivity(CompleteInfoActivity.this, mUserUpdateResp == null ? null : mUserUpdateResp.redpacket);
                            finish();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtils.toastMsg(error);
                        mLoadingDialog.dismiss();
                    }
                });
    }

    public void getRandName() {
        // Gender 0 is requested as 1, so before any choice the random name is drawn for male.
        int tempGender = gender == 0 ? 1 : gender;
        UserBiz.getRandName(String.valueOf(tempGender)).subscribe(new BaseRespObserver<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> stringStringMap) {
                // Only the "nickname" entry is used; any other keys are ignored.
                if (stringStringMap != null && stringStringMap.containsKey("nickname")) {
                    nick_name_et.setText(stringStringMap.get("nickname"));
                    if (!TextUtils.isEmpty(nick_name_et.getText())) {
                        nick_name_et.setSelection(nick_name_et.getText().length());
                    }
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.toastMsg(error);
                // The loading dialog is dismissed here too, in case a submit is showing it.
                mLoadingDialog.dismiss();
            }
        });
    }

    private void openAntiFraudDialog() {
        AntiFraudDialog antiFraudDialog = new AntiFraudDialog();
        Bundle bundle = new Bundle();
        // Arguments are set only when ext_pop exists; onSuccess calls this only in that case.
        if (mUserUpdateResp != null && mUserUpdateResp.ext_pop != null) {
            bundle.putString("title", mUserUpdateResp.ext_pop.title);
            bundle.putString("icon_url", mUserUpdateResp.ext_pop.img);
            bundle.putString("content", mUserUpdateResp.ext_pop.content);
            bundle.putString("tip", mUserUpdateResp.ext_pop.tips);
            bundle.putString("tip_color", mUserUpdateResp.ext_pop.tips_color);
            bundle.putInt("time", mUserUpdateResp.ext_pop.time);
            antiFraudDialog.setArguments(bundle);
        }
        // Closing the dialog leads to the same main-screen jump and finish as the direct branch in
        // onSuccess.
        antiFraudDialog.setActionListener(() -> {
            antiFraudDialog.dismiss();
            ActivityJumper.jumpToMainActivity(CompleteInfoActivity.this, mUserUpdateResp == null ? null : mUserUpdateResp.redpacket);
            finish();
        });
        showDialogFragment(CompleteInfoActivity.this, antiFraudDialog);
    }

    public void showDialogFragment(FragmentActivity activity, DialogFragment dialogFragment) {
        if (activity == null || dialogFragment == null) return;

        // A dialog that is already attached is removed in its own transaction first, so show can
        // add it again under its class-name tag.
        if (dialogFragment.isAdded()) {//防止重复添加
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.remove(dialogFragment);
            transaction.commit();
        }

        // show is skipped once the activity is destroyed or finishing.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            dialogFragment.show(activity.getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialogs this screen may still be showing before the activity goes away.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (mUnderageDialog != null && mUnderageDialog.isVisible()) {
            mUnderageDialog.release();
            mUnderageDialog.dismiss();
        }
        super.onDestroy();
    }
}
