/*
 * Full-width sheet pinned to the bottom of the screen. The album row reports CODE_RESULT to
 * resultListener and closes, while the cancel row only closes. init marks avatar_ll selected when
 * the stored user's gender value equals 2, and shows the text from setDesc if one was set.
 */
package com.gallarex.heartapp.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.biz.UserBiz;

public class SelectPhotoDialog extends BaseDialogFragment {

    /**
     * Result code sent for the album row; the cancel row sends nothing.
     */
    public static final int CODE_RESULT = 1;
    @BindView(R.id.avatar_ll)
    View avatar_ll;
    @BindView(R.id.desc_tv)
    TextView desc_tv;

    private String desc;
    
    @Override
    protected int getDialogWidth() {
        return ScreenUtil.screenWidth;
    }
    
    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
    
    @Override
    protected int getLayoutID() {
        return R.layout.select_photo_dialog;
    }
    
    @Override
    protected void init() {
        avatar_ll.setSelected(UserBiz.getUserInfo().realmGet$gender() == 2);
        // A null or empty desc keeps the layout's own text.
        if (!TextUtils.isEmpty(desc)) {
            desc_tv.setText(desc);
        }
    }
    
    /**
     * Must be called before the dialog is shown, because init reads desc only once.
     */
    public SelectPhotoDialog setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    @OnClick({R.id.rl_dialog_album,R.id.rl_dialog_cancel})
    public void click(View view){
        switch (view.getId()) {
            case R.id.rl_dialog_album:
                if (resultListener != null) {
                    resultListener.onDialogResult(CODE_RESULT, null);
                }
                dismiss();
                break;
            case R.id.rl_dialog_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
