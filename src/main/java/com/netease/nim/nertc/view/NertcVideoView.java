/*
 * Drives the in-call screen of a one-to-one audio or video call. It binds the layout's controls,
 * takes the call setup through setCallConfig and the join event through onUserJoin, and then
 * reacts to taps, custom notifications, chronometer ticks and keyboard changes. The mute, speaker
 * and camera flags live in fields and are mirrored into each button's selected state;
 * onActivityResume and onActivityStop read them again. Gifts from either gift dialog land in
 * lastComboGift, which the combo button, sendGift and the shared countdown reuse until the
 * countdown finishes and the combo is ended. Each tick recomputes spend and the points text,
 * advances the guard/intimacy carousel counters and forwards the tick to controlCallback.
 */
package com.netease.nim.nertc.view;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.utils.CountDownUtil;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.SoftKeyBoardUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.publicmodule.FastChargeUtils;
import com.gallarex.publicmodule.modulebridge.MainModuleBridge;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.netease.lava.nertc.sdk.NERtc;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.nim.demo.R;
import com.netease.nim.demo.avchat.AvChatMsgAdapter;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.mvp.presenter.AvCallPresenter;
import com.netease.nim.rabbit.pop.PopCallDialog1;
import com.netease.nim.rabbit.view.AvController;
import com.netease.nim.rabbit.view.BaseControllerView;
import com.netease.nim.rabbit.view.BrowserView;
import com.netease.nim.rabbit.view.VideoCallSurfaceView;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.adapter.WishgiftAdapter;
import com.netease.nim.uikit.business.session.dialog.SendGiftDialog;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CloseCameraMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftBarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateShellMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateguardscoreMsg;
import com.netease.nim.uikit.rabbit.guard.GuardUtils;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.BarrageInfo;
import com.dalretec.modellib.data.model.ChatShellInfo;
import com.dalretec.modellib.data.model.Guardian;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.gift.Gift;

import java.util.Arrays;
import java.util.List;

/**
 * The view is its own listener for chronometer ticks, the shared countdown, surface touches,
 * keyboard changes and web loading. Its context must be a FragmentActivity, because init, the gift
 * dialog, the guard request and the shell click all cast it.
 */
