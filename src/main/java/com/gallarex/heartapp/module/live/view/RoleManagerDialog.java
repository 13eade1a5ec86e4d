/*
 * Builds an action sheet of moderation options for a live-room user and passes the chosen option
 * to a callback, either directly or after an OK/Cancel confirmation. A caller creates it with a
 * Context, adds items with one of the two builder overloads, sets a callback and then calls show.
 * Each item captures its own confirmation text and result code. When an item is clicked,
 * getConfirmOption either calls the callback at once when that text is empty, or shows a confirm
 * dialog and calls it on OK. The callback is held weakly, so something else must keep it alive
 * until the user acts.
 */
package com.gallarex.heartapp.module.live.view;

import android.content.Context;
import android.text.TextUtils;

import com.zenrilin.baselibs.widget.ActionSheetDialog;
import com.gallarex.heartapp.R;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.dalretec.modellib.data.model.UserInfo;

import java.lang.ref.WeakReference;

public class RoleManagerDialog {

    /**
     * Result codes passed to onManagerOption; every item the builders add carries one of these to
     * say which action was confirmed.
     */
    public interface OptionCallback {
        int kickOutCode = 1;
        int showControllerCode = 2;
        int liveForbidCode = 3;
        int addControllerCode = 4;
        int liveCloseCode = 5;
        int liveFreezeCode = 6;
        int showLiveWarnCode = 7;
        int linkBroken = 8;
        int forbiddenMic = 9;
        int forbiddenMicCancel = 10;

        void onManagerOption(int option, UserInfo userInfo);
    }

    private Context context;
    private ActionSheetDialog sheetDialog;

    /**
     * Returns null both when no callback was set and when the referenced callback has been
     * collected, so callers check for null before each use.
     */
    public OptionCallback getCallback() {
        WeakReference<OptionCallback> callback = this.callback;
        return callback != null && callback.get() != null ? this.callback.get() : null;
    }

    /**
     * Only a weak reference is stored. An anonymous callback with no other strong reference may be
     * collected before the user picks an option, and the choice is then dropped.
     */
    public RoleManagerDialog setCallback(OptionCallback callback) {
        this.callback = new WeakReference<>(callback);
        return this;
    }

    private WeakReference<OptionCallback> callback;


    //直播状态
    private int liveRole;
    /**
     * Target user of every option; set by either builder and passed back through the callback.
     */
    private UserInfo userInfo;
    private String owner_id;

    public RoleManagerDialog(Context context) {
        this.context = context;
        sheetDialog = new ActionSheetDialog(context).builder();
    }

    /**
     * Role values the role-based builder handles; any other value falls to the default case and
     * adds no items.
     */
    public interface LiveRole {
        int Anchor = 10;
        int Controller = 20;
        int Manager = 1;
        int Audience = 0;
    }

    /**
     * Chooses items from the rtc controller string rather than from a role. Example: "audio_vedio"
     * gives mute, unmute, link break and kick-out in that order; any other non-empty string gives
     * link break and kick-out; null or empty gives only kick-out. userInfo is not null-checked
     * here, so it must be non-null.
     */
    public RoleManagerDialog builder(String rtcContoller, UserInfo userInfo) {
        this.userInfo = userInfo;
        if ("audio_vedio".equals(rtcContoller)) {
            addOption(context.getString(R.string.str_forbidden_mic), ActionSheetDialog.SheetItemColor.PINK,
                    String.format(context.getString(R.string.str_live_forbidden_mic_tip), userInfo.realmGet$nickname()), OptionCallback.forbiddenMic);
            addOption(context.getString(R.string.str_forbidden_mic_cancel), ActionSheetDialog.SheetItemColor.PINK,
                    String.format(context.getString(R.string.str_live_forbidden_mic_cancel_tip), userInfo.realmGet$nickname()), OptionCallback.forbiddenMicCancel);
        }
        if (!TextUtils.isEmpty(rtcContoller)) {
            addOption(context.getString(R.string.str_link_broken), ActionSheetDialog.SheetItemColor.PINK,
                    String.format(context.getString(R.string.str_live_link_broken_tip), userInfo.realmGet$nickname()), OptionCallback.linkBroken);
        }
        addOption(context.getString(R.string.str_live_kickout), ActionSheetDialog.SheetItemColor.PINK,
                String.format(context.getString(R.string.str_live_kickout_tip), userInfo.realmGet$nickname()), OptionCallback.kickOutCode);
        return this;
    }

