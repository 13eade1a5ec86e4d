/*
 * Builds the bottom-sheet menus a live room uses to act on one selected user, and sends the chosen
 * action to the server through NearbyBiz. The caller sets the target with setResultUser and the
 * room with setCommonInfo, then calls showManagerDialog or reportUser. Most menu items open a
 * confirm dialog whose OK runs a private method; that method subscribes to a NearbyBiz request and
 * reports the outcome with a toast. Click handlers and response callbacks read resultUser and
 * commonInfo when they fire, not when the menu was built, so replacing either field while a menu
 * is open changes who the action hits. Warning is not sent here: it is handed to
 * ControllerListener.
 */
package com.gallarex.heartapp.module.audio;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.widget.ActionSheetDialog;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.live.dialog.LiveControllerListDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.ReportReason;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRoleEnum;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

public class LiveOptionController {

    private Activity activity;
    /**
     * Room the actions work on. roomId and ID go into the close, ban-broadcast and kick requests,
     * and userid is compared with the target's id to choose which items appear.
     */
    private LiveCommonInfo commonInfo;
    /**
     * The user being acted on. Both public menus return early while it is null, and its id goes
     * into every per-user request.
     */
    private UserInfo resultUser;
    /**
     * Optional. Only the warn item uses it, and a null listener makes that item do nothing.
     */
    private ControllerListener controllerListener;

