/*
 * Binds ChargeCoinActivity's annotated fields to views found by id under a root view, and routes
 * taps on its clickable views to the activity's click or onClick methods. Every view given a
 * listener is also kept in a field so that unbind can remove the listener later. unbind nulls the
 * activity's view fields and clears all of these listeners, and it can run only once per binding.
 */
package com.gallarex.publicmodule.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.publicmodule.R;

public class ChargeCoinActivity_ViewBinding implements Unbinder {
  /**
   * A null target marks the binding as already cleared.
   */
  private ChargeCoinActivity target;

  /**
   * Each of these holds a view that received a click listener, so unbind can detach it.
   */
  private View viewAccountDetail;

  private View viewSource;

  private View viewVip;

  private View viewCouponDesc;

  private View viewToVip;

  private View viewBack;

  public ChargeCoinActivity_ViewBinding(ChargeCoinActivity target) {
    // Using the window's decor view as the root means every id in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeCoinActivity_ViewBinding(final ChargeCoinActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
    // description string names the field in that error.
    target.tvRestMoney = Utils.findRequiredViewAsType(source, R.id.tv_rest_money, "field 'tvRestMoney'", TextView.class);
    target.rcyclvProduct = Utils.findRequiredViewAsType(source, R.id.rcyclv_product, "field 'rcyclvProduct'", RecyclerView.class);
    View view;
    // Views that are both fields and click targets are looked up once, cast for the field, then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_account_detail, "field 'tv_account_detail' and method 'click'");
    target.tv_account_detail = Utils.castView(view, R.id.tv_account_detail, "field 'tv_account_detail'", TextView.class);
    viewAccountDetail = view;
    // Butter Knife's debouncing listener drops a tap that comes in right after another one, so a
    // quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_vip, "field 'ivVip' and method 'click'");
    target.ivVip = Utils.castView(view, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    viewVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_vip, "field 'tvToVip' and method 'click'");
    target.tvToVip = Utils.castView(view, R.id.tv_to_vip, "field 'tvToVip'", TextView.class);
    viewToVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon_desc, "field 'tvCouponDesc' and method 'click'");
    target.tvCouponDesc = Utils.castView(view, R.id.tv_coupon_desc, "field 'tvCouponDesc'", TextView.class);
    viewCouponDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // This ad view is bound without a listener here; loadDataSuccess sets its click handler.
    target.iv_charge_action = Utils.findRequiredViewAsType(source, R.id.iv_charge_action, "field 'iv_charge_action'", ImageView.class);
    // tv_back has no field in the activity, only the click route.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'click'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The empty @OnClick in the activity names no ids, so its listener is attached to the root
    // view itself.
    view = source;
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChargeCoinActivity target = this.target;
    // A second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views after unbinding.
    target.tvRestMoney = null;
    target.rcyclvProduct = null;
    target.tv_account_detail = null;
    target.ivHead = null;
    target.ivVip = null;
    target.tvToVip = null;
    target.tvCouponDesc = null;
    target.iv_charge_action = null;

    // Each listener is removed before its view reference is dropped, so no view keeps routing taps
    // to the activity.
    viewAccountDetail.setOnClickListener(null);
    viewAccountDetail = null;
    viewVip.setOnClickListener(null);
    viewVip = null;
    viewToVip.setOnClickListener(null);
    viewToVip = null;
    viewCouponDesc.setOnClickListener(null);
    viewCouponDesc = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
