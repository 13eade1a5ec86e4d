/*
 * Connects a screen to a NIM team chat. It joins a team and mutes its notifications, quits a team
 * with a quit message, and sends a refresh notification to chosen users. It also forwards incoming
 * custom notifications and messages to the view. init builds the two observers once in the
 * constructor, but they get events only after registerImObserve(true); detachView unregisters
 * them. Team calls report through RequestCallback, and the joinRoom callbacks return early when
 * the view is gone.
 */
package com.gallarex.heartapp.mvp.presenter;

import android.text.TextUtils;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseNimPresenter;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.mvp.mvpview.NimImMvpView;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateSessionDataMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
IM 聊天
 */
public class NimImPresenter<T extends NimImMvpView> extends BaseNimPresenter<T> {
    public NimImPresenter(T view) {
        super(view);
        // init runs here so both observer fields are set before registerImObserve can hand them to
        // the SDK.
        init();
    }

    public void joinRoom(String msgroomId) {
        // The second argument of applyJoinTeam is passed as null. A success and failure code 809
        // both end in muteTeam followed by joinImRoomSuccess.
        NIMClient.getService(TeamService.class).applyJoinTeam(msgroomId,null).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team param) {
                if(mView == null){
                    return;
                }
                // The notify type is set to Mute before the view is told the join worked.
                muteTeam(msgroomId);
                ((NimImMvpView) mView).joinImRoomSuccess();

            }
            @Override
            public void onFailed(int code) {
                if(mView == null){
                    return;
                }
                // Failure codes are handled case by case. 809 counts as joined, 408 goes to
                // joinImRoomTimeOut, and 808, 806 and 803 each show a fixed message. Any other
                // code is shown as a number, for example "failed, error code =500".
                if (code == 809) {
                    // 已经在群里
                    muteTeam(msgroomId);
                    ((NimImMvpView) mView).joinImRoomSuccess();
                } else if(code == 408) {
                    ((NimImMvpView) mView).joinImRoomTimeOut();
                } else if (code == 808) {
                    ((NimImMvpView) mView).onTipMsg(R.string.team_apply_to_join_send_success);
                } else if (code == 806) {
                    ((NimImMvpView) mView).onTipMsg(R.string.team_num_limit);
                }else if (code == 803) {
                    ((NimImMvpView) mView).onTipMsg("加入的房间不存在！");
                } else {
                    ((NimImMvpView) mView).onTipMsg("failed, error code =" + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if(mView == null){
                    return;
                }
                ((NimImMvpView) mView).onTipMsg(exception.getMessage());
            }
        });
    }

    /**
     * An empty team id is skipped. The callback ignores every outcome, so a failed mute is silent.
     */
    private void muteTeam(String teamId) {
        if(TextUtils.isEmpty(teamId)){
            return;
        }
         NIMClient.getService(TeamService.class).muteTeam(teamId, TeamMessageNotifyTypeEnum.Mute).setCallback(new RequestCallback<Void>() {
             @Override
             public void onSuccess(Void param) {

             }

             @Override
             public void onFailed(int code) {

             }

             @Override
             public void onException(Throwable exception) {

             }
         });
    }


    @Override
    public void detachView() {
        super.detachView();
        // Both observers are removed from the SDK once the view detaches, so no further events
        // reach this presenter.
        registerImObserve(false);
    }

    /**
     * 注册或注销IM监听
     */
    public void registerImObserve(boolean enable) {
        // The same flag goes to both calls, so the two observers are registered or unregistered
        // together.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, enable);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, enable);
    }

    /**
     * 退出群并发送退出消息
     */
    public void leaveImRoom(String tid,String userid) {
        // The quit request's result is not awaited. The quit message is sent right after the
        // request is made.
        NIMClient.getService(TeamService.class).quitTeam(tid);
        NimCustomMsgManager.sendQuitMsg(tid,userid);
    }


    private Observer<CustomNotification> commandObserver;
    private Observer<List<IMMessage>> incomingMessageObserver;
    /**
     * 初始化
     */
    private void init() {
        /*
        接收到自定义消息
         */
        commandObserver = new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification message) {
                // Null notifications and empty contents are dropped, and so is any content that
                // CustomMsgParser cannot parse into a BaseCustomMsg.
                if (message == null) {
                    return;
                }
                String content = message.getContent();
                if (!TextUtils.isEmpty(content)) {
                    BaseCustomMsg baseCustomMsg = CustomMsgParser.parseMsg(content);
                    if (baseCustomMsg == null) {
                        return;
                    }
                   ((NimImMvpView)mView).onLiveCustomMsg(baseCustomMsg);
                }
            }
        };
        // Each batch of received messages goes to the view as one list, without filtering by team
        // or session.
        incomingMessageObserver = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> messages) {
                ((NimImMvpView)mView).onIncomingMsg(messages);
            }
        };
    }

    /**
     * Sends the JSON of an UpdateSessionDataMsg naming the target users as a team custom
     * notification to tId. A null array returns before anything is sent. A call with no ids still
     * sends, with an empty target list.
     */
    public void sendRefreshMsg(String tId, String... targetUserIds) {
        UpdateSessionDataMsg msg = new UpdateSessionDataMsg();
        msg.targetUsers = new ArrayList<>();
        if (targetUserIds == null) return;
        msg.targetUsers.addAll(Arrays.asList(targetUserIds));
        NimCustomMsgManager.sendCustomNotification(tId,msg.toJson(true), SessionTypeEnum.Team);
    }
}
