/*
 * Binds the single RecyclerView of ManageFPhotoActivity by resource id and nulls it on unbind. The
 * decor view is used as the root when none is given.
 */
package com.gallarex.heartapp.module.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class ManageFPhotoActivity_ViewBinding implements Unbinder {
  private ManageFPhotoActivity target;

  public ManageFPhotoActivity_ViewBinding(ManageFPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManageFPhotoActivity_ViewBinding(ManageFPhotoActivity target, View source) {
    this.target = target;

    target.rv_manage_list = Utils.findRequiredViewAsType(source, R.id.rv_manage_list, "field 'rv_manage_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManageFPhotoActivity target = this.target;
    // A repeated unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_manage_list = null;
  }
}
