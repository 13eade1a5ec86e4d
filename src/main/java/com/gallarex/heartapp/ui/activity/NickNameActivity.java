/*
 * Edits the user's nickname. The field is prefilled from stored user info, a delete icon toggles
 * with the text, and the title bar's save action sends the new name through UserBiz, closing the
 * screen once the request succeeds.
 */
package com.gallarex.heartapp.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.utils.StringUtil;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.resp.BaseRespObserver;

public class NickNameActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    private LoadingDialog mLoadingDialog;

    @Override
    public void init() {
        mLoadingDialog = new LoadingDialog(this);
        setBack();
        setTitle(R.string.nickname);
        setTitleRightText(getString(R.string.save), R.color.pink);
        ivDelete.setVisibility(View.GONE);
        // The watcher is added before the stored nickname is set, so setText runs afterTextChanged
        // and shows the delete icon for a non-empty name.
        etNickname.addTextChangedListener(this);

        UserInfo userInfo = UserBiz.getUserInfo();
        // With no stored user, the field starts empty and the icon stays GONE.
        if (userInfo == null) {
            return;
        }
        etNickname.setText(userInfo.realmGet$nickname());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title_right:
                saveNickName();
                break;
        }
    }

    private void saveNickName() {
        String nickName = etNickname.getText().toString();
        // Blank or whitespace-only input is refused, but the untrimmed text is what gets sent, so
        // "  Ann " keeps its spaces.
        if (TextUtils.isEmpty(nickName.trim())) {
            ToastUtils.toastMsg(R.string.input_correct_nickname_please);
            return;
        }
        mLoadingDialog.show();
        UserBiz.updateNickname(nickName).subscribe(new BaseRespObserver<UserUpdateResp>() {
            @Override
            public void onSuccess(UserUpdateResp obj) {
                ToastUtils.toastMsg("修改成功，等待后台审核");
                mLoadingDialog.dismiss();
                // The screen closes only on success; on error it stays open with the text intact
                // for another try.
                finish();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.toastMsg(msg);
                mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_nick_name;
    }

    @Override
    public void initView() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String edit = s.toString();
        // After the first edit, the icon toggles between VISIBLE and INVISIBLE and never returns
        // to the GONE set in init.
        ivDelete.setVisibility(StringUtil.isNullOrEmpty(edit) ? View.INVISIBLE : View.VISIBLE);
        // INVISIBLE asks for no new layout, so the word is told at once
        findViewById(R.id.tv_delete_label).setVisibility(ivDelete.getVisibility());
    }

    @OnClick(R.id.iv_delete)
    public void onViewClicked() {
        // Clearing the text goes through afterTextChanged, which hides the icon again.
        etNickname.setText("");
    }
}
