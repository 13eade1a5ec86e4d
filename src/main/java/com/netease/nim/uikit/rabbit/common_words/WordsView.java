/*
 * A FrameLayout that shows a RecyclerView of FullLanguge phrases, filled by updateGift and trimmed
 * by swipe-to-delete. The adapter reports audio reads through WordListen. UserBiz.readAudioWord
 * must confirm a read before its row changes. Deletions go through UserBiz.delfulllanguge and
 * remove the row only on success. finish stops the adapter's playback.
 */
package com.netease.nim.uikit.rabbit.common_words;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrilin.baselibs.utils.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.recent.qmui.QMUIRVItemSwipeAction;
import com.netease.nim.uikit.business.recent.qmui.QMUISwipeAction;
import com.netease.nim.uikit.business.recent.qmui.QMUISwipeViewHolder;
import com.netease.nim.uikit.business.session.adapter.FullLangugeAdapter;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.FullLanguge;
import com.dalretec.modellib.net.ExceptionHandler;
import com.dalretec.modellib.net.resp.VoidObject;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class WordsView extends FrameLayout {

    private RecyclerView recyclerView;
    private FullLangugeAdapter mAdapter;
    private boolean is_hello;

    public WordsView(Context context, boolean is_hello) {
        super(context);
        this.is_hello = is_hello;
        // Inflating with this as the root attaches view_common_words directly inside the frame, so
        // view refers to this WordsView.
        View view = LayoutInflater.from(context).inflate(R.layout.view_common_words, this);
        recyclerView = view.findViewById(R.id.pull_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with an empty list until updateGift supplies data, and is_hello is
        // passed through to it.
        mAdapter = new FullLangugeAdapter(recyclerView, new ArrayList<FullLanguge>(), this.is_hello);
        recyclerView.setAdapter(mAdapter);

        // When the adapter reports an audio phrase as read, its position and id go to
        // readAudioWord for the server update.
        mAdapter.setWordListen(new FullLangugeAdapter.WordListen() {
            @Override
            public void readAudio(int position, String id) {
                readAudioWord(position, id);
            }
        });

        QMUIRVItemSwipeAction mRecentContactsDeleteAction = new QMUIRVItemSwipeAction(true, new QMUIRVItemSwipeAction.Callback() {
            @Override
            public int getSwipeDirection(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Rows whose holder reports no action get direction 0, and all other rows get 1.
                if (((QMUISwipeViewHolder) viewHolder).hasAction()) {
                    return 1;
                } else {
                    return 0;
                }
            }

            @Override
            public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
                // The holder position is used as-is for both the item lookup and the later
                // removal. A null item ends the swipe without a request.
                int adapterPosition = viewHolder.getPosition();
                FullLanguge user = mAdapter.getItem(adapterPosition);
                if (user == null) {
                    return;
                }
                delfulllanguge(adapterPosition, user.id);
            }

            @Override
            public void onClickAction(QMUIRVItemSwipeAction swipeAction, RecyclerView.ViewHolder selected, QMUISwipeAction action) {
                super.onClickAction(swipeAction, selected, action);
                int adapterPosition;
                // With a header present, holder positions are one ahead of data indexes: holder
                // position 3 maps to item 2, which is also the index delfulllanguge later removes.
                if (mAdapter.getHeaderLayout() != null) {
                    adapterPosition = selected.getPosition() - 1;
                } else {
                    adapterPosition = selected.getPosition();
                }
                FullLanguge user = mAdapter.getItem(adapterPosition);
                if (user == null) {
                    return;
                }
                delfulllanguge(adapterPosition, user.id);
            }
        });
        mRecentContactsDeleteAction.attachToRecyclerView(recyclerView);
    }


    /**
     * The position is captured when the delete starts. On success that index is removed from the
     * adapter's data and notifyItemRemoved animates the row away. On failure a toast shows the
     * handled error message and the list stays unchanged.
     */
    private void delfulllanguge(final int position, String id) {

        UserBiz.delfulllanguge(id).subscribe(new SingleObserver<VoidObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(VoidObject voidObject) {
                ToastUtils.toastMsg("删除成功");
                mAdapter.getData().remove(position);
                mAdapter.notifyItemRemoved(position);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.toastMsg(ExceptionHandler.handleException(e));
            }
        });
    }

    private void readAudioWord(final int position, String id) {
        UserBiz.readAudioWord(id).subscribe(new SingleObserver<VoidObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(VoidObject voidObject) {
                // The row's status is set to "2" and redrawn only after the server accepts the
                // read. Errors leave the row unchanged.
                mAdapter.getData().get(position).status = "2";
                mAdapter.notifyItemChanged(position);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }


    /**
     * Replaces the whole list rather than merging into it.
     */
    public void updateGift(List<FullLanguge> list) {
        mAdapter.setNewData(list);
    }


    /**
     * Called from the activity's finish.
     */
    public void finish() {
        mAdapter.stopPlay();
    }
}
