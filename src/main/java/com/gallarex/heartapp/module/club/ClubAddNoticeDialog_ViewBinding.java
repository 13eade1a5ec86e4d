/*
 * Connects the notice dialog's layout to its fields and its click handler. The constructor looks
 * up the three input views and the four buttons in the given root view, and routes every button to
 * target.click through a debouncing listener. unbind reverses this: it nulls the target's view
 * fields and detaches every listener. It can run only once, because a second call throws.
 */
package com.gallarex.heartapp.module.club;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class ClubAddNoticeDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value as its marker that the
   * bindings are already cleared.
   */
  private ClubAddNoticeDialog target;

  private View btnAddView;
  private View btnPreviewView;
  private View btnSaveView;
  private View ivCloseView;

  public ClubAddNoticeDialog_ViewBinding(ClubAddNoticeDialog target, View source) {
    this.target = target;

    // Required lookups: a missing id or a wrong view type in the layout fails here instead of
    // later in click or init.
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'click'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_preview, "method 'click'");
    btnPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'click'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'click'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClubAddNoticeDialog target = this.target;
    // A second unbind fails at once instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_title = null;
    target.et_desc = null;
    target.iv_pic = null;

    // Clearing each listener drops the view's reference back to this binding and through it to the
    // dialog.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnPreviewView.setOnClickListener(null);
    btnPreviewView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
