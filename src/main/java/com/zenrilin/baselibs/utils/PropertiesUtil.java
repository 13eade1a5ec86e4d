/*
 * Wraps one private SharedPreferences file named txprop behind a lazily created singleton. init
 * must run once with a context before any getter or setter, because it is the only place sp and
 * editor are assigned. Each setter writes through the one shared editor and calls commit() at
 * once, so the value is on disk when the call returns. Every accessor is keyed either by a SpKey,
 * whose text is the stored key, or by a raw string. Both forms hit the same file, so a raw key
 * equal to an enum text reaches the same entry.
 */
package com.zenrilin.baselibs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 工具：SharedPreferences
 */
public class PropertiesUtil {
    private static final String fileName = "txprop";
    private Context context;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private static PropertiesUtil INSTANCE;

    public Context getContext() {
        return context;
    }

    /**
     * Calling init again rebinds to the given context and replaces sp and editor; the file name
     * stays the same.
     */
    public void init(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * The instance is created without a context and stays unusable until init has been called on
     * it.
     */
    public static PropertiesUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PropertiesUtil();
        }
        return INSTANCE;

    }

    private PropertiesUtil() {
    }

    public void remove(String key) {
        editor.remove(key);
        // commit() writes synchronously, so the removal is seen by any later read.
        editor.commit();
    }

    public void remove(SpKey key) {
        editor.remove(key.getText());
        editor.commit();
    }


    public void setString(SpKey key, String value) {
        editor.putString(key.getText(), value);
        editor.commit();
    }

    public String getString(SpKey key, String def) {
        // Returns def when the key was never set or has been removed.
        return sp.getString(key.getText(), def);
    }

    public void setString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }


    public void setInt(SpKey key, int value) {
        editor.putInt(key.getText(), value);
        editor.commit();
    }

    /**
     * Reading a key that was stored as another type makes SharedPreferences throw
     * ClassCastException.
     */
    public int getInt(SpKey key, int def) {
        return sp.getInt(key.getText(), def);
    }

    public void setLong(SpKey key, long value) {
        editor.putLong(key.getText(), value);
        editor.commit();
    }

    public long getLong(SpKey key, long def) {
        return sp.getLong(key.getText(), def);
    }

    public void setLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public void setBoolean(SpKey key, boolean value) {
        editor.putBoolean(key.getText(), value);
        editor.commit();
    }

    public boolean getBoolean(SpKey key, boolean def) {
        return sp.getBoolean(key.getText(), def);
    }

    public void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }


    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void setInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    // SP枚举
    public enum SpKey {
        /**
         * Each constant's text is the literal key stored in the file; most match the constant
         * name, but CLUB_COMBO_USER holds a %s template and AUTO_SET_SAY_HELLO_GUIDE is lowercase.
         * Renaming a constant keeps its stored data, but changing its text moves to a new entry.
         */
        URL_DM("URL_DM"),//动态加载链接Key
        LAST_COMBO_GIFT("LAST_COMBO_GIFT"),//礼物连点时用户上一次使用的礼物ID
        READ_CACHE("READ_CACHE"),//已读消息的key
        WEB_AD_IDS("WEB_AD_IDS"),//会话广告key
        SELECT_PIC("SELECT_PIC"),//首页分享使用
        TEAM_ID("TEAM_ID"),//群消息发送目标群ID
        LAST_TEAM_USER("LAST_TEAM_USER"),//群消息@用户
        LIVING("LIVING"),//直播间状态
        APP_BACKGROUND("APP_BACKGROUND"),//APP状态，前台 or 后台
        USER_NOTIFY("USER_NOTIFY"),//APP接收通知开关
        LIVING_VOICE_ID("LIVING_VOICE_ID"),//直播间语音房间ID
        CARD_AGREEMENT("CARD_AGREEMENT"),//名片建联协议缓存
        AGREE_AGREEMENT("AGREE_AGREEMENT"),//同意建联协议
        FIRST_IN_LOGIN("FIRST_IN_LOGIN"),//首次进入登录页面提示
        FIRST_PERMISSION("FIRST_PERMISSION"),//首次请求权限提示
        FIRST_NOTIFY("FIRST_NOTIFY"),//首次请求通知权限
        USER_LOGIN_TOKEN("USER_LOGIN_TOKEN"),//登录后token
        TEAM_MSG_TYPE("TEAM_MSG_TYPE"),//群消息类型
        PERMISSION_STATE("PERMISSION_STATE"),//权限屏蔽弹窗提示状态
        INIT_FIRST("INIT_FIRST"),//第一次初始化操作
        LOGIN_BY_FAST("LOGIN_BY_FAST"),//是否一键登录中
        CLUB_COMBO_USER("gift%s"),//俱乐部打赏榜连击用户ID
        FAST_MATCH_TYPE("FAST_MATCH_TYPE"),//快速配对的类型
        DIALOG_GREET("DIALOG_GREET"),//会话页面的超级招呼演示
        FIRST_DAYONE_NOTICE("FIRST_DAYONE_NOTICE"),//第一天活动入口弹窗提醒
        IS_LOGINED_AT_HERE("IS_LOGINED_AT_HERE"),//是否在这里登录过
        REGISTER_IN_LIST("REGISTER_IN_LIST"),//注册时输入验证码页面状态
        TEENAGER_MODE_OPEN("TEENAGER_MODE_OPEN"),//青少年模式是否开启
        TEENAGER_MODE_DIALOG_OPEN_DAYONE("TEENAGER_MODE_DIALOG_OPEN_DAYONE"),//当天是否主动打开过青少年模式弹窗
        AUTO_SET_SAY_HELLO_GUIDE("auto_set_say_hello_guide");//搜索同城配对引导设置自动打招呼弹窗
        public String text;

        SpKey(String s) {
            text = s;
        }

        public String getText() {
            return text;
        }
    }
}
