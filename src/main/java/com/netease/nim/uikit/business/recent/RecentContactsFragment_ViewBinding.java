/*
 * Wires the recent contacts fragment to its layout. The constructor looks up each required view in
 * the source view, stores it in the fragment's fields, and sends clicks on the open-notify and
 * close-notify views to the fragment's onClick. unbind undoes this and may be called only once per
 * binding.
 */
package com.netease.nim.uikit.business.recent;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class RecentContactsFragment_ViewBinding implements Unbinder {
  private RecentContactsFragment target;

  /**
   * Kept so unbind can detach the click listener, and the same holds for closeNotifyView.
   */
  private View openNotifyView;

  private View closeNotifyView;

  public RecentContactsFragment_ViewBinding(final RecentContactsFragment target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field or method when an id is
    // missing from the source view.
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyBg = Utils.findRequiredView(source, R.id.emptyBg, "field 'emptyBg'");
    target.emptyHint = Utils.findRequiredViewAsType(source, R.id.message_list_empty_hint, "field 'emptyHint'", TextView.class);
    target.notify_title_tv = Utils.findRequiredViewAsType(source, R.id.notify_title_tv, "field 'notify_title_tv'", TextView.class);
    target.notify_tip_tv = Utils.findRequiredViewAsType(source, R.id.notify_tip_tv, "field 'notify_tip_tv'", TextView.class);
    target.notify_ll = Utils.findRequiredView(source, R.id.notify_ll, "field 'notify_ll'");
    view = Utils.findRequiredView(source, R.id.open_notify_tv, "method 'onClick'");
    openNotifyView = view;
    // The debouncing listener drops clicks that arrive before an earlier click has finished being
    // handled, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_notify_iv, "method 'onClick'");
    closeNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RecentContactsFragment target = this.target;
    // A second call throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the fragment release its view references once the views are gone.
    target.recyclerView = null;
    target.emptyBg = null;
    target.emptyHint = null;
    target.notify_title_tv = null;
    target.notify_tip_tv = null;
    target.notify_ll = null;

    openNotifyView.setOnClickListener(null);
    openNotifyView = null;
    closeNotifyView.setOnClickListener(null);
    closeNotifyView = null;
  }
}
