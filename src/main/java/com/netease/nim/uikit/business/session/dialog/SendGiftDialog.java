/*
 * Shows a confirmation dialog for sending one gift to a chosen recipient, configured through
 * chained setters before it is shown. init binds the views and fills in the gift name, tips, image
 * and a "送 N 个" count label. The count comes back from number-picker dialogs through
 * onDialogResult, which rebuilds the label from HTML fragments that init prepares. The send button
 * runs sendGift, which either extends the remembered combo message or builds a new one after
 * checking recipient, gift availability and coins. It then hands the message to sendAfter for the
 * chat send and the listener callback.
 */
package com.netease.nim.uikit.business.session.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.CountDownUtil;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.publicmodule.FastChargeUtils;
import com.gallarex.publicmodule.anim.gift.GiftComboUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.data.model.gift.GiftInMsg;
import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.dalretec.modellib.data.model.gift.GiftReward;

import java.util.Collections;
import java.util.List;

/**
 * 赠送礼物对话框
 */
public class SendGiftDialog extends BaseDialogFragment implements BaseDialogFragment.DialogResultListener {

    private TextView gift_name, btn_send_gift, btn_cancel, tv_price;
    private ImageView iv_gift;
    /**
     * num is how many gifts one send carries and is multiplied by the price in the coin check.
     * combo is copied into a new message's multi_amount and pre-incremented on each resend of
     * lastComboGift.
     */
    private int num = 1, combo = 1;
    private TextView btn_send;
    private LinearLayout ll_send_num;
    private UserInfo userInfo;
    private GiftShopListener giftShopListener;
    private String first, second, third;
    /**
     * When this is set, sendGift(true) resends this message with a higher multi_amount instead of
     * building a new one.
     */
    private GiftChatMsg lastComboGift;
    /**
     * send_type is passed straight to NimCustomMsgManager.sendGiftMsg. forward is stored in each
     * message and compared with the recipient's id: a match picks a P2P session, anything else
     * picks Team.
     */
    private String send_type = "user", forward, streamId;
    private MsgUserInfo choseUser;
    private Gift gift;
    private List<String> icons;

    public SendGiftDialog setGiftShopListener(GiftShopListener giftShopListener) {
        this.giftShopListener = giftShopListener;
        return this;
    }

    public SendGiftDialog setSend_type(String send_type) {
        this.send_type = send_type;
        return this;
    }

    public SendGiftDialog setChoseUser(MsgUserInfo choseUser) {
        this.choseUser = choseUser;
        return this;
    }

    public SendGiftDialog setGift(Gift gift) {
        this.gift = gift;
        return this;
    }

    public SendGiftDialog setLastComboGift(GiftChatMsg lastComboGift) {
        this.lastComboGift = lastComboGift;
        return this;
    }

    public SendGiftDialog setCombo(int combo) {
        this.combo = combo;
        return this;
    }

