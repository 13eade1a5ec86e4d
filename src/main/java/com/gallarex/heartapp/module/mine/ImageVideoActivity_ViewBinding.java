/*
 * Binds the video player, the back and send controls and the loading overlay of ImageVideoActivity
 * to its fields by resource id, and clears them on unbind. Lookups use the given root, or the
 * window's decor view when the one-argument constructor is used. ButterKnife throws if a view is
 * absent or has another type.
 */
package com.gallarex.heartapp.module.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class ImageVideoActivity_ViewBinding implements Unbinder {
  private ImageVideoActivity target;

  public ImageVideoActivity_ViewBinding(ImageVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageVideoActivity_ViewBinding(ImageVideoActivity target, View source) {
    this.target = target;

    target.image_video_view = Utils.findRequiredViewAsType(source, R.id.image_video_view, "field 'image_video_view'", VideoView.class);
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", TextView.class);
    target.image_btn_send = Utils.findRequiredViewAsType(source, R.id.image_btn_send, "field 'image_btn_send'", TextView.class);
    target.image_rl_loading = Utils.findRequiredViewAsType(source, R.id.image_rl_loading, "field 'image_rl_loading'", RelativeLayout.class);
    target.image_tipsLoading = Utils.findRequiredViewAsType(source, R.id.image_tipsLoading, "field 'image_tipsLoading'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageVideoActivity target = this.target;
    // Only the first unbind succeeds; the target reference is dropped before the five fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_video_view = null;
    target.image_back = null;
    target.image_btn_send = null;
    target.image_rl_loading = null;
    target.image_tipsLoading = null;
  }
}
