/*
 * Shows a full-screen invitation dialog built from a ClubInviteDetailInfo, which setDetailInfo
 * passes in before the dialog is shown. init fills the title, the description and the round image,
 * then styles the single action button from the info's button settings. When those settings are
 * absent or unusable, it falls back to a drawable background. Tapping the action button passes its
 * tag to InternalTagHandler and closes the dialog; the close icon only closes it.
 */
package com.gallarex.heartapp.module.club;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.club.ClubInviteDetailInfo;

public class ClubInvitationDialog extends BaseDialogFragment {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.btn_option)
    Button   btn_option;

    private ClubInviteDetailInfo detailInfo;

    public ClubInvitationDialog setDetailInfo(ClubInviteDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
        return this;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_club_invite;
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtil.screenWidth;
    }

    @Override
    protected int getDiaLogHeight() {
        return ScreenUtil.screenHeight;
    }


    @Override
    protected void init() {
        // With no detail info, the layout keeps its default texts and image.
        if (detailInfo == null)
            return;
        tv_title.setText(detailInfo.title);
        tv_desc.setText(detailInfo.describe);
        GlideImageUtil.loadCircle(detailInfo.club_avatar, iv_head);

        // A null buttonInfo, or a colour string that Color.parseColor rejects, throws here; the
        // catch then applies the default background, and any text or colour already set stays.
        try {
            ButtonInfo buttonInfo = detailInfo.buttonInfo;
            btn_option.setText(buttonInfo.realmGet$text());

            if (TextUtils.isEmpty(buttonInfo.realmGet$background_color())) {
                btn_option.setBackgroundResource(R.drawable.bg_club_invite_accept);
            } else {
                // A custom colour gets a solid GradientDrawable with a 100dp corner radius in
                // place of the drawable resource.
                int radius = ScreenUtil.dip2px(100F);
                int colorValue = Color.parseColor(TextUtils.isEmpty(buttonInfo.realmGet$background_color()) ? "#FFD832" : buttonInfo.realmGet$background_color());
                GradientDrawable gdDrawable = new GradientDrawable();
                gdDrawable.setColor(colorValue);
                gdDrawable.setCornerRadius(radius);
                btn_option.setBackground(gdDrawable);
            }
            // The text colour falls back to a fixed value only when the text colour string is
            // empty.
            btn_option.setTextColor(Color.parseColor(TextUtils.isEmpty(buttonInfo.realmGet$text_color())?"#AD5400":buttonInfo.realmGet$text_color()));
        } catch (Exception e) {
            btn_option.setBackgroundResource(R.drawable.bg_club_invite_accept);
        }
    }


    @OnClick({R.id.iv_close, R.id.btn_option})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_option:
                // The tag is handled only when button info exists, but the dialog is dismissed
                // either way.
                if (detailInfo != null &&detailInfo.buttonInfo !=null){
                    InternalTagHandler.handle(getActivity(), detailInfo.buttonInfo.realmGet$tag());
                }
                dismiss();
                break;

        }
    }

}
