package com.zenrilin.baselibs.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter over ready-made page views, with optional page titles.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private List<View> dataList = new ArrayList<>();
    private List<String> titles;

    /**
     * Replaces the pages and their titles (titles may be null) and refreshes the pager.
     */
    public void setData(List<View> views, List<String> titles) {
        this.dataList = views != null ? views : new ArrayList<View>();
        this.titles = titles;
        notifyDataSetChanged();
    }

    public List<View> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = dataList.get(position);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages that are no longer in the list are dropped after setData.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = dataList.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && position >= 0 && position < titles.size()) {
            return titles.get(position);
        }
        return null;
    }
}
