/*
 * Lets the user edit a personal signature. init loads the stored signature into the input field.
 * The text watcher keeps a remaining-characters counter against a limit of 30. Tapping the title
 * bar's right-hand save text sends the signature through UserBiz, with a loading dialog shown
 * until either callback runs.
 */
package com.gallarex.heartapp.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.utils.StringUtil;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.resp.BaseRespObserver;

/**
 * 个人签名
 */
public class SignatureActivity extends BaseActivity implements TextWatcher {


    @BindView(R.id.et_signature)
    EditText etSignature;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * Created in init, shown before the update request, and dismissed in both the success and
     * error callbacks.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_signature;
    }

    @Override
    public void init() {
        mLoadingDialog = new LoadingDialog(this);
        setBack();
        setTitle(R.string.personal_signature);
        setTitleRightText(getString(R.string.save), R.color.pink);
        // Registered before setText, so loading the stored signature also runs afterTextChanged
        // and sets the counter.
        etSignature.addTextChangedListener(this);
        //签名
        UserInfo userInfo = UserBiz.getUserInfo();
        // With no stored user, setText is skipped and the counter keeps whatever text the layout
        // gives it.
        if (userInfo == null) {
            return;
        }
        etSignature.setText(userInfo.realmGet$signtext());
    }

    @Override
    public void initView() {

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title_right:
                //保存签名
                saveSignature();
                break;
        }

    }

    private void saveSignature() {
        String signature = etSignature.getText().toString();
        // Rejects input that is empty or only whitespace, but the original untrimmed string is
        // what gets sent.
        if (TextUtils.isEmpty(signature.trim())) {
            ToastUtils.toastMsg(R.string.input_correct_signature_please);
            return;
        }
        mLoadingDialog.show();
        UserBiz.updateSignature(signature)
                .subscribe(new BaseRespObserver<UserUpdateResp>() {
                    @Override
                    public void onSuccess(UserUpdateResp userUpdateResp) {
                        ToastUtils.toastMsg("修改成功，等待后台审核");
                        mLoadingDialog.dismiss();
                        // Only success closes the screen; on error it stays open with the text
                        // intact so the user can retry.
                        SignatureActivity.this.finish();
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtils.toastMsg(error);
                        mLoadingDialog.dismiss();
                    }
                });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String signature = s.toString();
        // Null or empty text shows the full 30 remaining.
        if (StringUtil.isNullOrEmpty(signature)) {
            tvNum.setText(String.format("%s", 30));
            return;
        }
        int length = signature.length();
        // Counts UTF-16 chars. For example, "hello" has length 5, so the counter shows 25.
        tvNum.setText(String.format("%s", 30 - length));
    }
}
