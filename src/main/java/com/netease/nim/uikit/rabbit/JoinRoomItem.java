/*
 * Builds one join-room row for a user. It inflates item_join_room into itself, fills in the
 * nickname, the entry text, a level icon and a background chosen by level, then measures the row
 * so its width is known before layout. JoinRoomAnimView reads that width through getViewWidth to
 * drive the entry animation.
 */
package com.netease.nim.uikit.rabbit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.netease.nim.uikit.R;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.msg.NimMsgUserInfo;
import com.dalretec.modellib.util.IconsUtil;

public class JoinRoomItem extends FrameLayout {
    private View view;
    private ImageView iv_label;
    private TextView tv_nick;
    private TextView tv_content;
    private RelativeLayout rl_join_item;
    private int type;

    private NimMsgUserInfo userInfo;

    public JoinRoomItem(Context context, NimMsgUserInfo userInfo, int type) {
        super(context);
        this.type = type;
        this.userInfo = userInfo;
        view = LayoutInflater.from(context).inflate(R.layout.item_join_room, this);
        initView();
    }


    private void initView() {
        iv_label = view.findViewById(R.id.iv_label);
        tv_nick = view.findViewById(R.id.tv_nick);
        tv_content = view.findViewById(R.id.tv_content);
        rl_join_item = view.findViewById(R.id.rl_join_item);
        // With null user info the row is left empty and unmeasured, so getViewWidth returns 0.
        if (userInfo != null) {
            initData();
        }
    }


    private void initData() {
        int level;
        String contribution;

        // Gender 1 uses the wealth level and any other value uses the charm level, so wealth "12"
        // gives icon key wealth_12 and level 12; an empty string gives level 0, while
        // Integer.parseInt throws on a non-numeric one.
        if (userInfo.gender == 1) {
            contribution = String.format("wealth_%s", userInfo.wealth);
            level = !TextUtils.isEmpty(userInfo.wealth) ? Integer.parseInt(userInfo.wealth) : 0;
        } else {
            contribution = String.format("charm_%s", userInfo.charm);
            level = !TextUtils.isEmpty(userInfo.charm) ? Integer.parseInt(userInfo.charm) : 0;
        }
        IconInfo info = IconsUtil.getInstance().getIcon(contribution);
        if (info != null) {
            GlideImageUtil.load(info.url, iv_label);
        }
        tv_nick.setText(userInfo.nickname);
        // Scene type 0 reads as hall, 2 as club, and any other value as live room.
        tv_content.setText(type == 0 ? "进入大厅" : (type == 2 ? "进入俱乐部" : "进入直播间"));
        rl_join_item.setBackgroundResource(getBgRes(level));
        // Padding is zeroed after the background is set, because setting a padded drawable as
        // background can change the view's padding.
        rl_join_item.setPadding(0, 0, 0, 0);

        // Measuring with UNSPECIFIED specs gives the row its natural size without a parent, and
        // getViewWidth then reports that size.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        rl_join_item.measure(width, height);
    }

    /**
     * Levels above 25 get the top background, 11 to 25 get the middle one, and 10 or below
     * (including 0) get the lowest, so level 12 maps to bg_join_anim_11_25.
     */
    private int getBgRes(int level) {
        return level > 25 ? R.drawable.bg_join_anim_26 : ((level <= 25 && level > 10) ?
                R.drawable.bg_join_anim_11_25 : R.drawable.bg_join_anim_6_10);
    }

    public int getViewWidth() {
        return rl_join_item.getMeasuredWidth();
    }
}
