/*
 * Attaches AddAudioWordActivity's annotated fields and click handlers to its layout, and undoes
 * that in unbind. Each required lookup fails with an error naming the field or method when the id
 * is missing from the layout. The reload, save and back views get debounced listeners that forward
 * to the activity's onClick. Their references are kept so unbind can detach the listeners later.
 */
package com.netease.nim.uikit.rabbit.common_words;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class AddAudioWordActivity_ViewBinding implements Unbinder {
  private AddAudioWordActivity target;

  private View viewReloadTv;

  private View viewSaveTv;

  private View viewBackIv;

  /**
   * Binds against the window's decor view, so the whole content layout is searched.
   */
  public AddAudioWordActivity_ViewBinding(AddAudioWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAudioWordActivity_ViewBinding(final AddAudioWordActivity target, View source) {
    this.target = target;

    View view;
    target.ic_record_audio = Utils.findRequiredViewAsType(source, R.id.ic_record_audio, "field 'ic_record_audio'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.reload_tv, "field 'reload_tv' and method 'onClick'");
    target.reload_tv = view;
    viewReloadTv = view;
    // DebouncingOnClickListener drops extra clicks that arrive right after one it has already
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'save_tv' and method 'onClick'");
    target.save_tv = view;
    viewSaveTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tip_tv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tip_tv'", TextView.class);
    target.tip2_tv = Utils.findRequiredViewAsType(source, R.id.tip2_tv, "field 'tip2_tv'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.audio_progress = Utils.findRequiredViewAsType(source, R.id.audio_progress, "field 'audio_progress'", AudioProgress.class);
    // Back has no field of its own, so the view is kept only to detach its listener later.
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
    AddAudioWordActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ic_record_audio = null;
    target.reload_tv = null;
    target.save_tv = null;
    target.tip_tv = null;
    target.tip2_tv = null;
    target.title_tv = null;
    target.audio_progress = null;

    viewReloadTv.setOnClickListener(null);
    viewReloadTv = null;
    viewSaveTv.setOnClickListener(null);
    viewSaveTv = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
