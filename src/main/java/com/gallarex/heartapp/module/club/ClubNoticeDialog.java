/*
 * A floating notice dialog pinned to the top of the screen that shows an optional title,
 * description and image from a ClubNoticeInfo. setData supplies the first notice before showing,
 * and notifyUI can be called again later to refresh the open dialog in place. Empty text fields
 * are hidden. A non-empty image URL is loaded with Glide and sized to fit within the screen minus
 * margins before it is shown.
 */
package com.gallarex.heartapp.module.club;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;

public class ClubNoticeDialog extends BaseDialogFragment {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    private ClubNoticeInfo data;


    @Override
    protected int getLayoutID() {
        return R.layout.dialog_club_notice;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.top_float_dialog;
    }

    @Override
    protected int getDialogWidth() {
        // Leaves a 15dp margin on each side of the horizontally centred dialog.
        return ScreenUtil.screenWidth - ScreenUtil.dip2px(getContext(), 30F);
    }

    @Override
    protected int getGravity() {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    protected void init() {
        try {
            // Moves the window 50dp below the top; any failure in reaching the window is printed,
            // and the notice is still filled in.
            getDialog().getWindow().getAttributes().y = ScreenUtil.dip2px(getActivity(), 50F);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyUI(data);
    }

    public void notifyUI(final ClubNoticeInfo info) {
        // A null notice leaves whatever the views already show.
        if (info == null)
            return;
        if (TextUtils.isEmpty(info.title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(info.title);
            tv_title.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(info.desc)) {
            tv_desc.setVisibility(View.GONE);
        } else {
            tv_desc.setText(info.desc);
            tv_desc.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(info.image)) {
            //设置最大宽高
            final int maxPicWidth = ScreenUtil.screenWidth - ScreenUtil.dip2px(getContext(), 60F);
            final int maxPicHeight = ScreenUtil.screenHeight - ScreenUtil.dip2px(getContext(), 60F);

            // The load is asynchronous, so the image view is made visible at once and receives the
            // picture and its size only when the drawable arrives.
            Glide.with(getActivity()).load(info.image).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (resource != null) {
                        int resourceWidth = resource.getIntrinsicWidth();
                        int resourceHeight = resource.getIntrinsicHeight();
                        // Example: a 1200x800 drawable with maxPicWidth 900 takes the landscape
                        // branch and becomes 900 wide and 900 / 1.5 = 600 high.
                        float scale = resourceWidth / (float) resourceHeight;//宽高比例

                        // Portrait images are capped only by height; all others, square ones
                        // included, are capped only by width, and both cases keep the aspect
                        // ratio.
                        if (resourceHeight > resourceWidth) {  //纵向宽高比
                            if (resourceHeight > maxPicHeight) {
                                resourceHeight = maxPicHeight;
                                resourceWidth = (int) (resourceHeight * scale);
                            }

                        } else {
                            if (resourceWidth > maxPicWidth) {
                                resourceWidth = maxPicWidth;
                                resourceHeight = (int) (resourceWidth / scale);

                            }
                        }
                        // The computed size is written straight into the image view's existing
                        // layout params before the drawable is set.
                        ViewGroup.LayoutParams layoutParams = iv_pic.getLayoutParams();
                        layoutParams.width = resourceWidth;
                        layoutParams.height = resourceHeight;
                        iv_pic.setImageDrawable(resource);
                    }
                }
            });
            iv_pic.setVisibility(View.VISIBLE);
        } else {
            iv_pic.setVisibility(View.GONE);
        }
    }


    public ClubNoticeDialog setData(ClubNoticeInfo data) {
        this.data = data;
        return this;
    }
}