    public void setControllerListener(ControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    /**
     * The activity supplies string resources and hosts every sheet and dialog built here.
     */
    public LiveOptionController(Activity activity) {
        this.activity = activity;
    }

    public void setResultUser(UserInfo resultUser) {
        this.resultUser = resultUser;
    }

    public void setCommonInfo(LiveCommonInfo commonInfo) {
        this.commonInfo = commonInfo;
    }

    /**
     * role is mapped through LiveRoleEnum.getRole and decides which items go on the sheet. Anchor
     * always gets the controller-list item. Controller gets kick only. Manager is covered by the
     * comment inside its case. The sheet is built on the calling thread and shown later through
     * runOnUiThread.
     */
    public void showManagerDialog(int role){
        if (resultUser == null) {
            return;
        }

        final ActionSheetDialog dialog = new ActionSheetDialog(activity).builder();
        LiveRoleEnum roleEnum = LiveRoleEnum.getRole(role);
        switch (roleEnum) {
            case Anchor:
                // Kick and set-controller are added only when the target's id differs from
                // commonInfo.userid. For example, a target whose id matches sees just the
                // controller-list item.
                if (!commonInfo.userid.equals(resultUser.realmGet$userid())) {
                    //踢出房间
                    addKickOut(dialog);
                    //設置為管理
                    dialog.addSheetItem(activity.getString(R.string.str_live_add_control), ActionSheetDialog.SheetItemColor.Black,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // String.format puts the target's nickname into the confirm
                                    // text. Nothing is sent until OK, and cancel only closes the
                                    // dialog.
                                    EasyAlertDialogHelper.createOkCancelDiolag(activity, null, String.format(
                                            activity.getString(R.string.str_live_contrllor_set_tip), resultUser.realmGet$nickname()),
                                            true, new EasyAlertDialogHelper.OnDialogActionListener() {
                                                @Override
                                                public void doOkAction() {
                                                    addController();
                                                }

                                                @Override
                                                public void doCancelAction() {

                                                }
                                            }).show();
                                }
                            });
                }
                //管理员列表
                dialog.addSheetItem(activity.getString(R.string.str_live_controller_list),
                        ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                LiveControllerListDialog.showDialog(activity);
                            }
                        });
                break;
            case Controller:
                addKickOut(dialog);
                break;
            case Manager:
                // When the target's id equals commonInfo.userid, a manager gets ban-broadcast
                // and close-live items instead of kick. The freeze and warn items below are added
                // in both branches.
                if (resultUser.realmGet$userid().equals(commonInfo.userid)) {
                    //禁播
                    dialog.addSheetItem(activity.getString(R.string.str_live_forbid), ActionSheetDialog.SheetItemColor.PINK,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    EasyAlertDialogHelper.createOkCancelDiolag(activity, null, String.format(
                                            activity.getString(R.string.str_live_forbid_tip), resultUser.realmGet$nickname()),
                                            true, new EasyAlertDialogHelper.OnDialogActionListener() {
                                                @Override
                                                public void doOkAction() {
                                                    liveForbid();
                                                }

                                                @Override
                                                public void doCancelAction() {

                                                }
                                            }).show();
                                }
                            })
                            //关闭直播
                            .addSheetItem(activity.getString(R.string.str_live_close), ActionSheetDialog.SheetItemColor.PINK,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            EasyAlertDialogHelper.createOkCancelDiolag(activity, null,
                                                    activity.getString(R.string.str_live_close_tip),
                                                    true, new EasyAlertDialogHelper.OnDialogActionListener() {
                                                        @Override
                                                        public void doOkAction() {
                                                            liveClose();
                                                        }

                                                        @Override
                                                        public void doCancelAction() {

                                                        }
                                                    }).show();
                                        }
                                    });
                } else {
                    addKickOut(dialog);
                }
                //封号
                dialog.addSheetItem(activity.getString(R.string.str_live_closure), ActionSheetDialog.SheetItemColor.PINK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                EasyAlertDialogHelper.createOkCancelDiolag(activity, null, String.format(
                                        activity.getString(R.string.str_live_freeze_tip), resultUser.realmGet$nickname()),
                                        true, new EasyAlertDialogHelper.OnDialogActionListener() {
                                            @Override
                                            public void doOkAction() {
                                                liveFreeze();
                                            }

                                            @Override
                                            public void doCancelAction() {

                                            }
                                        }).show();
                            }
                        });
                addWarn(dialog);
                break;
        }
        // runOnUiThread shows the sheet at once when called on the main thread and posts it
        // otherwise, so this method may be called from a background callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    /**
     * Unlike the other per-user actions, warn has no confirm dialog and sends no request here. It
     * passes the target's id to ControllerListener.showSendWarn at click time.
     */
    private void addWarn(ActionSheetDialog dialog) {
        //警告
        dialog.addSheetItem(activity.getString(R.string.str_live_warn_msg), ActionSheetDialog.SheetItemColor.PINK,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if(controllerListener != null && resultUser != null) {
                            controllerListener.showSendWarn(resultUser.realmGet$userid());
                        }
                    }
                });
    }

    /**
     * The request carries only commonInfo's roomId and ID; the target user plays no part. Errors
     * toast the server message, and success toasts a string resource.
     */
    private void liveClose() {
        NearbyBiz.liveClose(commonInfo.roomId, commonInfo.ID)
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onError(String message) {
                        ToastUtils.toastMsg(message);
                    }

                    @Override
                    public void onSuccess(VoidObject data) {
                        super.onSuccess(data);
                        ToastUtils.toastMsg(activity.getString(R.string.str_live_close_success));
                    }
                });
    }

    /**
     * Sends forbidAccount with the target's id, the fixed argument 2 and commonInfo.ID. Only after
     * that succeeds does it call liveKickOut(false), so kick errors stay silent. The freeze
     * success toast does not depend on the kick's outcome.
     */
    private void liveFreeze() {
        NearbyBiz.forbidAccount(resultUser.realmGet$userid(), 2,commonInfo.ID)
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onError(String message) {
                        ToastUtils.toastMsg(message);
                    }

                    @Override
                    public void onSuccess(VoidObject data) {
                        super.onSuccess(data);
                        liveKickOut(false);
                        ToastUtils.toastMsg(activity.getString(R.string.str_live_freeze_success));
                    }
                });
    }

    /**
     * Used by all three roles. OK calls liveKickOut(true), so both the success and the failure of
     * a direct kick are toasted.
     */
    private void addKickOut(ActionSheetDialog dialog) {
        //踢出房间
        dialog.addSheetItem(activity.getString(R.string.str_live_kickout), ActionSheetDialog.SheetItemColor.PINK,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        EasyAlertDialogHelper.createOkCancelDiolag(activity, null, String.format(
                                activity.getString(R.string.str_live_kickout_tip), resultUser.realmGet$nickname()),
                                true, new EasyAlertDialogHelper.OnDialogActionListener() {
                                    @Override
                                    public void doOkAction() {
                                        liveKickOut(true);
                                    }

                                    @Override
                                    public void doCancelAction() {

                                    }
                                }).show();
                    }
                });
    }

    /**
     * Like liveClose, this sends only commonInfo's roomId and ID. The Manager case offers it only
     * when the target's id equals commonInfo.userid. Success shows a fixed text rather than a
     * string resource.
     */
    private void liveForbid() {
        NearbyBiz.liveForbid(commonInfo.roomId,commonInfo.ID)
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onError(String message) {
                        ToastUtils.toastMsg(message);
                    }

                    @Override
                    public void onSuccess(VoidObject data) {
                        super.onSuccess(data);
                        ToastUtils.toastMsg("禁播成功");
                    }
                });
    }

    /**
     * showToast separates a direct kick (true, from the kick item) from the follow-up kick after a
     * freeze (false), where the freeze's own toast is the one shown. The request carries roomId,
     * ID and the target's id.
     */
    private void liveKickOut(final boolean showToast) {
        NearbyBiz.liveKickout(commonInfo.roomId, commonInfo.ID, resultUser.realmGet$userid())
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onError(String message) {
                        if (showToast) {
                            ToastUtils.toastMsg(message);
                        }
                    }

                    @Override
                    public void onSuccess(VoidObject data) {
                        super.onSuccess(data);
                        if (showToast) {
                            ToastUtils.toastMsg(activity.getString(R.string.str_live_kickout_ok));
                        }
                    }
                });
    }

    /**
     * Only the target's id is sent; no field from commonInfo is passed. Success shows a fixed
     * text.
     */
    private void addController() {
        NearbyBiz.liveAddController(resultUser.realmGet$userid())
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onError(String message) {
                        ToastUtils.toastMsg(message);
                    }

                    @Override
                    public void onSuccess(VoidObject data) {
                        super.onSuccess(data);
                        ToastUtils.toastMsg("设置成功");
                    }
                });
    }


    /**
     * Offers report and a block toggle for the target. The toggle's label and action come from the
     * blocked flag, read once here: 1 reads 取消拉黑 and unblocks, while any other value reads 拉黑 and
     * asks for confirmation first. Unlike showManagerDialog, show() is called directly, so this
     * must run on the main thread.
     */
    public void reportUser() {
        if (resultUser == null) {
            return;
        }

        final boolean isInBlack = resultUser.realmGet$blocked() == 1;
        ActionSheetDialog dialog = new ActionSheetDialog(activity).builder()
                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        showReportDialog();
                    }
                })
                .addSheetItem(isInBlack ? "取消拉黑" : "拉黑", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                toBlackList(isInBlack);
                            }
                        });
        dialog.show();
    }

    /**
     * Unblocking goes straight to the request, while blocking first passes through
     * showConfirmDialog.
     */
    private void toBlackList(boolean isInBlack) {
        if (isInBlack) {
            removeFromBlack();
        } else {
            showConfirmDialog();
        }
    }

    /**
     * The negative button only dismisses. The positive button sends the block request and then
     * dismisses.
     */
    private void showConfirmDialog() {
        new AlertDialog.Builder(activity)
                .setMessage("确认拉黑吗？")
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addToBlack();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    //移除黑名单
    private void removeFromBlack() {
        // On success the local blocked flag becomes 0, so the next reportUser call offers 拉黑
        // again. On failure the flag is left as it was, and a fixed text is shown instead of the
        // server message.
        NearbyBiz.unBlocked(resultUser.realmGet$userid()).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject voidObject) {
                ToastUtils.toastMsg("移除黑名单成功");
                resultUser.realmSet$blocked(0);
            }

            @Override
            public void onError(String message) {
                ToastUtils.toastMsg("移除黑名单失败");
            }
        });
    }

    //添加到黑名单
    private void addToBlack() {
        // Mirror of removeFromBlack: success sets blocked to 1, so the next sheet offers
        // unblocking.
        NearbyBiz.blocked(resultUser.realmGet$userid()).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject voidObject) {
                ToastUtils.toastMsg("加入黑名单成功");
                resultUser.realmSet$blocked(1);
            }

            @Override
            public void onError(String message) {
                ToastUtils.toastMsg("加入黑名单失败");
            }
        });
    }

    /**
     * ArrayAdapter with simple_list_item_1 shows each ReportReason through its toString. In the
     * click handler, which is the tapped row index, so adapter.getItem(which) returns the matching
     * reason, and its type is what the server receives.
     */
    private void showReportDialog() {
        final ArrayAdapter<ReportReason> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, ReportReason.get());
        new AlertDialog.Builder(activity)
                .setTitle(R.string.tip_off)
                .setNegativeButton(android.R.string.cancel, null)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReportReason reportReason = adapter.getItem(which);
                        // A null item sends nothing, but the dialog still closes.
                        if (reportReason != null) {
                            startReport(reportReason.type);
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Success and failure both toast string resources; the server message is never shown.
     */
    private void startReport(int type) {
        NearbyBiz
                .report(resultUser.realmGet$userid(), type)
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onSuccess(VoidObject voidObject) {
                        ToastUtils.toastMsg(R.string.tip_off_success);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.toastMsg(R.string.tip_off_failed);
                    }
                });
    }

    /**
     * Implemented by the host to open its own warning UI. userId is the target's id at click time.
     */
    public interface ControllerListener{
        void showSendWarn(String userId);
    }
}
