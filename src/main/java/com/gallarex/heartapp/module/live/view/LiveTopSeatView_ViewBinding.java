/*
 * Binds LiveTopSeatView's fields and click handler to its layout. The constructor looks up each id
 * under source, casts the view to the field's type and assigns it. It also gives the option button
 * and the seat container click listeners that both call target.onClick. unbind undoes all of this
 * once, clearing the fields and detaching the listeners.
 */
package com.gallarex.heartapp.module.live.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;
import com.gallarex.heartapp.agroom.view.DiceAnimView;
import com.gallarex.heartapp.module.audio.WaveView;

public class LiveTopSeatView_ViewBinding implements Unbinder {
  private LiveTopSeatView target;

  private View view7f0907f1;

  private View view7f0905c4;

  public LiveTopSeatView_ViewBinding(LiveTopSeatView target) {
    // The target view itself is used as the root for every lookup.
    this(target, target);
  }

  public LiveTopSeatView_ViewBinding(final LiveTopSeatView target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws, and the quoted field description appears in
    // the error message.
    target.ivSeat = Utils.findRequiredViewAsType(source, R.id.iv_seat, "field 'ivSeat'", ImageView.class);
    target.diceView = Utils.findRequiredViewAsType(source, R.id.iv_seat_dice, "field 'diceView'", DiceAnimView.class);
    target.seatBg = Utils.findRequiredViewAsType(source, R.id.iv_seat_cover, "field 'seatBg'", ImageView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave, "field 'waveView'", WaveView.class);
    target.tvSeat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tvSeat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_seat_option, "field 'tvSeatOption' and method 'onClick'");
    target.tvSeatOption = Utils.castView(view, R.id.tv_seat_option, "field 'tvSeatOption'", TextView.class);
    // Kept so unbind can later detach this listener.
    view7f0907f1 = view;
    // A debouncing listener adds ButterKnife's own repeat-click guard on top of the DoubleUtils
    // check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_seat, "field 'rlSeat' and method 'onClick'");
    target.rlSeat = Utils.castView(view, R.id.rl_seat, "field 'rlSeat'", RelativeLayout.class);
    view7f0905c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.ivLinkState = Utils.findRequiredViewAsType(source, R.id.iv_link_state, "field 'ivLinkState'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveTopSeatView target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSeat = null;
    target.diceView = null;
    target.seatBg = null;
    target.waveView = null;
    target.tvSeat = null;
    target.tvSeatOption = null;
    target.rlSeat = null;
    target.tvNick = null;
    target.ivLinkState = null;

    // Detaching the listeners drops their hidden references to the target view.
    view7f0907f1.setOnClickListener(null);
    view7f0907f1 = null;
    view7f0905c4.setOnClickListener(null);
    view7f0905c4 = null;
  }
}
