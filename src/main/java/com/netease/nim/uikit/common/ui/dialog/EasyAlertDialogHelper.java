package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.view.View;

/**
 * Builds the common alerts: ok/cancel confirmations and one-button notices.
 */
public class EasyAlertDialogHelper {

    public interface OnDialogActionListener {
        void doCancelAction();

        void doOkAction();
    }

    /**
     * A confirmation with "确定" and "取消"; the caller shows it.
     */
    public static EasyAlertDialog createOkCancelDiolag(Context context, CharSequence title, CharSequence message,
                                                       boolean cancelable, final OnDialogActionListener listener) {
        EasyAlertDialog dialog = new EasyAlertDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.addPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.doOkAction();
            }
        });
        dialog.addNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.doCancelAction();
            }
        });
        return dialog;
    }

    /**
     * Shows a notice with one button; the listener may be null.
     */
    public static EasyAlertDialog showOneButtonDiolag(Context context, CharSequence title, CharSequence message,
                                                      CharSequence buttonText, boolean cancelable,
                                                      View.OnClickListener listener) {
        EasyAlertDialog dialog = new EasyAlertDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.addPositiveButton(buttonText, listener);
        dialog.show();
        return dialog;
    }
}
