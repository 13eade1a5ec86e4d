/*
 * Plays one short video at a time inside a RecyclerView, using the single shared player. The host
 * forwards the visible range through onScroll and scroll state through onScrollStateChanged. When
 * scrolling stops, the first visible item's video view plays; an item whose view has no URL in its
 * tag is hidden and the search goes on down the visible items. It registers itself as the player's
 * listener, so completion or error moves to the next playable item. After playVideoCallEnd it
 * instead cycles through adapter positions 1, 2 and 0 once.
 */
package com.netease.nim.rabbit.mvideoplayer;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 在RecyclerView上播放小视频
 */
public class HomeSingleRecyclerHelper implements SingleVideoManager.MeDiaPlayListener {

    private BaseQuickAdapter adapter; //@外部传入
    private RecyclerView recyclerView;//@外部传入
    private int videoViewRid;//@外部传入
    /**
     * Header count, refreshed on each idle scroll state; item indexes are offset by it to get
     * adapter positions.
     */
    private int head;
    private int firstVisible;
    private int lastVisible;
    private int visibleCount;
    private SingleVideoView currentVideoView;
    /**
     * Item index, without headers, of the video now playing; used to skip restarting it and as the
     * point where the next search starts.
     */
    private int lastPosition;
    private int play_index = 0;
    /**
     * True only while the post-call rotation set up by playVideoCallEnd is running.
     */
    private boolean is_call_end = false;
    public HomeSingleRecyclerHelper(RecyclerView recyclerView, int videoViewRid/**视频容器*/) {
        this.recyclerView = recyclerView;
        this.videoViewRid = videoViewRid;
        adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        // The manager holds the listener weakly and keeps only one, so reSetPlayListener registers
        // this helper again after another listener replaced it.
        SingleVideoManager.getInstance().setPlayListener(this);
    }

    public void reSetPlayListener() {
        SingleVideoManager.getInstance().setPlayListener(this);
    }

