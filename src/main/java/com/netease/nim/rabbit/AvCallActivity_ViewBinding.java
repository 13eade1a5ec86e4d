/*
 * Binds seven layout views of an AvCallActivity to its fields and clears them again on unbind.
 * Binding throws if any id is missing or has the wrong class, and unbind may run only once per
 * binding; no click listeners are attached.
 */
package com.netease.nim.rabbit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.demo.R;

public class AvCallActivity_ViewBinding implements Unbinder {
    private AvCallActivity target;

    public AvCallActivity_ViewBinding(AvCallActivity target) {
        // Uses the window's decor view as root, so the content view must already be set when this
        // runs, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public AvCallActivity_ViewBinding(AvCallActivity target, View source) {
        this.target = target;

        // Each lookup checks that the view exists and matches the field type; the quoted field
        // name only appears in the error message.
        target.flContent          = Utils.findRequiredViewAsType(source, R.id.fl_content        , "field 'flContent'"         , FrameLayout.class);
        target.flPre              = Utils.findRequiredViewAsType(source, R.id.fl_pre            , "field 'flPre'"             , FrameLayout.class);
        target.flEnd              = Utils.findRequiredViewAsType(source, R.id.fl_end            , "field 'flEnd'"             , FrameLayout.class);
        target.tvCountdown        = Utils.findRequiredViewAsType(source, R.id.tv_countdown      , "field 'tvCountdown'"       , TextView.class);
        target.ivCharge           = Utils.findRequiredViewAsType(source, R.id.iv_charge         , "field 'ivCharge'"          , ImageView.class);
        target.rl_countdown_tips  = Utils.findRequiredViewAsType(source, R.id.rl_countdown_tips , "field 'rl_countdown_tips'" , RelativeLayout.class);
        target.tvCountdownTips    = Utils.findRequiredViewAsType(source, R.id.tv_countdown_tips , "field 'tvCountdownTips'"   , TextView.class);
    }

    /**
     * A second call throws because target has already been set to null.
     */
    @Override
    public void unbind() {
        AvCallActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flContent          = null;
        target.flPre              = null;
        target.flEnd              = null;
        target.tvCountdown        = null;
        target.ivCharge           = null;
        target.rl_countdown_tips  = null;
        target.tvCountdownTips    = null;
    }
}
