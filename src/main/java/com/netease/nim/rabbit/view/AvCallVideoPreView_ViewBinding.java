/*
 * Binds the views of an AvCallVideoPreView's layout, including the KSYTextureView video player,
 * into that view's fields, and sends taps on refuse and receive to its onClick. Each id is looked
 * up under the source view with ButterKnife's required lookups, which fail when an id is missing
 * or has another type. The two clickable views are kept so their listeners can be removed later.
 * unbind nulls every bound field, detaches those listeners and may run only once.
 */
package com.netease.nim.rabbit.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ksyun.media.player.KSYTextureView;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class AvCallVideoPreView_ViewBinding implements Unbinder {
  private AvCallVideoPreView target;

  private View refuseView;
  private View receiveView;

  /**
   * Searches from the target itself, which fits a custom view that inflates its own layout.
   */
  public AvCallVideoPreView_ViewBinding(AvCallVideoPreView target) {
    this(target, target);
  }

  public AvCallVideoPreView_ViewBinding(final AvCallVideoPreView target, View source) {
    this.target = target;

    View view;
    // Binding the video player here lets destroyView release it; after unbind, the field is null,
    // and destroyView checks for that.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", KSYTextureView.class);
    target.avchatVideoHead = Utils.findRequiredViewAsType(source, R.id.avchat_video_head, "field 'avchatVideoHead'", HeadImageView.class);
    target.avchatVideoNickname = Utils.findRequiredViewAsType(source, R.id.avchat_video_nickname, "field 'avchatVideoNickname'", TextView.class);
    target.tvTuhao = Utils.findRequiredViewAsType(source, R.id.tv_tuhao, "field 'tvTuhao'", TextView.class);
    target.avchatNotify = Utils.findRequiredViewAsType(source, R.id.avchat_notify, "field 'avchatNotify'", TextView.class);
    target.tvIncomeTips = Utils.findRequiredViewAsType(source, R.id.tv_income_tips, "field 'tvIncomeTips'", TextView.class);
    // Fetched as a plain View and kept in refuseView, so unbind can clear the exact view that
    // received the listener.
    view = Utils.findRequiredView(source, R.id.refuse, "field 'refuse' and method 'onClick'");
    target.refuse = Utils.castView(view, R.id.refuse, "field 'refuse'", TextView.class);
    refuseView = view;
    // The debouncing listener lets only the first of two back-to-back taps through, so onClick is
    // not entered twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // refuse and receive share this handler, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.receive, "field 'receive' and method 'onClick'");
    target.receive = Utils.castView(view, R.id.receive, "field 'receive'", TextView.class);
    receiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlReceive = Utils.findRequiredViewAsType(source, R.id.rl_receive, "field 'rlReceive'", RelativeLayout.class);
    target.llBottomOption = Utils.findRequiredViewAsType(source, R.id.ll_bottom_option, "field 'llBottomOption'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AvCallVideoPreView target = this.target;
    // A repeated unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.avchatVideoHead = null;
    target.avchatVideoNickname = null;
    target.tvTuhao = null;
    target.avchatNotify = null;
    target.tvIncomeTips = null;
    target.refuse = null;
    target.receive = null;
    target.rlReceive = null;
    target.llBottomOption = null;

    // Detaching the listeners removes the last references the anonymous classes hold to the target
    // view.
    refuseView.setOnClickListener(null);
    refuseView = null;
    receiveView.setOnClickListener(null);
    receiveView = null;
  }
}
