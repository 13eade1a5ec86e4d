/*
 * Connects LookMeActivity's recyclerView field to the recycler_view view in a layout and clears it
 * again on unbind. The one-argument constructor searches the activity's window decor view. unbind
 * may run only once, because a second call finds target null and throws IllegalStateException.
 */
package com.netease.nim.uikit.rabbit.common_words;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class LookMeActivity_ViewBinding implements Unbinder {
  private LookMeActivity target;

  @UiThread
  public LookMeActivity_ViewBinding(LookMeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookMeActivity_ViewBinding(LookMeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookMeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
