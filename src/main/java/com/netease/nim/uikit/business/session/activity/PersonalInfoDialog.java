/*
 * Shows another user's profile card as a dialog (avatar, nickname, age, gender, tags, growth
 * values and signature) with buttons to chat, call, send a gift, follow, report, manage, force off
 * the mic, mute audio, forbid messages and ban the account. The caller configures it through
 * chained setters before it is shown. init then asks the presenter for the user and the manager
 * menu, and the presenter answers through the PersonalInfoMvpView callbacks. Actions the host must
 * handle go back as a result code plus Intent through resultListener, after which the dialog
 * closes. Follow and forbid actions run through the presenter and keep the dialog open.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.publicmodule.modulebridge.MainModuleBridge;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.widget.GrowingItemView;
import com.netease.nim.uikit.rabbit.mvp.mvpview.PersonalInfoMvpView;
import com.netease.nim.uikit.rabbit.mvp.presenter.PersonalInfoPresenter;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.ManagerMenuItemInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserInfo_Growing;
import com.dalretec.modellib.data.model.UserManagerMenuInfo;

import java.util.List;

public class PersonalInfoDialog extends BaseDialogFragment implements PersonalInfoMvpView{

    public static final String KEY_FRIEND_ID = "friendid";
    public static final String KEY_USER = "userinfo";
    /**
     * Same string as the literal extra key written by the audio-forbid branch of onViewClicked.
     */
    public static final String KEY_FORBID = "forbid";
    public static final int KEY_CODE = 100;  //requestCode
    public static final int RESULT_FOCUS_CODE = 103; //关注操作
    public static final int RESULT_GIFT_CODE = 101;  //送礼
    public static final int RESULT_REPORT_CODE = 102; //举报
    public static final int RESULT_MANAGER_CODE = 104; //管理后台操作
    public static final int RESULT_VIDEO_CODE = 105; //语音视频
    /**
     * onViewClicked passes the literals 106 and 107; they equal RESULT_BROKEN_CODE and
     * RESULT_FORBID_CODE.
     */
    public static final int RESULT_BROKEN_CODE = 106; //强制下麦
    public static final int RESULT_FORBID_CODE = 107; //音频禁麦

    private PersonalInfoPresenter presenter;

    @BindView(R2.id.rl_guardian)
    RelativeLayout rl_guardian;
    @BindView(R2.id.iv_guardian)
    ImageView iv_guardian;

    @BindView(R2.id.btn_chat)
    TextView btn_chat;
    @BindView(R2.id.btn_video)
    TextView btn_video;
    @BindView(R2.id.btn_gift)
    TextView btn_gift;
    @BindView(R2.id.btn_focus)
    TextView btn_focus;
    @BindView(R2.id.tv_report)
    TextView tv_report;
    @BindView(R2.id.tv_manager)
    TextView tv_manager;
    @BindView(R2.id.tv_force)
    TextView tv_force;
    @BindView(R2.id.btn_audio_forbid)
    TextView btn_audio_forbid;

    @BindView(R2.id.iv_head)
    ImageView iv_head;
    @BindView(R2.id.iv_gender)
    ImageView iv_gender;

    @BindView(R2.id.tv_nick)
    TextView tv_nick;
    @BindView(R2.id.tv_age)
    TextView tv_age;
    @BindView(R2.id.tv_info)
    TextView tv_info;
    @BindView(R2.id.tv_sign)
    TextView tv_sign;
    @BindView(R2.id.flag_layout)
    LinearLayout flag_layout;
    @BindView(R2.id.giv_rich_value)
    GrowingItemView givRichValue;
    @BindView(R2.id.giv_charm_value)
    GrowingItemView givCharmValue;
    @BindView(R2.id.giv_fans_value)
    GrowingItemView givFansValue;

    @BindView(R2.id.btn_forbid_msg)
    TextView btn_forbid_msg;
    @BindView(R2.id.btn_forbid_account)
    TextView btn_forbid_account;

    /**
     * Must be set before the dialog initialises, or init closes it straight away.
     */
    private String friendId = null; //好友的id
    private boolean showForce; //是否显示强制下麦
    private int liveRole;
    /**
     * 0 hides the audio-forbid button, 1 shows it as "放麦" with the pressed icon, and any other
     * value shows "禁麦".
     */
    private int audioForbid; //音频禁麦状态，0为不显示
    /**
     * Null until loadUserInfoSuccess delivers a user; while null, every click is ignored.
     */
    private UserInfo userInfo;
    /**
     * Stays false when no logged-in user is available.
     */
    private boolean isMe;//是否是自己的主页
    /**
     * Filled only by a non-empty menu from getMenuSuccess, and serialised into every dismissResult
     * intent under "data".
     */
    private List<ManagerMenuItemInfo> menuInfo;
    /**
     * Sent as a string to getManagerMenu and passed to the forbid calls; only scene 1 lets the
     * avatar open the friend detail page.
     */
    private int scene;
    private String roomId;
    private String messageid;

    /**
     * All setters return this so they can be chained, and must run before init, which reads
     * friendId, scene and messageid.
     */
    public PersonalInfoDialog setFriendId(String friendId) {
        this.friendId = friendId;
        return this;
    }
    public PersonalInfoDialog setLiveRole(int liveRole) {
        this.liveRole = liveRole;
        return this;
    }
    public PersonalInfoDialog setAudioForbid(int audioForbid) {
        this.audioForbid = audioForbid;
        return this;
    }
    public PersonalInfoDialog setShowForce(boolean showForce) {
        this.showForce = showForce;
        return this;
    }
    public PersonalInfoDialog setScene(int scene) {
        this.scene = scene;
        return this;
    }
    public PersonalInfoDialog setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }
    public PersonalInfoDialog setMessageId(String messageid) {
        this.messageid = messageid;
        return this;
    }

    @Override
    protected void parseBundle(Bundle args) {
        super.parseBundle(args);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void init() {
        // Null or empty id: nothing to show, so the dialog closes before a presenter exists.
        if(TextUtils.isEmpty(friendId)) {
            dismiss();
            return;
        }
        // Requests the user from the UIKit provider with no callback; the result is not used here.
        NimUIKit.getUserInfoProvider().getUserInfoAsync(friendId, null);
        UserInfo myUserInfo = UserBiz.getUserInfo();
        if (myUserInfo != null) isMe = friendId.equals(myUserInfo.userid);
        // Two requests start together and answer through separate callbacks in no fixed order, so
        // the menu may arrive before or after the user.
        presenter = new PersonalInfoPresenter(this);
        presenter.loadUserInfo(friendId);
        presenter.getManagerMenu(friendId,messageid,String.valueOf(scene));
    }

    @OnClick({R2.id.btn_chat, R2.id.btn_video,R2.id.btn_gift, R2.id.btn_focus, R2.id.tv_report,
            R2.id.iv_head,R2.id.tv_manager,R2.id.tv_force,R2.id.btn_audio_forbid,R2.id.btn_forbid_msg,R2.id.btn_forbid_account})
    public void onViewClicked(View view) {
        int viewid = view.getId();
        // Guards against clicks before the user has loaded and against rapid repeat taps.
        if (userInfo == null || DoubleUtils.isFastDoubleClick()) return;
        // Serialised once per click for the branches that hand the whole user back to the host.
        String userInfoData = GsonUtils.gson2String(userInfo);
        if (viewid == R.id.btn_chat){
            NimUIKit.startP2PSession(getActivity(), userInfo.userid);
        } else if (viewid == R.id.btn_video){  //语音视频通话
            // Only the user id travels with the call request, under KEY_FRIEND_ID.
            dismissResult(KEY_FRIEND_ID, userInfo.userid, RESULT_VIDEO_CODE);
        } else if (viewid == R.id.btn_gift) {  //礼物
            dismissResult(KEY_USER,userInfoData,RESULT_GIFT_CODE);
        } else if (viewid == R.id.btn_focus) {  //关注
            onFollowClicked();
        } else if (viewid == R.id.tv_report) { //举报
            dismissResult(KEY_USER,userInfoData,RESULT_REPORT_CODE);
        } else if (viewid == R.id.iv_head) {  //好友详情
            MainModuleBridge bridge = MainModuleBridgeManager.getBridge();
            // Needs both a registered bridge and scene 1; otherwise tapping the avatar does
            // nothing.
            if (bridge != null && scene == 1) {
                bridge.jumpToFriendDetail(getActivity(), userInfo.userid);
            }
        } else  if(viewid ==  R.id.tv_manager){ //管理后台操作
            dismissResult(KEY_USER,userInfoData,RESULT_MANAGER_CODE);
        } else  if (viewid == R.id.tv_force) {  //强制下麦
            dismissResult(KEY_USER,userInfoData,106);
        } else if (viewid == R.id.btn_audio_forbid) {  //音频禁麦
            // Builds its own intent without the menu data, passing the current audioForbid state
            // so the host can decide which way to toggle.
            Intent intent = new Intent();
            intent.putExtra("forbid", audioForbid);
            intent.putExtra(KEY_FRIEND_ID, userInfo.userid);
            if(resultListener != null)resultListener.onDialogResult(107, intent);
            dismiss();
        } else if (viewid == R.id.btn_forbid_msg) { //禁言
            // Stays disabled until a success callback or onTipMsg re-enables it, blocking
            // duplicate requests.
            btn_forbid_msg.setClickable(false);
            // freeze_action 1 means the user is already forbidden, so the click lifts it;
            // otherwise it forbids in the current scene and room.
            if (userInfo.management.freeze_action == 1)
                presenter.unForbidMsg(userInfo.userid,messageid);
            else
                presenter.forbidMsg(userInfo.userid,scene,roomId);
        } else if (viewid == R.id.btn_forbid_account) {  //封号
            // A one-element array holds the choice for the anonymous listener below; true means
            // lift the ban, false means ban.
            final boolean[] forbid = new boolean[1];  //为true为解除封号，否则为封号
            if (userInfo.management.freeze_user == 1)
                forbid[0] = true;
            else
                forbid[0] = false;
            // For a banned user named Tom this reads "确定对Tom进行解除封号吗？".
            String msg = String.format("确定对%s进行%s吗？",
                    userInfo.nickname, forbid[0] ? "解除封号" : "封号");
            EasyAlertDialogHelper.createOkCancelDiolag(getContext(), null,
                    msg, true, new EasyAlertDialogHelper.OnDialogActionListener() {
                        @Override
                        public void doCancelAction() {
                        }

                        @Override
                        public void doOkAction() {
                            // Disabled only after confirmation; cancelling leaves the button
                            // usable.
                            btn_forbid_account.setClickable(false);
                            if (forbid[0]) {
                                presenter.unForbidAccount(userInfo.userid);
                            } else
                                presenter.forbidAccount(userInfo.userid,scene,roomId);
                        }
                    }).show();
        }
    }

    /**
     * Each result intent carries the given key and value plus the menu JSON under "data"; the
     * listener hears it before the dialog closes, and the dialog closes even with no listener.
     */
    private void dismissResult(String key, String value, int resultCode) {
        Intent intent = new Intent();
        intent.putExtra(key, value);
        intent.putExtra("data",GsonUtils.gson2String(menuInfo));
        if(resultListener != null)resultListener.onDialogResult(resultCode, intent);
        dismiss();
    }

    /**
     * isfollowed 0 means not yet followed, so follow; any other value unfollows.
     */
    private void onFollowClicked(){
        if (userInfo == null) return;
        if (userInfo.isfollowed == 0){
            presenter.follow(userInfo.userid);
        }else{
            presenter.unFollow(userInfo.userid);
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // The presenter is null when init closed the dialog early for a missing id, hence the
        // check.
        if (presenter != null) presenter.detachView();
        super.onDismiss(dialog);
    }

    @Override
    public void onTipMsg(final String tip) {
        ToastUtils.toastMsg(tip);
        // Re-enables both forbid buttons so a failed request, reported as a tip, does not leave
        // them locked.
        btn_forbid_account.setClickable(true);
        btn_forbid_msg.setClickable(true);
    }

    @Override
    public void onTipMsg(final int flag) {
    }

    /** 关注成功 **/
    @Override
    public void followSuccess() {
        ToastUtils.toastMsg(R.string.follow_success);
        // Updates local state instead of reloading, so the next click on the button unfollows.
        userInfo.isfollowed = 1;
        btn_focus.setText(R.string.unfollow);
        btn_focus.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.ic_pop_focus_p,0,0);
        UserInfo_Growing fansGrowing = givFansValue.getGrowing();
        // The fans growth item goes up by one, e.g. 10 becomes 11.
        if(fansGrowing != null) fansGrowing.value++;
        givFansValue.setGrowing(fansGrowing);
        // Reports the change to the host with "focus" true while the dialog stays open.
        if(resultListener != null)
            resultListener.onDialogResult(RESULT_FOCUS_CODE, new Intent().putExtra("focus", true));
    }

    /** 取消关注成功 **/
    @Override
    public void unFollowSuccess() {
        ToastUtils.toastMsg(R.string.del_follow_success);
        userInfo.isfollowed = 0;
        btn_focus.setText(R.string.follow);
        btn_focus.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.ic_pop_focus_n,0,0);
        UserInfo_Growing fansGrowing = givFansValue.getGrowing();
        // Never drops below zero: 0 stays 0, 5 becomes 4.
        if(fansGrowing != null && fansGrowing.value >0) fansGrowing.value--;
        givFansValue.setGrowing(fansGrowing);
        if(resultListener != null)
            resultListener.onDialogResult(RESULT_FOCUS_CODE, new Intent().putExtra("focus", false));
    }

    @Override
    public void forbidMsgSuccess() {
        ToastUtils.toastMsg("禁言操作成功");
        // Mirrors the server change so the next click calls unForbidMsg.
        userInfo.management.freeze_action = 1;
        btn_forbid_msg.setText("解除禁言");
        btn_forbid_msg.setClickable(true);
    }

    @Override
    public void forbidAccountSuccess() {
        ToastUtils.toastMsg("封号操作成功");
        // Mirrors the server change so the next confirmation lifts the ban.
        userInfo.management.freeze_user = 1;
        btn_forbid_account.setText("解除封号");
        btn_forbid_account.setClickable(true);
    }

    @Override
    public void unForbidAccountSuccess() {
        ToastUtils.toastMsg("解除封号操作成功");
        userInfo.management.freeze_user = 0;
        btn_forbid_account.setText("封号");
        btn_forbid_account.setClickable(true);
    }

    @Override
    public void unForbidMsgSuccess() {
        ToastUtils.toastMsg("解除禁言操作成功");
        userInfo.management.freeze_action = 0;
        btn_forbid_msg.setText("禁言");
        btn_forbid_msg.setClickable(true);
    }

    /** 获取用户信息成功 **/
    @Override
    public void loadUserInfoSuccess(UserInfo userInfo) {
        // The inherited dismissed flag keeps a late response from touching the views of a closed
        // dialog.
        if(userInfo != null && !dismissed){
            updateUserInfo(userInfo);
        }
    }

    @Override
    public void getMenuSuccess(UserManagerMenuInfo info) {
        // Both a menu name and a non-empty menu are required; otherwise the manage button keeps
        // its layout visibility and menuInfo stays unset.
        if(!TextUtils.isEmpty(info.menuName) && !info.menu.isEmpty()){
            menuInfo = info.menu;
            tv_manager.setText(info.menuName);
            tv_manager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新用户信息
     * **/
    private void updateUserInfo(UserInfo userInfo) {
        // Stored so click handlers and success callbacks work on this same instance.
        this.userInfo = userInfo;
        btn_focus.setVisibility(isMe ? View.GONE : View.VISIBLE);
        btn_gift.setVisibility(View.VISIBLE);
        tv_report.setVisibility(isMe ? View.GONE : View.VISIBLE);
        // Force-off-mic appears only for other users and only when the caller asked for it.
        tv_force.setVisibility(isMe || !showForce ? View.GONE : View.VISIBLE);
        setLiveManager();
        // Forbid labels are set only when management data is present; otherwise the layout text
        // remains.
        if (userInfo.management != null) {
            btn_forbid_msg.setText(userInfo.management.freeze_action == 1 ? "解除禁言" : "禁言");
            btn_forbid_account.setText(userInfo.management.freeze_user == 1 ? "解除封号" : "封号");
        }

        btn_focus.setText(userInfo.isfollowed == 0 ? R.string.follow : R.string.unfollow);
        btn_focus.setCompoundDrawablesWithIntrinsicBounds(0,
                userInfo.isfollowed == 0 ? R.drawable.ic_pop_focus_n : R.drawable.ic_pop_focus_p,
                0,0);
        GlideImageUtil.loadCircle(userInfo.avatarL, iv_head);
        // isAngel is checked for null before it is compared with 1.
        if (userInfo.guardian != null && userInfo.guardian.isAngel != null
                && userInfo.guardian.isAngel == 1) {
            rl_guardian.setVisibility(View.VISIBLE);
            GlideImageUtil.loadCircle(userInfo.guardian.avatar,iv_guardian);
        } else {
            rl_guardian.setVisibility(View.GONE);
        }

        // Appends to whatever the view already holds; an empty city gives text such as "ID:abc |
        // 火星".
        tv_info.append(String.format("ID:%s | ", userInfo.username));
        tv_info.append(!TextUtils.isEmpty(userInfo.city) ? userInfo.city : "火星");

        // 成长值
        if (userInfo.growing != null && !userInfo.growing.isEmpty()) {
            // The first three growth entries fill rich, charm and fans in that order; extras are
            // ignored and missing ones leave their views unchanged.
            GrowingItemView[] growingArr = {givRichValue, givCharmValue, givFansValue};
            for (int i = 0; i < userInfo.growing.size() && i < 3; i++) {
                UserInfo_Growing growing = userInfo.growing.get(i);
                growingArr[i].setGrowing(growing);
            }
        }
        // 签名
        if (TextUtils.isEmpty(userInfo.signtext)) {
            // INVISIBLE rather than GONE keeps the signature's space in the layout.
            tv_sign.setVisibility(View.INVISIBLE);
        } else {
            tv_sign.setVisibility(View.VISIBLE);
            tv_sign.setText(userInfo.signtext);
        }
        // 性别, 年龄 // 1：男
        iv_gender.setImageResource(userInfo.gender == 1 ? R.drawable.bg_pop_male : R.drawable.bg_pop_female);
        tv_age.setText(String.valueOf(userInfo.age));
        // 昵称
        tv_nick.setText(userInfo.nickname);
        // 标签
        updateUserTags(userInfo.tags);
    }

    /** 设置音频禁麦按钮 **/
    private void setLiveManager() {
        // Reads the audioForbid value given by the caller, not anything from the loaded user.
        if(audioForbid == 0){
            btn_audio_forbid.setVisibility(View.GONE);
        }else{
            btn_audio_forbid.setVisibility(View.VISIBLE);
            btn_audio_forbid.setCompoundDrawablesWithIntrinsicBounds(0,
                    audioForbid == 1 ?
                            R.drawable.ic_pop_audio_p : R.drawable.ic_pop_audio_n, 0,0);
            btn_audio_forbid.setText(audioForbid==1?"放麦":"禁麦");
        }
    }
    private void updateUserTags(List<IconInfo> icons) {
        // Cleared first so loading the user again does not duplicate tags.
        flag_layout.removeAllViews();
        if (icons == null || icons.isEmpty()) return;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        for (int i = 0; i < icons.size(); i++) {
            IconInfo icon = icons.get(i);
            // Entries with zero width or height are skipped, which also avoids dividing by zero
            // below.
            if (icon == null || icon.w == 0 || icon.h == 0) continue;
            ImageView flagView = new ImageView(getContext());
            // 按16dp高度等比缩放宽度
            int width =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    icon.w * 16 / icon.h,dm);
            int height =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    16f,dm);
            GlideImageUtil.load(icon.url, flagView, ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            // Each tag is followed by a 5dp gap.
            params.rightMargin =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    5,dm);
            flag_layout.addView(flagView,params);
        }
    }
}
