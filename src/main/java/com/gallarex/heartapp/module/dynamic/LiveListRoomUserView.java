/*
 * Shows up to five circular seat avatars in a row, filled in from a host list by setHeads.
 */
package com.gallarex.heartapp.module.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindViews;

import com.zenrilin.baselibs.base.BaseFrameView;
import com.zenrilin.baselibs.utils.glide.GlideCircleBorderform;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.live.LiveListHostInfo;

import java.util.List;

public class LiveListRoomUserView extends BaseFrameView{

    @BindViews({
            R.id.iv_head1,
            R.id.iv_head2,
            R.id.iv_head3,
            R.id.iv_head4,
            R.id.iv_head5

    })
    List<ImageView> heads;


    public LiveListRoomUserView(Context context) {
        super(context);
    }

    public LiveListRoomUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveListRoomUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_live_list_seat_info;
    }

    /**
     * 设置头像
     * @param hosts 座位上的用户头像
     */
    public void setHeads(List<LiveListHostInfo> hosts){
        // A null or empty list leaves the current avatars exactly as they are.
        if (hosts == null || hosts.isEmpty()){
            return;
        }
        // All heads are hidden first; INVISIBLE keeps their space so the row does not shift.
        for (int i = 0; i < heads.size(); i++){
            heads.get(i).setVisibility(INVISIBLE);
        }
        // Stops at whichever list is shorter: 3 hosts show heads 1 to 3, and 7 hosts show only the
        // first 5.
        for (int i = 0; i < hosts.size() && i < heads.size(); i++){
            LiveListHostInfo host = hosts.get(i);
            // A missing host or avatar gets the empty-seat image but still takes its slot.
            if (host != null && !TextUtils.isEmpty(host.avatar)) {
                GlideImageUtil.load(host.avatar, heads.get(i), new GlideCircleBorderform(getContext(), 1, ContextCompat.getColor(getContext(), R.color.white)));
            } else {
                GlideImageUtil.load(R.drawable.ic_live_list_seat_none, heads.get(i));
            }
            heads.get(i).setVisibility(VISIBLE);
        }



    }






}
