/*
 * Shows a successful guard as a dialog-styled activity: two user avatars with their own guard
 * scores, the combined score, a message and tips, all read from a GuardMsg in the launching
 * intent. The BindView fields are filled by GuardSuccessDialogActivity_ViewBinding, and
 * onViewClicked handles the details link and the close button.
 */
package com.netease.nim.uikit.rabbit.guard;

import android.content.Intent;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.PicassoUtils;
import com.gallarex.publicmodule.modulebridge.MainModuleBridge;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;
import com.netease.nim.uikit.rabbit.custommsg.msg.GuardMsg;

/**
 * 守护成功弹框
 */

public class GuardSuccessDialogActivity extends BaseActivity {
    /**
     * Extra key under which GuardUtils.showGuardSuccessDialog puts the serializable GuardMsg.
     */
    public static final String KEY_GUARD_MSG = "guardMsg";
    @BindView(R2.id.iv_user1)
    RoundedImageView ivUser1;
    @BindView(R2.id.tv_guard_score_user1)
    TextView tvGuardScoreUser1;
    @BindView(R2.id.iv_user2)
    RoundedImageView ivUser2;
    @BindView(R2.id.tv_guard_score_user2)
    TextView tvGuardScoreUser2;
    @BindView(R2.id.tv_guard_score)
    TextView tvGuardScore;
    @BindView(R2.id.tv_msg)
    TextView tvMsg;
    @BindView(R2.id.tv_see_details)
    TextView tvSeeDetails;
    @BindView(R2.id.btn_close)
    Button btnClose;
    @BindView(R2.id.tv_tips)
    TextView tvTips;

    private GuardMsg guardMsg;

    @Override
    public int getContentViewId() {
        return R.layout.dialog_guard_success;
    }

    @Override
    public void initView() {
        // Hides the view carrying the AppCompat title id, matching showTitleBar returning false.
        findViewById(androidx.appcompat.R.id.title).setVisibility(View.GONE);
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if (intent != null) {
            guardMsg = (GuardMsg) intent.getSerializableExtra(KEY_GUARD_MSG);
        }
        // With no intent or no extra there is nothing to show, so the activity closes at once.
        if (guardMsg == null) {
            finish();
            return;
        }
        // user1 and user2 are read without null checks, so the message must carry both.
        PicassoUtils.loadImageUrl(guardMsg.user1.avatar, ivUser1);
        tvGuardScoreUser1.setText(String.valueOf(guardMsg.user1.guardscore));
        PicassoUtils.loadImageUrl(guardMsg.user2.avatar, ivUser2);
        tvGuardScoreUser2.setText(String.valueOf(guardMsg.user2.guardscore));
        // Combined score is the plain sum, e.g. 30 and 45 give 75.
        tvGuardScore.setText(String.valueOf(guardMsg.user1.guardscore + guardMsg.user2.guardscore));
        tvMsg.setText(guardMsg.msg);
        tvTips.setText(guardMsg.tips);
        TextPaint paint = tvSeeDetails.getPaint();
        paint.setAntiAlias(true);
        paint.setUnderlineText(true);
    }


    @OnClick({R2.id.tv_see_details, R2.id.btn_close})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Details opens the help page through the bridge when one is registered; close just
        // finishes the activity.
        if (id == R.id.tv_see_details) {
            MainModuleBridge bridge = MainModuleBridgeManager.getBridge();
            if (bridge != null) {
                bridge.goBrowser(this, "https://app.example/user/guardhelp.php", null, true, null);
            }
        } else if (id == R.id.btn_close) {
            finish();
        }
    }
}
