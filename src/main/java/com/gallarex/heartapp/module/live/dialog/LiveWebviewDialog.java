package com.gallarex.heartapp.module.live.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.gallarex.heartapp.R;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.dalretec.modellib.util.CommonUtils;

/**
 * A web page in a sheet at the bottom of a live room (rules, activities). Links of the app's own
 * scheme run as internal tags; a tap above the sheet closes it.
 */
public class LiveWebviewDialog extends BaseDialogFragment {

    private static final String KEY_URL = "url";

    WebView webview;
    RelativeLayout rela_dissmis;

    public static void show(FragmentActivity activity, String url) {
        LiveWebviewDialog dialog = new LiveWebviewDialog();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_live_webview;
    }

    @Override
    protected int getDialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getDiaLogHeight() {
        return ScreenUtil.screenHeight * 3 / 5;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void init() {
        rela_dissmis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Activity activity = getActivity();
                if (activity != null && InternalTagHandler.handle(activity, url)) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        Bundle args = getArguments();
        String url = args == null ? null : args.getString(KEY_URL);
        if (url != null) {
            webview.loadUrl(url, CommonUtils.buildHeaders(null));
        }
    }

    @Override
    public void onDestroyView() {
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroyView();
    }
}
