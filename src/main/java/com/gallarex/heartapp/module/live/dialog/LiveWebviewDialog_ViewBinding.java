/*
 * Fills the webview and rela_dissmis fields of a LiveWebviewDialog from its layout when
 * constructed, and nulls them in unbind. Both views are required, so a missing id throws during
 * construction.
 */
package com.gallarex.heartapp.module.live.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class LiveWebviewDialog_ViewBinding implements Unbinder {
    private LiveWebviewDialog target;

    public LiveWebviewDialog_ViewBinding(LiveWebviewDialog target, View source) {
        this.target = target;

        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.rela_dissmis = Utils.findRequiredViewAsType(source, R.id.rela_dissmis, "field 'rela_dissmis'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Held in a local because the field is cleared before the view fields are released.
        LiveWebviewDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
        target.rela_dissmis = null;
    }
}
