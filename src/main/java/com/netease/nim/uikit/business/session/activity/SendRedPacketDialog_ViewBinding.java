/*
 * Binds the views of a SendRedPacketDialog layout into the dialog's fields and sends clicks on
 * three views to the dialog's single onClick method; unbind undoes both. The constructor looks
 * each id up under the given source view, so the source must contain every id used here or the
 * lookup fails. Views that get listeners are also kept in this class so unbind can detach them,
 * and unbind may run only once.
 */
package com.netease.nim.uikit.business.session.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class SendRedPacketDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private SendRedPacketDialog target;

  private View viewContentLayout;

  private View viewBtnSend;

  private View viewRedLayout;

  public SendRedPacketDialog_ViewBinding(final SendRedPacketDialog target, View source) {
    this.target = target;

    View view;
    target.et_gold = Utils.findRequiredViewAsType(source, R.id.et_gold, "field 'et_gold'", EditText.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.tv_point_tips = Utils.findRequiredViewAsType(source, R.id.tv_point_tips, "field 'tv_point_tips'", TextView.class);
    // content_layout is stored in the dialog field and also wired to onClick, so one view is both
    // a field and a click target.
    view = Utils.findRequiredView(source, R.id.content_layout, "field 'content_layout' and method 'onClick'");
    target.content_layout = view;
    viewContentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_send and red_layout are only click targets: the dialog keeps no field for them, so only
    // this class holds them for unbind.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.red_layout, "method 'onClick'");
    viewRedLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SendRedPacketDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_gold = null;
    target.et_num = null;
    target.et_remark = null;
    target.tv_point_tips = null;
    target.content_layout = null;

    viewContentLayout.setOnClickListener(null);
    viewContentLayout = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewRedLayout.setOnClickListener(null);
    viewRedLayout = null;
  }
}
