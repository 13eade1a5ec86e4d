/*
 * Connects VideoCallSurfaceView's @BindView fields and its touch_zone click to views found under a
 * source view, and undoes that on unbind. The constructor looks up and casts each required id.
 * unbind sets those fields to null, which is why the view checks some of them for null.
 */
package com.netease.nim.rabbit.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.demo.R;

public class VideoCallSurfaceView_ViewBinding implements Unbinder {
    private VideoCallSurfaceView target;

    private View view11f2;

    /**
     * Uses the target itself as the source, so the ids are searched in its own hierarchy.
     */
    public VideoCallSurfaceView_ViewBinding(VideoCallSurfaceView target) {
        this(target, target);
    }

    public VideoCallSurfaceView_ViewBinding(final VideoCallSurfaceView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted
        // text names the field in that error.
        target.largeSizePreview = Utils.findRequiredViewAsType(source, R.id.large_size_preview, "field 'largeSizePreview'", LinearLayout.class);
        target.ivLargeCover = Utils.findRequiredViewAsType(source, R.id.iv_large_cover, "field 'ivLargeCover'", ImageView.class);
        target.notificationLayout = Utils.findRequiredViewAsType(source, R.id.notificationLayout, "field 'notificationLayout'", TextView.class);
        target.smallSizePreview = Utils.findRequiredViewAsType(source, R.id.small_size_preview, "field 'smallSizePreview'", LinearLayout.class);
        target.smallSizePreviewCoverImg = Utils.findRequiredViewAsType(source, R.id.smallSizePreviewCoverImg, "field 'smallSizePreviewCoverImg'", ImageView.class);
        target.ivGuardLabel = Utils.findRequiredViewAsType(source, R.id.iv_guard_label, "field 'ivGuardLabel'", ImageView.class);
        target.smallSizePreviewLayout = Utils.findRequiredViewAsType(source, R.id.small_size_preview_layout, "field 'smallSizePreviewLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.touch_zone, "method 'onClick'");
        view11f2 = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, then forwards
        // each accepted click to target.onClick().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        VideoCallSurfaceView target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.largeSizePreview = null;
        target.ivLargeCover = null;
        target.notificationLayout = null;
        target.smallSizePreview = null;
        target.smallSizePreviewCoverImg = null;
        target.ivGuardLabel = null;
        target.smallSizePreviewLayout = null;

        // The listener is removed so the touch_zone view no longer refers to the target.
        view11f2.setOnClickListener(null);
        view11f2 = null;
    }
}
