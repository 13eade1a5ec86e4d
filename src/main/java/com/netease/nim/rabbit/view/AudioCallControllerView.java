/*
 * Runs the on-screen controls and overlays of a one-to-one audio call: the caller's profile,
 * speaker and mute toggles, a text and gift message list, barrage and gift animations, and a
 * guard/intimacy panel. setCallConfig fills the profile and billing state from the call config.
 * From onUserJoin on, a Chronometer tick drives the running call cost, the points display and the
 * guard/intimacy carousel. Gift combos move between the gift shop listener, the combo button and
 * the shared CountDownUtil timer. Custom messages arriving through onNewNotification are routed to
 * the message list or to GlobalAnimView.
 */
package com.netease.nim.rabbit.view;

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
import com.netease.nim.demo.R;
import com.netease.nim.demo.avchat.AvChatMsgAdapter;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.mvp.presenter.AvCallPresenter;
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
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.data.model.BarrageInfo;
import com.dalretec.modellib.data.model.ChatShellInfo;
import com.dalretec.modellib.data.model.Guardian;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Acts as its own listener for chronometer ticks, the combo countdown, touch and soft-keyboard
 * changes, so each callback below updates fields of this one view.
 */
public class AudioCallControllerView extends BaseControllerView implements Chronometer.OnChronometerTickListener,
        CountDownUtil.CountDownListener,
        VideoCallSurfaceView.DefTouch, SoftKeyBoardUtil.OnSoftKeyBoardChangeListener {
    //消息类型列表
    private List<String> showMsgType = Arrays.asList("live_notice", "videotext", "gift");


    @BindView(R.id.gift_iv)
    ImageView giftIv;
    @BindView(R.id.btn_combo)
    View btn_combo;

    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    private AvChatMsgAdapter chatMsgAdapter;
    @BindView(R.id.input_bar)
    LinearLayout inputBar;
    @BindView(R.id.function_bar)
    RelativeLayout functionBar;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.iv_head)
    HeadImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.avchat_video_time)
    Chronometer avchatVideoTime;
    @BindView(R.id.btn_speaker)
    ImageView btnSpeaker;
    @BindView(R.id.btn_mute)
    ImageView btnMute;
    @BindView(R.id.tv_charm)
    TextView tvCharm;
    @BindView(R.id.tv_tuhao_label)
    TextView tvTuhaoLabel;
    @BindView(R.id.bg_head)
    ImageView bgHead;
    @BindView(R.id.tv_guard)
    TextView tvGuard;
    @BindView(R.id.charmLayout)
    LinearLayout charmLayout;
    @BindView(R.id.llLabel)
    LinearLayout llLabel;
    @BindView(R.id.ivLevelLabel)
    ImageView ivLevelLabel;
    @BindView(R.id.llLevelLabel)
    LinearLayout llLevelLabel;
    @BindView(R.id.v_glob_anim)
    GlobalAnimView vGlobAnim;
    @BindView(R.id.llGuard)
    LinearLayout llGuard;
    @BindView(R.id.ivGuard)
    ImageView ivGuard;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.llIntimacy)
    LinearLayout llIntimacy;
    @BindView(R.id.ivIntimacy)
    ImageView ivIntimacy;
    @BindView(R.id.tvIntimacyDesc)
    TextView tvIntimacyDesc;
    @BindView(R.id.llShell)
    LinearLayout llShell;
    @BindView(R.id.ivShell)
    ImageView ivShell;
    @BindView(R.id.tvShell)
    TextView tvShell;
    @BindView(R.id.flagLabelLayout)
    LinearLayout flagLabelLayout;
    @BindView(R.id.et_input)
    EditText etInput;
    private SoftKeyBoardUtil softKeyBoardUtil;

    /**
     * Current call cost handed to the gift shop through getSpend; it starts at the fee rate and is
     * recomputed on each chronometer tick.
     */
    private int spend;
    /**
     * Combo count stamped on the last gift as multi_amount; it is reset to 1 when a combo ends.
     */
    private int combo;
    private Guardian guardian;
    private boolean isGuard = false;

    /**
     * The two flags mirror the selected state of the mute and speaker buttons and are flipped
     * together with the AvController toggles.
     */
    private boolean muteAudio = false;     //mic状态
    private boolean muteSpeaker = false;     //扬声器状态

    /**
     * Carousel state: 0 shows the guard free-time panel and 1 shows the intimacy score panel.
     */
    private int showType = 0; //0--显示守护减时,1--亲密度

    public AudioCallControllerView(Context context) {
        super(context);
    }

    public AudioCallControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioCallControllerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_audio_call_control;
    }



    @Override
    protected void init() {
        super.init();

        // Mute state is read from the SDK so the button matches it, while the speaker is forced on
        // and muteSpeaker is reset, which leaves the speaker button unselected.
        muteAudio = AVChatManager.getInstance().isLocalAudioMuted();
        AVChatManager.getInstance().setSpeaker(true);
        muteSpeaker = false;
        AVChatManager.getInstance().selectAudioDevice(0);
        btnSpeaker.setSelected(muteSpeaker);
        btnMute.setSelected(muteAudio);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvMsg.setLayoutManager(linearLayoutManager);
        chatMsgAdapter = new AvChatMsgAdapter(getContext());
        rvMsg.setAdapter(chatMsgAdapter);
        vGlobAnim.initShellAnim();

        // The context must be an Activity, because the cast here fails otherwise; the same cast is
        // repeated for shell and guard navigation.
        softKeyBoardUtil = new SoftKeyBoardUtil((Activity) getContext());
        softKeyBoardUtil.setOnSoftKeyBoardChangeListener(this);

    }

    /**
     * Remaining guard free-call time in seconds; refreshGuardView counts it down and shows it as a
     * time string.
     */
    private long freeCall = 0;
    /**
     * Chronometer ticks counted since the last carousel switch; about one tick happens per second.
     */
    private int tempInterval = 0;

    @Override
    public void setCallConfig(AvCallConfig config) {
        super.setCallConfig(config);
        if (config == null)
            return;
        UserInfo otherUserInfo = config.otherUserInfo;

        // Without joinInfo, the spend, guardian, guard flag and free time keep their defaults, so
        // the guard label stays hidden.
        if (config.joinInfo != null) {
            spend = config.joinInfo.feeRate;

            guardian = config.joinInfo.guardian;
            // Only isAngel == 1 counts as guarded; a missing guardian counts as not guarded.
            isGuard = guardian == null ? false : guardian.isAngel == 1;
            if (guardian != null) {
                freeCall = (long) guardian.freecall;
                updateShell(guardian.shellInfo);
            }
        }

        tvNickname.setText(otherUserInfo.nickname);
        if (otherUserInfo.charm != null) {
            tvCharm.setText(getContext().getString(R.string.format_level, otherUserInfo.charm.level));
            charmLayout.setVisibility(VISIBLE);
        }
        if (otherUserInfo.tuhao != null) {
            tvTuhaoLabel.setVisibility(VISIBLE);
            // A guarded call shows the tuhao icon with the bare level number, and only if an icon
            // URL exists. Otherwise, the level is shown through the format_level string.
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
    public void setpresenter(AvCallPresenter presenter) {
    }

    @Override
    public void onActivityResume() {
        if (vGlobAnim != null) {
            vGlobAnim.initShellAnim();
        }
    }

    @Override
    public void focusSuccess() {

    }

    @Override
    public void onActivityStop() {

    }

    @Override
    public void onCallEstablished() {

    }

    /**
     * The call timer starts from zero when the other user joins, not when the view is created;
     * from then on onChronometerTick runs the billing and the carousel.
     */
    @Override
    public void onUserJoin(String account) {
        if (avchatVideoTime == null) {
            return;
        }
        avchatVideoTime.setOnChronometerTickListener(this);
        avchatVideoTime.setBase(SystemClock.elapsedRealtime());
        avchatVideoTime.start();
    }

    @Override
    public void sendDice(String amount) {
        // The dice message is sent to the peer and then echoed into the local list, because the
        // sender's own message does not arrive through onNewNotification.
        BaseCustomMsg customMsg = NimCustomMsgManager.sendVideoDiceMsg(callConfig.otherUserInfo.userid, amount, callConfig.mUserInfo);
        addMsgData(customMsg);

    }

    @Override
    public void onNewNotification(BaseCustomMsg baseCustomMsg) {
        if (baseCustomMsg == null)
            return;
        // A message whose cmd is in showMsgType is listed, and it can still be animated by the
        // type checks below.
        if (showMsgType.contains(baseCustomMsg.cmd)) {
            addMsgData(baseCustomMsg);
        }
        if (baseCustomMsg instanceof GiftChatMsg) {//礼物消息
            showGiftMsgAnim((GiftChatMsg) baseCustomMsg);
        } else if (baseCustomMsg instanceof GiftPrizeMsg) {//礼物喜中礼物的中奖通知
            addGiftPrizeMsg((GiftPrizeMsg) baseCustomMsg);
        } else if (baseCustomMsg instanceof GiftBarrageMsg) {//弹幕消息
            addBarrageModel(((GiftBarrageMsg) baseCustomMsg).barrage);
        } else if (baseCustomMsg instanceof BarrageMsg) {//弹幕消息
            addBarrageModel(((BarrageMsg) baseCustomMsg).barrage);
        } else if (baseCustomMsg instanceof UpdateguardscoreMsg) {//刷新主播亲密度
            updateGuardScore(((UpdateguardscoreMsg) baseCustomMsg).guardscore);
        } else if (baseCustomMsg instanceof UpdateShellMsg) {//刷新外壳
            updateShell(((UpdateShellMsg) baseCustomMsg).shellInfo);
        }
    }

    /**
     * 轮播
     *
     * @param tempIntervar 扣减的守护免费时长(秒)
     * @param isNew
     */
    private void refreshGuardView(int tempIntervar, boolean isNew) {
        if (showType == 0) {
            ivGuard.setImageResource(isGuard ? R.drawable.avchat_guard : R.drawable.avchat_guard_n);
            tvDesc.setVisibility(isGuard ? View.VISIBLE : View.GONE);
            freeCall = freeCall - tempIntervar;
            tvDesc.setText(String.valueOf(TimeUtil.secToTime((int) freeCall)));
            // The guard panel is switched in only when it is currently gone; if it is already
            // showing, only its text changes.
            if (llGuard.getVisibility() == View.GONE) {
                if (isNew) {
                    llGuard.setVisibility(View.VISIBLE);
                    llIntimacy.setVisibility(View.GONE);
                } else {
                    if (llGuard.getVisibility() == View.GONE) {
                        llGuard.setVisibility(View.VISIBLE);
                    }
                    if (llIntimacy.getVisibility() == View.VISIBLE) {
                        llIntimacy.setVisibility(View.GONE);
                    }
                }
            }

        } else { //亲密度
            // The intimacy panel shows the stored guardscore, which updateGuardScore keeps
            // current.
            if (guardian != null) {
                tvIntimacyDesc.setText(String.valueOf(guardian.guardscore));
            }

            if (isNew) {
                llGuard.setVisibility(View.GONE);
                llIntimacy.setVisibility(View.VISIBLE);
            } else {
                if (llGuard.getVisibility() == View.VISIBLE) {
                    llGuard.setVisibility(View.GONE);
                }
                if (llIntimacy.getVisibility() == View.GONE) {
                    llIntimacy.setVisibility(View.VISIBLE);
                }
            }

        }


    }

    /**
     * 添加一条聊天消息
     *
     * @param baseCustomMsg
     */
    private void addMsgData(BaseCustomMsg baseCustomMsg) {
        if (chatMsgAdapter == null) {
            return;
        }
        chatMsgAdapter.addData(baseCustomMsg);
        // The list is scrolled to the newest item only after it holds more than four items.
        if (chatMsgAdapter.getItemCount() > 4) {
            rvMsg.scrollToPosition(chatMsgAdapter.getItemCount() - 1);
        }
    }

    private void updateShell(final ChatShellInfo shellInfo) {
        // Returns early when the bound views are not set yet; setCallConfig can reach this through
        // the guardian's shell info.
        if (llShell == null) {
            return;
        }
        // A shell without an icon hides the whole shell row rather than showing only its text.
        if (shellInfo == null || shellInfo.icon == null) {
            llShell.setVisibility(GONE);
        } else {
            // Each update replaces the click handler, so a tap opens the location_url of the
            // latest shell info through the main module bridge, if a bridge is registered.
            llShell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainModuleBridge mainBridge = MainModuleBridgeManager.getBridge();
                    if (mainBridge != null) {
                        mainBridge.setInternalTag((Activity) getContext(), shellInfo.location_url);
                    }
                }
            });
            tvShell.setText(shellInfo.text);
            IconInfo iconInfo = shellInfo.icon;
            ViewGroup.LayoutParams layoutParams = ivShell.getLayoutParams();
            // The icon is scaled to a fixed 14dp height with its aspect ratio kept; a 60x20 icon
            // gets a width of three times the height. An icon with zero height keeps the layout's
            // width.
            if (iconInfo.h != 0) {
                layoutParams.width = iconInfo.w * ScreenUtil.dip2px(14) / iconInfo.h;
            }
            layoutParams.height = ScreenUtil.dip2px(14);
            ivShell.setLayoutParams(layoutParams);
            GlideImageUtil.load(iconInfo.url, ivShell);
            llShell.setVisibility(VISIBLE);
        }
    }



    /**
     * The score is stored on the guardian so later carousel refreshes show it. Nothing happens
     * when the call has no guardian.
     */
    private void updateGuardScore(int guardscore) {
        if (guardian != null) {
            guardian.guardscore = guardscore;
            tvIntimacyDesc.setText(String.valueOf(guardian.guardscore));
        }

    }

    /**
     * 添加一个弹幕
     *
     * @param barrageInfo
     */
    private void addBarrageModel(BarrageInfo barrageInfo) {
        if (vGlobAnim == null) {
            return;
        }
        vGlobAnim.addBarrageAnim(barrageInfo);
    }

    /**
     * 礼物喜中礼物的中奖通知
     *
     * @param giftPrizeMsg
     */
    private void addGiftPrizeMsg(GiftPrizeMsg giftPrizeMsg) {
        if (vGlobAnim == null) {
            return;
        }
        vGlobAnim.addGiftPrizeAnim(giftPrizeMsg);
    }

    /**
     * 展示礼物动画
     *
     * @param giftChatMsg
     */
    private void showGiftMsgAnim(GiftChatMsg giftChatMsg) {
        if (vGlobAnim == null) {
            return;
        }
        vGlobAnim.showGiftAnim(giftChatMsg);
    }

    /**
     * c侧点击
     *
     * @param v
     */
    @OnClick({R.id.btn_endcall, R.id.btn_speaker, R.id.btn_mute, R.id.btn_gift, R.id.btn_send, R.id.btn_msg, R.id.btn_combo,
            R.id.btn_dice})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_combo) {
            sendGift();
        } else if (DoubleUtils.isFastDoubleClick()) {
            return;
        } else if (v.getId() == R.id.btn_msg) {
            showMsgInput();
        } else if (v.getId() == R.id.btn_speaker) {
            // The local flag is flipped before AvController toggles the audio, so the button state
            // follows the number of taps and is not read back from the SDK.
            muteSpeaker = !muteSpeaker;
            btnSpeaker.setSelected(muteSpeaker);
            AvController.getInstance().toggleSpeaker();
        } else if (v.getId() == R.id.btn_mute) {
            muteAudio = !muteAudio;
            btnMute.setSelected(muteAudio);
            AvController.getInstance().toggleMute();
        } else if (v.getId() == R.id.btn_gift) {
            SessionCustomization customization = SessionHelper.getAvChatCustomization();
            if (customization != null && customization.onSendGiftButtonClickListener != null) {
                // lastComboGift is passed to the shop before the combo button is hidden, because
                // hiding it sends the combo-end message and clears that field.
                customization.onSendGiftButtonClickListener.onClick(getContext(), callConfig.otherUserInfo.userid,
                        lastComboGift, MsgUserInfo.from(callConfig.otherUserInfo),
                        giftShopListener);
                CountDownUtil.getInstance().removeCountDownListener(this);  //是否应该重置连击时间
                setComboBtnVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.btn_send) {
            String msg = etInput.getText().toString();
            // Only an empty string is rejected here; text made only of spaces is still sent.
            if ("".equals(msg))
                return;
            if (callConfig == null || callConfig.otherUserInfo == null || callConfig.mUserInfo == null)
                return;
            BaseCustomMsg customMsg = NimCustomMsgManager.sendVideoTextMessage(callConfig.otherUserInfo.userid, msg, callConfig.mUserInfo);
            addMsgData(customMsg);
            // Clears the input only after the message has been sent and added to the list.
            etInput.getText().clear();
        } else if (v.getId() == R.id.btn_endcall) {
            if (controlCallback != null) {
                controlCallback.closeActivity();
            }
        } else if (v.getId() == R.id.ll_guard) {
            if (!isGuard) {
                if (callConfig.otherUserInfo != null) {
                    GuardUtils.requestGuardCondition((Activity) getContext(), callConfig.otherUserInfo.userid);
                }
            }
        } else if (v.getId() == R.id.btn_dice) {
            controlCallback.getDice();
        }
    }

    /**
     * The gift that the combo button resends: it is set when a gift is sent from the shop and
     * cleared when the combo ends.
     */
    private GiftChatMsg lastComboGift;


    private void sendGift() {

        if (lastComboGift != null) {

            MyAccount myAccount = PayBiz.getMyAccount();
            // Gold is checked against the price in the locally cached account. If it is short, the
            // fast-charge dialog opens and nothing is sent.
            if (myAccount.gold < lastComboGift.info.gift.price) {
                FastChargeUtils.getInstance().showFastChargeListDialog(getContext().getString(R.string.gold_not_enough), "sendgift", "call");
                return;
            }
            // The price is deducted locally and the account stored back, so the next combo tap
            // checks against the lowered balance.
            myAccount.gold -= lastComboGift.info.gift.price;
            PayBiz.setMyAccount(myAccount);

            // Increments combo and stamps it on the same gift object, so each resend carries a
            // rising count, for example 2, 3, 4.
            combo = ++combo;
            lastComboGift.multi_amount = combo;
            NimCustomMsgManager.sendGiftMsg(lastComboGift, "call", SessionTypeEnum.P2P);
            // Restarting the shared countdown extends the combo window; when it runs out,
            // onCountDownFinish ends the combo.
            CountDownUtil.getInstance().start();
            addMsgData(lastComboGift);
            showGiftMsgAnim(lastComboGift);
        }
    }


    /**
     * Bridge between the gift shop and this view. The shop reads the running call cost, reports
     * each sent gift, and on dismissal hands back the last gift to arm the combo button.
     */
    private GiftShopListener giftShopListener = new GiftShopListener() {
        @Override
        public int getSpend() {
            Log.e("GiftShopListener spend", spend + "");
            return spend;
        }

        @Override
        public void onGiftDismiss(GiftChatMsg lastComboGift) {
            // Registers for countdown ticks only after the shop closes; the gift button
            // unregisters again before reopening it.
            CountDownUtil.getInstance().addCountDownListener(AudioCallControllerView.this);
            AudioCallControllerView.this.lastComboGift = lastComboGift;
            setComboBtnVisibility(View.VISIBLE);
        }

        @Override
        public void onSendGiftMsg(GiftChatMsg msg) {
            if (msg == null) {
                return;
            }
            lastComboGift = msg;
            addMsgData(lastComboGift);
            showGiftMsgAnim(lastComboGift);
        }
    };

    /**
     * With no last gift, the button is always hidden and nothing else happens. Showing it syncs
     * combo with the gift's multi_amount and loads its icon. Hiding it sends the combo-end message
     * and resets the combo state.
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

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer and drops the keyboard and countdown listeners so that the shared
        // singletons stop calling into a detached view. Clearing controlCallback turns off the
        // null-checked callbacks.
        if (avchatVideoTime != null) {
            avchatVideoTime.stop();
        }
        if (softKeyBoardUtil != null) {
            softKeyBoardUtil.setOnSoftKeyBoardChangeListener(null);
        }
        CountDownUtil.getInstance().removeCountDownListener(this);
        controlCallback = null;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // base is the elapsed call time in ms. minuteGap divides by 6000, so it counts tenths of a
        // minute; for example, 61000 ms gives 10.
        long base = SystemClock.elapsedRealtime() - chronometer.getBase();
        int minuteGap = (int) (base / (1000 * 60 * 1000 / 10000));
        if (callConfig != null) {
            //计算当前通话价值
            if (callConfig.joinInfo != null) {
                // preminute is base/60, and dividing by 1000 and rounding up gives the started
                // minutes. For 61000 ms: 1016 → 1.016 → 2, so spend becomes twice the fee rate.
                int preminute = (int) Math.ceil(base / (1000 * 60 / 1000));
                spend = (int) Math.ceil(preminute / 1000d) * callConfig.joinInfo.feeRate;
            }
            //刷新积分
            int addJifen = minuteGap * callConfig.mUserInfo.videoRate / 10;
            if (addJifen > 0) {
                tvJifen.setText(getContext().getString(R.string.format_jifen, String.valueOf(addJifen)));
            }
        }

        if (controlCallback != null) {
            controlCallback.countTime();
        }
        tempInterval++;
        // A guarded call whose guardian has no free time left stays on the intimacy panel.
        // tempInterval keeps growing there, but the intimacy branch never uses it.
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
     * Guard mode subtracts one second per tick and shows the guard panel; on the 30th tick it
     * switches to intimacy and resets the count. Intimacy mode waits 15 ticks, then switches back
     * and subtracts those 15 seconds at once.
     */
    private void setGuardIntimacyCarousel() {
        if (showType == 0) {
            if (tempInterval == 30) {
                showType = 1;
                tempInterval = 0;
            }
            // Runs after a possible switch, so on the switching tick the intimacy panel is shown
            // and no second is subtracted.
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
    public void onCountDownTicks(long millisUntilFinished) {
        // Shows the raw remaining milliseconds of the combo countdown.
        timeTv.setText(String.valueOf(millisUntilFinished));
    }

    @Override
    public void onCountDownFinish() {
        // Hiding the button when the countdown ends sends the combo-end message and forgets the
        // combo gift.
        setComboBtnVisibility(View.GONE);
    }

    @Override
    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0); //隐藏键盘
    }

    /**
     * Swaps the function bar for the input bar, then asks for the keyboard; the layout shift
     * happens later in keyBoardShow.
     */
    private void showMsgInput() {
        etInput.requestFocus();
        inputBar.setVisibility(View.VISIBLE);
        functionBar.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etInput, 0);
    }

    @Override
    public void keyBoardShow(int height) {
        // Lifts the input bar above the keyboard, and lifts the message list a further 50dp so
        // that it sits above the input bar.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inputBar.getLayoutParams();
        layoutParams.bottomMargin = height;
        inputBar.setLayoutParams(layoutParams);

        ViewGroup.MarginLayoutParams recycleParams = (ViewGroup.MarginLayoutParams) rvMsg.getLayoutParams();
        recycleParams.bottomMargin = height + ScreenUtil.dip2px(getContext(), 50);
        rvMsg.setLayoutParams(recycleParams);
    }

    @Override
    public void keyBoardHide(int height) {
        // Returns to the function bar and puts the list back at the 50dp bottom margin used while
        // the keyboard is hidden.
        inputBar.setVisibility(View.GONE);
        functionBar.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rvMsg.getLayoutParams();
        params.bottomMargin = ScreenUtil.dip2px(getContext(), 50);
        rvMsg.setLayoutParams(params);
    }


}
