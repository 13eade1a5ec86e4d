/*
 * Binds LiveRankDialog's title text, tab bar and view pager from the inflated layout, and releases
 * all three on unbind. The constructor fills every field before the dialog's init runs, which uses
 * them.
 */
package com.gallarex.heartapp.module.live.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.gallarex.heartapp.R;

public class LiveRankDialog_ViewBinding implements Unbinder {
  private LiveRankDialog target;

  @UiThread
  public LiveRankDialog_ViewBinding(LiveRankDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // mismatched layout fails at once.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vp_list = Utils.findRequiredViewAsType(source, R.id.vp_list, "field 'vp_list'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRankDialog target = this.target;
    // Unbinding twice throws; the target is cleared first so the binding drops its reference to
    // the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tabLayout = null;
    target.vp_list = null;
  }
}
