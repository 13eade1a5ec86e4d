/*
 * Lists the club members passed in as JSON in the "data" extra and lets the user check some or all
 * of them and remove them from the club. A checked member has its selected field set and is also
 * collected in selectedList, and setSelectView keeps the select-all button and the count text in
 * step with that list. The send button joins the checked user ids with commas, takes the room id
 * from the checked entries, asks for confirmation in a dialog and calls ClubKickPresenter.kickOut.
 * On kickOutSuccess the removed entries leave the adapter and the selection resets, and tapping a
 * row rather than its check icon opens that member's detail page.
 */
package com.gallarex.heartapp.module.club.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.club.adapter.ClubRemoveAdapter;
import com.gallarex.heartapp.mvp.mvpview.ClubKickMvpView;
import com.gallarex.heartapp.mvp.presenter.ClubKickPresenter;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.dalretec.modellib.data.model.club.ClubMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class ClubMemberRemoveActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, ClubKickMvpView {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    private ClubRemoveAdapter adapter;
    private List<ClubMemberInfo> selectedList ; // 选中的用户
    /**
     * Only setSelectView writes this flag, and each tv_all tap passes its inverse to selectAll.
     */
    private boolean selected ;// 是否全选
    private ClubKickPresenter presenter ;

    @Override
    public int getContentViewId() {
        return R.layout.activity_club_remove;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {
        setBack();
        setTitle("移除成员");
        String data = getIntent().getStringExtra("data");
        // GsonUtils.gson2List turns the JSON array into ClubMemberInfo entries, and that list
        // becomes the adapter's data.
        List<ClubMemberInfo> list = GsonUtils.gson2List(data, ClubMemberInfo.class);
        adapter = new ClubRemoveAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
        adapter.setNewData(list);
        // Starts empty; only check-icon taps and select-all add entries to it.
        selectedList = new ArrayList<>();
        presenter = new ClubKickPresenter(this);
    }

    @OnClick({R.id.tv_all, R.id.tv_send})
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.tv_all) {
            selectAll(!selected);
        }else if (id == R.id.tv_send) {
            // roomId ends up as the roomid of the last checked entry, for example the entry at
            // index 2 when indices 0 and 2 are checked, and that one value is used for the whole
            // request.
            String roomId = null ;
            StringBuilder content = new StringBuilder();
            // A comma goes before each checked entry whose index is above 0, so checked ids "a"
            // and "b" at indices 0 and 1 give "a,b".
            for (int i = 0; i < selectedList.size(); i++) {
                if (selectedList.get(i)!=null&&selectedList.get(i).selected){
                    if (i>0){
                        content.append(",");
                    }
                    content.append(selectedList.get(i).userid);
                    roomId = selectedList.get(i).roomid ;
                }
            }
            // With nothing checked the content is empty, so no dialog appears.
            if (TextUtils.isEmpty(content.toString()))return;

            // roomId is reassigned in the loop, so it is copied into an effectively final local
            // that the anonymous listener can capture; content is read only when OK is pressed.
            String finalRoomId = roomId;
            EasyAlertDialog easyAlertDialog = EasyAlertDialogHelper.createOkCancelDiolag(this, null, "确定移除当前选中成员吗？",
                    false, new EasyAlertDialogHelper.OnDialogActionListener() {
                        @Override
                        public void doCancelAction() {
                        }
                        @Override
                        public void doOkAction() {
                            presenter.kickOut(finalRoomId,content.toString());
                        }
                    });
            easyAlertDialog.show();
        }

    }

    /**
     * 全选和取消全选
     */
    private void selectAll(boolean select) {
        // Returns if a tap arrives before init has created the adapter.
        if (adapter==null)return;
        List<ClubMemberInfo> list = adapter.getData();
        // Clearing before refilling means select-all after a partial pick does not add the
        // already-checked members twice, and deselecting leaves the list empty.
        selectedList.clear();
        if (select){
            selectedList.addAll(list);
        }
        // Every item gets the same flag so all check icons match, and then the whole list is
        // redrawn.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).selected = select ;
        }
        adapter.notifyDataSetChanged();
        setSelectView(select);
    }

    private void setSelectView(boolean select) {
        selected = select ;
        // When everything is selected the button shows a gray background and gray text, otherwise
        // a pink background and white text; the tips text shows the selected count, or nothing
        // when the count is zero.
        tv_all.setBackgroundResource(select?R.drawable.bg_gray_d7d7d7_round:R.drawable.common_bg_pink_round30_sp);
        tv_all.setTextColor(ContextCompat.getColor(this,select?R.color.black_999999:R.color.white));
        tv_tips.setText(selectedList.size()==0?"":String.format("已选择%s人",selectedList.size()));
    }

    @Override
    protected boolean showTitleBar() {
        return super.showTitleBar();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.iv_check) {
            ClubMemberInfo item = (ClubMemberInfo) adapter.getItem(position);
            if (item==null)return;
            item.selected = !item.selected;
            if (item.selected){
                selectedList.add(item);
            }else {
                selectedList.remove(item);
            }
            // The select-all look turns on only when selectedList holds as many entries as the
            // adapter: checking 3 of 3 switches the button to its selected look, and unchecking
            // one switches it back.
            setSelectView(selectedList.size()==adapter.getData().size());
            // Only the tapped row is redrawn.
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ClubMemberInfo item = (ClubMemberInfo) adapter.getItem(position);
        // A row with a null or empty userid does nothing.
        if (item!=null&&!TextUtils.isEmpty(item.userid)){
            ActivityJumper.jumpToFriendDetailsActivity(this,item.userid);
        }
    }

    @Override
    public void onTipMsg(int resId) {

    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }

    @Override
    public void kickOutSuccess() {
        ToastUtils.toastMsg("移除所选成员成功");
        // removeAll drops the kicked entries from the adapter's own data list before the selection
        // is reset to none.
        adapter.getData().removeAll(selectedList);
        selectedList.clear();
        adapter.notifyDataSetChanged();
        setSelectView(false);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before super.onDestroy runs.
        if (presenter!=null){
            presenter.detachView();
        }
        super.onDestroy();
    }
}
