/*
 * Runs the on-screen controls of a one-to-one voice call: the peer's profile, the call timer and
 * running cost, the speaker and mute switches, an in-call text and gift message list, and gift
 * combo sending. setCallConfig fills the profile, fee rate and guardian data. onUserJoin starts
 * the chronometer, and each tick then recomputes cost and points and rotates a guard panel with an
 * intimacy panel. Incoming custom messages arrive through onNewNotification, which adds chat-type
 * ones to the list and sends gifts, prizes and barrages to the animation layer. A gift-shop
 * callback and a shared countdown keep a combo button alive while the last gift can be re-sent.
 * Keyboard callbacks move the input bar and message list.
 */
package com.netease.nim.nertc.view;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.utils.CountDownUtil;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.PicassoUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.SoftKeyBoardUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.publicmodule.FastChargeUtils;
import com.gallarex.publicmodule.modulebridge.MainModuleBridge;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.nim.demo.R;
import com.netease.nim.demo.R2;
import com.netease.nim.demo.avchat.AvChatMsgAdapter;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.mvp.presenter.AvCallPresenter;
import com.netease.nim.rabbit.view.BaseControllerView;
import com.netease.nim.rabbit.view.VideoCallSurfaceView;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftBarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateShellMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateguardscoreMsg;
import com.netease.nim.uikit.rabbit.guard.GuardUtils;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.data.model.BarrageInfo;
import com.dalretec.modellib.data.model.ChatShellInfo;
import com.dalretec.modellib.data.model.Guardian;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Implements the chronometer tick for call timing, the countdown listener for the combo window, a
 * touch callback and keyboard show and hide callbacks, so one instance owns all of these listeners
 * at once.
 */
public class NertcVoiceView extends BaseControllerView implements Chronometer.OnChronometerTickListener, CountDownUtil.CountDownListener, VideoCallSurfaceView.DefTouch, SoftKeyBoardUtil.OnSoftKeyBoardChangeListener {

    /**
     * 是否来消息显示的数组
     */
    private List<String> showMsgType = Arrays.asList("live_notice", "videotext", "gift");


    @BindView(R2.id.bg_head)
    ImageView bgHead;
    @BindView(R2.id.iv_head)
    HeadImageView ivHead;
    @BindView(R2.id.tv_nickname)
    TextView tvNickname;
    @BindView(R2.id.tv_jifen)
    TextView tvJifen;
    @BindView(R2.id.charm_layout)
    LinearLayout charmLayout;
    @BindView(R2.id.avchat_video_time)
    Chronometer avchatVideoTime;
    @BindView(R2.id.btn_speaker)
    ImageView btnSpeaker;
    @BindView(R2.id.btn_mute)
    ImageView btnMute;
    @BindView(R2.id.btn_combo)
    View btn_combo;
    @BindView(R2.id.gift_iv)
    ImageView giftIv;
    @BindView(R2.id.ll_guard)
    LinearLayout llGuard;
    @BindView(R2.id.iv_guard)
    ImageView ivGuard;
    @BindView(R2.id.tv_desc)
    TextView tvDesc;
    @BindView(R2.id.tv_guard)
    TextView tvGuard;
    @BindView(R2.id.ll_intimacy)
    LinearLayout llIntimacy;
    @BindView(R2.id.iv_intimacy)
    ImageView ivIntimacy;
    @BindView(R2.id.tv_intimacy_desc)
    TextView tvIntimacyDesc;
    @BindView(R2.id.vg_glob_anim)
    GlobalAnimView vGlobAnim;
    @BindView(R2.id.rv_msg)
    RecyclerView rvMsg;
    @BindView(R2.id.tv_charm)
    TextView tvCharm;
    @BindView(R2.id.tv_time)
    TextView timeTv;

    @BindView(R2.id.tv_tuhao_label)
    TextView tvTuhaoLabel;

    @BindView(R2.id.iv_level_label)
    ImageView ivLevelLabel;

    @BindView(R2.id.ll_level_label)
    LinearLayout llLevelLabel;

