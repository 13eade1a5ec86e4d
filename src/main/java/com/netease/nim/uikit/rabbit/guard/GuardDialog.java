/*
 * Shows a dialog asking the user to send a set number of one gift to a target user and, on
 * confirm, sends that gift as a peer-to-peer custom chat message. The static show method writes
 * the condition as JSON and the target user JSON string into fragment arguments. parseBundle
 * decodes these into the two fields, and init fills the views from guardCondition and wires the
 * buttons. On send, the handler compares the gold balance with price times count and opens the
 * fast charge list when it is short; otherwise it decodes the target JSON again and builds a
 * GiftChatMsg from both users.
 */
package com.netease.nim.uikit.rabbit.guard;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.PicassoUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.publicmodule.FastChargeUtils;
import com.gallarex.publicmodule.modulebridge.MainModuleBridge;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.GuardCondition;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.gift.GiftInMsg;
import com.dalretec.modellib.data.model.gift.GiftInfo;

import java.util.Collections;

public class GuardDialog extends BaseDialogFragment {
    /**
     * Target user kept as a JSON string so it can travel in the fragment arguments; it is decoded
     * only when a send is attempted.
     */
    private String userInfoStr;
    /**
     * Decoded in parseBundle; init and the click handlers read it without a null check.
     */
    private GuardCondition guardCondition;

    /**
     * Argument keys shared by show and parseBundle, so both sides must use the same constants.
     */
    interface GuardConstant {
        String DATA = "data";
        String TARGET = "target";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_guard;
    }

    @Override
    protected int getDialogWidth() {
        // Dialog is 50 dp narrower than the screen, converted to pixels for the current density.
        return ScreenUtil.screenWidth - ScreenUtil.dip2px(50);
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        if (bundle != null) {
            String guardStr = bundle.getString(GuardConstant.DATA);
            userInfoStr = bundle.getString(GuardConstant.TARGET);
            guardCondition = GsonUtils.gson2T(guardStr, GuardCondition.class);
            // A missing target string or a condition that fails to decode ends in a failure toast
            // and dismissal; a null bundle skips this check entirely.
            if (guardCondition == null || TextUtils.isEmpty(userInfoStr)) {
                ToastUtils.toastMsg("获取守护信息失败");
                dismiss();
            }
        }
    }

    @Override
    protected void init() {
        View view = getView();
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvSubTitle = view.findViewById(R.id.tv_sub_title);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        ImageView ivGift = view.findViewById(R.id.iv_gift);
        TextView tvGiftName = view.findViewById(R.id.tv_gift_name);
        TextView tvGuardScore = view.findViewById(R.id.tv_guard_score);
        TextView tvCoin = view.findViewById(R.id.tv_coin);
        TextView tvGiftNum = view.findViewById(R.id.tv_gift_num);
        Button btnSend = view.findViewById(R.id.btn_send);
        TextView tvGuardIntro = view.findViewById(R.id.tv_guard_intro);
        ImageButton btnClose = view.findViewById(R.id.btn_close);
        // Relies on parseBundle having produced a non-null guardCondition.
        tvTitle.setText(guardCondition.title);
        tvSubTitle.setText(guardCondition.subtitle);
        tvDesc.setText(guardCondition.description);
        tvGuardScore.setText(guardCondition.guardscore);
        // For giftNum 3 this reads "X 3".
        tvGiftNum.setText(String.format("X %s", guardCondition.giftNum));
        // Image, name and cost are filled only when a gift is present; otherwise those views keep
        // their layout defaults.
        if (guardCondition.gift != null) {
            PicassoUtils.loadImageUrl(guardCondition.gift.image, ivGift);
            tvGiftName.setText(String.format("%s X %s", guardCondition.gift.name, guardCondition.giftNum));
            // Cost is unit price times count, e.g. price 20 and giftNum 5 give 100, which is
            // passed as text into the format_coin string.
            tvCoin.setText(getContext().getString(R.string.format_coin, String.valueOf(guardCondition.gift.price * guardCondition.giftNum)));
        }
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap when isFastDoubleClick reports a rapid repeat, so one press does
                // not send twice.
                if (DoubleUtils.isFastDoubleClick()) return;
                // Without a gift nothing can be priced or sent, so the tap does nothing.
                if (guardCondition.gift == null) return;
                int totalPrice = guardCondition.gift.price * guardCondition.giftNum;
                MyAccount myAccount = PayBiz.getMyAccount();
                // A missing account counts as too little gold; e.g. a total of 100 against 80 gold
                // opens the fast charge list instead of sending.
                if (myAccount == null || myAccount.gold < totalPrice) {
                    FastChargeUtils.getInstance().showFastChargeListDialog(getActivity().getString(R.string.gold_not_enough), "sendgift", "user");
                    return;
                }
                UserInfo myUserInfo = UserBiz.getUserInfo();
                // The target is decoded on each tap from the JSON saved in the arguments.
                UserInfo targetUserInfo = GsonUtils.gson2T(userInfoStr, UserInfo.class);
                if (myUserInfo == null || targetUserInfo == null) {
                    ToastUtils.toastMsg("发送失败");
                    return;
                }
                GiftChatMsg giftChatMsg = new GiftChatMsg();
                GiftInfo giftInfo = new GiftInfo();
                // forward and the single-element to list both carry the target's id, while from
                // and msgUserInfo describe the sender.
                giftInfo.forward = targetUserInfo.userid;
                giftInfo.from = myUserInfo.userid;
                giftInfo.number = guardCondition.giftNum;
                giftInfo.gift = GiftInMsg.from(guardCondition.gift);
                giftInfo.msgUserInfo = MsgUserInfo.from(myUserInfo);
                giftInfo.toUserInfo = MsgUserInfo.from(targetUserInfo);
                giftInfo.to = Collections.singletonList(targetUserInfo.userid);
                giftChatMsg.multi_amount = guardCondition.gift.multi_amount;
                giftChatMsg.info = giftInfo;
                giftChatMsg.type = 100;
                // Sent as a P2P custom message; nothing here dismisses the dialog after sending.
                NimCustomMsgManager.sendGiftMsg(giftChatMsg, "user", SessionTypeEnum.P2P);
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Underlines the intro text so it reads as a link; tapping it opens the help page through
        // the main module bridge, and does nothing when no bridge is registered.
        TextPaint paint = tvGuardIntro.getPaint();
        paint.setAntiAlias(true);
        paint.setUnderlineText(true);
        tvGuardIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainModuleBridge bridge = MainModuleBridgeManager.getBridge();
                if (bridge != null) {
                    bridge.goBrowser(getActivity(), "https://app.example/user/guardhelp.php", null, true, null);
                }
            }
        });
    }

    /**
     * Both values go through arguments as strings so parseBundle can rebuild the state from the
     * Bundle; the fragment is added without a tag.
     */
    public static void show(FragmentActivity activity, GuardCondition condition, String target) {
        Bundle args = new Bundle();
        args.putString(GuardConstant.DATA, GsonUtils.gson2String(condition));
        args.putString(GuardConstant.TARGET, target);
        GuardDialog dialog = new GuardDialog();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), null);
    }
}
