package com.gallarex.heartapp.module.blogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.dynamic.BlogNewFocusInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.base.BaseMainFragment;
import com.zenrilin.baselibs.pagerfragment.BaseFragmentPagerAdapter;
import com.zenrilin.baselibs.pagerfragment.BasePagerFragment;
import com.zenrilin.baselibs.pagerfragment.RealVisibleOnPageChangeListener;

import java.util.Arrays;

/**
 * The dynamic tab of the main screen: the newest posts and the posts of the users I follow, a
 * button to post (hidden while the feed scrolls) and the interaction reminders with their unread
 * dot.
 */
public class BlogMainFragment extends BaseMainFragment implements BlogListCallback,
        BlogNewsManager.OnBlogUnreadListener {

    private static final String[] TABS = {"new", "follow"};

    private ViewPager viewPager;
    private TextView[] tabViews;
    private View newsDot;
    private View postButton;
    private BaseFragmentPagerAdapter<String> adapter;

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
        return R.layout.fragment_blog_main;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.vp_blog);
        tabViews = new TextView[]{view.findViewById(R.id.tv_blog_tab_new), view.findViewById(R.id.tv_blog_tab_focus)};
        newsDot = view.findViewById(R.id.v_blog_news_dot);
        postButton = view.findViewById(R.id.iv_blog_post);
        for (int i = 0; i < tabViews.length; i++) {
            final int index = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
        }
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.jumpToPostImgActivity(getActivity(), 2);
            }
        });
        view.findViewById(R.id.iv_blog_news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlogNewsManager.getInstance().clearUnread();
                startActivity(new Intent(getActivity(), BlogNewsActivity.class));
            }
        });
        adapter = new BaseFragmentPagerAdapter<String>(getActivity(), getChildFragmentManager()) {
            @Override
            public Fragment generateFragment(int position, String type) {
                Bundle bundle = new Bundle();
                bundle.putString("type", type);
                BlogListFragment fragment = (BlogListFragment) BasePagerFragment.newInstance(mContext,
                        BlogListFragment.class, bundle, position == 0);
                fragment.setScrollCallback(BlogMainFragment.this);
                return fragment;
            }
        };
        adapter.setData(Arrays.asList(TABS));
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new RealVisibleOnPageChangeListener(adapter) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectTab(position);
            }
        });
        selectTab(0);
        BlogNewsManager.getInstance().addListener(this);
        onBlogUnread(BlogNewsManager.getInstance().getUnread());
        checkFocusNews();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkFocusNews();
        }
    }

    /**
     * Asks whether the users I follow have posted since I last looked; marks the follow tab if so.
     */
    private void checkFocusNews() {
        NearbyBiz.blogNewFocus().subscribe(new BaseRespObserver<BlogNewFocusInfo>() {
            @Override
            protected void onSuccess(BlogNewFocusInfo info) {
                markFocusTab(info != null && info.num > 0);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    private void markFocusTab(boolean mark) {
        if (tabViews != null && getView() != null) {
            tabViews[1].setCompoundDrawablesWithIntrinsicBounds(0, 0, mark ? R.drawable.ic_blog_focus_dot : 0, 0);
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == position);
        }
    }

    @Override
    public void init() {
    }

    @Override
    public void onBlogUnread(int unread) {
        if (newsDot != null) {
            newsDot.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The followed users' feed was reloaded: its new posts are seen.
     */
    @Override
    public void onBlogFocusRefresh() {
        markFocusTab(false);
    }

    @Override
    public void onScrollStateChanged(BlogListFragment blogListFragment, int scrollState) {
        if (postButton != null) {
            postButton.setVisibility(scrollState == RecyclerView.SCROLL_STATE_IDLE ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        BlogNewsManager.getInstance().removeListener(this);
        super.onDestroyView();
    }
}
