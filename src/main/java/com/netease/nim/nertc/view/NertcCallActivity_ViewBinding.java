/*
 * Binds six views of NertcCallActivity to its fields and clears them again. Each lookup goes
 * through Utils.findRequiredViewAsType, which fails when the id is missing or the view has another
 * class. unbind drops the activity reference before nulling each field, so a second call throws
 * IllegalStateException.
 */
package com.netease.nim.nertc.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.demo.R;

public class NertcCallActivity_ViewBinding implements Unbinder {
  private NertcCallActivity target;

  public NertcCallActivity_ViewBinding(NertcCallActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NertcCallActivity_ViewBinding(NertcCallActivity target, View source) {
    this.target = target;

    target.flPre = Utils.findRequiredViewAsType(source, R.id.fl_pre, "field 'flPre'", FrameLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.rl_countdown_tips = Utils.findRequiredViewAsType(source, R.id.rl_countdown_tips, "field 'rl_countdown_tips'", RelativeLayout.class);
    target.tvCountdownTips = Utils.findRequiredViewAsType(source, R.id.tv_countdown_tips, "field 'tvCountdownTips'", TextView.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.ivCharge = Utils.findRequiredViewAsType(source, R.id.iv_charge, "field 'ivCharge'", ImageView.class);
  }

  @Override
  public void unbind() {
    NertcCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.flPre = null;
    target.flContent = null;
    target.rl_countdown_tips = null;
    target.tvCountdownTips = null;
    target.tvCountdown = null;
    target.ivCharge = null;
  }
}
