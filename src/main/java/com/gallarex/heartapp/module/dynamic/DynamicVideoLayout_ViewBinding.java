/*
 * Binds DynamicVideoLayout's player and play icon and routes taps on either of them to its
 * onClick. It keeps the two clicked views so that unbind can remove their listeners as well as
 * null the fields.
 */
package com.gallarex.heartapp.module.dynamic;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.dynamic.wxplayer.WxPlayer;

public class DynamicVideoLayout_ViewBinding implements Unbinder {
    private DynamicVideoLayout target;

    private View videoViewClickView;
    private View ivPlayClickView;

    public DynamicVideoLayout_ViewBinding(DynamicVideoLayout target) {
        this(target, target);
    }

    public DynamicVideoLayout_ViewBinding(final DynamicVideoLayout target, View source) {
        this.target = target;

        View view;
        // The lookup is required and throws if the id is missing; castView then checks the type
        // before the field is assigned.
        view = Utils.findRequiredView(source, R.id.videoView, "field 'videoView' and method 'onClick'");
        target.videoView = Utils.castView(view, R.id.videoView, "field 'videoView'", WxPlayer.class);
        // Kept so that unbind can detach the listener.
        videoViewClickView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap
        // cannot pause or restart twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
        target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
        ivPlayClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DynamicVideoLayout target = this.target;
        // Throws on a second unbind, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.iv_play = null;

        // Removes the listeners so the views no longer call back into the layout.
        videoViewClickView.setOnClickListener(null);
        videoViewClickView = null;
        ivPlayClickView.setOnClickListener(null);
        ivPlayClickView = null;
    }
}
