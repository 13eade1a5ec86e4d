/*
 * Renders a club invitation chat message as a card with a circular avatar, a title and a subtitle,
 * all taken from the ClubInviteData carried inside a CommonTextMsg attachment. inflateContentView
 * caches the three views once. bindContentView fills them and makes a tap on the card body open
 * the invite's target through InternalTagHandler.
 */
package com.gallarex.heartapp.nim.custommsg.msgviewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.dalretec.modellib.data.model.msg.ClubInviteData;

/**
 * @describe 房间邀请消息
 */
public class MsgViewHolderClubInvite extends MsgViewHolderBase {

    private ImageView iv_head;
    private TextView tv_title;
    private TextView tv_sub_title;

    public MsgViewHolderClubInvite(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        iv_head = findViewById(R.id.iv_head);
        tv_title = findViewById(R.id.tv_title);
        tv_sub_title = findViewById(R.id.tv_sub_title);
    }

    @Override
    protected void bindContentView() {
        CommonTextMsg commonTextMsg = (CommonTextMsg) message.getAttachment();
        // A null attachment leaves the card showing whatever its views last held, and no click
        // listener is set.
        if (null == commonTextMsg) return;

        // Only ClubInviteData payloads are shown. Any other datas type, or none, skips the texts,
        // the image and the listener.
        if (commonTextMsg.datas != null
                && commonTextMsg.datas instanceof ClubInviteData) {
            ClubInviteData inviteData = (ClubInviteData) commonTextMsg.datas;
            tv_title.setText(inviteData.title);
            tv_sub_title.setText(inviteData.describe);
            GlideImageUtil.loadCircle(inviteData.club_avatar, iv_head);
            findViewById(R.id.rl_body).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // DoubleUtils drops taps that come too soon after the previous one, so one
                    // invite target is not opened twice.
                    if (DoubleUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The holder's context is cast to Activity here, so the list must be hosted in
                    // an Activity.
                    InternalTagHandler.handle((Activity) context, inviteData.target);
                }
            });
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_msg_club_invite;
    }

    @Override
    protected int leftBackground() {
        return R.drawable.bg_club_invite_left;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.bg_club_invite_right;
    }
}
