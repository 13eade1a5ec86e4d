package com.gallarex.heartapp.module.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

/**
 * Binds VideoChatItemView's mute button. The item sets the button's click handling itself.
 */
public class VideoChatItemView_ViewBinding implements Unbinder {
  private VideoChatItemView target;

  public VideoChatItemView_ViewBinding(VideoChatItemView target) {
    this(target, target);
  }

  public VideoChatItemView_ViewBinding(VideoChatItemView target, View source) {
    this.target = target;

    target.iv_mute = Utils.findRequiredView(source, R.id.iv_mute, "field 'iv_mute'");
  }

  @Override
  public void unbind() {
    VideoChatItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_mute = null;
  }
}
