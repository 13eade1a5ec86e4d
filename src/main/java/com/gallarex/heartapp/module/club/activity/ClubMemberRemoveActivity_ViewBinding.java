/*
 * Connects ClubMemberRemoveActivity to its layout. It stores rv_list, tv_all and tv_tips in the
 * activity's fields and sends clicks on tv_all and tv_send to the activity's click method. Both
 * listeners are ButterKnife DebouncingOnClickListener instances, and the two clicked views are
 * kept here so that unbind can remove their listeners. unbind clears the three fields, detaches
 * both listeners and throws IllegalStateException on a second call.
 */
package com.gallarex.heartapp.module.club.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class ClubMemberRemoveActivity_ViewBinding implements Unbinder {
  private ClubMemberRemoveActivity target;

  /**
   * Kept only so unbind can detach the listener; tv_send has no field in the activity, so
   * tvSendView is its only reference here.
   */
  private View tvAllView;

  private View tvSendView;

  @UiThread
  public ClubMemberRemoveActivity_ViewBinding(ClubMemberRemoveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubMemberRemoveActivity_ViewBinding(final ClubMemberRemoveActivity target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // tv_all is both a field and a click source, so it is found once, then cast to TextView and
    // given its listener.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'click'");
    target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'click'");
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubMemberRemoveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_all = null;
    target.tv_tips = null;

    // Removing the listeners means a later tap on either view no longer reaches the unbound
    // activity's click method.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
