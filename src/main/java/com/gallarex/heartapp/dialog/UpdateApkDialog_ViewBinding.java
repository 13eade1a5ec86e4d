/*
 * Binds UpdateApkDialog's title, content and dismiss views from the inflated layout, and routes
 * clicks on the dismiss and option views to the dialog's onClick, which tells them apart by view
 * id. Every lookup is required, so a layout lacking one of these ids fails at construction. unbind
 * clears the dialog's fields and both click listeners, and it can run only once.
 */
package com.gallarex.heartapp.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class UpdateApkDialog_ViewBinding implements Unbinder {
	private UpdateApkDialog target;

	private View dismissView;
	private View optionView;

	public UpdateApkDialog_ViewBinding(final UpdateApkDialog target, View source) {
		this.target = target;

		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
		// One lookup serves both the tvDismiss field and the click handler: the same view is cast
		// to Button and also kept in dismissView so unbind can detach its listener.
		View dismiss = Utils.findRequiredView(source, R.id.tv_dismiss, "field 'tvDismiss' and method 'onClick'");
		target.tvDismiss = Utils.castView(dismiss, R.id.tv_dismiss, "field 'tvDismiss'", Button.class);
		dismissView = dismiss;
		// DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
		// double tap reaches onClick once.
		dismiss.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		View option = Utils.findRequiredView(source, R.id.tv_option, "method 'onClick'");
		optionView = option;
		option.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		UpdateApkDialog target = this.target;
		// A null target marks bindings that are already cleared, so a second unbind throws instead
		// of touching nulled fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTitle = null;
		target.tvContent = null;
		target.tvDismiss = null;

		dismissView.setOnClickListener(null);
		dismissView = null;
		optionView.setOnClickListener(null);
		optionView = null;
	}
}
