/*
 * Shows a list of Friend records fetched with UserBiz.getLookMe under the title "最近访客". initView
 * connects a vertical RecyclerView to a LookMeAdapter, and onResume fetches again, so the list
 * reloads each time the screen comes back into view.
 */
package com.netease.nim.uikit.rabbit.common_words;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseActivity;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;
import com.netease.nim.uikit.business.msg.adapter.LookMeAdapter;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.util.List;

public class LookMeActivity extends BaseActivity {

    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    private LookMeAdapter lookMeAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.frag_msg_lookme;
    }

    @Override
    public void initView() {
        // The adapter starts empty, and getLookMe writes into it, so it has to exist before any
        // fetch result arrives.
        lookMeAdapter = new LookMeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(lookMeAdapter);
    }

    @Override
    public void init() {
        setBack();
        getTitleBar().setTitle("最近访客");
    }


    @Override
    public void onResume() {
        super.onResume();
        getLookMe();
    }

    /**
     * On success the adapter's list is swapped for the returned one, so rows are replaced, not
     * appended. An error leaves the current rows in place.
     */
    public void getLookMe(){
        UserBiz.getLookMe().subscribe(new BaseRespObserver<List<Friend>>() {
            @Override
            public void onSuccess(List<Friend> data) {
                lookMeAdapter.setNewData(data);
                lookMeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
