package com.gallarex.publicmodule.gift;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.gallarex.publicmodule.R;

/**
 * The load-more row of the friend list in the gift dialog: loading, failed and "no more" states.
 */
public class FriendListLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_friend_list_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
