/*
 * Attaches AddFulLangugeActivity's edit text, counter and title fields to its layout. It also
 * forwards debounced clicks on the submit and back views to the activity's onClick. The
 * one-argument constructor searches the window's decor view, and each required lookup fails with
 * an error naming the missing field or method. unbind clears the fields, detaches both listeners
 * and throws if called a second time.
 */
package com.netease.nim.uikit.rabbit.common_words;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class AddFulLangugeActivity_ViewBinding implements Unbinder {
  private AddFulLangugeActivity target;

  private View viewRightTitleTv;

  private View viewBackIv;

  public AddFulLangugeActivity_ViewBinding(AddFulLangugeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFulLangugeActivity_ViewBinding(final AddFulLangugeActivity target, View source) {
    this.target = target;

    View view;
    target.editTextDescription = Utils.findRequiredViewAsType(source, R.id.editText_description, "field 'editTextDescription'", EditText.class);
    target.start_text = Utils.findRequiredViewAsType(source, R.id.start_text, "field 'start_text'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The submit and back views are used only for clicks, so they are kept solely to detach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.right_title_tv, "method 'onClick'");
    viewRightTitleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddFulLangugeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextDescription = null;
    target.start_text = null;
    target.title_tv = null;

    viewRightTitleTv.setOnClickListener(null);
    viewRightTitleTv = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
