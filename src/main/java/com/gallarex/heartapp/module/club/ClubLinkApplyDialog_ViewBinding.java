/*
 * Looks up the required RecyclerView rv_list under source and stores it in the dialog; unbind
 * nulls it and throws if the binding was already cleared.
 */
package com.gallarex.heartapp.module.club;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class ClubLinkApplyDialog_ViewBinding implements Unbinder {
  private ClubLinkApplyDialog target;

  @UiThread
  public ClubLinkApplyDialog_ViewBinding(ClubLinkApplyDialog target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubLinkApplyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind fail the check above.
    this.target = null;

    target.rv_list = null;
  }
}
