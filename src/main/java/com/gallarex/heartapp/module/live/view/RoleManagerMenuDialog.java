/*
 * Builds an action sheet of management options for one user, with one pink item per menu entry,
 * and puts each chosen item through an OK/Cancel confirmation before acting on its target string.
 * The constructor creates the sheet, builder fills it from the data list, and show displays it.
 * Each item's click listener captures its own confirmation text and target, so a click does not
 * depend on the loop that created it. On confirm, the target goes first to the internal tag
 * handler with the current foreground activity; only if that handler declines is it sent to the
 * server callback request, and errors appear as a toast.
 */
package com.gallarex.heartapp.module.live.view;

import android.app.Activity;
import android.content.Context;

import com.zenrilin.baselibs.base.CActivityManager;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.widget.ActionSheetDialog;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.ManagerMenuItemInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.util.List;

public class RoleManagerMenuDialog {

    private Context context;
    private ActionSheetDialog sheetDialog;

    public RoleManagerMenuDialog(Context context) {
        this.context = context;
        //初始化
        sheetDialog = new ActionSheetDialog(context).builder();
    }

    /**
     * Returns without adding anything when either argument is null. Each call appends, so calling
     * it twice with the same list adds every option twice. The confirmation text fills the string
     * resource with the nickname and then the label, so the resource's placeholders must take two
     * strings in that order.
     */
    public RoleManagerMenuDialog builder(UserInfo userInfo, List<ManagerMenuItemInfo> data) {
        if (userInfo == null || data == null)
            return this;
        for (int i = 0; i < data.size(); i++) {
            ManagerMenuItemInfo item = data.get(i);
            addOption(item.label, ActionSheetDialog.SheetItemColor.PINK,
                    String.format(context.getString(R.string.str_manager_option_confirm_tip), userInfo.realmGet$nickname(), item.label), item.target);
        }
        return this;
    }

    private RoleManagerMenuDialog addOption(String optionName, ActionSheetDialog.SheetItemColor sheetItemColor, String confirmTips, String targetUrl) {

        sheetDialog.addSheetItem(optionName, sheetItemColor, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                RoleManagerMenuDialog.this.getConfirmOption(confirmTips, targetUrl);
            }
        });
        return this;
    }

    /**
     * Public so a confirmation can also be raised without the sheet. The dialog itself is built on
     * the context passed to the constructor.
     */
    public void getConfirmOption(String confirmTips, String targetUrl) {
        EasyAlertDialogHelper.createOkCancelDiolag(context, null, confirmTips, true, new EasyAlertDialogHelper.OnDialogActionListener() {

            @Override
            public void doOkAction() {
                // The activity is looked up when OK is pressed, not taken from the context, so the
                // action runs against whatever activity is in front at that moment; if there is
                // none, or it is finishing, the action is dropped silently.
                Activity activity = CActivityManager.getInstance().currentActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // A target the tag handler accepts is never sent to the server.
                if (InternalTagHandler.handle(activity, targetUrl)) {
                    return;
                }
                // The success path only calls the base observer, so the user sees nothing when the
                // request works; only a failure shows a message.
                UserBiz.floatAdCallback(targetUrl).subscribe(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onSafeNext(VoidObject voidObject) {
                        super.onSafeNext(voidObject);

                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        ToastUtils.toastMsg(error);
                    }
                });

            }

            // Cancel adds no action of its own.
            @Override
            public void doCancelAction() {

            }
        }).show();
    }

    public void show() {
        // Guards only against a null context or sheet; an empty sheet is still shown.
        if (context == null || sheetDialog == null) {
            return;
        }
        sheetDialog.show();
    }


}
