/*
 * Shows toasts using the application context, fetched lazily from ApplicationManager. Text toasts
 * reuse one custom toast inflated from common_toast, updating its text and image visibility on
 * each call. A separate overload shows a blank, transparent toast built fresh every time.
 */
package com.zenrilin.baselibs.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.R;

public class ToastUtils {
    /**
     * A single shared toast, so a new message replaces the text of the one already showing rather
     * than stacking another toast.
     */
    private static Toast sToast;
    /**
     * Cached application context, filled on first use by checkContext.
     */
    private static Context sCtx;

    /**
     * @param showImg 是否显示图片
     */
    public static void toastMsg(String message, boolean showImg) {
        // Null or empty messages are ignored, so no blank text toast is ever shown by this
        // overload.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        checkContext();
        if (sCtx == null) {
            return;
        }
        // The view, gravity and duration are set only once; later calls change only the text and
        // the image visibility.
        if (sToast == null) {
            View layout = LayoutInflater.from(sCtx).inflate(R.layout.common_toast, null);
            sToast = new Toast(sCtx);
            sToast.setGravity(Gravity.CENTER, 0, 0);
            sToast.setDuration(Toast.LENGTH_SHORT);
            sToast.setView(layout);
        }
        View toastView = sToast.getView();
        TextView text = (TextView) toastView.findViewById(R.id.toast_text);
        text.setText(message);
        View imgView = toastView.findViewById(R.id.toast_img);
        // GONE rather than INVISIBLE, so the hidden image takes no space and the text stays
        // centred.
        imgView.setVisibility(showImg ? View.VISIBLE : View.GONE);
        try {
            // Exceptions from show are only logged, so a failed toast never reaches the caller.
            sToast.show();
        } catch (Exception e) {
            Log.d("toastMsg", "toastMsg: " + e);
        }

    }

    /**
     * 显示一个透明的空白toast
     */
    public static void toastMsg() {
        checkContext();
        if (sCtx == null) {
            return;
        }
        // A new toast is built on every call here, unlike the shared text toast, and its show call
        // is not wrapped in a try block.
        Toast toast = new Toast(sCtx);
        View view = new View(sCtx);
        // Colour 0 is fully transparent, so the toast shows nothing visible.
        view.setBackgroundColor(0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public static void toastMsg(int resId) {
        // Id 0 is never a valid resource, so it is skipped before any lookup.
        if (resId == 0) {
            return;
        }
        checkContext();
        if (sCtx == null) {
            return;
        }
        toastMsg(sCtx.getResources().getString(resId), false);
    }

    public static void toastMsg(String message) {
        toastMsg(message, false);
    }

    public static void imgToast(String message) {
        toastMsg(message, true);
    }

    private static void checkContext() {
        if (null == sCtx) {
            sCtx = ApplicationManager.getApplication();
        }
    }


}