    @BindView(R2.id.ll_label)
    LinearLayout llLabel;

    @BindView(3764)
    LinearLayout flagLabelLayout;

    @BindView(R2.id.ll_shell)
    LinearLayout llShell;
    @BindView(R2.id.iv_shell)
    ImageView ivShell;
    @BindView(R2.id.tv_shell)
    TextView tvShell;

    @BindView(R2.id.flag_button_layout)
    LinearLayout inputBar;
    @BindView(R2.id.function_bar)
    RelativeLayout functionBar;
    @BindView(R2.id.et_input)
    EditText etInput;
    /**
     * Built in init from the hosting Activity and unhooked in onDetachedFromWindow.
     */
    private SoftKeyBoardUtil softKeyBoardUtil;

    public NertcVoiceView(Context context) {
        super(context);
    }

    public NertcVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NertcVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setpresenter(AvCallPresenter callPresenter) {
    }

    @Override
    protected int getViewId() {
        // Layout inflated by the base view; every bound view below must exist in it.
        return R.layout.view_audio_call_control;
    }

    /**
     * Cost shown to the gift shop: starts as the join fee rate and is recomputed every chronometer
     * tick as the number of started minutes times the fee rate.
     */
    private int spend;
    /**
     * Count of the current gift combo; it is copied into each re-sent gift's multi_amount and
     * reset to 1 when the combo ends.
     */
    private int combo;
    private boolean muteAudio;
    /**
     * True means the speakerphone is off; the button's selected state mirrors it.
     */
    private boolean muteSpeaker;
    /**
     * Callbacks from the gift shop dialog; they share spend, lastComboGift and the combo button
     * state with this view.
     */
    private GiftShopListener giftShopListener = new GiftShopListener() {
        @Override
        public int getSpend() {
            Log.e("GiftShopListener spend", spend + "");
            return spend;
        }

        @Override
        public void onGiftDismiss(GiftChatMsg msg) {
            // Registering here lets the shared countdown drive onCountDownTicks and
            // onCountDownFinish, which hides the combo button when time runs out.
            CountDownUtil.getInstance().addCountDownListener(NertcVoiceView.this);
            lastComboGift = msg;
            setComboBtnVisibility(View.VISIBLE);
        }

        @Override
        public void onSendGiftMsg(GiftChatMsg msg) {
            if (msg == null) {
                return;
            }
            // Remembering the sent gift lets the combo button re-send the same gift later.
            lastComboGift = msg;
            addMsgData(msg);
            showGiftMsgAnim(lastComboGift);
        }
    };
    /**
     * Gift that the combo button re-sends; null means no combo is active, and the combo button
     * then stays hidden.
     */
    private GiftChatMsg lastComboGift;
    private Guardian guardian;

    @Override
    protected void init() {
        super.init();
        muteAudio = false;
        // Reads the engine's current speaker state so the button starts in line with the real
        // audio route.
        muteSpeaker = !NERtcEx.getInstance().isSpeakerphoneOn();
        btnSpeaker.setSelected(muteSpeaker);
        btnMute.setSelected(muteAudio);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvMsg.setLayoutManager(linearLayoutManager);
        chatMsgAdapter = new AvChatMsgAdapter(getContext());
        rvMsg.setAdapter(chatMsgAdapter);
        vGlobAnim.initShellAnim();

        // The cast requires this view to be created with an Activity context.
        softKeyBoardUtil = new SoftKeyBoardUtil((Activity) getContext());
        softKeyBoardUtil.setOnSoftKeyBoardChangeListener(this);
    }

    @Override
    public void onCallEstablished() {
    }

