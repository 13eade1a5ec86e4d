/*
 * Wires an EditMainActivity to its view tree. The constructor looks up each required view by id,
 * stores it in the activity's fields, hooks five clickable rows to the activity's single
 * onViewClicked(View) handler, and copies the two gender strings from resources. unbind later
 * reverses this. Because all five rows share one handler, the activity must tell them apart by the
 * clicked view's id. Every lookup is required, so binding has to happen after the layout is in
 * place.
 */
package com.gallarex.heartapp.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class EditMainActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the activity's fields; nulling it on unbind also marks the
   * binding as spent.
   */
  private EditMainActivity target;

  /**
   * Each clickable row is kept so unbind can remove its listener. height_ll, job_ll and wight_ll
   * have no field on the activity, so these are their only references.
   */
  private View llNicknameView;
  private View llBirthdayView;
  private View heightLlView;
  private View jobLlView;
  private View wightLlView;

  /**
   * Searches from the window's decor view, so the content view must already be set when this runs.
   */
  public EditMainActivity_ViewBinding(EditMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditMainActivity_ViewBinding(final EditMainActivity target, View source) {
    this.target = target;

    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.ll_nickname, "field 'llNickname' and method 'onViewClicked'");
    target.llNickname = Utils.castView(view, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    llNicknameView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    // The sex row is bound as a field only and gets no click listener here.
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    View view2 = Utils.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday' and method 'onViewClicked'");
    target.llBirthday = Utils.castView(view2, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
    llBirthdayView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tv_job = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tv_job'", TextView.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
    view = Utils.findRequiredView(source, R.id.height_ll, "method 'onViewClicked'");
    heightLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.job_ll, "method 'onViewClicked'");
    jobLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wight_ll, "method 'onViewClicked'");
    wightLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // The gender labels are resolved once, at bind time, from the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.male = res.getString(R.string.gender_male);
    target.female = res.getString(R.string.gender_female);
  }

  @Override
  public void unbind() {
    EditMainActivity target = this.target;
    // A second unbind throws here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickname = null;
    target.llNickname = null;
    target.tvSex = null;
    target.llSex = null;
    target.tvBirthday = null;
    target.llBirthday = null;
    target.tv_height = null;
    target.tv_weight = null;
    target.tv_job = null;
    target.tv_star = null;

    llNicknameView.setOnClickListener(null);
    llNicknameView = null;
    llBirthdayView.setOnClickListener(null);
    llBirthdayView = null;
    heightLlView.setOnClickListener(null);
    heightLlView = null;
    jobLlView.setOnClickListener(null);
    jobLlView = null;
    wightLlView.setOnClickListener(null);
    wightLlView = null;
  }
}
