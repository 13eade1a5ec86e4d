/*
 * Finds users to invite to a club room and sends invitations. searchUser and getFriendList both
 * feed getFriendResult with a list of Friend, so the view shows a username search hit and a page
 * of friends through the same callback. sendInvite reports only through tip messages.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.ClubInviteMvpView;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.util.ArrayList;
import java.util.List;

public class ClubInvitePresenter extends RequestPresenter<ClubInviteMvpView> {
    public ClubInvitePresenter(ClubInviteMvpView mView) {
        super(mView);
    }

    /**
     * 用户搜索
     *
     * @param userName
     */
    public void searchUser(final String userName) {
        // A single UserInfo is copied field by field into a Friend and wrapped in a one-element
        // list. A null reply produces no view call.
        addSubscribe(UserBiz.requestUserInfoByUsername(userName).toFlowable()
                .subscribeWith(new BaseRequestObserver<UserInfo>() {
                    @Override
                    public void onSafeNext(UserInfo data) {
                        super.onSafeNext(data);
                        if (null != data) {
                            Friend friend = new Friend();
                            friend.setNickname(data.getNickname());
                            friend.setUserid(data.getUserid());
                            friend.setAvatar(data.getAvatar());
                            friend.setSigntext(data.getSigntext());
                            friend.setAge(data.getAge());
                            friend.setGender(data.getGender());
                            friend.setTags_name(data.getTags_name());
                            List<Friend> friends = new ArrayList<>();
                            friends.add(friend);
                            mView.getFriendResult(friends);
                        }
                    }

                    @Override
                    public void onError(String code) {
                        super.onError(code);
                        // The failure text quotes both the query and the code. For example,
                        // userName "tom" with code "not found" gives 搜索"tom"结果：not found.
                        mView.searchFail(String.format("搜索\"%s\"结果：%s", userName, code));
                    }
                }));
    }

    /**
     * 获取好友列表
     *
     * @param userId
     * @param cursor
     */
    public void getFriendList(String userId, String cursor) {
        // Pages are requested 20 at a time starting from cursor, and the list is passed to the
        // view as received.
        addSubscribe(UserBiz.getFriendList(userId, cursor, String.valueOf(20))
                .subscribeWith(new BaseRequestObserver<List<Friend>>() {
                    @Override
                    public void onSafeNext(List<Friend> data) {
                        super.onSafeNext(data);
                        mView.getFriendResult(data);
                    }

                    // Failures only reach the base handler; the view is not told.
                    @Override
                    public void onError(String code) {
                        super.onError(code);
                    }
                }));
    }

    /**
     * 发送邀请
     *
     * @param roomId 房间id
     * @param userId 用户id
     */
    public void sendInvite(String roomId, String userId) {
        addSubscribe(NearbyBiz.sendClubInvite(roomId, userId)
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onSafeNext(VoidObject data) {
                        super.onSafeNext(data);
                        // Success is shown as a fixed tip message rather than through a dedicated
                        // callback.
                        mView.onTipMsg("发送邀请成功");
                    }

                    @Override
                    public void onError(String code) {
                        super.onError(code);
                        mView.onTipMsg(code);
                    }
                }));
    }
}
