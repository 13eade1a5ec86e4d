/*
 * Process-wide singleton that shows incoming fast-video invites. It uses a system float window
 * when float permission is granted, otherwise a dialog fragment on the current activity. show
 * drops invites while the show flag is false or the channel id is empty. It records each channel
 * whose type is not "video_supei_valid" in invalidChannels, which isCurrentValid checks.
 * getInviteMsg returns the held invite from whichever holder exists and closes that holder if it
 * is showing.
 */
package com.gallarex.heartapp.module.fastav;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.base.CActivityManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.dalretec.modellib.util.MsgNotificationUtil;

import java.util.ArrayList;
import java.util.List;

public class FastFloatViewHelper {
    private FastVideoFloatWindow floatView;
    private FastVideoFloatDialog floatDialog;
    private FastFloatViewHelper() {

    }

    private List<String> invalidChannels = new ArrayList<>();//当前可以显示的频道，如果有新的邀约，要判断一下当前的频道
    /**
     * 判断当前频道是否可以展示弹框
     */
    public boolean isCurrentValid(String channel) {
        // True for an empty channel or one already recorded by show. For example, after an invite
        // on channel "c1" with any other type, isCurrentValid("c1") is true. No entries are
        // removed in this class.
        return TextUtils.isEmpty(channel) || invalidChannels.contains(channel);
    }

    public FastVideoInviteMsg getInviteMsg() {
        // The float window is checked before the dialog; it is dismissed only once it reports
        // isInit.
        if (floatView != null) {
            FastVideoInviteMsg inviteMsg = floatView.getInviteMsg();
            if (floatView.isInit()) {
                floatView.dismiss();
            }
            return inviteMsg;
        } else if (floatDialog != null) {
            FastVideoInviteMsg inviteMsg = floatDialog.getInviteMsg();
            if (floatDialog.isVisible()) {
                floatDialog.dismiss();
            }
            return inviteMsg;
        }
        return null;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    private boolean show = true;

    private static FastFloatViewHelper instance;

    public static FastFloatViewHelper getInstance() {
        if (instance == null) {
            instance = new FastFloatViewHelper();
        }
        return instance;
    }

    public void show(FastVideoInviteMsg inviteMsg) {
        if (!show || inviteMsg == null || TextUtils.isEmpty(inviteMsg.channelid)) {
            return;
        }
        boolean channelValid = "video_supei_valid".equals(inviteMsg.type);
        if (!channelValid)
            invalidChannels.add(inviteMsg.channelid);
        if (MsgNotificationUtil.getInstance().hasFloatPermission()){
            if (floatView == null) {
                floatView = new FastVideoFloatWindow(ApplicationManager.getContext());
            }
            floatView.show(inviteMsg);
        }else {
            Activity currentActivity = CActivityManager.getInstance().currentActivity();
            if (currentActivity==null||currentActivity.isFinishing()){
                // With no usable activity the dialog reference is dropped and the invite is
                // discarded.
                floatDialog=null;
                return;
            }
            // A dialog that is still showing is refreshed in place with any invite type. A new
            // dialog is created only for the valid type, on the current activity cast to
            // FragmentActivity.
            if (floatDialog!=null&&!floatDialog.isDismissed()&&floatDialog.isVisible()){
                floatDialog.setInviteMsg(inviteMsg);
                floatDialog.refreshUi();
            }else {
                if (!channelValid)return;
                floatDialog=new FastVideoFloatDialog();
                floatDialog.setInviteMsg(inviteMsg).show(((FragmentActivity) currentActivity).getSupportFragmentManager(),null);
            }
        }
    }
}
