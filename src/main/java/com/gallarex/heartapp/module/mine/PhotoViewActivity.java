/*
 * Shows a horizontally paging gallery of photo items passed in as a JSON string extra, starting at
 * a requested index, and keeps an "n/total" counter in the title view in step with the page the
 * user lands on. initView reads the intent extras, parses them into a list, and attaches the
 * adapter and a PagerSnapHelper to the RecyclerView. It then jumps to the start position and
 * registers a scroll listener that updates currentPosition and the title. Tapping the back view
 * finishes the activity.
 */
package com.gallarex.heartapp.module.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.dynamic.VerticalRecyclerView;
import com.gallarex.heartapp.module.mine.adapter.PhotoViewAdapter;
import com.dalretec.modellib.data.model.Plist;

import java.util.List;

public class PhotoViewActivity extends BaseActivity {
    private PhotoViewAdapter viewAdapter;
    @BindView(R.id.tv_title_back)
    TextView tv_title_back;
    @BindView(R.id.tv_title_name)
    TextView tv_title_name;
    @BindView(R.id.tv_report)
    TextView tv_report;
    @BindView(R.id.recyclerView)
    VerticalRecyclerView recyclerView;
    /**
     * Index of the page in view; seeded from the "position" extra, then overwritten by the scroll
     * listener with the first fully visible item.
     */
    private int currentPosition;
    /**
     * Raw JSON array text from the "dataList" extra, parsed into Plist items by GsonUtils.
     */
    String dataList;

    @Override
    public int getContentViewId() {
        // Requests light status bar text over a translucent status bar for the full-screen photo
        // layout.
        isStatusBarTextBlack = false;
        StatusBarUtils.setTranslucent(this);
        return R.layout.activity_photo_view;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        viewAdapter = new PhotoViewAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false);
        dataList = getIntent().getStringExtra("dataList");
        // With no list there is nothing to show, so the method returns before the layout manager
        // and adapter are attached, leaving the RecyclerView empty.
        if (TextUtils.isEmpty(dataList)) return;
        currentPosition = getIntent().getIntExtra("position",0);
        boolean isMe = getIntent().getBooleanExtra("isMe",false);
        List<Plist> plist = GsonUtils.gson2List(dataList,Plist.class);

        recyclerView.setLayoutManager(layoutManager);
        viewAdapter.setNewData(plist);
        recyclerView.setAdapter(viewAdapter);
        // PagerSnapHelper makes a fling settle on exactly one item, so the horizontal list behaves
        // like a pager.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        // With isMe set, the incoming position is shifted down by one before scrolling, so
        // position 3 opens index 2; otherwise it is used as is.
        if (isMe) {
            recyclerView.scrollToPosition(currentPosition - 1);
        }else {
            recyclerView.scrollToPosition(currentPosition);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The item count is re-read on every scroll, so the counter follows any change in the
            // adapter's size.
            int totalItemCount = 0;
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int findFirstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // findFirstCompletelyVisibleItemPosition returns NO_POSITION (-1) while no item is
                // fully on screen, such as midway between pages, so the update is skipped then.
                if (findFirstCompletelyVisibleItemPosition < 0) return;
                currentPosition = findFirstCompletelyVisibleItemPosition;
                totalItemCount = layoutManager.getItemCount();
                // The zero-based index is shown one-based, so index 2 of 5 items reads "3/5".
                tv_title_name.setText(String.format("%s/%s",currentPosition + 1,totalItemCount));
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void init() {

    }

    /**
     * Reached through the view binding's click listener; only the back view is registered here.
     */
    @OnClick({R.id.tv_title_back})
    public void onViewClicked(View view) {
        if(view.getId() == R.id.tv_title_back){
            finish();
        }
    }
}
