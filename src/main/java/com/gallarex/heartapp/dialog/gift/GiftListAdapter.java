/*
 * Shows gifts in a grid in two modes, picked by the category name passed to setNewData. In the
 * "背包" category each cell shows a count and a remaining-time label, and selection is matched by
 * bid. In other categories the price shows and selection is matched by id. Once the "背包" category
 * is first set, a TimeHandler ticks once a second. Each tick lowers every gift's expires_time by
 * one, refreshes the time labels held in times_map, and reports expired gifts to the delete
 * listener.
 */
package com.gallarex.heartapp.dialog.gift;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.PicassoUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.util.IconsUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftListAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {

    /**
     * Holds the selected gift's id or bid as a string; "-1" matches no gift.
     */
    private String selectedPosition = "-1";
    /**
     * 当前选中的列表的title
     */
    private String category_name = null;
    /**
     * Set by setNewData; the handler passes it the list of gifts whose time has run out.
     */
    private GiftPageItemView.GiftDeleteListener giftDeleteListener;
    //处理倒计时。
    private boolean isHandlerRunning = false;
    /**
     * Created in the constructor, but it starts ticking only when setNewData first receives the
     * "背包" category.
     */
    private TimeHandler handler;
    /**
     * Maps a gift's bid to the label currently showing its time, so a tick can update labels
     * without rebinding the list.
     */
    private Map<String, TextView> times_map = new HashMap<>();

    public GiftListAdapter() {
        super(R.layout.list_item_gift);
        handler = new TimeHandler(this);
    }

    public String getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(String selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds all rows so the previously selected cell loses its highlight.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Gift item) {
        helper.setText(R.id.tv_name, item.realmGet$name())
                .setText(R.id.tv_price, String.valueOf(item.realmGet$price()));
        ImageView ivGift = helper.getView(R.id.iv_gift);
        PicassoUtils.loadImageUrl(item.realmGet$image(), ivGift);
        ImageView ivTag = helper.getView(R.id.iv_tag);
        /*礼物的标签*/
        if (!TextUtils.isEmpty(item.realmGet$tag())) {
            IconInfo iconInfo = IconsUtil.getInstance().getIcon(item.realmGet$tag());
            if (iconInfo == null) {
                // A tag with no icon info shows no tag; the category and selection handling
                // below still runs.
                ivTag.setVisibility(View.GONE);
            } else {
                PicassoUtils.loadImageUrl(iconInfo.realmGet$url(), ivTag, ScreenUtil.dip2px(iconInfo.realmGet$w()), ScreenUtil.dip2px(iconInfo.realmGet$h()));
                ivTag.setVisibility(View.VISIBLE);
            }
        } else {
            ivTag.setVisibility(View.GONE);
        }
        // In the "背包" mode the tag and price are hidden and the count and timer are shown; other
        // categories reverse those four settings below.
        if ("背包".equals(category_name)) {
            ivTag.setVisibility(View.GONE);
            helper.setGone(R.id.tv_price, false);
            helper.setGone(R.id.time_ll, true);
            helper.setGone(R.id.num_tv, true);
            helper.setText(R.id.num_tv, item.realmGet$number());
            TextView time_tv = helper.getView(R.id.time_tv);
            getTime(time_tv, item.realmGet$expires_time());
            if (selectedPosition.equals(item.realmGet$bid())) {
                helper.itemView.setBackgroundResource(R.drawable.bg_gift_checked);
            } else {
                // A zero colour clears the highlight left on a reused cell.
                helper.itemView.setBackgroundColor(0);
            }
            if (handler != null) {
                // A reused label may still be mapped under another gift's bid. Removing it first
                // keeps each label under one bid, so a tick never writes one gift's time into a
                // cell now showing another.
                times_map.values().remove(time_tv);
                times_map.put(item.realmGet$bid(), time_tv);
            }
        } else { //不是背包
            helper.setGone(R.id.tv_price, true);
            helper.setGone(R.id.time_ll, false);
            helper.setGone(R.id.num_tv, false);
            if (selectedPosition.equals(item.realmGet$id())) {
                helper.itemView.setBackgroundResource(R.drawable.bg_gift_checked);
            } else {
                helper.itemView.setBackgroundColor(0);
            }
        }

    }

    /**
     *
     * @param newData
     * @param cate_name  //礼物种类的title
     * @param Listener
     */
    public void setNewData(List<Gift> newData, String cate_name,GiftPageItemView.GiftDeleteListener Listener) {
        // The adapter keeps its own list object, separate from the one the caller passed in.
        List<Gift> data = new ArrayList<>(newData);
        this.category_name = cate_name;
        giftDeleteListener=Listener;
        // isHandlerRunning stops a later call from queuing a second message chain, which would
        // make the timer tick twice a second.
        if ("背包".equals(category_name)&&!isHandlerRunning) {
            handler.sendMessageDelayed(Message.obtain(), 1000);
            isHandlerRunning = true;
        }
        super.setNewData(data);
    }

    public void getTime(TextView time_tv, String expires_time) {
        // expires_time is seconds remaining, split here into units; days counts from 1. For
        // example, 90061 s gives days 2 and 1 h, which shows as "1天1时".
        long total = Long.parseLong(expires_time);
        int days = (int) (total / 86400) + 1;
        int hours = (int) (total % 86400 / 3600);
        int minutes = (int) (total % 3600 / 60);
        int seconds = (int) (total % 60);
        String time = "";
        // Shows the two largest units that apply. For example, 3725 s gives days 1, hours 1 and
        // minutes 2, so the hours branch shows "1时2分"; 45 s shows "45秒".
        if (days > 1) {
            time = (days - 1) + "天" + hours + "时";
        } else if (hours > 0) {
            time = hours + "时" + minutes + "分";
        } else if (minutes > 0) {
            time = minutes + "分" + seconds + "秒";
        } else {
            time = seconds + "秒";
        }
        time_tv.setText(time);
    }

    /**
     * Holds the adapter weakly so a pending message does not keep it alive; once the adapter is
     * gone, the next tick returns without rescheduling.
     */
    public static class TimeHandler extends Handler {
        WeakReference<GiftListAdapter> weakReference;

        public TimeHandler(GiftListAdapter homeFragment) {
            weakReference = new WeakReference<>(homeFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                GiftListAdapter giftListAdapter = weakReference.get();
                if (giftListAdapter == null) {
                    return;
                }
                // Every item in mData loses one second per tick.
                for (Gift item : giftListAdapter.mData) {
                    item.realmSet$expires_time(String.valueOf(Integer.parseInt(item.realmGet$expires_time()) - 1));
                }
                //检测已经消失的礼物
                boolean isDelete = false;
                List<Gift> deleteList = new ArrayList<>();
                for (Gift gift : giftListAdapter.mData) {
                    // Gifts at zero or below are collected and reported. Removing them is left to
                    // the listener, so they stay in mData and keep counting down until it does.
                    if (Integer.parseInt(gift.realmGet$expires_time()) <= 0) {
                        deleteList.add(gift);
                        isDelete = true;
                    }
                    if (giftListAdapter.times_map.containsKey(gift.realmGet$bid())) {
                        giftListAdapter.getTime(giftListAdapter.times_map.get(gift.realmGet$bid()), gift.realmGet$expires_time());
                    }
                }
                // The listener is called only when at least one gift has expired on this tick.
                if (isDelete) {
                    giftListAdapter.giftDeleteListener.onGiftDelete(deleteList);
                }
                // Rescheduling here keeps the tick running once a second for as long as the
                // adapter is reachable.
                sendMessageDelayed(Message.obtain(), 1000);
            } catch (Exception e) {
                e.printStackTrace();
                sendMessageDelayed(Message.obtain(), 1000);
            }
        }
    }


}
