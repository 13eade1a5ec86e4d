/*
 * Shows a bottom-anchored gift dialog with a tabbed pager of gift categories and a horizontal list
 * of recipients, and sends the chosen gift to the selected users as custom chat messages. The
 * builder setters must run before show, because init reads targetUsers, creates the presenter,
 * starts the load of account and gift data, and registers with the shared countdown. The presenter
 * answers through getAccountSuccess, which stores the balance, and getGiftInfoSuccess, which
 * builds one page per category; pages report picks through onSelect. sendGift checks recipients,
 * forward and balance, then builds one GiftChatMsg per selected user, sends it as P2P or Team, and
 * deducts the price locally. A "multi" gift sent to a single recipient enters combo mode:
 * lastComboGift and combo hold the state, the combo button replaces send, and the countdown's
 * finish or any change of gift or recipient calls hiddenCombo to leave it.
 */
package com.gallarex.heartapp.agroom.view;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.base.ViewPagerAdapter;
import com.zenrilin.baselibs.utils.CountDownUtil;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.agroom.adapter.GiftDialogUserAdapter;
import com.gallarex.heartapp.dialog.ChargePop207Dialog;
import com.gallarex.heartapp.dialog.gift.GiftPageItemView;
import com.gallarex.heartapp.mvp.mvpview.GiftDialogMvpView;
import com.gallarex.heartapp.mvp.presenter.GiftDialogPresenter;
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
import com.dalretec.modellib.data.model.live.agroom.GiftDialogUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 礼物弹窗
 */

