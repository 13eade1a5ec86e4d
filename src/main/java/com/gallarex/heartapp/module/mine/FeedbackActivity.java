/*
 * Collects feedback text and an optional contact and submits them from the title bar's right-hand
 * button. onClick checks that the description is not blank, shows the loading dialog and calls
 * SettingBiz.feedback. Through the response observer it toasts the outcome and dismisses the
 * dialog, closing the screen only on success.
 */
package com.gallarex.heartapp.module.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.R;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

public class FeedbackActivity extends BaseActivity {


    @BindView(R.id.editText_description)
    EditText editTextDescription;
    @BindView(R.id.editText_contact)
    EditText editTextContact;
    private LoadingDialog mLoadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.user_feedback);
        // Passing this as the listener routes the right-title tap into onClick, where it is
        // matched by R.id.tv_title_right.
        setTitleRightText(getString(R.string.commit), this);

        mLoadingDialog = new LoadingDialog(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title_right:
                // Trimming makes a description of only spaces count as empty. Only this check uses
                // the trimmed text; the untrimmed values are what get sent.
                if ("".equals(editTextDescription.getText().toString().trim())) {
                    ToastUtils.toastMsg(R.string.no_feedback_content);
                    return;
                }
                // The dialog is shown only after validation passes, so a blank description never
                // leaves it open.
                mLoadingDialog.show();
                SettingBiz.feedback(editTextContact.getText().toString(), editTextDescription.getText().toString())
                        .subscribe(new BaseRespObserver<VoidObject>() {
                            @Override
                            public void onSuccess(VoidObject voidObject) {
                                ToastUtils.toastMsg(R.string.feedback_success);
                                mLoadingDialog.dismiss(); FeedbackActivity.this.finish();
                            }

                            @Override
                            public void onError(String msg) {
                                // On failure the screen stays open with the entered text, so the
                                // user can submit again.
                                ToastUtils.toastMsg(R.string.feedback_failed);
                                mLoadingDialog.dismiss();
                            }
                        });
                break;
        }
    }
}
