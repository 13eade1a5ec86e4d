/*
 * Hosts a BlogListFragment that shows the user's own posts, and adds a title-bar button that opens
 * BlogNewsActivity.
 */
package com.gallarex.heartapp.module.blogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.pagerfragment.BasePagerFragment;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.gallarex.heartapp.R;

/**
 * description: 我的个人动态
 */
public class BlogMineActivity extends BaseActivity {

    private BlogListFragment listFragment;

    @Override
    public void init() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_blog_mine;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("我的动态");
        getTitleBar().setTitleRightView(R.drawable.ic_blog_msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps repeated too quickly are ignored, so the notices screen is not opened
                // twice.
                if (DoubleUtils.isFastDoubleClick()) return;
                startActivity(new Intent(BlogMineActivity.this, BlogNewsActivity.class));
            }
        });
        getTitleBar().setRightLabel(R.string.blog_news_title);
        Bundle bundle = new Bundle();
        // "myblog" becomes the fragment's tab and is sent with each list request.
        bundle.putString("type", "myblog");
        bundle.putBoolean("autoLoad", true);
        // An existing fragment in the container is reused, so a recreated activity does not add a
        // second copy; the bundle above is used only when a new fragment is made.
        listFragment = (BlogListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (listFragment == null) {
            listFragment = (BlogListFragment) BasePagerFragment.newInstance(this, BlogListFragment.class, bundle, true);
            getSupportFragmentManager().beginTransaction().add(R.id.container, listFragment).commit();
        }
    }
}
