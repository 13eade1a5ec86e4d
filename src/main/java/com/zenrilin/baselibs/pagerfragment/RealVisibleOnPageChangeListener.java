package com.zenrilin.baselibs.pagerfragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Tells the BasePagerFragments of an adapter which page is selected: the page left is told it is
 * hidden, the page selected that it is visible. The pager starts on page 0.
 */
public class RealVisibleOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final BaseFragmentPagerAdapter<?> adapter;
    private int currentPosition = 0;

    public RealVisibleOnPageChangeListener(BaseFragmentPagerAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == currentPosition) {
            return;
        }
        List<Fragment> fragments = adapter.getmFragmentList();
        if (currentPosition >= 0 && currentPosition < fragments.size()
                && fragments.get(currentPosition) instanceof BasePagerFragment) {
            ((BasePagerFragment) fragments.get(currentPosition)).setPageSelected(false);
        }
        currentPosition = position;
        if (position >= 0 && position < fragments.size() && fragments.get(position) instanceof BasePagerFragment) {
            ((BasePagerFragment) fragments.get(position)).setPageSelected(true);
        }
    }
}
