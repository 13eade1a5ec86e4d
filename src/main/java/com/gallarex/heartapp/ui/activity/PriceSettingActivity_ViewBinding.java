package com.gallarex.heartapp.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

/**
 * Binds the price rows of the charge settings screen, their check drawables, and routes the four
 * rows' clicks to onViewClicked.
 */
public class PriceSettingActivity_ViewBinding implements Unbinder {
  private PriceSettingActivity target;

  private View videoAnswerView;
  private View voiceAnswerView;
  private View weCodeView;
  private View chatFeeView;

  @UiThread
  public PriceSettingActivity_ViewBinding(PriceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriceSettingActivity_ViewBinding(final PriceSettingActivity target, View source) {
    this.target = target;

    View view;
    target.we_verify_tv = Utils.findRequiredViewAsType(source, R.id.we_verify_tv, "field 'we_verify_tv'", TextView.class);
    target.tvVideoAnswer = Utils.findRequiredViewAsType(source, R.id.tv_video_answer, "field 'tvVideoAnswer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_video_answer, "field 'll_video_answer' and method 'onViewClicked'");
    target.ll_video_answer = Utils.castView(view, R.id.ll_video_answer, "field 'll_video_answer'", LinearLayout.class);
    videoAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_we_code = Utils.findRequiredViewAsType(source, R.id.tv_we_code, "field 'tv_we_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_voice_answer, "field 'll_voice_answer' and method 'onViewClicked'");
    target.ll_voice_answer = Utils.castView(view, R.id.ll_voice_answer, "field 'll_voice_answer'", LinearLayout.class);
    voiceAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVoiceAnswer = Utils.findRequiredViewAsType(source, R.id.tv_voice_answer, "field 'tvVoiceAnswer'", TextView.class);
    target.tv_chat_fee = Utils.findRequiredViewAsType(source, R.id.tv_chat_fee, "field 'tv_chat_fee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_we_code, "method 'onViewClicked'");
    weCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chat_fee, "method 'onViewClicked'");
    chatFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    Context context = source.getContext();
    target.check = ContextCompat.getDrawable(context, R.mipmap.ic_check);
    target.uncheck = ContextCompat.getDrawable(context, R.mipmap.ic_uncheck);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.we_verify_tv = null;
    target.tvVideoAnswer = null;
    target.ll_video_answer = null;
    target.tv_we_code = null;
    target.ll_voice_answer = null;
    target.tvVoiceAnswer = null;
    target.tv_chat_fee = null;

    videoAnswerView.setOnClickListener(null);
    videoAnswerView = null;
    voiceAnswerView.setOnClickListener(null);
    voiceAnswerView = null;
    weCodeView.setOnClickListener(null);
    weCodeView = null;
    chatFeeView.setOnClickListener(null);
    chatFeeView = null;
  }
}
