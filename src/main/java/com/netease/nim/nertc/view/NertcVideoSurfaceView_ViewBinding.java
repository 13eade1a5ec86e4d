/*
 * Links NertcVideoSurfaceView's annotated fields and click handler to views found under a source
 * view. The constructor looks up each view by id, casts it, stores it on the target, and routes
 * touch_zone clicks to target.onClick() through a debouncing listener; unbind clears those fields
 * and the listener and may run once.
 */
package com.netease.nim.nertc.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.demo.R;

public class NertcVideoSurfaceView_ViewBinding implements Unbinder {
    private NertcVideoSurfaceView target;

    private View touchZone;

    public NertcVideoSurfaceView_ViewBinding(NertcVideoSurfaceView target) {
        // The target view is also the root searched for its child views.
        this(target, target);
    }

    public NertcVideoSurfaceView_ViewBinding(final NertcVideoSurfaceView target, View source) {
        this.target = target;

        // Fails if the id is missing or the view has another type; the quoted text names the field
        // in that error.
        target.largeSizePreview = Utils.findRequiredViewAsType(source, R.id.large_size_preview, "field 'largeSizePreview'", LinearLayout.class);
        target.ivLargeCover = Utils.findRequiredViewAsType(source, R.id.iv_large_cover, "field 'ivLargeCover'", ImageView.class);
        target.notificationLayout = Utils.findRequiredViewAsType(source, R.id.notificationLayout, "field 'notificationLayout'", TextView.class);
        target.smallSizePreview = Utils.findRequiredViewAsType(source, R.id.small_size_preview, "field 'smallSizePreview'", LinearLayout.class);
        target.smallSizePreviewCoverImg = Utils.findRequiredViewAsType(source, R.id.smallSizePreviewCoverImg, "field 'smallSizePreviewCoverImg'", ImageView.class);
        target.ivGuardLabel = Utils.findRequiredViewAsType(source, R.id.iv_guard_label, "field 'ivGuardLabel'", ImageView.class);
        target.smallSizePreviewLayout = Utils.findRequiredViewAsType(source, R.id.small_size_preview_layout, "field 'smallSizePreviewLayout'", FrameLayout.class);
        View view;
        // Kept so unbind can remove the click listener.
        view = Utils.findRequiredView(source, R.id.touch_zone, "method 'onClick'");
        touchZone = view;
        // The debouncing listener drops rapid repeat clicks before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        NertcVideoSurfaceView target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.largeSizePreview = null;
        target.ivLargeCover = null;
        target.notificationLayout = null;
        target.smallSizePreview = null;
        target.smallSizePreviewCoverImg = null;
        target.ivGuardLabel = null;
        target.smallSizePreviewLayout = null;

        // Removing the listener stops later clicks from reaching the unbound target.
        touchZone.setOnClickListener(null);
        touchZone = null;
    }
}
