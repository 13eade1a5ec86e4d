/*
 * Base view for a live room that the room screen fills through setInitData. init reads the
 * snapshot interval from the config and creates the IM presenter; this view acts as that
 * presenter's callback. Incoming IM messages are filtered to the team session matching
 * commonInfo.msgroomId and passed to onNewMsg. fetchOnlineCount starts a 6-second timer that calls
 * requestSessionData on every tick and takeSnapshot once every snapshot interval. Confirm dialogs
 * pack their arguments into an Intent and hand it, with a result code, to simpleDialogOption.
 * onDestroy clears the living flag, stops the timer and leaves the IM room.
 */
package com.gallarex.heartapp.agroom.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.zenrilin.baselibs.base.BaseFrameView;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.mvp.mvpview.NimImMvpView;
import com.gallarex.heartapp.mvp.presenter.NimImPresenter;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.gallarex.publicmodule.widget.HintDialog;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Config_Pron;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveInitResult;
import com.dalretec.modellib.data.model.msg.SendMsgInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BaseAvLiveView extends BaseFrameView implements NimImMvpView {
    protected boolean destoryed;
    protected NimImPresenter<NimImMvpView> imPresenter;
    protected LiveInitResult.LiveInitInfo initInfo;
    protected InitConfig initConfig;
    protected LiveCommonInfo commonInfo;
    protected boolean isAnchor = false;
    protected LoadingDialog loadingDialog;
    /**
     * Seconds between snapshots. The default is 30, replaced in init by the config's shotinterval
     * when that value is nonzero.
     */
    private int shotInterval = 30;
    /**
     * Seconds counted since the last snapshot; the timer thread adds 6 per tick.
     */
    private long count;
    private Timer timer;

    public BaseAvLiveView(Context context) {
        super(context);
    }

    public BaseAvLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAvLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Constants shared by subclasses; the Code_ values are the result codes passed through
     * showConfirmOption to simpleDialogOption.
     */
    protected interface LiveConstant {
        String connected = "connected";
        String disconnected = "disconnected";
        String abnormal = "abnormal";

        int LINK_TYPE_VIDEO = 0;
        int LINK_TYPE_AUDIO = 1;

        int TOGGLE_VIDEO = 1;
        int TOGGLE_AUDIO = 2;

        String Key_UserId = "userId";
        int FETCH_ONLINE_PEOPLE_COUNTS_DELTA = 6;

        int Code_JoinImTimeOut = 0;
        int Code_RequestLink = 1;
        int Code_CancelLink = 2;
        int Code_LinkClose = 3;
        int Code_GoAVChat = 4;
        int Code_BlackList = 5;
        int Code_RequestAudioLink = 6;
        int Code_AcceptCall = 7;
        int Code_AudioLink = 8;
    }


    /**
     * init reads initConfig, so the configured interval is only picked up if this runs before
     * init. The LIVING flag set here is removed in onDestroy.
     */
    public void setInitData(InitConfig initConfig, LiveInitResult.LiveInitInfo liveInitInfo,LiveCommonInfo commonInfo) {
        this.initConfig = initConfig;
        this.initInfo = liveInitInfo;
        this.commonInfo = commonInfo;
        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LIVING,true);
    }

    @Override
    protected void init() {
        super.init();
        if (initConfig != null && initConfig.realmGet$config() != null) {
            InitConfig_Config_Pron pron = initConfig.realmGet$config().realmGet$pron();
            if (pron != null && pron.realmGet$shotinterval() != 0) {
                shotInterval = pron.realmGet$shotinterval();
            }
        }
        imPresenter = new NimImPresenter<>(this);
    }

    protected void showLoading() {
        if (getContext() == null) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show();
    }

    protected void cancelLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Casts the context, so the view must be created with an Activity context.
     */
    public Activity getActivity() {
        return (Activity) getContext();
    }

    protected void finishActivity() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void onDestroy() {
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LIVING);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        cancelLoading();
        loadingDialog = null;
        if (imPresenter != null) {
            // Leaves the room identified by commonInfo's msgroomId and ID before detaching the
            // presenter.
            imPresenter.leaveImRoom(commonInfo.msgroomId, commonInfo.ID);
            imPresenter.detachView();
        }
        // Set last; joinImRoomTimeOut checks it so no retry dialog appears after teardown.
        destoryed = true;
    }

    /**
     * The Timer is created once, and each call schedules another task on it with no initial delay
     * and a 6000 ms period. Timer tasks run on the timer's own thread, not the UI thread.
     */
    protected void fetchOnlineCount() {
        if (timer == null) {
            timer = new Timer();
        }
        // The fallback keeps the modulo below from dividing by zero.
        if (shotInterval == 0) {
            shotInterval = 30;
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //六秒
                count += 6;
                // A snapshot fires when count reaches a multiple of shotInterval. With 30 this
                // happens on the fifth tick (6, 12, 18, 24, 30). With 20 it happens at count 60,
                // so the effective period is the least common multiple of 6 and the interval.
                if (count % shotInterval == 0) {
                    takeSnapshot();
                    count = 0;
                }
                requestSessionData();
            }
        }, 0, 6000);
    }

    protected void takeSnapshot() {

    }

    protected void requestSessionData() {

    }

    /**
     * objs are read as alternating key and value: even positions become keys through
     * String.valueOf, odd positions become values. For example, ("userId", 42) stores the Integer
     * 42 under "userId". A trailing key with no value is dropped. Only the OK button forwards the
     * Intent.
     */
    public void showConfirmOption(String msg, int resultCode, Object... objs) {
        Intent intent = new Intent();
        String key = "";
        int i = 0;
        for (Object o : objs) {
            String param = String.valueOf(o);
            if (i++ % 2 == 0) {
                key = param;
                continue;
            }
            // Serializable values keep their type. Anything else, including null, is stored as its
            // String.valueOf text, so null becomes "null".
            if (o != null && o instanceof Serializable) {
                Serializable value = (Serializable) o;
                intent.putExtra(key, value);
            } else {
                intent.putExtra(key, param);
            }
        }
        final Intent data = intent;
        EasyAlertDialogHelper.createOkCancelDiolag(getContext(), null, msg, true, new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doOkAction() {
                simpleDialogOption(resultCode,data);
            }

            @Override
            public void doCancelAction() {
            }
        }).show();
    }

    protected void simpleDialogOption(int resultCode, Intent data) {

    }

    public void backAndFinish() {

    }

    /**
     * Builds a hint dialog from the message content and its button text. A click passes the
     * button's tag to InternalTagHandler with this view's activity, then dismisses the dialog.
     */
    public void showBtnDialog(final SendMsgInfo sendMsgInfo) {
        final HintDialog hintDialog = new HintDialog(getContext());
        hintDialog.setContent(sendMsgInfo.realmGet$content()).showDismiss().setOption(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InternalTagHandler.handle(BaseAvLiveView.this.getActivity(), sendMsgInfo.realmGet$button().realmGet$tag());
                hintDialog.disMiss();

            }
        }, sendMsgInfo.realmGet$button().realmGet$text());
        hintDialog.show();
    }

    /**
     * Every tip also hides the loading dialog, so a presenter message ends any pending loading
     * state.
     */
    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
        cancelLoading();
    }

    @Override
    public void onTipMsg(int resId) {
        ToastUtils.toastMsg(resId);
        cancelLoading();

    }

    @Override
    public void joinImRoomSuccess() {

    }

    @Override
    public void joinImRoomTimeOut() {
        if(destoryed)return;
        // Asks whether to retry. On OK, simpleDialogOption receives Code_JoinImTimeOut with an
        // empty Intent.
        showConfirmOption("进入房间超时，是否重试？", LiveConstant.Code_JoinImTimeOut);
    }

    @Override
    public void onIncomingMsg(List<IMMessage> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        for (IMMessage msg : data) {
            // Messages from other sessions are dropped silently.
            if (isMyMessage(msg)) {
                onNewMsg(msg);
            }
        }
    }

    @Override
    public void onLiveCustomMsg(BaseCustomMsg customMsg) {
    }

    protected void onNewMsg(IMMessage msg) {

    }


    /**
     * Returns false when commonInfo or the message is null, and otherwise true only for a
     * team-session message whose session id equals msgroomId.
     */
    public boolean isMyMessage(IMMessage message) {
        return (commonInfo != null && message != null
                && message.getSessionType() == SessionTypeEnum.Team
                && message.getSessionId() != null
                && message.getSessionId().equals(commonInfo.msgroomId));
    }
}
