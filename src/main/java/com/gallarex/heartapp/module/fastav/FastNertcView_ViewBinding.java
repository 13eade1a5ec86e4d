/*
 * Binds FastNertcView's views by id from a source view and routes taps on the small pane container
 * to target.click through a debouncing listener. unbind sets each bound field to null and removes
 * that listener. Calling unbind a second time throws IllegalStateException.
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

public class FastNertcView_ViewBinding implements Unbinder {
  private FastNertcView target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View smallSizePreviewFrameLayoutClick;

  public FastNertcView_ViewBinding(FastNertcView target) {
    // Uses the view itself as the root for the id lookups.
    this(target, target);
  }

  public FastNertcView_ViewBinding(final FastNertcView target, View source) {
    this.target = target;

    target.largeSizePreviewLayout = Utils.findRequiredViewAsType(source, R.id.large_size_preview, "field 'largeSizePreviewLayout'", LinearLayout.class);
    target.smallSizePreviewLayout = Utils.findRequiredViewAsType(source, R.id.small_size_preview, "field 'smallSizePreviewLayout'", LinearLayout.class);

    // findRequiredView throws if the id is absent, naming the field and method in its message.
    View view = Utils.findRequiredView(source, R.id.small_size_preview_layout, "field 'smallSizePreviewFrameLayout' and method 'click'");
    target.smallSizePreviewFrameLayout = Utils.castView(view, R.id.small_size_preview_layout, "field 'smallSizePreviewFrameLayout'", FrameLayout.class);
    smallSizePreviewFrameLayoutClick = view;
    // Debouncing drops repeated taps that arrive before the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });

    target.smallSizePreviewCoverImg = Utils.findRequiredViewAsType(source, R.id.smallSizePreviewCoverImg, "field 'smallSizePreviewCoverImg'", ImageView.class);

    target.tvTips = Utils.findRequiredViewAsType(source, R.id.notificationLayout, "field 'tvTips'", TextView.class);
    target.touchLayout = Utils.findRequiredView(source, R.id.touch_zone, "field 'touchLayout'");
    target.ivLargeCover = Utils.findRequiredViewAsType(source, R.id.iv_large_cover, "field 'ivLargeCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    FastNertcView target = this.target;
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.largeSizePreviewLayout = null;
    target.smallSizePreviewLayout = null;
    target.smallSizePreviewFrameLayout = null;
    target.smallSizePreviewCoverImg = null;
    target.tvTips = null;
    target.touchLayout = null;
    target.ivLargeCover = null;

    smallSizePreviewFrameLayoutClick.setOnClickListener(null);
    smallSizePreviewFrameLayoutClick = null;
  }
}
