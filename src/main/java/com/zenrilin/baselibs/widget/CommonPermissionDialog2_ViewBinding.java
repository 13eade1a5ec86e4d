/*
 * Links CommonPermissionDialog2's four view fields to the views in an inflated layout, and clears
 * those links again on unbind. Each lookup uses ButterKnife's findRequiredViewAsType. That call
 * fails if the id is missing or the view is not of the expected type.
 */
package com.zenrilin.baselibs.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrilin.baselibs.R;

public class CommonPermissionDialog2_ViewBinding implements Unbinder {
  private CommonPermissionDialog2 target;

  /**
   * Assigns straight into the package-private fields of the dialog, so those fields must stay
   * non-private.
   */
  public CommonPermissionDialog2_ViewBinding(CommonPermissionDialog2 target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", TextView.class);
    target.btn_tv = Utils.findRequiredViewAsType(source, R.id.btn_tv, "field 'btn_tv'", Button.class);
    target.cancel_tv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancel_tv'", Button.class);
  }

  @Override
  public void unbind() {
    CommonPermissionDialog2 target = this.target;
    // unbind works only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.content_tv = null;
    target.btn_tv = null;
    target.cancel_tv = null;
  }
}
