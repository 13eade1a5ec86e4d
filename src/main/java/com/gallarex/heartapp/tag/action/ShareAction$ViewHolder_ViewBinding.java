/*
 * Binds the six views of the share dialog layout into a ShareAction.ViewHolder and clears them
 * again on unbind. The constructor looks up each id in source and stores the typed view in the
 * matching holder field. unbind sets every field to null and drops the holder reference.
 */
package com.gallarex.heartapp.tag.action;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

// Generated code from Butter Knife. Do not modify!
public class ShareAction$ViewHolder_ViewBinding implements Unbinder {

    private ShareAction.ViewHolder target;

    public ShareAction$ViewHolder_ViewBinding(ShareAction.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent from source or has a different view
        // type, so a layout mismatch surfaces as soon as the dialog is inflated.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.tvWeixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
        target.tvWeixinCircle = Utils.findRequiredViewAsType(source, R.id.tv_weixin_circle, "field 'tvWeixinCircle'", TextView.class);
        target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
        target.tvQzone = Utils.findRequiredViewAsType(source, R.id.tv_qzone, "field 'tvQzone'", TextView.class);
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageButton.class);
    }

    @Override
    public void unbind() {
        ShareAction.ViewHolder target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.tvWeixin = null;
        target.tvWeixinCircle = null;
        target.tvQq = null;
        target.tvQzone = null;
        target.btnClose = null;
    }
}
