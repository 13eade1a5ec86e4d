/*
 * Drives the controls and overlays of a live one-to-one audio or video call. `init` reads the
 * current speaker, microphone and camera state from `AVChatManager` and wires up the chat list,
 * gift strip and keyboard listener. `setCallConfig` then fills in the other user's details, guard
 * data and button visibility, and `onUserJoin` binds the two video surfaces and starts the call
 * timer. Incoming custom messages go to the chat list and the animation overlay, and button clicks
 * toggle local media through `AvController`. Gift combos share `lastComboGift` and `combo` with
 * the `CountDownUtil` countdown, which hides the combo button when it expires.
 */
package com.netease.nim.rabbit.view;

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
import com.netease.nim.demo.R;
import com.netease.nim.demo.R2;
import com.netease.nim.demo.avchat.AvChatMsgAdapter;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.mvp.presenter.AvCallPresenter;
import com.netease.nim.rabbit.pop.PopCallDialog1;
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

public class VideoCallControlView extends BaseControllerView implements Chronometer.OnChronometerTickListener,
        CountDownUtil.CountDownListener, VideoCallSurfaceView.DefTouch,
        SoftKeyBoardUtil.OnSoftKeyBoardChangeListener, BrowserView.WebLoadListener {

    /**
     * Commands whose messages `onNewNotification` appends to the chat list; messages with any
     * other `cmd` only reach the type-specific handlers below it.
     */
    private List<String> showMsgType = Arrays.asList("live_notice", "videotext", "gift", "LIVE_DICE");
    @BindView(R2.id.av_chat_video_head)
    HeadImageView avchatVideoHead;
    @BindView(R2.id.timeTv)
    TextView timeTv;
    @BindView(R2.id.avchat_video_time)
    Chronometer avchatVideoTime;

    @BindView(R2.id.vGlobAnim)
    GlobalAnimView vGlobAnim;

    @BindView(R2.id.tvNick)
    TextView tvNick;
    @BindView(R2.id.giftIv)
    ImageView giftIv;
    @BindView(R2.id.ll_shell)
    LinearLayout llShell;
    @BindView(R2.id.iv_shell)
    ImageView ivShell;
    @BindView(R2.id.tv_shell)
    TextView tvShell;
    @BindView(R2.id.attention_tv)
    TextView attention_tv;
    @BindView(R2.id.action_drag_iv)
    View action_drag_iv;
    @BindView(R2.id.ll_intimacy)
    LinearLayout llIntimacy;
    @BindView(R2.id.iv_intimacy)
    ImageView ivIntimacy;
    @BindView(R2.id.tv_intimacy_desc)
    TextView tvIntimacyDesc;

    @BindView(R2.id.ll_guard)
    LinearLayout llGuard;
    @BindView(R2.id.iv_guard)
    ImageView ivGuard;
    @BindView(R2.id.tv_desc)
    TextView tvDesc;

    @BindView(R2.id.vSurface)
    VideoCallSurfaceView vSurface;

    @BindView(R2.id.tv_charm)
    TextView tvCharm;
    @BindView(R2.id.tv_jifen)
    TextView tvJifen;
    @BindView(R2.id.ll_char)
    LinearLayout charmLayout;
    @BindView(R2.id.ll_flag)
    LinearLayout flagLayout;

    @BindView(R2.id.llInput)
    LinearLayout inputBar;
    @BindView(R2.id.rl_function)
    RelativeLayout functionBar;
    @BindView(R2.id.rl_web)
    RelativeLayout rl_web;
    @BindView(R2.id.rv_msg)
    RecyclerView rvMsg;

    @BindView(R2.id.et_input)
    EditText etInput;
    @BindView(R2.id.btn_msg)
    ImageView btnMsg;
    @BindView(R2.id.btn_speaker)
    ImageView btnSpeaker;
    @BindView(R2.id.btn_mute)
    ImageView btnMute;
    @BindView(R2.id.btn_close_camera)
    ImageView btnCloseCamera;
    @BindView(R2.id.btn_switch_camera)
    ImageView btnSwitchCamera;
    @BindView(R2.id.btn_gift)
    ImageView btnGift;

    @BindView(R2.id.btn_endcall)
    ImageButton btnEndcall;
    @BindView(R2.id.btn_combo)
    View btn_combo;
    @BindView(R2.id.btn_send)
    Button btnSend;
    @BindView(R2.id.web_view)
    BrowserView webView;
    /**
     * Current fee figure: seeded from `joinInfo.feeRate` in `setCallConfig`, recomputed on each
     * chronometer tick, and reported to the gift shop through `giftShopListener.getSpend`.
     */
    private int spend;
    private AvCallPresenter callPresenter;
    @BindView(R2.id.top_gift)
    RecyclerView top_gift;
    private WishgiftAdapter wishgiftAdapter;
    @BindView(R2.id.extra_function_layout)
    RelativeLayout extraFunctionLayout;
    private AvChatMsgAdapter chatMsgAdapter;
    private InitConfig initConfig;
    private SoftKeyBoardUtil softKeyBoardUtil;
    /**
     * Running repeat count for `lastComboGift`. `sendGift` increments it before copying it into
     * `multi_amount`; `setComboBtnVisibility` seeds it from `multi_amount` when showing the button
     * and resets it to 1 when hiding it.
     */
    private int combo;
    /**
     * Gift the combo button resends; null whenever no combo is active, and `setComboBtnVisibility`
     * then keeps the button hidden.
     */
    private GiftChatMsg lastComboGift;
    private long freeCall = 0;
    /**
     * Which carousel state (`GUARD_STATE_NORMAL` or `GUARD_STATE_IMITY`) is current;
     * `tempInterval` counts chronometer ticks since the last switch.
     */
    private int showType = 0;
    private int tempInterval = 0;
    private Guardian guardian;
    /**
     * True only when `joinInfo` carries a guardian whose `isAngel` is 1; it shows the guard label
     * and stops `ll_guard` clicks from requesting the guard condition again.
     */
    private boolean isGuard = false;

    /**
     * These three flags mirror the local media state so that `onActivityResume` and
     * `onActivityStop` only restore or pause streams the user has not switched off.
     */
    private boolean muteAudio = false;
    private boolean muteSpeaker = false;
    private boolean muteCamera = false;
    /**
     * Passed to the external gift button handler; a sent gift is shown in the chat and animated,
     * and a dismissed gift becomes the combo candidate.
     */
    private GiftShopListener giftShopListener = new GiftShopListener() {
        @Override
        public void onSendGiftMsg(GiftChatMsg msg) {
            if (msg == null) {
                return;
            }
            lastComboGift = msg;
            addMsgData(lastComboGift);
            showGiftMsgAnim(lastComboGift);
        }

        @Override
        public void onGiftDismiss(GiftChatMsg msg) {
            // Registers this view for countdown callbacks so `onCountDownFinish` can later end the
            // combo; the countdown itself is started in `sendGift`.
            CountDownUtil.getInstance().addCountDownListener(VideoCallControlView.this);
            lastComboGift = msg;
            // If `msg` is null, this just hides the combo button.
            setComboBtnVisibility(View.VISIBLE);
        }

        @Override
        public int getSpend() {
            Log.e("GiftShopListener spend", spend + "");
            return spend;
        }
    };

    @Override
    protected int getViewId() {
        return R.layout.view_video_call_control;
    }

    public VideoCallControlView(Context context) {
        super(context);
    }

    public VideoCallControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoCallControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * `softKeyBoardUtil` casts the context to `Activity`, so the view must be inflated with an
     * activity context. `setCallConfig` relies on `wishgiftAdapter` created here, so `init` has to
     * run first.
     */
    @Override
    protected void init() {
        super.init();
        webView.setLoadListener(this);
        initConfig = DbCacheManager.getInstance().getInitConfig();
        // The SDK reports whether the speaker is enabled, so the value is negated to fit the muted
        // sense of the flag.
        muteSpeaker = !AVChatManager.getInstance().speakerEnabled();
        muteCamera = AVChatManager.getInstance().isLocalVideoMuted();
        muteAudio = AVChatManager.getInstance().isLocalAudioMuted();
        btnCloseCamera.setSelected(muteCamera);
        btnSpeaker.setSelected(muteSpeaker);
        btnMute.setSelected(muteAudio);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvMsg.setLayoutManager(layoutManager);
        chatMsgAdapter = new AvChatMsgAdapter(getContext());
        rvMsg.setAdapter(chatMsgAdapter);
        vGlobAnim.initShellAnim();
        softKeyBoardUtil = new SoftKeyBoardUtil((Activity) getContext());
        softKeyBoardUtil.setOnSoftKeyBoardChangeListener(this);
        // The first-pay button is shown only when `is_frist_pay` is exactly "1"; if no config is
        // cached, the layout's own visibility is kept.
        if (initConfig != null) {
            if ("1".equals(initConfig.is_frist_pay))  {
                action_drag_iv.setVisibility(View.VISIBLE);
            } else {
                action_drag_iv.setVisibility(View.GONE);
            }
        }
        wishgiftAdapter = new WishgiftAdapter();
        wishgiftAdapter.setList_item(1);
        top_gift.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        top_gift.setAdapter(wishgiftAdapter);
        wishgiftadaterclick();
    }

    @Override
    public void setpresenter(AvCallPresenter callPresenter) {
        this.callPresenter = callPresenter;

    }

    /**
     * Clicking a gift in the top-gift strip opens `SendGiftDialog` aimed at the other user. When
     * the clicked gift has the same id as the active combo gift, the dialog receives that gift and
     * its `multi_amount`, so the count carries on instead of restarting.
     */
    private void wishgiftadaterclick() {
        wishgiftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Gift gift = (Gift) adapter.getItem(position);
                MsgUserInfo user = MsgUserInfo.from(callConfig.otherUserInfo);

                // These locals shadow the fields of the same name, which is why the fields are
                // reached through `VideoCallControlView.this`.
                int combo = 0;
                GiftChatMsg lastComboGift = null;
                if (gift != null && VideoCallControlView.this.lastComboGift != null && gift.id.equals(VideoCallControlView.this.lastComboGift.info.gift.id)) {// 同一礼物
                    lastComboGift = VideoCallControlView.this.lastComboGift;
                    combo = lastComboGift.multi_amount;
                }

                new SendGiftDialog()
                        .setGift(gift)
                        .setChoseUser(user)
                        .setSend_type("call")
                        .setLastComboGift(lastComboGift)
                        .setCombo(combo)
                        .setForward(user.userid)
                        .setGiftShopListener(new GiftShopListener() {
                            @Override
                            public void onSendGiftMsg(GiftChatMsg msg) {

                                // A single "multi" gift starts a combo: it becomes
                                // `lastComboGift`, and the button is shown, which sets `combo` to
                                // `multi_amount`. `combo` is then lowered by one because
                                // `sendGift` increments it before sending; for example
                                // `multi_amount` 3 gives `combo` 2, and the send goes out as 3.
                                // `sendGift` also deducts the price from the cached balance. Any
                                // other gift is only shown in the chat and animated.
                                if ("multi".equals(msg.info.gift.animType) && msg.info.number == 1) {
                                    VideoCallControlView.this.lastComboGift = msg;
                                    CountDownUtil.getInstance().addCountDownListener(VideoCallControlView.this);
                                    setComboBtnVisibility(View.VISIBLE);
                                    if (VideoCallControlView.this.lastComboGift.multi_amount > 0) {
                                        VideoCallControlView.this.combo = VideoCallControlView.this.lastComboGift.multi_amount - 1;
                                    }
                                    sendGift();

                                } else {
                                    addMsgData(msg);
                                    showGiftMsgAnim(msg);
                                }

                            }

                            @Override
                            public void onGiftDismiss(GiftChatMsg msg) {

                            }

                            @Override
                            public int getSpend() {
                                // The dialog opened from this strip always sees a spend of 0.
                                return 0;
                            }
                        })
                        .show((((FragmentActivity) getContext())).getSupportFragmentManager(), null);
            }

        });
    }

    /**
     * While a call is established, local video is restarted only if the camera was not switched
     * off, and the microphone is unmuted only if the user had not muted it. This mirrors
     * `onActivityStop`.
     */
    @Override
    public void onActivityResume() {
        if (vGlobAnim != null) {
            vGlobAnim.initShellAnim();
        }
        if (callConfig != null && callConfig.isCallEstablish && vSurface != null) {
            if (!muteCamera) {
                AVChatManager.getInstance().startVideoPreview();
                AVChatManager.getInstance().muteLocalVideo(false);
            }
            if (!muteAudio) {
                AVChatManager.getInstance().muteLocalAudio(false);
            }
        }
    }

    /**
     * Rebuilds the tag row from scratch, so calling it again replaces the old tags rather than
     * adding to them.
     */
    private void updateTags(List<IconInfo> icons) {
        flagLayout.removeAllViews();
        if (icons == null || icons.isEmpty()) {
            return;
        }
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        for (int i = 0; i < icons.size(); i++) {
            IconInfo icon = icons.get(i);
            if (icon != null) {
                // Icons with a zero width or height are skipped, which also avoids dividing by
                // zero below.
                if (icon.w != 0 && icon.h != 0) {
                    ImageView imageView = new ImageView(getContext());
                    // The tag is 12dp high and its width keeps the icon's aspect ratio, computed
                    // in int arithmetic first: w=30, h=20 gives 360/20 = 18dp, and w=10, h=3 gives
                    // 120/3 = 40dp.
                    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12 * icon.w / icon.h, dm);
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
                    GlideImageUtil.load(icon.url, imageView, ImageView.ScaleType.FIT_CENTER);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                    layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
                    flagLayout.addView(imageView, layoutParams);
                }
            }

        }
    }

    /**
     * When the activity stops mid-call, the camera preview and microphone are paused only if the
     * user left them on, so `onActivityResume` can restore exactly those streams.
     */
    @Override
    public void onActivityStop() {
        if (callConfig != null && callConfig.isCallEstablish && vSurface != null) {
            if (!muteCamera) {
                AVChatManager.getInstance().stopVideoPreview();
                AVChatManager.getInstance().muteLocalVideo(true);
            }
            if (!muteAudio) {
                AVChatManager.getInstance().muteLocalAudio(true);
            }
        }
    }

    /**
     * The superclass stores the config before any early return, so later callbacks that read
     * `callConfig` see the new value.
     */
    @Override
    public void setCallConfig(AvCallConfig callConfig) {
        super.setCallConfig(callConfig);
        if (callConfig == null) return;
        UserInfo otherUser = callConfig.otherUserInfo;

        avchatVideoHead.loadAvatar(callConfig.otherUserInfo.avatar);
        tvNick.setText(otherUser.nickname);
        ivIntimacy.setImageResource(callConfig.mUserInfo.gender == 1 ? R.drawable.ic_call_intimacy : R.drawable.ic_intimacy_ss);
        // The follow button appears only while `isfollowed` is 0; `focusSuccess` hides it after a
        // successful follow.
        if (otherUser.isfollowed == 0) {
            attention_tv.setVisibility(View.VISIBLE);
        } else {
            attention_tv.setVisibility(View.GONE);
        }
        // For a user whose gender is 1, the initial camera and mic state comes from the config
        // rather than the SDK values read in `init`. It is pushed to the SDK, the buttons and the
        // local surface so all three agree.
        if (callConfig.mUserInfo.gender == 1) {
            muteCamera = callConfig.isNotVideo;
            muteAudio = callConfig.isMute;
            AVChatManager.getInstance().muteLocalAudio(muteAudio);
            AVChatManager.getInstance().muteLocalVideo(muteCamera);

            btnCloseCamera.setSelected(muteCamera);
            btnMute.setSelected(muteAudio);
            if (muteCamera) {
                vSurface.localVideoOff();
            } else {
                vSurface.localVideoOn();
            }
        }

        if (callConfig.otherUserInfo.call_tags != null) {
            updateTags(callConfig.otherUserInfo.call_tags);
        }
        if (otherUser.charm != null) {
            tvCharm.setText(getContext().getString(R.string.format_level, otherUser.charm.level));
            charmLayout.setVisibility(View.GONE);
        }
        // Spend starts at one unit of `feeRate` before the first tick recomputes it; the guard
        // label is set only when `joinInfo` is present.
        if (callConfig.joinInfo != null) {
            spend = callConfig.joinInfo.feeRate;
            guardian = callConfig.joinInfo.guardian;
            isGuard = guardian != null && guardian.isAngel == 1;
            if (guardian != null) {
                updateShell(guardian.shellInfo);
            }
            vSurface.setGuardLabelVisibility(isGuard ? View.VISIBLE : View.GONE);
        }
        // The camera buttons are shown only for video calls.
        boolean hasOpenVideo = callConfig.callType == AVChatType.VIDEO.getValue();
        btnCloseCamera.setVisibility(hasOpenVideo ? View.VISIBLE : View.GONE);
        btnSwitchCamera.setVisibility(hasOpenVideo ? View.VISIBLE : View.GONE);
        // The local preview starts in the small window for outgoing calls and in the large one for
        // incoming calls.
        vSurface.setLocalPreviewInSmallSize(!callConfig.isIncomingCall);
        vSurface.setDefTouch(this);
        // With no top gifts the whole strip is hidden, and the adapter keeps whatever data it had.
        if (callConfig.joinInfo != null && callConfig.joinInfo.topgifts != null && callConfig.joinInfo.topgifts.size() > 0) {
            wishgiftAdapter.setNewData(callConfig.joinInfo.topgifts);
        } else {
            top_gift.setVisibility(GONE);
        }
    }

    /**
     * The callee is shown in the large surface and the caller in the small one. The chronometer
     * base is set to now, so every later tick measures time since the peer joined.
     */
    @Override
    public void onUserJoin(String account) {
        if (vSurface == null) return;
        vSurface.initLargeSurfaceView(callConfig.calledId);
        vSurface.initSmallSurfaceView(callConfig.callId);
        avchatVideoTime.setOnChronometerTickListener(this);
        avchatVideoTime.setBase(SystemClock.elapsedRealtime());
        avchatVideoTime.start();
    }

    @Override
    public void peerVideoOn() {
        super.peerVideoOn();
        if (vSurface != null) {
            vSurface.peerVideoOn();
        }
    }

    @Override
    public void peerVideoOff() {
        super.peerVideoOff();
        if (vSurface != null) {
            vSurface.peerVideoOff();
        }
    }

    /**
     * Handling runs in two stages: first the chat-list filter on `cmd`, then a type dispatch where
     * the first matching branch wins. So a `GiftChatMsg` whose `cmd` is "gift" is both listed and
     * animated.
     */
    @Override
    public void onNewNotification(BaseCustomMsg msg) {
        if (msg == null) return;

        if (showMsgType.contains(msg.cmd)) {
            addMsgData(msg);
        }

        if (msg instanceof GiftChatMsg) {
            showGiftMsgAnim((GiftChatMsg) msg);
        } else if (msg instanceof GiftPrizeMsg) {
            addGiftPrizeMsg((GiftPrizeMsg) msg);
        } else if (msg instanceof GiftBarrageMsg) {
            addBarrageModel(((GiftBarrageMsg) msg).barrage);
        } else if (msg instanceof BarrageMsg) {
            addBarrageModel(((BarrageMsg) msg).barrage);
        } else if (msg instanceof UpdateguardscoreMsg) {
            updateGuardScore(((UpdateguardscoreMsg) msg).guardscore);
        } else if (msg instanceof UpdateShellMsg) {
            updateShell(((UpdateShellMsg) msg).shellInfo);
        } else if ("endcamera".equals(msg.cmd)) {
            // The cast is chosen by `cmd`, not by `instanceof`, so an "endcamera" message must
            // actually be a `CloseCameraMsg`. Notices for another channel are dropped before any
            // toast or camera change.
            CloseCameraMsg closeMsg = (CloseCameraMsg) msg;
            //判断是不是当前的聊天
            if (!isCurrentChat(closeMsg.channelid)) {
                return;
            }
            if (!TextUtils.isEmpty(closeMsg.msg)) {
                ToastUtils.toastMsg(closeMsg.msg);
            }

            setForceCloseCamera();
        }
    }

    private boolean isCurrentChat(long chatId) {
        return callConfig != null && chatId == callConfig.chatId;
    }

    private void addMsgData(BaseCustomMsg msg) {
        if (chatMsgAdapter == null) {
            return;
        }
        chatMsgAdapter.addData(msg);
        // The list scrolls to the newest item only once it holds more than one message.
        if (chatMsgAdapter.getItemCount() > 1) {
            rvMsg.scrollToPosition(chatMsgAdapter.getItemCount() - 1);
        }
    }

    /**
     * Turns the camera off through the controller and disables its button so the user cannot
     * reopen it. Setting `muteCamera` keeps `onActivityResume` from restarting local video.
     */
    private void setForceCloseCamera() {
        AvController.getInstance().closeCamera(true);
        muteCamera = true;
        btnCloseCamera.setClickable(false);
    }


    /**
     * States for the guard carousel driven from `onChronometerTick`.
     */
    private static final int GUARD_STATE_NORMAL = 0;
    private static final int GUARD_STATE_IMITY = 1;


    private void refreshGuardView(int interval, boolean countNow) {
    }

    /**
     * Returns early if the view is not bound. When the shell info has an icon, clicks open
     * `location_url` through the main-module bridge, if one is registered.
     */
    private void updateShell(final ChatShellInfo shellInfo) {
        if (llShell == null) return;
        if (shellInfo != null && shellInfo.icon != null) {
            llShell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainModuleBridge bridge = MainModuleBridgeManager.getBridge();
                    if (bridge != null) {
                        bridge.setInternalTag((Activity) getContext(),shellInfo.location_url);
                    }
                }
            });
            tvShell.setText(shellInfo.text);
            final IconInfo iconInfo = shellInfo.icon;
            ViewGroup.LayoutParams params = ivShell.getLayoutParams();
            // The icon is 14dp high and its width is scaled by w/h: w=40, h=20 and dip2px(14)=42
            // give a width of 40*42/20 = 84px. When h is 0 the existing width is kept.
            if (iconInfo.h != 0) {
                params.width = iconInfo.w * ScreenUtil.dip2px(14) / iconInfo.h;
            }
            params.height = ScreenUtil.dip2px(14);
            ivShell.setLayoutParams(params);
            GlideImageUtil.load(iconInfo.url, ivShell);
            llShell.setVisibility(GONE);
        } else {
            llShell.setVisibility(GONE);
        }
    }

    /**
     * Scores that arrive while there is no guardian are ignored; otherwise the score is kept on
     * the guardian and shown with a degree suffix.
     */
    private void updateGuardScore(int score) {
        if (guardian != null) {
            guardian.guardscore = score;
            tvIntimacyDesc.setText(String.format("%s°", String.valueOf(guardian.guardscore)));
        }
    }

    private void addBarrageModel(BarrageInfo msg) {
        if (vGlobAnim != null) {
            vGlobAnim.addBarrageAnim(msg);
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

    @Override
    public void onCallEstablished() {

    }

    /**
     * One handler serves every bound control and dispatches on the view id.
     */
    @OnClick({
            R2.id.btn_speaker, R2.id.btn_mute, R2.id.btn_close_camera, R2.id.btn_switch_camera,
            R2.id.btn_msg, R2.id.btn_gift, R2.id.et_input, R2.id.btn_send, R2.id.btn_endcall, R2.id.ll_guard,
            R2.id.btn_combo, R2.id.iv_hide, R2.id.btn_dice, R2.id.attention_tv, R2.id.action_drag_iv})
    public void onClick(View v) {
        int id = v.getId();
        // The combo button skips the double-click guard, so each fast tap sends another gift in
        // the combo.
        if (id == R.id.btn_combo) {
            sendGift();
            return;
        }
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        if (id == R.id.btn_msg) {
            showMsgInput();

        } else if (id == R.id.btn_speaker) {
            // The local flag and the button state flip before the controller toggles; they only
            // stay correct if the controller's toggle starts from the same state.
            muteSpeaker = !muteSpeaker;
            btnSpeaker.setSelected(muteSpeaker);
            AvController.getInstance().toggleSpeaker();

        } else if (id == R.id.btn_mute) {
            muteAudio = !muteAudio;
            btnMute.setSelected(muteAudio);
            AvController.getInstance().toggleMute();

        } else if (id == R.id.btn_close_camera) {
            // The local surface is updated before the controller turns the camera itself on or
            // off.
            muteCamera = !muteCamera;
            btnCloseCamera.setSelected(muteCamera);
            if (muteCamera) {
                vSurface.localVideoOff();
            } else {
                vSurface.localVideoOn();
            }
            AvController.getInstance().closeCamera(muteCamera);

        } else if (id == R.id.btn_switch_camera) {
            AvController.getInstance().switchCamera();

        } else if (id == R.id.btn_gift) {
            // The pending combo gift is passed to the listener first. Only then is the combo
            // ended: the countdown listener is removed and the button hidden, which sends the
            // combo-end message and clears `lastComboGift`.
            SessionCustomization customization = SessionHelper.getAvChatCustomization();
            if (customization != null && customization.onSendGiftButtonClickListener != null) {
                customization.onSendGiftButtonClickListener.onClick(getContext(),
                        callConfig.otherUserInfo.userid,
                        lastComboGift,
                        MsgUserInfo.from(callConfig.otherUserInfo),
                        giftShopListener);
                //当前连击礼物消失
                CountDownUtil.getInstance().removeCountDownListener(this);
                setComboBtnVisibility(View.GONE);
            }
        } else if (id == R.id.btn_send) {
            // Only an exactly empty string is rejected, and the field is cleared only after a
            // send.
            String content = etInput.getText().toString();
            // 发送消息。
            if ("".equals(content)) return;
            if (callConfig != null && callConfig.otherUserInfo != null && callConfig.mUserInfo != null) {
                addMsgData(NimCustomMsgManager.sendVideoTextMessage(callConfig.otherUserInfo.userid, content, callConfig.mUserInfo));
                //输入框清空
                etInput.getText().clear();
            }
        } else if (id == R.id.btn_endcall) {
            // A user whose gender is not 1 and who is not the caller must confirm hanging up.
            // Under 60 seconds of call time, unless `hangup_not_income` is "0", the dialog warns
            // that hanging up forfeits earnings. Anyone else closes the call straight away.
            if (callConfig != null && callConfig.mUserInfo != null && callConfig.mUserInfo.gender != 1 && !callConfig.mUserInfo.userid.equals(callConfig.callId)) {
                if (callConfig.callTime < 60 && initConfig != null && !"0".equals(initConfig.hangup_not_income)) {
                    PopCallDialog1.build(getContext(), 1, false).setTitle("挂断提醒")
                            .setContent("主动挂断将不会获得收益哦，确认不继续聊一下吗？")
                            .setButton("再聊一会", null,
                                    "去意已决", new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (controlCallback != null) {
                                                controlCallback.closeActivity();
                                            }
                                        }
                                    })
                            .show(v);
                } else {
                    PopCallDialog1.build(getContext(), 1, false)
                            .setContent("相遇不易，确认不继续聊一下吗？")
                            .setButton("再聊一会", null, "去意已决",
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (controlCallback != null) {
                                                controlCallback.closeActivity();
                                            }
                                        }
                                    }).show(v);
                }
            } else {
                if (controlCallback != null) {
                    controlCallback.closeActivity();
                }
            }
        } else if (id == R.id.ll_guard) {
            // The guard condition is requested only when this user is not already a guard.
            if (!isGuard && callConfig.otherUserInfo != null) {
                GuardUtils.requestGuardCondition((Activity) getContext(), callConfig.otherUserInfo.userid);
            }
        } else if (id == R.id.btn_dice) {

            controlCallback.getDice();

        } else if (id == R.id.attention_tv) {

            controlCallback.attention(callConfig.otherUserInfo.userid);

        } else if (id == R.id.action_drag_iv) {//首次礼包按钮

            // Loads the first-pay prize page; the web panel becomes visible only when `loadFinish`
            // fires.
            webView.load(initConfig.prize_url);
        } else if (id == R.id.iv_hide) {
            rl_web.setVisibility(GONE);
        }

    }

    /**
     * Sends the dice value to the other user and echoes it in the local chat list.
     */
    @Override
    public void sendDice(String value) {
        addMsgData(NimCustomMsgManager.sendVideoDiceMsg(callConfig.otherUserInfo.userid, value, callConfig.mUserInfo));
    }

    @Override
    public void focusSuccess() {
        callConfig.otherUserInfo.isfollowed = 1;
        attention_tv.setVisibility(View.GONE);
    }

    /**
     * Checks the cached balance against the gift price. If it is short, the quick top-up dialog
     * opens and nothing is counted. Otherwise the price is deducted locally, `combo` is
     * incremented and stamped onto the gift, and the gift is sent as a P2P "call" gift. The
     * countdown restarts, so each tap extends the combo window. For example, gold 100 and price 30
     * leave 70, and `combo` goes from 2 to 3.
     */
    private void sendGift() {
        if (lastComboGift != null) {
            MyAccount user = PayBiz.getMyAccount();
            if (user.gold < lastComboGift.info.gift.price) {
                FastChargeUtils.getInstance().showFastChargeListDialog(getContext().getString(R.string.gold_not_enough), "sendgift", "call");
                return;
            }
            user.gold -= lastComboGift.info.gift.price;
            PayBiz.setMyAccount(user);
            combo++;
            lastComboGift.multi_amount = combo;
            NimCustomMsgManager.sendGiftMsg(lastComboGift, "call", SessionTypeEnum.P2P);
            CountDownUtil.getInstance().start();
            addMsgData(lastComboGift);
            showGiftMsgAnim(lastComboGift);
        }
    }

    /**
     * Showing the button loads the gift icon and takes the count from `multi_amount`. Hiding it
     * broadcasts the combo end and drops the gift, so the next combo starts fresh.
     */
    private void setComboBtnVisibility(int visible) {
        if (lastComboGift == null) {
            btn_combo.setVisibility(GONE);
            return;
        }
        if (visible == View.VISIBLE) {
            combo = lastComboGift.multi_amount;
            GlideImageUtil.load(lastComboGift.info.gift.src, giftIv);
        } else {
            NimCustomMsgManager.sendComboEndMsg(lastComboGift);
            lastComboGift = null;
            combo = 1;
        }
        btn_combo.setVisibility(visible);
    }

    /**
     * Stops the timer, closes the video session, and detaches the keyboard and countdown
     * listeners. Clearing `controlCallback` means callbacks that arrive later cannot close the
     * activity.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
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
        controlCallback = null;
    }

    /**
     * Runs on each chronometer tick, about once a second, with time measured in milliseconds since
     * `onUserJoin` set the base.
     */
    @Override
    public void onChronometerTick(Chronometer chronometer) {
        long time = SystemClock.elapsedRealtime() - chronometer.getBase();
        // elapsed time in units of six seconds
        int tenthMinutes = (int) (time / 6000L);
        if (callConfig != null) {
            if (callConfig.joinInfo != null) {
                // Charges per started minute: `time/60` is integer division and the outer ceil
                // rounds up after dividing by 1000. 60000ms gives 1000, then 1.0, then 1 unit of
                // `feeRate`; 61000ms gives 1016, then 1.016, then 2 units.
                spend = callConfig.joinInfo.feeRate * (int) Math.ceil(Math.ceil(time / 60L) / 1000.0);
            }
            // Points grow per six-second unit: 90000ms gives 15 units, and with a `videoRate` of
            // 20 that is 15*20/10 = 30. The label updates only once the value is positive.
            // `mUserInfo` must be set here.
            int jifen = tenthMinutes * callConfig.mUserInfo.videoRate / 10;
            if (jifen > 0) {
                tvJifen.setText(getContext().getString(R.string.format_jifen, String.valueOf(jifen)));
            }
        }

        if (controlCallback != null) {
            controlCallback.countTime();
        }
        tempInterval++;
        // A guard with no free calls left is held in the intimacy state; every other case runs the
        // normal carousel.
        if (guardian != null && isGuard) {
            if (guardian.freecall > 0) {
                setGuardIntimacyCarousel();
            } else {//免费通话次数用完，只轮播亲密度
                showType = GUARD_STATE_IMITY;
                refreshGuardView(tempInterval, false);
            }
        } else {
            setGuardIntimacyCarousel();
        }

    }

    /**
     * The normal state lasts 30 ticks before switching to intimacy, and intimacy lasts 15 ticks
     * before switching back. `tempInterval` is reset at each switch.
     */
    private void setGuardIntimacyCarousel() {
        if (showType == GUARD_STATE_NORMAL) {
            if (tempInterval == 30) {
                showType = GUARD_STATE_IMITY;
                tempInterval = 0;
            }
            refreshGuardView(1, true);
        } else {
            if (tempInterval == 15) {
                showType = GUARD_STATE_NORMAL;
                refreshGuardView(tempInterval, true);
                tempInterval = 0;
            }
        }
    }

    /**
     * Shows the remaining combo countdown on the combo button.
     */
    @Override
    public void onCountDownTicks(long time) {
        timeTv.setText(String.valueOf(time));
    }

    @Override
    public void onCountDownFinish() {
        //连击结束，先发广播，再隐藏连击按钮
        setComboBtnVisibility(View.GONE);
    }

    @Override
    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
    }

    /**
     * The field is focused before `showSoftInput`, which acts on a focused view. The function bar
     * is swapped out for the input bar.
     */
    private void showMsgInput() {
        etInput.requestFocus();
        inputBar.setVisibility(VISIBLE);
        functionBar.setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etInput, 0);
    }


    /**
     * Lifts the input bar by the keyboard height and keeps the chat list 50dp above it.
     */
    @Override
    public void keyBoardShow(int keyboardHeight) {
        ViewGroup.MarginLayoutParams llParams = (ViewGroup.MarginLayoutParams) inputBar.getLayoutParams();
        llParams.bottomMargin = keyboardHeight;
        inputBar.setLayoutParams(llParams);
        ViewGroup.MarginLayoutParams rvParams = (ViewGroup.MarginLayoutParams) rvMsg.getLayoutParams();
        rvParams.bottomMargin = keyboardHeight + ScreenUtil.dip2px(getContext(), 50);
        rvMsg.setLayoutParams(rvParams);
    }

    /**
     * Restores the function bar and the chat list's resting 50dp bottom margin.
     */
    @Override
    public void keyBoardHide(int keyboardHeight) {
        inputBar.setVisibility(GONE);
        functionBar.setVisibility(VISIBLE);
        ViewGroup.MarginLayoutParams rvParams = (ViewGroup.MarginLayoutParams) rvMsg.getLayoutParams();
        rvParams.bottomMargin = ScreenUtil.dip2px(getContext(), 50);
        rvMsg.setLayoutParams(rvParams);
    }

    @Override
    public void loadFinish() {
        rl_web.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadClose() {
        rl_web.setVisibility(GONE);
    }

    /**
     * Reports whether local video is on, based on the same flag the camera button and forced close
     * maintain.
     */
    @Override
    public boolean isOpenVideo() {
        return !muteCamera;
    }
}
