/*
 * Connects GlobalAnimView's fields to the views of its inflated layout and later releases them.
 * The constructor looks up each id under the source view and assigns it to the matching field,
 * while unbind nulls the same fields and forgets the target.
 */
package com.netease.nim.uikit.rabbit;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrilin.baselibs.widget.MarqueeView;
import com.zenrilin.dmlib2.widget.DMSurfaceView;
import com.gallarex.publicmodule.anim.gift.EffectGiftAnimView;
import com.gallarex.publicmodule.anim.gift.GiftComboLayout;
import com.gallarex.publicmodule.anim.gift.GiftCommonAnimView;
import com.netease.nim.uikit.R;

public class GlobalAnimView_ViewBinding implements Unbinder {
    private GlobalAnimView target;

    /**
     * With a single argument, the target itself is the root searched for the views.
     */
    public GlobalAnimView_ViewBinding(GlobalAnimView target) {
        this(target, target);
    }

    /**
     * findRequiredViewAsType throws if an id is absent or its view has another type, naming the
     * quoted field in the message, so a layout missing any of these seven ids fails at binding
     * time.
     */
    public GlobalAnimView_ViewBinding(GlobalAnimView target, View source) {
        this.target = target;

        target.marquee = Utils.findRequiredViewAsType(source, R.id.marquee, "field 'marquee'", MarqueeView.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.rl_gift_parent, "field 'parent'", RelativeLayout.class);
        target.effectGiftAnimView = Utils.findRequiredViewAsType(source, R.id.v_svga, "field 'effectGiftAnimView'", EffectGiftAnimView.class);
        target.barrageView = Utils.findRequiredViewAsType(source, R.id.barrage, "field 'barrageView'", DMSurfaceView.class);
        target.joinRoomAnimView = Utils.findRequiredViewAsType(source, R.id.joinAnimView, "field 'joinRoomAnimView'", JoinRoomAnimView.class);
        target.v_combo = Utils.findRequiredViewAsType(source, R.id.v_combo, "field 'v_combo'", GiftComboLayout.class);
        target.v_common = Utils.findRequiredViewAsType(source, R.id.v_common, "field 'v_common'", GiftCommonAnimView.class);
    }

    @Override
    public void unbind() {
        GlobalAnimView target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.marquee = null;
        target.parent = null;
        target.effectGiftAnimView = null;
        target.barrageView = null;
        target.joinRoomAnimView = null;
        target.v_combo = null;
        target.v_common = null;
    }
}
