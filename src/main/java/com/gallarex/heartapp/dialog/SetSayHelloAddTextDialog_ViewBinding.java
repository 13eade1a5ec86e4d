/*
 * Binds the text field and counter label of SetSayHelloAddTextDialog and routes the save button to
 * its click method through Butter Knife's debouncing listener. The save view is kept so unbind can
 * detach its listener before dropping all references.
 */
package com.gallarex.heartapp.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class SetSayHelloAddTextDialog_ViewBinding implements Unbinder {
  private SetSayHelloAddTextDialog target;

  private View btn_save;

  public SetSayHelloAddTextDialog_ViewBinding(final SetSayHelloAddTextDialog target,
      View source) {
    this.target = target;

    View view;
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.startText = Utils.findRequiredViewAsType(source, R.id.start_text, "field 'startText'", TextView.class);
    // Required lookup: a layout without btn_save makes construction throw, and the message names
    // the click method.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'click'");
    btn_save = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SetSayHelloAddTextDialog target = this.target;
    // A second unbind throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editContent = null;
    target.startText = null;

    btn_save.setOnClickListener(null);
    btn_save = null;
  }
}
