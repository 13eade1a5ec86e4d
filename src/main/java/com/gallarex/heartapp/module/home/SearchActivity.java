/*
 * Looks up a user by the id typed in and opens that user's detail page. initView must run before
 * any click, because the click handler uses the loading dialog and input method manager it
 * creates. A click trims the input, hides the keyboard, rejects empty text with a toast, and
 * otherwise shows the dialog until the user request reports success or error.
 */
package com.gallarex.heartapp.module.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.util.UMengAgentUtil;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_userid)
    EditText etUserid;
    @BindView(R.id.btn_search)
    Button btnSearch;

    private LoadingDialog mLoadingDialog;
    private InputMethodManager imm;

    @Override
    public int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
        setBack();
        mLoadingDialog = new LoadingDialog(this);
        // The manager may stay null, so each keyboard helper checks for that before using it.
        imm = (InputMethodManager) etUserid.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @OnClick(R.id.btn_search)
    public void onViewClicked() {
        UMengAgentUtil.addMobileClickAgent(this, "SearchPage_Btn_Click");
        String userId = etUserid.getText().toString().trim();
        // The keyboard is hidden before the empty check, so it also closes when the input is
        // rejected.
        if (keyBoard(etUserid)) {
            hideKeyboard(etUserid);
        }
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.toastMsg(R.string.input_correct_userid_please);
            return;
        }
        mLoadingDialog.show();
        // Both the success path and the error path dismiss the dialog shown above.
        UserBiz.requestUserInfoByUsername(userId)
                .subscribe(new BaseRespObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo data) {
                        // Navigation uses the userid from the response rather than the text that
                        // was typed.
                        ActivityJumper.jumpToFriendDetailsActivity(SearchActivity.this, data.realmGet$userid());
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.toastMsg(msg);
                        mLoadingDialog.dismiss();
                    }
                });
    }

    public void hideKeyboard(View v) {
        if (imm != null) {
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        }
    }

    public void showKeyboard(View v) {
        if (imm != null) {
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * The result depends only on imm being present and active.
     */
    public boolean keyBoard(EditText editText) {
        return imm != null && imm.isActive();
    }
}
