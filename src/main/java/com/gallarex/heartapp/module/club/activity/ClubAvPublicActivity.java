/*
 * Runs the public club chat room: it reads a JSON club description from the launching intent,
 * binds a team message list, an @-mention manager and an input panel to that room id, and hands
 * network work to a presenter that answers through the view callbacks further down. Sending is
 * gated on team membership, which only searchTeamSuccess can grant, and owner-only controls depend
 * on isOwner, which onRequestClubResult sets. Outgoing text goes to the presenter first and is
 * handed to the IM service only when sendMsgRequestSuccess comes back. Custom notifications go to
 * the global animation view or to dialogs. The last combo gift is shared between the gift dialog
 * and the countdown listener. init must run before any click or callback, since most handlers read
 * initInfo, presenter and messageListPanel without a null check.
 */
package com.gallarex.heartapp.module.club.activity;

import android.app.Activity;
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
import com.zenrilin.baselibs.utils.DoubleUtils;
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
import com.gallarex.heartapp.module.club.ClubAddNoticeDialog;
import com.gallarex.heartapp.module.club.ClubInputPanel;
import com.gallarex.heartapp.module.club.ClubLinkApplyDialog;
import com.gallarex.heartapp.module.club.ClubNoticeDialogHelper;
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
import com.netease.nim.uikit.business.session.module.list.TeamMessageListPanelEx;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.util.log.ClubLogUtil;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubAutoBrokenMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubCloseMicMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubLocationLockMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubNoticeMsg;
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
 * Acts at once as the message-list module proxy, input-panel callback, presenter view, countdown
 * listener, dialog-result listener, mention-jump listener and link-apply callback, so many of the
 * overrides below are driven by other components rather than by this class.
 */
