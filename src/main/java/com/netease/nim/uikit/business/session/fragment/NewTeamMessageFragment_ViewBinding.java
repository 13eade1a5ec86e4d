/*
 * Binds the views of NewTeamMessageFragment's layout to its fields by resource id and routes
 * clicks on five of them to the fragment's onClick. unbind undoes all of this. Each clickable view
 * is also kept in a private field here so unbind can remove its listener. Every lookup is a
 * required one, so the constructor needs an inflated view that contains each id.
 */
package com.netease.nim.uikit.business.session.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.dialog.PopNewMsgView;
import com.netease.nim.uikit.rabbit.GlobalAnimView;

public class NewTeamMessageFragment_ViewBinding implements Unbinder {
  private NewTeamMessageFragment target;

  /**
   * These references are held only so unbind can detach the click listeners.
   */
  private View sendGiftView;

  private View comboView;

  private View redPackageView;

  private View diceView;

  private View fishView;

  public NewTeamMessageFragment_ViewBinding(final NewTeamMessageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_send_gift, "field 'btnSendGift' and method 'onClick'");
    target.btnSendGift = view;
    sendGiftView = view;
    // The debounced listener lets a burst of taps within one frame reach onClick only once. Every
    // tap goes to the same target.onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_combo, "field 'btn_combo' and method 'onClick'");
    target.btn_combo = view;
    comboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.giftIv = Utils.findRequiredViewAsType(source, R.id.iv_gift_select, "field 'giftIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.buttonRedPackage, "field 'buttonRedPackage' and method 'onClick'");
    // The view is looked up untyped and cast to ImageView for the field, while the untyped
    // reference is kept for the listener.
    target.buttonRedPackage = Utils.castView(view, R.id.buttonRedPackage, "field 'buttonRedPackage'", ImageView.class);
    redPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dice, "field 'iv_dice' and method 'onClick'");
    target.iv_dice = Utils.castView(view, R.id.iv_dice, "field 'iv_dice'", ImageView.class);
    diceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.msgTypeGroup = Utils.findRequiredViewAsType(source, R.id.rg_switch_btn, "field 'msgTypeGroup'", RadioGroup.class);
    target.globalAnimView = Utils.findRequiredViewAsType(source, R.id.v_glob_anim, "field 'globalAnimView'", GlobalAnimView.class);
    target.team_notify_bar_panel = Utils.findRequiredViewAsType(source, R.id.team_notify_bar_panel, "field 'team_notify_bar_panel'", FrameLayout.class);
    target.pop_msg_view = Utils.findRequiredViewAsType(source, R.id.pop_msg_view, "field 'pop_msg_view'", PopNewMsgView.class);
    // The fish button is bound for clicks only, and the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.iv_fish, "method 'onClick'");
    fishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewTeamMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of nulling the fields twice.
    this.target = null;

    target.btnSendGift = null;
    target.btn_combo = null;
    target.timeTv = null;
    target.giftIv = null;
    target.buttonRedPackage = null;
    target.iv_dice = null;
    target.msgTypeGroup = null;
    target.globalAnimView = null;
    target.team_notify_bar_panel = null;
    target.pop_msg_view = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    sendGiftView.setOnClickListener(null);
    sendGiftView = null;
    comboView.setOnClickListener(null);
    comboView = null;
    redPackageView.setOnClickListener(null);
    redPackageView = null;
    diceView.setOnClickListener(null);
    diceView = null;
    fishView.setOnClickListener(null);
    fishView = null;
  }
}
