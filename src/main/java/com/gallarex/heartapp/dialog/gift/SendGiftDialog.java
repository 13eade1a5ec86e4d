/*
 * Confirms sending one gift to a chosen user, and also handles repeat (combo) sends of the
 * previous gift. init reads the gift set beforehand and wires the count picker, send and cancel
 * buttons. Sending checks the coin balance, builds or reuses a GiftChatMsg, and claims any pending
 * combo reward. It then deducts the cost locally and hands the message to giftShopListener. Result
 * codes from the number dialogs come back through onDialogResult and update num and the send
 * label.
 */
package com.gallarex.heartapp.dialog.gift;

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
import com.gallarex.heartapp.R;
import com.gallarex.publicmodule.FastChargeUtils;
import com.gallarex.publicmodule.anim.gift.GiftComboUtil;
import com.netease.nim.uikit.business.session.dialog.GiftShopNumDialog;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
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

public class SendGiftDialog extends BaseDialogFragment implements
        BaseDialogFragment.DialogResultListener {
    /**
     * Must be set before show, because init dereferences it without a check.
     */
    private Gift gift;
    private MsgUserInfo choseUser;
    private ImageView iv_gift;
    private LinearLayout ll_send_num;
    private TextView gift_name;
    private TextView tv_price;
    /**
     * num is the count sent per message. combo is the running repeat count copied into
     * multi_amount.
     */
    private int num = 1;
    private int combo = 1;
    private UserInfo userInfo;
    private GiftShopListener giftShopListener;
    private String forward;
    private String streamId;
    private List<String> icons;
    /**
     * The message last sent. When it is present, a send repeats it as a combo instead of building
     * a new message.
     */
    private GiftChatMsg lastComboGift;
    private TextView btn_send;
    /**
     * These three HTML fragments make up the send label. Only second changes when num changes.
     */
    private String first;
    private String second;
    private String third;
    private TextView btn_send_gift;
    private TextView btn_cancel;

    public SendGiftDialog() {
    }

    @Override
    public void onDialogResult(int result, Intent dialogData) {
        // A null Intent is ignored for every code, so the count selection is left as it is.
        if (dialogData == null) {
            return;
        }
        switch (result) {
            case 1:
                ll_send_num.setSelected(false);
                break;
            case 2:
                ll_send_num.setSelected(false);
                // A missing extra defaults to 1. -1 asks for a custom amount: num keeps its value until
                // GiftNumInputDialog reports back through this same listener with code 2.
                int picked = dialogData.getIntExtra("data", 1);
                if (picked == -1) {
                    new GiftNumInputDialog()
                            .setResultListener(this)
                            .show(getFragmentManager(),
                                    null);
                    return;
                } else {
                    num = picked;
                    second = "<font color='#F3CC8A'>" + num + "</font>";
                    btn_send.setText(Html.fromHtml(first + second + third));
                }
                break;
            case 3:
                ll_send_num.setSelected(false);
                break;
        }
    }

    @Override
    protected int getDialogWidth() {
        // Dialog width is the screen width minus 50 dp of margin.
        return ScreenUtil.screenWidth - ScreenUtil.dip2px(50);
    }

    public SendGiftDialog setGiftShopListener(GiftShopListener giftShopListener) {
        this.giftShopListener = giftShopListener;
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
    protected int getLayoutID() {
        return R.layout.send_gift_dialog;
    }

    @Override
    protected void init() {
        View view = getView();
        // Read here because createGiftChatMsg returns null without it, and in that case nothing is
        // sent.
        userInfo = UserBiz.getUserInfo();
        gift_name = view.findViewById(R.id.gift_name);
        iv_gift = view.findViewById(R.id.iv_gift);
        ll_send_num = view.findViewById(R.id.ll_send_num);
        btn_send = view.findViewById(R.id.btn_send);
        btn_send_gift = view.findViewById(R.id.btn_send_gift);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        gift_name.setText(gift.realmGet$name());
        tv_price = view.findViewById(R.id.tv_price);
        tv_price.setText(gift.realmGet$tips());

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ll_send_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count picker opens only for gifts whose animType is "multi" and whose type
                // is not "4". Every other gift shows a toast instead.
                if ("multi".equals(gift.realmGet$animType())
                        && !("4".equals(gift.realmGet$type()))) {
                    new GiftShopNumDialog()
                            .setResultListener(SendGiftDialog.this)
                            .show(getFragmentManager(),
                                    null);
                    return;
                }
                ToastUtils.toastMsg(
                        "当前礼物暂不支持设置数量");
            }
        });


        // The dialog closes even when sendGift stops early, for example with no recipient or too
        // few coins.
        btn_send_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift(true);
                dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The label renders as "送", then num in a highlight colour, then "个". For num 1 it reads
        // 送1个.
        first = "<font color='#333333'>送</font>";
        second = "<font color='#F3CC8A'>" + num + "</font>";
        third = "<font color='#333333'>个</font>";
        btn_send.setText(Html.fromHtml(first + second + third));
        GlideImageUtil.load(gift.realmGet$image(), iv_gift);

    }

    private void sendGift(boolean isSwitch) {
        // A recipient is required for both the combo and the new-message paths.
        if (choseUser == null) {
            ToastUtils.toastMsg("请选择收礼人~");
            return;
        }
        GiftChatMsg chatMsg;
        MyAccount myAccount = PayBiz.getMyAccount();
        // The stored gold is pushed through PayBiz before any check, but only when a listener and
        // an account both exist.
        if (giftShopListener != null && myAccount != null) {
            PayBiz.upDateGold(myAccount.realmGet$gold());
        }
        // Repeat path: it checks the balance against the previous gift's price times the current
        // num, then bumps combo and reuses the same message object.
        if (isSwitch && lastComboGift != null) {
            if (notEnoughCoin(myAccount, lastComboGift.info.gift.realmGet$price())) {
                return;
            }
            // If combo is 1 it becomes 2, and that is written into the reused message's
            // multi_amount.
            combo++;
            lastComboGift.multi_amount = combo;
            getReward(myAccount, lastComboGift);
            chatMsg = lastComboGift;
        } else {
            if (gift == null) {
                ToastUtils.toastMsg("请选择礼物~");
                return;
            }
            // Only a limit of "1" allows sending. Otherwise the gift's tips text, or a default
            // message, explains why it is blocked.
            if (!"1".equals(gift.realmGet$limit())) {
                ToastUtils.toastMsg(TextUtils.isEmpty(gift.realmGet$tips()) ? "当前礼物暂不可送" :
                        gift.realmGet$tips());
                return;
            }
            if (notEnoughCoin(myAccount, gift.realmGet$price())) {
                return;
            }
            // Null here means no logged-in userInfo, and the send is abandoned silently.
            chatMsg = createGiftChatMsg(myAccount);
            if (chatMsg == null) {
                return;
            }
            lastComboGift = chatMsg;
        }

        //设置之后的动作
        sendAfter(chatMsg);
    }

    /**
     * Looks up a pending reward for this recipient and gift, attaches it to the message, and
     * credits its gold to the local account.
     */
    private void getReward(MyAccount myAccount, GiftChatMsg lastComboGift) {
        GiftReward reward = GiftComboUtil.getInstance().getReward(lastComboGift.info.toUserInfo.userid,
                lastComboGift.info.gift.realmGet$id());
        lastComboGift.info.reward = reward;
        if (reward != null) {
            if (myAccount != null) myAccount.realmSet$gold(myAccount.realmGet$gold() + reward.realmGet$gold());
            // Removing the reward after crediting it stops the next combo from claiming the same
            // reward again.
            GiftComboUtil.getInstance().removeReward(reward);
        }
    }

    /**
     * Deducts the cost first, then restarts the countdown when the conditions below hold, and
     * finally delivers the message.
     */
    private void sendAfter(GiftChatMsg chatMsg) {
        setBalance();
        // Only "multi" gifts sent one at a time start the combo countdown; every gift reaches
        // giftShopListener.
        if ("multi".equals(chatMsg.info.gift.realmGet$animType()) && chatMsg.info.number == 1) {
            lastComboGift = chatMsg;
            CountDownUtil.getInstance().start();
        }
        if (giftShopListener != null) {
            giftShopListener.onSendGiftMsg(chatMsg);
        }
    }

    /**
     * Assumes lastComboGift is set. Both paths in sendGift assign it before reaching here. The
     * deduction is number times price: 3 gifts at 10 each lower gold by 30, and the new value is
     * pushed through PayBiz.
     */
    public void setBalance() {
        MyAccount myAccount = PayBiz.getMyAccount();
        if (myAccount == null) return;
        myAccount.realmSet$gold(myAccount.realmGet$gold() - lastComboGift.info.number * lastComboGift.info.gift.realmGet$price());
        PayBiz.upDateGold(myAccount.realmGet$gold());
    }

    /**
     * Builds a message from the sender's profile, the current num and combo, and the selected
     * gift, addressed to choseUser only.
     */
    private GiftChatMsg createGiftChatMsg(MyAccount myAccount) {
        if (userInfo == null) {
            return null;
        }
        GiftChatMsg chatMsg = new GiftChatMsg();
        GiftInfo info = new GiftInfo();
        info.forward = forward;
        info.from = userInfo.realmGet$userid();
        info.number = num;
        info.gift = GiftInMsg.from(gift);
        info.gift.realmSet$gift_type(gift.realmGet$gift_type());
        info.msgUserInfo = MsgUserInfo.from(userInfo);
        if (icons != null && !icons.isEmpty()) {
            info.msgUserInfo.icons = icons;
        }
        info.toUserInfo = choseUser;
        info.streams_id = streamId;
        // The recipient list always holds exactly one id, the chosen user's.
        info.to = Collections.singletonList(choseUser.userid);
        chatMsg.multi_amount = combo;
        chatMsg.type = 100;
        chatMsg.info = info;
        getReward(myAccount, chatMsg);
        return chatMsg;
    }


    /**
     * 金币不足
     *
     * @param myAccount
     * @param price
     * @return
     */
    private boolean notEnoughCoin(MyAccount myAccount, int price) {
        // The check fails only when an account exists and gold is below price times num. With a
        // price of 10 and num 5, gold 40 opens the quick-charge dialog and returns true. With no
        // account the check passes.
        if (myAccount != null && myAccount.realmGet$gold() < price * num) {
            FastChargeUtils.getInstance().showFastChargeListDialog(
                    getActivity().getString(R.string.gold_not_enough), "sendgift",
                    "user");
            return true;
        }
        return false;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Adds nothing to the base dismissal, so no result code is reported when this dialog
        // closes.
        super.onDismiss(dialog);
    }
}
