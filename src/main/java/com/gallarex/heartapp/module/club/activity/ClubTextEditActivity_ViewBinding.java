/*
 * Finds et_content in ClubTextEditActivity's layout and stores it in the activity's field; the
 * single-argument constructor searches the window's decor view. unbind sets the field back to null
 * and throws IllegalStateException if it has already run once.
 */
package com.gallarex.heartapp.module.club.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class ClubTextEditActivity_ViewBinding implements Unbinder {
  private ClubTextEditActivity target;

  @UiThread
  public ClubTextEditActivity_ViewBinding(ClubTextEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubTextEditActivity_ViewBinding(ClubTextEditActivity target, View source) {
    this.target = target;

    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubTextEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
  }
}
