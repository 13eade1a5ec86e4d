package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.ReportReason;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.netease.nim.uikit.R;
import com.zenrilin.baselibs.utils.ToastUtils;

/**
 * Reports a user of a chat screen: the user picks a reason, the server takes the report.
 */
final class ReportHelper {

    private ReportHelper() {
    }

    static void report(Activity activity, final String userid) {
        final ArrayAdapter<ReportReason> adapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_list_item_1, ReportReason.get());
        new AlertDialog.Builder(activity).setTitle(R.string.tip_off)
                .setNegativeButton(android.R.string.cancel, null)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReportReason reason = adapter.getItem(which);
                        if (reason != null) {
                            NearbyBiz.report(userid, reason.type).subscribe(new BaseRespObserver<Object>() {
                                @Override
                                public void onSuccess(Object result) {
                                    ToastUtils.toastMsg(R.string.tip_off_success);
                                }

                                @Override
                                public void onError(String msg) {
                                    ToastUtils.toastMsg(R.string.tip_off_failed);
                                }
                            });
                        }
                        dialog.dismiss();
                    }
                }).show();
    }
}