public class ClubAvPublicActivity extends BaseTeamActivity implements ModuleProxy, ClubInputPanel.InputCallBack, ClubAvActivityMvpView, CountDownUtil.CountDownListener, BaseDialogFragment.DialogResultListener,
        AitManager.AitJumpListener, ClubLinkApplyDialog.ApplyCallBack {
    // view
    @BindView(R.id.v_globalAnim)
    GlobalAnimView globalAnimView;
    @BindView(R.id.message_activity_list_view_container)
    ViewGroup container;
    @BindView(R.id.rlRoot)
    View rlRoot;
    @BindView(R.id.tv_add_notice)
    TextView tv_add_notice;
    @BindView(R.id.tv_manager_tips)
    TextView tv_manager_tips;
    @BindView(R.id.inputPanel)
    ClubInputPanel inputPanel;
    @BindView(R.id.messageListView)
    RecyclerView messageListView;
    @BindView(R.id.iv_host)
    ImageView iv_host;
    @BindView(R.id.rl_apply)
    RelativeLayout rl_apply;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.tv_level)
    TextView tv_level;

    // data
    private IMMessage anchor;
    /**
     * Stays false until searchTeamSuccess confirms membership, and each send path refuses to send
     * while it is false.
     */
    private boolean inTeam = false;
    /**
     * User parsed from the last personal-dialog result; the report, blacklist and confirm dialogs
     * read it later, after the dialog that set it has closed.
     */
    private UserInfo person;
    /**
     * Logged-in user taken at init; used for the join animation, the owner comparison and the
     * kick-out match.
     */
    private UserInfo mUserInfo;
    private AitManager aitManager;
    /**
     * Filled asynchronously by getInitConfigSuccess and null until then.
     */
    protected InitConfig initConfig;
    /**
     * Parsed from the "data" intent extra; the activity finishes in init when this cannot be
     * built.
     */
    private ClubInitInfo initInfo;
    /**
     * Created on the first init and reloaded with a new container if init runs again while it
     * already exists.
     */
    private TeamMessageListPanelEx messageListPanel;
    /**
     * Shown when the notice button is clicked and dismissed by either notice callback, success or
     * failure.
     */
    private LoadingDialog loadingDialog;
    /**
     * False until onRequestClubResult compares the club's user id with the current user; it
     * controls the host jump, the add-notice button, the manager tips and the link dialog mode.
     */
    private boolean isOwner;

    // presenter
    private ClubAvActivityPresenter presenter;

    private ClubOwnerInfo ownerInfo;
    /**
     * Gift receiver used when showGiftDialog is called with null; built from the owner in
     * onRefreshData, so it is null until the session data arrives.
     */
    private MsgUserInfo defGiftReceiver;
    private boolean hostLinked;
    /**
     * Gift kept from the last dismissed gift dialog so the next dialog can continue the combo;
     * cleared each time a dialog opens and when the countdown finishes.
     */
    private GiftChatMsg lastComboGift;
    /**
     * Reset to an empty string whenever an automatic link break notice arrives.
     */
    private String connectType;
    /**
     * Listener handed to every gift dialog opened here; only the dismiss hook does any work.
     */
    private GiftShopListener optionListener = new GiftShopListener() {
        @Override
        public int getSpend() {
            return 0;
        }

        @Override
        public void onSendGiftMsg(GiftChatMsg gift) {

        }

        @Override
        public void onGiftDismiss(GiftChatMsg gift) {
            // Registering for countdown ticks makes onCountDownFinish run later, which ends the
            // combo window. The registration is removed in onDestroy.
            CountDownUtil.getInstance().addCountDownListener(ClubAvPublicActivity.this);
            lastComboGift = gift;
        }
    };

    /**
     * Besides returning the layout, sets the status bar to translucent with non-black text, so
     * these side effects happen when the base class asks for the layout.
     */
    @Override
    public int getContentViewId() {
        isStatusBarTextBlack = false;
        StatusBarUtils.setTranslucent(this);
        return R.layout.activity_av_club;
    }

    @Override
    public void initView() {
        tv_notice.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    /**
     * Order matters: initInfo must be parsed before the container, mention manager and presenter
     * calls, because all of them take its roomId.
     */
    @Override
    public void init() {
        // 设置该界面不锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        try {
            // A malformed extra can throw or return null; in both cases initInfo stays null and
            // the check below closes the activity.
            initInfo = GsonUtils.gson2T(getIntent().getStringExtra("data"), ClubInitInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (initInfo == null) {
            ToastUtils.toastMsg("获取初始化群信息失败！");
            finish();
            return;
        }

        loadingDialog = new LoadingDialog(this);
        // The container ties the list panel to this team session, with this activity as the module
        // proxy that receives send and input events.
        Container container = new Container(this, initInfo.roomId, SessionTypeEnum.Team, this);
        if (messageListPanel == null) {
            // anchor is never assigned in this class, so the panel is built without an anchor
            // message.
            messageListPanel = new TeamMessageListPanelEx(container, rlRoot, anchor, false, true);
        } else {
            messageListPanel.reload(container, anchor);
        }
        aitManager = new AitManager(this, initInfo.roomId, false, this);
        // The watcher and the listener are wired in both directions: typed text feeds mention
        // detection, and mention changes are pushed back into the input panel.
        inputPanel.addAitTextWatcher(aitManager);
        aitManager.setTextChangeListener(inputPanel);
        inputPanel.setInputCallBack(this);

        mUserInfo = UserBiz.getUserInfo();
        presenter = new ClubAvActivityPresenter(this);
        // These three requests are asynchronous; their results come back through the view
        // callbacks such as getInitConfigSuccess, searchTeamSuccess and onRequestClubResult.
        presenter.getInitConfig();
        presenter.searchTeam(initInfo.roomId);
        presenter.requestTeamInfo(initInfo.roomId);
        inputPanel.setInitInfo(initInfo, true);
        EffectGiftAnimUtil.initGiftCache();
        initChatData();
    }

    /**
     * Puts the room's optional tip text into the list as a local message, then may play the user's
     * own entrance animation. Also triggers the online count fetch.
     */
    public void initChatData() {
        presenter.fetchOnlineCount();
        if (!TextUtils.isEmpty(initInfo.chatTips)) {
            TipsTextMsg tipsTextMsg = new TipsTextMsg();
            tipsTextMsg.msg = initInfo.chatTips;
            // Built as a custom message, then marked incoming, from the room id and already
            // successful so it renders like a room notice. It goes straight to the list panel, not
            // to the presenter's send path.
            IMMessage message = MessageBuilder.createCustomMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P, tipsTextMsg);
            message.setDirect(MsgDirectionEnum.In);
            message.setFromAccount(initInfo.roomId);
            message.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            // Keeps this local tip from raising the unread count.
            config.enableUnreadCount = false;
            message.setConfig(config);
            messageListPanel.onMsgSend(message);
        }
        sendOwnJoinAnim();
    }

    /**
     * Plays the entrance animation only for high-level users. When gender is 1, the tuhao level
     * must be at least 6; for any other gender, the charm level must be at least 6. For example,
     * gender 1 with tuhao level 5 returns with no animation, while level 6 animates with wealth
     * "6".
     */
    private void sendOwnJoinAnim() {
        if (mUserInfo != null) {
            TeamJoinMsg joinMsg = new TeamJoinMsg();
            NimMsgUserInfo nimMsgUserInfo = new NimMsgUserInfo();
            if (mUserInfo.gender == 1) {
                if (mUserInfo.tuhao == null) {
                    return;
                }
                if (mUserInfo.tuhao.level < 6) {
                    return;
                }
                nimMsgUserInfo.wealth = String.valueOf(mUserInfo.tuhao.level);
            } else {
                if (mUserInfo.charm == null) {
                    return;
                }
                if (mUserInfo.charm.level < 6) {
                    return;
                }
            }
            // The charm level is attached whenever present, even for the gender-1 branch, which
            // was gated on tuhao instead.
            nimMsgUserInfo.charm = mUserInfo.charm == null ? null : String.valueOf(mUserInfo.charm.level);
            nimMsgUserInfo.userid = mUserInfo.userid;
            nimMsgUserInfo.nickname = mUserInfo.nickname;
            nimMsgUserInfo.gender = mUserInfo.gender;
            joinMsg.userinfo = nimMsgUserInfo;
            globalAnimView.joinRoomAnim(joinMsg);
        }
    }

    /**
     * Handles every clickable control in the header and toolbar, with fast double clicks dropped
     * before the switch.
     */
    @OnClick({R.id.iv_close, R.id.tv_host, R.id.tv_add_notice, R.id.rl_level, R.id.rl_apply, R.id.tv_notice})
    void click(View view) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close:
                confirmLeave();
                break;

            case R.id.tv_host:
                // Only the owner is taken to the club info page; for others the tap does nothing.
                if (isOwner) {
                    ActivityJumper.jumpToClubInfo(this, initInfo.roomId);
                }
                break;

            case R.id.tv_add_notice:
                new ClubAddNoticeDialog().setRoomId(initInfo.roomId).show(getSupportFragmentManager(), null);
                break;

            case R.id.rl_level:
                LiveCommonInfo commonInfo = new LiveCommonInfo();
                commonInfo.msgroomId = initInfo.roomId;
                commonInfo.role = LiveRoleEnum.Audience.role;
                LiveRankDialog.showDialog(this, 6, commonInfo, this);
                break;

            case R.id.rl_apply:
                ActivityJumper.jumpToClubApply(this, initInfo.roomId);
                // Hides the pending-apply hint once the owner has opened the apply page.
                refreshManager(false);
                break;

            case R.id.tv_notice:
                // The loading dialog is closed by getNoticeInfoSuccess or getNoticeInfoFail,
                // whichever the presenter calls.
                loadingDialog.show();
                presenter.clubNotice(initInfo.roomId);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The input panel gets the first chance at the back key; the leave prompt only appears
        // when it reports that it did not handle it.
        if (!inputPanel.onBack()) {
            confirmLeave();
        }
    }

    /**
     * OK finishes the activity, which in turn quits the club in onDestroy; cancel leaves
     * everything as it is.
     */
    public void confirmLeave() {
        EasyAlertDialogHelper.createOkCancelDiolag(this, "",
                "确定退出欢乐轰趴馆？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {

                    }

                    @Override
                    public void doOkAction() {
                        finish();
                    }
                }).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without data is ignored, whatever its request code.
        if (data == null) {
            return;
        }
        // Request code 10 matches the member picker started by goAitActivity; after the mention is
        // inserted, the text input is reopened.
        if (aitManager != null && requestCode == 10 && resultCode == Activity.RESULT_OK) {
            aitManager.onActivityResult(requestCode, resultCode, data);
            inputPanel.showMsgInput();
        }
    }

    /**
     * Turns a long-pressed message into an @-mention of its sender by building the same kind of
     * result intent a picker would return and passing it with code 16. Messages from another
     * session are ignored.
     */
    public void aitUser(IMMessage message) {
        if (isFinishing() || TextUtils.isEmpty(initInfo.roomId) || message == null
                || !initInfo.roomId.equals(message.getSessionId())) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("type", 3);
        data.putExtra("userid", message.getFromAccount());
        data.putExtra("nick", TeamHelper.getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount()));
        if (aitManager != null) {
            aitManager.onActivityResult(16, Activity.RESULT_OK, data);
        }
    }

    /**
     * Opens the gift shop for the given user, or for the owner when none is given, and passes on
     * the pending combo gift so it is used by one dialog only.
     */
    @Override
    public void showGiftDialog(MsgUserInfo msgUserInfo) {
        if (msgUserInfo == null) {
            msgUserInfo = defGiftReceiver;
        }
        new GiftShopDialog()
                .setForward(initInfo.roomId)
                .setScene("room")
                .setLastComboGift(lastComboGift).setReceiveUser(msgUserInfo).isClub(true).setGiftShopListener(optionListener).show(getSupportFragmentManager(), null);
        lastComboGift = null;
    }

    @Override
    public void showPersonalDialog(String userId) {
        // This activity is the result listener, so the dialog's choices come back through
        // onDialogResult with codes such as 101, 102 and 104.
        new PersonalInfoDialog()
                .setFriendId(userId)
                .setMessageId(initInfo.roomId)
                .setScene(3)
                .setResultListener(this)
                .show(getSupportFragmentManager(), null);
    }

    /**
     * A rejection calls cancelLink; an acceptance calls dealLink with "1". Both pass the
     * applicant's connect type and user id.
     */
    @Override
    public void dealLink(ClubLinkApplyInfo applyInfo, boolean reject) {
        if (reject) {
            presenter.cancelLink(initInfo.roomId, applyInfo.connect_type, applyInfo.userid);
        } else {
            presenter.dealLink(initInfo.roomId, applyInfo.connect_type, applyInfo.userid, "1");
        }
    }

    @Override
    public void dealVipLinkResult(String tips) {
    }

    /**
     * Results without a non-empty "userinfo" extra are dropped. Code 101 parses the JSON as a gift
     * receiver. Any other code first parses it into person, then 102 opens the report and
     * blacklist sheet and 104 opens the role menu built from the "data" list. Other codes only
     * update person.
     */
    @Override
    public void onDialogResult(int requestCode, Intent data) {
        if (data == null) {
            return;
        }
        String userinfoJson = data.getStringExtra("userinfo");
        if (TextUtils.isEmpty(userinfoJson)) {
            return;
        }

        if (requestCode == 101) {
            showGiftDialog(GsonUtils.gson2T(userinfoJson, MsgUserInfo.class));
        } else {
            person = GsonUtils.gson2T(userinfoJson, UserInfo.class);
            if (person == null) {
                return;
            }
            switch (requestCode) {
                case 102:
                    reportUser();
                    break;

                case 104:
                    String itemJson = data.getStringExtra("data");
                    // A null list from an unparsable extra stops the handler, so no menu appears.
                    List<ManagerMenuItemInfo> itemInfo = GsonUtils.gson2List(itemJson, ManagerMenuItemInfo.class);
                    if (itemInfo == null) {
                        return;
                    }
                    new RoleManagerMenuDialog(this).builder(person, itemInfo).show();
                    break;
            }
        }
    }

    /**
     * Marks this team session as the one in the foreground for the IM service and the local
     * notifier; onPause clears both, so the marking holds only while the screen is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (globalAnimView != null) {
            globalAnimView.initShellAnim();
        }
        // initInfo is null only when init closed the activity early, and then no session is set.
        if (initInfo != null) {
            // 设置当前会话
            NIMClient.getService(MsgService.class).setChattingAccount(initInfo.roomId, SessionTypeEnum.Team);
        }
        MsgNotificationUtil.getInstance().setChatting("av_team", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        MsgNotificationUtil.getInstance().setChatting("none", null);
    }

    @Override
    protected void onDestroy() {
        // The presenter leaves the club and is detached before the views and panels are torn down.
        // The countdown registration from the gift dialog is removed too.
        if (presenter != null) {
            presenter.quitPublicCLub();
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
     * Shows a two-item sheet for the selected user: report, and a block item whose label and
     * action depend on whether blocked equals 1.
     */
    private void reportUser() {
        if (person == null) {
            return;
        }
        final boolean isInBlack = person.blocked == 1;

        ActionSheetDialog dialog = new ActionSheetDialog(this)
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
                        });
        dialog.show();
    }

    /**
     * Unblocking is sent at once; blocking first asks for confirmation.
     */
    private void toBlackList(boolean isInBlack) {
        if (isInBlack) {
            presenter.removeFromBlack(person.userid);
        } else {
            showConfirmDialog();
        }
    }

    private void showConfirmDialog() {
        new AlertDialog.Builder(this)
                .setMessage("确认拉黑吗？")
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.addToBlack(person.userid);
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Lists the report reasons in a plain text list, using each reason's string form, and sends
     * the chosen reason's type for the selected user; a null item sends nothing.
     */
    private void showReportDialog() {
        final ArrayAdapter<ReportReason> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, ReportReason.get());
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip_off)
                .setNegativeButton(android.R.string.cancel, null)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReportReason reason = adapter.getItem(which);
                        if (reason != null) {
                            presenter.startReport(person.userid, reason.type);
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Lets the mention manager rewrite the message for the given mention list; without a manager,
     * the message is returned as is.
     */
    private IMMessage appendTeamMemberPush(IMMessage message, List<AitUserInfo> list) {
        if (aitManager == null) {
            return message;
        }
        return aitManager.dealAitMsgClick(message, list);
    }

    /**
     * Lifts the message list above the keyboard plus the 50 dp input bar. For example, if
     * dip2px(50) gives 150 px, an 800 px keyboard makes a 950 px bottom margin, and the list then
     * scrolls to the newest message.
     */
    @Override
    public void keyBoardShow(int keyBordHeight) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        lp.setMargins(0, 0, 0, keyBordHeight + ScreenUtil.dip2px(50));
        container.setLayoutParams(lp);
        messageListPanel.scrollToBottom();
    }

    /**
     * Restores the bottom margin to the input bar height alone.
     */
    @Override
    public void keyBoardHide(int keyBordHeight) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        lp.setMargins(0, 0, 0, ScreenUtil.dip2px(50));
        container.setLayoutParams(lp);
    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
    }

    /**
     * Text entry from the input panel. After the membership and network checks, type 3 is sent
     * with no mentions and no content, while any other type carries the text and the current
     * mention list.
     */
    @Override
    public void sendMessage(String content, int type) {
        if (!inTeam) {
            ToastUtils.toastMsg(R.string.team_send_message_not_allow);
            return;
        }
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastUtils.toastMsg(getString(R.string.network_is_not_available));
            return;
        }
        if (3 == type) {
            presenter.sendMsgRequest(initInfo.roomId, type, null, null);
        } else {
            List<AitUserInfo> aitUserInfos = aitManager != null ? aitManager.getAllAitUserInfo() : null;
            presenter.sendMsgRequest(initInfo.roomId, type, aitUserInfos, content);
        }
    }

    /**
     * Module-proxy send path: only the message's text is forwarded as type 0, with the current
     * mentions. It returns false in every branch; the message that is finally delivered arrives
     * through sendMsgRequestSuccess.
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        if (!inTeam) {
            ToastUtils.toastMsg(R.string.team_send_message_not_allow);
            return false;
        }
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastUtils.toastMsg(getString(R.string.network_is_not_available));
            return false;
        }
        String content = message.getContent();
        List<AitUserInfo> aitUserInfos = aitManager != null ? aitManager.getAllAitUserInfo() : null;
        presenter.sendMsgRequest(initInfo.roomId, 0, aitUserInfos, content);
        return false;
    }

    /**
     * Same flow as the send above, but the mention list comes from the caller instead of the
     * mention manager.
     */
    @Override
    public boolean sendRedPacketMessage(IMMessage message, List<AitUserInfo> userInfos) {
        if (!inTeam) {
            ToastUtils.toastMsg(R.string.team_send_message_not_allow);
            return false;
        }
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastUtils.toastMsg(getString(R.string.network_is_not_available));
            return false;
        }
        presenter.sendMsgRequest(initInfo.roomId, 0, userInfos, message.getContent());
        return false;
    }


    /**
     * Opens the member picker with the room id; request code 10 is the one onActivityResult
     * checks.
     */
    @Override
    public void goAitActivity() {
        startActivityForResult(new Intent(this, ClubMemberActivity.class)
                .putExtra("data", getRoomId()), 10);
    }

    @Override
    public void takeSnapshot() {

    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.hideInputMethod();
    }

    @Override
    public void onInputPanelExpand() {
    }

    /**
     * Called once the presenter has approved a message: a fresh config replaces any existing one,
     * the message is sent over IM and added to the list, and the mentions are cleared so the next
     * message starts empty.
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
    public void sendDiceMsgSuccess() {
        // The dice result is shown 3000 ms after a successful send; on failure it is shown at
        // once.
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

    @Override
    public void sendMsgRequestFail() {

    }

    /**
     * Saves a server-provided message only to local history, with notification on and unread
     * counting off, then clears mentions and scrolls to the end.
     */
    @Override
    public void showAsLocalMsg(IMMessage message) {
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
        if (aitManager != null) {
            aitManager.reset();
        }
        messageListPanel.scrollToBottom();
    }

    @Override
    public void sendMsgHint(SendMsgMessages msgMessages) {
        // Copies the new hint fields into initInfo so the input panel rebuilds its hint from the
        // updated values.
        if (msgMessages != null && initInfo != null) {
            initInfo.chat_screen = msgMessages.chat_screen;
            initInfo.chat_top = msgMessages.chat_top;
            inputPanel.updateEditHint(initInfo);
        }
    }

    @Override
    public void sendFailWithBlackList(int code, IMMessage message) {
        if (messageListPanel == null) {
            return;
        }
        // 7101: sender is in the receiver's black list
        if (code == 7101) {
            // The blocked message is marked successful so it does not show as failed, and a local
            // tip with no unread count explains the block. Other codes do nothing here.
            message.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
            messageListPanel.refreshMessageList();
            IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
            tip.setContent(getString(R.string.black_list_send_tip));
            tip.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            tip.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
        }
    }

    @Override
    public void onTipMsg(int resId) {
    }

    @Override
    public void onTipMsg(String tips) {
        ToastUtils.toastMsg(tips);
    }

    /**
     * INVISIBLE rather than GONE keeps the tip's space in the layout; the tip shows only for the
     * owner when applications are pending.
     */
    @Override
    public void refreshManager(boolean hasApply) {
        tv_manager_tips.setVisibility((isOwner && hasApply) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void getInitConfigSuccess(InitConfig initConfig) {
        this.initConfig = initConfig;
    }

    @Override
    public void getNoticeInfoSuccess(ClubNoticeInfo noticeInfo) {
        loadingDialog.dismiss();
        ClubNoticeDialogHelper.getInstance().showNotice(noticeInfo, false);
    }

    @Override
    public void getNoticeInfoFail(String errtips) {
        loadingDialog.dismiss();
        ToastUtils.toastMsg(errtips);
    }

    @Override
    public void getConnectAppliesSuccess(List<ClubLinkApplyInfo> applyInfos) {
        new ClubLinkApplyDialog().setData(applyInfos, isOwner).setCallBack(this).show(getSupportFragmentManager(), null);
    }

    /**
     * Ownership is decided by comparing the current user's id with the club's user id.
     */
    @Override
    public void onRequestClubResult(ClubInfo clubInfo) {
        isOwner = mUserInfo.userid.equals(clubInfo.clubInfo.userid);
        tv_add_notice.setVisibility(isOwner ? View.VISIBLE : View.GONE);
    }

    @Override
    public void requestSessionData() {
        presenter.requestSessionData(initInfo.roomId);
    }

    /**
     * Builds the default gift receiver and avatar from the owner info when present, then shows the
     * level icon and score. An empty grade shows as "0", so a grade of "" reads "积分: 0" and "120"
     * reads "积分: 120".
     */
    @Override
    public void onRefreshData(ClubSessionData sessionData) {
        ownerInfo = sessionData.ownerInfo;
        if (ownerInfo != null) {
            defGiftReceiver = new MsgUserInfo();
            defGiftReceiver.userid = ownerInfo.userid;
            defGiftReceiver.nickname = ownerInfo.nickname;
            defGiftReceiver.avatar = ownerInfo.avatar;
            defGiftReceiver.gender = ownerInfo.gender;
            GlideImageUtil.loadCircle(ownerInfo.avatar, iv_host);
        }
        if (sessionData.level_info != null) {
            IconInfo iconInfo = IconsUtil.getInstance().getIcon(sessionData.level_info.level_icon);
            if (iconInfo != null) {
                GlideImageUtil.load(iconInfo.url, iv_level, ImageView.ScaleType.FIT_CENTER);
            }
            tv_level.setText(String.format("积分: %s", TextUtils.isEmpty(sessionData.level_info.grade) ? "0" : sessionData.level_info.grade));
        }
    }

    /**
     * Members start listening for room events; non-members get a non-cancelable single-button
     * dialog whose button closes the activity.
     */
    @Override
    public void searchTeamSuccess(Team team) {
        inTeam = team.isMyTeam();
        if (inTeam) {
            presenter.registerObservers(true);
        } else {
            EasyAlertDialogHelper.showOneButtonDiolag(this, null,
                    "进入俱乐部失败，请返回重试", "确定",
                    false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }
    }

    /**
     * Routes custom notifications, first by class and then by cmd string, where the cast assumes
     * the cmd matches that class. Nothing is handled once the activity is finishing.
     */
    @Override
    public void incomingNotify(BaseCustomMsg message) {
        if (isFinishing()) {
            return;
        }
        if (message instanceof GiftPrizeMsg) {
            globalAnimView.addGiftPrizeAnim((GiftPrizeMsg) message);
        } else if (message instanceof GiftBarrageMsg) {
            globalAnimView.addBarrageAnim(((GiftBarrageMsg) message).barrage);
        } else if (message instanceof BarrageMsg) {
            globalAnimView.addBarrageAnim(((BarrageMsg) message).barrage);
        } else if (message instanceof TeamKickOutMsg) {
            // Only a kick-out list that contains the current user's id shows the message and
            // closes the room.
            if (((TeamKickOutMsg) message).userids != null
                    && ((TeamKickOutMsg) message).userids.contains(mUserInfo.userid)) {
                ToastUtils.toastMsg(((TeamKickOutMsg) message).msg);
                finish();
            }
        } else if (message instanceof ClubAutoBrokenMsg) {
            // Codes are compared as strings. "200" shows a plain toast and "201" a toast with the
            // extra flag; any other code opens an error dialog, but only when a button is
            // supplied. connectType is cleared in every case.
            ClubAutoBrokenMsg brokenMsg = (ClubAutoBrokenMsg) message;
            connectType = "";
            if (String.valueOf(200).equals(brokenMsg.code)) {
                ToastUtils.toastMsg(brokenMsg.content);
            } else {
                if (String.valueOf(201).equals(brokenMsg.code)) {
                    ToastUtils.toastMsg(brokenMsg.content, true);
                } else if (brokenMsg.button != null) {
                    ErrorDialogInfo errorInfo = new ErrorDialogInfo();
                    errorInfo.content = brokenMsg.content;
                    errorInfo.button = new ArrayList<>();
                    errorInfo.button.add(brokenMsg.button);
                    new ErrorCode207Dialog().setErrorInfo(errorInfo).show(getSupportFragmentManager(), null);
                }
            }
        } else if ("endmicrophone".equals(message.cmd)) {
            ClubCloseMicMsg closeMicMsg = (ClubCloseMicMsg) message;
            // The close-mic toast appears only when the notice names this room.
            if (initInfo != null && !TextUtils.isEmpty(initInfo.roomId)
                    && initInfo.roomId.equals(closeMicMsg.roomId)) {
                ToastUtils.toastMsg(closeMicMsg.msg);
            }
        } else if ("location_lock".equals(message.cmd)) {
            ClubLocationLockMsg lockMsg = (ClubLocationLockMsg) message;
        } else if ("update_notice".equals(message.cmd)) { // 更新公告
            ClubNoticeInfo noticeInfo = ((ClubNoticeMsg) message).noticeInfo;
            // Passes true here, while the notice button passes false, so the helper can tell a
            // pushed update from a user request.
            ClubNoticeDialogHelper.getInstance().showNotice(noticeInfo, true);
        } else if ("club_refresh_link".equals(message.cmd)) {
            // Link refresh notices are only logged as JSON.
            ClubLogUtil.msg(GsonUtils.gson2String(message));
        } else {
            if (initInfo != null) {
                TextUtils.isEmpty(initInfo.roomId);
            }
        }
    }

    @Override
    public void joinTeamMsg(BaseCustomMsg message) {
        // Room joins by others are tagged with scene type 2 before animating, while the user's own
        // entrance animation leaves the scene type unset.
        TeamJoinMsg joinMsg = (TeamJoinMsg) message;
        joinMsg.scene_type = 2;
        globalAnimView.joinRoomAnim(joinMsg);
    }

    /**
     * Keeps only messages the panel counts as its own, animates gifts among them and tags dice
     * text messages in their local extension. It asks for a scroll whenever at least one message
     * is kept; an empty batch passes an empty list with no scroll.
     */
    @Override
    public void incomingMsg(List<IMMessage> messages) {
        if (messageListPanel == null) {
            return;
        }

        List<IMMessage> list = new ArrayList<>();
        boolean needScrollToBottom = false;
        for (IMMessage im : messages) {
            if (im != null && im.getAttachment() != null) {
                MsgAttachment attachment = im.getAttachment();
                if (messageListPanel.isMyMessage(im)) {
                    if (attachment instanceof GiftChatMsg) {
                        globalAnimView.showGiftAnim((GiftChatMsg) attachment);
                    } else if (attachment instanceof CommonTextMsg) {
                        if ("LIVE_DICE".equals(((CommonTextMsg) attachment).text_ext)) {
                            Map<String, Object> localExt = im.getLocalExtension();
                            if (localExt == null) {
                                // Messages without a local extension get a new map so the dice tag
                                // can be stored.
                                localExt = new HashMap<>();
                            }
                            localExt.put("tag_dice", "tag_dice");
                            im.setLocalExtension(localExt);
                        }
                    }
                }
            }
            // The own-message check is repeated outside the attachment branch, so plain messages
            // without attachments are kept as well.
            if (messageListPanel.isMyMessage(im)) {
                list.add(im);
                needScrollToBottom = true;
            }
        }

        messageListPanel.onIncomingMessage(list, needScrollToBottom);
    }


    @Override
    public String getRoomId() {
        // Returns an empty string rather than null when init failed to parse the room data.
        return initInfo == null ? "" : initInfo.roomId;
    }

    @Override
    public void onCountDownTicks(long ticks) {

    }

    /**
     * Ends the combo window by clearing both the in-memory gift and the stored LAST_COMBO_GIFT
     * entry, so the next gift dialog starts without a combo.
     */
    @Override
    public void onCountDownFinish() {
        lastComboGift = null;
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
    }
}
