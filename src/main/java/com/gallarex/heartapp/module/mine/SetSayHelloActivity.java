/*
 * Hosts three SetSayHelloListFragment pages behind a TabLayout and a ViewPager, which drive each
 * other in both directions. init attaches the pager adapter and the listeners first.
 * initTabEntities then builds one TabEntity per tab from the bound strings and drawables, adds a
 * custom tab view for each, and hands the same list to the adapter. Each page receives its
 * entity's type key ("text", "audio" or "img") in its arguments.
 */
package com.gallarex.heartapp.module.mine;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.pagerfragment.BaseFragmentPagerAdapter;
import com.zenrilin.baselibs.pagerfragment.BasePagerFragment;
import com.zenrilin.baselibs.pagerfragment.RealVisibleOnPageChangeListener;
import com.google.android.material.tabs.TabLayout;
import com.gallarex.heartapp.R;

import java.util.ArrayList;
import java.util.List;

public class SetSayHelloActivity extends BaseActivity {

    /**
     * List order fixes page order (index 0 text, 1 voice, 2 image); the tabs and the adapter both
     * read this same list.
     */
    private List<TabEntity> tabEntities;

    private TabPagerAdapter adapter;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindString(R.string.set_say_hello_tab_text)
    String tvTabText;
    @BindString(R.string.set_say_hello_tab_voice)
    String tvTabVoice;
    @BindString(R.string.set_say_hello_tab_image)
    String tvTabImage;

    @BindDrawable(R.drawable.selector_ic_set_say_hello_tab_text)
    Drawable icTabText;
    @BindDrawable(R.drawable.selector_ic_set_say_hello_tab_voice)
    Drawable icTabVoice;
    @BindDrawable(R.drawable.selector_ic_set_say_hello_tab_image)
    Drawable icTabImage;

    @BindDrawable(R.drawable.selector_bg_set_say_hello_tab_text)
    Drawable bgTabText;
    @BindDrawable(R.drawable.selector_bg_set_say_hello_tab_voice)
    Drawable bgTabVoice;
    @BindDrawable(R.drawable.selector_bg_set_say_hello_tab_image)
    Drawable bgTabImage;

    @Override
    public int getContentViewId() {
        return R.layout.activity_set_say_hello;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.set_say_hello_title);
    }

    @Override
    public void init() {
        adapter = new TabPagerAdapter();
        viewPager.setAdapter(adapter);
        // RealVisibleOnPageChangeListener is given the adapter; the override only delegates to
        // super.
        viewPager.addOnPageChangeListener(new RealVisibleOnPageChangeListener(adapter) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        // These two listeners keep tab selection and pager position in step: swiping selects the
        // tab, and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        initTabEntities();
    }

    private void initTabEntities() {
        tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity(tvTabText, icTabText, bgTabText,"text"));
        tabEntities.add(new TabEntity(tvTabVoice, icTabVoice, bgTabVoice, "audio"));
        tabEntities.add(new TabEntity(tvTabImage, icTabImage, bgTabImage, "img"));
        for (TabEntity tabEntity : tabEntities) {
            // Each tab inflates its own custom layout, and it is only added to tabLayout when that
            // custom view exists.
            TabLayout.Tab tab = tabLayout.newTab().setCustomView(R.layout.set_say_hello_navi_tab_item);
            View customView = tab.getCustomView();
            if (customView != null) {
                RelativeLayout tab_rl = customView.findViewById(R.id.tab_rl);
                TextView tabName = customView.findViewById(R.id.tabName);
                ImageView tabIcon = customView.findViewById(R.id.tabIcon);
                tab_rl.setBackground(tabEntity.bgDrawable);
                tabName.setText(tabEntity.text);
                tabIcon.setImageDrawable(tabEntity.drawable);
                tabLayout.addTab(tab);
            }
        }
        // The adapter receives its data after the tabs are built; notifyDataSetChanged makes the
        // pager create its pages from it.
        adapter.setData(tabEntities);
        adapter.notifyDataSetChanged();
        // An offscreen limit equal to the tab count (3) keeps all three pages attached once
        // created, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(tabEntities.size());
    }


    /**
     * Creates one fragment per TabEntity through BaseFragmentPagerAdapter, which holds the list
     * set in initTabEntities; getPageTitle reads the entity's label.
     */
    private class TabPagerAdapter extends BaseFragmentPagerAdapter<TabEntity> {

        TabPagerAdapter() {
            super(SetSayHelloActivity.this, getSupportFragmentManager());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            TabEntity entity = getData(position);
            return entity.text;
        }

        @Override
        public Fragment generateFragment(int position, TabEntity entity) {
            // Only the first page, the text tab, is created with the isManager flag set.
            boolean isManager = (position == 0);
            Bundle params = new Bundle();
            // The fragment learns which kind of list to show from the "type" argument.
            params.putString("type",entity.type);

            return (SetSayHelloListFragment) BasePagerFragment.newInstance(mContext, SetSayHelloListFragment.class, params, isManager);
        }
    }

    /**
     * Holds one tab's label, icon, background and type key; the activity and the adapter read its
     * fields directly.
     */
    private static class TabEntity {
        String text;
        Drawable drawable;
        Drawable bgDrawable;
        String type;

        TabEntity(String text, Drawable drawable, Drawable bgDrawable,String type) {
            this.text = text;
            this.drawable = drawable;
            this.bgDrawable = bgDrawable;
            this.type = type;
        }
    }

}