    @Override
    public void setCallConfig(AvCallConfig callConfig) {
        super.setCallConfig(callConfig);

        // Returns before any field is filled when no config is given, so spend, guardian and the
        // labels keep their previous values.
        if (callConfig == null)
            return;
        UserInfo otherUserInfo = callConfig.otherUserInfo;
        JoinInfo joinInfo = callConfig.joinInfo;
        if (joinInfo != null) {
            // Spend starts at one minute's fee before the timer has ticked.
            spend = callConfig.joinInfo.feeRate;
            guardian = callConfig.joinInfo.guardian;
            // The peer counts as a guard only when a guardian exists and its isAngel flag equals
            // 1.
            isGuard = guardian != null && guardian.isAngel == 1;
            if (guardian != null) {
                // Free call time is copied into freeCall, which the guard panel counts down each
                // tick.
                freeCall = guardian.freecall;
                updateShell(guardian.shellInfo);
            }
        }
        // otherUserInfo is used without a null check, so the config must always carry the peer's
        // profile.
        tvNickname.setText(otherUserInfo.nickname);
        if (otherUserInfo.charm != null) {
            tvCharm.setText(getContext().getString(R.string.format_level, otherUserInfo.charm.level));
            charmLayout.setVisibility(View.VISIBLE);
        }

        if (otherUserInfo.tuhao != null) {
            tvTuhaoLabel.setVisibility(View.VISIBLE);
            // Guards see the tuhao icon with a bare level number; others see the level through the
            // format string. A guard with an empty icon gets a visible label with no text set.
            if (isGuard) {
                if (!TextUtils.isEmpty(otherUserInfo.tuhao.icon)) {
                    PicassoUtils.loadImageUrl(otherUserInfo.tuhao.icon, ivLevelLabel);
                    tvTuhaoLabel.setText(String.valueOf(otherUserInfo.tuhao.level));
                    llLevelLabel.setVisibility(View.VISIBLE);
                }
            } else {
                tvTuhaoLabel.setText(getContext().getString(R.string.format_level, otherUserInfo.tuhao.level));
            }
        }

        tvGuard.setVisibility(isGuard ? View.VISIBLE : View.GONE);
        // The same avatar is loaded twice: blurred as the background and plain in the head view.
        GlideImageUtil.load(otherUserInfo.avatar, bgHead, new BlurTransformation());
        GlideImageUtil.load(otherUserInfo.avatar, ivHead);
    }

    @Override
    public void onActivityResume() {
        // The shell animation is set up again whenever the Activity resumes.
        if (vGlobAnim != null) {
            vGlobAnim.initShellAnim();
        }
    }

    @Override
    public void onUserJoin(String account) {
        if (avchatVideoTime == null)
            return;
        avchatVideoTime.setOnChronometerTickListener(this);
        // Base is set to the join moment, so all elapsed-time math in onChronometerTick counts
        // from when the peer joined, not from when the view was built.
        avchatVideoTime.setBase(SystemClock.elapsedRealtime());
        avchatVideoTime.start();
    }

    @Override
    public void sendDice(String diceNum) {
        // Uses callConfig without a null check, so setCallConfig must have run with a config
        // first.
        BaseCustomMsg msg = NimCustomMsgManager.sendVideoDiceMsg(callConfig.otherUserInfo.userid, diceNum, callConfig.mUserInfo);
        addMsgData(msg);
    }

    @Override
    public void onActivityStop() {
    }

    /**
     * Which panel is shown in the guard slot: 0 shows the guard panel with free time, 1 shows the
     * intimacy panel.
     */
    private int showType = 0;
    private AvChatMsgAdapter chatMsgAdapter;