public class GiftDialog extends BaseDialogFragment implements GiftDialogMvpView, CountDownUtil.CountDownListener,
		GiftPageItemView.GiftSelectListener {

	public interface GiftConstant {
		int GIFT_NUM_PER_PAGE = 8;
	}

	@BindView(R.id.tv_balance)
	TextView tv_balance;
	@BindView(R.id.pager)
	ViewPager pager;
	@BindView(R.id.tl_tab)
	TabLayout tl_tab;
	@BindView(R.id.btn_send)
	TextView btnSend;
	@BindView(R.id.btn_combo)
	View btn_combo;
	@BindView(R.id.iv_gift_select)
	ImageView iv_gift_select;
	@BindView(R.id.rv_target)
	RecyclerView rv_target;
	@BindView(R.id.iv_all)
	ImageView iv_all;
	@BindView(R.id.tv_all)
	TextView tv_all;
	@BindView(R.id.cl_user_all)
	ConstraintLayout cl_user_all;
	@BindView(R.id.tv_time)
	TextView tv_time;


	/**
	 * Null until getAccountSuccess delivers an account; while null, isEnoughCoin lets every send
	 * through and sendAfter skips the local deduction.
	 */
	private MyAccount mMyAccount;

	private GiftDialogPresenter presenter;

	/**
	 * Set only by onSelect; while null, a normal send stops with a toast.
	 */
	private Gift selectedGift;

	private ViewPagerAdapter pagerAdapter;

	/**
	 * The same list is handed to userAdapter, so the selected flags toggled in the click handlers
	 * change these entries in place.
	 */
	private List<GiftDialogUser> targetUsers;

	private GiftDialogUserAdapter userAdapter;

	private String streamId;

	/**
	 * Both indices start at 0, so the first onSelect clears item 0 on page 0 before it records the
	 * real pick.
	 */
	private int lastPagerSelectIndex; // 上次所选-界面左右的index
	private int lastItemSelectIndex; // 上次所选-界面内礼物的index

	/**
	 * Non-null means combo mode is active; sendComboEndMsg clears it.
	 */
	private GiftChatMsg lastComboGift; // 上次发送的礼物实体
	/**
	 * Starts at 1 and is raised before each combo send, so the first combo tap sends multi_amount
	 * 2; hiddenCombo resets it to 1.
	 */
	private int combo = 1;

	private GiftShopListener shopListener;
	/**
	 * When this is empty, sendGift refuses to send.
	 */
	private String forward; // 转发目标，与收礼人 id 相同时按单聊发送

	/**
	 * When non-empty, these replace the icons in the sender info of each outgoing gift message.
	 */
	private List<String> icons;

	/**
	 * Each setter returns this, so the calls can be chained before show.
	 */
	public GiftDialog setShopListener(GiftShopListener shopListener) {
		this.shopListener = shopListener;
		return this;
	}

	public GiftDialog setTargetUsers(List<GiftDialogUser> users) {
		this.targetUsers = users;
		return this;
	}

	public GiftDialog setStreamId(String streamId) {
		this.streamId = streamId;
		return this;
	}

	public GiftDialog setForward(String forward) {
		this.forward = forward;
		return this;
	}

	public GiftDialog setCallback(DialogResultListener listener) {
		setResultListener(listener);
		return this;
	}

	public GiftDialog setIcons(List<String> icons) {
		this.icons = icons;
		return this;
	}

	public GiftDialog setLastComboGift(GiftChatMsg lastComboGift) {
		this.lastComboGift = lastComboGift;
		return this;
	}

	public void show(FragmentActivity activity) {
		show(activity.getSupportFragmentManager(), null);
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.dialog_gift;
	}

	@Override
	protected int getGravity() {
		return Gravity.BOTTOM;
	}

	@Override
	protected int getDialogStyle() {
		return 0;
	}

	@Override
	protected int getDialogWidth() {
		// The dialog spans the full screen width.
		return ScreenUtil.screenWidth;
	}

	@Override
	protected void init() {
		presenter = new GiftDialogPresenter(this);
		// Paired with the removal in onDismiss, so countdown ticks stop reaching this dialog after
		// it closes.
		CountDownUtil.getInstance().addCountDownListener(this);
		if (targetUsers != null) {
			rv_target.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
			userAdapter = new GiftDialogUserAdapter();
			SimpleItemAnimator animator = (SimpleItemAnimator) rv_target.getItemAnimator();
			// Turns off change animations, so the setData call that toggles one recipient redraws
			// the row without a cross-fade.
			animator.setSupportsChangeAnimations(false);
			userAdapter.setOnItemClickListener(userItemClick);
			rv_target.setAdapter(userAdapter);
			userAdapter.setNewData(targetUsers);
			// The select-all row appears only with two or more recipients.
			cl_user_all.setVisibility(targetUsers.size() > 1 ? View.VISIBLE : View.GONE);
			if (targetUsers.size() > 0) {
				// The first recipient's id goes to the initial load; an empty or absent list sends
				// "0".
				presenter.getInitData("live", targetUsers.get(0).userId);
			} else {
				presenter.getInitData("live", "0");
			}
		} else {
			presenter.getInitData("live", "0");
		}
		// The pager stays empty until getGiftInfoSuccess fills this adapter.
		pagerAdapter = new ViewPagerAdapter();
		pager.setAdapter(pagerAdapter);
	}

	/**
	 * Toggles one recipient, leaving combo mode first because a combo belongs to a single earlier
	 * recipient. It then sets the select-all state by comparing counts: with 3 users, selecting
	 * the third one makes 3 == 3, so the button turns pink and the tag becomes true for the
	 * select-all click handler.
	 */
	private BaseQuickAdapter.OnItemClickListener userItemClick = new BaseQuickAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
			if(lastComboGift!=null){
				hiddenCombo();
			}
			GiftDialogUser user = targetUsers.get(position);
			if (user == null) return;
			user.selected = !user.selected;

			boolean selectLen = targetUsers.size() == getSelectedUser().size();
			setAllBtnView(selectLen);
			cl_user_all.setTag(selectLen);
			adapter.setData(position, user);
		}
	};

	@Override
	public void onTipMsg(String msg) {
		ToastUtils.toastMsg(msg);
	}

	@Override
	public void onTipMsg(int msg) {
		ToastUtils.toastMsg(msg);
	}

	@Override
	public void onSelect(Gift selectGift, int selectPagerIndex, int selectItemIndex) {
		List<View> dataList = pagerAdapter.getDataList();
		// Combo mode ends only when the newly picked gift has a different id from the combo gift;
		// picking the same gift keeps the combo running.
		if (lastComboGift != null && !selectGift.realmGet$id().equals(lastComboGift.info.gift.realmGet$id())) {
			hiddenCombo();
		}
		((GiftPageItemView) dataList.get(lastPagerSelectIndex)).clearSelectGift(lastItemSelectIndex);
		selectedGift = selectGift;
		lastPagerSelectIndex = selectPagerIndex;
		lastItemSelectIndex = selectItemIndex;
	}

	@Override
	public void getAccountSuccess(MyAccount myAccount) {
		// Results that arrive after dismissal are dropped.
		if(myAccount==null || dismissed) return;
		mMyAccount = myAccount;
		setBalance();
	}

	@Override
	public void getGiftInfoSuccess(List<GiftShopInfo> gifts) {
		if (getActivity() == null || getActivity().isFinishing()) return;
		if(gifts==null || gifts.isEmpty()) return;
		List<View> pagers = new ArrayList<>();
		List<String> titles = new ArrayList<>();
		// Page index i is passed to each page and comes back in onSelect as selectPagerIndex,
		// which indexes pagerAdapter.getDataList(). A null or empty result leaves the pager as it
		// was.
		for (int i = 0; i < gifts.size(); i++) {
			GiftPageItemView itemView = new GiftPageItemView(getActivity());
			itemView.refreshGiftList(gifts.get(i).gift_list, i, gifts.get(i).category_name);
			itemView.setSelectListener(this);
			pagers.add(itemView);
			titles.add(gifts.get(i).category_name);
		}
		pagerAdapter.setData(pagers, titles);
		tl_tab.setupWithViewPager(pager);
	}

	/**
	 * The account is pushed to PayBiz even after dismissal, while the label is updated only while
	 * the dialog is showing; mMyAccount must be non-null here.
	 */
	public void setBalance() {
		PayBiz.setMyAccount(mMyAccount);
		if(dismissed) return;
		tv_balance.setText(getString(R.string.format_rest_money_coin,
				String.valueOf(mMyAccount.realmGet$gold())));
	}

	private void setAllBtnView(boolean isAll) {
		iv_all.setImageResource(isAll?R.drawable.ic_gift_all_p:R.drawable.ic_gift_all_n);
		tv_all.setBackgroundResource(isAll?R.drawable.common_bg_pink_round10_sp:R.drawable.common_bg_gray_round);
	}

	@OnClick({R.id.btn_send, R.id.cl_user_all, R.id.btn_combo})
	public void onClick(View v) {
		if (dismissed) return;
		// Along with the debouncing listener, this drops a second tap that comes too soon after
		// the first.
		if (DoubleUtils.isFastDoubleClick()) return;
		switch (v.getId()) {
			case R.id.btn_send:
				sendGift(false);
				break;
			case R.id.btn_combo:
				if(lastComboGift!=null){
					sendGift(true);
				}
				break;
			case R.id.cl_user_all:
				boolean isAll = false;
				// A missing tag counts as "not all". The click inverts the state: with 2 of 3
				// selected the tag is false, so all 3 become selected and the tag is set to true.
				if(cl_user_all.getTag()!=null && (boolean)cl_user_all.getTag()){
					isAll = true;
				}
				List<GiftDialogUser> datas = userAdapter.getData();
				for (int i = 0; i < datas.size(); i++) {
					if(datas.get(i)!=null){
						datas.get(i).selected = !isAll;
					}
				}
				if(lastComboGift!=null){
					hiddenCombo();
				}
				setAllBtnView(!isAll);
				cl_user_all.setTag(!isAll);
				userAdapter.notifyDataSetChanged();
				break;
		}
	}

	/**
	 * Checks run in this order: at least one recipient, a non-empty forward, then the combo path,
	 * then a selected gift, then a balance that covers price × recipients (price 10 with 3
	 * recipients needs 30).
	 */
	private void sendGift(boolean isCombo) {
		List<GiftDialogUser> selectedUser = getSelectedUser();
		if (selectedUser.size() < 1) {
			ToastUtils.toastMsg("请选择收礼人！");
			return;
		}
		if(TextUtils.isEmpty(forward)){
			ToastUtils.toastMsg("发送失败！");
			return;
		}
		if(isCombo && lastComboGift!=null){
			// isEnoughCoin returns true when the balance is short; a combo tap needs only one
			// gift's price.
			if(isEnoughCoin(lastComboGift.info.gift.realmGet$price())) return;

			combo++;
			lastComboGift.multi_amount = combo;

			// 连击时按第一个选中用户决定会话类型
			NimCustomMsgManager.sendGiftMsg(lastComboGift, "live",
					forward.equals(selectedUser.get(0).userId)?
							SessionTypeEnum.P2P:SessionTypeEnum.Team);

			// A count of 1 lets sendAfter re-arm combo mode and restart the countdown on every
			// tap.
			sendAfter(lastComboGift, 1);
			return;
		}else if(selectedGift==null){
			ToastUtils.toastMsg("请选择礼物~");
			return;
		}

		if(isEnoughCoin(selectedGift.realmGet$price() * selectedUser.size())) return;

		// Each recipient gets its own message, and the total count is passed so that combo mode
		// starts only for a single recipient.
		for (int i = 0; i < selectedUser.size(); i++) {
			createGiftChatMsg(selectedUser.get(i), selectedUser.size());
		}
	}

	// 余额不足时弹出充值框并返回 true
	private boolean isEnoughCoin(int price){
		// Returns true and opens the charge dialog, anchored on the pager, only when a known
		// balance is below the price.
		if(mMyAccount!=null && mMyAccount.realmGet$gold()<price){
			new ChargePop207Dialog().initWithParentView(pager,getContext());
			return true;
		}
		return false;
	}

	/**
	 * 发送聊天消息中礼物对象
	 */
	private void createGiftChatMsg(GiftDialogUser user, int userCount) {
		UserInfo loginUser = UserBiz.getUserInfo();
		// With no logged-in user, nothing is sent and nothing is deducted for this recipient.
		if (loginUser == null) return;

		GiftChatMsg msg = new GiftChatMsg();
		GiftInfo info = new GiftInfo();
		info.forward = forward;
		info.from = loginUser.realmGet$userid();
		info.number = 1; // 数量固定为 1
		info.gift = GiftInMsg.from(selectedGift);
		info.msgUserInfo = MsgUserInfo.from(loginUser);
		if(icons!=null && !icons.isEmpty()){
			info.msgUserInfo.icons = icons;
		}
		info.toUserInfo = MsgUserInfo.fromGiftDialog(user);
		info.streams_id = streamId;
		// Each message targets exactly one recipient.
		info.to = Collections.singletonList(user.userId);
		msg.multi_amount = combo;
		msg.info = info;
		msg.type = 100;

		// The session type is P2P when the recipient's id equals forward, and Team otherwise.
		NimCustomMsgManager.sendGiftMsg(msg, "live",
				forward.equals(user.userId)?
						SessionTypeEnum.P2P:SessionTypeEnum.Team);
		sendAfter(msg, userCount);
	}

	/**
	 * Each call deducts one gift's price, so n recipients lead to n deductions, and any reward
	 * gold on the message is added back before the balance is redrawn. Only a "multi" gift sent to
	 * a single recipient becomes the combo gift and starts the countdown.
	 */
	private void sendAfter(GiftChatMsg msg, int userCount){
		GiftInfo info = msg.info;
		if (mMyAccount != null) {
			mMyAccount.realmSet$gold(mMyAccount.realmGet$gold() - info.gift.realmGet$price());
			if(info.reward != null)
				mMyAccount.realmSet$gold(mMyAccount.realmGet$gold() + info.reward.realmGet$gold());
			setBalance();
		}
		// 仅单个收礼人时可连击
		if("multi".equals(info.gift.realmGet$animType()) && userCount==1){
			lastComboGift = msg;
			showComboBtn();
			CountDownUtil.getInstance().start();
		}
	}

	/**
	 * Returns a new list that skips null entries and keeps the adapter's order.
	 */
	private List<GiftDialogUser> getSelectedUser() {
		List<GiftDialogUser> selectedUsers = new ArrayList<>();
		List<GiftDialogUser> users = userAdapter.getData();
		for (int i = 0; i < users.size(); i++) {
			if(users.get(i)!=null && users.get(i).selected){
				selectedUsers.add(users.get(i));
			}
		}
		return selectedUsers;
	}

	private void showComboBtn(){
		btn_combo.setVisibility(View.VISIBLE);
		// INVISIBLE keeps the send button's layout space while the combo button sits on top.
		btnSend.setVisibility(View.INVISIBLE);
		GlideImageUtil.load(lastComboGift.info.gift.realmGet$src(),
				iv_gift_select, ImageView.ScaleType.CENTER_INSIDE);
	}

	@Override
	public void hiddenCombo(){
		btn_combo.setVisibility(View.GONE);
		btnSend.setVisibility(View.VISIBLE);
		combo = 1;
		sendComboEndMsg();
	}


	private void sendComboEndMsg(){
		NimCustomMsgManager.sendComboEndMsg(lastComboGift);
		lastComboGift = null;
	}


	// 连击倒计时回调
	@Override
	public void onCountDownTicks(long ticks) {
		tv_time.setText(String.valueOf(ticks));
	}

	@Override
	public void onCountDownFinish() {
		hiddenCombo();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if(shopListener!=null){
			shopListener.onGiftDismiss(lastComboGift);
		}
		if(presenter!=null){
			presenter.detachView();
		}
		CountDownUtil.getInstance().removeCountDownListener(this);
		super.onDismiss(dialog);
	}
}
