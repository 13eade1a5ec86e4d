/*
 * Binds ten UsefulLanguageActivity fields to views in a layout and routes clicks from seven views
 * to the activity's onClick. Each clickable view is also kept in a private field so unbind can
 * detach its listener. unbind nulls the activity's fields, removes every listener it set, and
 * throws if it runs a second time.
 */
package com.netease.nim.uikit.rabbit.common_words;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class UsefulLanguageActivity_ViewBinding implements Unbinder {
  private UsefulLanguageActivity target;

  /**
   * Click-source views are kept here. tv_title_right and back_iv have no field in the activity, so
   * these references are the only way unbind can reach them.
   */
  private View wordLlView;
  private View audioLlView;
  private View menuLlView;
  private View wordAddLlView;
  private View audioAddLlView;
  private View titleRightView;
  private View backIvView;

  @UiThread
  public UsefulLanguageActivity_ViewBinding(UsefulLanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsefulLanguageActivity_ViewBinding(final UsefulLanguageActivity target, View source) {
    this.target = target;

    // Shared scratch variable: each clickable view is found, cast to its field's type, saved and
    // given a listener, in that order.
    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.frame_fl = Utils.findRequiredViewAsType(source, R.id.frame_fl, "field 'frame_fl'", FrameLayout.class);
    // findRequiredView throws when the id is absent, and its description string names what needed
    // the view. castView then checks that the view has the field's type.
    view = Utils.findRequiredView(source, R.id.word_ll, "field 'word_ll' and method 'onClick'");
    target.word_ll = Utils.castView(view, R.id.word_ll, "field 'word_ll'", LinearLayout.class);
    wordLlView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // has run, so a rapid double tap reaches onClick once. p0 is the tapped view, and onClick
    // branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_ll, "field 'audio_ll' and method 'onClick'");
    target.audio_ll = Utils.castView(view, R.id.audio_ll, "field 'audio_ll'", LinearLayout.class);
    audioLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // menu_ll is bound as a plain View, so no cast step is needed.
    view = Utils.findRequiredView(source, R.id.menu_ll, "field 'menu_ll' and method 'onClick'");
    target.menu_ll = view;
    menuLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.left_title_tv = Utils.findRequiredViewAsType(source, R.id.left_title_tv, "field 'left_title_tv'", TextView.class);
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.word_add_ll, "field 'word_add_ll' and method 'onClick'");
    target.word_add_ll = Utils.castView(view, R.id.word_add_ll, "field 'word_add_ll'", TextView.class);
    wordAddLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_add_ll, "field 'audio_add_ll' and method 'onClick'");
    target.audio_add_ll = Utils.castView(view, R.id.audio_add_ll, "field 'audio_add_ll'", TextView.class);
    audioAddLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click, which onClick uses to open the add menu.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A click on back_iv makes onClick call finish.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UsefulLanguageActivity target = this.target;
    // A second unbind finds target already null and fails at once rather than clearing references
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.frame_fl = null;
    target.word_ll = null;
    target.audio_ll = null;
    target.menu_ll = null;
    target.title_tv = null;
    target.left_title_tv = null;
    target.right_tv = null;
    target.word_add_ll = null;
    target.audio_add_ll = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity.
    wordLlView.setOnClickListener(null);
    wordLlView = null;
    audioLlView.setOnClickListener(null);
    audioLlView = null;
    menuLlView.setOnClickListener(null);
    menuLlView = null;
    wordAddLlView.setOnClickListener(null);
    wordAddLlView = null;
    audioAddLlView.setOnClickListener(null);
    audioAddLlView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
