/*
 * Abstract base for actions that each carry out one step against an Activity. A subclass stores
 * the Activity given to its constructor and does its whole effect in run(), using that context and
 * values captured at construction. The subclasses here are built through static newInstance
 * factories, most of which read query parameters from a Uri.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;

public abstract class Action {

    /**
     * The Activity passed to the constructor, shared with subclasses for starting screens,
     * finishing, dialogs and toasts; it is stored as given, so it can be null.
     */
    protected Activity context;
    /**
     * Action names as plain lowercase strings; the constants carry no behaviour, and none of the
     * action classes here reads them.
     */
    public static final String ACTION_SETINFO = "setinfo";
    public static final String ACTION_CUSTOM_PAY = "makepayment";
    public static final String ACTION_WEBVIEW = "webview";
    public static final String ACTION_CHAT_TEAM = "sendgroupmsg";
    public static final String ACTION_CLOSE = "close";
    public static final String ACTION_CLOSE_POPUP = "closepopup";
    public static final String ACTION_NOTIFY = "sysnotice";
    public static final String ACTION_SENDMSG = "sendmsg";
    public static final String ACTION_LIVE_JOIN = "livejoinroom";
    public static final String ACTION_POST = "addblog";
    public static final String ACTION_SHARE = "share";
    public static final String ACTION_SUPEI = "supei";
    public static final String ACTION_EDIT_ME = "meedit";
    public static final String ACTION_BLOGS = "myblog";
    public static final String ACTION_PHOTO = "myphotos";
    public static final String ACTION_GUARD = "guard";
    public static final String ACTION_BEAUTY = "setskin";
    public static final String ACTION_VIDEOCALL = "videocall";
    public static final String ACTION_GOTO = "goto";
    public static final String ACTION_FISH_GAME = "fish_game";
    public static final String ACTION_CHECKOUT = "checkout";
    public static final String ACTION_PAYMENT = "payment";
    public static final String ACTION_FEEDBACK = "feedback";
    public static final String ACTION_USERINFO = "userinfo";
    public static final String ACTION_SETTING = "setting";
    public static final String ACTION_VIDEOVERIFY = "videoverify";
    public static final String ACTION_VIDEOPLAYER = "videoplayer";
    public static final String ACTION_LOG_UPLOAD = "nim_log_upload";
    public static final String ACTION_LOGOUT = "logout";
    public static final String ACTION_RED_PACKET_DETAIL = "getpacketdetails";
    public static final String ACTION_OPEN_BOX = "open_box";
    public static final String ACTION_NOBILITY = "nobility";
    public static final String ACTION_FAST_AV = "fast_av";
    public static final String ACTION_CLUB = "club";
    public static final String ACTION_CLUB_APPLY_LIST = "club_apply_list";
    public static final String ACTION_CLUB_INVITE = "club_invite";
    public static final String ACTION_CLUB_INVITE_OPTION = "choose_club";
    public static final String ACTION_CLUB_LIST = "club_list";
    public static final String ACTION_OPEN_CLUB_INVITE = "view_invite";
    public static final String ACTION_PERSONAL_INFO_DIALOG = "personal_info_dialog";
    public Action(Activity context) {
        this.context = context;
    }

    /**
     * Subclasses do all their work here, using only context and the fields set at construction.
     */
    public abstract void run();
}
