package com.zenrilin.baselibs.pagerfragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A FragmentPagerAdapter over a list of items: setData creates one fragment per item through
 * generateFragment, in order.
 */
public abstract class BaseFragmentPagerAdapter<T> extends FragmentPagerAdapter {

    protected Context mContext;
    private List<T> mData = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<Long> mFragmentIds = new ArrayList<>();
    private long nextId;

    @SuppressWarnings("deprecation")
    public BaseFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.mContext = context;
    }

    /**
     * The page fragment of item at position.
     */
    public abstract Fragment generateFragment(int position, T item);

    /**
     * Replaces the items and creates their fragments; call notifyDataSetChanged afterwards (or let
     * setAdapter read them).
     */
    public void setData(List<T> data) {
        mData = data != null ? data : new ArrayList<T>();
        List<Fragment> fragments = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            fragments.add(generateFragment(i, mData.get(i)));
            ids.add(nextId++);
        }
        mFragmentList = fragments;
        mFragmentIds = ids;
    }

    public T getData(int position) {
        return mData.get(position);
    }

    public List<Fragment> getmFragmentList() {
        return mFragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * Each fragment gets its own id, so fragments made by a later setData are not mistaken for
     * the ones the FragmentManager still holds for the same position.
     */
    @Override
    public long getItemId(int position) {
        return mFragmentIds.get(position);
    }

    /**
     * Fragments replaced by setData are removed from the pager on notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = mFragmentList.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
