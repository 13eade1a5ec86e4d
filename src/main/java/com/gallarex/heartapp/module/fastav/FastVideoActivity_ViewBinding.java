/*
 * Binds FastVideoActivity's views by id, starting from the window's decor view by default. It
 * routes taps on both the end-call button and the root view to the same click(View) method, which
 * receives the tapped view. unbind sets the fields to null, removes both listeners and throws
 * IllegalStateException if called again.
 */
package com.gallarex.heartapp.module.fastav;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class FastVideoActivity_ViewBinding implements Unbinder {
  private FastVideoActivity target;

  /**
   * Kept so unbind can remove the click listeners it set.
   */
  private View vRootView;
  private View btnEndcallView;

  public FastVideoActivity_ViewBinding(FastVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FastVideoActivity_ViewBinding(final FastVideoActivity target, View source) {
    this.target = target;

    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.video_render = Utils.findRequiredViewAsType(source, R.id.video_render, "field 'video_render'", FastVideoView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.video_content_ll = Utils.findRequiredViewAsType(source, R.id.video_content_ll, "field 'video_content_ll'", LinearLayout.class);
    View view;
    // Both views share one handler, so click(View) must tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.btn_endcall, "method 'click'");
    btnEndcallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_root, "method 'click'");
    vRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FastVideoActivity target = this.target;
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_content = null;
    target.video_render = null;
    target.iv_cover = null;
    target.video_content_ll = null;

    btnEndcallView.setOnClickListener(null);
    btnEndcallView = null;
    vRootView.setOnClickListener(null);
    vRootView = null;
  }
}
