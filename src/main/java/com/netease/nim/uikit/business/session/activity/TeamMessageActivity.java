package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalretec.modellib.data.model.ManagerMenuItemInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.gallarex.publicmodule.modulebridge.MainModuleBridge;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.fragment.NewTeamMessageFragment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.GsonUtils;

import java.util.List;

/**
 * The team room ("大厅") screen: a toolbar over NewTeamMessageFragment. Extras: "account",
 * "customization", "anchor".
 */
public class TeamMessageActivity extends AppCompatActivity {

    private String sessionId;
    private NewTeamMessageFragment fragment;

    public static void start(Context context, String tid, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent(context, TeamMessageActivity.class);
        intent.putExtra("account", tid);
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
    protected void onCreate(Bundle savedInstanceState) {
        // the layout has its own toolbar
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_team_message_activity);
        sessionId = getIntent().getStringExtra("account");
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.Team));
        // Before the room is joined the team is not known here: its name is asked of the server.
        NIMClient.getService(TeamService.class).searchTeam(sessionId).setCallback(new RequestCallbackWrapper<Team>() {
            @Override
            public void onResult(int code, Team team, Throwable exception) {
                if (team != null && !TextUtils.isEmpty(team.getName())) {
                    toolbar.setTitle(team.getName());
                }
            }
        });
        toolbar.setNavigationIcon(R.drawable.nim_actionbar_dark_back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        SessionCustomization customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
        Bundle arguments = new Bundle();
        arguments.putString("account", sessionId);
        arguments.putSerializable("type", SessionTypeEnum.Team);
        arguments.putSerializable("anchor", getIntent().getSerializableExtra("anchor"));
        arguments.putSerializable("customization", customization != null ? customization : new SessionCustomization());
        fragment = new NewTeamMessageFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.message_fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * The card of a room member. Its results: 101 a gift to the member, 102 a report, 104 the
     * manager menu.
     */
    public void showPersonalInfoDialog(String userid) {
        if (TextUtils.isEmpty(userid)) {
            return;
        }
        new PersonalInfoDialog().setFriendId(userid).setRoomId(sessionId).setMessageId(sessionId).setScene(2)
                .setResultListener(new BaseDialogFragment.DialogResultListener() {
                    @Override
                    public void onDialogResult(int resultCode, Intent data) {
                        onPersonalResult(resultCode, data);
                    }
                }).show(getSupportFragmentManager(), null);
    }

    private void onPersonalResult(int resultCode, Intent data) {
        if (data == null || TextUtils.isEmpty(data.getStringExtra("userinfo"))) {
            return;
        }
        String userinfo = data.getStringExtra("userinfo");
        if (resultCode == 101) {
            if (fragment != null) {
                fragment.showGiftDialog(GsonUtils.gson2T(userinfo, MsgUserInfo.class), null, null);
            }
            return;
        }
        UserInfo person = GsonUtils.gson2T(userinfo, UserInfo.class);
        if (person == null) {
            return;
        }
        if (resultCode == 102) {
            ReportHelper.report(this, person.userid);
        } else if (resultCode == 104) {
            List<ManagerMenuItemInfo> menu = GsonUtils.gson2List(data.getStringExtra("data"), ManagerMenuItemInfo.class);
            MainModuleBridge bridge = MainModuleBridgeManager.getBridge();
            if (menu != null && bridge != null) {
                bridge.showManagerDialog(this, person, menu);
            }
        }
    }
}
