/*
 * Shows a user's gifts in a three-column grid and pages in more when the end of the list is
 * reached. updateGift sets the first batch and the count. After that, the adapter's load-more
 * callback runs getMoreGifts, whose reply goes to addGifts. These steps share myGiftsList, giftNum
 * and hasMoreGift, so updateGift must run before any page is requested.
 */
package com.gallarex.heartapp.module.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.biz.GiftBiz;
import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友界面的礼物墙
 */
public class FriendGiftView extends FrameLayout {

    private MyGiftListAdapter mAdapter;

    /**
     * Gifts shown so far; its size is the offset of the next page.
     */
    private List<MyGift> myGiftsList;
    private int giftNum;
    /**
     * Set false on a short first batch, an empty or failed page, or a missing user id; nothing
     * here sets it back to true.
     */
    private boolean hasMoreGift = true;
    private String userId;

    private FriendInfoView infoView;
    private RecyclerView recyclerView;

    public FriendGiftView(Activity activity) {
        super(activity);

        //初始化view
        View parentView = LayoutInflater.from(activity).inflate(R.layout.view_friend_gift, this);
        recyclerView = parentView.findViewById(R.id.pull_recycler_view);

        infoView = new FriendInfoView(activity);

        // Padding of the bottom bar's height with clipping turned off lets the last row scroll
        // clear of the bar.
        recyclerView.setPadding(0, 0, 0,
                getResources().getDimensionPixelSize(R.dimen.friend_details_bottom_bar_height));
        recyclerView.setClipToPadding(false);
        GridLayoutManager mgr = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(mgr);
        mAdapter = new MyGiftListAdapter();
        recyclerView.setAdapter(mAdapter);
        // The gift choice restores myGiftsList; the medal choice shows an empty grid.
        infoView.setOnSelectRViewListener(new FriendInfoView.OnSelectRView() {
            @Override
            public void selectGift() {
                mAdapter.setNewData(myGiftsList);
            }

            @Override
            public void selectMedal() {
                mAdapter.setNewData(new ArrayList<>());
            }
        });
        //添加 加载更多礼物
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With no more pages, loading ends at once without a request.
                if (hasMoreGift) {
                    getMoreGifts();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    public void updateUserInfo(UserInfo userInfo, boolean isMine) {
        if (userInfo != null) {
            this.userId = userInfo.realmGet$userid();
        }
    }

    /**
     * 设置礼物墙列表
     */
    public void updateGift(List<MyGift> myGiftsList) {
        // Recounts from zero: gifts with num 2 and 3 give 5, shown as 共5个.
        giftNum = 0;
        for (MyGift myGift : myGiftsList) {
            giftNum += myGift.num;
        }
        // A first batch of fewer than 6 entries is taken as the whole list.
        if (myGiftsList.size() < 6) {
            hasMoreGift = false;
        }
        this.myGiftsList = myGiftsList;
        mAdapter.setNewData(myGiftsList);
        infoView.updateGiftNum(String.format("共%s个", giftNum));
    }

    /**
     * 获取更多礼物
     */
    public void getMoreGifts() {
        if (TextUtils.isEmpty(userId)) {
            hasMoreGift = false;
            return;
        }

        // Asks for 15 gifts from offset myGiftsList.size(), e.g. offset 6 after a first batch of
        // 6.
        GiftBiz.usergift(userId, 15, myGiftsList.size())
                .subscribe(new BaseRespObserver<List<MyGift>>() {
                    @Override
                    public void onSuccess(List<MyGift> myGifts) {
                        addGifts(myGifts);
                    }

                    @Override
                    public void onError(String msg) {
                        hasMoreGift = false;
                        mAdapter.loadMoreEnd();
                    }
                });
    }

    public void addGifts(List<MyGift> myGifts) {
        // A null or empty page ends paging and shows the no-more footer.
        if (myGifts == null || myGifts.size() == 0) {
            hasMoreGift = false;
            mAdapter.loadMoreEnd();
            return;
        }
        mAdapter.loadMoreComplete();

        // Adds to the running total, so 5 plus a page with nums 1 and 1 gives 7.
        for (MyGift myGift : myGifts) {
            giftNum += myGift.num;
        }
        myGiftsList.addAll(myGifts);
        mAdapter.notifyDataSetChanged();
        infoView.updateGiftNum(String.format("共%s个", giftNum));
    }

}
