/*
 * Looks up GiftPageItemView's pager and indicator by id under a source view, assigns them to its
 * fields, and clears them again on unbind.
 */
package com.gallarex.heartapp.dialog.gift;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;
import com.vpindicator.CirclePageIndicator;

public class GiftPageItemView_ViewBinding implements Unbinder {
  private GiftPageItemView target;

  public GiftPageItemView_ViewBinding(GiftPageItemView target) {
    // Uses the target view itself as the root to search.
    this(target, target);
  }

  public GiftPageItemView_ViewBinding(GiftPageItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type.
    target.pager_item = Utils.findRequiredViewAsType(source, R.id.pager_item, "field 'pager_item'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    GiftPageItemView target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager_item = null;
    target.indicator = null;
  }
}
