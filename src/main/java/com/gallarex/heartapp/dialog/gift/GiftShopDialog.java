/*
 * Shows a full-width gift panel at the bottom of the screen. From it the user picks a gift, a
 * recipient and a quantity, then sends the gift as an instant-message custom message in a
 * one-to-one or group session. A presenter loads the gift categories and the account balance. Each
 * category becomes one pager page, and a page reports taps back through onSelect. After a
 * multi-animation gift is sent singly, the panel enters a combo state: lastComboGift, combo and a
 * shared countdown let the user resend the same message with a rising count until the countdown
 * ends or the gift or recipient changes. Recent recipients are kept most-recent-first in
 * preferences. Coin spending reported by the host is deducted from the locally cached balance.
 */
package com.gallarex.heartapp.dialog.gift;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.base.ViewPagerAdapter;
import com.zenrilin.baselibs.utils.CountDownUtil;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.zenrilin.baselibs.utils.rxbus2.RxBus;
import com.zenrilin.baselibs.utils.rxbus2.Subscribe;
import com.zenrilin.baselibs.utils.rxbus2.ThreadMode;
import com.flyco.tablayout.SlidingTabLayout;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.dialog.ChargePop207Dialog;
import com.gallarex.heartapp.mvp.mvpview.GiftShopMvpView;
import com.gallarex.heartapp.mvp.presenter.GiftShopPresenter;
import com.gallarex.publicmodule.alipay.CloseChargeEvent;
import com.gallarex.publicmodule.module.mine.ChargeCoinActivity;
import com.netease.nim.uikit.business.session.dialog.GiftShopNumDialog;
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
import com.dalretec.modellib.data.model.gift.GiftShopInfo;
import com.dalretec.modellib.util.EffectGiftAnimUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Listens for page taps, countdown ticks and results from the recipient and quantity sub-dialogs
 * it opens. The host must call the chained setters before show, because init reads those fields.
 */
public class GiftShopDialog extends BaseDialogFragment implements GiftShopMvpView, GiftPageItemView.GiftSelectListener, CountDownUtil.CountDownListener, BaseDialogFragment.DialogResultListener {

