/*
 * Runs a team chat room screen in which every outgoing message is first cleared by a server
 * request and only then sent through the NIM SDK. When the activity is created, the fragment reads
 * its arguments, builds the input panel and asks TeamMsgPresenter for room info. Presenter
 * callbacks then drive the rest: room info sets the message type and input hints, and a successful
 * join builds the message list, registers the incoming-message observer and schedules the join
 * animation. Incoming messages are filtered here, so room control messages act on the screen
 * instead of being listed. Combo gifts share lastComboGift, combo and the CountDownUtil singleton
 * between the gift panel, the combo button and the countdown callbacks.
 */
package com.netease.nim.uikit.business.session.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.CountDownUtil;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.NetworkUtil;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.ViewUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.zenrilin.baselibs.utils.rxbus2.RxBus;
import com.zenrilin.baselibs.utils.rxbus2.Subscribe;
import com.zenrilin.baselibs.utils.rxbus2.ThreadMode;
import com.zenrilin.baselibs.widget.CommonDialog;
import com.gallarex.publicmodule.FastChargeUtils;
import com.gallarex.publicmodule.anim.gift.ShellAnimUtil;
import com.gallarex.publicmodule.modulebridge.MainModuleBridge;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.gallarex.publicmodule.widget.HintDialog;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.GuessAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.business.session.actions.VideoAction;
import com.netease.nim.uikit.business.session.activity.SendRedPacketDialog;
import com.netease.nim.uikit.business.session.helper.TopMsgTimerHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.input.TeamInputPanel;
import com.netease.nim.uikit.business.session.module.list.TeamMessageListPanelEx;
import com.netease.nim.uikit.business.session.view.TeamTopMsgView;
import com.netease.nim.uikit.business.uinfo.RecentInfo;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.dialog.PopNewMsgView;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RedPacketMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamKickOutMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamReJoinMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nim.uikit.rabbit.game.GameWebPop;
import com.netease.nim.uikit.rabbit.mvp.mvpview.TeamMsgMvpView;
import com.netease.nim.uikit.rabbit.mvp.presenter.TeamMsgPresenter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.BarrageInfo;
import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.ChatRequest;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.HomeRefreshEvent;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.RedPacketInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.msg.NimMsgUserInfo;
import com.dalretec.modellib.data.model.msg.SendMsgInfo;
import com.dalretec.modellib.data.model.msg.SendMsgMessages;
import com.dalretec.modellib.data.model.msg.TeamMsgInfo;
import com.dalretec.modellib.util.MsgNotificationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * [功能说明]
 * 1. 消息收发接口
 * 2. 聊天背景设置
 */
public class NewTeamMessageFragment extends TFragment implements ModuleProxy, CountDownUtil.CountDownListener, TeamMsgMvpView, TopMsgTimerHelper.FinishListener {

