package com.gallarex.heartapp.module.live.dialog;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.gallarex.heartapp.R;
import com.zenrilin.baselibs.base.BaseDialogFragment;

/** A web page sheet of a live room: its layout and the views its binding sets. Nothing opens it. */
public class LiveWebviewDialog extends BaseDialogFragment {

    WebView webview;
    RelativeLayout rela_dissmis;

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_live_webview;
    }

    @Override
    protected void init() {
    }
}
