/*
 * Binds LiveTop4SeatView's seatViews list to the views v_seat1 to v_seat4 found under the source
 * view, in that order, and clears the list on unbind. Each lookup is required, so
 * findRequiredViewAsType throws if an id is missing. Utils.listFilteringNull then builds the list
 * from the found views, leaving out any nulls.
 */
package com.gallarex.heartapp.module.live.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class LiveTop4SeatView_ViewBinding implements Unbinder {
  private LiveTop4SeatView target;

  public LiveTop4SeatView_ViewBinding(LiveTop4SeatView target) {
    this(target, target);
  }

  public LiveTop4SeatView_ViewBinding(LiveTop4SeatView target, View source) {
    this.target = target;

    target.seatViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.v_seat1, "field 'seatViews'", LiveTopSeatView.class), Utils.findRequiredViewAsType(source, R.id.v_seat2, "field 'seatViews'", LiveTopSeatView.class), Utils.findRequiredViewAsType(source, R.id.v_seat3, "field 'seatViews'", LiveTopSeatView.class), Utils.findRequiredViewAsType(source, R.id.v_seat4, "field 'seatViews'", LiveTopSeatView.class));
  }

  @Override
  public void unbind() {
    LiveTop4SeatView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes a second unbind throw instead of touching the view
    // again.
    this.target = null;

    target.seatViews = null;
  }
}
