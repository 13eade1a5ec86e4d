/*
 * Collects the five seat image views into LiveListRoomUserView's heads list and clears the list on
 * unbind.
 */
package com.gallarex.heartapp.module.dynamic;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class LiveListRoomUserView_ViewBinding implements Unbinder {
    private LiveListRoomUserView target;

    public LiveListRoomUserView_ViewBinding(LiveListRoomUserView target) {
        this(target, target);
    }

    public LiveListRoomUserView_ViewBinding(LiveListRoomUserView target, View source) {
        this.target = target;

        // The list follows the id order, so index 0 is iv_head1 and matches hosts.get(0) in
        // setHeads; each lookup is required and throws if its view is missing.
        target.heads = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.iv_head1, "field 'heads'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_head2, "field 'heads'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_head3, "field 'heads'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_head4, "field 'heads'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_head5, "field 'heads'", ImageView.class));
    }

    @Override
    public void unbind() {
        LiveListRoomUserView target = this.target;
        // Throws if bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.heads = null;
    }
}
