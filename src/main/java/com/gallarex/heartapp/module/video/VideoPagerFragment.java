/*
 * Shows a vertically paged feed of user videos in which one shared player view is moved into
 * whichever page is current. The presenter is asked for entries ten at a time, and its
 * videoChatList callback either rebuilds the adapter on a refresh or appends item views; the
 * fragment's views list holds one VideoChatItemView per entry, indexed like the adapter's list.
 * Selecting a page updates mCurrentItem and may request the next ten entries, and only once
 * scrolling settles does the player leave its old page and start on the new one. Visibility,
 * pause/resume and touch handlers pause, restart or drag the pager around that same state.
 */
package com.gallarex.heartapp.module.video;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zenrilin.baselibs.pagerfragment.BasePagerFragment;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.utils.ViewUtils;
import com.dalretec.modellib.data.model.UserVideoEntity;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class VideoPagerFragment extends BasePagerFragment implements VideoChatView, View.OnTouchListener, SingleVCManager.MeDiaPlayListener {

    @BindView(R.id.view_pager)
    VerticalViewPager view_pager;
    @BindView(R.id.empty_view)
    View empty_view;
    @BindView(R.id.nomore_tv)
    View nomore_tv;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Page the pager has selected; views and the adapter list are both indexed by it.
     */
    private int mCurrentItem = 0;
    /**
     * Page the player was last attached for; while it differs from mCurrentItem, the next settled
     * scroll moves the player.
     */
    private int mPlayingPosition = 0;
    /**
     * One item view per loaded entry, filled by the adapter's setList and addLis and used directly
     * as the pager's pages.
     */
    private List<VideoChatItemView> views = new ArrayList<>();
    private boolean noData = false;
    /**
     * True while a refresh request is pending; videoChatList reads it to choose between replacing
     * and appending, and the adapter drops all pages while it holds.
     */
    private boolean isRefresh = true;
    /**
     * Start index for the next request; it moves ahead by ten as each request is sent, so it
     * counts entries requested, not received.
     */
    private int offset = 0;
    /** offset as it was before the pending refresh, restored if that refresh returns nothing. */
    private int prevOffset = 10;
    /**
     * Sent as the third argument of every list request; setType must run before the first
     * visibility callback to affect the first load.
     */
    private String type = "hot";
    private boolean isHidden = false;

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void onRealVisible(boolean isFirst, boolean isVisible) {
        isHidden = !isVisible;
        // The first callback loads entries 0 to 9 whether or not the fragment is visible; the
        // player listener is set here only if it is visible.
        if (isFirst) {
            presenter.getVideoList("0", "10", type);
            if (isVisible) {
                singleVideoView.setListener(this);
            }
            return;
        }
        // On hiding, pause the player and show the current page's cover image in its place.
        if (!isVisible) {
            if (singleVideoView != null) {
                singleVideoView.pause();
            }
            if (views.size() > mCurrentItem) {
                VideoChatItemView videoChatItemView = views.get(mCurrentItem);
                videoChatItemView.showImg();
            }
        } else {
            singleVideoView.setListener(this);
            // Replay the current entry only if the player sits in a page, which is the case once a
            // list has been loaded.
            if (singleVideoView != null && singleVideoView.getParent() != null) {
                if (views.size() > mCurrentItem) {
                    VideoChatItemView videoChatItemView = views.get(mCurrentItem);
                    videoChatItemView.shownPlay(false);
                    videoChatItemView.hiddenImg();
                }
                singleVideoView.errorPlay(adapter.getEntity(mCurrentItem).new_iconurl);
            }
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void init() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_video_chat_page;
    }

    private VerticalViewPagerAdapter adapter;
    private SingleVCView singleVideoView;
    private VideoChatPresenter presenter;

    @Override
    public void initView() {
        // One player for the whole fragment; pages never own a player, this one is added to and
        // removed from them.
        singleVideoView = new SingleVCView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        singleVideoView.setLayoutParams(params);
        singleVideoView.setOnClickListener(this::onClick);

        view_pager.setOnTouchListener(this);
        // Largest upward overscroll drag, 120 dp converted to pixels, used by onTouch and as the
        // hint's parked offset.
        bottom_height = ViewUtils.dp2px(getContext(), 120);
        presenter = new VideoChatPresenter(this);
        isRefresh = true;
        // Matches the first request for entries 0 to 9, so the next request starts at 10.
        offset = 10;
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                freshData();
            }
        });
        refreshLayout.setEnabled(true);
        singleVideoView.bingFragment(this);
    }

    public void freshData(){
        // Only the first of several back-to-back refreshes saves the offset, or a second one would
        // save 10. Example: offset 30, refresh saves 30 and sets 10; an empty reply then restores
        // 30.
        if (!isRefresh) {
            prevOffset = offset;
        }
        isRefresh = true;
        offset = 10;
        presenter.getVideoList("0", "10", type);
    }

    public void muteThis(boolean isMute) {
        if (singleVideoView != null) {
            // Volume 0 mutes, 100 restores full volume.
            singleVideoView.Volume(isMute ? 0 : 100);
        }
    }

    public void onClick(View view) {
        // Tapping the player toggles playback and shows the current page's play icon only while
        // paused.
        if (view == singleVideoView) {
            if (singleVideoView.isPlayingVideo()) {
                singleVideoView.onVideoPause();
                views.get(mCurrentItem).shownPlay(true);
            } else {
                singleVideoView.onVideoResume();
                views.get(mCurrentItem).shownPlay(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restart the current entry only if the player sits in a page and onRealVisible did not
        // mark the fragment hidden.
        if (singleVideoView != null && singleVideoView.getParent() != null && !isHidden) {
            if (views.size() > mCurrentItem) {
                VideoChatItemView videoChatItemView = views.get(mCurrentItem);
                videoChatItemView.shownPlay(false);
            }
            singleVideoView.errorPlay(adapter.getEntity(mCurrentItem).new_iconurl);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (singleVideoView != null) {
            singleVideoView.pause();
        }
    }

    public void setPlayVideoView(int position) {
        // Records mCurrentItem, not position; callers pass the current page, or 0 at adapter start
        // while mCurrentItem is 0, so the two agree.
        mPlayingPosition = mCurrentItem;
        // Stop the previous clip before the player is attached to the new page and started with
        // that page's entry.
        singleVideoView.stop();
        views.get(position).addVideoView(singleVideoView);
        Log.e("singleVideoView", "onPlay: " + position);
        singleVideoView.errorPlay(adapter.getEntity(position).new_iconurl);
    }

    private float lastPoiontY;
    private float lastScrollY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Remember pointer and pager scroll at touch-down so each move can measure its delta.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastPoiontY = event.getY();
            lastScrollY = view_pager.getScrollY();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float nowPoiontY = event.getY();
            float scrollY = 0;
            // A zero last pointer means no start point, so the delta counts as 0; a zero last
            // scroll gives 100, which blocks the drag below.
            float moveY = lastPoiontY != 0 ? nowPoiontY - lastPoiontY : 0;
            scrollY = lastScrollY != 0 ? view_pager.getScrollY() - lastScrollY : 100;
            // Pulling up past the last page while more data is expected: drag the pager to reveal the "no more" hint
            if (moveY < 0 && scrollY == 0 && mCurrentItem == views.size() - 1 && views.size() < offset) {
                // Reached on an upward move with no pager scroll since the last event, on the last
                // page, with fewer items than requested, e.g. 10 items and offset 20 after a
                // request that returned nothing. Moves stop once translation passes
                // -bottom_height, so one move can overshoot.
                if (view_pager.getTranslationY() >= -bottom_height) {
                    view_pager.setTranslationY(view_pager.getTranslationY() + moveY);
                    nomore_tv.setTranslationY(nomore_tv.getTranslationY() + moveY);
                }
            }
            lastScrollY = view_pager.getScrollY();
            lastPoiontY = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = 0;
            lastPoiontY = 0;

            // On release the start points are cleared, the pager snaps back and the hint is parked
            // bottom_height below its place.
            view_pager.setTranslationY(0);
            nomore_tv.setTranslationY(bottom_height);
        }
        // Returning false lets the pager still receive the event and scroll.
        return false;
    }

    private int bottom_height = 0;

    @Override
    public void videoChatList(List<UserVideoEntity> entity) {
        // The spinner stops for both refresh and append replies.
        refreshLayout.setRefreshing(false);
        if (isRefresh) {
            noData = false;
            if (entity == null || entity.isEmpty()) {
                if (singleVideoView != null) {
                    singleVideoView.pause();
                }
                noData = true;

                empty_view.setVisibility(View.VISIBLE);
                // An empty refresh keeps the old adapter and pages, restores the offset saved by
                // freshData and leaves refresh mode so paging resumes.
                offset = prevOffset;
                isRefresh = false;
                return;
            }
            empty_view.setVisibility(View.GONE);

            // Detach the player before setList rebuilds views: a view with a parent can't be added
            // to another, and the new adapter adds it to page 0 on its first instantiateItem.
            ViewGroup parent = (ViewGroup) singleVideoView.getParent();
            if (parent instanceof VideoChatItemView) {
                ((VideoChatItemView) parent).removeView(singleVideoView);
            }

            adapter = new VerticalViewPagerAdapter();
            adapter.setList(entity);
            view_pager.removeAllViews();
            view_pager.setAdapter(adapter);
            // Keeps pages up to entity.size() away from the current one alive, which covers every
            // page of this batch.
            view_pager.setOffscreenPageLimit(entity.size());
            view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Swipe-to-refresh works only on the first page, so pulling down mid-list
                    // turns pages instead.
                    if (position == 0) {
                        refreshLayout.setEnabled(true);
                    } else {
                        refreshLayout.setEnabled(false);
                    }

                    VideoChatItemView videoChatItemView = views.get(mCurrentItem);
                    if (videoChatItemView != null) {
                        videoChatItemView.shownPlay(false);
                    }

                    mCurrentItem = position;
                    // Prefetch when two or fewer pages remain before offset, except during a
                    // refresh. Example: offset 10, selecting page 8 gives 10 - 8 = 2, so entries
                    // from 10 are requested and offset becomes 20.
                    if (!isRefresh && offset - mCurrentItem <= 2) {
                        presenter.getVideoList(offset + "", "10", type);
                        offset += 10;
                    }
                    // Pause as soon as the playing page is left; the move to the new page waits
                    // for the idle state.
                    if (mPlayingPosition != mCurrentItem && singleVideoView != null) {
                        singleVideoView.pause();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (mPlayingPosition == mCurrentItem) {
                        return;
                    }
                    // 0 is ViewPager.SCROLL_STATE_IDLE, so the player is moved once per settled
                    // scroll, not on each intermediate selection.
                    if (state == 0) {
                        ViewGroup parent = (ViewGroup) singleVideoView.getParent();
                        if (parent instanceof VideoChatItemView) {
                            ((VideoChatItemView) parent).removeView(singleVideoView);
                        }
                        setPlayVideoView(mCurrentItem);
                    }
                }
            });
            // Both indices restart at page 0 for the new list; isRefresh is cleared last, after
            // which getItemPosition keeps pages in place.
            view_pager.setCurrentItem(0);
            mCurrentItem = 0;
            mPlayingPosition = 0;
            isRefresh = false;
        } else {
            // An empty append leaves the list unchanged; offset was already advanced when the
            // request was sent.
            if (entity == null || entity.isEmpty()) {
                noData = true;
                return;
            }
            noData = false;
            // addLis also creates item views, so views matches the adapter list before the pager
            // is notified.
            adapter.addLis(entity);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the current page's cover image once playback is prepared.
     */
    public void videoPrepared() {
        if (views.size() > mCurrentItem) {
            VideoChatItemView videoChatItemView = views.get(mCurrentItem);
            videoChatItemView.hiddenImg();
        }
    }

    @Override
    public void onPrepared() {
        videoPrepared();
    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onInfo() {

    }

    @Override
    public void onError(int what) {
        Log.e("singleVideoView", "onError: " + what);
        // For this one code, restart the current entry if its index is still inside the adapter's
        // list; other codes are only logged.
        if (what == -10011)
            if (adapter.getCount() > mCurrentItem)
                singleVideoView.errorPlay(adapter.getEntity(mCurrentItem).new_iconurl);
    }

    @Override
    public void onPaused(long allContentTime) {

    }


    /**
     * Serves the fragment's views list as pages: each page object is the item view itself, and
     * setList and addLis keep views and list the same length.
     */
    public class VerticalViewPagerAdapter extends PagerAdapter {

        public List<UserVideoEntity> list = new ArrayList<>();

        public UserVideoEntity getEntity(int position) {
            return list.get(position);
        }

        /**
         * Stores the given list object itself, so later addLis calls append into the caller's
         * list; null is ignored and leaves list and views as they were.
         */
        public void setList(List<UserVideoEntity> entity) {
            if (entity == null)
                return;
            list = entity;
            views.clear();
            for (UserVideoEntity e :
                    entity
            ) {
                VideoChatItemView videoChatItemView = new VideoChatItemView(getContext(), e);
                views.add(videoChatItemView);
            }
        }


        public void addLis(List<UserVideoEntity> entity) {
            list.addAll(entity);
            for (UserVideoEntity e :
                    entity
            ) {
                VideoChatItemView videoChatItemView = new VideoChatItemView(getContext(), e);
                views.add(videoChatItemView);
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * True until this adapter creates its first page, which starts playback on page 0.
         */
        private boolean isStart = true;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            VideoChatItemView videoChatItemView = views.get(position);
            container.addView(videoChatItemView);
            if (isStart) {
                isStart = false;
                VideoPagerFragment.this.setPlayVideoView(0);
                videoChatItemView.hiddenImg();
            }

            return videoChatItemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A new setList can clear views while the pager still holds old pages, so positions
            // past its end are skipped.
            if (views.size() > position)
                container.removeView(views.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // During a refresh every page is reported gone so the pager rebuilds them from the new
            // views; otherwise pages keep their positions.
            if (isRefresh)
                return POSITION_NONE;
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


    }
}