    /**
     * Items are appended to the one sheet this instance owns, so calling a builder twice adds
     * duplicate items.
     */
    public RoleManagerDialog builder(int liveRole, String anchorId, UserInfo userInfo) {
        this.liveRole = liveRole;
        this.owner_id = anchorId;
        this.userInfo = userInfo;
        // With no user there is nothing to act on, so the sheet stays empty, but role and anchor
        // id are still recorded.
        if (userInfo == null || context == null) return this;

        switch (liveRole) {
            case LiveRole.Anchor:
                // anchorId must be non-null here. The anchor gets kick-out and add-controller only
                // for other users, while the controller list is offered in every case.
                if (!anchorId.equals(userInfo.realmGet$userid())) {
                    addOption(context.getString(R.string.str_live_kickout), ActionSheetDialog.SheetItemColor.Black,
                            String.format(context.getString(R.string.str_live_kickout_tip), userInfo.realmGet$nickname()), OptionCallback.kickOutCode)
                            .addOption(context.getString(R.string.str_live_add_control), ActionSheetDialog.SheetItemColor.Black,
                                    String.format(context.getString(R.string.str_live_contrllor_set_tip),
                                            userInfo.realmGet$nickname()), OptionCallback.addControllerCode);
                }

                // Null tips make this item call the callback at once with no confirmation; the
                // warn item below works the same way.
                addOption(context.getString(R.string.str_live_controller_list), ActionSheetDialog.SheetItemColor.Black,
                        null, OptionCallback.showControllerCode);
                break;
            case LiveRole.Controller:
                addOption(context.getString(R.string.str_live_kickout), ActionSheetDialog.SheetItemColor.PINK,
                        String.format(context.getString(R.string.str_live_kickout_tip), userInfo.realmGet$nickname()), OptionCallback.kickOutCode);
                break;
            case LiveRole.Manager:
                // userid must be non-null. When a manager targets the anchor, forbid and close
                // replace kick-out; freeze and warn are then added in both branches.
                if (userInfo.realmGet$userid().equals(anchorId)) {
                    addOption(context.getString(R.string.str_live_forbid), ActionSheetDialog.SheetItemColor.PINK,
                            String.format(context.getString(R.string.str_live_forbid_tip), userInfo.realmGet$nickname()), OptionCallback.liveForbidCode)
                            .addOption(context.getString(R.string.str_live_close), ActionSheetDialog.SheetItemColor.PINK,
                                    context.getString(R.string.str_live_close_tip), OptionCallback.liveCloseCode);
                } else {
                    addOption(context.getString(R.string.str_live_kickout), ActionSheetDialog.SheetItemColor.PINK,
                            String.format(context.getString(R.string.str_live_kickout_tip), userInfo.realmGet$nickname()), OptionCallback.kickOutCode);
                }
                addOption(context.getString(R.string.str_live_closure), ActionSheetDialog.SheetItemColor.PINK,
                        String.format(context.getString(R.string.str_live_freeze_tip),
                                userInfo.realmGet$nickname()), OptionCallback.liveFreezeCode)
                        .addOption(context.getString(R.string.str_live_warn_msg), ActionSheetDialog.SheetItemColor.PINK,
                                null, OptionCallback.showLiveWarnCode);
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Returns this so the builders can chain calls. The clicked index is ignored because each
     * listener already captures its own tips and code.
     */
    private RoleManagerDialog addOption(String title, final ActionSheetDialog.SheetItemColor sheetItemColor, final String tips, final int resultCode) {
        sheetDialog.addSheetItem(title, sheetItemColor, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                getConfirmOption(tips, resultCode);
            }
        });
        return this;
    }

    public void getConfirmOption(final String tips, final int resultCode) {
        // userInfo is read at click time, so a later builder call with another user changes which
        // user earlier items act on.
        if (userInfo == null) return;
        if (TextUtils.isEmpty(tips)) {
            if (getCallback() != null) {
                getCallback().onManagerOption(resultCode, userInfo);
            }
            return;
        }
        EasyAlertDialogHelper.OnDialogActionListener onDialogActionListener = new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {
            }

            @Override
            public void doOkAction() {
                if (getCallback() != null) {
                    getCallback().onManagerOption(resultCode, userInfo);
                }
            }
        };
        // The cancel action does nothing, so dismissing the dialog sends no callback. The callback
        // is looked up again on OK, so one collected in the meantime is skipped.
        EasyAlertDialogHelper.createOkCancelDiolag(context, null, tips, true, onDialogActionListener).show();
    }

    public void show() {
        // Only guards against a null Context given to the constructor; show is still called when
        // no builder has added items.
        if (context == null || sheetDialog == null) return;
        sheetDialog.show();
    }
}
