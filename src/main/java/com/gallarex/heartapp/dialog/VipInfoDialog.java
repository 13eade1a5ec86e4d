/*
 * Shows a VIP benefit as a centered popup over a dimmed background, with a title, a description,
 * extra text and an optional image. The constructor inflates the layout once and builds the popup
 * at the window width minus 90dp. show refills the same views from a VipOpenInfoBean on each call,
 * so one instance can be reused for different beans. The close icon dismisses the popup.
 */
package com.gallarex.heartapp.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.zenrilin.baselibs.widget.CustomPopWindow;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.utils.ViewUtils;
import com.dalretec.modellib.data.model.VipImageBean;
import com.dalretec.modellib.data.model.VipOpenInfoBean;

public class VipInfoDialog {

    private Context mContext;
    private final CustomPopWindow customPopWindow;

    private TextView title_tv;
    private TextView content_tv;
    private ImageView close_iv;
    private ImageView info_iv;
    private TextView ext_tv;

    /**
     * Returns a new CommonDialog, not a VipInfoDialog.
     */
    public static CommonDialog build(Context context) {
        return new CommonDialog(context);
    }

    public VipInfoDialog(Context context) {
        mContext = context;
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_vip_info, null, false);
        title_tv = layout.findViewById(R.id.title_tv);
        content_tv = layout.findViewById(R.id.content_tv);
        close_iv = layout.findViewById(R.id.close_iv);
        info_iv = layout.findViewById(R.id.info_iv);
        ext_tv = layout.findViewById(R.id.ext_tv);

        // Width is the screen width minus 90dp, and height follows the content.
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext).enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f).setView(layout)

                .size(ViewUtils.getWindowWidth(mContext) - ViewUtils.dp2px(mContext, 90), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();

        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void show(View view, VipOpenInfoBean bean) {
        title_tv.setText(bean.title);
        content_tv.setText(bean.describe);
        ext_tv.setText(bean.extend);
        VipImageBean image = bean.image;
        // With no image or no url, info_iv is left empty. Clearing the tag lets GlideImageUtil
        // load a url it showed before again.
        info_iv.setImageDrawable(null);
        info_iv.setTag(R.id.tag_glide_img, null);
        if (image != null) {
            if (image.url != null) {
                // Scale the image height to the available width
                int whith = ViewUtils.getWindowWidth(mContext) - ViewUtils.dp2px(mContext, 130);
                // Multiplying before dividing keeps integer precision. For example, at density 3
                // on a 1080px window the target width is 1080 - 390 = 690, and a 600x400 image
                // gives height 400*690/600 = 460.
                int height = image.h * whith / image.w;
                // Note that loadWH takes the height before the width.
                GlideImageUtil.loadWH(image.url, info_iv, height, whith);
            }
        }
        // Shown centered on the window that holds the given view; the offsets are zero.
        customPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        customPopWindow.dissmiss();
    }
}