    // appearance
    @BindView(R.id.iv_dice)
    ImageView iv_dice;
    @BindView(R.id.btn_send_gift)
    View btnSendGift;
    @BindView(R.id.buttonRedPackage)
    ImageView buttonRedPackage;
    @BindView(R.id.btn_combo)
    View btn_combo;
    @BindView(R.id.iv_gift)
    ImageView giftIv;
    @BindView(R.id.viewGlobalAnim)
    GlobalAnimView globalAnimView;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.pop_msg_view)
    PopNewMsgView pop_msg_view;
    @BindView(R.id.team_notify_bar_panel)
    FrameLayout team_notify_bar_panel;


    /**
     * Log tag constant; nothing in this class reads it.
     */
    protected static final String TAG = "MessageActivity";
    // 聊天对象
    protected String sessionId; // 聊天对象帐号
    protected SessionTypeEnum sessionType;
    protected AitManager aitManager;
    /**
     * Passed to the list panel when it is created or reloaded in initViewData.
     */
    private IMMessage anchor; // 锚点
    @BindView(R.id.rn_group)
    RadioGroup msgTypeGroup;
    // modules
    protected TeamInputPanel inputPanel;
    protected TeamMessageListPanelEx messageListPanel;
    private Container container;
    private SessionCustomization customization;
    private TopMsgTimerHelper topMsgTimerHelper;
    /**
     * Room configuration. It may arrive in the arguments and is replaced in
     * requestRoomInfoSuccess. While it is null, hints, the welcome tip, red packet placeholders
     * and the fast-charge check are skipped, and reFresh offers a reconnect instead.
     */
    private ChatRequest mChatRequest;
    private CommonDialog commonDialog;
    private View rootView;
    private GameWebPop gameWebPop;
    /**
     * Multiplier of the current combo gift. It is restored from multi_amount when the combo button
     * shows, increased before each combo send and reset to 1 when the combo ends.
     */
    private int combo = 1;
    /**
     * 0 is a normal message, 1 a public-screen barrage and 2 a pinned barrage. It is sent with
     * every sendMsgRequest and selects the input hint.
     */
    private int currentMsgType;
    private LoadingDialog loadingDialog;
    private UserInfo ownInfo;
    /**
     * Becomes true only in initViewData, after joining succeeds. Until then isAllowSendMessage
     * rejects every message that is not a gift.
     */
    private boolean inTeam = false;
    private TeamMsgPresenter presenter;
    /**
     * Gift that the combo button resends. A non-null value is what lets the combo button be shown
     * at all.
     */
    private GiftChatMsg lastComboGift;
    /**
     * Set by the reconnect button so requestRoomInfoSuccess can toast that reconnecting worked.
     */
    private boolean isReload = false;// 当前是否为重新加载模式
    /**
     * Handed to the gift panel through showGiftDialog. Only onGiftDismiss has behaviour here:
     * closing the panel starts the combo window.
     */
    private GiftShopListener optionListener = new GiftShopListener() {
        @Override
        public void onSendGiftMsg(GiftChatMsg msg) {

        }

        @Override
        public int getSpend() {
            return 0;
        }

        @Override
        public void onGiftDismiss(GiftChatMsg msg) {
            //关闭礼物面板后开始计时
            CountDownUtil.getInstance().addCountDownListener(NewTeamMessageFragment.this);
            // Must be assigned before setComboBtnVisibility. With a null gift that method hides
            // the button instead of showing it.
            lastComboGift = msg;
            setComboBtnVisibility(View.VISIBLE);
        }
    };
    /**
     * Registered in initViewData and unregistered in onDestroy. It receives messages from all
     * sessions, so isMyMessage decides which ones belong to this room.
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }
            if (messageListPanel == null) {
                return;
            }
            // 首先过滤消息，然后进行加载
            boolean needRefresh = false;
            List<IMMessage> addedListItems = new ArrayList<>(10);
            for (IMMessage msg : messages) {
                boolean needable = true;
                if (msg != null && msg.getAttachment() != null) {
                    MsgAttachment attachment = msg.getAttachment();
                    if (attachment instanceof TeamReJoinMsg) {
                        TeamReJoinMsg reJoinMsg = (TeamReJoinMsg) attachment;
                        // A rejoin notice for this room refetches room info, passing false where
                        // initChatControl passes true. It is never listed.
                        if (sessionId.equals(reJoinMsg.msgroomid) && !isDestroyed()) {
                            presenter.requestRoomInfo(sessionId, false);
                        }
                        needable = false;
                    } else if (attachment instanceof TeamKickOutMsg) {
                        TeamKickOutMsg kickOutMsg = (TeamKickOutMsg) attachment;
                        // A kick-out notice for this room toasts its text and closes the host
                        // activity. Notices for other rooms are dropped as well.
                        if (sessionId.equals(kickOutMsg.msgroomid) && !isDestroyed()) {
                            ToastUtils.toastMsg(kickOutMsg.msg);
                            getActivity().finish();
                        }
                        needable = false;
                    } else if (messageListPanel.isMyMessage(msg)) {
                        if (attachment instanceof GiftChatMsg) {
                            GiftChatMsg giftChatMsg = (GiftChatMsg) attachment;
                            onGiftMsg(giftChatMsg);
                        } else if (attachment instanceof CommonTextMsg) {
                            CommonTextMsg textMsg = (CommonTextMsg) attachment;
                            if ("LIVE_DICE".equals(textMsg.text_ext)) {
                                // 对筛子消息进行本地标记
                                Map<String, Object> extensionMap = msg.getLocalExtension();
                                if (extensionMap == null) {
                                    extensionMap = new HashMap<>();
                                }
                                extensionMap.put("tag_dice", "tag_dice");
                                msg.setLocalExtension(extensionMap);
                            }
                        }
                    }
                }
                // Messages that pass are appended to the list, and needRefresh becomes true once
                // at least one is added.
                if (needable) {
                    if (messageListPanel.isMyMessage(msg)) {
                        addedListItems.add(msg);
                        needRefresh = true;
                    }
                }
            }
            // Called even when nothing matched, in which case it gets an empty list with
            // needRefresh false.
            messageListPanel.onIncomingMessage(addedListItems, needRefresh);
        }
    };
    /**
     * Message waiting for server confirmation. It is cleared only by sendMsgSuccess, so after a
     * failure reFresh can send it again.
     */
    private IMMessage sendMessage = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters here. The presenter must exist before initChatControl uses it, and
        // parseIntent must set sessionId and the input panel first.
        super.onActivityCreated(savedInstanceState);
        RxBus.getDefault().register(this);
        presenter = new TeamMsgPresenter(this);
        parseIntent();
        initChatControl();
    }

    /**
     * Null barrage data is ignored. The view can be null before binding, so it is guarded.
     */
    public void addBarrageModel(BarrageInfo barrageInfo) {
        if (barrageInfo == null) {
            return;
        }
        if (globalAnimView != null) {
            globalAnimView.addBarrageAnim(barrageInfo);
        }
    }

    public void addGiftPrizeMsg(GiftPrizeMsg giftPrizeMsg) {
        if (globalAnimView != null) {
            globalAnimView.addGiftPrizeAnim(giftPrizeMsg);
        }
    }

    public void joinRoom(TeamJoinMsg msg) {
        if (globalAnimView != null) {
            globalAnimView.joinRoomAnim(msg);
        }
    }

    /**
     * Used for the first load and for the reconnect button. The loading dialog stays up until a
     * join or tip callback dismisses it.
     */
    private void initChatControl() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setTips("初始化聊天室...");
        loadingDialog.show();
        presenter.requestRoomInfo(sessionId, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFresh(HomeRefreshEvent event) {
        if (mChatRequest != null && sendMessage != null) {
            sendMessage(sendMessage);
            return;
        }
        //未获取到房间信息时提示重新连接
        if ((mChatRequest == null)) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The dialog is built once and reused. Its button listener is set again on each event,
            // and show is skipped while it is already visible.
            if (commonDialog == null) {
                commonDialog = new CommonDialog(getContext())
                        .setTitle("连接超时")
                        .setContent("当前连接已超时，请重新连接哦~");
            }
            commonDialog.setButton("重新连接", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isReload = true;
                    initChatControl();
                }
            });
            if (!commonDialog.isShowing()) {
                commonDialog.show(rootView);
            }
        }
    }

    /**
     * Runs 50 ms after a successful join, so inTeam opens sending from this point. A second join
     * reloads the existing list panel instead of building another one.
     */
    private void initViewData() {
        inTeam = true;
        if (messageListPanel == null) {
            messageListPanel = new TeamMessageListPanelEx(container, rootView, anchor, false, true);
        } else {
            messageListPanel.reload(container, anchor);
        }
        initAitManager();
        // 接收者为机器人时切换到机器人模式
        inputPanel.switchRobotMode(NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(sessionId) != null);
        registerObservers(true);
        if (customization != null) {
            messageListPanel.setChattingBackground(customization.backgroundUri, customization.backgroundColor);
        }
        // Without room info the list still works, but the welcome tip and animations are skipped.
        if (mChatRequest == null) {
            return;
        }
        // Runs after 500 ms. It plays the own-join animation if levels allow and shows the room's
        // chatTips as a local incoming tip that does not count as unread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendOwnJoinAnim();
                //延时加入欢迎词
                if (!TextUtils.isEmpty(mChatRequest.chatTips)) {
                    TipsTextMsg tipsTextMsg = new TipsTextMsg();
                    tipsTextMsg.msg = mChatRequest.chatTips;
                    // The tip is built as a P2P custom message and then marked as incoming from
                    // sessionId with success status. Only messageListPanel.onMsgSend receives it.
                    IMMessage message = MessageBuilder.createCustomMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P, tipsTextMsg);
                    message.setDirect(MsgDirectionEnum.In);
                    message.setFromAccount(sessionId);
                    message.setStatus(MsgStatusEnum.success);
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enableUnreadCount = false;
                    message.setConfig(config);
                    messageListPanel.onMsgSend(message);
                }
                // The shell animation ends 30 dp left of the right screen edge at the bottom of
                // the screen. Its control point is the global animation view's on-screen position.
                ShellAnimUtil.getInstance().setEndPoint(new int[]{ScreenUtil.screenWidth - ScreenUtil.dip2px(30.0f), ScreenUtil.screenHeight});
                ShellAnimUtil.getInstance().setParent((ViewGroup) rootView.findViewById(R.id.messageActivityLayout));
                globalAnimView.getLocationOnScreen(ShellAnimUtil.getInstance().getControlPoint());
            }
        }, 500);
    }

    /**
     * Retry shows the loading dialog and rejoins with the same needJoinResult. Cancel closes the
     * host activity.
     */
    public void joinErrorHintDialog(final String hint, final boolean needJoinResult) {
        final HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setContent(hint)
                .setOption(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingDialog.show();
                        presenter.joinRoom(sessionId, needJoinResult);
                        hintDialog.disMiss();
                    }
                }, "重新加入")
                .setCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.disMiss();
                        getActivity().finish();
                    }
                }, "取消")
                .show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nim_team_message_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // Clears any combo gift saved in preferences by an earlier session before the UI starts.
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
        msgTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rn_placement maps to 2 and rn_barrage to 1, and any other button to 0. The
                // choice is saved under TEAM_MSG_TYPE so requestRoomInfoSuccess can restore it
                // later.
                int currentMsgType = 0;//默认普通消息
                if (checkedId == R.id.rn_placement) {
                    currentMsgType = 2;//置顶弹幕
                } else if (checkedId == R.id.rn_barrage) {
                    currentMsgType = 1;//公屏弹幕
                }
                NewTeamMessageFragment.this.currentMsgType = currentMsgType;
                PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.TEAM_MSG_TYPE, NewTeamMessageFragment.this.currentMsgType);
                updateEditHint();
            }
        });
        pop_msg_view.setStart_height(180);
        // Tapping empty space hides both the soft keyboard and the emoji panel.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        return rootView;
    }

    /**
     * With no lastComboGift it does nothing. For example, gold 100 and a gift price of 30 leave 70
     * saved locally, and combo goes 1 to 2, so multi_amount 2 is sent. The countdown then
     * restarts.
     */
    private void sendGift() {
        if (lastComboGift != null) {
            MyAccount myAccount = PayBiz.getMyAccount();
            // When gold is below the price, the fast-charge dialog opens and nothing is deducted
            // or sent.
            if (myAccount.gold < lastComboGift.info.gift.price) {
                FastChargeUtils.getInstance().showFastChargeListDialog(getActivity().getString(R.string.gold_not_enough), "sendgift", "room");
                return;
            }
            myAccount.gold -= lastComboGift.info.gift.price;
            PayBiz.setMyAccount(myAccount);
            combo++;
            lastComboGift.multi_amount = combo;
            NimCustomMsgManager.sendGiftMsg(lastComboGift, "room", SessionTypeEnum.Team);
            CountDownUtil.getInstance().start();
        }
    }

    public void hideKeyboard() {
        // Uses the editTextMessage window token, so that view must exist in rootView.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(rootView.findViewById(R.id.editTextMessage).getWindowToken(), 0);
        }
        inputPanel.hideEmojiLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the chatting account, so the SDK and notification helper treat no session as open
        // while paused.
        MsgNotificationUtil.getInstance().setChatting("none", null);
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        if (inputPanel != null) {
            inputPanel.onPause();
        }
        if (messageListPanel != null) {
            messageListPanel.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (messageListPanel != null) {
            messageListPanel.onResume();
        }
        if (globalAnimView != null) {
            globalAnimView.initShellAnim();
        }
        // Marks this team as the open session while it is visible, which onPause undoes.
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        MsgNotificationUtil.getInstance().setChatting("av_team", null);
        // Volume keys control the voice-call stream while the room is in the foreground.
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        if (pop_msg_view != null) {
            pop_msg_view.resetData();
        }
    }

    @Override
    public void onDestroy() {
        // Releases everything this fragment set up. The CountDownUtil singleton is stopped and the
        // saved combo gift is removed, so the next room starts clean.
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        if (globalAnimView != null) {
            globalAnimView.destroy();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
        registerObservers(false);
        if (inputPanel != null) {
            inputPanel.onDestroy();
        }
        if (aitManager != null) {
            aitManager.reset();
        }
        if (topMsgTimerHelper != null) {
            topMsgTimerHelper.stop();
            topMsgTimerHelper = null;
        }
        if (gameWebPop != null) {
            gameWebPop.onDestroy();
        }
        CountDownUtil.getInstance().stop();
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);//销毁时清除送出的礼物信息
    }

    /**
     * 按返回时的操作
     */
    @Override
    public boolean onBackPressed() {
        // Back is handled in this order: collapse the input panel, then the list panel, then
        // shrink an enlarged game view. False lets the host handle back.
        if (inputPanel != null && inputPanel.collapse(true)) {
            return true;
        }
        if (messageListPanel != null && messageListPanel.onBackPressed()) {
            return true;
        }
        if (gameWebPop != null && gameWebPop.isBigger) {
            gameWebPop.beSmall();
            return true;
        }
        return false;
    }

    public void refreshMessageList() {
        if (messageListPanel != null) {
            messageListPanel.refreshMessageList();
        }
    }

    /**
     * Must run after onCreateView, because the input panel and button tags need rootView and bound
     * views. The customization argument is dereferenced, so it must be present.
     */
    private void parseIntent() {
        sessionId = getArguments().getString("account");
        mChatRequest = (ChatRequest) getArguments().getSerializable("chat_request");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        anchor = (IMMessage) getArguments().getSerializable("anchor");
        ownInfo = UserBiz.getUserInfo();
        customization = (SessionCustomization) getArguments().getSerializable("customization");
        // 不使用贴图
        customization.withSticker = false;

        container = new Container(getActivity(), sessionId, sessionType, this);

        if (inputPanel == null) {
            // getActionList reads customization, which is why customization is assigned first.
            inputPanel = new TeamInputPanel(container, rootView, getActionList());
            inputPanel.setCustomization(customization);
        } else {
            inputPanel.reload(container, customization);
        }
        btnSendGift.setTag(container);
        // The fishing entry is visible only when the init config's is_open_fishing is exactly "1".
        findView(R.id.iv_fish).setVisibility("1".equals(DbCacheManager.getInstance().getInitConfig().is_open_fishing) ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.btn_send_gift, R.id.buttonRedPackage, R.id.btn_combo, R.id.iv_dice, R.id.iv_fish})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_send_gift) {//打开礼物面板
            // Passes the current combo gift. showGiftDialog then ends that combo.
            showGiftDialog(null, view, lastComboGift);
        } else if (i == R.id.buttonRedPackage) {
            // Without room info the bundle stays null and the red packet dialog opens without
            // placeholders. A returned RedPacketInfo is inserted as a local message.
            Bundle bundle = null;
            if (mChatRequest != null) {
                bundle = new Bundle();
                bundle.putString("roomId", sessionId);
                bundle.putString("coin_tip", mChatRequest.redpack_goldnum_placeholder);
                bundle.putString("num_tip", mChatRequest.redpack_num_placeholder);
                bundle.putString("content_tip", mChatRequest.redpack_remark_placeholder);
                bundle.putString("content_tip", mChatRequest.redpack_remark_placeholder);
                bundle.putString("redpack_num_double", mChatRequest.redpack_num_double);
                bundle.putString("redpack_num_describe", mChatRequest.redpack_num_describe);
                bundle.putString("redpack_num_default_describe", mChatRequest.redPackNumDefDescribe);
            }
            SendRedPacketDialog.start(getActivity(), bundle, new BaseDialogFragment.DialogResultListener() {
                @Override
                public void onDialogResult(int resultCode, Intent data) {
                    if (data != null && data.getSerializableExtra("data") != null) {
                        RedPacketInfo info = (RedPacketInfo) data.getSerializableExtra("data");
                        addLocalMsg(info);
                    }
                }
            });
        } else if (i == R.id.btn_combo) {//连击礼物
            sendGift();
        } else if (i == R.id.iv_dice) {//筛子
            // The dice button is disabled and dimmed until sendDiceMsgSuccess re-enables it after
            // 3 s or sendDiceMsgFail re-enables it at once. Message type 3 is used for dice.
            iv_dice.setClickable(false);
            iv_dice.setAlpha(0.5f);
            presenter.sendMsgRequest(sessionId, 3, null, null);
        } else if (i == R.id.iv_fish) {
            hideKeyboard(view);
            // The game view is created once and reused until it reports it was destroyed. It is
            // added at match-parent size, and its large height is the window height minus 106 dp
            // and the status bar.
            if (gameWebPop == null || gameWebPop.isDestroy()) {
                gameWebPop = new GameWebPop(getContext());
                ((ViewGroup) rootView.findViewById(R.id.messageActivityLayout)).addView(gameWebPop, -1, -1);
                gameWebPop.setBig_game_height(ViewUtils.getWindowHeight(getContext()) - ViewUtils.dp2px(getContext(), 106) - ViewUtils.getStatusHeight(getContext()));
                gameWebPop.shown();
            } else {
                gameWebPop.shown();
            }
        }
    }

    /**
     * Does nothing without customization. Otherwise it stops the combo countdown and hides the
     * combo button, which sends the combo-end message and clears lastComboGift after the gift
     * panel has received it.
     */
    public void showGiftDialog(MsgUserInfo info, View view, GiftChatMsg giftChatMsg) {
        if (customization != null) {
            if (customization.onSendGiftButtonClickListener != null) {
                customization.onSendGiftButtonClickListener.onClick(getActivity(), sessionId, giftChatMsg, info, optionListener);
            }
            CountDownUtil.getInstance().removeCountDownListener(this);
            setComboBtnVisibility(View.GONE);
        }
    }

    /**
     * With no combo gift the button is always hidden. Showing restores combo from multi_amount and
     * loads the gift icon. Hiding sends a combo-end message and resets the gift and the counter.
     */
    private void setComboBtnVisibility(int visibility) {
        if (lastComboGift == null) {
            btn_combo.setVisibility(View.GONE);
        } else {
            if (visibility == View.VISIBLE) {
                combo = lastComboGift.multi_amount;
                GlideImageUtil.load(lastComboGift.info.gift.src, giftIv);
            } else {
                NimCustomMsgManager.sendComboEndMsg(lastComboGift);
                lastComboGift = null;
                combo = 1;
            }
            btn_combo.setVisibility(visibility);
        }
    }

    private void initAitManager() {
        UIKitOptions options = NimUIKitImpl.getOptions();
        if (options.aitEnable) {
            // Team members can be @-mentioned only when aitTeamMember is enabled and the session
            // is a team. Otherwise no team id is given.
            aitManager = new AitManager(getContext(), options.aitTeamMember && sessionType == SessionTypeEnum.Team ? sessionId : null, options.aitIMRobot);
            inputPanel.addAitTextWatcher(aitManager);
            aitManager.setTextChangeListener(inputPanel);
        }
    }

    protected boolean isAllowSendMessage() {
        // False until initViewData has run after a successful join.
        if (!inTeam) {
            ToastUtils.toastMsg(R.string.team_send_message_not_allow);
            return false;
        }
        return true;
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        // Gift messages bypass the in-room check. Blocked messages may offer fast charge or a hint
        // dialog instead.
        if (!isAllowSendMessage() && !isGiftMsg(message)) {
            checkIfShowFastCharge();
            return false;
        }
        // Stored before the network check, so a message blocked by the network stays pending for
        // reFresh to resend.
        sendMessage = message;
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.toastMsg(getString(R.string.network_is_not_available));
            return false;
        }
        // All current @ targets travel as JSON with the request. Delivery happens only later, in
        // sendMsgRequestSuccess.
        String jsonAitInfo = aitManager != null ? GsonUtils.gson2String(aitManager.getAllAitUserInfo()) : null;
        loadingDialog.setTips("发送消息中...");
        loadingDialog.showAfterTime();
        presenter.sendMsgRequest(sessionId, currentMsgType, jsonAitInfo, message);
        inputPanel.restoreText(true);
        // True only means the server request was issued, not that the message was delivered.
        return true;
    }

    @Override
    public boolean sendRedPacketMessage(IMMessage message, List<AitUserInfo> aitUserInfos) {
        if (!isAllowSendMessage() && !isGiftMsg(message)) {
            checkIfShowFastCharge();
            return false;
        }
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.toastMsg(getString(R.string.network_is_not_available));
            return false;
        }

        inputPanel.restoreText(true);

        presenter.sendMsgRequest(sessionId, 0, GsonUtils.gson2String(aitUserInfos), message);

        return false;
    }


    private boolean isGiftMsg(IMMessage message) {
        // Null attachments fail the instanceof test, so only GiftChatMsg attachments count.
        MsgAttachment attachment = message.getAttachment();
        if (attachment == null || !(attachment instanceof GiftChatMsg)) {
            return false;
        }
        return true;
    }

    private void checkIfShowFastCharge() {
        // Acts only when the room info marks sending as not allowed (allowed == 0). It shows the
        // hint dialog if a button is configured and the fast-charge list otherwise.
        if (mChatRequest != null && mChatRequest.sendMsg != null && mChatRequest.sendMsg.allowed == 0) {
            if (mChatRequest.sendMsg.button != null) {
                showChatHintDialog(mChatRequest.sendMsg);
            } else {
                FastChargeUtils.getInstance().showFastChargeListDialog(mChatRequest.sendMsg.content,
                        "putpackets", "room");
            }
        }
    }


    @Override
    public void onInputPanelExpand() {
        if (messageListPanel == null) {
            return;
        }
        // 输入面板展开，消息列表自动滚动到底部
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        if (inputPanel != null) {
            inputPanel.collapse(false);
        }
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long clicks are blocked while the input panel is recording.
        return inputPanel != null && !inputPanel.isRecording();
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
        // Applies only in session mode with @ enabled. The footer's message is assumed to carry a
        // RobotAttachment, and that robot is inserted as an @ at the cursor.
        if (aitManager != null && messageListPanel != null && messageListPanel.isSessionMode()) {
            RobotAttachment attachment = (RobotAttachment) message.getAttachment();
            NimRobotInfo robot = NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(attachment.getFromRobotAccount());
            // 消息列表尾部点击后，要@成该机器人
            aitManager.insertAitRobot(robot.getAccount(), robot.getName(), inputPanel.getEditSelectionStart());
        }
    }

    // 操作面板集合
    protected List<BaseAction> getActionList() {
        // The built-in image, video and guess actions always come first, followed by any actions
        // from the customization.
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        actions.add(new VideoAction());
        actions.add(new GuessAction());
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        return actions;
    }

    public void onGiftMsg(GiftChatMsg giftChatMsg) {
        // Needs the recipient field, the local user, and both sender and receiver user info. If
        // any is missing, no animation plays.
        if (giftChatMsg == null || giftChatMsg.info == null || giftChatMsg.info.to == null || ownInfo == null) return;
        MsgUserInfo from = giftChatMsg.info.msgUserInfo;
        MsgUserInfo to = giftChatMsg.info.toUserInfo;


        if (from == null || to == null) {
            return;
        }

        globalAnimView.showGiftAnim(giftChatMsg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult always before onResume
        if (aitManager != null) {
            aitManager.onActivityResult(requestCode, resultCode, data);
        }
        if (inputPanel == null || messageListPanel == null) {
            return;
        }

        inputPanel.onActivityResult(requestCode, resultCode, data);
        messageListPanel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCountDownTicks(long countDownSrcValue) {
        // Shows the remaining combo time reported by the shared countdown.
        timeTv.setText(String.valueOf(countDownSrcValue));
    }

    @Override
    public void onCountDownFinish() {
        // When the combo window runs out, the combo ends and its end message is sent.
        setComboBtnVisibility(View.GONE);
    }

    private void addLocalMsg(RedPacketInfo info) {
        // Builds the red packet card from the dialog's result and saves it only locally in this
        // team session. It does not count as unread.
        CustomMessageConfig config = new CustomMessageConfig();
        RedPacketMsg msg = new RedPacketMsg();
        UserUpdateResp.Redpacket redpacket = info.redpacket;
        msg.redpacketId = redpacket.redpacketId;
        msg.description = redpacket.description;
        msg.avatar = redpacket.avatar;
        msg.money = redpacket.money;
        msg.nickname = redpacket.nickname;
        config.enableUnreadCount = false;
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.Team, null, msg, config);
        message.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
    }

    @Override
    public void joinImRoomSuccess() {
        // Building the list is delayed by 50 ms after the loading dialog closes.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initViewData();
            }
        }, 50);
    }

    /**
     * 加入房间动画
     */
    private void sendOwnJoinAnim() {
        // Gender 1 needs a tuhao level of at least 6, and other genders need a charm level of at
        // least 6. For example, gender 1 with tuhao 7 and charm 3 plays with wealth "7" and charm
        // "3", while gender 2 with charm 5 plays nothing.
        if (ownInfo != null) {
            TeamJoinMsg teamJoinMsg = new TeamJoinMsg();
            NimMsgUserInfo userNim = new NimMsgUserInfo();

            if (ownInfo.gender == 1) {
                //男
                if (ownInfo.tuhao != null && ownInfo.tuhao.level >= 6) {
                    userNim.wealth = String.valueOf(ownInfo.tuhao.level);
                } else {
                    return;
                }
            } else {
                if (ownInfo.charm == null || ownInfo.charm.level < 6) {
                    return;
                }
            }
            if (ownInfo.charm != null) {
                userNim.charm = String.valueOf(ownInfo.charm.level);
            }
            userNim.userid = ownInfo.userid;
            userNim.nickname = ownInfo.nickname;
            userNim.gender = ownInfo.gender;
            teamJoinMsg.userinfo = userNim;
            joinRoom(teamJoinMsg);
        }

    }

    @Override
    public void joinImRoomTimeOut(boolean needJoinResult) {
        // Offers a retry that keeps the same needJoinResult.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        joinErrorHintDialog("进入大厅超时,", needJoinResult);
    }

    @Override
    public void showAsLocalMsg(IMMessage message) {
        inputPanel.restoreText(true);
        messageListPanel.onMsgSend(message);

        if (aitManager != null) {
            aitManager.reset();
        }

    }

    @Override
    public void sendMsgRequestFail() {
        // After a rejected request the text is cleared and nothing is listed.
        inputPanel.restoreText(true);
    }

    @Override
    public void sendDiceMsgFail() {
        // Re-enables the dice button at once when the request fails.
        iv_dice.setClickable(true);
        iv_dice.setAlpha(1.0f);
    }

    @Override
    public void sendMsgRequestSuccess(IMMessage message) {
        presenter.sendMsgByNim(message);
        messageListPanel.onMsgSend(message);

        if (aitManager != null) {
            aitManager.reset();
        }

    }

    @Override
    public void sendMsgHint(SendMsgMessages sendMsgMessages) {
        //发送消息相关提示放到服务器返回后
        if (sendMsgMessages != null && mChatRequest != null) {
            mChatRequest.chat_screen = sendMsgMessages.chat_screen;
            mChatRequest.chat_top = sendMsgMessages.chat_top;
            updateEditHint();
        }
    }

    @Override
    public void sendDiceMsgSuccess() {
        // Re-enables the dice after 3000 ms so rolls cannot be sent back to back.
        iv_dice.postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_dice.setClickable(true);
                iv_dice.setAlpha(1.0f);
            }
        }, 3000);
    }

    @Override
    public void sendMsgFaild() {
        loadingDialog.setShow(false);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void sendMsgSuccess() {
        sendMessage = null;
        loadingDialog.setShow(false);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 更新EditHint
     */
    private void updateEditHint() {
        // Type 2 uses chat_top, type 1 uses chat_screen and any other type uses chat_placeholder.
        if (mChatRequest != null) {
            if (inputPanel != null) {
                String editHint = mChatRequest.chat_placeholder;
                if (currentMsgType == 2) {
                    editHint = mChatRequest.chat_top;
                } else if (currentMsgType == 1) {
                    editHint = mChatRequest.chat_screen;
                }
                inputPanel.setEDHint(editHint);
            }
        }
    }

    @Override
    public void showChatHintDialog(SendMsgInfo sendMsgInfo) {
        ErrorDialogInfo errorMsgInfo = new ErrorDialogInfo();
        errorMsgInfo.content = sendMsgInfo.content;
        errorMsgInfo.status = sendMsgInfo.status;
        if (sendMsgInfo.buttons != null && !sendMsgInfo.buttons.isEmpty()) {
            errorMsgInfo.button = sendMsgInfo.buttons;
        } else if (sendMsgInfo.button != null) {
            List<ButtonInfo> signInButtonInfos = new ArrayList<>();
            signInButtonInfos.add(sendMsgInfo.button);
            errorMsgInfo.button = signInButtonInfos;
        }
        MainModuleBridge mainModuleBridge = MainModuleBridgeManager.getBridge();
        if (mainModuleBridge != null) {
            mainModuleBridge.showError207Dialog(getActivity(), errorMsgInfo);
        }
    }

    @Override
    public void requestRoomInfoSuccess(ChatRequest chatRequest) {
        if (isReload) {
            ToastUtils.toastMsg("重新连接成功!");
        }
        mChatRequest = chatRequest;
        currentMsgType = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.TEAM_MSG_TYPE, 0);
        int msgTypeId = 0;
        if (currentMsgType == 2) {
            msgTypeId = R.id.rn_placement;
        } else if (currentMsgType == 1) {
            msgTypeId = R.id.rn_barrage;
        }
        if (msgTypeId != 0) {
            msgTypeGroup.check(msgTypeId);
        }
        updateEditHint();
        if (chatRequest.body != null && chatRequest.body.info != null && getActivity() != null) {
            TeamMsgInfo teamMsgInfo = chatRequest.body.info;
            // A pinned message is shown only when more than 1 unit of residue_time remains.
            if (teamMsgInfo != null && teamMsgInfo.residue_time > 1) {
                setTopMsg(teamMsgInfo, false);
            }
        }
    }

    public void setTopMsg(TeamMsgInfo teamMsgInfo, boolean isRejoined) {
        // Only one timer runs at a time, so the old one is stopped first. A rejoined pin uses the
        // default timer and a fresh one uses residue_time.
        if (topMsgTimerHelper != null) {
            topMsgTimerHelper.stop();
            topMsgTimerHelper = null;
        }
        if (isRejoined) {
            topMsgTimerHelper = new TopMsgTimerHelper();
        } else {
            topMsgTimerHelper = new TopMsgTimerHelper(teamMsgInfo.residue_time);
        }
        topMsgTimerHelper.start(this);
        // The bar always holds a single view for the latest pinned message, and onTopTimerFinish
        // clears it.
        team_notify_bar_panel.removeAllViews();
        TeamTopMsgView teamTopMsgView = new TeamTopMsgView(getActivity());
        teamTopMsgView.setData(teamMsgInfo);
        team_notify_bar_panel.addView(teamTopMsgView);
    }

    public void kickOut() {

    }

    @Override
    public void sendFailWithBlackList(int code, IMMessage message) {
        if (messageListPanel == null) {
            return;
        }

        // Only code 7101 is handled; other codes do nothing here. The message is marked as sent,
        // and a local tip that does not count as unread is saved.
        if (code == 7101) {
            // 被拉黑时将消息置为发送成功，并在本地插入提示
            message.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
            messageListPanel.refreshMessageList();

            // add black list tip
            IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
            tip.setContent(getActivity().getString(R.string.black_list_send_tip));
            tip.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            tip.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
        }
    }

    @Override
    public void onTipMsg(String str) {
        ToastUtils.toastMsg(str);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onTipMsg(int res) {
        ToastUtils.toastMsg(res);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onTopTimerFinish() {
        if (team_notify_bar_panel != null) {
            team_notify_bar_panel.removeAllViews();
        }
    }

    public void showNewMsgTip(String title, String content, int count, String sessionId) {
        // Queues an in-app banner for a message from another session.
        RecentInfo recentInfo = new RecentInfo(
                title,
                content,
                count,
                sessionId
        );
        pop_msg_view.addNewMessage(recentInfo);
    }

    protected String unreadCountShowRule(int unreadCount) {
        // Caps the displayed count at 99, so 150 shows "99" and 5 shows "5".
        return String.valueOf(Math.min(unreadCount, 99));
    }
}
