/*
 * Fills FriendInfoView's ten view fields by id from a source view and clears them again on unbind.
 */
package com.gallarex.heartapp.module.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class FriendInfoView_ViewBinding implements Unbinder {
  private FriendInfoView target;

  /**
   * Uses the FriendInfoView itself as the view to search, which works because it is the root the
   * layout was inflated into.
   */
  public FriendInfoView_ViewBinding(FriendInfoView target) {
    this(target, target);
  }

  public FriendInfoView_ViewBinding(FriendInfoView target, View source) {
    this.target = target;

      // findRequiredView throws when an id is absent, and the AsType form also throws when the
      // view has another type; the quoted text names the field in that error.
      target.rv_photo = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rv_photo'", RecyclerView.class);
      target.photo_ll = Utils.findRequiredView(source, R.id.photo_ll, "field 'photo_ll'");
      target.sign_ll = Utils.findRequiredView(source, R.id.sign_ll, "field 'sign_ll'");
      target.sign_tv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'sign_tv'", TextView.class);
      target.info_rv = Utils.findRequiredViewAsType(source, R.id.info_rv, "field 'info_rv'", RecyclerView.class);
      target.interest_rv = Utils.findRequiredViewAsType(source, R.id.interest_rv, "field 'interest_rv'", RecyclerView.class);
      target.empty_interest_tv = Utils.findRequiredViewAsType(source, R.id.empty_interest_tv, "field 'empty_interest_tv'", TextView.class);
      target.want_rv = Utils.findRequiredViewAsType(source, R.id.want_rv, "field 'want_rv'", RecyclerView.class);
      target.empty_want_tv = Utils.findRequiredViewAsType(source, R.id.empty_want_tv, "field 'empty_want_tv'", TextView.class);
      target.photo_name_tv = Utils.findRequiredViewAsType(source, R.id.photo_name_tv, "field 'photo_name_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendInfoView target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so the binding holds no reference to the view afterwards.
    this.target = null;

      // Nulling the fields drops the view references while FriendInfoView itself stays alive.
      target.rv_photo = null;
      target.photo_ll = null;
      target.sign_ll = null;
      target.sign_tv = null;
      target.info_rv = null;
      target.interest_rv = null;
      target.empty_interest_tv = null;
      target.want_rv = null;
      target.empty_want_tv = null;
      target.photo_name_tv = null;

  }
}
