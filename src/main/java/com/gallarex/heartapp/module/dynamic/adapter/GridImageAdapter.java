/*
 * Backs a grid for choosing local media. It holds one cell per entry in the list plus a trailing
 * add cell while the list holds fewer than selectMax entries. All cells inflate the same layout.
 * The add cell shows the add image and hides the delete button; a media cell shows a thumbnail or
 * audio placeholder, a duration label and a delete button that removes its entry from the list in
 * place. The list given to setList is kept by reference, and the add callback receives that same
 * list, so the caller and the adapter see the same edits.
 */
package com.gallarex.heartapp.module.dynamic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.heartapp.R;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DateUtils;

import java.util.ArrayList;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * 默认最多添加9张图
     */
    private int selectMax = 9;
    private LayoutInflater mInflater;
    private onAddPicClickListener mOnAddPicClickListener;
    private ArrayList<LocalMedia> list = new ArrayList<>();
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private Context context;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * The adapter is not notified here; the new limit counts from the next count query, so the
     * caller has to refresh the grid.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(ArrayList<LocalMedia> list) {
        // The list is stored by reference and no change is notified.
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, a list of 3 gives 4 cells, the last being the add cell; a list of 9
        // gives 9 cells and no add cell.
        if (list.size() < selectMax) {
            //显示加号
            return list.size() + 1;
        } else {
            //不显示加号
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_post_pic, parent, false);
        return new ViewHolder(view);
    }

    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        // The add cell sits just past the last entry; when the list is full, no position reaches
        // that index, so no add cell appears.
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.mipmap.ic_blog_commit_add);
            // The add cell shows its word under its shape; a picture's cell never shows it.
            viewHolder.itemView.findViewById(R.id.iv_add).setVisibility(View.VISIBLE);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands over the adapter's own list, so entries the callback adds appear in
                    // this grid after a refresh.
                    mOnAddPicClickListener.onAddPicClick(list);
                }
            });
            // INVISIBLE rather than GONE, so the add cell keeps the same layout as a media cell.
            viewHolder.ll_del.setVisibility(View.INVISIBLE);

        } else {
            viewHolder.ll_del.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because earlier removals shift the
                    // entries after them.
                    int index = viewHolder.getAdapterPosition();
                    // 这里有时会返回-1造成数据下标越界
                    if (index != RecyclerView.NO_POSITION) {
                        // A full list had no add cell; removing one brings it back at the end.
                        boolean wasFull = list.size() >= selectMax;
                        // Example: with selectMax 9 and 9 entries, deleting index 2 leaves 8
                        // entries. That removes cell 2, inserts the add cell at 8, then rebinds
                        // cells 2 to 8 (9 - 2 = 7 cells) so each shows the entry now at its
                        // position.
                        list.remove(index);
                        notifyItemRemoved(index);
                        if (wasFull) {
                            notifyItemInserted(list.size());
                        }
                        notifyItemRangeChanged(index, getItemCount() - index);
                    }
                }
            });
            LocalMedia media = list.get(position);

            String mimeType = media.getMimeType();
            String path = "";
            // A cropped but uncompressed item uses its crop path, any compressed item uses its
            // compress path, and anything else uses its original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            int mediaType = PictureMimeType.getMimeType(mimeType);
            long duration = media.getDuration();
            // The duration label shows for video; audio turns it on below, and every other type
            // hides it.
            viewHolder.tv_duration.setVisibility(mediaType == SelectMimeType.ofVideo() ? View.VISIBLE : View.GONE);
            Drawable videoLeft = null;
            TextView tv_duration = viewHolder.tv_duration;
            if (mediaType == SelectMimeType.ofAudio()) {
                viewHolder.tv_duration.setVisibility(View.VISIBLE);
                videoLeft = ContextCompat.getDrawable(context, R.drawable.ps_ic_audio);
                viewHolder.mImg.setImageResource(R.drawable.ps_audio_placeholder);
            } else {
                // Any non-audio item loads its thumbnail from the chosen path and takes the video
                // icon, even where the label stays hidden.
                videoLeft = ContextCompat.getDrawable(context, R.drawable.ps_ic_video);
                GlideImageUtil.load(path, viewHolder.mImg);
            }
            if (videoLeft != null) {
                // setCompoundDrawables draws the drawable within its own bounds, so they are set
                // to its minimum size first; without bounds the icon would not show.
                videoLeft.setBounds(0, 0, videoLeft.getMinimumWidth(),
                        videoLeft.getMinimumHeight());
                tv_duration.setCompoundDrawables(videoLeft, null, null, null);
            }

            viewHolder.tv_duration.setText(DateUtils.formatDurationTime(duration));

            // The click listener is attached only if one was set before this bind; a listener set
            // later reaches only cells bound afterwards.
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg, ll_del;
        TextView tv_duration;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.iv_picture);
            ll_del = view.findViewById(R.id.iv_delete);
            tv_duration = view.findViewById(R.id.tv_duration);
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick(ArrayList<LocalMedia> selectList);
    }

    protected OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
