/*
 * Wires TPLoginActivity's agreement row and three login controls to its click method, and fills
 * the two view fields the activity reads. The one-argument constructor binds against the window's
 * decor view, so it needs the content view to be set first. Each clickable view is kept so unbind
 * can drop its listener, and a second unbind throws.
 */
package com.gallarex.heartapp.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class TPLoginActivity_ViewBinding implements Unbinder {
    private TPLoginActivity target;

    /**
     * The agreement row's view, both stored on the activity and kept here; the other three fields
     * hold fr_wenxin, fr_qq and tv_login_or_regist.
     */
    private View view7f0904c8;

    private View view7f0903ed;

    private View view7f0903ea;

    private View view7f0903c6;

    public TPLoginActivity_ViewBinding(TPLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TPLoginActivity_ViewBinding(TPLoginActivity target, View source) {
        this.target = target;

        View view;
        target.tvAgreementCheck = Utils.findRequiredViewAsType(source, R.id.tv_agreement_check, "field 'tvAgreementCheck'", TextView.class);
        view = Utils.findRequiredView(source, R.id.agreement_ll, "field 'agreement_ll' and method 'click'");
        target.agreement_ll = view;
        view7f0904c8 = view;
        // The debouncing listener ignores further clicks until the current one is dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // These three views get no field on the activity, since the lookup only attaches the
        // listener. All four clicks share target.click, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.fr_wenxin, "method 'click'");
        view7f0903ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fr_qq, "method 'click'");
        view7f0903ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_or_regist, "method 'click'");
        view7f0903c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TPLoginActivity target = this.target;
        // Throws on a second call because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAgreementCheck = null;
        target.agreement_ll = null;

        // Removing the listeners releases the activity that each anonymous listener captured.
        view7f0904c8.setOnClickListener(null);
        view7f0904c8 = null;
        view7f0903ed.setOnClickListener(null);
        view7f0903ed = null;
        view7f0903ea.setOnClickListener(null);
        view7f0903ea = null;
        view7f0903c6.setOnClickListener(null);
        view7f0903c6 = null;
    }
}
