/*
 * Keeps the process-wide state that decides whether a floating message bubble may be shown.
 * Callers record the current chat or call with setChatting, the screen state with setScreenOn and
 * the user's choice with setMsgFloat. canFloat then combines these with the overlay permission and
 * BaseApplication's isActives flag.
 */
package com.dalretec.modellib.util;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.base.BaseApplication;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserNotifyInfo;

//消息提醒
public class MsgNotificationUtil {
    /**
     * Created on first getInstance call; the constructor is public too, so other instances with
     * their own state can exist.
     */
    private static MsgNotificationUtil instance;
    /**
     * Compared in isChattingWith only while type is not NONE.
     */
    private String currentAccount = null;//通话或者聊天的对象
    private String type = Type.NONE;//当前状态
    private boolean allowMsgFloat;
    private boolean screenOn;

    public interface Type {
        String NONE = "none";//空闲状态
        String P2P = "p2p";//聊天
        String AV_TEAM = "av_team";//音视频/组队
    }

    public static MsgNotificationUtil getInstance() {
        if (instance == null) {
            instance = new MsgNotificationUtil();
        }
        return instance;
    }

    public MsgNotificationUtil() {
        screenOn = true;
        allowMsgFloat = true;
        // Starts with the screen on and the bubble allowed; the saved user setting then overrides
        // the latter.
        initNotifyInfo();
    }

    /**
     * Reads the per-user setting saved as JSON under USER_NOTIFY followed by the user id. With no
     * logged-in user the default true is kept. When gson2T yields null, a new UserNotifyInfo's
     * msgFloat is used.
     */
    private void initNotifyInfo() {
        if (UserBiz.getUserInfo() == null) {
            return;
        }
        String key = String.format("%s%s", PropertiesUtil.SpKey.USER_NOTIFY, UserBiz.getUserInfo().realmGet$userid());
        String json = PropertiesUtil.getInstance().getString(key, "");
        UserNotifyInfo notifyInfo = GsonUtils.gson2T(json, UserNotifyInfo.class);
        if (notifyInfo == null) {
            notifyInfo = new UserNotifyInfo();
        }
        allowMsgFloat = notifyInfo.msgFloat;
    }

    /**
     * 当前状态
     *
     * @param type
     * @param account 通话对象
     */
    public void setChatting(String type, String account) {
        this.currentAccount = account;
        this.type = type;
    }

    /**
     * 悬浮球开关
     *
     * @param allow 是否允许悬浮球提醒
     */
    public void setMsgFloat(boolean allow) {
        allowMsgFloat = allow;
    }

    /**
     * 屏幕状态检测
     *
     * @param screenOn true 屏幕亮起，false 黑屏状态
     */
    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
    }

    /**
     * 是否正在与该用户ID聊天
     *
     * @return
     */
    public boolean isChattingWith(String account) {
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        // In the NONE state a stale currentAccount never matches.
        if (Type.NONE.equals(type)) {
            return false;
        }
        return account.equals(currentAccount);
    }

    /**
     * 是否在聊天/组队
     *
     * @return
     */
    public boolean isAvOrTeam() {
        return Type.AV_TEAM.equals(type);
    }

    /**
     * 可以弹出悬浮球
     *
     * @param account
     * @return
     */
    public boolean canFloat(String account) {
        // Checks run in order: an active call or team, an open chat with this account, the screen,
        // setting and permission checks in allowFloat, and finally BaseApplication.isActives. Any
        // failing check blocks the bubble.
        if (isAvOrTeam()) {
            return false;
        }
        if (isChattingWith(account)) {
            return false;
        }
        if (!allowFloat()) {
            return false;
        }
        if (!BaseApplication.getInstance().isActives()) {
            return false;
        }
        return true;
    }

    public boolean allowFloat() {
        if (!screenOn) {
            return false;
        }
        if (!allowMsgFloat) {
            return false;
        }
        if (!hasFloatPermission()) {
            return false;
        }
        return true;
    }

    /**
     * 是否具备弹出悬浮窗权限
     *
     * @return
     */
    public boolean hasFloatPermission() {
        // Before API 23 overlay permission is granted at install; from 23 the user grants it in
        // settings, which Settings.canDrawOverlays reports.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else if (Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(ApplicationManager.getContext())) {
            return true;
        } else {
            return false;
        }
    }
}
