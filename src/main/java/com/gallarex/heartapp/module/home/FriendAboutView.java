/*
 * Builds the "about" tab as a three-column grid whose adapter gets a single FriendInfoView header.
 * The grid's bottom padding equals the friend_details_bottom_bar_height dimension. updateUserInfo
 * only passes its arguments on to that header. Nothing in this class adds items to the adapter.
 */
package com.gallarex.heartapp.module.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.UserInfo;

/**
 * 关于页面
 */
public class FriendAboutView extends FrameLayout {
    private RecyclerView recyclerView;
    private MyGiftListAdapter mAdapter;
    private FriendInfoView infoView;

    public FriendAboutView(Activity context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_friend_about, this);
        recyclerView = contentView.findViewById(R.id.pull_recycler_view);
        recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.friend_details_bottom_bar_height));
        // With clipping off, rows still draw inside the bottom padding, so they scroll under that
        // strip instead of being cut off at its edge.
        recyclerView.setClipToPadding(false);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mAdapter = new MyGiftListAdapter();
        recyclerView.setAdapter(mAdapter);

        infoView = new FriendInfoView(context);
        // The info view is added as an adapter header rather than a sibling view, so it scrolls
        // together with the grid rows.
        mAdapter.addHeaderView(infoView);
    }

    public void updateUserInfo(UserInfo userInfo, boolean isMe) {
        infoView.updateUserInfo(userInfo, isMe);
    }
}
