/*
 * Connects AvEndCallActivity's annotated fields to views looked up by id under a root view, and
 * fails if any required view is missing. Five clickable views get debouncing listeners that
 * forward to the activity's onClick. Those five views are also kept in fields so unbind can detach
 * their listeners. unbind clears every bound field and listener, and a second call throws.
 */
package com.netease.nim.rabbit;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.demo.R;

public class AvEndCallActivity_ViewBinding implements Unbinder {
  private AvEndCallActivity target;

  /**
   * These five views are kept only so unbind can remove their click listeners after the activity's
   * fields are nulled.
   */
  private View questionIvView;

  private View tvReceiveSpeedView;

  private View btnFocusView;

  private View btnBackView;

  private View freshTvView;

  @UiThread
  public AvEndCallActivity_ViewBinding(AvEndCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvEndCallActivity_ViewBinding(final AvEndCallActivity target, View source) {
    this.target = target;

    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_desc3, "field 'tvDesc3'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    target.tvDesc4 = Utils.findRequiredViewAsType(source, R.id.tv_desc4, "field 'tvDesc4'", TextView.class);
    target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tvTitle4'", TextView.class);
    target.ivAnchorHead = Utils.findRequiredViewAsType(source, R.id.iv_anchor_head, "field 'ivAnchorHead'", ImageView.class);
    View view;
    // Looked up as a plain view first so the same reference can be cast for the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.question_iv, "field 'question_iv' and method 'onClick'");
    target.question_iv = Utils.castView(view, R.id.question_iv, "field 'question_iv'", ImageView.class);
    questionIvView = view;
    // The debouncing listener drops clicks that follow one another too closely, before the
    // activity's own double-click check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.reward_tv = Utils.findRequiredViewAsType(source, R.id.reward_tv, "field 'reward_tv'", TextView.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_receive_speed, "field 'tv_receive_speed' and method 'onClick'");
    target.tv_receive_speed = Utils.castView(view, R.id.tv_receive_speed, "field 'tv_receive_speed'", TextView.class);
    tvReceiveSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAnchorInfo = Utils.findRequiredViewAsType(source, R.id.ll_anchor_info, "field 'llAnchorInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_focus, "field 'btnFocus' and method 'onClick'");
    target.btnFocus = Utils.castView(view, R.id.btn_focus, "field 'btnFocus'", Button.class);
    btnFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottomTitle = Utils.findRequiredViewAsType(source, R.id.ll_bottom_title, "field 'llBottomTitle'", LinearLayout.class);
    target.rvDef = Utils.findRequiredViewAsType(source, R.id.rv_def, "field 'rvDef'", RecyclerView.class);
    // These two are bound as plain View with no cast, because the activity only changes their
    // visibility.
    target.data_gl = Utils.findRequiredView(source, R.id.data_gl, "field 'data_gl'");
    target.fresh_ll = Utils.findRequiredView(source, R.id.fresh_ll, "field 'fresh_ll'");
    target.flagLayout = Utils.findRequiredViewAsType(source, R.id.flag_layout, "field 'flagLayout'", LinearLayout.class);
    // This view has no field in the activity; it is bound only to forward its clicks to onClick.
    view = Utils.findRequiredView(source, R.id.fresh_tv, "method 'onClick'");
    freshTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the target reference first, so a second unbind hits the null check and throws instead
    // of running twice.
    AvEndCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds the views.
    target.tvDesc1 = null;
    target.tvTitle1 = null;
    target.tvDesc2 = null;
    target.tvTitle2 = null;
    target.tvDesc3 = null;
    target.tvTitle3 = null;
    target.tvDesc4 = null;
    target.tvTitle4 = null;
    target.ivAnchorHead = null;
    target.question_iv = null;
    target.tvNick = null;
    target.reward_tv = null;
    target.llLabel = null;
    target.tv_age = null;
    target.tvUserId = null;
    target.tv_speed = null;
    target.tv_receive_speed = null;
    target.llAnchorInfo = null;
    target.btnFocus = null;
    target.btnBack = null;
    target.llBottomTitle = null;
    target.rvDef = null;
    target.data_gl = null;
    target.fresh_ll = null;
    target.flagLayout = null;

    // Detaches each listener through the saved reference, since the activity's own fields are
    // already null at this point.
    questionIvView.setOnClickListener(null);
    questionIvView = null;
    tvReceiveSpeedView.setOnClickListener(null);
    tvReceiveSpeedView = null;
    btnFocusView.setOnClickListener(null);
    btnFocusView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    freshTvView.setOnClickListener(null);
    freshTvView = null;
  }
}
