/*
 * Connects VideoChatFragment's annotated fields to views inside the given root and routes clicks
 * on the mute button and both tab headers to target.onClick. Each lookup is required, so a missing
 * id or wrong type fails during construction. The clickable views are kept so unbind can detach
 * their listeners and clear the target's fields.
 */
package com.gallarex.heartapp.module.video;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class VideoChatFragment_ViewBinding implements Unbinder {
  private VideoChatFragment target;

  /**
   * brisk_ll and nearly_ll have no field on the target; they are held only so unbind can remove
   * their listeners.
   */
  private View briskLlView;

  private View nearlyLlView;

  private View ivMuteView;

  public VideoChatFragment_ViewBinding(VideoChatFragment target, View source) {
    this.target = target;

    View view;
    target.brisk_tv = Utils.findRequiredViewAsType(source, R.id.brisk_tv, "field 'brisk_tv'", TextView.class);
    target.brisk_view = Utils.findRequiredView(source, R.id.brisk_view, "field 'brisk_view'");
    target.nearly_tv = Utils.findRequiredViewAsType(source, R.id.nearly_tv, "field 'nearly_tv'", TextView.class);
    target.nearly_view = Utils.findRequiredView(source, R.id.nearly_view, "field 'nearly_view'");
    target.content_rl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'content_rl'", RelativeLayout.class);
    // The same view is stored both in the target's field and here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'iv_mute' and method 'onClick'");
    target.iv_mute = view;
    ivMuteView = view;
    // DebouncingOnClickListener filters rapid repeated clicks so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.brisk_ll, "method 'onClick'");
    briskLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nearly_ll, "method 'onClick'");
    nearlyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoChatFragment target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brisk_tv = null;
    target.brisk_view = null;
    target.nearly_tv = null;
    target.nearly_view = null;
    target.content_rl = null;
    target.iv_mute = null;
    target.viewPager = null;

    // Removing the listeners stops the views from holding references back to the fragment.
    ivMuteView.setOnClickListener(null);
    ivMuteView = null;
    briskLlView.setOnClickListener(null);
    briskLlView = null;
    nearlyLlView.setOnClickListener(null);
    nearlyLlView = null;
  }
}
