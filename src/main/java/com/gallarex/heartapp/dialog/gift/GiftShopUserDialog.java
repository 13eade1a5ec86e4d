/*
 * Shows a bottom-start dialog for picking a gift recipient from two lists: a local list of earlier
 * recipients and a server list of friends or team members. The chained setters must be called
 * before init, which reads the send record, the club flag and forward. In friend mode the server
 * list pages 20 rows at a time through the presenter's callbacks, and nickOffset tracks the next
 * start. Tapping a row reports the chosen user with code 1 and dismisses, and every dismissal then
 * also reports code 3.
 */
package com.gallarex.heartapp.dialog.gift;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.mvp.mvpview.GiftShopUserMvpView;
import com.gallarex.heartapp.mvp.presenter.GiftShopUserPresenter;
import com.gallarex.publicmodule.gift.FriendListLoadMoreView;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.List;

public class GiftShopUserDialog extends BaseDialogFragment implements GiftShopUserMvpView {
    /**
     * Adapter for the server list in rv_nick. The local record list gets its own adapter, created
     * inside init.
     */
    private GiftNickAdapter nickAdapter;
    private UserInfo userInfo;
    private GiftShopUserPresenter presenter;
    private List<MsgUserInfo> sendRecord;
    private boolean isClub;
    private String forward;
    @BindView(R.id.rv_nick_local)
    RecyclerView rv_nick_local;
    @BindView(R.id.tv_friend_title)
    TextView tv_friend_title;
    @BindView(R.id.rv_nick)
    RecyclerView rv_nick;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Number of server rows already requested and received. Each load-more call uses it as the
     * start offset for the next page.
     */
    private int nickOffset = 0;

    @Override
    protected int getDialogWidth() {
        return ScreenUtil.dip2px(200);
    }

    @Override
    protected int getDiaLogHeight() {
        // The shift halves the screen height: 1920 px gives a 960 px tall dialog.
        return ScreenUtil.screenHeight >> 1;
    }

    /**
     * Like the other setters this returns the dialog for chaining. The value only takes effect if
     * set before init runs.
     */
    public GiftShopUserDialog setSendRecord(List<MsgUserInfo> sendRecord) {
        this.sendRecord = sendRecord;
        return this;
    }

    public GiftShopUserDialog setClub(boolean club) {
        isClub = club;
        return this;
    }

    public GiftShopUserDialog setForward(String forward) {
        this.forward = forward;
        return this;
    }

    public GiftShopUserDialog setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    @Override
    protected int getDialogStyle() {
        return 0;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_gift_shop_user;
    }

    @Override
    protected void init() {
        // Each RecyclerView needs its own layout manager instance, so two are created even though
        // they are configured identically.
        LinearLayoutManager layout = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        LinearLayoutManager layout2 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv_nick.setLayoutManager(layout);
        rv_nick_local.setLayoutManager(layout2);
        nickAdapter = new GiftNickAdapter();
        GiftNickAdapter nickAdapter2 = new GiftNickAdapter();
        nickAdapter.setOnItemClickListener(new NickItemClickListener());
        nickAdapter2.setOnItemClickListener(new NickItemClickListener());

        // Both lists sit inside the NestedScrollView with nested scrolling turned off, so the
        // outer scroll view moves them as one page.
        rv_nick_local.setNestedScrollingEnabled(false);

        nickAdapter2.setEmptyView(getEmptyView(true));
        nickAdapter.setEmptyView(getEmptyView(false));


        rv_nick_local.setAdapter(nickAdapter2);
        rv_nick.setNestedScrollingEnabled(false);

        rv_nick.setAdapter(nickAdapter);
        presenter = new GiftShopUserPresenter(this);

        // Without a send record the local list stays empty and shows its "no record" empty view.
        if (sendRecord != null) {
            nickAdapter2.setNewData(sendRecord);
        }
        // Club mode loads team members once with no load-more listener. Friend mode loads the
        // first page of 20 and enables paging.
        if (isClub) {
            presenter.getTeamMember(forward);
            tv_friend_title.setText("成员");
        } else {
            tv_friend_title.setText("我的好友");
            nickAdapter.setLoadMoreView(new FriendListLoadMoreView());
            nickAdapter.setOnLoadMoreListener(new NickLoadMoreListener(), rv_nick);
            presenter.getFriendList(0, 20);
        }
    }

    private View getEmptyView(boolean isRecord) {
        TextView emptyView = new TextView(getContext());
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(35)));
        emptyView.setPadding(ScreenUtil.dip2px(5), 0, 0, 0);
        // Picks the empty text: record list → "暂无记录"; server list in club mode → no text; server
        // list otherwise → "暂无关注好友".
        String text = isRecord ? "暂无记录" : isClub ? "" : "暂无关注好友";
        emptyView.setText(text);
        emptyView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_666666));
        emptyView.setTextSize(12);
        emptyView.setGravity(Gravity.CENTER_VERTICAL);
        return emptyView;
    }

    @Override
    public void getFriendListSuccess(List<MsgUserInfo> list) {
        // A null list is handled as a failed page, so the adapter's load-more footer shows its
        // failure state.
        if (list == null) {
            nickAdapter.loadMoreFail();
            return;
        }
        // count is taken before any removal, so nickOffset advances by the rows the server
        // returned. For example, 20 rows with the current user among them show 19 but move the
        // offset by 20.
        int count = list.size();
        for (int i = 0; i < list.size(); i++) {
            MsgUserInfo item = list.get(i);
            // In club mode the current user is removed from the list. This dereferences userInfo,
            // so setUserInfo must have been called.
            if (isClub && userInfo.realmGet$userid().equals(item.userid)) {
                list.remove(i);
                // the next item has moved into this index
                i--;
            } else {
                // For each server row, any send-record entry with the same userid is replaced by
                // this fresh object.
                if (sendRecord != null && !sendRecord.isEmpty() && !list.isEmpty()
                        && !TextUtils.isEmpty(item.userid)) {
                    for (int j = 0; j < sendRecord.size(); j++) {
                        if (item.userid.equals(sendRecord.get(j).userid)) {
                            sendRecord.set(j, item);
                        }
                    }
                }
            }
        }
        nickAdapter.addData(list);
        // A non-empty page advances the offset and re-arms load-more. An empty page ends paging.
        if (count > 0) {
            nickOffset = nickOffset + count;
            nickAdapter.loadMoreComplete();
        } else {
            nickAdapter.loadMoreEnd();
        }
    }

    @Override
    public void getFriendListFail(String msg) {
        ToastUtils.toastMsg(msg);
        nickAdapter.loadMoreFail();
    }

    @Override
    public void onTipMsg(int res) {

    }

    @Override
    public void onTipMsg(String msg) {

    }

    @Override
    protected int getGravity() {
        // Anchors the dialog to the bottom-start corner of the screen.
        return Gravity.START | Gravity.BOTTOM;
    }

    private class NickItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (adapter != null) {
                // Whichever list was tapped, its data supplies the row, and it is returned under
                // "data" with code 1. resultListener is used without a null check here.
                MsgUserInfo info = (MsgUserInfo) adapter.getData().get(position);
                resultListener.onDialogResult(1,
                        new Intent().putExtra("data", info));
                dismiss();
            }
        }
    }

    private class NickLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // Requests the next 20 rows starting after those already received.
            presenter.getFriendList(nickOffset, 20);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Fires on every dismissal, including the one after an item click, so a pick delivers code
        // 1 and then code 3.
        if (resultListener != null) {
            resultListener.onDialogResult(3, new Intent());
        }
    }
}
