/*
 * Binds the activity's rv_manage_list field to the RecyclerView with that id, found under the
 * given view or, by default, the window's decor view; unbind clears the field again.
 */
package com.gallarex.heartapp.module.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class ManagePhotoActivity_ViewBinding implements Unbinder {
  private ManagePhotoActivity target;

  public ManagePhotoActivity_ViewBinding(ManagePhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManagePhotoActivity_ViewBinding(ManagePhotoActivity target, View source) {
    this.target = target;

    target.rv_manage_list = Utils.findRequiredViewAsType(source, R.id.rv_manage_list, "field 'rv_manage_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManagePhotoActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_manage_list = null;
  }
}
