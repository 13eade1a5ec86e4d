package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import com.dalretec.modellib.util.MsgNotificationUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * The chat with one account. Extras: "account", "customization", "anchor".
 */
public class P2PMessageActivity extends BaseMessageActivity4P2P {

    private boolean resumed;

    public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // the layout has its own toolbar
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
        updateTitle();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        parseIntent(intent);
        updateTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        MsgNotificationUtil.getInstance().setChatting(MsgNotificationUtil.Type.P2P, sessionId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        MsgNotificationUtil.getInstance().setChatting(MsgNotificationUtil.Type.NONE, null);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_message_activity;
    }

    @Override
    protected void initToolBar() {
        Toolbar toolbar = getToolBar();
        toolbar.setNavigationIcon(R.drawable.nim_actionbar_dark_back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void updateTitle() {
        if (sessionId != null) {
            getToolBar().setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
            if (NimUIKit.getUserInfoProvider().getUserInfo(sessionId) == null) {
                // a user not fetched yet: the name is asked of the server
                NimUIKit.getUserInfoProvider().getUserInfoAsync(sessionId, new RequestCallbackWrapper<UserInfo>() {
                    @Override
                    public void onResult(int code, UserInfo info, Throwable exception) {
                        if (info != null && !isFinishing()) {
                            getToolBar().setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
                        }
                    }
                });
            }
        }
    }

    @Override
    protected MessageFragment fragment() {
        Bundle arguments = new Bundle();
        arguments.putString("account", sessionId);
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        arguments.putSerializable("customization", customization);
        arguments.putSerializable("anchor", getIntent().getSerializableExtra("anchor"));
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        lastSessionId = sessionId;
        return fragment;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * The account of the other side.
     */
    public String getFId() {
        return sessionId;
    }

    /**
     * True while the chat is not in front: a gift's animation is then kept for later.
     */
    public boolean isNeedAddLocal() {
        return !resumed;
    }

    /**
     * Reports the other side: the user picks a reason.
     */
    public void report() {
        ReportHelper.report(this, sessionId);
    }
}
