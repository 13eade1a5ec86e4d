/*
 * Connects each view field of PreFastVideoView to a child view found by id under a root view, and
 * gives seven of them a click listener that forwards to target.click. Each lookup fails at once
 * with an exception when the id is missing or the view has the wrong type, so a layout mismatch
 * shows up when the binding is built. The seven listener views are kept in their own fields so
 * that unbind(), which may run only once, can null every target field and detach every listener.
 */
package com.gallarex.heartapp.module.fastav;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class PreFastVideoView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks the binding as cleared.
   */
  private PreFastVideoView target;

  /**
   * Held apart from the target's fields because unbind() nulls those before it removes the
   * listeners.
   */
  private View ivStateView;
  private View ivCloseView;
  private View btnStartView;
  private View btnOrdinaryView;
  private View btnHighView;
  private View typeUnlimitedView;
  private View typeDifferentView;

  /**
   * Uses the view itself as the search root, so ids are looked up among its own children.
   */
  public PreFastVideoView_ViewBinding(PreFastVideoView target) {
    this(target, target);
  }

  public PreFastVideoView_ViewBinding(final PreFastVideoView target, View source) {
    this.target = target;

    View view;
    // The text names the field and method and is used only in the error thrown when the id is
    // absent; castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_state, "field 'iv_state' and method 'click'");
    target.iv_state = Utils.castView(view, R.id.iv_state, "field 'iv_state'", ImageView.class);
    ivStateView = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a quick
    // double tap reaches click() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ll_state = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'll_state'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'click'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvTipsDesc = Utils.findRequiredViewAsType(source, R.id.tv_tips_desc, "field 'tvTipsDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'click'");
    // Kept as a plain View, so no type check or cast is needed, unlike the ImageView and TextView
    // fields.
    target.btnStart = view;
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ordinary, "field 'btn_ordinary' and method 'click'");
    target.btn_ordinary = view;
    btnOrdinaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_high, "field 'btn_high' and method 'click'");
    target.btn_high = view;
    btnHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_unlimited_ll, "field 'type_unlimited_ll' and method 'click'");
    target.type_unlimited_ll = view;
    typeUnlimitedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_different_ll, "field 'type_different_ll' and method 'click'");
    target.type_different_ll = view;
    typeDifferentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The two bottom panels are looked up without a type check because the target holds them as
    // plain Views.
    target.bottom_unlimited_ll = Utils.findRequiredView(source, R.id.bottom_unlimited_ll, "field 'bottom_unlimited_ll'");
    target.bottom_different_ll = Utils.findRequiredView(source, R.id.bottom_different_ll, "field 'bottom_different_ll'");
    target.type_unlimited_tv = Utils.findRequiredViewAsType(source, R.id.type_unlimited_tv, "field 'type_unlimited_tv'", TextView.class);
    target.type_different_tv = Utils.findRequiredViewAsType(source, R.id.type_different_tv, "field 'type_different_tv'", TextView.class);
    target.normal_tv = Utils.findRequiredViewAsType(source, R.id.normal_tv, "field 'normal_tv'", TextView.class);
    target.ordinary_tips_tv = Utils.findRequiredViewAsType(source, R.id.ordinary_tips_tv, "field 'ordinary_tips_tv'", TextView.class);
    target.ordinary_btn = Utils.findRequiredViewAsType(source, R.id.ordinary_btn, "field 'ordinary_btn'", TextView.class);
    target.ordinary_times_tv = Utils.findRequiredViewAsType(source, R.id.ordinary_times_tv, "field 'ordinary_times_tv'", TextView.class);
    target.high_btn = Utils.findRequiredViewAsType(source, R.id.high_btn, "field 'high_btn'", TextView.class);
    target.high_times_tv = Utils.findRequiredViewAsType(source, R.id.high_times_tv, "field 'high_times_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    PreFastVideoView target = this.target;
    // A second call throws instead of silently doing nothing, so each binding supports exactly one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_state = null;
    target.ll_state = null;
    target.ivClose = null;
    target.tvTipsDesc = null;
    target.btnStart = null;
    target.btn_ordinary = null;
    target.btn_high = null;
    target.type_unlimited_ll = null;
    target.type_different_ll = null;
    target.bottom_unlimited_ll = null;
    target.bottom_different_ll = null;
    target.type_unlimited_tv = null;
    target.type_different_tv = null;
    target.normal_tv = null;
    target.ordinary_tips_tv = null;
    target.ordinary_btn = null;
    target.ordinary_times_tv = null;
    target.high_btn = null;
    target.high_times_tv = null;

    // Listeners are removed through the kept references, since the target's fields are already
    // null at this point.
    ivStateView.setOnClickListener(null);
    ivStateView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnOrdinaryView.setOnClickListener(null);
    btnOrdinaryView = null;
    btnHighView.setOnClickListener(null);
    btnHighView = null;
    typeUnlimitedView.setOnClickListener(null);
    typeUnlimitedView = null;
    typeDifferentView.setOnClickListener(null);
    typeDifferentView = null;
  }
}
