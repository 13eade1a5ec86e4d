/*
 * Runs a club team chat screen. init parses a ClubInitInfo from the "data" extra, wires a message
 * list panel and an input panel with @-mention support, and asks a presenter for config, team
 * membership and club info. Outgoing text first goes to the presenter's sendMsgRequest, and
 * sendMsgRequestSuccess then hands the built message to NIM and to the list. The inTeam flag, set
 * in searchTeamSuccess, gates every send path. Incoming custom notifications drive animations,
 * toasts, dialogs or closing the screen. A combo gift is kept between gift dialogs until a shared
 * countdown finishes.
 */
package com.gallarex.heartapp.module.club.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.CountDownUtil;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.NetworkUtil;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.zenrilin.baselibs.widget.ActionSheetDialog;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.dialog.ErrorCode207Dialog;
import com.gallarex.heartapp.dialog.gift.GiftShopDialog;
import com.gallarex.heartapp.module.club.ClubInputPanel;
import com.gallarex.heartapp.module.live.dialog.LiveRankDialog;
import com.gallarex.heartapp.module.live.view.RoleManagerMenuDialog;
import com.gallarex.heartapp.mvp.mvpview.ClubAvActivityMvpView;
import com.gallarex.heartapp.mvp.presenter.ClubAvActivityPresenter;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubAutoBrokenMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubCloseMicMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftBarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamKickOutMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.BarrageInfo;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.ManagerMenuItemInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.ReportReason;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;
import com.dalretec.modellib.data.model.avclub.ClubOwnerInfo;
import com.dalretec.modellib.data.model.avclub.ClubSessionData;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.data.model.club.ClubInitInfo;
import com.dalretec.modellib.data.model.club.ClubLinkApplyInfo;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRoleEnum;
import com.dalretec.modellib.data.model.msg.NimMsgUserInfo;
import com.dalretec.modellib.data.model.msg.SendMsgMessages;
import com.dalretec.modellib.util.EffectGiftAnimUtil;
import com.dalretec.modellib.util.IconsUtil;
import com.dalretec.modellib.util.MsgNotificationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves as module proxy for the message panel, input callback for ClubInputPanel,
 * MVP view for the presenter, countdown listener for the combo-gift timer, dialog result listener
 * and mention jump listener, so all these collaborators call back into the fields below.
 */
