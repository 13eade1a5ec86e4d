/*
 * Shows one category's gifts as swipeable pages of up to eight, each page a
 * GiftPagerItemRecyclerView held in a ViewPagerAdapter with a circle indicator. refreshGiftList
 * splits the list into pages. When the page count is unchanged it updates the existing page views
 * in place. When the count changes it rebuilds the page list, and when the adapter has no pages
 * yet it builds them all. Taps on a page come back through onItemSelected and are forwarded with
 * this view's pageIndex and the pager's current page. Deletes go through giftDeleteListener, which
 * shrinks the list and runs refreshGiftList again.
 */
package com.gallarex.heartapp.dialog.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseFrameView;
import com.zenrilin.baselibs.base.ViewPagerAdapter;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.gift.Gift;
import com.vpindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Page views live in pagerAdapter's data list, and every cast below assumes each one is a
 * GiftPagerItemRecyclerView.
 */
public class GiftPageItemView extends BaseFrameView implements GiftPagerItemRecyclerView.GiftItemSelectListener {



    @BindView(R.id.pager_item)
    ViewPager pager_item;

    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    private ViewPagerAdapter pagerAdapter;
    private GiftSelectListener selectListener;


    /**
     * Index of this category page, set by refreshGiftList and passed back unchanged in onSelect.
     */
    private int pageIndex;
    /**
     * Holds the same list object passed to refreshGiftList, not a copy, so the removeAll in
     * onGiftDelete also changes the caller's list.
     */
    private List<Gift> list = new ArrayList<>();

    public GiftPageItemView(Context context) {
        super(context);
    }

    public GiftPageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftPageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSelectListener(GiftSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    protected void init() {
        super.init();
        // Created once here so its data list survives between refreshes and later calls can reuse
        // the page views.
        pagerAdapter = new ViewPagerAdapter();

    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_gift_shop_pager_item;
    }

    /**
     * Returns this for chaining; a null list is stored and returns early, leaving the previous
     * pages on screen.
     */
    public GiftPageItemView refreshGiftList(List<Gift> list, int pageIndex, String category_name) {
        this.pageIndex = pageIndex;
        this.list = list;
        this.category_name = category_name;
        if (list == null) {
            return this;
        }
        // Split the gifts into pages of 8
        List<List<Gift>> giftList = new ArrayList<>();
        // For 19 gifts, i takes 0, 8 and 16, giving pages of 8, 8 and 3; each page is a subList
        // view of the source list.
        for (int i = 0; i < list.size(); i += 8) {
            giftList.add(list.subList(i, (i + 8) >= list.size() ? list.size() : i + 8));
        }
        if (pagerAdapter.getDataList() != null && pagerAdapter.getDataList().size() > 0 ) {
            // With the same page count, each existing page view just gets its new slice and keeps
            // its select listener.
            if (giftList.size() == pagerAdapter.getDataList().size()) {
                for (int i = 0; i < giftList.size(); i++) {
                    GiftPagerItemRecyclerView view = (GiftPagerItemRecyclerView) pagerAdapter.getDataList().get(i);
                    view.setData(giftList.get(i), category_name,giftDeleteListener);
                }
            } else {
                // Page count changed: the adapter's list is rebuilt from the existing page views,
                // index for index, with new page views created for any extra pages.
                List<View> giftPagerItemViews = new ArrayList<>();
                for (int i = 0; i < giftList.size(); i++) {
                    GiftPagerItemRecyclerView view;
                    if (i < pagerAdapter.getDataList().size()) {
                        view = (GiftPagerItemRecyclerView) pagerAdapter.getDataList().get(i);
                    } else {
                        view = new GiftPagerItemRecyclerView(getContext());
                        view.setItemSelectListener(this);
                    }
                    view.setData(giftList.get(i), category_name,giftDeleteListener);
                    giftPagerItemViews.add(view);
                }
                // The adapter is already attached to the pager, so only its data is replaced here.
                pagerAdapter.setData(giftPagerItemViews, null);
            }
        } else {
            List<View> giftPagerItemViews = new ArrayList<>();
            for (int i = 0; i < giftList.size(); i++) {
                GiftPagerItemRecyclerView view = new GiftPagerItemRecyclerView(getContext());
                view.setData(giftList.get(i), category_name,giftDeleteListener);
                view.setItemSelectListener(this);
                giftPagerItemViews.add(view);
            }
            pagerAdapter.setData(giftPagerItemViews, null);
            // The adapter and indicator are attached only on this first fill; later calls go
            // through the branches above.
            pager_item.setAdapter(pagerAdapter);
            indicator.setViewPager(pager_item);
        }
        return this;
    }
    public String category_name;

    /**
     * A pagerIndex past the last page, or no pages at all, does nothing.
     */
    public void clearSelectGift(int pagerIndex) {
        if (pagerAdapter != null && pagerAdapter.getDataList() != null && pagerAdapter.getDataList().size() > pagerIndex) {
            GiftPagerItemRecyclerView view = (GiftPagerItemRecyclerView) pagerAdapter.getDataList().get(pagerIndex);
            view.clearSelect();
        }
    }

    @Override
    public void onItemSelected(Gift gift) {
        if (selectListener != null) {
            // pageIndex is the category page, while getCurrentItem is the page within this view's
            // own pager.
            selectListener.onSelect(gift, pageIndex, pager_item.getCurrentItem());
        }
    }

    /**
     * Handed to every page's adapter through setData.
     */
    public GiftDeleteListener giftDeleteListener = new GiftDeleteListener() {
        @Override
        public void onGiftDelete(List<Gift> deleteList) {
            list.removeAll(deleteList);
            List<String> deleteIdList = new ArrayList<>();
            for (Gift gift :deleteList){
                deleteIdList.add(gift.realmGet$bid());
            }
            for (View view : pagerAdapter.getDataList()){
                // Compares each page's selected key with the deleted bids; on the first match the
                // combo is hidden once and the scan stops.
                if (deleteIdList.contains(((GiftPagerItemRecyclerView) view).getListAdapter().getSelectedPosition())){
                    selectListener.hiddenCombo();
                    break;
                }
            }
            // Rebuilds from the shortened list, which may drop a page and so take the rebuild
            // branch.
            refreshGiftList(list,pageIndex,category_name);
        }

        @Override
        public void refreshData() {
            // Redraws every page's grid without changing its data.
            for (View view : pagerAdapter.getDataList()){
                ((GiftPagerItemRecyclerView) view).getListAdapter().notifyDataSetChanged();
            }
        }
    };


    public interface GiftSelectListener {
        void onSelect(Gift gift, int pageIndex, int pagerIndex);

        void hiddenCombo();
    }

    public interface GiftDeleteListener{
        void onGiftDelete(List<Gift> deleteList);

        void refreshData();
    }
}
