/*
 * Two-tab page whose ViewPager holds a VideoPagerFragment for each title, "hot" and "tongcheng".
 * initView styles tab 0, marks the mute button selected and installs the adapter. A page change,
 * by swipe or by header click, updates tab_index and the header styling. The mute button toggles
 * mute on both pager fragments, and onHiddenChanged tells the current page's fragment when this
 * fragment is shown or hidden.
 */
package com.gallarex.heartapp.module.video;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.pagerfragment.BaseFragmentPagerAdapter;
import com.zenrilin.baselibs.pagerfragment.BasePagerFragment;
import com.zenrilin.baselibs.pagerfragment.RealVisibleOnPageChangeListener;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.base.BaseMainFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 * 两个tab：热门和同城
 */

public class VideoChatFragment extends BaseMainFragment {

    @BindView(R.id.brisk_tv)
    TextView brisk_tv;
    @BindView(R.id.brisk_view)
    View brisk_view;
    @BindView(R.id.nearly_tv)
    TextView nearly_tv;
    @BindView(R.id.nearly_view)
    View nearly_view;
    @BindView(R.id.content_rl)
    RelativeLayout content_rl;
    @BindView(R.id.iv_mute)
    View iv_mute;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Changed in onClick and whenever the pager selects a page, including by swiping.
     */
    private int tab_index = 0;
    private TabPagerAdapter adapter;
    /**
     * Filled as generateFragment creates pages, so it is empty until then; onHiddenChanged waits
     * for two entries, while the mute click indexes 0 and 1 directly.
     */
    private List<VideoPagerFragment> pagerFragments = new ArrayList<>();

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.frag_main_video;
    }

    @Override
    public void initView() {
        selectTab(0);
        // Selected means sound on: clicks pass the inverse of the selection to muteThis.
        iv_mute.setSelected(true);
        List<String> titles = new ArrayList<>();
        titles.add("hot");
        titles.add("tongcheng");
        adapter = new TabPagerAdapter();
        adapter.setData(titles);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new RealVisibleOnPageChangeListener(adapter) {
            @Override
            public void onPageSelected(int position) {
                // The base listener runs first, then the tab index and header styling follow the
                // new page.
                super.onPageSelected(position);
                tab_index = position;
                selectTab(position);
            }
        });
    }

    @Override
    public void init() {

    }

    /**
     * Index 0 makes the brisk label 20 and bold with its indicator shown, and any other index does
     * the same for nearly; selectTab(1) shrinks brisk to 16 and hides its indicator.
     */
    public void selectTab(int index) {
        if (index == 0) {
            brisk_tv.setTextSize(20);
            brisk_tv.setTypeface(Typeface.DEFAULT_BOLD);
            brisk_view.setVisibility(View.VISIBLE);
            nearly_tv.setTextSize(16);
            nearly_tv.setTypeface(Typeface.DEFAULT);
            nearly_view.setVisibility(View.GONE);
        } else {
            nearly_tv.setTextSize(20);
            nearly_tv.setTypeface(Typeface.DEFAULT_BOLD);
            nearly_view.setVisibility(View.VISIBLE);
            brisk_tv.setTextSize(16);
            brisk_tv.setTypeface(Typeface.DEFAULT);
            brisk_view.setVisibility(View.GONE);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Uses the pager's current item as the list index, so page order and list order must
        // match; the second argument is true when the fragment becomes visible.
        if (viewPager != null && pagerFragments.size() >= 2)
            pagerFragments.get(viewPager.getCurrentItem()).onRealVisible(false, !hidden);
    }

    @OnClick({R.id.iv_mute, R.id.nearly_ll, R.id.brisk_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.brisk_ll:
                // Clicking the active tab returns early; otherwise setCurrentItem fires
                // onPageSelected, which restyles the header.
                if (tab_index == 0) return;
                tab_index = 0;
                viewPager.setCurrentItem(0);
                break;
            case R.id.nearly_ll:
                if (tab_index == 1) return;
                tab_index = 1;
                viewPager.setCurrentItem(1);
                break;
            case R.id.iv_mute:
                // Toggles first, then sends the new inverse to both pages; a selected button
                // becomes unselected and both pages get muteThis(true).
                iv_mute.setSelected(!iv_mute.isSelected());
                pagerFragments.get(0).muteThis(!iv_mute.isSelected());
                pagerFragments.get(1).muteThis(!iv_mute.isSelected());
                break;

        }
    }


    private class TabPagerAdapter extends BaseFragmentPagerAdapter<String> {
        TabPagerAdapter() {
            super(getActivity(), getChildFragmentManager());
        }

        @Override
        public Fragment generateFragment(int i, String type) {
            // Only page 0 is marked first, and the type goes both into the bundle and directly
            // through setType.
            boolean isFirst = i == 0;
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            VideoPagerFragment pagerFragment = (VideoPagerFragment) BasePagerFragment.newInstance(mContext, VideoPagerFragment.class, bundle, isFirst);
            pagerFragment.setType(type);
            pagerFragments.add(pagerFragment);
            return pagerFragment;
        }
    }


}