    @BindView(R.id.rl_wrap)
    RelativeLayout rl_wrap;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tl_tab)
    SlidingTabLayout tl_tab;
    @BindView(R.id.iv_rec)
    ImageView iv_rec;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.iv_gift_select)
    ImageView iv_gift_select;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.btn_num)
    TextView btn_num;
    @BindView(R.id.btn_combo)
    View btn_combo;
    @BindView(R.id.ll_send)
    View ll_send;
    @BindView(R.id.ll_rec_user)
    LinearLayout ll_rec_user;
    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * Host callback. getSpend returns the host's running total of coins spent, onSendGiftMsg is
     * called after each send, and onGiftDismiss receives the combo message when the panel closes.
     * It is cleared in onDestroy.
     */
    private GiftShopListener giftShopListener;

    @Override
    protected int getDialogWidth() {
        return ScreenUtil.screenWidth;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration check avoids registering twice if onCreate runs again on the same
        // instance.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
    }

    /**
     * Any CloseChargeEvent posted on the bus closes this panel. It is delivered on the main
     * thread, so dismiss is safe to call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(CloseChargeEvent event) {
        dismiss();
    }

    @Override
    protected void init() {
        userInfo = UserBiz.getUserInfo();
        presenter = new GiftShopPresenter(this);
        // Recent recipients are read from a per-club key formatted with forward when isClub is
        // set, otherwise from one shared team key. dealRecordUser writes back to the same key.
        sendRecord = GsonUtils.gson2List(isClub ? PropertiesUtil.getInstance().getString(String.format(PropertiesUtil.SpKey.CLUB_COMBO_USER.text, forward), "") : PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.LAST_TEAM_USER, ""), MsgUserInfo.class);

        //user、call 场景下不可切换收礼人
        if ("user".equals(scene) || "call".equals(scene)) {
            ll_rec_user.setClickable(false);
        } else {
            ll_rec_user.setClickable(true);
            // With no preset recipient, the most recent recipient is reused only if the pending
            // combo targeted exactly that one user. For example, a combo sent to ["42"] with
            // sendRecord[0].userid "42" makes user 42 the recipient.
            if (choseUser == null) {
                if (lastComboGift != null && sendRecord != null) {
                    if (lastComboGift.info.to.equals(Collections.singletonList(sendRecord.get(0).userid))) {
                        choseUser = sendRecord.get(0);
                    }
                }
            } else if (lastComboGift != null && !lastComboGift.info.to.equals(Collections.singletonList(choseUser.userid))) {
                lastComboGift = null;
            }
            initNickList();
        }
        adapter = new ViewPagerAdapter();
        pager.setAdapter(adapter);
        // Unregistered in onDismiss. Ticks drive tv_time and the finish ends the combo.
        CountDownUtil.getInstance().addCountDownListener(this);

        if (choseUser != null && lastComboGift != null && lastComboGift.info.to.equals(Collections.singletonList(choseUser.userid))) {
            // Resuming a combo continues its count, so the next combo send increments from the
            // restored multi_amount instead of starting again at 1.
            combo = lastComboGift.multi_amount;
            showComboBtn();
        } else {
            lastComboGift = null;
        }
        setReceiveUser();
        presenter.getInitData(scene, choseUser != null ? choseUser.userid : null);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        UserInfo userInfo = UserBiz.getUserInfo();
        // Effect-gift assets are pre-cached only when is_pay is "1" and gender is 1. Every other
        // user opens the panel without this step.
        if ("1".equals(userInfo.realmGet$is_pay()) && userInfo.realmGet$gender() == 1) {
            EffectGiftAnimUtil.newGetGiftCache();
        }
        super.show(manager, tag);
    }

    private void initNickList() {
        tv_nick.setText("选择送礼对象");
    }

    private void setReceiveUser() {
        if (choseUser == null) return;
        tv_nick.setText(choseUser.nickname);
        GlideImageUtil.loadCircle(choseUser.avatar, iv_rec);
        iv_rec.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }

    @OnClick({R.id.v_empty, R.id.ll_rec_user, R.id.tv_balance, R.id.btn_send, R.id.btn_combo, R.id.btn_num})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_empty:
                dismiss();
                break;
            case R.id.ll_rec_user:
                tv_nick.setSelected(true);
                // The picked recipient, or a cancel, comes back through onDialogResult. The
                // sub-dialog receives sendRecord so it can list recent recipients.
                new GiftShopUserDialog()
                        .setClub(isClub)
                        .setForward(forward)
                        .setSendRecord(sendRecord)
                        .setUserInfo(userInfo)
                        .setResultListener(this)
                        .show(getFragmentManager(), null);
                break;
            case R.id.tv_balance:
                Intent it = new Intent(getActivity(), ChargeCoinActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                break;
            case R.id.btn_send:  //发送
                sendGift(false);
                break;
            case R.id.btn_combo:  //连送
                sendGift(true);
                break;
            case R.id.btn_num://选择礼物数量
                if (selectedGift == null) {
                    ToastUtils.toastMsg("请先选择礼物");
                    return;
                }
                // Quantity can be chosen only for gifts with animType "multi" whose type is not
                // "4". Every other gift is sent with the current num.
                if ("multi".equals(selectedGift.realmGet$animType()) && !"4".equals(selectedGift.realmGet$type())) {
                    btn_num.setSelected(true);
                    new GiftShopNumDialog().setResultListener(this).show(getFragmentManager(), null);
                } else {
                    ToastUtils.toastMsg("当前礼物暂不支持设置数量");
                }
                break;
        }
    }

    /**
     * Checks run in this order: a recipient is required, the cached balance is synced with the
     * host's spend, then either the combo is resent or a new message is built for the selected
     * gift.
     */
    private void sendGift(boolean isCombo) {
        if (choseUser == null) {
            ToastUtils.toastMsg("请选择收礼人~");
            return;
        }
        MyAccount myAccount = PayBiz.getMyAccount();
        if (giftShopListener != null) {
            int spend = giftShopListener.getSpend();
            // Only the increase since the last sync is deducted. For example, a stored spend of
            // 100 and a host spend of 150 take 50 coins off the cached gold and raise the stored
            // spend to 150. A lower host value changes nothing.
            if (spend > this.spend && myAccount != null) {
                myAccount.realmSet$gold(myAccount.realmGet$gold() - (spend - this.spend));
                this.spend = spend;
                PayBiz.upDateGold(myAccount.realmGet$gold());
            }
        }
        if (isCombo && lastComboGift != null) {
            // The cost is price times num. For example, a price of 10 with num 2 needs at least 20
            // gold.
            if (notEnoughCoin(myAccount, lastComboGift.info.gift.realmGet$price())) return;
            // The same message object is resent with multi_amount raised by one on each press, so
            // receivers see 2, 3, 4 and so on.
            lastComboGift.multi_amount = ++combo;
            // The message goes to a one-to-one session when forward equals the recipient's userid,
            // and to a group session otherwise.
            NimCustomMsgManager.sendGiftMsg(lastComboGift, scene, forward.equals(choseUser.userid) ? SessionTypeEnum.P2P : SessionTypeEnum.Team);
            sendAfter(lastComboGift);
        } else {
            if (selectedGift == null) {
                ToastUtils.toastMsg("请选择礼物~");
                return;
            }
            //判断礼物是否限制可送人群
            if (!"1".equals(selectedGift.realmGet$limit())) {
                // When the gift's limit is not "1", the gift's own tips text is shown if it has
                // one, otherwise a generic message.
                ToastUtils.toastMsg(TextUtils.isEmpty(selectedGift.realmGet$tips()) ? "当前礼物暂不可送" : selectedGift.realmGet$tips());
                return;
            }
            // Backpack gifts are paid from stock, not coins, so they skip the balance check. Their
            // stock string must be at least num; for example, stock "3" with num 5 is rejected.
            if (!"backpack".equals(selectedGift.realmGet$gift_type()) && notEnoughCoin(myAccount, selectedGift.realmGet$price())) return;
            if ("backpack".equals(selectedGift.realmGet$gift_type())) {
                int store = Integer.parseInt(selectedGift.realmGet$number());
                if (num > store) {
                    ToastUtils.toastMsg("礼物库存数量不足");
                    return;
                }
            }
            createGiftChatMsg();
        }
    }

    /**
     * A null account counts as enough coins. When the balance is short, the charge popup opens
     * anchored to the pager and the caller stops.
     */
    private boolean notEnoughCoin(MyAccount myAccount, int spend) {
        if (myAccount != null && myAccount.realmGet$gold() < spend * num) {
            new ChargePop207Dialog().initWithParentView(pager, getContext());
            return true;
        }
        return false;
    }

    /**
     * Moves the current recipient to the front of the recent list, dropping its earlier entry with
     * the same userid, then saves the whole list as JSON.
     */
    private void dealRecordUser() {
        if (choseUser == null) return;
        if (sendRecord == null) sendRecord = new ArrayList<>();
        MsgUserInfo userInfo = null;
        if (!sendRecord.isEmpty()) {
            for (int i = 0; i < sendRecord.size(); i++) {
                if (choseUser.userid.equals(sendRecord.get(i).userid)) {
                    userInfo = sendRecord.get(i);
                }
            }
        }

        if (userInfo != null) {
            sendRecord.remove(userInfo);
            sendRecord.add(0, choseUser);
        } else {
            sendRecord.add(0, choseUser);
        }
        if (isClub){
            PropertiesUtil.getInstance().setString(String.format(PropertiesUtil.SpKey.CLUB_COMBO_USER.text, forward), GsonUtils.gson2String(sendRecord));
        }else {
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.LAST_TEAM_USER, GsonUtils.gson2String(sendRecord));
        }
    }

    /**
     * Conversation id. Comparing it with the recipient's userid chooses between a one-to-one and a
     * group session, and it also formats the club preference key.
     */
    private String forward;
    private String streamId;
    private String scene = "user";
    private UserInfo userInfo;
    private Gift selectedGift;
    private MsgUserInfo choseUser;
    /**
     * Number of gifts per send. It starts at 1 and is reset to 1 whenever a combo ends because a
     * different gift was picked.
     */
    private int num = 1;
    private GiftChatMsg lastComboGift;
    /**
     * Running combo count. hiddenCombo resets it to 1, so a fresh send goes out with multi_amount
     * 1.
     */
    private int combo = 1;
    /**
     * Baseline of the host's spend already deducted from the cached balance.
     */
    private int spend; //已经花费的

    /**
     * Builds a new gift message from the selected gift, the sender's profile and the recipient.
     * Nothing is sent when the local user profile is null. The recipient list always holds exactly
     * one userid, which is what the combo checks elsewhere compare against.
     */
    private void createGiftChatMsg() {
        if (userInfo == null) return;
        GiftChatMsg msg = new GiftChatMsg();
        GiftInfo giftInfo = new GiftInfo();
        giftInfo.forward = forward;
        giftInfo.from = userInfo.realmGet$userid();
        giftInfo.number = num;
        giftInfo.gift = GiftInMsg.from(selectedGift);
        giftInfo.gift.realmSet$bid(selectedGift.realmGet$bid());
        giftInfo.gift.realmSet$gift_type(selectedGift.realmGet$gift_type());
        giftInfo.msgUserInfo = MsgUserInfo.from(userInfo);
        // Extra icons are attached to the sender's info only when non-empty. Otherwise the
        // profile's own value stays.
        if (icons != null && !icons.isEmpty()) giftInfo.msgUserInfo.icons = icons;
        giftInfo.toUserInfo = choseUser;
        giftInfo.streams_id = streamId;
        giftInfo.to = Collections.singletonList(choseUser.userid);
        msg.multi_amount = combo;
        msg.info = giftInfo;
        msg.type = 100;
        NimCustomMsgManager.sendGiftMsg(msg, scene, forward.equals(choseUser.userid) ? SessionTypeEnum.P2P : SessionTypeEnum.Team);
        sendAfter(msg);
    }

    /**
     * Runs after every send: it records the recipient, refreshes the balance label, arms the
     * combo, notifies the host, then updates backpack stock.
     */
    private void sendAfter(GiftChatMsg msg) {
        dealRecordUser();
        GiftInfo info = msg.info;
        setBalance();
        //多倍礼物 且数量为1
        if ("multi".equals(info.gift.realmGet$animType()) && info.number == 1) {
            lastComboGift = msg;
            CountDownUtil.getInstance().start();
            showComboBtn();
        }
        if (giftShopListener != null) giftShopListener.onSendGiftMsg(msg);
        if (selectedGift != null && "backpack".equals(msg.info.gift.realmGet$gift_type())) {
            // Looks for the page titled "背包" and lowers the selected gift's stock by the number
            // sent. For example, stock 3 minus 1 leaves "2" and refreshes the page, while stock 1
            // minus 1 removes the gift, clears the selection and ends the combo.
            for (View v : adapter.getDataList()) {
                GiftPageItemView view = (GiftPageItemView) v;
                if ("背包".equals(view.category_name)) {
                    int store = Integer.parseInt(selectedGift.realmGet$number());
                    int newStore = store - msg.info.number;
                    if (newStore <= 0) {
                        List<Gift> packageGifts = new ArrayList<>();
                        packageGifts.add(selectedGift);
                        view.giftDeleteListener.onGiftDelete(packageGifts);   //背包礼物若送完 则删除该礼物
                        selectedGift = null;
                        hiddenCombo(); //隐藏连送按钮
                    } else {
                        selectedGift.realmSet$number(String.valueOf(newStore));
                        view.giftDeleteListener.refreshData();  //更新背包礼物数量
                    }
                    break;
                }
            }
        }
    }

    /**
     * Swaps the send area for the combo button. The send area becomes INVISIBLE, not GONE, so the
     * layout keeps its space. lastComboGift must be set before this is called.
     */
    private void showComboBtn() {
        btn_combo.setVisibility(View.VISIBLE);
        ll_send.setVisibility(View.INVISIBLE);
        GlideImageUtil.load(lastComboGift.info.gift.realmGet$src(), iv_gift_select, ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    public void hiddenCombo() {

        btn_combo.setVisibility(View.GONE);
        ll_send.setVisibility(View.VISIBLE);
        combo = 1;
        lastComboGift = null;
    }

    /**
     * Seeds the spend baseline so that only spending after this value is deducted from the cached
     * balance.
     */
    public GiftShopDialog setSpend(int spend) {
        this.spend = spend;
        return this;
    }

    /**
     * Lets the host restore a combo it received from onGiftDismiss. init keeps it only when the
     * recipient matches its target.
     */
    public GiftShopDialog setLastComboGift(GiftChatMsg lastComboGift) {
        this.lastComboGift = lastComboGift;
        return this;
    }

    public GiftShopDialog setScene(String scene) {
        this.scene = scene;
        return this;
    }

    public GiftShopDialog setGiftShopListener(GiftShopListener giftShopListener) {
        this.giftShopListener = giftShopListener;
        return this;
    }

    public GiftShopDialog setReceiveUser(MsgUserInfo receiveUser) {
        this.choseUser = receiveUser;
        return this;
    }

    public GiftShopDialog setStreamId(String streamId) {
        this.streamId = streamId;
        return this;
    }

    public GiftShopDialog setForward(String forward) {
        this.forward = forward;
        return this;
    }

    private GiftShopPresenter presenter;

    @Override
    protected boolean cancelOutside() {
        return true;
    }

    @Override
    protected int getDialogStyle() {
        return 0;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (giftShopListener != null) {
            giftShopListener.onGiftDismiss(lastComboGift);
        }
        CountDownUtil.getInstance().removeCountDownListener(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_gift_shop;
    }

    private ViewPagerAdapter adapter;

    @Override
    public void getGiftInfoSuccess(List<GiftShopInfo> list) {
        // If the list is empty or the activity is finishing, the pager is left with no pages.
        if (getActivity() == null || getActivity().isFinishing() || list == null || list.isEmpty()) {
            return;
        }
        List<View> itemList = new ArrayList<>();
        List<String> title = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            GiftPageItemView itemView = new GiftPageItemView(getActivity());
            // Each page is given its index so that onSelect can report which page the tapped gift
            // belongs to.
            itemView.refreshGiftList(list.get(i).gift_list, i, list.get(i).category_name);
            itemView.setSelectListener(this);
            itemList.add(itemView);
            title.add(list.get(i).category_name);
        }
        adapter.setData(itemList, title);
        tl_tab.setViewPager(pager);
    }

    /**
     * Position of the previously highlighted gift, so its highlight can be cleared when another
     * gift is tapped. Both start at page 0, item 0.
     */
    private int lastPagerSelectIndex;
    private int lastItemSelectIndex;

    @Override
    public void onSelect(Gift gift, int pagerIndex, int itemIndex) {
        List<View> list = adapter.getDataList();
        // A combo ends with an end message when the new gift's id differs from the combo gift's
        // id. It also ends when the new gift has a non-empty bid that differs from the combo
        // gift's bid.
        if (lastComboGift != null && !gift.realmGet$id().equals(lastComboGift.info.gift.realmGet$id())) {
            NimCustomMsgManager.sendComboEndMsg(lastComboGift);
            lastComboGift = null;
            hiddenCombo();
            num = 1;
        }
        if (lastComboGift != null && !TextUtils.isEmpty(gift.realmGet$bid()) && !gift.realmGet$bid().equals(lastComboGift.info.gift.realmGet$bid())) {
            NimCustomMsgManager.sendComboEndMsg(lastComboGift);
            lastComboGift = null;
            hiddenCombo();
            num = 1;
        }
        // The previous highlight is cleared before the new position is stored. This works even
        // across pages, because each page view stays in the adapter.
        GiftPageItemView lastItemView = (GiftPageItemView) list.get(lastPagerSelectIndex);
        lastItemView.clearSelectGift(lastItemSelectIndex);
        selectedGift = gift;
        lastPagerSelectIndex = pagerIndex;
        lastItemSelectIndex = itemIndex;
    }

    @Override
    public void getFriendListFail(String msg) {

    }

    public void setBalance() {
        MyAccount myAccount = PayBiz.getMyAccount();
        // The label is written only while the panel is open, because this can run after a send has
        // already closed the view.
        if (!dismissed && myAccount != null) tv_balance.setText(getString(R.string.format_rest_money_coin, String.valueOf(myAccount.realmGet$gold())));
    }

    @Override
    public void getAccountSuccess(MyAccount myAccount) {
        if (myAccount != null) {
            if (giftShopListener != null) spend = giftShopListener.getSpend();
            // The host's spend is subtracted from the fetched balance, and the result is clamped
            // at zero. For example, 80 gold with a spend of 100 shows 0.
            if (myAccount.realmGet$gold() >= spend) myAccount.realmSet$gold(myAccount.realmGet$gold() - spend);
            else myAccount.realmSet$gold(0);
            PayBiz.upDateGold(myAccount.realmGet$gold());
            if (!dismissed) tv_balance.setText(getString(R.string.format_rest_money_coin, String.valueOf(myAccount.realmGet$gold())));
        }
    }

    @Override
    public void getFriendListSuccess(List<MsgUserInfo> list) {

    }

    @Override
    public void onTipMsg(int msg) {

    }

    @Override
    public void onCountDownTicks(long ticks) {
        // The countdown ticks are shown directly as the combo's remaining time.
        tv_time.setText(String.valueOf(ticks));
    }

    @Override
    public void onCountDownFinish() {
        hiddenCombo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bus registration from onCreate is released here, and the listener is dropped so the
        // host is not held.
        RxBus.getDefault().unregister(this);
        if (giftShopListener != null) giftShopListener = null;
    }

    /**
     * Recent recipients, most recent first. It stays null when nothing has been stored and is
     * created on the first send.
     */
    private List<MsgUserInfo> sendRecord;

    @Override
    public void onDialogResult(int requestCode, Intent data) {
        // Results with no data are ignored, so the selected highlight on the nickname or the
        // quantity button stays set.
        if (data == null) return;
        switch (requestCode) {
            case 1:  //更换收礼人
                tv_nick.setSelected(false);
                choseUser = (MsgUserInfo) data.getSerializableExtra("data");
                // Switching to a recipient other than the combo's target sends the combo-end
                // message and ends the combo.
                if (lastComboGift != null && !lastComboGift.info.to.equals(Collections.singletonList(choseUser.userid))) {
                    NimCustomMsgManager.sendComboEndMsg(lastComboGift);
                    lastComboGift = null;
                    hiddenCombo();
                }
                setReceiveUser();
                break;
            case 2:   //礼物数量
                btn_num.setSelected(false);
                int value = data.getIntExtra("data", 1);
                // A value of -1 opens free-form number entry. That dialog reports back here too,
                // so num is set on its next result.
                if (value == -1) {
                    new GiftNumInputDialog().setResultListener(this).show(getFragmentManager(), null);
                    return;
                }
                num = value;
                btn_num.setText(String.valueOf(num));
                break;
            case 3:   //取消
                tv_nick.setSelected(false);
                btn_num.setSelected(false);
                break;
        }
    }

    private List<String> icons;
    /**
     * Chooses the per-club preference key for recent recipients instead of the shared team key.
     */
    private boolean isClub=false;

    public GiftShopDialog setIcons(List<String> icons) {
        this.icons = icons;
        return this;
    }

    public GiftShopDialog isClub(boolean club) {
        isClub = club;
        return this;
    }
}