public class ClubAvActivity extends BaseTeamActivity implements ModuleProxy, ClubInputPanel.InputCallBack, ClubAvActivityMvpView,
        CountDownUtil.CountDownListener, BaseDialogFragment.DialogResultListener, AitManager.AitJumpListener {

    /**
     * Set only in getInitConfigSuccess; protected, so subclasses can read it.
     */
    protected InitConfig initConfig;
    private ClubAvActivityPresenter presenter;
    /**
     * Stays false until searchTeamSuccess reports that the current user is a member; while false,
     * each sendMessage variant only shows a toast and returns.
     */
    private boolean inTeam = false;
    /**
     * Parsed once in init, which finishes the activity when parsing fails; onResume, getRoomId and
     * sendMsgHint still check it for null because they can run without a parsed value.
     */
    private ClubInitInfo initInfo;
    private UserInfo mUserInfo;
    private IMMessage anchor;
    private MessageListPanelEx messageListPanel;
    private AitManager aitManager;
    private LoadingDialog loadingDialog;
    @BindView(R.id.message_activity_list_view_container)
    ViewGroup container;
    @BindView(R.id.messageListView)
    RecyclerView messageListView;
    @BindView(R.id.bottom_rl)
    ViewGroup bottom_rl;
    @BindView(R.id.inputPanel)
    ClubInputPanel inputPanel;
    @BindView(R.id.v_globalAnim)
    GlobalAnimView globalAnimView;

    @BindView(R.id.rl_apply)
    RelativeLayout rl_apply;
    @BindView(R.id.tv_manager_tips)
    TextView tv_manager_tips;

    @BindView(R.id.iv_host)
    ImageView iv_host;
    /**
     * Replaced on every onRefreshData call; its avatar fills iv_host.
     */
    private ClubOwnerInfo ownerInfo;

    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.tv_level)
    TextView tv_level;

    /**
     * onGiftDismiss registers this activity with the shared CountDownUtil and keeps the last combo
     * gift, so a gift dialog reopened before onCountDownFinish can continue the combo; getSpend
     * reports 0 and sent gifts trigger nothing here.
     */
    private GiftShopListener optionListener = new GiftShopListener() {
        @Override
        public void onSendGiftMsg(GiftChatMsg msg) {
        }

        @Override
        public void onGiftDismiss(GiftChatMsg lastComboGift) {
            CountDownUtil.getInstance().addCountDownListener(ClubAvActivity.this);
            ClubAvActivity.this.lastComboGift = lastComboGift;
        }

        @Override
        public int getSpend() {
            return 0;
        }
    };
    /**
     * Set when the gift dialog is dismissed, passed once to the next GiftShopDialog and then
     * cleared, and also cleared together with the persisted LAST_COMBO_GIFT key when the countdown
     * finishes.
     */
    private GiftChatMsg lastComboGift;
    @BindView(R.id.rlRoot)
    View rlRoot;
    /**
     * Only ever reset to an empty string, when a ClubAutoBrokenMsg arrives.
     */
    private String connectType;
    /**
     * User decoded from the latest PersonalInfoDialog result; reportUser, toBlackList,
     * showConfirmDialog and showReportDialog all act on whoever was stored here last.
     */
    private UserInfo person;
    /**
     * Computed in onRequestClubResult by comparing the current user id with the club owner id; it
     * controls the apply entry and the manager tips.
     */
    private boolean isOwner;
    private boolean hostLinked;

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    /**
     * Status bar text colour and translucency are set here, next to returning the layout id.
     */
    @Override
    public int getContentViewId() {
        isStatusBarTextBlack = false;
        StatusBarUtils.setTranslucent(this);
        return R.layout.activity_av_club;
    }

    /**
     * Order matters: initInfo must be parsed and checked before anything reads roomId, and the
     * presenter must exist before initChatData calls fetchOnlineCount.
     */
    @Override
    public void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Parse errors are caught so that malformed JSON falls through to the null check below
        // instead of crashing.
        try {
            initInfo = GsonUtils.gson2T(getIntent().getStringExtra("data"), ClubInitInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Toast, finish and return, so no later step dereferences a null initInfo.
        if (initInfo == null) {
            ToastUtils.toastMsg("获取初始化群信息失败！");
            finish();
            return;
        }
        loadingDialog = new LoadingDialog(this);

        // The container ties the message panel to this room as a Team session, with this activity
        // as its module proxy.
        Container container = new Container(this, initInfo.roomId, SessionTypeEnum.Team,
                ClubAvActivity.this);
        // A second init on the same instance reloads the existing panel with the new container
        // instead of building another one.
        if (messageListPanel == null) {
            messageListPanel = new MessageListPanelEx(container, rlRoot, anchor, false, false);
        } else {
            messageListPanel.reload(container, anchor);
        }

        // Mentions are wired both ways: the input panel feeds text changes to aitManager, and
        // aitManager reports mention edits back to the input panel.
        aitManager = new AitManager(this, initInfo.roomId, false, this);
        inputPanel.addAitTextWatcher(aitManager);
        aitManager.setTextChangeListener(inputPanel);
        inputPanel.setInputCallBack(this);
        inputPanel.setInitInfo(initInfo, false);
        EffectGiftAnimUtil.initGiftCache();
        mUserInfo = UserBiz.getUserInfo();
        presenter = new ClubAvActivityPresenter(this);
        presenter.getInitConfig();
        // searchTeam decides membership; until its result sets inTeam, sending is refused.
        presenter.searchTeam(initInfo.roomId);
        presenter.requestTeamInfo(initInfo.roomId);

        initChatData();
    }

    /**
     * Fetches the online count, inserts an optional local tip message, then plays the current
     * user's own join animation.
     */
    public void initChatData() {
        presenter.fetchOnlineCount();
        // With empty chatTips no tip is added.
        if (!TextUtils.isEmpty(initInfo.chatTips)) {
            TipsTextMsg tipsTextMessage = new TipsTextMsg();
            tipsTextMessage.msg = initInfo.chatTips;
            // The tip is built as a custom message from the current account, then marked incoming
            // from the room id and already successful so it renders as a received notice; it only
            // goes to messageListPanel.onMsgSend and never through the presenter.
            IMMessage imMessage = MessageBuilder.createCustomMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P, tipsTextMessage);
            imMessage.setDirect(MsgDirectionEnum.In);
            imMessage.setFromAccount(initInfo.roomId);
            imMessage.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            // Keeps the local tip out of unread counts.
            config.enableUnreadCount = false;
            imMessage.setConfig(config);
            messageListPanel.onMsgSend(imMessage);
        }
        sendOwnJoinAnim();
    }

    /**
     * Plays a join animation for the current user only above a level threshold: gender 1 is judged
     * by tuhao level, anyone else by charm level, and a missing level or one below 6 returns with
     * no animation. For example, gender 1 with tuhao level 5 shows nothing, while level 7 sets
     * wealth to "7"; for other genders wealth stays unset.
     */
    private void sendOwnJoinAnim() {
        if (mUserInfo != null) {
            TeamJoinMsg ownJoinMsg = new TeamJoinMsg();
            NimMsgUserInfo info = new NimMsgUserInfo();
            if (mUserInfo.realmGet$gender() == 1) {
                if (mUserInfo.realmGet$tuhao() == null || mUserInfo.realmGet$tuhao().realmGet$level() < 6) {
                    return;
                }
                info.wealth = String.valueOf(mUserInfo.realmGet$tuhao().realmGet$level());
            } else {
                if (mUserInfo.realmGet$charm() == null || mUserInfo.realmGet$charm().realmGet$level() < 6) {
                    return;
                }
            }
            // Charm is filled for any gender whenever it exists.
            if (mUserInfo.realmGet$charm() != null) {
                info.charm = String.valueOf(mUserInfo.realmGet$charm().realmGet$level());
            }
            info.userid = mUserInfo.realmGet$userid();
            info.nickname = mUserInfo.realmGet$nickname();
            info.gender = mUserInfo.realmGet$gender();
            ownJoinMsg.userinfo = info;
            globalAnimView.joinRoomAnim(ownJoinMsg);
        }
    }

    @Override
    public void initView() {
    }

    /**
     * Pressing rl_apply opens the apply screen and hides the manager tips right away.
     */
    @OnClick({R.id.iv_close, R.id.tv_host, R.id.rl_level, R.id.rl_apply})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_host:
                ActivityJumper.jumpToClubInfo(this, initInfo.roomId);
                break;
            case R.id.rl_level:
                // The rank dialog is opened with this room id and the audience role, whatever the
                // user's real role is.
                LiveCommonInfo commonInfo = new LiveCommonInfo();
                commonInfo.msgroomId = initInfo.roomId;
                commonInfo.role = LiveRoleEnum.Audience.role;
                LiveRankDialog.showDialog(this, 6, commonInfo, this);
                break;
            case R.id.rl_apply:
                ActivityJumper.jumpToClubApply(this, initInfo.roomId);
                refreshManager(false);
                break;
        }
    }

    /**
     * Only request 10 with RESULT_OK and non-null data reaches aitManager; the text input is then
     * reopened so the user can keep typing after picking a member.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && aitManager != null) {
            // 10: member pick started by goAitActivity
            if (requestCode == 10 && resultCode == RESULT_OK) {
                aitManager.onActivityResult(requestCode, resultCode, data);
                inputPanel.showMsgInput();
            }
        }
    }

    /**
     * Adds the sender of a message as a mention by building the same kind of intent a picker
     * returns (type 3, user id, team display name) and feeding it to aitManager with request code
     * 16. Nothing happens while finishing or when the message belongs to another session.
     */
    public void aitUser(IMMessage message) {
        if (this.isFinishing()) {
            return;
        }

        if (!TextUtils.isEmpty(initInfo.roomId) && message != null && initInfo.roomId.equals(message.getSessionId())) {
            Intent intent = new Intent();
            intent.putExtra("type", 3);
            intent.putExtra("userid", message.getFromAccount());
            intent.putExtra("nick", TeamHelper.getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount()));
            if (aitManager != null) {
                aitManager.onActivityResult(16, RESULT_OK, intent);
            }
        }
    }

    /**
     * Only code 7101 is handled: the failed message is marked successful locally and the list
     * refreshed, then a local tip with the black_list_send_tip text is saved; other codes are
     * ignored.
     */
    @Override
    public void sendFailWithBlackList(int code, IMMessage message) {
        if (messageListPanel == null) {
            return;
        }

        if (code == 7101) {
            message.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
            messageListPanel.refreshMessageList();

            // 发送提醒通知
            IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
            tip.setContent(getString(R.string.black_list_send_tip));
            tip.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            tip.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
        }
    }

    /**
     * The stored combo gift is handed to the new dialog and then cleared, so it is passed on once
     * per dismissal.
     */
    @Override
    public void showGiftDialog(MsgUserInfo receiver) {
        new GiftShopDialog().setForward(initInfo.roomId)
                .setScene("room")
                .setLastComboGift(lastComboGift)
                .setReceiveUser(receiver)
                .isClub(true)
                .setGiftShopListener(optionListener)
                .show(getSupportFragmentManager(), null);
        lastComboGift = null;
    }

    @Override
    public void showPersonalDialog(String userid) {
        new PersonalInfoDialog().setFriendId(userid).setMessageId(initInfo.roomId).setScene(3).setResultListener(this).show(getSupportFragmentManager(), null);
    }

    /**
     * Request 101 opens the gift dialog for the returned user; any other code first decodes the
     * user into person, then 102 opens the report sheet and 104 the manager menu built from the
     * "data" list. Other codes only update person, and missing or empty "userinfo" does nothing.
     */
    @Override
    public void onDialogResult(int requestCode, Intent data) {
        if (data != null) {
            String userinfo = data.getStringExtra("userinfo");
            if (!TextUtils.isEmpty(userinfo)) {
                if (requestCode == 101) {
                    showGiftDialog(GsonUtils.gson2T(userinfo, MsgUserInfo.class));
                } else {
                    person = GsonUtils.gson2T(userinfo, UserInfo.class);
                    if (person == null) {
                        return;
                    }
                    switch (requestCode) {
                        case 102:
                            reportUser();
                            break;
                        case 104:
                            List<ManagerMenuItemInfo> list = GsonUtils.gson2List(data.getStringExtra("data"), ManagerMenuItemInfo.class);
                            if (list == null) {
                                return;
                            }
                            new RoleManagerMenuDialog(ClubAvActivity.this).builder(person, list).show();
                            break;
                    }
                }
            }
        }
    }

    /**
     * While resumed, NIM is told this team is the session being viewed and the notification helper
     * gets the "av_team" tag; onPause resets both.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (globalAnimView != null) {
            globalAnimView.initShellAnim();
        }
        if (initInfo != null) {
            NIMClient.getService(MsgService.class).setChattingAccount(initInfo.roomId, SessionTypeEnum.Team); // 开启
        }
        MsgNotificationUtil.getInstance().setChatting("av_team", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None); // 退出后切回到None
        MsgNotificationUtil.getInstance().setChatting("none", null);
    }

    /**
     * The presenter is detached first, then views are released, and this activity is removed from
     * the CountDownUtil singleton that optionListener registered it with, so the singleton drops
     * its reference.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        if (globalAnimView != null) {
            globalAnimView.destroy();
        }
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
        if (inputPanel != null) {
            inputPanel.onDestroy();
        }
        CountDownUtil.getInstance().removeCountDownListener(this);
        super.onDestroy();
    }

    /**
     * The block label and action are chosen from person's blocked flag (1 means blocked) when the
     * sheet is built, so the sheet does not change if the flag changes while it is open.
     */
    private void reportUser() {
        if (person == null) {
            return;
        }
        boolean isInBlack = person.realmGet$blocked() == 1;
        new ActionSheetDialog(this)
                .builder()
                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                showReportDialog();
                            }
                        })
                .addSheetItem(isInBlack ? "取消拉黑" : "拉黑", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                toBlackList(isInBlack);
                            }
                        })
                .show();
    }

    /**
     * Unblocking goes straight to the presenter; blocking first asks for confirmation.
     */
    private void toBlackList(boolean isInBlack) {
        if (isInBlack) {
            presenter.removeFromBlack(person.realmGet$userid());
        } else {
            showConfirmDialog();
        }
    }

    private void showConfirmDialog() {
        new AlertDialog.Builder(this).setMessage("确认拉黑吗？")
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        presenter.addToBlack(person.realmGet$userid());
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * Lists ReportReason.get() in a dialog; the chosen reason's type is reported with person's
     * user id, and a null item sends nothing.
     */
    private void showReportDialog() {
        final ArrayAdapter<ReportReason> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ReportReason.get());
        new AlertDialog.Builder(this).setTitle(R.string.tip_off)
                .setNegativeButton(android.R.string.cancel, null)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ReportReason reason = adapter.getItem(i);
                        if (reason != null) {
                            presenter.startReport(person.realmGet$userid(), reason.type);
                        }
                        dialogInterface.dismiss();
                    }
                }).show();
    }

    /**
     * Without an aitManager the message is returned unchanged; otherwise
     * aitManager.dealAitMsgClick produces the result.
     */
    private IMMessage appendTeamMemberPush(IMMessage message, List<AitUserInfo> aitUserInfos) {
        if (aitManager == null) {
            return message;
        }
        return aitManager.dealAitMsgClick(message, aitUserInfos);
    }

    /**
     * Bottom margin becomes keyboard height plus 50dp, then the list scrolls to the bottom. For
     * example, a keyboard of 800 px with dip2px(50) giving 150 px yields a margin of 950 px.
     */
    @Override
    public void keyBoardShow(int height) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        lp.setMargins(0, 0, 0, height + ScreenUtil.dip2px(50));
        container.setLayoutParams(lp);
        messageListPanel.scrollToBottom();
    }

    /**
     * The margin drops back to the 50dp alone.
     */
    @Override
    public void keyBoardHide(int height) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        lp.setMargins(0, 0, 0, ScreenUtil.dip2px(50));
        container.setLayoutParams(lp);
    }

    @Override
    public void takeSnapshot() {

    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }

    /**
     * Type 3 is sent with no mentions and no text; every other type carries the current mention
     * list and the typed content.
     */
    @Override
    public void sendMessage(String content, int type) {
        if (!inTeam) {
            ToastUtils.toastMsg(R.string.team_send_message_not_allow);
            return;
        }
        if (!NetworkUtil.isNetAvailable(ClubAvActivity.this)) {
            ToastUtils.toastMsg(getString(R.string.network_is_not_available));
            return;
        }

        if (3 == type) {
            presenter.sendMsgRequest(initInfo.roomId, type, null, null);
        } else {
            List<AitUserInfo> aitList = null;
            if (aitManager != null) {
                aitList = aitManager.getAllAitUserInfo();
            }
            presenter.sendMsgRequest(initInfo.roomId, type, aitList, content);
        }
    }

    /**
     * Sends the text with type 0 and the current mentions. It returns false in every branch,
     * including after the request is handed to the presenter; the message reaches the list only in
     * sendMsgRequestSuccess.
     */
    @Override
    public boolean sendMessage(IMMessage imMessage) {
        if (!inTeam) {
            ToastUtils.toastMsg(R.string.team_send_message_not_allow);
            return false;
        }
        if (!NetworkUtil.isNetAvailable(ClubAvActivity.this)) {
            ToastUtils.toastMsg(getString(R.string.network_is_not_available));
            return false;
        }
        String text = imMessage.getContent();
        List<AitUserInfo> aitUserInfos = null;
        if (aitManager != null) {
            aitUserInfos = aitManager.getAllAitUserInfo();
        }
        int type = 0;
        presenter.sendMsgRequest(initInfo.roomId, type, aitUserInfos, text);
        return false;
    }

    /**
     * Same checks as sendMessage, but the mentions come from the caller, not from aitManager; it
     * always returns false.
     */
    @Override
    public boolean sendRedPacketMessage(IMMessage imMessage, List<AitUserInfo> aitUserInfos) {
        if (!inTeam) {
            ToastUtils.toastMsg(R.string.team_send_message_not_allow);
            return false;
        }
        if (!NetworkUtil.isNetAvailable(ClubAvActivity.this)) {
            ToastUtils.toastMsg(getString(R.string.network_is_not_available));
            return false;
        }
        int type = 0;
        presenter.sendMsgRequest(initInfo.roomId, type, aitUserInfos, imMessage.getContent());
        return false;
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.hideInputMethod();
    }

    @Override
    public void onTipMsg(int type) {
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }

    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void onItemFooterClick(IMMessage message) {

    }

    /**
     * Tips are visible only when the user is the owner and show is true; INVISIBLE keeps the
     * view's layout space.
     */
    @Override
    public void refreshManager(boolean show) {
        tv_manager_tips.setVisibility(isOwner && show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void getInitConfigSuccess(InitConfig config) {
        initConfig = config;
    }

    @Override
    public void requestSessionData() {
        presenter.requestSessionData(initInfo.roomId);
    }

    @Override
    public void getConnectAppliesSuccess(List<ClubLinkApplyInfo> list) {
    }

    @Override
    public void dealVipLinkResult(String msg) {
    }

    @Override
    public void getNoticeInfoFail(String msg) {
    }

    @Override
    public void getNoticeInfoSuccess(ClubNoticeInfo noticeInfo) {
    }

    /**
     * Updates the host avatar and level; the level icon is drawn only when IconsUtil knows it, and
     * an empty grade is shown as "0".
     */
    @Override
    public void onRefreshData(ClubSessionData sessionData) {
        ownerInfo = sessionData.ownerInfo;
        if (ownerInfo != null) {
            GlideImageUtil.loadCircle(ownerInfo.avatar, iv_host);
        }

        if (sessionData.level_info != null) {
            IconInfo iconInfo = IconsUtil.getInstance().getIcon(sessionData.level_info.level_icon);
            if (iconInfo != null) {
                GlideImageUtil.load(iconInfo.realmGet$url(), iv_level, ImageView.ScaleType.FIT_CENTER);
            }
            tv_level.setText(String.format("积分: %s", TextUtils.isEmpty(sessionData.level_info.grade) ? "0" : sessionData.level_info.grade));
        }

    }

    /**
     * The dice result is shown 3000 ms after a successful send, but immediately when sending
     * fails.
     */
    @Override
    public void sendDiceMsgSuccess() {
        inputPanel.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputPanel.sendDiceResult();
            }
        }, 3000);
    }

    @Override
    public void sendDiceMsgFail() {
        inputPanel.sendDiceResult();
    }

    /**
     * The message is saved locally with unread counting off, pending mentions are cleared, and the
     * list scrolls down.
     */
    @Override
    public void showAsLocalMsg(IMMessage message) {
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
        if (this.aitManager != null) {
            this.aitManager.reset();
        }
        messageListPanel.scrollToBottom();
    }

    /**
     * The server's chat_screen and chat_top values are copied into initInfo before the input hint
     * is refreshed from it.
     */
    @Override
    public void sendMsgHint(SendMsgMessages msgMessages) {
        if (msgMessages != null && initInfo != null) {
            initInfo.chat_screen = msgMessages.chat_screen;
            initInfo.chat_top = msgMessages.chat_top;
            inputPanel.updateEditHint(initInfo);
        }
    }

    /**
     * Replaces the message config with a default one, sends it through NIM, shows it in the list,
     * then clears mentions so the next message starts without them.
     */
    @Override
    public void sendMsgRequestSuccess(IMMessage message) {
        message.setConfig(new CustomMessageConfig());
        presenter.sendMsgByNim(message);
        messageListPanel.onMsgSend(message);
        if (aitManager != null) {
            aitManager.reset();
        }
    }

    @Override
    public void sendMsgRequestFail() {

    }

    /**
     * Ownership is recomputed on each club result; the owner sees the apply entry, and the manager
     * tips show only when new_audit is "1".
     */
    @Override
    public void onRequestClubResult(ClubInfo info) {
        isOwner = mUserInfo.realmGet$userid().equals(info.clubInfo.userid);
        rl_apply.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        refreshManager("1".equals(initInfo.new_audit));
    }

    /**
     * Message observers are registered only for a member; a non-member gets neither observers nor
     * send rights.
     */
    @Override
    public void searchTeamSuccess(Team team) {
        inTeam = team.isMyTeam();
        if (inTeam) {
            presenter.registerObservers(true);
        }
    }

    /**
     * Dispatch order matters: type checks run first, and the "cmd" checks only see messages of
     * none of those types. A kick-out finishes the screen only when the current user id is listed.
     * For auto-broken messages, code "200" gives a plain toast, "201" a toast with the extra flag,
     * and any other code opens an error dialog only when a button is present. An "endmicrophone"
     * toast appears only when its roomId matches this room.
     */
    @Override
    public void incomingNotify(BaseCustomMsg msg) {
        if (this.isFinishing()) {
            return;
        }
        if (msg instanceof GiftPrizeMsg) {
            globalAnimView.addGiftPrizeAnim((GiftPrizeMsg) msg);
        } else if (msg instanceof GiftBarrageMsg) {
            BarrageInfo barrage = ((GiftBarrageMsg) msg).barrage;
            globalAnimView.addBarrageAnim(barrage);
        } else if (msg instanceof BarrageMsg) {
            BarrageInfo barrage = ((BarrageMsg) msg).barrage;
            globalAnimView.addBarrageAnim(barrage);
        } else if (msg instanceof TeamKickOutMsg) {
            TeamKickOutMsg teamKickOutMsg = (TeamKickOutMsg) msg;
            if (teamKickOutMsg.userids != null && teamKickOutMsg.userids.contains(mUserInfo.realmGet$userid())) {
                ToastUtils.toastMsg(teamKickOutMsg.msg);
                finish();
            }
        } else if (msg instanceof ClubAutoBrokenMsg) {
            ClubAutoBrokenMsg autoBrokenMsg = (ClubAutoBrokenMsg) msg;
            connectType = "";
            if (String.valueOf(200).equals(autoBrokenMsg.code)) {
                ToastUtils.toastMsg(autoBrokenMsg.content);
            } else if (String.valueOf(201).equals(autoBrokenMsg.code)) {
                ToastUtils.toastMsg(autoBrokenMsg.content, true);
            } else if (autoBrokenMsg.button != null) {
                ErrorDialogInfo info = new ErrorDialogInfo();
                info.content = autoBrokenMsg.content;
                info.button = new ArrayList<>();
                info.button.add(autoBrokenMsg.button);
                new ErrorCode207Dialog().setErrorInfo(info).show(getSupportFragmentManager(), null);
            }
        } else if ("endmicrophone".equals(msg.cmd)) {
            ClubCloseMicMsg closeMicMsg = (ClubCloseMicMsg) msg;
            if (initInfo != null && !TextUtils.isEmpty(initInfo.roomId) && initInfo.roomId.equals(((ClubCloseMicMsg) msg).roomId)) {
                ToastUtils.toastMsg(closeMicMsg.msg);
            }

        } else if ("location_lock".equals(msg.cmd)) {
        }
    }

    /**
     * scene_type is set to 2 before the join animation plays.
     */
    @Override
    public void joinTeamMsg(BaseCustomMsg msg) {
        TeamJoinMsg joinMsg = (TeamJoinMsg) msg;
        joinMsg.scene_type = 2;
        globalAnimView.joinRoomAnim(joinMsg);
    }

    /**
     * Only messages that messageListPanel.isMyMessage accepts are forwarded, and any accepted
     * message sets the scroll-to-bottom flag. Accepted gift attachments play an animation, and
     * dice text messages get a "tag_dice" local extension, with a new map created when none
     * exists. Accepted messages with no attachment are still forwarded.
     */
    @Override
    public void incomingMsg(List<IMMessage> mImMessages) {
        if (messageListPanel == null) {
            return;
        }
        List<IMMessage> mMyMessages = new ArrayList<>();
        boolean isToBottom = false;
        for (IMMessage message : mImMessages) {
            if (message != null && message.getAttachment() != null) {
                MsgAttachment attachment = message.getAttachment();
                if (messageListPanel.isMyMessage(message)) {
                    if (attachment instanceof GiftChatMsg) {
                        GiftChatMsg chatMsg = (GiftChatMsg) attachment;
                        globalAnimView.showGiftAnim(chatMsg);
                    } else if (attachment instanceof CommonTextMsg && "LIVE_DICE".equals(((CommonTextMsg) attachment).text_ext)) {
                        Map<String, Object> local = message.getLocalExtension();
                        if (local == null) {
                            local = new HashMap<>();
                        }
                        local.put("tag_dice", "tag_dice");
                        message.setLocalExtension(local);
                    }
                }
            }
            if (messageListPanel.isMyMessage(message)) {
                mMyMessages.add(message);
                isToBottom = true;
            }
        }
        messageListPanel.onIncomingMessage(mMyMessages, isToBottom);
    }

    /**
     * Gives an empty string instead of null before initInfo is parsed.
     */
    @Override
    public String getRoomId() {
        return initInfo == null ? "" : initInfo.roomId;
    }

    @Override
    public void onCountDownTicks(long ticks) {

    }

    /**
     * The combo window has ended, so both the in-memory gift and its persisted copy are cleared.
     */
    @Override
    public void onCountDownFinish() {
        lastComboGift = null;
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
    }

    /**
     * Request code 10 is the one onActivityResult forwards to aitManager.
     */
    @Override
    public void goAitActivity() {
        startActivityForResult(new Intent(ClubAvActivity.this, ClubMemberActivity.class)
                .putExtra("data", getRoomId()), 10);
    }

    /**
     * When inputPanel.onBack returns true, it has handled the press and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (!inputPanel.onBack()) {
            super.onBackPressed();
        }
    }
}
