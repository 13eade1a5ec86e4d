/*
 * Abstract in-call control overlay. The host screen gives it the call config, a control callback
 * and a presenter, then drives it through hooks that each subclass implements: focus success,
 * dice, call established, activity stop and resume, new notification and user join. Video has
 * defaults: it is reported open, and peer video on or off is ignored unless a subclass overrides
 * it.
 */
package com.netease.nim.rabbit.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenrilin.baselibs.base.BaseFrameView;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.callback.AvCallControlCallback;
import com.netease.nim.rabbit.mvp.presenter.AvCallPresenter;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;

public abstract class BaseControllerView extends BaseFrameView {
    /**
     * Null until setControlCallback is called; callConfig below likewise stays null until
     * setCallConfig.
     */
    protected AvCallControlCallback controlCallback;

    protected AvCallConfig callConfig;

    public void setCallConfig(AvCallConfig callConfig) {
        this.callConfig = callConfig;
    }

    public void setControlCallback(AvCallControlCallback controlCallback) {
        this.controlCallback = controlCallback;
    }

    public BaseControllerView(Context context) {
        super(context);
    }

    public BaseControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void focusSuccess();

    /**
     * Defaults to true, so a subclass that does not override it is treated as having video open.
     */
    public boolean isOpenVideo() {
        return true;
    }

    public abstract void sendDice(String msg);

    public abstract void onCallEstablished();

    public abstract void onActivityStop();

    public abstract void onActivityResume();

    public abstract void onNewNotification(BaseCustomMsg msg);

    /**
     * Empty by default, so only subclasses that override these react to the peer turning video on
     * or off.
     */
    public void peerVideoOn() {
    }
    public void peerVideoOff() {
    }

    public abstract void setpresenter(AvCallPresenter presenter);

    public abstract void onUserJoin(final String account);
}
