/*
 * Fills FastVideoView's annotated fields from the source view by id, failing fast if any required
 * view is missing or of the wrong type. It routes clicks on the small window to target.click, and
 * unbind nulls every field again and removes that listener.
 */
package com.gallarex.heartapp.module.fastav;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class FastVideoView_ViewBinding implements Unbinder {
  private FastVideoView target;

  private View smallSizePreviewFrameView;

  public FastVideoView_ViewBinding(FastVideoView target) {
    // Uses the target itself as the view searched for the ids.
    this(target, target);
  }

  public FastVideoView_ViewBinding(final FastVideoView target, View source) {
    this.target = target;

    target.largeSizePreviewLayout = Utils.findRequiredViewAsType(source, R.id.large_size_preview, "field 'largeSizePreviewLayout'", LinearLayout.class);
    target.smallSizePreviewLayout = Utils.findRequiredViewAsType(source, R.id.small_size_preview, "field 'smallSizePreviewLayout'", LinearLayout.class);
    // Kept in a field so unbind can remove the click listener set below.
    smallSizePreviewFrameView = Utils.findRequiredView(source, R.id.small_size_preview_layout, "field 'smallSizePreviewFrameLayout' and method 'click'");
    target.smallSizePreviewFrameLayout = Utils.castView(smallSizePreviewFrameView, R.id.small_size_preview_layout, "field 'smallSizePreviewFrameLayout'", FrameLayout.class);
    // ButterKnife's debouncing listener ignores a further click until the current one has been
    // handled.
    smallSizePreviewFrameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.smallSizePreviewCoverImg = Utils.findRequiredViewAsType(source, R.id.smallSizePreviewCoverImg, "field 'smallSizePreviewCoverImg'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.notificationLayout, "field 'tvTips'", TextView.class);
    target.touchLayout = Utils.findRequiredView(source, R.id.touch_zone, "field 'touchLayout'");
    target.ivLargeCover = Utils.findRequiredViewAsType(source, R.id.iv_large_cover, "field 'ivLargeCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    FastVideoView target = this.target;
    // unbind may run once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.largeSizePreviewLayout = null;
    target.smallSizePreviewLayout = null;
    target.smallSizePreviewFrameLayout = null;
    target.smallSizePreviewCoverImg = null;
    target.tvTips = null;
    target.touchLayout = null;
    target.ivLargeCover = null;

    // Removing the listener stops clicks from reaching a view whose fields are now null.
    smallSizePreviewFrameView.setOnClickListener(null);
    smallSizePreviewFrameView = null;
  }
}