public class NertcVideoView extends BaseControllerView implements Chronometer.OnChronometerTickListener,
        CountDownUtil.CountDownListener, VideoCallSurfaceView.DefTouch, SoftKeyBoardUtil.OnSoftKeyBoardChangeListener, BrowserView.WebLoadListener {


    @BindView(R.id.avchat_video_time)
    Chronometer avchatVideoTime;
    @BindView(R.id.avchat_video_head)
    HeadImageView avchatVideoHead;
    @BindView(R.id.v_surface)
    NertcVideoSurfaceView vSurface;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.btn_msg)
    ImageView btnMsg;
    @BindView(R.id.btn_speaker)
    ImageView btnSpeaker;
    @BindView(R.id.btn_mute)
    ImageView btnMute;
    @BindView(R.id.btn_close_camera)
    ImageView btnCloseCamera;
    @BindView(R.id.btn_switch_camera)
    ImageView btnSwitchCamera;
    @BindView(R.id.btn_gift)
    ImageView btnGift;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.btn_endcall)
    ImageButton btnEndcall;
    @BindView(R.id.functionBar)
    RelativeLayout functionBar;
    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.extraFunctionLayout)
    RelativeLayout extraFunctionLayout;
    @BindView(R.id.inputBar)
    LinearLayout inputBar;
    @BindView(R.id.v_gloab_anim)
    GlobalAnimView vGlobAnim;
    @BindView(R.id.tv_charm)
    TextView tvCharm;
    @BindView(R.id.charm_layout)
    LinearLayout charmLayout;
    @BindView(R.id.iv_shell)
    ImageView ivShell;
    @BindView(R.id.tv_shell)
    TextView tvShell;
    @BindView(R.id.ll_shell)
    LinearLayout llShell;
    @BindView(R.id.iv_guard)
    ImageView ivGuard;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_guard)
    LinearLayout llGuard;
    @BindView(R.id.iv_intimacy)
    ImageView ivIntimacy;
    @BindView(R.id.tv_intimacy_desc)
    TextView tvIntimacyDesc;
    @BindView(R.id.ll_intimacy)
    LinearLayout llIntimacy;
    @BindView(R.id.btn_combo)
    View btn_combo;
    @BindView(R.id.gift_iv)
    ImageView giftIv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.flag_layout)
    LinearLayout flagLayout;
    @BindView(R.id.top_gift)
    RecyclerView top_gift;
    @BindView(R.id.webView)
    BrowserView webView;
    @BindView(R.id.attention_tv)
    TextView attention_tv;
    @BindView(R.id.rl_web)
    RelativeLayout rl_web;
    @BindView(R.id.action_drag_iv)
    View action_drag_iv;
    @BindView(R.id.quality_tv)
    TextView quality_tv;

    /**
     * The gift whose combo is in progress. While it is null, setComboBtnVisibility hides the combo
     * button and sendGift does nothing.
     */
    private GiftChatMsg lastComboGift;
    /**
     * Holds the messages shown in rvMsg. addMsgData appends to it and scrolls the list to the
     * newest entry.
     */
    private AvChatMsgAdapter chatMsgAdapter;
    private SoftKeyBoardUtil softKeyBoardUtil;
    /**
     * Commands whose notifications are also appended to the chat list in onNewNotification. Any
     * other notification only triggers its animation or state update.
     */
    private List<String> showMsgType = Arrays.asList(
            //欢迎消息 灵魂互撩 送礼 骰子
            "live_notice", "videotext", "gift", "LIVE_DICE"
    );
    /**
     * combo is the running count that sendGift writes into multi_amount. setComboBtnVisibility
     * seeds it from the last gift, and resets it to 1 when the combo ends.
     */
    private int showType = 0, combo;//守护处理 0默认   1亲密度
    private long freeCall = 0;
    private int tempInterval = 0;//守护处理间隔时间
    private Guardian guardian;
    private boolean isGuard = false;
    /**
     * For all three flags, true means muted or off. btnMute, btnSpeaker and btnCloseCamera show
     * them as their selected state.
     */
    private boolean muteAudio = false;
    private boolean muteSpeaker = false;
    private boolean muteCamera = false;
    /**
     * Starts at 3, the index labelled 720p. Each quality tap increments it and applies it modulo
     * 5.
     */
    private int profile = 3;
    private NERTCVideoCall nertcVideoCall;
    /**
     * Value handed to the gift shop through giftShopListener.getSpend. setCallConfig starts it at
     * the join fee rate, and each chronometer tick recomputes it.
     */
    private int spend;
    private InitConfig initConfig;
    private WishgiftAdapter wishgiftAdapter;

    /**
     * Listener passed to the gift-button handler. It keeps lastComboGift, the chat list and the
     * gift animation in step with whatever that shop sends.
     */
    private GiftShopListener giftShopListener = new GiftShopListener() {
        @Override
        public int getSpend() {
            Log.e("GiftShopListener spend", spend + "");
            return spend;
        }

        @Override
        public void onGiftDismiss(GiftChatMsg giftChatMsg) {
            // Registering here lets the shared countdown drive timeTv, and lets onCountDownFinish
            // hide the combo button again.
            CountDownUtil.getInstance().addCountDownListener(NertcVideoView.this);
            lastComboGift = giftChatMsg;
            setComboBtnVisibility(View.VISIBLE);
        }

        @Override
        public void onSendGiftMsg(GiftChatMsg giftChatMsg) {
            if (giftChatMsg == null) {
                return;
            }
            NertcVideoView.this.lastComboGift = giftChatMsg;
            addMsgData(lastComboGift);
            showGiftMsgAnim(lastComboGift);
        }
    };

    public NertcVideoView(Context context) {
        super(context);
    }

    public NertcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NertcVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_video_call_nertc;
    }

    @Override
    protected void init() {
        super.init();
        webView.setLoadListener(this);
        nertcVideoCall = NERTCVideoCall.sharedInstance();
        muteCamera = false;
        muteAudio = false;
        // The speaker flag is the inverse of the engine's current speakerphone state, so the
        // button starts out matching the real audio route.
        muteSpeaker = !NERtcEx.getInstance().isSpeakerphoneOn();
        btnCloseCamera.setSelected(muteCamera);
        btnSpeaker.setSelected(muteSpeaker);
        btnMute.setSelected(muteAudio);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvMsg.setLayoutManager(mLayoutManager);
        chatMsgAdapter = new AvChatMsgAdapter(getContext());
        rvMsg.setAdapter(chatMsgAdapter);

        vGlobAnim.initShellAnim();
        // Needs the Activity to watch for the soft keyboard; keyBoardShow and keyBoardHide receive
        // the result.
        softKeyBoardUtil = new SoftKeyBoardUtil((Activity) getContext());
        softKeyBoardUtil.setOnSoftKeyBoardChangeListener(this);

        quality_tv.setVisibility(View.GONE);

        initConfig = DbCacheManager.getInstance().getInitConfig();

        // The prize entry is shown only when is_frist_pay is "1". With no cached config, its
        // visibility stays as the layout sets it.
        if (initConfig != null) {
            if ("1".equals(initConfig.is_frist_pay)) {
                action_drag_iv.setVisibility(View.VISIBLE);
            } else {
                action_drag_iv.setVisibility(View.GONE);
            }
        }

        wishgiftAdapter = new WishgiftAdapter();
        wishgiftAdapter.setList_item(1);
        top_gift.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        top_gift.setAdapter(wishgiftAdapter);

        // Installs the click handler on the wish-gift strip; the adapter must already exist at
        // this point.
        wishgiftadaterclick();
    }

    private void wishgiftadaterclick() {

        wishgiftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Gift gift = (Gift) adapter.getItem(position);

                MyAccount myAccount = PayBiz.getMyAccount();

                MsgUserInfo choseUser = MsgUserInfo.from(callConfig.otherUserInfo);

                GiftChatMsg lastGift = null;
                int combo = 0;
                // A tapped gift continues the current combo only if it has the same id as
                // lastComboGift. For example, a combo of that gift at multi_amount 4 opens the
                // dialog with combo 4. A different gift, or no combo at all, starts the dialog at
                // 0.
                if (gift != null && lastComboGift != null) {
                    if (gift.id.equals(lastComboGift.info.gift.id)) {
                        lastGift = lastComboGift;
                        combo = lastComboGift.multi_amount;
                    }
                }

                new SendGiftDialog()
                        .setGift(gift)
                        .setChoseUser(choseUser)
                        .setSend_type("call")
                        .setLastComboGift(lastGift)
                        .setCombo(combo)
                        .setForward(choseUser.userid)
                        .setGiftShopListener(new GiftShopListener() {
                            @Override
                            public void onSendGiftMsg(GiftChatMsg giftChatMsg) {
                                // A "multi" gift sent as a single unit becomes the new combo
                                // instead of being shown directly. combo is set to one below
                                // multi_amount, so sendGift's increment brings it back. For
                                // example, multi_amount 1 gives combo 0, and sendGift then sends
                                // with 1.
                                if ("multi".equals(giftChatMsg.info.gift.animType)
                                        && giftChatMsg.info.number == 1) {
                                    lastComboGift = giftChatMsg;
                                    CountDownUtil.getInstance().addCountDownListener(NertcVideoView.this);
                                    setComboBtnVisibility(View.VISIBLE);
                                    if (lastComboGift.multi_amount > 0) {
                                        NertcVideoView.this.combo = lastComboGift.multi_amount - 1;
                                    }
                                    sendGift();
                                } else {
                                    // Every other gift is only echoed into the chat list and
                                    // animated here.
                                    addMsgData(giftChatMsg);
                                    showGiftMsgAnim(giftChatMsg);
                                }

                            }

                            @Override
                            public int getSpend() {
                                return 0;
                            }

                            @Override
                            public void onGiftDismiss(GiftChatMsg giftChatMsg) {

                            }
                        })
                        .show(((FragmentActivity) getContext()).getSupportFragmentManager(), null);


            }
        });
    }

    @Override
    public void onActivityResume() {
        // The shell animation is restarted on every resume, even when no call is up yet.
        if (vGlobAnim != null) {
            vGlobAnim.initShellAnim();
        }
        // Streams are touched only once the call is established and the surface is bound.
        if (callConfig == null || !callConfig.isCallEstablish || vSurface == null) {
            return;
        }
        // Only streams the user has not turned off are resumed, so a mute chosen before
        // backgrounding is kept.
        if (!muteCamera) {
            AVChatManager.getInstance().startVideoPreview();
            AVChatManager.getInstance().muteLocalVideo(false);
        }
        if (!muteAudio) {
            AVChatManager.getInstance().muteLocalAudio(false);
        }
    }

    private void updateTags(List<IconInfo> tags) {

        // Old tags are cleared before the empty check, so a null or empty list leaves the row
        // blank.
        flagLayout.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            return;
        }

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        for (int i = 0; i < tags.size(); i++) {
            IconInfo it = tags.get(i);
            // Tags with a zero width or height are skipped, which keeps the aspect-ratio division
            // below from dividing by zero.
            if (it == null || it.w == 0 || it.h == 0) {
                continue;
            }
            ImageView imageView = new ImageView(getContext());
            // Each tag is 12 dp tall and keeps its aspect ratio using integer math. For example,
            // w=30 and h=12 gives 360/12 = 30 dp wide.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12 * it.w / it.h, dm);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
            GlideImageUtil.load(it.url, imageView, ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
            flagLayout.addView(imageView, layoutParams);
        }
    }


    @Override
    public void onActivityStop() {
        if (callConfig == null || !callConfig.isCallEstablish || vSurface == null) {
            return;
        }
        // This mirrors onActivityResume: only streams the user left on are paused, so resuming
        // restores exactly these.
        if (!muteCamera) {
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().muteLocalVideo(true);
        }
        if (!muteAudio) {
            AVChatManager.getInstance().muteLocalAudio(true);
        }
    }

    @Override
    public void setpresenter(AvCallPresenter avCallPresenter) {
    }

    @Override
    public void setCallConfig(AvCallConfig config) {
        // The config is stored even when it is null. In that case the rest of the view is left as
        // it was.
        this.callConfig = config;
        if (callConfig == null) {
            return;
        }
        UserInfo user = callConfig.otherUserInfo;
        // From here on otherUserInfo is dereferenced without a check, so it must be set. mUserInfo
        // is needed a few lines later for the intimacy icon.
        avchatVideoHead.loadAvatar(callConfig.otherUserInfo.avatar);
        tvNick.setText(user.nickname);

        ivIntimacy.setImageResource(callConfig.mUserInfo.gender == 1 ? R.drawable.ic_call_intimacy : R.drawable.ic_intimacy_ss);

        // The follow button appears only while isfollowed is 0. focusSuccess hides it after a
        // follow succeeds.
        if (user.isfollowed == 0) {
            attention_tv.setVisibility(View.VISIBLE);
        } else {
            attention_tv.setVisibility(View.GONE);
        }

        if (callConfig.otherUserInfo.call_tags != null) {
            updateTags(callConfig.otherUserInfo.call_tags);
        }


        if (user.charm != null) {
            tvCharm.setText(getContext().getString(R.string.format_level, user.charm.level));
            charmLayout.setVisibility(View.GONE);
        }
        int isCall = config.callType;

        if (callConfig.joinInfo != null) {
            spend = callConfig.joinInfo.feeRate;
            guardian = callConfig.joinInfo.guardian;
            // The user counts as guarded only when a guardian is present and its isAngel is 1.
            // That value controls the surface's guard label and the guard tap.
            isGuard = guardian != null && guardian.isAngel == 1;

            if (guardian != null) {
                updateShell(guardian.shellInfo);
            }
            vSurface.setGuardLabelVisibility(isGuard ? View.VISIBLE : View.GONE);
        }

        // The camera toggle and the camera switch exist only for video-type calls; audio calls
        // hide both.
        btnCloseCamera.setVisibility(isCall == AVChatType.VIDEO.getValue() ? View.VISIBLE : View.GONE);
        btnSwitchCamera.setVisibility(isCall == AVChatType.VIDEO.getValue() ? View.VISIBLE : View.GONE);

        // The local preview goes into the small window on outgoing calls and into the large one on
        // incoming calls.
        vSurface.setLocalPreviewInSmallSize(!config.isIncomingCall);
        vSurface.setDefTouch(this);

        // The wish-gift strip is filled only when the join info carries at least one top gift;
        // otherwise it is hidden.
        if (callConfig.joinInfo != null && callConfig.joinInfo.topgifts != null && callConfig.joinInfo.topgifts.size() > 0) {
            wishgiftAdapter.setNewData(callConfig.joinInfo.topgifts);
        } else {
            top_gift.setVisibility(GONE);
        }
    }

    @Override
    public void onUserJoin(String account) {
        // Nothing is started before the surface exists, so the chronometer and the call timer
        // begin only after the views are bound.
        if (vSurface == null) {
            return;
        }
        // The called side's stream goes to the large surface and the caller's to the small one.
        vSurface.initLargeSurfaceView(callConfig.calledId);
        vSurface.initSmallSurfaceView(callConfig.callId);
        avchatVideoTime.setOnChronometerTickListener(this);
        // Resetting the base to now makes every later tick measure time since the peer joined.
        avchatVideoTime.setBase(SystemClock.elapsedRealtime());
        avchatVideoTime.start();

        // Only when mUserInfo.gender is 1 are the preset camera and mute choices from the config
        // applied. Audio is muted through the call engine, while the camera is switched through
        // the surface.
        if(callConfig.mUserInfo.gender == 1) {
            muteCamera = callConfig.isNotVideo;
            muteAudio = callConfig.isMute;
            nertcVideoCall.muteLocalAudio(muteAudio);

            btnCloseCamera.setSelected(muteCamera);
            btnMute.setSelected(muteAudio);

            if (muteCamera) {
                vSurface.localVideoOff();
            } else {
                vSurface.localVideoOn();
            }
        }
    }

    @Override
    public void peerVideoOn() {
        if (vSurface != null) {
            vSurface.peerVideoOn();
        }
    }

    @Override
    public void peerVideoOff() {
        if (vSurface != null) {
            vSurface.peerVideoOff();
        }
    }

    @Override
    public void onCallEstablished() {
    }

    @Override
    public void onNewNotification(BaseCustomMsg msg) {
        if (msg == null) {
            return;
        }
        // Adding to the chat list does not depend on the type dispatch below, so a gift message
        // can be listed and also animated.
        if (showMsgType.contains(msg.cmd)) {
            addMsgData(msg);
        }

        // Exactly one branch runs for each message. The instanceof checks come before the
        // "endcamera" command check.
        if (msg instanceof GiftChatMsg) {
            showGiftMsgAnim((GiftChatMsg) msg);
        } else if (msg instanceof GiftPrizeMsg) {
            addGiftPrizeMsg((GiftPrizeMsg) msg);
        } else if (msg instanceof GiftBarrageMsg) {
            addBarrageModel(((GiftBarrageMsg) msg).barrage);
        } else if (msg instanceof BarrageMsg) {
            addBarrageModel(((BarrageMsg) msg).barrage);
        } else if (msg instanceof UpdateguardscoreMsg) {
            UpdateguardscoreMsg updateguardscoreMsg = (UpdateguardscoreMsg) msg;
            updateGuardScore(updateguardscoreMsg.guardscore);
        } else if (msg instanceof UpdateShellMsg) {
            UpdateShellMsg updateShellMsg = (UpdateShellMsg) msg;
            updateShell(updateShellMsg.shellInfo);
        } else if ("endcamera".equals(msg.cmd)) {
            // A message with the "endcamera" command must be a CloseCameraMsg, or the cast throws.
            CloseCameraMsg closeCameraMsg = (CloseCameraMsg) msg;
            // Only a close for this call's channel is applied; closes for other channels are
            // ignored.
            if (isCurrentChat(closeCameraMsg.channelid)) {
                if (!TextUtils.isEmpty(closeCameraMsg.msg)) {
                    ToastUtils.toastMsg(closeCameraMsg.msg);
                }
                setForceCloseCamera();
            }
        }
    }

    private boolean isCurrentChat(long channelid) {
        // The channel id is compared with the current call's cid, and the result is false while no
        // config is set.
        return callConfig != null && channelid == nertcVideoCall.getCid();
    }

    private void addMsgData(BaseCustomMsg msg) {
        if (chatMsgAdapter == null) {
            return;
        }
        chatMsgAdapter.addData(msg);
        // The list scrolls to the last position only once it holds more than one item.
        if (chatMsgAdapter.getItemCount() > 1) {
            rvMsg.scrollToPosition(chatMsgAdapter.getItemCount() - 1);
        }
    }

    private void setForceCloseCamera() {
        // The camera is closed through the call controller. The flag makes isOpenVideo report
        // false, and the button stops taking taps, so the user cannot reopen the camera.
        AvController.getInstance().closeCamera(true);//流通道关闭摄像头
        muteCamera = true;
        btnCloseCamera.setClickable(false);
    }

    private void updateShell(final ChatShellInfo shellInfo) {
        if (llShell == null) {
            return;
        }
        // The click target and the icon are set only when the shell info has an icon.
        if (shellInfo != null && shellInfo.icon != null) {
            llShell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainModuleBridge bridge = MainModuleBridgeManager.getBridge();
                    if (bridge != null) {
                        bridge.setInternalTag((Activity) getContext(), shellInfo.location_url);
                    }
                }
            });
            tvShell.setText(shellInfo.text);
            IconInfo icon = shellInfo.icon;
            ViewGroup.LayoutParams layoutParams = ivShell.getLayoutParams();
            // The icon is scaled to 14 dp tall while keeping its ratio; a zero height keeps the
            // old width. For example, if dip2px(14) returns 42, then w=40 and h=20 gives 84 px.
            if (icon.h != 0) {
                layoutParams.width = icon.w * ScreenUtil.dip2px(14) / icon.h;
            }
            layoutParams.height = ScreenUtil.dip2px(14);
            ivShell.setLayoutParams(layoutParams);
            GlideImageUtil.load(icon.url, ivShell);
            llShell.setVisibility(View.GONE);
        } else {
            llShell.setVisibility(View.GONE);
        }
    }


    private void updateGuardScore(int guardscore) {
        if (guardian != null) {
            // The new score is stored in the guardian, so later reads see it, and is shown with a
            // degree sign.
            guardian.guardscore = guardscore;
            tvIntimacyDesc.setText(String.format("%s°", String.valueOf(guardian.guardscore)));
        }
    }

    private void addBarrageModel(BarrageInfo barrage) {
        if (vGlobAnim != null) {
            vGlobAnim.addBarrageAnim(barrage);
        }
    }

    private void addGiftPrizeMsg(GiftPrizeMsg msg) {
        if (vGlobAnim != null) {
            vGlobAnim.addGiftPrizeAnim(msg);
        }
    }

    private void showGiftMsgAnim(GiftChatMsg msg) {
        if (vGlobAnim != null) {
            vGlobAnim.showGiftAnim(msg);
        }
    }

    @OnClick({R.id.btn_msg, R.id.btn_speaker, R.id.btn_mute, R.id.btn_close_camera, R.id.btn_switch_camera, R.id.btn_gift,
            R.id.et_input, R.id.btn_send, R.id.btn_endcall, R.id.ll_guard, R.id.btn_combo, R.id.btn_dice, R.id.attention_tv, R.id.action_drag_iv, R.id.iv_hide, R.id.quality_tv})
    public void onClick(View view) {
        // The combo button runs before the double-click guard, so rapid combo taps each send a
        // gift.
        if (view.getId() == R.id.btn_combo) {
            sendGift();
            return;
        }
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_msg) {
            showMsgInput();
        } else if (id == R.id.btn_speaker) {
            // Toggling the speaker turns the engine's speakerphone to the opposite of the new mute
            // flag.
            muteSpeaker = !muteSpeaker;
            btnSpeaker.setSelected(muteSpeaker);
            NERtcEx.getInstance().setSpeakerphoneOn(!muteSpeaker);
        } else if (id == R.id.btn_mute) {
            muteAudio = !muteAudio;
            btnMute.setSelected(muteAudio);
            nertcVideoCall.muteLocalAudio(muteAudio);
        } else if (id == R.id.btn_close_camera) {
            // Turning the camera off or on changes only the local surface; unlike mute, the call
            // engine is not called here.
            muteCamera = !muteCamera;
            btnCloseCamera.setSelected(muteCamera);
            if (muteCamera) {
                vSurface.localVideoOff();
            } else {
                vSurface.localVideoOn();
            }
        } else if (id == R.id.btn_switch_camera) {
            NERtcEx.getInstance().switchCamera();
        } else if (id == R.id.btn_gift) {
            SessionCustomization avChatCustomization = SessionHelper.getAvChatCustomization();
            if (avChatCustomization != null && avChatCustomization.onSendGiftButtonClickListener != null) {
                // The shop is opened only when a send-gift listener is configured. It receives the
                // current combo gift and giftShopListener, and then any running combo is stopped
                // and its end message sent.
                avChatCustomization.onSendGiftButtonClickListener.onClick(getContext(), callConfig.otherUserInfo.userid, lastComboGift, MsgUserInfo.from(callConfig.otherUserInfo), giftShopListener);
                CountDownUtil.getInstance().removeCountDownListener(this);
                setComboBtnVisibility(View.GONE);
            }
        } else if (id == R.id.btn_send) {
            String input = etInput.getText().toString();
            // Only an exactly empty input is ignored; whitespace-only text is still sent.
            if ("".equals(input)) {
                return;
            }
            if (callConfig == null || callConfig.otherUserInfo == null || callConfig.mUserInfo == null) {
                return;
            }
            addMsgData(NimCustomMsgManager.sendVideoTextMessage(callConfig.otherUserInfo.userid, input, callConfig.mUserInfo));
            etInput.getText().clear();
        } else if (id == R.id.btn_endcall) {
            // A confirmation dialog appears only when mUserInfo.gender is not 1 and the user is
            // not the caller. In every other case the activity closes at once.
            if (callConfig != null && callConfig.mUserInfo != null && callConfig.mUserInfo.gender != 1) {
                if (!callConfig.mUserInfo.userid.equals(callConfig.callId)) {
                    // The plain prompt is used after 60 s of call time, when no config is cached,
                    // or when hangup_not_income is "0". Otherwise the titled prompt warns that
                    // hanging up forfeits earnings.
                    if (callConfig.callTime >= 60 || initConfig == null || "0".equals(initConfig.hangup_not_income)) {
                        PopCallDialog1.build(getContext(), 1, false)
                                .setContent("相遇不易，确认不继续聊一下吗？")
                                .setButton("再聊一会", null, "去意已决", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (controlCallback != null) {
                                            controlCallback.closeActivity();
                                        }
                                    }
                                })
                                .show(view);
                    } else {
                        PopCallDialog1.build(getContext(), 1, false)
                                .setTitle("挂断提醒")
                                .setContent("主动挂断将不会获得收益哦，确认不继续聊一下吗？")
                                .setButton("再聊一会", null, "去意已决", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (controlCallback != null) {
                                            controlCallback.closeActivity();
                                        }
                                    }
                                })
                                .show(view);
                    }
                } else {
                    if (controlCallback != null) {
                        controlCallback.closeActivity();
                    }
                }
            } else {
                if (controlCallback != null) {
                    controlCallback.closeActivity();
                }
            }
        } else if (id == R.id.ll_guard) {
            // Users who are already guarded, or whose peer info is missing, do not start a guard
            // request.
            if (isGuard || callConfig.otherUserInfo == null) {
                return;
            }
            GuardUtils.requestGuardCondition((Activity) getContext(), callConfig.otherUserInfo.userid);
        } else if (id == R.id.btn_dice) {//骰子
            controlCallback.getDice();
        } else if (id == R.id.attention_tv) {//关注
            controlCallback.attention(callConfig.otherUserInfo.userid);
        } else if (id == R.id.action_drag_iv) {
            webView.load(initConfig.prize_url);
        } else if (id == R.id.iv_hide) {
            rl_web.setVisibility(GONE);
        } else if (id == R.id.quality_tv) {
            // The profile index cycles modulo 5. From the start value of 3, the first tap gives 4
            // ("1280p") and the next gives 5 % 5 = 0 ("120p").
            profile++;
            NERtcVideoConfig config = new NERtcVideoConfig();

            config.videoProfile = profile % 5;
            config.frameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_15;
            NERtc.getInstance().setLocalVideoConfig(config);

            // The label defaults to 720p and is replaced when the profile index matches one of the
            // five cases.
            String videoQualityString = "720p";
            switch (config.videoProfile) {
                case 0:
                    videoQualityString = "120p";
                    break;
                case 1:
                    videoQualityString = "240p";
                    break;
                case 2:
                    videoQualityString = "480p";
                    break;
                case 3:
                    videoQualityString = "720p";
                    break;
                case 4:
                    videoQualityString = "1280p";
                    break;

            }
            quality_tv.setText(videoQualityString);
        }
    }

    @Override
    public void sendDice(String value) {
        // The dice message is sent to the peer and echoed locally into the chat list.
        addMsgData(NimCustomMsgManager.sendVideoDiceMsg(callConfig.otherUserInfo.userid, value, callConfig.mUserInfo));
    }

    @Override
    public void focusSuccess() {
        // The follow is recorded on the cached peer info, so later config reads see it as
        // followed.
        callConfig.otherUserInfo.isfollowed = 1;
        attention_tv.setVisibility(View.GONE);
    }

    private void sendGift() {
        if (lastComboGift != null) {

            MyAccount myAccount = PayBiz.getMyAccount();

            // The balance is checked against the gift price before anything changes. If it is
            // short, the quick-charge dialog opens and the combo count stays as it is.
            if (myAccount.gold < lastComboGift.info.gift.price) {

                FastChargeUtils.getInstance().showFastChargeListDialog(getContext().getString(R.string.gold_not_enough), "sendgift", "call");
                return;

            }

            // The price is deducted from the cached account and stored back through PayBiz, so the
            // next check sees the lower balance.
            myAccount.gold -= lastComboGift.info.gift.price;
            PayBiz.setMyAccount(myAccount);
            // The count is raised before it is written into the message. For example, combo 3
            // sends a gift with multi_amount 4.
            combo++;
            lastComboGift.multi_amount = combo;
            NimCustomMsgManager.sendGiftMsg(lastComboGift, "call", SessionTypeEnum.P2P);
            // The countdown is started again on every send, keeping the combo open for another
            // round.
            CountDownUtil.getInstance().start();
            addMsgData(lastComboGift);
            showGiftMsgAnim(lastComboGift);
        }
    }

    private void setComboBtnVisibility(int v) {
        if (lastComboGift == null) {
            btn_combo.setVisibility(GONE);
        } else {
            // Showing the button takes the count from the gift and loads its image. Hiding it
            // sends the combo-end message and clears the combo.
            if (v == View.VISIBLE) {
                combo = lastComboGift.multi_amount;
                GlideImageUtil.load(lastComboGift.info.gift.src, giftIv);
            } else {
                NimCustomMsgManager.sendComboEndMsg(lastComboGift);
                lastComboGift = null;
                combo = 1;
            }
            btn_combo.setVisibility(v);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops the chronometer, closes the surface session and unregisters from the
        // keyboard and the countdown, so no callback reaches a removed view.
        if (avchatVideoTime != null) {
            avchatVideoTime.stop();
        }
        if (vSurface != null) {
            vSurface.closeSession();
        }
        if (softKeyBoardUtil != null) {
            softKeyBoardUtil.setOnSoftKeyBoardChangeListener(null);
        }
        CountDownUtil.getInstance().removeCountDownListener(this);
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // t is the number of milliseconds since the peer joined, because onUserJoin set the base
        // to that moment.
        long t = SystemClock.elapsedRealtime() - chronometer.getBase();
        int minutes = (int) (t / 6000);
        if (callConfig != null) {


            if (callConfig.joinInfo != null) {
                spend = callConfig.joinInfo.feeRate * (int) Math.ceil(Math.ceil(t / 60) / 1000);
            }

            // Points use integer math and are written only once the result is positive, so the
            // text stays unchanged early in the call.
            int jifen = minutes * callConfig.mUserInfo.videoRate / 10;
            if (jifen > 0) {
                tvJifen.setText(getContext().getString(R.string.format_jifen, String.valueOf(jifen)));
            }
        }

        if (controlCallback != null) {
            controlCallback.countTime();
        }

        // The counter grows by one on every tick, and the carousel resets it when the display
        // switches.
        tempInterval = tempInterval + 1;

        // A guarded user with no free calls stays pinned to the intimacy display (showType 1).
        // Everyone else alternates.
        if (guardian != null && isGuard) {
            if (guardian.freecall > 0) {
                setGuardIntimacyCarousel();
            } else {
                showType = 1;
                refreshGuardView(tempInterval, false);
            }
        } else {
            setGuardIntimacyCarousel();
        }
    }

    private void setGuardIntimacyCarousel() {
        // The default display lasts until the counter reaches 30, and the intimacy display until
        // it reaches 15. With one tick per second, that is about 30 s and 15 s, and the counter
        // restarts at 0 on each switch.
        if (showType == 0) {
            if (tempInterval == 30) {
                showType = 1;
                tempInterval = 0;
            }
            refreshGuardView(1, true);
        } else {
            if (tempInterval == 15) {
                showType = 0;
                refreshGuardView(tempInterval, true);
                tempInterval = 0;
            }
        }
    }

    @Override
    public void onCountDownTicks(long sec) {
        // Shows the seconds left in the combo window on the combo button.
        timeTv.setText(String.valueOf(sec));
    }

    @Override
    public void onCountDownFinish() {
        // When the window runs out, the combo ends: its end message is sent and the button hides.
        setComboBtnVisibility(View.GONE);
    }

    private void refreshGuardView(int interval, boolean clock) {
    }

    @Override
    public void hideInputMethod() {
        InputMethodManager inputManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the input field's window token.
        inputManager.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
    }

    private void showMsgInput() {
        // Focus comes first, so the keyboard opens on the input field, and the input bar replaces
        // the function bar while typing.
        etInput.requestFocus();
        inputBar.setVisibility(VISIBLE);
        functionBar.setVisibility(GONE);
        InputMethodManager inputManager = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etInput, 0);
    }

    @Override
    public void keyBoardShow(int height) {
        // The input bar is lifted by the keyboard height. The message list goes 50 dp higher
        // still, so it stays above the bar.
        MarginLayoutParams margin = (MarginLayoutParams) inputBar.getLayoutParams();
        margin.bottomMargin = height;
        inputBar.setLayoutParams(margin);

        MarginLayoutParams margin1 = (MarginLayoutParams) rvMsg.getLayoutParams();
        margin1.bottomMargin = height + ScreenUtil.dip2px(getContext(), 50);
        rvMsg.setLayoutParams(margin1);

    }

    @Override
    public void keyBoardHide(int height) {
        // When the keyboard closes, the function bar returns and the list drops back to its 50 dp
        // offset.
        inputBar.setVisibility(GONE);
        functionBar.setVisibility(VISIBLE);

        MarginLayoutParams margin1 = (MarginLayoutParams) rvMsg.getLayoutParams();
        margin1.bottomMargin = ScreenUtil.dip2px(getContext(), 50);
        rvMsg.setLayoutParams(margin1);
    }

    @Override
    public void loadFinish() {
        // The web panel becomes visible only after a page has finished loading, for example the
        // prize page.
        rl_web.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadClose() {
        rl_web.setVisibility(GONE);
    }

    /**
     * Reflects the user's camera toggle and a camera closed from the server side.
     */
    @Override
    public boolean isOpenVideo() {
        return !muteCamera;
    }
}
