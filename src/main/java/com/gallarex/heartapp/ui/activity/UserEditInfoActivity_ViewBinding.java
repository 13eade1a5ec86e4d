package com.gallarex.heartapp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

/**
 * Binds the profile editing screen's views and routes the clickable rows to onClick.
 */
public class UserEditInfoActivity_ViewBinding implements Unbinder {
  private UserEditInfoActivity target;
  private View backIvView;
  private View interestTvView;
  private View wantTvView;
  private View verifyBtnView;
  private View editInfoTvView;
  private View avatarLlView;
  private View videoLlView;
  private View previewTvView;
  private View llSignatureView;

  @UiThread
  public UserEditInfoActivity_ViewBinding(UserEditInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEditInfoActivity_ViewBinding(final UserEditInfoActivity target, View source) {
    this.target = target;

    View view;
    target.avatar_image = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'avatar_image'", ImageView.class);
    target.default_avatar_img = Utils.findRequiredViewAsType(source, R.id.default_avatar_img, "field 'default_avatar_img'", ImageView.class);
    target.default_video_img = Utils.findRequiredViewAsType(source, R.id.default_video_img, "field 'default_video_img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.sign_tv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'sign_tv'", TextView.class);
    target.empty_interest_tv = Utils.findRequiredViewAsType(source, R.id.empty_interest_tv, "field 'empty_interest_tv'", TextView.class);
    target.empty_want_tv = Utils.findRequiredViewAsType(source, R.id.empty_want_tv, "field 'empty_want_tv'", TextView.class);
    target.empty_sign_tv = Utils.findRequiredViewAsType(source, R.id.empty_sign_tv, "field 'empty_sign_tv'", TextView.class);
    target.video_image = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'video_image'", ImageView.class);
    target.want_rv = Utils.findRequiredViewAsType(source, R.id.want_rv, "field 'want_rv'", RecyclerView.class);
    target.interest_rv = Utils.findRequiredViewAsType(source, R.id.interest_rv, "field 'interest_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.verify_btn, "field 'verify_btn' and method 'onClick'");
    target.verify_btn = Utils.castView(view, R.id.verify_btn, "field 'verify_btn'", TextView.class);
    verifyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.verify_ll = Utils.findRequiredViewAsType(source, R.id.verify_ll, "field 'verify_ll'", LinearLayout.class);
    target.verify_rv = Utils.findRequiredViewAsType(source, R.id.verify_rv, "field 'verify_rv'", RecyclerView.class);
    target.info_rv = Utils.findRequiredViewAsType(source, R.id.info_rv, "field 'info_rv'", RecyclerView.class);
    target.rv_photo = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rv_photo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.interest_tv, "method 'onClick'");
    interestTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.want_tv, "method 'onClick'");
    wantTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_tv, "method 'onClick'");
    editInfoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_ll, "method 'onClick'");
    avatarLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_ll, "method 'onClick'");
    videoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preview_tv, "method 'onClick'");
    previewTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_signature, "method 'onClick'");
    llSignatureView = view;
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
    UserEditInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar_image = null;
    target.default_avatar_img = null;
    target.default_video_img = null;
    target.tv_name = null;
    target.tv_age = null;
    target.tv_city = null;
    target.sign_tv = null;
    target.empty_interest_tv = null;
    target.empty_want_tv = null;
    target.empty_sign_tv = null;
    target.video_image = null;
    target.want_rv = null;
    target.interest_rv = null;
    target.verify_btn = null;
    target.verify_ll = null;
    target.verify_rv = null;
    target.info_rv = null;
    target.rv_photo = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    interestTvView.setOnClickListener(null);
    interestTvView = null;
    wantTvView.setOnClickListener(null);
    wantTvView = null;
    verifyBtnView.setOnClickListener(null);
    verifyBtnView = null;
    editInfoTvView.setOnClickListener(null);
    editInfoTvView = null;
    avatarLlView.setOnClickListener(null);
    avatarLlView = null;
    videoLlView.setOnClickListener(null);
    videoLlView = null;
    previewTvView.setOnClickListener(null);
    previewTvView = null;
    llSignatureView.setOnClickListener(null);
    llSignatureView = null;
  }
}
