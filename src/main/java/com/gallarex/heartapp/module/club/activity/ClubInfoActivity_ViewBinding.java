/*
 * Connects ClubInfoActivity's bound view fields and its click handler to the views under a root
 * view. The one-argument constructor uses the window's decor view as that root. The other
 * constructor looks up each id, stores the view in the activity field, and gives each clickable
 * view a listener that calls target.click. Every clicked view is also kept in a private field so
 * unbind can detach its listener. unbind then clears all of these fields and may run only once.
 */
package com.gallarex.heartapp.module.club.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class ClubInfoActivity_ViewBinding implements Unbinder {
	private ClubInfoActivity target;

	private View view7f090766;
	private View view7f090114;
	private View view7f090373;
	private View view7f0905a4;
	private View view7f0905a5;
	private View view7f0905a3;

	public ClubInfoActivity_ViewBinding(ClubInfoActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public ClubInfoActivity_ViewBinding(final ClubInfoActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType fails at once if the layout lacks the id or the view has another
		// type, so a layout mismatch surfaces on the first bind.
		target.rv_member = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rv_member'", RecyclerView.class);
		target.iv_club_level = Utils.findRequiredViewAsType(source, R.id.iv_club_level, "field 'iv_club_level'", ImageView.class);
		target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
		target.tv_level_desc = Utils.findRequiredViewAsType(source, R.id.tv_level_desc, "field 'tv_level_desc'", TextView.class);
		target.tv_club_name = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'tv_club_name'", TextView.class);
		// tv_desc, btn_dissolve and iv_notify are both fields and click sources, so each is looked
		// up once, cast into its field and kept for unbind.
		view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tv_desc' and method 'click'");
		target.tv_desc = Utils.castView(view, R.id.tv_desc, "field 'tv_desc'", TextView.class);
		view7f090766 = view;
		// DebouncingOnClickListener ignores further clicks until the main thread has run a posted
		// reset after the first one, and all such listeners share that state.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_dissolve, "field 'btn_dissolve' and method 'click'");
		target.btn_dissolve = Utils.castView(view, R.id.btn_dissolve, "field 'btn_dissolve'", Button.class);
		view7f090114 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_notify, "field 'iv_notify' and method 'click'");
		target.iv_notify = Utils.castView(view, R.id.iv_notify, "field 'iv_notify'", ImageView.class);
		view7f090373 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		// The three row views are click targets only, with no activity field.
		view = Utils.findRequiredView(source, R.id.rl_club_head, "method 'click'");
		view7f0905a4 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_club_name, "method 'click'");
		view7f0905a5 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'click'");
		view7f0905a3 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
	}

	@Override
	public void unbind() {
		ClubInfoActivity target = this.target;
		// A second unbind throws because the first one nulled target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the activity's view fields lets the views be released along with the layout.
		target.rv_member = null;
		target.iv_club_level = null;
		target.iv_icon = null;
		target.tv_level_desc = null;
		target.tv_club_name = null;
		target.tv_desc = null;
		target.btn_dissolve = null;
		target.iv_notify = null;

		// Each listener holds target, so removing it stops the views from keeping the activity
		// reachable.
		view7f090766.setOnClickListener(null);
		view7f090766 = null;
		view7f090114.setOnClickListener(null);
		view7f090114 = null;
		view7f090373.setOnClickListener(null);
		view7f090373 = null;
		view7f0905a4.setOnClickListener(null);
		view7f0905a4 = null;
		view7f0905a5.setOnClickListener(null);
		view7f0905a5 = null;
		view7f0905a3.setOnClickListener(null);
		view7f0905a3 = null;
	}
}
