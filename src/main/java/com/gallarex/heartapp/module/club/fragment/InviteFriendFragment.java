/*
 * Shows two tabs of invite lists inside a TabLayout and ViewPager, one tab per relation type. init
 * builds the list of type entries, hands it to the inner adapter and links the tabs to the pager.
 * The adapter creates each page as an InviteListFragment whose bundle carries the entry's type
 * code and this fragment's roomId. roomId is read only when a page is generated, so a value set
 * after a page already exists does not reach that page.
 */
package com.gallarex.heartapp.module.club.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseFragment;
import com.zenrilin.baselibs.pagerfragment.BaseFragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.club.ClubInviteTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：select friend
 */

public class InviteFriendFragment extends BaseFragment {


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    private PagerAdapter adapter;
    /**
     * Each entry's type code becomes the page's "type" argument, and its title becomes the tab
     * label through getPageTitle.
     */
    private List<ClubInviteTypeInfo> titles;

    private String roomId;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_invite_friend;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {
        adapter = new PagerAdapter(getActivity(), getChildFragmentManager());
        titles = new ArrayList<>();

        // InviteListFragment.getData maps type 2 to the "follow" request and type 3 to the "funs"
        // request; any other code puts that page in search mode.
        titles.add(new ClubInviteTypeInfo(2, "关注"));
        titles.add(new ClubInviteTypeInfo(3, "粉丝"));

        adapter.setData(titles);
        pager.setAdapter(adapter);
        // Setting the offscreen limit to the page count (2 here) keeps both pages alive, so
        // switching tabs does not rebuild a list and lose its loaded rows and paging offset.
        pager.setOffscreenPageLimit(titles.size());
        adapter.notifyDataSetChanged();
        // This runs after the adapter is set because the tabs are built from the adapter's page
        // titles.
        tabLayout.setupWithViewPager(pager);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    private class PagerAdapter extends BaseFragmentPagerAdapter<ClubInviteTypeInfo> {

        public PagerAdapter(FragmentActivity activity, FragmentManager fragmentManager) {
            super(activity, fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getData(position).title;
        }

        @Override
        public Fragment generateFragment(int position, ClubInviteTypeInfo item) {
            Bundle b = new Bundle();
            b.putInt("type", item.type);
            // This copies roomId at the moment the page is generated, so it is null if setRoomId
            // has not been called yet; the page later sends its invites for this id.
            b.putString("data", roomId);
            return InviteListFragment.newInstance(InviteFriendFragment.this.getActivity(), InviteListFragment.class, b, true);

        }
    }

}
