/*
 * Shows one page of gifts in a four-column grid with a hint line, and turns taps into a single
 * selection. A tap on a gift that is not already selected shows its tips text and notifies the
 * GiftItemSelectListener. It then stores the gift's key as the adapter's selected position.
 * selectIndex keeps the key that was selected before the last tap, so clearSelect can tell whether
 * this page's selection changed.
 */
package com.gallarex.heartapp.dialog.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseFrameView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.gift.Gift;

import java.util.List;

public class GiftPagerItemRecyclerView extends BaseFrameView implements BaseQuickAdapter.OnItemClickListener {

    private GiftListAdapter listAdapter;

    /**
     * The selection key in force before the most recent accepted tap; "-1" is the value
     * clearSelect writes for no selection.
     */
    private String selectIndex = "-1";

    @BindView(R.id.tv_gift_hint)
    TextView tv_gift_hint;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private GiftItemSelectListener selectListener;

    public GiftPagerItemRecyclerView(Context context) {
        super(context);
    }

    public GiftPagerItemRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftPagerItemRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setItemSelectListener(GiftItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    protected void init() {
        super.init();
        listAdapter = new GiftListAdapter();
        // Four columns, so a page of eight gifts from GiftPageItemView fills two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_gift_pager_item_list;
    }

    /**
     * Ignored while listAdapter is null, that is, before init has run.
     */
    public void setData(List<Gift> giftList, String category_name,GiftPageItemView.GiftDeleteListener giftDeleteListener) {
        if (listAdapter != null) {
            listAdapter.setNewData(giftList, category_name,giftDeleteListener);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GiftListAdapter listAdapter1 = (GiftListAdapter) adapter;
        Gift item = listAdapter1.getItem(position);
        if (item == null) return;
        // Backpack gifts are keyed by bid and all others by id; tapping the gift already selected
        // returns with no callback.
        if ("backpack".equals(item.realmGet$gift_type())) {
            if (listAdapter1.getSelectedPosition().equals(item.realmGet$bid())) {
                return;
            }
        } else if (listAdapter1.getSelectedPosition().equals(item.realmGet$id())) {
            return;
        }
        // Saved before the adapter's selection is changed below.
        selectIndex = listAdapter1.getSelectedPosition();
        if (listAdapter1.getItem(position) != null) {
            tv_gift_hint.setText(item.realmGet$tips());
        }
        if (selectListener != null) {
            // Called before setSelectedPosition, so the listener still sees the old selection in
            // the adapter.
            selectListener.onItemSelected(listAdapter1.getItem(position));
        }
        if ("backpack".equals(item.realmGet$gift_type())) {
            listAdapter1.setSelectedPosition(item.realmGet$bid());
        }else {
            listAdapter1.setSelectedPosition(item.realmGet$id());
        }
    }

    public void clearSelect() {
        // Clears only when the adapter's selection differs from selectIndex; after an accepted tap
        // on this page they differ, so the hint empties and the selection resets to "-1".
        if (!selectIndex.equals(listAdapter.getSelectedPosition())) {
            tv_gift_hint.setText("");
            listAdapter.setSelectedPosition("-1");
        }
    }

    public GiftListAdapter getListAdapter() {
        return listAdapter;
    }

    public interface GiftItemSelectListener {
        void onItemSelected(Gift gift);
    }
}
