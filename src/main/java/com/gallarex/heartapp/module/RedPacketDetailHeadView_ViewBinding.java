/*
 * Binds the five header views of RedPacketDetailHeadView by id, failing at binding time if any is
 * missing or of the wrong type, and nulls them again on unbind.
 */
package com.gallarex.heartapp.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class RedPacketDetailHeadView_ViewBinding implements Unbinder {
    private RedPacketDetailHeadView target;

    /**
     * The view is its own lookup root, so its layout must already be inflated when this runs.
     */
    public RedPacketDetailHeadView_ViewBinding(RedPacketDetailHeadView target) {
        this(target, target);
    }

    public RedPacketDetailHeadView_ViewBinding(RedPacketDetailHeadView target, View source) {
        this.target = target;


        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
        target.tv_coin_num = Utils.findRequiredViewAsType(source, R.id.tv_coin_num, "field 'tv_coin_num'", TextView.class);
        target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);

    }

    @Override
    public void unbind() {
        RedPacketDetailHeadView target = this.target;
        // Unbinding twice throws; the first call drops the target reference so this binder no
        // longer holds it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.iv_head = null;
        target.tv_remark = null;
        target.tv_from = null;
        target.tv_coin_num = null;
        target.tv_total = null;


    }
}
