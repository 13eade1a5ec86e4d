/*
 * ButterKnife binding for PostImgDynamicActivity. The constructor looks up each required view by
 * id, casts it into the activity's fields, and attaches debouncing click listeners that forward to
 * the activity's onClick. unbind reverses this by nulling the fields and removing the listeners,
 * and can run only once.
 */
package com.gallarex.heartapp.module.dynamic;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class PostImgDynamicActivity_ViewBinding implements Unbinder {
  private PostImgDynamicActivity target;

  private View tvCancelView;

  private View tvSendView;

  private View imageRlLoadingView;

  /**
   * These view references exist only so unbind can remove their listeners.
   */
  private View rlRootView;

  public PostImgDynamicActivity_ViewBinding(PostImgDynamicActivity target) {
    // Uses the window's decor view as the root for id lookups, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PostImgDynamicActivity_ViewBinding(final PostImgDynamicActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if a view is missing, naming the field in the message.
    target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, in addition to the activity's own check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_rl_loading, "field 'image_rl_loading' and method 'onClick'");
    target.image_rl_loading = Utils.castView(view, R.id.image_rl_loading, "field 'image_rl_loading'", RelativeLayout.class);
    imageRlLoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlRoot is bound for clicks only and has no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.rlRoot, "method 'onClick'");
    rlRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PostImgDynamicActivity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_pic = null;
    target.et_content = null;
    target.tv_cancel = null;
    target.tv_send = null;
    target.image_rl_loading = null;

    // Removing the listeners stops these views from reaching the activity through them.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    imageRlLoadingView.setOnClickListener(null);
    imageRlLoadingView = null;
    rlRootView.setOnClickListener(null);
    rlRootView = null;
  }
}
