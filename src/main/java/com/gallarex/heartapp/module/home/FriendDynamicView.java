/*
 * Shows a user's posts as a two-column grid, with a hint view when the list is empty.
 * updateDynamic takes the list from UserInfo and stamps the owner's id, avatar and nickname onto
 * every item. On the user's own profile it also puts an isAdd placeholder at index 0, so adapter
 * positions run one ahead of positions counted without it. removeData and refreshItemData correct
 * for that using the isMe field. Tapping the placeholder asks for video and audio permissions
 * before opening the recorder, and tapping a post opens BlogDetailActivity.
 */
package com.gallarex.heartapp.module.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrilin.baselibs.utils.RequestPermissionUtil;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.blogs.BlogDetailActivity;
import com.gallarex.heartapp.module.dynamic.DynamicDetailActivity;
import com.gallarex.heartapp.module.dynamic.SpaceItemDecoration;
import com.gallarex.heartapp.module.dynamic.adapter.DynamicListAdapter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.util.ArrayList;
import java.util.List;

public class FriendDynamicView extends FrameLayout {

    /**
     * Filled by ButterKnife.bind in initView, so it is null until the constructor has finished
     * inflating.
     */
    @BindView(R.id.rv_dynamic)
    RecyclerView rvDynamic;

    private DynamicListAdapter adapter;
    private List<DynamicModel> dynamicModels;
    /**
     * Holds the isMe value from the last updateDynamic call that got past its null checks, and
     * decides whether adapter indexes are shifted by one.
     */
    private boolean isMe;

    private Activity activity;

    public FriendDynamicView(Activity context) {
        super(context);
        // Stored before initView runs, because initView inflates the layout and builds the layout
        // manager from this activity.
        activity=context;
        initView();
    }

    private void initView(){
        LayoutInflater.from(activity).inflate(R.layout.include_friend_dynamic,this);
        // Binding has to come after inflation, since rv_dynamic is looked up among this view's
        // children.
        ButterKnife.bind(this,this);
        GridLayoutManager layoutManager=new GridLayoutManager(activity,2);
        rvDynamic.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dip2px(2),ScreenUtil.dip2px(2)));
        rvDynamic.setLayoutManager(layoutManager);
        rvDynamic.setFocusable(false);
        adapter = new DynamicListAdapter();
        // The hint appears only when the adapter has no items, so on the user's own profile the
        // placeholder keeps it hidden.
        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty_hint,null));
        rvDynamic.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicModel dynamicModel= (DynamicModel) adapter.getItem(position);
                if (dynamicModel == null)return;
                // The placeholder tile starts the recording flow instead of opening a detail page.
                if (dynamicModel.realmGet$isAdd()){
                    goSendDynamic();
                }else {
                    List<DynamicModel> dataList=adapter.getData();
                    List<DynamicModel> model=new ArrayList<>();
                    model.addAll(dataList);
                    if (model.size()>1&&model.get(0).realmGet$isAdd()){
                        model.remove(0);
                    }
                    // The detail screen gets only the tapped post, as Gson JSON under the "data"
                    // extra.
                    Intent intent =new Intent(activity,BlogDetailActivity.class);
                    intent.putExtra("data",new Gson().toJson(dynamicModel));
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * position counts items in dataList, which has no placeholder. On success the fresh post
     * replaces the matching adapter item, shifted by one when isMe: with isMe and position 2,
     * adapter slot 3 and dataList slot 2 are updated. The whole list and the position then go to
     * DynamicDetailActivity with request code 101, so the result returns to the activity's
     * onActivityResult.
     */
    private void refreshItemData(List<DynamicModel> dataList, int position) {
        NearbyBiz.dynamicDetail(dataList.get(position).realmGet$blogid())
                .subscribe(new BaseRespObserver<DynamicDetailModel>(){
                    @Override
                    public void onError(String message) {
                        // Falls back to a fixed message when the server message is empty.
                        ToastUtils.toastMsg(TextUtils.isEmpty(message)?"查看该详情失败，请刷新列表":message);
                    }

                    @Override
                    public void onSuccess(DynamicDetailModel model) {
                        super.onSuccess(model);
                        // If the response has no blog, nothing is updated and no screen is opened.
                        if (model!=null&&model.blog!=null&&adapter!=null){
                            DynamicModel data = model.blog;
                            adapter.getData().set(isMe?position+1:position,data);
                            adapter.notifyItemChanged(isMe?position+1:position);
                            dataList.set(position,data);
                            Intent intent =new Intent(activity,DynamicDetailActivity.class);
                            intent.putExtra("data",new Gson().toJson(dataList));
                            intent.putExtra("position",position);
                            activity.startActivityForResult(intent,101);
                        }
                    }
                });
    }

    private void goSendDynamic() {
        // The recorder opens only after the permissions are granted. A refusal shows a toast with
        // the denied permission names in its text.
        RequestPermissionUtil.requestVideoAudio(activity,new RequestPermissionUtil.RequestListener(){
            @Override
            public void onRequestSuccess() {
                ActivityJumper.jumpToMediaRecorderActivity(activity,200,2);
            }

            @Override
            public void onRequestFail(String message) {
                ToastUtils.toastMsg(String.format("请同意%s，用于采集音视频数据进行视频通话",message));
            }
        });
    }

    public void updateDynamic(UserInfo userInfo,boolean isMe){
        // If any link in the chain is null, the grid and isMe stay as they were.
        if (userInfo!=null&&userInfo.realmGet$blog()!=null&&userInfo.realmGet$blog().realmGet$dynamicModels()!=null){
            dynamicModels = userInfo.realmGet$blog().realmGet$dynamicModels();
            if (dynamicModels==null){
                dynamicModels=new ArrayList<>();
            }
            this.isMe=isMe;
            if (isMe){
                // The check against the first item stops repeated calls on the same list from
                // adding a second placeholder.
                if (dynamicModels.isEmpty()||!dynamicModels.get(0).realmGet$isAdd()){
                    DynamicModel add=new DynamicModel();
                    add.realmSet$isAdd(true);
                    dynamicModels.add(0,add);
                }
            }
            if (dynamicModels!=null){
                // The placeholder is stamped too, so every item carries the owner's fields.
                for (int i=0;i<dynamicModels.size();i++){
                    dynamicModels.get(i).realmSet$userid(userInfo.realmGet$userid());
                    dynamicModels.get(i).realmSet$avatar(userInfo.realmGet$avatar());
                    dynamicModels.get(i).realmSet$nickname(userInfo.realmGet$nickname());
                }
                rvDynamic.setVisibility(View.VISIBLE);
                // setNewData replaces the adapter's whole list with this one.
                adapter.setNewData(dynamicModels);
            }
        }
    }

    public void removeData(int position) {
        // A negative position is ignored. An index at or past the end is also skipped: with isMe,
        // position 2 and three items, the index is 3 and nothing is removed.
        if (adapter==null||position<0)return;
        List<DynamicModel> dataList=adapter.getData();
        // the "add" item occupies the first slot when viewing one's own profile
        int index=isMe?position+1:position;
        if (dataList!=null&&index<dataList.size()){
            dataList.remove(index);
            adapter.notifyDataSetChanged();
        }
    }
}