    /**
     * 替代RecyclerView 的OnScrollListener
     *
     * @param newState
     */
    public void onScrollStateChanged(int newState) {

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (adapter == null || recyclerView == null) {
                return;
            }
            head = adapter.getHeaderLayoutCount();
            // The first visible item plus the header count gives its adapter position.
            BaseViewHolder baseViewHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(firstVisible + head);
            if (baseViewHolder == null) {
                return;
            }

            SingleVideoView videoView = (SingleVideoView) baseViewHolder.getView(videoViewRid);
            if (videoView == null) {
                return;
            }


            // The same view at the same item is already the current video, so playback is not
            // restarted.
            if (currentVideoView != null && currentVideoView == videoView && lastPosition == firstVisible) {
                return;
            }
            String videoUrl = getUrl(videoView);
            playVideo(videoView, videoUrl);

        }
    }

    /**
     * Playback position last reported by onPaused, reused by reload.
     */
    private long seekTo;

    /**
     * 替代RecyclerView 的OnScrollListener
     *
     * @param first 滚动第一个item
     * @param last  滚动最后一个item
     */
    public void onScroll(int first, int last) {

        this.firstVisible = first;
        this.lastVisible = last;
        // last == 0 gives a count of 0, not 1, so the forward search does nothing; for example
        // first 2 and last 5 give 4.
        if (last == 0) {
            visibleCount = 0;
        } else {
            visibleCount = last - first + 1;
        }
    }

    private void removeLast() {

        if (currentVideoView != null) {
            currentVideoView.removeAllViews();
            currentVideoView.setVisibility(View.GONE);
        }
    }

    /**
     * 播放后在前三个条目间轮播
     */
    public void playVideoCallEnd(final SingleVideoView baseVideoView, String videoUrl) {

        playVideo(baseVideoView, videoUrl);
        // Set after playVideo because playVideo resets it to false; play_index 0 makes the next
        // videos adapter positions 1, 2, then 0.
        is_call_end = true;
        play_index = 0;

    }

    private void playVideo(final SingleVideoView baseVideoView, String videoUrl) {

        is_call_end = false;
        if (baseVideoView == null) {
            return;
        }

        if (!TextUtils.isEmpty(videoUrl)) {
            removeLast();
            currentVideoView = baseVideoView;
            currentVideoView.start(videoUrl, 0);
            lastPosition = firstVisible;
            return;
        } else {
            // An item without a URL is hidden and the search continues with the items after
            // firstVisible.
            baseVideoView.setVisibility(View.GONE);
            baseVideoView.removeAllViews();
        }

        playNextVideo(firstVisible);
    }

    private void playNextVideo(int start) {

        // Checks up to visibleCount items after start; for example start 2 with count 3 tries
        // items 3, 4 and 5, and stops at the first with a URL.
        for (int i = 0; i < visibleCount; i++) {
            start += 1;
            if (recyclerView == null) {
                return;
            }
            BaseViewHolder baseViewHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(head + start);
            if (baseViewHolder != null) {

                SingleVideoView videoView = (SingleVideoView) baseViewHolder.getView(videoViewRid);
                if (videoView != null) {
                    String url = getUrl(videoView);
                    if (!TextUtils.isEmpty(url)) {

                        if (currentVideoView != null && currentVideoView == videoView && lastPosition == start) {
                            return;
                        }
                        removeLast();
                        currentVideoView = videoView;
                        currentVideoView.start(url, 0);
                        lastPosition = start;
                        return;
                    } else {
                        videoView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private String getUrl(SingleVideoView videoContent) {
        // The URL is the view's tag; a null tag gives "", which counts as no video.
        return videoContent.getTag() == null ? "" : videoContent.getTag().toString();
    }

    /**
     * 要跟随Activity 生命周期，在Activity onDestroy中调用
     */
    public void destroy() {
        // Dropping the list and adapter makes the scroll and search methods return early
        // afterwards.
        currentVideoView = null;
        recyclerView = null;
        adapter = null;

    }

    /**
     * 要跟随Activity 生命周期，在Activity  onPause中调用
     */
    public void pause() {

        if (currentVideoView != null) {
            // The current view is cleared after pausing.
            currentVideoView.pause();
            currentVideoView = null;
        }
    }

    /**
     * 要跟随Activity 生命周期，在Activity  onResume中调用
     */
    public void reload() {
        if (currentVideoView != null) {
            String url = getUrl(currentVideoView);
            if (!TextUtils.isEmpty(url)) {
                // Restarts from the position saved by onPaused.
                currentVideoView.reload(url, seekTo);
            }
        }
    }

    private void onNextVideo() {
        // The finished or failed view is hidden and cleared before the next one is chosen.
        if (currentVideoView != null) {
            currentVideoView.removeAllViews();
            currentVideoView.setVisibility(View.GONE);
            currentVideoView = null;
        }
        if (is_call_end) {
            if (recyclerView == null) {
                return;
            }
            play_index += 1;
            // Positions are taken modulo 3 without the header offset: play_index 1, 2, 3 gives
            // positions 1, 2, 0, and from 4 the rotation stops.
            if (play_index <= 3) {

                BaseViewHolder baseViewHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(play_index % 3);
                if (baseViewHolder == null) {
                    // A missing holder or an empty URL recurses with the next index, bounded by
                    // the play_index limit.
                    onNextVideo();
                } else {
                    SingleVideoView videoView = (SingleVideoView) baseViewHolder.getView(videoViewRid);
                    if (videoView != null) {
                        String url = getUrl(videoView);
                        if (!TextUtils.isEmpty(url)) {
                            removeLast();
                            currentVideoView = videoView;
                            currentVideoView.start(url, 0);
                        } else {
                            videoView.setVisibility(View.GONE);
                            onNextVideo();
                        }
                    }
                }
            }

        } else {
            // Outside the rotation, the search continues after the item that just ended.
            playNextVideo(lastPosition);
        }
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onPaused(long seekTo) {
        this.seekTo = seekTo;
    }

    @Override
    public void onError() {
        onNextVideo();
    }

    @Override
    public void onInfo() {

    }

    @Override
    public void onCompletion() {

        onNextVideo();
    }
}
