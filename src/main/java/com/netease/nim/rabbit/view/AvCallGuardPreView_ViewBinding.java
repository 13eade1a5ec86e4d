package com.netease.nim.rabbit.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

/**
 * Binds the views of AvCallGuardPreView and routes receive, refuse and hang-up to its onClick.
 * unbind() reverses this once.
 */
public class AvCallGuardPreView_ViewBinding implements Unbinder {
  private AvCallGuardPreView target;

  /**
   * Kept only so unbind() can remove the click listeners.
   */
  private View receiveView;

  private View refuseView;

  private View btnHangupView;

  public AvCallGuardPreView_ViewBinding(AvCallGuardPreView target) {
    this(target, target);
  }

  /**
   * Every view here is required, so a layout missing any of these ids fails at bind time instead
   * of leaving a null field.
   */
  public AvCallGuardPreView_ViewBinding(final AvCallGuardPreView target, View source) {
    this.target = target;

    View view;
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", HeadImageView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.avchat_video_nickname, "field 'tvNick'", TextView.class);
    target.flagLayout = Utils.findRequiredViewAsType(source, R.id.flag_layout, "field 'flagLayout'", LinearLayout.class);
    target.tvGuardLabel = Utils.findRequiredViewAsType(source, R.id.tv_guard_label, "field 'tvGuardLabel'", ImageView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.tvTuhao = Utils.findRequiredViewAsType(source, R.id.tv_tuhao, "field 'tvTuhao'", TextView.class);
    target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.avchatNotify = Utils.findRequiredViewAsType(source, R.id.avchat_notify, "field 'avchatNotify'", TextView.class);
    target.tvIncomeTips = Utils.findRequiredViewAsType(source, R.id.tv_income_tips, "field 'tvIncomeTips'", TextView.class);
    target.tvIntimacy = Utils.findRequiredViewAsType(source, R.id.tv_intimacy, "field 'tvIntimacy'", TextView.class);
    target.rlIntimacy = Utils.findRequiredViewAsType(source, R.id.rl_intimacy, "field 'rlIntimacy'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.receive, "field 'receive' and method 'onClick'");
    target.receive = Utils.castView(view, R.id.receive, "field 'receive'", TextView.class);
    receiveView = view;
    // All three buttons share a debouncing listener that calls the same onClick, which branches on
    // v.getId(). A fast double tap on receive reaches it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse, "field 'refuse' and method 'onClick'");
    target.refuse = Utils.castView(view, R.id.refuse, "field 'refuse'", TextView.class);
    refuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a field only, with no click handling.
    target.llIncomeOption = Utils.findRequiredViewAsType(source, R.id.ll_income_option, "field 'llIncomeOption'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_hangup, "field 'btnHangup' and method 'onClick'");
    target.btnHangup = Utils.castView(view, R.id.btn_hangup, "field 'btnHangup'", ImageButton.class);
    btnHangupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AvCallGuardPreView target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTop = null;
    target.ivHead = null;
    target.rlHead = null;
    target.tvNick = null;
    target.flagLayout = null;
    target.tvGuardLabel = null;
    target.ivLevel = null;
    target.tvTuhao = null;
    target.llLevel = null;
    target.llLabel = null;
    target.avchatNotify = null;
    target.tvIncomeTips = null;
    target.tvIntimacy = null;
    target.rlIntimacy = null;
    target.receive = null;
    target.refuse = null;
    target.llIncomeOption = null;
    target.btnHangup = null;
    target.rlBottom = null;

    // Detaching the listeners drops the captured target, so the buttons no longer keep the view
    // reachable.
    receiveView.setOnClickListener(null);
    receiveView = null;
    refuseView.setOnClickListener(null);
    refuseView = null;
    btnHangupView.setOnClickListener(null);
    btnHangupView = null;
  }
}
