/*
 * Looks up the five views that UploadApkProgressDialog uses and assigns them to its fields. No
 * click handlers are bound here, because the dialog sets its own listeners in init. Every lookup
 * is required, so a missing id fails at construction, and unbind nulls the fields and may run only
 * once; a repeat throws IllegalStateException.
 */
package com.gallarex.heartapp.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class UploadApkProgressDialog_ViewBinding implements Unbinder {
	private UploadApkProgressDialog target;

	public UploadApkProgressDialog_ViewBinding(UploadApkProgressDialog target, View source) {
		this.target = target;

		target.cancel_tv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancel_tv'", TextView.class);
		target.sure_tv = Utils.findRequiredViewAsType(source, R.id.sure_tv, "field 'sure_tv'", TextView.class);
		// cancel_view is only shown or hidden, so it stays a plain View and needs no cast.
		target.cancel_view = Utils.findRequiredView(source, R.id.cancel_view, "field 'cancel_view'");
		target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
		target.progress_tv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progress_tv'", TextView.class);
	}

	@Override
	public void unbind() {
		UploadApkProgressDialog target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.cancel_tv = null;
		target.sure_tv = null;
		target.cancel_view = null;
		target.progress_bar = null;
		target.progress_tv = null;
	}
}
