/*
 * Connects GiftAnimTestActivity to its layout. The constructor finds the combo layout and the
 * count field by id, stores them in the activity's fields, then hooks each of the seven buttons to
 * the activity's onClick. Each button view is kept here so that unbind can detach its listener.
 * unbind works once, and a second call throws IllegalStateException.
 */
package com.gallarex.heartapp.dialog.gift;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;
import com.gallarex.publicmodule.anim.gift.GiftComboLayout;

public class GiftAnimTestActivity_ViewBinding implements Unbinder {
  private GiftAnimTestActivity target;

  private View btn1;

  private View btn30;

  private View btn188;

  private View btn520;

  private View btn1314;

  private View btn3344;

  private View btn9999;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public GiftAnimTestActivity_ViewBinding(GiftAnimTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GiftAnimTestActivity_ViewBinding(final GiftAnimTestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that failure message.
    target.vGift = Utils.findRequiredViewAsType(source, R.id.v_gift, "field 'vGift'", GiftComboLayout.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_1, "method 'onClick'");
    btn1 = view;
    // The debouncing listener drops clicks that follow one another too quickly before passing the
    // clicked view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_30, "method 'onClick'");
    btn30 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_188, "method 'onClick'");
    btn188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_520, "method 'onClick'");
    btn520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_1314, "method 'onClick'");
    btn1314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3344, "method 'onClick'");
    btn3344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_9999, "method 'onClick'");
    btn9999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a second unbind hits the
    // null check and throws.
    GiftAnimTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vGift = null;
    target.etNum = null;

    // Listeners are removed before the references are dropped, so the buttons no longer point back
    // into the activity.
    btn1.setOnClickListener(null);
    btn1 = null;
    btn30.setOnClickListener(null);
    btn30 = null;
    btn188.setOnClickListener(null);
    btn188 = null;
    btn520.setOnClickListener(null);
    btn520 = null;
    btn1314.setOnClickListener(null);
    btn1314 = null;
    btn3344.setOnClickListener(null);
    btn3344 = null;
    btn9999.setOnClickListener(null);
    btn9999 = null;
  }
}
