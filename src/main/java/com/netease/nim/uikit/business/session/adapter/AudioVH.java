/*
 * Shows one audio row from a FullLanguge item: its length label, an unread dot, a play click, a
 * send click and an optional swipe delete action. Clicks go back to the owning FullLangugeAdapter,
 * which plays the audio or returns it as a result. getPath finds the local copy of the file that
 * the adapter plays. The constructor casts the adapter, so this holder works only inside a
 * FullLangugeAdapter.
 */
package com.netease.nim.uikit.business.session.adapter;

import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.zenrilin.baselibs.utils.DisplayUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.recent.qmui.QMUIMultiItemQuickAdapter;
import com.netease.nim.uikit.business.recent.qmui.QMUISwipeAction;
import com.netease.nim.uikit.business.recent.qmui.QMUISwipeViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.dalretec.modellib.data.model.FullLanguge;

import java.io.File;

public class AudioVH extends RecyclerViewHolder<QMUIMultiItemQuickAdapter,QMUISwipeViewHolder,FullLanguge> {
    private FullLangugeAdapter mAdapter;
    public AudioVH(QMUIMultiItemQuickAdapter adapter) {
        super(adapter);
        mAdapter=(FullLangugeAdapter)adapter;
    }

    @Override
    public void convert(QMUISwipeViewHolder holder, FullLanguge data, int position, boolean isScrolling) {
        QMUISwipeAction.ActionBuilder builder=new QMUISwipeAction.ActionBuilder()
                .textSize(DisplayUtils.sp2px(holder.getContext(),14.0F))
                .textColor(Color.WHITE).paddingStartEnd(DisplayUtils.sp2px(holder.getContext(),14.0F));
        // The holder is reused across rows and the delete action is added only for some items, so
        // old actions are cleared before each bind.
        holder.mSwipeActions.clear();
        if (data!=null){
            // content must parse as a long. The value is divided by 1000 and then raised by one
            // whenever the quotient is not zero, with 1 as the minimum: 2500 gives 2 and then 3,
            // 3000 gives 4, and 400 gives 1.
            int length=(int)(Long.parseLong(data.content)/1000)!=0?(int)(Long.parseLong(data.content)/1000)+1:1;
            holder.setText(R.id.length_tv,length+"S");
            // status "1" shows the dot; playAudio in the adapter treats the same value as unread
            // audio.
            if (data.status.equals("1")){
                holder.getView(R.id.dot_iv).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.dot_iv).setVisibility(View.GONE);
            }
            holder.getView(R.id.audio_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FullLangugeAdapter adapter=(FullLangugeAdapter)getAdapter();
                    // holder.getPosition() is read when the click happens, not at bind time. The
                    // path is null when the file is not on disk, and playAudio handles that case.
                    adapter.playAudio(holder.getPosition(),data.id,getPath(data.url,holder));
                }
            });

            QMUISwipeAction deleteAction=builder.text("删除").backgroundColor(Color.parseColor("#f15353")).build();
            deleteAction.type=4;
            // The delete action is added only when delete is "1".
            if (data.delete.equals("1")){
                holder.addSwipeAction(deleteAction);
            }
            holder.getView(R.id.greet_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FullLangugeAdapter adapter=(FullLangugeAdapter)getAdapter();
                    adapter.sendVideoMsg(data.url,data.content);
                }
            });
            // The greet_ll row is hidden when the adapter was built with is_hello set to true.
            if (mAdapter.isIs_hello()){
                holder.getView(R.id.greet_ll).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps a URL to a file in the app's external music directory, named by the URL's last path
     * segment ("…/voice/a.mp3" gives "a.mp3"). It returns null when that file does not exist, so
     * callers must accept null.
     */
    public String getPath(String url,QMUISwipeViewHolder holder){
        String name=url.substring(url.lastIndexOf("/")+1);
        File file = new File(holder.getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC), name);
        if (!file.exists()){
            return null;
        }
        return file.getAbsolutePath();
    }
}
