package com.netease.nim.uikit.business.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalretec.modellib.data.model.msg.TeamMsgInfo;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;

/**
 * The bar of a room's pinned message.
 */
public class TeamTopMsgView extends FrameLayout {

    private final TextView msgView;

    public TeamTopMsgView(Context context) {
        this(context, null);
    }

    public TeamTopMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.nim_team_top_msg_view, this);
        msgView = findViewById(R.id.tv_top_msg);
    }

    public void setData(TeamMsgInfo info) {
        MoonUtil.identifyFaceExpression(getContext(), msgView, info == null ? null : info.msg, 0);
    }
}
