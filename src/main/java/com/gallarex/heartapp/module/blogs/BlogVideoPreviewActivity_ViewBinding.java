/*
 * Links BlogVideoPreviewActivity to its layout. It finds the video view, play button and back
 * button, stores the first two in the activity's fields, and sends clicks on all three to the
 * activity's click method through debouncing listeners. The three views are kept so that unbind
 * can remove their listeners. unbind works once; a second call throws IllegalStateException.
 */
package com.gallarex.heartapp.module.blogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;
import com.ksyun.media.player.KSYTextureView;

public class BlogVideoPreviewActivity_ViewBinding implements Unbinder {
  private BlogVideoPreviewActivity target;

  private View videoViewRef;
  private View ivPlayRef;
  private View ivBackRef;

  public BlogVideoPreviewActivity_ViewBinding(BlogVideoPreviewActivity target) {
    // With no source given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BlogVideoPreviewActivity_ViewBinding(final BlogVideoPreviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.videoView, "field 'textureView' and method 'click'");
    target.textureView = Utils.castView(view, R.id.videoView, "field 'textureView'", KSYTextureView.class);
    videoViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'click'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    ivPlayRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The back button binds only a click, so no field receives it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BlogVideoPreviewActivity target = this.target;
    // target doubles as the bound flag: it is nulled first, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textureView = null;
    target.iv_play = null;

    // Removing the listeners stops the views from calling into the activity after unbind.
    videoViewRef.setOnClickListener(null);
    videoViewRef = null;
    ivPlayRef.setOnClickListener(null);
    ivPlayRef = null;
    ivBackRef.setOnClickListener(null);
    ivBackRef = null;
  }
}
