/*
 * Sizes four LiveTopSeatView seats from view_live_top4_seat and passes data and events on to them.
 * init gives each seat a colour, an index and a size, and refreshData fills the seats in list
 * order. Volume reports and dice messages are matched to a seat by its string account from
 * getUserId. The two-argument createWave matches seats by their int uid instead. The matching seat
 * then runs its animation.
 */
package com.gallarex.heartapp.module.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import butterknife.BindViews;

import com.zenrilin.baselibs.base.BaseFrameView;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.gallarex.heartapp.R;
import com.netease.nim.uikit.rabbit.custommsg.msg.AVolumeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.dalretec.modellib.data.model.live.LiveVipSeatInfo;
import com.dalretec.modellib.data.model.live.audio.AVolumeInfo;

import java.util.List;

public class LiveTop4SeatView extends BaseFrameView{


    private int uid;
    /**
     * List order follows the ids, so index 0 is v_seat1.
     */
    @BindViews({R.id.v_seat1,R.id.v_seat2,R.id.v_seat3,R.id.v_seat4})
    List<LiveTopSeatView> seatViews;
    private String[] rankColors;

    public LiveTop4SeatView(Context context) {
        super(context);
    }

    public LiveTop4SeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveTop4SeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int getViewId() {
        return R.layout.view_live_top4_seat;
    }




    @Override
    protected void init() {
        super.init();
        // One colour per seat in list order, and a seat past the fourth would get no colour.
        rankColors=new String[]{"#FF5E6C","#FFAA32","#678CF7","#4BC6D1"};
        // Subtracts twice 20dp and three times 40dp from the screen width and splits the rest
        // evenly. If dip2px(20) gave 40 and dip2px(40) gave 80 on a 1080px screen, each seat is
        // (1080 - 320) / 4 = 190px wide and 1080 / 4 = 270px tall.
        int widthSpace = ScreenUtil.dip2px(20) * 2 + ScreenUtil.dip2px(40) * 3;
        int size = (ScreenUtil.screenWidth - widthSpace) / seatViews.size();
        int height = ScreenUtil.screenWidth/4;
        for (int i = 0; i < seatViews.size(); i++) {
            if(i<rankColors.length) {
                seatViews.get(i).setRankColor(rankColors[i]);
            }
            seatViews.get(i).setIndex(i);
            seatViews.get(i).setSize(size, height);
        }
    }

    public void refreshVoice(int uid,boolean isAnchor){

    }

    public void refreshData(List<LiveVipSeatInfo> datas,boolean isAnchor){
        if(datas == null||seatViews==null){
            return;
        }
        // Stops at the shorter of the two lists, so extra entries are ignored and seats past the
        // end of the list keep their old data. isAnchor is written into each passed-in info
        // object.
        for (int i = 0; i < datas.size()&&i<seatViews.size(); i++) {
            LiveVipSeatInfo info=datas.get(i);
            info.isAnchor=isAnchor;
            seatViews.get(i).refreshData(info);
        }
    }

    public void setPersonalCallback(LiveTopSeatView.TopSeatCallBack personalCallback) {
        for (int i = 0; i < seatViews.size();i++){
            seatViews.get(i).setTopSeatCallBack(personalCallback);
        }
    }

    public void createWave(AVolumeMsg aVolumeMsg){
        if(seatViews==null||seatViews.isEmpty()||aVolumeMsg==null||aVolumeMsg.usersReport==null){
            return;
        }
        // Every seat is checked against every report, so a user who appears in several reports
        // gets one animation per matching report. Seats with an empty account and null reports are
        // skipped.
        for (int i = 0; i < seatViews.size(); i++) {
            String id=seatViews.get(i).getUserId();
            if(TextUtils.isEmpty(id)){
                continue;
            }
            for (int j = 0; j < aVolumeMsg.usersReport.size(); j++) {
                AVolumeInfo volumeInfo=aVolumeMsg.usersReport.get(j);
                if(volumeInfo==null){
                    continue;
                }
                if(id.equals(volumeInfo.uid)){
                    seatViews.get(i).createWaveAnim(volumeInfo.volume);
                }
            }
        }
    }


    public void createWave(int uid,int volume){
        // A uid of 0 means no user, both for the argument and for empty seats.
        if(seatViews==null||seatViews.isEmpty()||uid==0){
            return;
        }
        for (int i = 0; i < seatViews.size(); i++) {
            int userID=seatViews.get(i).getUid();
            if(userID==0){
                continue;
            }
            if(uid==userID){
                seatViews.get(i).createWaveAnim(volume);
            }

        }

    }

    public void startDiceAnim(LiveDiceMsg diceMsg){
        if(seatViews==null||seatViews.isEmpty()||diceMsg==null){
            return;
        }
        for (int i = 0; i < seatViews.size(); i++) {
            String account=seatViews.get(i).getUserId();
            if(TextUtils.isEmpty(account)){
                continue;
            }
            // Only the first seat whose account matches the sender animates, because the method
            // returns right after it.
            if(account.equals(diceMsg.from)){
                seatViews.get(i).startDiceAnim(diceMsg);
                return;
            }
        }
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
