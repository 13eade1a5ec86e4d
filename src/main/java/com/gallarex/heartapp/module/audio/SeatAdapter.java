/*
 * Binds each audio seat to its grid cell. A full bind sets the seat image from the seat's status
 * and user. A partial bind carrying the Integer payload 1 only updates the speaking ripple from
 * speakVolume. Both paths first size the ripple view to a quarter of the screen width.
 */
package com.gallarex.heartapp.module.audio;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrilin.baselibs.base.BaseCustomQuickAdapter;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.live.audio.AudioSeatInfo;

import java.util.List;

public class SeatAdapter extends BaseCustomQuickAdapter<AudioSeatInfo, BaseCustomQuickAdapter.MViewHolder> {

    private int size;
    private int seatSize;

    /**
     * size is a quarter of the screen width, and seatSize is a quarter of what remains after
     * 125dp. On a 1080px screen at density 3, dip2px(125) gives 375, so size is 270 and seatSize
     * is (1080 - 375) / 4 = 176.
     */
    SeatAdapter() {
        super(R.layout.item_seat_layout);
        size = ScreenUtil.screenWidth / 4;
        seatSize = (ScreenUtil.screenWidth - ScreenUtil.dip2px(125.0F)) / 4;
    }

    @Override
    protected void convert(BaseCustomQuickAdapter.MViewHolder holder, AudioSeatInfo item) {
        if (item == null) {
            return;
        }
        WaveView waveView = (WaveView) holder.getView(R.id.v_wave);
        waveView.setInitialRadius(ScreenUtil.px2dip(seatSize));
        ViewGroup.LayoutParams layoutParams = waveView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        List<Object> payloads = holder.getPayloads();
        if (!payloads.isEmpty()) {
            for (int i = 0; i < payloads.size(); i++) {
                Object o = payloads.get(i);
                if (o != null && o instanceof Integer) {
                    int code = (int) o;
                    // speakVolume is consumed: it is reset to 0 after a wave is drawn, so a later
                    // payload with no new volume hides the ripple.
                    if (code == 1) {
                        if (item.speakVolume > 0) {
                            // A missing avatar or a status other than 1 discards the volume and
                            // returns from convert altogether, so any remaining payloads are
                            // skipped.
                            if (item.seatUser == null || TextUtils.isEmpty(item.seatUser.avatar)
                                    || item.status != 1) {
                                item.speakVolume = 0;
                                return;
                            }

                            waveView.createWave(item.speakVolume);
                            waveView.setVisibility(View.VISIBLE);
                            item.speakVolume = 0;
                        } else {
                            waveView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            ImageView sIv = (ImageView) holder.getView(R.id.iv_seat);
            //1.在麦 3.锁
            if (item.status == 3) {
                sIv.setImageResource(R.drawable.ic_audio_seat_locked);
            } else if (item.status == 1 && item.seatUser != null
                    && !TextUtils.isEmpty(item.userid) && !"0".equals(item.userid)) {
                GlideImageUtil.loadCircle(item.seatUser.avatar, sIv);
            } else {
                // Seats with neither status 3 nor a usable on-mic user stop any running ripple
                // before showing the add icon. A userid of "0" counts as unusable.
                waveView.stopImmediately();
                GlideImageUtil.load(R.drawable.ic_audio_seat_add, sIv);
            }

            View itemSeat = holder.getView(R.id.item_seat);
            ViewGroup.LayoutParams seatLba = itemSeat.getLayoutParams();
            seatLba.width = seatLba.height = size;

            layoutParams = sIv.getLayoutParams();
            layoutParams.width = layoutParams.height = seatSize;

            holder.addOnClickListener(R.id.iv_seat);
        }
    }
}
