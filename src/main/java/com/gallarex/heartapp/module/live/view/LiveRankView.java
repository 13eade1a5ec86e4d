/*
 * Shows one paged rank list inside a FrameLayout. The constructor inflates the layout and binds
 * rv_rank, and init wires a LiveRankAdapter to it and loads the first page. getRank picks the
 * request from currentType, and for the daily, weekly and total lists also from type. Each
 * successful page goes through refreshData, which appends rows and advances offset, and the
 * adapter's load-more callback calls getRank again. Row and child-view clicks are forwarded to the
 * RankItemListener.
 */
package com.gallarex.heartapp.module.live.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrilin.baselibs.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.live.adapter.LiveRankAdapter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveOnlineResult;
import com.dalretec.modellib.data.model.live.LiveRankEnum;
import com.dalretec.modellib.data.model.live.LiveRankInfo;
import com.dalretec.modellib.data.model.live.LiveRankResult;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.util.List;

public class LiveRankView extends FrameLayout implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private Activity activity;
    /**
     * Paging offset sent with every request. It starts at 0 and grows by 20 each time refreshData
     * runs.
     */
    private int offset;
    private LiveRankEnum currentType;
    private LiveRankAdapter adapter;
    private LiveCommonInfo commonInfo;
    @BindView(R.id.rv_rank)
    RecyclerView rv_rank;
    private RankItemListener itemListener;
    /**
     * Chooses the request for DAILY, WEEKLY and TOTAL: 4 selects liveRoomRank with isHost 1, and
     * any other value selects clubPointRank.
     */
    private int type;


    public LiveRankView(Activity context, LiveRankEnum currentType, int type, LiveCommonInfo commonInfo, RankItemListener itemListener) {
        super(context);
        this.activity = context;
        this.currentType = currentType;
        this.commonInfo = commonInfo;
        this.itemListener = itemListener;
        this.type = type;
        // Inflating with this view as root attaches the layout, which has to happen before
        // ButterKnife.bind can find rv_rank.
        View view = LayoutInflater.from(context).inflate(R.layout.view_live_rank_list, this);
        ButterKnife.bind(this, view);
        // Runs last because it needs rv_rank bound and every field above set. It also starts the
        // first network request.
        init();
    }

    private void init() {
        LinearLayoutManager manage = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rv_rank.setLayoutManager(manage);
        adapter = new LiveRankAdapter(currentType);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        rv_rank.setAdapter(adapter);
        // Registered after setAdapter and given rv_rank, so the adapter can call
        // onLoadMoreRequested when the list scrolls to its end.
        adapter.setOnLoadMoreListener(this, rv_rank);
        getRank();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // Rows whose item is null are ignored, and for the rest only the user id is passed on.
        if (adapter.getItem(i) != null) {
            LiveRankInfo info = (LiveRankInfo) adapter.getItem(i);
            if (itemListener != null)
                itemListener.onRankItem(info.userid);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        // Unlike onItemClick, this passes the whole LiveRankInfo and the tapped child view, so the
        // listener can tell which child was clicked.
        LiveRankInfo info = (LiveRankInfo) adapter.getItem(i);
        if (itemListener != null)
            itemListener.onRankChild(view, info);

    }


    @Override
    public void onLoadMoreRequested() {
        // Reuses the current offset, which refreshData has already moved past the rows already
        // shown.
        getRank();
    }


    private void getRank() {
        if (currentType == LiveRankEnum.DAILY || currentType == LiveRankEnum.WEEKLY || currentType == LiveRankEnum.TOTAL) {
            int isHost = 0;
            if (type == 4) {
                isHost = 1;
            }
            // roomid is sent only when live_category equals "host_video". For any other category
            // liveRoomRank gets null.
            String roomid = "host_video".equals(commonInfo.live_category) ? commonInfo.ID : null;
            (type == 4 ? NearbyBiz.liveRoomRank(currentType.getKey(), commonInfo.userid, offset, roomid, isHost)
                    : NearbyBiz.clubPointRank(commonInfo.msgroomId, currentType.getKey(), offset))
                    .subscribe(new BaseRespObserver<LiveRankResult>() {
                @Override
                public void onError(String msg) {
                    ToastUtils.toastMsg(msg);
                }

                @Override
                public void onSuccess(LiveRankResult value) {
                    // A null response or a null data list skips refreshData, so offset and the
                    // load-more state stay as they were.
                    if (value != null && value.data != null)
                        refreshData(value.data);
                }
            });
        } else if (currentType == LiveRankEnum.ONLINE) {
            // The online list is paged by the same offset and is identified by both roomId and ID
            // from commonInfo.
            NearbyBiz.liveRoomOnline(offset, commonInfo.roomId, commonInfo.ID).subscribe(new BaseRespObserver<LiveOnlineResult>() {
                @Override
                public void onError(String msg) {
                    ToastUtils.toastMsg(msg);
                }

                @Override
                public void onSuccess(LiveOnlineResult value) {
                    if (value != null&&value.rankInfo!=null)
                        refreshData(value.rankInfo);
                }
            });
        }else if (currentType == LiveRankEnum.LINK){
            NearbyBiz.liveLinkList(offset).subscribe(new BaseRespObserver<LiveRankResult>() {
                @Override
                public void onError(String msg) {
                    ToastUtils.toastMsg(msg);
                    // Marks the pending load-more as failed, so the adapter leaves its loading
                    // state.
                    adapter.loadMoreFail();
                }

                @Override
                public void onSuccess(LiveRankResult value) {
                    if (value != null&&value.data!=null)
                        refreshData(value.data);

                }
            });
        }

    }

    /**
     * Appends a page and updates the load-more state. For example, a first page of 20 rows is
     * added, offset goes from 0 to 20 and loadMoreComplete is called. A later empty list still
     * moves offset on by 20 but calls loadMoreEnd, which stops further load-more requests.
     */
    private void refreshData(List<LiveRankInfo> value) {
        int size = 0;
        if (value != null) {
            size = value.size();
            adapter.addData(value);
        }
        offset += 20;
        if (size == 0) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Receives row clicks as a user id only, and child-view clicks as the view plus the full rank
     * entry. It may be null, in which case clicks are dropped.
     */
    public interface RankItemListener {
        void onRankItem(String userId);

        void onRankChild(View v, LiveRankInfo rankInfo);
    }
}
