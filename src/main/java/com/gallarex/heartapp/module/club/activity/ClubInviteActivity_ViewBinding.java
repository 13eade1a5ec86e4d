/*
 * Binds ClubInviteActivity's et_search field and sends clicks on et_search, tv_all and tv_send to
 * its OnClick method, keeping each clicked view so unbind can remove its listener. unbind clears
 * the field and the kept views and throws if called a second time.
 */
package com.gallarex.heartapp.module.club.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class ClubInviteActivity_ViewBinding implements Unbinder {
	private ClubInviteActivity target;

	private View view7f09025f;
	private View view7f090738;
	private View view7f0907f5;

	public ClubInviteActivity_ViewBinding(ClubInviteActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public ClubInviteActivity_ViewBinding(final ClubInviteActivity target, View source) {
		this.target = target;

		View view;
		// et_search is both the bound field and a click source, so it is looked up once and cast.
		view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'OnClick'");
		target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
		view7f09025f = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		// tv_all and tv_send are click targets only, without activity fields.
		view = Utils.findRequiredView(source, R.id.tv_all, "method 'OnClick'");
		view7f090738 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_send, "method 'OnClick'");
		view7f0907f5 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		ClubInviteActivity target = this.target;
		// target is nulled right after this check, so the check catches a repeated unbind.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.et_search = null;

		view7f09025f.setOnClickListener(null);
		view7f09025f = null;
		view7f090738.setOnClickListener(null);
		view7f090738 = null;
		view7f0907f5.setOnClickListener(null);
		view7f0907f5 = null;
	}
}
