/*
 * Shows another user's album photos in a three-column grid and opens a photo viewer when an item
 * is tapped. The album arrives as a JSON string in the album_photo extra and is parsed into Plist
 * items for the adapter. The same raw string goes to the viewer together with the tapped position.
 * The gender extra only chooses the title text.
 */
package com.gallarex.heartapp.module.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.mine.adapter.ManageAdapter;
import com.gallarex.heartapp.widget.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalretec.modellib.data.model.Plist;

import java.util.ArrayList;
import java.util.List;

/**
 * 他的照片页面
 */
public class ManageFPhotoActivity extends BaseActivity {

    @BindView(R.id.rv_manage_list)
    RecyclerView rv_manage_list;

    private List<LocalMedia> picList;
    private ManageAdapter manageAdapter;
    List<Plist> plists;
    String album_photo;
    @Override
    public void initView() {
       // Gender 2, the default when the extra is absent, gives the title for her photos; any other
       // value gives the title for his photos.
       int gender= getIntent().getIntExtra("gender",2);
        getTitleBar().setLeftTextAndClick(gender==2?"她的照片":"他的照片",v -> {
            finish();
        });
        picList = new ArrayList<>();
        album_photo = getIntent().getStringExtra("album_photo");

        initPhoto();
    }

    @Override
    public void init() {

    }
    private void initPhoto() {
        // With no album string, the grid gets no layout manager or adapter, so the list stays
        // empty.
        if (TextUtils.isEmpty(album_photo)) return;
        plists = GsonUtils.gson2List(album_photo,Plist.class);

        manageAdapter = new ManageAdapter();
        manageAdapter.setNewData(plists);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        rv_manage_list.setLayoutManager(gridLayoutManager);
        rv_manage_list.setAdapter(manageAdapter);
        // Three columns with 2dp gaps converted to pixels; the true flag is passed as the
        // decoration's last argument.
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(3, ScreenUtil.dip2px(2), true);
        rv_manage_list.addItemDecoration(gridSpacingItemDecoration);
        manageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The viewer gets type 2, isMe false and the unparsed JSON rather than the parsed
                // list. position refers to the same item order that gson2List produced.
                Intent intent = new Intent(getMContext(), PhotoViewActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("position", position);
                intent.putExtra("isMe", false);
                intent.putExtra("dataList", album_photo);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_manage_photo;
    }


}
