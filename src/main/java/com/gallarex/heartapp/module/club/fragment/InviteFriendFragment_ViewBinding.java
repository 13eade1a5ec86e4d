/*
 * Looks up the tab layout and pager in the fragment's root view and assigns them to its fields,
 * then clears them again in unbind. findRequiredViewAsType throws if either view is missing or has
 * a different type. unbind works once only, because it nulls target and a second call throws.
 */
package com.gallarex.heartapp.module.club.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.gallarex.heartapp.R;

public class InviteFriendFragment_ViewBinding implements Unbinder {
    private InviteFriendFragment target;

    public InviteFriendFragment_ViewBinding(InviteFriendFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        InviteFriendFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.pager = null;

    }
}
