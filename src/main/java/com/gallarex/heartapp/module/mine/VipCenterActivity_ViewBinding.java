/*
 * Links VipCenterActivity to its layout: the constructor assigns the two RecyclerViews, the header
 * image and text views, the price labels and the info_ll container, and sends buy_ll taps to
 * onViewClicked. unbind nulls all those fields and removes the buy_ll listener, and a second
 * unbind throws IllegalStateException. The one-argument form searches the window's decor view, so
 * the content view must already be in place.
 */
package com.gallarex.heartapp.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class VipCenterActivity_ViewBinding implements Unbinder {
  private VipCenterActivity target;

  private View buyLlView;

  @UiThread
  public VipCenterActivity_ViewBinding(VipCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipCenterActivity_ViewBinding(final VipCenterActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, naming the field in the
    // message; initView and initData use these fields without null checks.
    target.price_rv = Utils.findRequiredViewAsType(source, R.id.price_rv, "field 'price_rv'", RecyclerView.class);
    target.action_rv = Utils.findRequiredViewAsType(source, R.id.action_rv, "field 'action_rv'", RecyclerView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.nick_name_tv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nick_name_tv'", TextView.class);
    target.ic_vip = Utils.findRequiredViewAsType(source, R.id.ic_vip, "field 'ic_vip'", ImageView.class);
    target.tip_tv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tip_tv'", TextView.class);
    target.buy_tv = Utils.findRequiredViewAsType(source, R.id.buy_tv, "field 'buy_tv'", TextView.class);
    target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
    target.days_tv = Utils.findRequiredViewAsType(source, R.id.days_tv, "field 'days_tv'", TextView.class);
    target.info_ll = Utils.findRequiredViewAsType(source, R.id.info_ll, "field 'info_ll'", RelativeLayout.class);
    View view;
    // buy_ll has no field in the activity, so its view is kept here only so that unbind can detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.buy_ll, "method 'onViewClicked'");
    buyLlView = view;
    // Debouncing means a quick double tap on buy_ll opens the browser once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.price_rv = null;
    target.action_rv = null;
    target.iv_head = null;
    target.nick_name_tv = null;
    target.ic_vip = null;
    target.tip_tv = null;
    target.buy_tv = null;
    target.price_tv = null;
    target.days_tv = null;
    target.info_ll = null;

    buyLlView.setOnClickListener(null);
    buyLlView = null;
  }
}
