/*
 * Binds FastVideoControlView's fields to views in its layout and routes clicks on eight buttons to
 * its click method. The constructor looks up each view by id and throws if one is missing or has
 * the wrong type. unbind clears those fields and listeners, and it can run only once. The button
 * views are kept in private fields only so that unbind can remove their listeners.
 */
package com.gallarex.heartapp.module.fastav;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;
import com.netease.nim.uikit.rabbit.GlobalAnimView;

public class FastVideoControlView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private FastVideoControlView target;

  /**
   * Click-bound views kept for unbind. btn_switch_camera, btn_msg, btn_send and btn_gift have no
   * field on the target, so these fields are the only references to them.
   */
  private View comboView;
  private View muteView;
  private View speakerView;
  private View closeCameraView;
  private View switchCameraView;
  private View msgView;
  private View sendView;
  private View giftView;

  /**
   * Uses the view itself as the root for the lookups, so the custom view binds its own children.
   */
  public FastVideoControlView_ViewBinding(FastVideoControlView target) {
    this(target, target);
  }

  public FastVideoControlView_ViewBinding(final FastVideoControlView target, View source) {
    this.target = target;

    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.avchat_video_time, "field 'chronometer'", Chronometer.class);
    target.functionBar = Utils.findRequiredView(source, R.id.functionBar, "field 'functionBar'");
    target.inputBar = Utils.findRequiredView(source, R.id.inputBar, "field 'inputBar'");
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'recyclerView'", RecyclerView.class);
    target.globalAnimView = Utils.findRequiredViewAsType(source, R.id.v_glob_anim, "field 'globalAnimView'", GlobalAnimView.class);
    View view;
    // One local variable is reused for each clickable view. Each view is stored on the target
    // where a field exists, kept here, and given a debouncing listener that forwards to click.
    view = Utils.findRequiredView(source, R.id.btn_combo, "field 'btn_combo' and method 'click'");
    target.btn_combo = view;
    comboView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself; this comes
    // before the fast-click check inside click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.giftIv = Utils.findRequiredViewAsType(source, R.id.iv_gift_select, "field 'giftIv'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'btn_mute' and method 'click'");
    // castView checks that the found view is an ImageView and names the field in the error if it
    // is not.
    target.btn_mute = Utils.castView(view, R.id.btn_mute, "field 'btn_mute'", ImageView.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btn_speaker' and method 'click'");
    target.btn_speaker = Utils.castView(view, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
    speakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_camera, "field 'btn_close_camera' and method 'click'");
    target.btn_close_camera = Utils.castView(view, R.id.btn_close_camera, "field 'btn_close_camera'", ImageView.class);
    closeCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Bound only for its click; the target has no field for this view.
    view = Utils.findRequiredView(source, R.id.btn_switch_camera, "method 'click'");
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_msg, "method 'click'");
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'click'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gift, "method 'click'");
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FastVideoControlView target = this.target;
    // A second unbind fails at once instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the target's own null checks in release and onActivityResume treat
    // these views as gone.
    target.tv_nickname = null;
    target.chronometer = null;
    target.functionBar = null;
    target.inputBar = null;
    target.et_input = null;
    target.recyclerView = null;
    target.globalAnimView = null;
    target.btn_combo = null;
    target.giftIv = null;
    target.timeTv = null;
    target.btn_mute = null;
    target.btn_speaker = null;
    target.btn_close_camera = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which keep a
    // reference to the target.
    comboView.setOnClickListener(null);
    comboView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    speakerView.setOnClickListener(null);
    speakerView = null;
    closeCameraView.setOnClickListener(null);
    closeCameraView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    giftView.setOnClickListener(null);
    giftView = null;
  }
}