    @Override
    public void onNewNotification(BaseCustomMsg msg) {
        if (msg == null) {
            return;
        }
        // The list check and the type dispatch are independent, so one message can be listed and
        // also animated.
        if (showMsgType.contains(msg.cmd)) addMsgData(msg);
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
        }
    }

    /**
     * 更新护航亲密度
     */
    private void refreshGuardView(int time, boolean clear) {
        // In guard mode the free time is reduced by the given number of seconds before display, so
        // the caller passes how many ticks have passed since the last decrement.
        if (showType == 0) {
            ivGuard.setImageResource(isGuard ? R.drawable.avchat_guard : R.drawable.avchat_guard_n);
            tvDesc.setVisibility(isGuard ? View.VISIBLE : View.GONE);
            freeCall -= time;
            tvDesc.setText(String.valueOf(TimeUtil.secToTime((int) freeCall)));
            if (llGuard.getVisibility() == View.GONE) {
                if (clear) {
                    llGuard.setVisibility(View.VISIBLE);
                    llIntimacy.setVisibility(View.GONE);
                } else {
                    if (llGuard.getVisibility() == View.GONE)
                        llIntimacy.setVisibility(View.GONE);
                    if (llIntimacy.getVisibility() == View.VISIBLE)
                        llIntimacy.setVisibility(View.GONE);
                }
            }
        } else {
            // In intimacy mode the time argument is ignored and only the stored guard score is
            // shown.
            if (guardian != null) {
                tvIntimacyDesc.setText(String.valueOf(guardian.guardscore));
            }

            if (clear) {
                llGuard.setVisibility(View.GONE);
                llIntimacy.setVisibility(View.VISIBLE);
            } else {
                if (llGuard.getVisibility() == View.VISIBLE)
                    llGuard.setVisibility(View.GONE);
                if (llIntimacy.getVisibility() == View.GONE)
                    llIntimacy.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Messages arriving before init has made the adapter are dropped.
     */
    private void addMsgData(BaseCustomMsg msg) {
        if (chatMsgAdapter == null) {
            return;
        }
        chatMsgAdapter.addData(msg);
        // Auto-scroll starts once the list holds more than four items, so the newest message stays
        // in view; shorter lists are not scrolled.
        if (chatMsgAdapter.getItemCount() > 4) {
            rvMsg.scrollToPosition(chatMsgAdapter.getItemCount() - 1);
        }
    }

    private void updateShell(final ChatShellInfo shellInfo) {
        // Returns when the views are not bound yet.
        if (llShell == null)
            return;
        if (shellInfo != null && shellInfo.icon != null) {
            // Tapping the shell opens its location_url through the main module bridge, if one is
            // registered.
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
            final IconInfo icon = shellInfo.icon;
            ViewGroup.LayoutParams layoutParams = ivShell.getLayoutParams();
            // The icon is scaled to a fixed 14 dp height with its aspect ratio kept. A 40×20 icon
            // gets about 28 dp of width. An icon with zero height keeps the layout's width.
            if (icon.h != 0) {
                layoutParams.width = icon.w * ScreenUtil.dip2px(14.0F) / icon.h;
            }
            layoutParams.height = ScreenUtil.dip2px(14.0F);
            ivShell.setLayoutParams(layoutParams);
            GlideImageUtil.load(icon.url, ivShell);
            llShell.setVisibility(View.VISIBLE);
        } else {
            llShell.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the new score on the guardian so the intimacy panel shows it on later refreshes;
     * without a guardian the update is ignored.
     */
    private void updateGuardScore(int guardscore) {
        if (guardian != null) {
            guardian.guardscore = guardscore;
            tvIntimacyDesc.setText(String.valueOf(guardian.guardscore));
        }
    }

    private void addBarrageModel(BarrageInfo msg) {
        if (vGlobAnim != null)
            vGlobAnim.addBarrageAnim(msg);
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

    @OnClick({R2.id.btn_dice, R2.id.btn_speaker, R2.id.btn_mute, R2.id.btn_endcall, R2.id.btn_msg, R2.id.btn_gift, R2.id.btn_combo, R2.id.btn_send})
    public void onClick(View view) {
        int id = view.getId();
        // Combo taps skip the double-click filter, so each rapid tap sends another gift in the
        // combo.
        if (id == R.id.btn_combo) {
            sendGift();
        } else if (!DoubleUtils.isFastDoubleClick()) {
            if (id == R.id.btn_msg) {
                showMsgInput();
            } else if (id == R.id.btn_speaker) {
                // Flips the local flag and passes the opposite to the engine, since muteSpeaker
                // true means speakerphone off.
                muteSpeaker = !muteSpeaker;
                btnSpeaker.setSelected(muteSpeaker);
                NERtcEx.getInstance().setSpeakerphoneOn(!muteSpeaker);
            } else if (id == R.id.btn_mute) {
                muteAudio = !muteAudio;
                btnMute.setSelected(muteAudio);
                NERTCVideoCall.sharedInstance().muteLocalAudio(muteAudio);
            } else if (id == R.id.btn_gift) {
                SessionCustomization customization = SessionHelper.getAvChatCustomization();
                if (customization != null && customization.onSendGiftButtonClickListener != null) {
                    // The gift shop gets the current combo gift and giftShopListener; the combo is
                    // then ended at once, which sends the combo-end message and clears
                    // lastComboGift.
                    customization.onSendGiftButtonClickListener.onClick(getContext(), callConfig.otherUserInfo.userid, lastComboGift, MsgUserInfo.from(callConfig.otherUserInfo), giftShopListener);
                    CountDownUtil.getInstance().removeCountDownListener(this);
                    setComboBtnVisibility(View.GONE);
                }

            } else if (id == R.id.btn_send) {
                String content = etInput.getText().toString();
                // Empty input sends nothing and leaves the field as is.
                if ("".equals(content)) {
                    return;
                }
                if (callConfig == null || callConfig.otherUserInfo == null || callConfig.mUserInfo == null) {
                    return;
                }
                // The sent message is also added locally so the sender sees it in the list.
                BaseCustomMsg msg = NimCustomMsgManager.sendVideoTextMessage(callConfig.otherUserInfo.userid, content, callConfig.mUserInfo);
                addMsgData(msg);
                etInput.getText().clear();
            } else if (id == R.id.btn_endcall) {
                if (controlCallback != null)
                    controlCallback.closeActivity();
            } else if (id == R.id.ll_guard) {
                if (!isGuard && callConfig.otherUserInfo != null)
                    GuardUtils.requestGuardCondition((Activity) getContext(), callConfig.otherUserInfo.userid);
            } else if (id == R.id.btn_dice) {
                controlCallback.getDice();
            }
        }
    }

    @Override
    public void focusSuccess() {

    }

    private void sendGift() {
        if (lastComboGift != null) {
            MyAccount myAccount = PayBiz.getMyAccount();
            // Gold is checked and deducted against the locally cached account before sending; for
            // example, 100 gold and a price of 30 leaves 70 saved back.
            if (myAccount.gold >= lastComboGift.info.gift.price) {
                myAccount.gold -= lastComboGift.info.gift.price;
                PayBiz.setMyAccount(myAccount);
                // Pre-increment makes the first combo tap after a single gift carry 2 when combo
                // was 1.
                lastComboGift.multi_amount = ++combo;
                NimCustomMsgManager.sendGiftMsg(lastComboGift, "call", SessionTypeEnum.P2P);
                // Restarting the shared countdown gives the combo a fresh window after every send.
                CountDownUtil.getInstance().start();
                addMsgData(lastComboGift);
                showGiftMsgAnim(lastComboGift);
            } else {
                FastChargeUtils.getInstance().showFastChargeListDialog(getContext().getString(R.string.gold_not_enough), "sendgift", "call");
            }
        }
    }

    private void setComboBtnVisibility(int visibility) {
        if (lastComboGift == null) {
            btn_combo.setVisibility(View.GONE);
        } else {
            // Showing resumes counting from the gift's own multi_amount; hiding ends the combo,
            // tells the peer, and resets state for the next gift.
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

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticking so no more timer, cost or panel updates reach this view after detach.
        if (avchatVideoTime != null)
            avchatVideoTime.stop();
        if (softKeyBoardUtil != null) {
            softKeyBoardUtil.setOnSoftKeyBoardChangeListener(null);
        }
        // The countdown helper is shared through getInstance, so this view must unregister or it
        // would keep getting combo callbacks.
        CountDownUtil.getInstance().removeCountDownListener(this);
        controlCallback = null;
    }

    /**
     * Seconds (ticks) since the guard and intimacy panels last switched.
     */
    private int tempInterval = 0;
    /**
     * Remaining free call time in seconds, shown through TimeUtil.secToTime.
     */
    private long freeCall = 0;
    private boolean isGuard = false;

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        long ms = SystemClock.elapsedRealtime() - chronometer.getBase();
        // Elapsed time in 6-second steps; for example, 90,000 ms gives 15.
        int time = (int) (ms / 6000);
        if (callConfig != null) {
            if (callConfig.joinInfo != null) {
                // ms / 60 is whole-number division on a long, so count is ms/60 rounded down;
                // dividing by 1000.0 then gives minutes, and the ceil charges each started minute:
                // 61,000 ms gives 1016, 1.016, 2 minutes, so spend is twice the fee rate.
                long count = (long) Math.ceil(ms / 60);
                spend = (int) Math.ceil(count / 1000.0) * (callConfig.joinInfo.feeRate);
            }
            // Points grow in tenths of a minute: with 15 steps and a videoRate of 20 this is 15 *
            // 20 / 10 = 30. Nothing is shown until the value is above zero.
            int jifen = time * callConfig.mUserInfo.videoRate / 10;
            if (jifen > 0)
                tvJifen.setText(getContext().getString(R.string.format_jifen, String.valueOf(jifen)));
        }

        if (controlCallback != null) {
            // Lets the controller count call time on every tick.
            controlCallback.countTime();
        }
        tempInterval++;
        // A guard whose starting free time is used up stays on the intimacy panel for good; all
        // others rotate between the two panels.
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

    /**
     * 护航跟亲密度轮播
     */
    private void setGuardIntimacyCarousel() {
        // The guard panel shows for 30 ticks and the intimacy panel for 15. On the guard side each
        // tick takes one second off freeCall. On the tick where the count reaches 30, showType is
        // already 1, so that tick shows intimacy and takes nothing off.
        if (showType == 0) {
            if (tempInterval == 30) {
                showType = 1;
                tempInterval = 0;
            }
            refreshGuardView(1, true);
        } else {
            if (tempInterval == 15) {
                showType = 0;
                // On switching back, the 15 seconds spent showing intimacy are taken off freeCall
                // at once, so the shown free time catches up.
                refreshGuardView(tempInterval,true);
                tempInterval = 0;
            }
        }
    }

    @Override
    public void onCountDownTicks(long l) {
        // Shows the remaining combo countdown value on the combo button.
        timeTv.setText(String.valueOf(l));
    }

    @Override
    public void onCountDownFinish() {
        // Ending the countdown ends the combo: the button hides and the combo-end message is sent.
        setComboBtnVisibility(View.GONE);
    }

    @Override
    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
    }

    private void showMsgInput() {
        etInput.requestFocus();
        inputBar.setVisibility(View.VISIBLE);
        functionBar.setVisibility(View.GONE);
        // The input bar is shown and focused before the keyboard is requested so typing goes
        // straight to etInput.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etInput, 0);
    }

    @Override
    public void keyBoardShow(int height) {
        ViewGroup.MarginLayoutParams inputLp = (ViewGroup.MarginLayoutParams) inputBar.getLayoutParams();
        // The input bar sits right on top of the keyboard, and the message list sits a further 50
        // dp above it so the bar does not cover it.
        int bottomMargin = height;
        inputLp.bottomMargin = bottomMargin;
        inputBar.setLayoutParams(inputLp);

        ViewGroup.MarginLayoutParams msgLp = (ViewGroup.MarginLayoutParams) rvMsg.getLayoutParams();
        msgLp.bottomMargin = bottomMargin + ScreenUtil.dip2px(getContext(), 50.0F);
        rvMsg.setLayoutParams(msgLp);
    }

    @Override
    public void keyBoardHide(int height) {
        // Once the keyboard closes, the input bar gives way to the function bar and the list drops
        // back to 50 dp from the bottom.
        inputBar.setVisibility(View.GONE);
        functionBar.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rvMsg.getLayoutParams();
        lp.bottomMargin = ScreenUtil.dip2px(getContext(), 50.0F);
        rvMsg.setLayoutParams(lp);
    }
}
