/*
 * Wires a ClubInputPanel to its child views. The constructor finds each required view under a
 * source view, casts it and stores it in the panel's fields. It also gives seven clickable views a
 * debouncing listener that forwards to the panel's click method. Those clickable views are kept in
 * this object's own fields so that unbind can later remove their listeners. unbind clears the
 * panel's fields and the listeners and may run only once; a second call throws.
 */
package com.gallarex.heartapp.module.club;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class ClubInputPanel_ViewBinding implements Unbinder {
  /**
   * Panel being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ClubInputPanel target;

  /**
   * Each of these private fields holds one clicked view only so that unbind can detach its
   * listener.
   */
  private View view2131296543;

  private View view2131296792;

  private View view2131297035;

  private View view2131297042;

  private View view2131297074;

  private View view2131296556;

  private View view2131297046;

  @UiThread
  public ClubInputPanel_ViewBinding(ClubInputPanel target) {
    this(target, target);
  }

  @UiThread
  public ClubInputPanel_ViewBinding(final ClubInputPanel target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the quoted field when the id is missing
    // under source, so a layout that drops one of these ids breaks construction rather than
    // leaving a null field.
    target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_bottom_option, "field 'llOption'", LinearLayout.class);
    target.llInputView = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInputView'", LinearLayout.class);
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'messageEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'sendMessageButtonInInputBar' and method 'click'");
    target.sendMessageButtonInInputBar = view;
    view2131296543 = view;
    // Debouncing suppresses rapid repeated taps; every listener in this constructor passes the
    // tapped view to target.click, so one method serves all seven views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_barrage_switch, "field 'barrageSwitch' and method 'click'");
    target.barrageSwitch = Utils.castView(view, R.id.iv_barrage_switch, "field 'barrageSwitch'", ImageView.class);
    view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gift, "field 'iv_gift' and method 'click'");
    target.iv_gift = Utils.castView(view, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
    view2131297035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dice, "field 'iv_dice' and method 'click'");
    target.iv_dice = Utils.castView(view, R.id.iv_dice, "field 'iv_dice'", ImageView.class);
    view2131297042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_redpacket, "field 'iv_redpacket' and method 'click'");
    target.iv_redpacket = Utils.castView(view, R.id.iv_redpacket, "field 'iv_redpacket'", ImageView.class);
    view2131297074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_game, "field 'iv_fish_game' and method 'click'");
    target.iv_fish_game = Utils.castView(view, R.id.iv_fish_game, "field 'iv_fish_game'", ImageView.class);
    view2131296556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The edit-hint view has a click handler but no panel field, so it is stored only here and is
    // absent from the field clearing in unbind.
    view = Utils.findRequiredView(source, R.id.iv_edit_hint, "method 'click'");
    view2131297046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubInputPanel target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of calling
    // setOnClickListener on views already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOption = null;
    target.llInputView = null;
    target.messageEditText = null;
    target.sendMessageButtonInInputBar = null;
    target.barrageSwitch = null;
    target.iv_gift = null;
    target.iv_dice = null;
    target.iv_redpacket = null;
    target.iv_fish_game = null;

    // Removing the listeners means the views no longer hold anonymous listeners that reference the
    // panel after unbinding.
    view2131296543.setOnClickListener(null);
    view2131296543 = null;
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
    view2131297035.setOnClickListener(null);
    view2131297035 = null;
    view2131297042.setOnClickListener(null);
    view2131297042 = null;
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131296556.setOnClickListener(null);
    view2131296556 = null;
    view2131297046.setOnClickListener(null);
    view2131297046 = null;
  }
}