    @Override
    public void onDialogResult(int resultCode, Intent intent) {
        if (intent == null) {
            return;
        }
        switch (resultCode) {
            // Code 2 carries the picked count under "data", defaulting to 1. A value of -1 opens
            // the custom input dialog with this fragment as its listener, so its own code-2 result
            // lands back here.
            case 2:
                ll_send_num.setSelected(false);
                int picked = intent.getIntExtra("data", 1);
                if (picked==-1){
                    new GiftNumInputDialog().setResultListener(SendGiftDialog.this).show(getFragmentManager(), null);
                    break;
                }
                num = picked;
                // This relies on first and third having been set by init. With num 5 the label
                // reads 送, then 5 in the highlight colour, then 个.
                second = "<font color='#F3CC8A'>" + num + "</font>";
                btn_send.setText(Html.fromHtml(first + second + third));
                break;
            case 1:
            case 3:
                ll_send_num.setSelected(false);
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.send_gift_dialog;
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtil.screenWidth - ScreenUtil.dip2px(50);
    }

    public SendGiftDialog setForward(String forward) {
        this.forward = forward;
        return this;
    }
    public SendGiftDialog setIcons(List<String> icons) {
        this.icons = icons;
        return this;
    }
    public SendGiftDialog setStreamId(String streamId) {
        this.streamId = streamId;
        return this;
    }
    @Override
    protected void init() {
        View root = getView();
        userInfo = UserBiz.getUserInfo();
        gift_name = root.findViewById(R.id.gift_name);
        iv_gift = root.findViewById(R.id.iv_gift);
        ll_send_num = root.findViewById(R.id.ll_send_num);
        btn_send = root.findViewById(R.id.btn_send);
        btn_send_gift = root.findViewById(R.id.btn_send_gift);
        btn_cancel = root.findViewById(R.id.btn_cancel);
        gift_name.setText(gift.name);
        tv_price = root.findViewById(R.id.tv_price);
        tv_price.setText(gift.tips);
        root.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ll_send_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts can be changed only for gifts whose animType is "multi" and whose type is
                // not "4". Any other gift keeps num at 1.
                if ("multi".equals(gift.animType) && !"4".equals(gift.type)) {
                    new GiftShopNumDialog().setResultListener(SendGiftDialog.this).show(getFragmentManager(), null);
                } else {
                    ToastUtils.toastMsg("当前礼物暂不支持设置数量");
                }
            }
        });
        btn_send_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes after every tap, whether the send went through or stopped at
                // one of sendGift's checks.
                sendGift(true);
                dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        first = "<font color='#333333'>送</font>";
        second = "<font color='#F3CC8A'>" + num + "</font>";
        third = "<font color='#333333'>个</font>";
        btn_send.setText(Html.fromHtml(first + second + third));
        GlideImageUtil.load(gift.image, iv_gift);

    }

    private void sendGift(boolean clearData) {
        if (choseUser == null) {
            ToastUtils.toastMsg("请选择收礼人~");
            return;
        }
        MyAccount myAccount = PayBiz.getMyAccount();
        if (giftShopListener != null && myAccount != null) PayBiz.upDateGold(myAccount.gold);
        if (clearData && lastComboGift != null) {
            if (notEnoughCoin(myAccount, lastComboGift.info.gift.price)) return;
            // With combo at 1, the resent message carries multi_amount 2 and combo becomes 2, so
            // each further tap raises both by one. The coin check uses the combo gift's price
            // times num.
            lastComboGift.multi_amount = ++combo;
            getReward(myAccount, lastComboGift);
        } else {
            if (gift == null) {
                ToastUtils.toastMsg("请选择礼物~");
                return;
            }
            // Only a limit of exactly "1" allows sending. Otherwise the toast shows the gift's
            // tips, or a default text when the tips are empty.
            if (!"1".equals(gift.limit)) {
                ToastUtils.toastMsg(TextUtils.isEmpty(gift.tips) ? "当前礼物暂不可送" : gift.tips);
                return;
            }
            if (notEnoughCoin(myAccount, gift.price)) return;
            lastComboGift = createGiftChatMsg(myAccount);
            if (lastComboGift == null) return;
        }
        sendAfter(lastComboGift);
    }

    /**
     * 打赏/连击处理
     */
    private void getReward(MyAccount myAccount, GiftChatMsg giftChatMsg) {
        // Rewards are keyed by recipient id and gift id, and the result, possibly null, is stored
        // on the message. A found reward is credited to the local gold at once and then removed,
        // so a later send cannot attach it again.
        GiftReward reward = GiftComboUtil.getInstance().getReward(giftChatMsg.info.toUserInfo.userid, giftChatMsg.info.gift.id);
        giftChatMsg.info.reward = reward;
        if (reward != null) {
            if (myAccount != null) myAccount.gold += reward.gold;
            GiftComboUtil.getInstance().removeReward(reward);
        }
    }

    private void sendAfter(GiftChatMsg giftChatMsg) {
        // A single "multi" gift starts a combo: it is remembered for repeats and a countdown
        // starts. This branch only notifies the listener and does not send through
        // NimCustomMsgManager.
        if ("multi".equals(giftChatMsg.info.gift.animType) && giftChatMsg.info.number == 1) {
            lastComboGift = giftChatMsg;
            CountDownUtil.getInstance().start();
            giftShopListener.onSendGiftMsg(giftChatMsg);
        } else {
            PayBiz.getMyAccount();
            NimCustomMsgManager.sendGiftMsg(giftChatMsg, send_type, forward.equals(choseUser.userid) ? SessionTypeEnum.P2P : SessionTypeEnum.Team);
            giftShopListener.onSendGiftMsg(giftChatMsg);
        }
    }

    /**
     * Deducts the remembered message's cost from the cached gold and stores the result; for
     * example, number 5 at price 20 takes off 100. It expects lastComboGift to have been set by an
     * earlier send.
     */
    public void setBalance() {
        MyAccount myAccount = PayBiz.getMyAccount();
        if (myAccount == null) return;
        myAccount.gold -= lastComboGift.info.number * lastComboGift.info.gift.price;
        PayBiz.upDateGold(myAccount.gold);
    }

    //打包自定义消息
    private GiftChatMsg createGiftChatMsg(MyAccount myAccount) {
        if (userInfo == null) {
            return null;
        }
        GiftChatMsg giftChatMsg = new GiftChatMsg();
        GiftInfo giftInfo = new GiftInfo();
        giftInfo.forward = forward;
        giftInfo.from = userInfo.userid;
        giftInfo.number = num;
        giftInfo.gift = GiftInMsg.from(gift);
        giftInfo.gift.gift_type = gift.gift_type;
        giftInfo.msgUserInfo = MsgUserInfo.from(userInfo);
        // A non-empty icon list replaces the icons copied from the sender's profile. A null or
        // empty list keeps the copied ones.
        if (icons != null&&!icons.isEmpty()) giftInfo.msgUserInfo.icons=icons;
        giftInfo.toUserInfo = choseUser;
        giftInfo.streams_id = streamId;
        giftInfo.to = Collections.singletonList(choseUser.userid);
        giftChatMsg.multi_amount = combo;
        giftChatMsg.type = 100;
        giftChatMsg.info = giftInfo;
        getReward(myAccount, giftChatMsg);
        return giftChatMsg;
    }


    /**
     * 金币不足提醒
     */
    private boolean notEnoughCoin(MyAccount myAccount, int price) {
        boolean flag = false;
        // The cost is price times num, so with price 10 and num 3 a balance of 25 fails: the
        // quick-charge dialog opens and true stops the send. A null account counts as enough coin.
        if (myAccount != null && myAccount.gold < price * num) {
            flag = true;
            FastChargeUtils.getInstance().showFastChargeListDialog(getActivity().getString(R.string.gold_not_enough), "sendgift", "user");
        }
        return flag;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
