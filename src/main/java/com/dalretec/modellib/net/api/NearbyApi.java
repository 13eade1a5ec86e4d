/*
 * Declares the Retrofit contract for the app's HTTP endpoints: nearby search, live rooms and mic
 * links, moderation, chat, clubs, blogs, greetings and face verification. Every method names an
 * absolute URL, so the Retrofit base URL plays no part in where these requests go. Each call
 * returns an RxJava Single of BaseResp wrapping a typed payload, or VoidObject or Object where no
 * specific model is declared. Most calls are form-encoded POSTs built from @Field parameters.
 * Uploads use multipart, and some reads are GETs with query parameters or none. Several calls
 * carry a caller-computed signature under the key s or sign, which this interface only forwards.
 */
package com.dalretec.modellib.net.api;

import com.dalretec.modellib.data.model.BlogBannerInfo;
import com.dalretec.modellib.data.model.ChatRequest;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.FaceSignInfo;
import com.dalretec.modellib.data.model.Fan;
import com.dalretec.modellib.data.model.Follow;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.GreetHelloResult;
import com.dalretec.modellib.data.model.GreetResult;
import com.dalretec.modellib.data.model.LeaveRecommendInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.P2pNoticeEntity;
import com.dalretec.modellib.data.model.RecentTopResult;
import com.dalretec.modellib.data.model.SearchResult;
import com.dalretec.modellib.data.model.TopicInfo;
import com.dalretec.modellib.data.model.TopicMoreInfo;
import com.dalretec.modellib.data.model.UserManagerMenuInfo;
import com.dalretec.modellib.data.model.UserVideoEntity;
import com.dalretec.modellib.data.model.WebAdInfo;
import com.dalretec.modellib.data.model.avclub.ClubInviteOptionInfo;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;
import com.dalretec.modellib.data.model.avclub.ClubSessionData;
import com.dalretec.modellib.data.model.club.ClubApplyResult;
import com.dalretec.modellib.data.model.club.ClubCreateInfo;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.data.model.club.ClubInitInfo;
import com.dalretec.modellib.data.model.club.ClubInviteDetailInfo;
import com.dalretec.modellib.data.model.club.ClubLinkApplyInfo;
import com.dalretec.modellib.data.model.club.ClubLinkResult;
import com.dalretec.modellib.data.model.club.ClubListInfo;
import com.dalretec.modellib.data.model.club.ClubLiveMenuInfo;
import com.dalretec.modellib.data.model.club.ClubSendMsgResult;
import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;
import com.dalretec.modellib.data.model.dynamic.BlogNewFocusInfo;
import com.dalretec.modellib.data.model.dynamic.BlogNewsInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicResult;
import com.dalretec.modellib.data.model.live.LiveAnchorEndResult;
import com.dalretec.modellib.data.model.live.LiveAudienceEndResult;
import com.dalretec.modellib.data.model.live.LiveInitResult;
import com.dalretec.modellib.data.model.live.LiveListResult;
import com.dalretec.modellib.data.model.live.LiveOnlineResult;
import com.dalretec.modellib.data.model.live.LiveRankResult;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.data.model.live.StartLiveResult;
import com.dalretec.modellib.data.model.msg.SendMsgResult;
import com.dalretec.modellib.net.resp.BaseResp;
import com.dalretec.modellib.net.resp.VoidObject;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from these annotations, and the interface holds no state of
 * its own. Under Retrofit's RxJava adapter each returned Single is cold: the HTTP request goes out
 * on subscription, so subscribing twice sends it twice. For form and query parameters, Retrofit
 * leaves a String argument out of the request when it is null. Primitive int arguments are always
 * sent, so 0 still appears as key=0.
 */
public interface NearbyApi {

    // 首页
    @FormUrlEncoded
    @POST("https://api.example/nearby/search.php")
    Single<BaseResp<SearchResult>> search(@Field("tab") String tab, @Field("gender") int gender,
                                          @Field("verified") int verified, @Field("longitude") float longitude,
                                          @Field("latitude") float latitude, @Field("offset") int offset,
                                          @Field("timestamp") int timestamp, @Field("limit") int limit);
    //searchTop
    @FormUrlEncoded
    @POST("https://api.example/nearby/search/index_top.php")
    Single<BaseResp<List<Friend>>> searchTop(@Field("offset") int offset, @Field("tab") String tab,
                                             @Field("limit") int limit);
    //获取首页最细用户列表
    @FormUrlEncoded
    @POST("https://api.example/nearby/video_review")
    Single<BaseResp<List<UserVideoEntity>>> homeVideoChatList(@Field("offset") String offset,
                                                              @Field("limit") String limit,
                                                              @Field("tag")String tag
    );

    /**
     * Sends a single userid field to the securitystaff add path. The payload is typed VoidObject,
     * so callers get no modelled data back from this call or from deleteController below.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/securitystaff/add.php")
    Single<BaseResp<VoidObject>> addController(@Field("userid") String userid);

    /**
     * Mirrors addController with the same single userid field but posts to the del path, so only
     * the URL tells the two calls apart.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/securitystaff/del.php")
    Single<BaseResp<VoidObject>> deleteController(@Field("userid") String userid);

    /**
     * Takes no parameters. It reuses LiveRankResult as its payload, the same type returned by
     * liveRoomRank, liveLinkList and clubPointRank, so changing that model affects all four calls.
     */
    @GET("https://api.example/nearby/securitystaff.php")
    Single<BaseResp<LiveRankResult>> liveController();

    /**
     * The Java parameter stream_id is sent under the plural key streams_id. The caller-computed
     * signature goes under the key s, and the interface passes it through unchanged.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/securitystaff/shut_down.php")
    Single<BaseResp<VoidObject>> liveClose(@Field("streams_id") String stream_id,
                                           @Field("roomid") String roomid,
                                           @Field("s") String sign);

    /**
     * Adds userid and a free-text message to the fields liveClose sends. Retrofit form-encodes the
     * message, so spaces and punctuation need no escaping by the caller.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/securitystaff/warning.php")
    Single<BaseResp<VoidObject>> liveWarn(@Field("streams_id") String stream_id,
                                          @Field("roomid") String roomid,
                                          @Field("userid") String userid,
                                          @Field("message") String message,
                                          @Field("s") String sign);

    /**
     * Declares roomid before stream_id, the reverse of liveClose, and sends no s signature.
     * Callers passing arguments by position must follow this order.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/securitystaff/kickout.php")
    Single<BaseResp<VoidObject>> liveKickout(
            @Field("roomid") String roomid,
            @Field("streams_id") String stream_id,
            @Field("userid") String userid);

    /**
     * Sends exactly the same three keys as liveClose, streams_id, roomid and s, but to the
     * disabled path. The two calls differ only in URL.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/securitystaff/disabled.php")
    Single<BaseResp<VoidObject>> liveForbid(
            @Field("streams_id") String stream_id,
            @Field("roomid") String roomid,
            @Field("s") String sign);

    /**
     * Here scene is a String, while forbidAccount and forbidMsg take it as an int. Both forms end
     * up as decimal text in the body, so a scene of 2 is written as scene=2 either way.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/securitymenu.php")
    Single<BaseResp<UserManagerMenuInfo>> managerMenu(@Field("roomid") String roomId,
                                                      @Field("userid") String userId,
                                                      @Field("scene") String scene);

    /**
     * Because scene is an int it is always sent, even when it is 0. A null roomId is left out of
     * the body, and the signature travels under the key s.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/securitystaff/freeze_user.php")
    Single<BaseResp<VoidObject>> forbidAccount(@Field("userid") String userId,
                                               @Field("scene") int scene,
                                               @Field("roomid") String roomId,
                                               @Field("s") String sign);
    /**
     * Takes only userid, with no scene, room or signature. This is unlike forbidAccount, whose
     * freeze it is paired with by path name.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/securitystaff/unfreeze_user.php")
    Single<BaseResp<VoidObject>> unForbidAccount(@Field("userid") String userId);

    /**
     * Sends the same userid, scene and roomid fields as forbidAccount but without a signature, and
     * posts to the freeze_action path.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/securitystaff/freeze_action.php")
    Single<BaseResp<VoidObject>> forbidMsg(@Field("userid") String userId,
                                           @Field("scene") int scene,
                                           @Field("roomid") String roomId);

    /**
     * Sends userid and roomid but no scene, so an int scene given to forbidMsg has no counterpart
     * here.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/securitystaff/unfreeze_action.php")
    Single<BaseResp<VoidObject>> unForbidMsg(@Field("userid") String userId,
                                             @Field("roomid") String roomId);

    /**
     * The int type is always written into the body, so a 0 value is sent as type=0 rather than
     * left out.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/report.php")
    Single<BaseResp<VoidObject>> report(@Field("userid") String userid, @Field("type") int type);

    // 屏蔽
    // 拉黑
    @FormUrlEncoded
    @POST("https://api.example/nearby/blocked.php")
    Single<BaseResp<VoidObject>> blocked(@Field("userid") String userid);

    // 取消拉黑
    @FormUrlEncoded
    @POST("https://api.example/nearby/unblock.php")
    Single<BaseResp<VoidObject>> unBlocked(@Field("userid") String userid);

    /**
     * The signature here uses the key sign, not s, and the timestamp and msgtype values are passed
     * as Strings. The result type SendMsgResult is shared with sendLiveMsg, sendTeamMsg and
     * liveLinkPermission.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/chatrequest/send.php")
    Single<BaseResp<SendMsgResult>> sendChatMsg(@Field("userid") String userId,
                                                @Field("content") String content,
                                                @Field("timestamp") String timestamp,
                                                @Field("sign") String sign,
                                                @Field("msgtype") String msgType);

    /**
     * Posts to the chatroom live_send path with the signature under s. Because danmu is an int it
     * is always sent, including danmu=0.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/chatroom/live_send.php")
    Single<BaseResp<SendMsgResult>> sendLiveMsg(@Field("roomid") String roomId,
                                                @Field("content") String content,
                                                @Field("timestamp") String timestamp,
                                                @Field("danmu") int danmu,
                                                @Field("s") String sign);

    // 关注
    @FormUrlEncoded
    @POST("https://api.example/nearby/addfollow.php")
    Single<BaseResp<Map<String, Integer>>> addfollow(@Field("userid") String userid,
                                                     @Field("roomid") String roomid);

    // 取关
    @FormUrlEncoded
    @POST("https://api.example/nearby/delfollow.php")
    Single<BaseResp<VoidObject>> delfollow(@Field("userid") String userid);

    // 取消粉丝
    @FormUrlEncoded
    @POST("https://api.example/nearby/delfuns.php")
    Single<BaseResp<VoidObject>> delfans(@Field("userid") String userid);

    // 关注列表
    @FormUrlEncoded
    @POST("https://api.example/nearby/followlist.php")
    Single<BaseResp<List<Follow>>> followlist(@Field("offset") int offset, @Field("limit") int limit);

    // 粉丝列表
    @FormUrlEncoded
    @POST("https://api.example/nearby/funs.php")
    Single<BaseResp<List<Fan>>> fans(@Field("keyword") String keyword, @Field("offset") int offset,
                                     @Field("limit") int limit, @Field("lasttime") int lastTime);

    // 点赞
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/praise.php")
    Single<BaseResp<VoidObject>> dynamicPraise(@Field("blogid") String blogid);

    // 删除
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/delete.php")
    Single<BaseResp<VoidObject>> dynamicDelete(@Field("blogid") String blogid);

    // 详情
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/detail.php")
    Single<BaseResp<DynamicDetailModel>> dynamicDetail(@Field("blogid")String blogid);

    // 解锁
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/unlock.php")
    Single<BaseResp<DynamicDetailModel>> dynamicUnLock(@Field("blogid") String blogid);

    // 发布动态
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/add.php")
    Single<BaseResp<VoidObject>> dynamicAdd(@Field("description") String description,
                                            @Field("pictures") String pictures,
                                            @Field("video_url") String videoImgUrlBean,
                                            @Field("locked") int locked);

    /**
     * This overload adds custom_id to the four-argument dynamicAdd above and posts to the same
     * URL. A null customId is left out of the body, so passing null produces the same request as
     * the four-argument version.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/add.php")
    Single<BaseResp<VoidObject>> dynamicAdd(@Field("description") String description,
                                            @Field("pictures") String pictures,
                                            @Field("video_url") String videoImgUrlBean,
                                            @Field("locked") int locked,
                                            @Field("custom_id") String customId);

    // blogs列表
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs.php")
    Single<BaseResp<DynamicResult>> dynamicList(@Field("tab") String tab,
                                                @Field("offset") int offset,
                                                @Field("limit") int limit);

    /**
     * This overload adds custom_id to dynamicList and shares its URL. With a null customId,
     * Retrofit drops the key, and the body matches the three-argument call.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs.php")
    Single<BaseResp<DynamicResult>> dynamicList(@Field("tab") String tab,
                                                @Field("offset") int offset,
                                                @Field("limit") int limit,
                                                @Field("custom_id") String customId);

    /**
     * Java chooses among the dynamicList overloads by parameter types. For example,
     * dynamicList("x", 0, 20, id) resolves to the custom_id variant, while dynamicList("x", id, 0,
     * 20) resolves to this userid variant.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs.php")
    Single<BaseResp<DynamicResult>> dynamicList(@Field("tab") String tab,
                                                @Field("userid") String userid,
                                                @Field("offset") int offset,
                                                @Field("limit") int limit);

    // 直播列表
    @FormUrlEncoded
    @POST("https://api.example/nearby/livelist.php")
    Single<BaseResp<LiveListResult>> liveList(@Field("tab") String tab,
                                              @Field("offset") String offset,
                                              @Field("limit") String limit,
                                              @Field("timestamp") String timestamp);

    // 认证提交
    @Multipart
    @POST("https://api.example/nearby/live/realnameauth.php")
    Single<BaseResp<VoidObject>> nameAuth(@Part("truename") RequestBody trueName,
                                          @Part("idnumber") RequestBody idNumber,
                                          @Part MultipartBody.Part imgFront,
                                          @Part MultipartBody.Part imgBack);

    // 排行榜
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/roomrank.php")
    Single<BaseResp<LiveRankResult>> liveRoomRank(@Field("type") String type,
                                                  @Field("offset") int offset,
                                                  @Field("limit") int limit,
                                                  @Field("stream_id") String streams_id,
                                                  @Field("userid") String userid,
                                                  @Field("isroom") int isroom);

    /**
     * Sends roomname, party_roomid and category, all as Strings, so any null among them is left
     * out. The party_roomid and category keys are the same ones liveInit sends.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/start.php")
    Single<BaseResp<StartLiveResult>> startLive(@Field("roomname") String roomName,
                                                @Field("party_roomid") String partyRoomid,
                                                @Field("category") String category);

    /**
     * Declares limit before offset, the reverse of most paging calls here. A positional call such
     * as liveLinkList(20, 0) asks for 20 items starting at offset 0.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/connect.php")
    Single<BaseResp<LiveRankResult>> liveLinkList(@Field("limit") int limit,
                                                  @Field("offset") int offset);

    /**
     * Posts the category and party_roomid keys, the same ones startLive sends, to the initcheck
     * path, and returns LiveInitResult.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/initcheck.php")
    Single<BaseResp<LiveInitResult>> liveInit(@Field("category") String category,
                                              @Field("party_roomid") String partyRoomid);

    /**
     * Returns LiveRoomResult, the same type refreshLiveData returns. Room data from joining and
     * from refreshing therefore fill the same model.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/joinroom.php")
    Single<BaseResp<LiveRoomResult>> joinLiveRoom(@Field("roomid") String roomid,
                                                  @Field("streams_id") String stream_id,
                                                  @Field("category") String category);

    /**
     * The category argument is sent under live_category, not category. Because location and
     * is_video_voice are ints they are always present in the body.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/live_voice_room.php")
    Single<BaseResp<VoidObject>> liveLink(@Field("live_category") String category,
                                          @Field("live_userid") String live_userid,
                                          @Field("userid") String userId,
                                          @Field("location") int location,
                                          @Field("is_video_voice") int is_video_voice);

    /**
     * Sends the same live_category, live_userid and userid keys as liveLink to the video_room
     * path, but returns SendMsgResult rather than VoidObject.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/video_room.php")
    Single<BaseResp<SendMsgResult>> liveLinkPermission(@Field("live_category") String category,
                                                       @Field("live_userid") String live_userid,
                                                       @Field("userid") String userId);

    /**
     * This ten-argument form places the int location before channelid. It also sends
     * is_video_voice, isaudio and isvideo as ints, so all three keys are always present. The
     * signature uses the key sign.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/add_voice.php")
    Single<BaseResp<VoidObject>> liveLinkSuccess(@Field("live_category") String category,
                                                 @Field("location") int location,
                                                 @Field("channelid") String channelid,
                                                 @Field("live_userid") String live_userid,
                                                 @Field("userid") String userId,
                                                 @Field("voice_id") String voiceId,
                                                 @Field("is_video_voice") int is_video_voice,
                                                 @Field("isaudio") int isaudio,
                                                 @Field("isvideo") int isvideo,
                                                 @Field("sign") String sign);

    /**
     * This seven-argument overload puts channelid before location and sends no is_video_voice,
     * isaudio or isvideo keys. Because channelid is a String and location an int, swapping them in
     * a call fails to compile.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/add_voice.php")
    Single<BaseResp<VoidObject>> liveLinkSuccess(@Field("live_category") String category,
                                                 @Field("channelid") String channelid,
                                                 @Field("location") int location,
                                                 @Field("live_userid") String live_userid,
                                                 @Field("userid") String userId,
                                                 @Field("voice_id") String voiceId,
                                                 @Field("sign") String sign);

    /**
     * Posts to the save_voice path with both channelid and streams_id plus an int uid, which is
     * always sent. The signature uses the key sign.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/save_voice.php")
    Single<BaseResp<VoidObject>> liveLinkBroken(@Field("live_category") String category,
                                                @Field("channelid") String channelid,
                                                @Field("live_userid") String live_userid,
                                                @Field("userid") String userId,
                                                @Field("streams_id") String streams_id,
                                                @Field("uid") int uid,
                                                @Field("is_video_voice") int is_video_voice,
                                                @Field("sign") String sign);

    /**
     * Carries no signature. The int cancel and is_video_voice values are always sent, so a 0 still
     * appears in the body.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/cancel_video.php")
    Single<BaseResp<VoidObject>> liveLinkCancel(@Field("live_userid") String live_userid,
                                                @Field("is_video_voice") int is_video_voice,
                                                @Field("userid") String userid,
                                                @Field("cancel") int cancel);

    // 获取直播间在线用户列表
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/onlineusers.php")
    Single<BaseResp<LiveOnlineResult>> liveRoomOnline(@Field("offset") int offset,
                                                      @Field("limit") int limit,
                                                      @Field("roomid") String roomid,
                                                      @Field("streams_id") String stream_id);

    /**
     * A GET whose userid travels in the query string; a null userid drops the parameter from the
     * URL. It returns ChatRequest, the same type as roomInfo.
     */
    @GET("https://api.example/nearby/chatrequest.php")
    Single<BaseResp<ChatRequest>> chatrequest(@Query("userid") String userid);

    // 结束直播主播端结算页面
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/endbroadcast.php")
    Single<BaseResp<LiveAnchorEndResult>> liveAnchorEndData(@Field("roomid") String roomid,
                                                            @Field("streams_id") String streams_id);

    // 结束直播观众端结算页面
    @FormUrlEncoded
    @POST("https://api.example/nearby/liveroomrecommend.php")
    Single<BaseResp<LiveAudienceEndResult>> liveAudienceEndData(@Field("roomid") String roomid,
                                                                @Field("streams_id") String streams_id);

    // 查看会话数据
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/sessiondata.php")
    Single<BaseResp<LiveRoomResult>> refreshLiveData(@Field("roomid") String roomid,
                                                                   @Field("streams_id") String streams_id,
                                                                   @Field("category") String roomType);


    // 查看连麦申请列表
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/connect_applys.php")
    Single<BaseResp<List<ClubLinkApplyInfo>>> clubLinkApplies(@Field("roomid") String roomid);

    // 连麦申请
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/connect_ask.php")
    Single<BaseResp<VoidObject>> clubLinkRequest(@Field("roomid") String roomid,
                                                 @Field("connect_type") String connect_type,
                                                 @Field("location") String location);

    // 连麦处理
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/deal_ask.php")
    Single<BaseResp<VoidObject>> clubLinkApplyDeal(@Field("roomid") String roomid,
                                                   @Field("connect_type") String connect_type,
                                                   @Field("userid") String userid,
                                                   @Field("deal") String deal);

    // 取消连麦申请
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/cancel_ask")
    Single<BaseResp<VoidObject>> clubLinkApplyCancel(@Field("roomid") String roomid,
                                                     @Field("connect_type") String connect_type);

    // 房间连麦，连麦麦位锁定
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/location_lock.php")
    Single<BaseResp<VoidObject>> liveLinkLock(@Field("stream_id") String stream_id,
                                              @Field("location") int location,
                                              @Field("is_lock") int is_lock,
                                              @Field("s") String sign);

    // 房间连麦，连麦禁言
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/ban_speak.php")
    Single<BaseResp<VoidObject>> liveLinkSpeak(@Field("voice_id") String voice_id,
                                               @Field("stream_id") String stream_id,
                                               @Field("ban_speak") int ban_speak,
                                               @Field("s") String sign);

    // 管理踢出语音聊天室
    @FormUrlEncoded
    @POST("https://api.example/nearby/securitystaff/kickout_voice.php")
    Single<BaseResp<VoidObject>> liveLinkKickOut(@Field("roomid") String roomid,
                                                 @Field("voice_id") String voice_id,
                                                 @Field("channelid") String channelid,
                                                 @Field("streams_id") String streams_id,
                                                 @Field("userid") String userid);

    /**
     * Takes no parameters and returns RecentTopResult from the chatroom rooms path.
     */
    @GET("https://api.example/nearby/chatroom/rooms.php")
    Single<BaseResp<RecentTopResult>> msgListHeader();

    /**
     * Uses the same six keys as sendClubMsg, including forcepushlist and the s signature. The two
     * differ in path and result type: this returns SendMsgResult and sendClubMsg returns
     * ClubSendMsgResult.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/chatroom/send.php")
    Single<BaseResp<SendMsgResult>> sendTeamMsg(@Field("roomid") String roomId,
                                                @Field("content") String content,
                                                @Field("timestamp") String timestamp,
                                                @Field("danmu") int danmu,
                                                @Field("forcepushlist") String forcePush,
                                                @Field("s") String sign);

    /**
     * Being a GET, it sends timestamp and the s signature as query parameters in the URL, not in a
     * form body as the POST calls do.
     */
    @GET("https://api.example/nearby/chatroom/init.php")
    Single<BaseResp<ChatRequest>> roomInfo(@Query("roomid") String roomid,
                                           @Query("timestamp") String timestamp,
                                           @Query("s") String sign);

    /**
     * Posts to a user path rather than a nearby path, with the signature under sign. The payload
     * is typed only as Object, so callers must inspect whatever value comes back.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/accost.php")
    Single<BaseResp<Object>> sendHomeHello(@Field("userid") String userid,
                                           @Field("timestamp") String time,
                                           @Field("sign") String sign);

    /**
     * Recipients travel as one userids String, so several ids must be combined into that single
     * value by the caller. The content parameter is likewise one String, sent under the key
     * content.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/chatrequest/one_click_reply")
    Single<BaseResp<GreetHelloResult>> sendReplyMsg(@Field("userids") String userids,
                                                    @Field("content") String contents,
                                                    @Field("timestamp") String time,
                                                    @Field("sign") String sign,
                                                    @Field("scene") String scene);


    // Camera && Audio
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/toggle.php")
    Single<BaseResp<VoidObject>> agLiveToggle(@Field("voice_id") String voice_id,
                                              @Field("stream_id") String stream_id,
                                              @Field("isaudio") String isaudio,
                                              @Field("isvideo") String isvideo,
                                              @Field("s") String sign);

    /**
     * Sends an int uid, which is always present, together with streams_id. No signature field is
     * included.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/live/upjoinroom.php")
    Single<BaseResp<VoidObject>> agLiveJoinChannel(@Field("uid") int uid,
                                                   @Field("streams_id") String stream_id);

    // FaceDetection相关接口
    @GET("https://api.example/user/face_detection/sign")
    Single<BaseResp<FaceSignInfo>> getFaceSign();

    @POST("https://api.example/user/face_detection/compare_face")
    @FormUrlEncoded
    Single<BaseResp<Object>> compareFaceVerify(@Field("img_url_a")String idCardUrl,
                                               @Field("img_url_b")String userImgUrl);

    @GET("https://api.example/user/face_detection/login_face_verify")
    Single<BaseResp<Object>> doLoginVerify(@Query("img_url_a") String idCardUrl);


    // Club 接口
    @GET("https://api.example/nearby/club/club_list.php")
    Single<BaseResp<List<ClubListInfo>>> getClubList();

    // 创建群
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/create_club.php")
    Single<BaseResp<ClubCreateInfo>> createClub(@Field("room_name") String room_name);

    // 创建群，带群头像
    @Multipart
    @POST("https://api.example/nearby/club/create_club.php")
    Single<BaseResp<ClubCreateInfo>> createClub(@Part("room_name") RequestBody room_name,
                                                @Part MultipartBody.Part img);


    // Info
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/get_club_info.php")
    Single<BaseResp<ClubInfo>> getClubInfo(@Field("roomid") String roomId);

    /**
     * Sends only roomid to quit_club. quitPublicClub below sends the same field to a different
     * path, so the caller's choice between them decides which server action runs.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/quit_club.php")
    Single<BaseResp<VoidObject>> quitClub(@Field("roomid") String roomId);

    /**
     * Identical in shape to quitClub; only the quit_club2 path differs.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/quit_club2.php")
    Single<BaseResp<VoidObject>> quitPublicClub(@Field("roomid") String roomId);


    // 进入 Init
    @FormUrlEncoded
    @POST("https://api.example/nearby/club.php")
    Single<BaseResp<ClubInitInfo>> initClub(@Field("roomid") String roomId,
                                            @Field("timestamp") String timestamp,
                                            @Field("s") String sign);

    /**
     * Shares its field set with sendTeamMsg, but posts to the club_send path and returns
     * ClubSendMsgResult.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/club_send.php")
    Single<BaseResp<ClubSendMsgResult>> sendClubMsg(@Field("roomid") String roomId,
                                                    @Field("content") String content,
                                                    @Field("timestamp") String timestamp,
                                                    @Field("danmu") int danmu,
                                                    @Field("forcepushlist") String forcePush,
                                                    @Field("s") String sign);

    // 更新群公告
    @Multipart
    @POST("https://api.example/nearby/club/update_notice.php")
    Single<BaseResp<VoidObject>> clubUpdateNotice(@Part("roomid") RequestBody roomId,
                                                  @Part("title") RequestBody title,
                                                  @Part("descript") RequestBody desc);

    @Multipart
    @POST("https://api.example/nearby/club/update_notice.php")
    Single<BaseResp<VoidObject>> clubUpdateNotice(@Part("roomid") RequestBody roomId,
                                                  @Part("title") RequestBody title,
                                                  @Part("descript") RequestBody desc,
                                                  @Part MultipartBody.Part img);

    /**
     * Sends only roomid and returns ClubNoticeInfo. The clubUpdateNotice overloads above write the
     * notice that this call reads.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/view_notice.php")
    Single<BaseResp<ClubNoticeInfo>> clubNotice(@Field("roomid") String roomId);

    //    锁定连麦麦位
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/location_lock.php")
    Single<BaseResp<VoidObject>> clubLinkLock(@Field("roomid") String roomid,
                                              @Field("location") int location,
                                              @Field("is_lock") int is_lock,
                                              @Field("s") String sign);

    // club_session_data
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/club_session_data.php")
    Single<BaseResp<ClubSessionData>> clubSessionData(@Field("roomid") String roomId);

    // 群排行榜
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/club_rank.php")
    Single<BaseResp<LiveRankResult>> clubPointRank(@Field("roomid") String roomid,
                                                   @Field("rank_type") String rankType,
                                                   @Field("limit") int limit,
                                                   @Field("offset") int offset);

    // 上麦
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/club_connect.php")
    Single<BaseResp<ClubLinkResult>> clubConnect(@Field("roomid") String roomid,
                                             @Field("connect_type") String connect_type,
                                             @Field("location") String location);

    // 下麦
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/club_disconnect.php")
    Single<BaseResp<VoidObject>> clubDisonnect(@Field("roomid") String roomid,
                                               @Field("connect_id") String connect_id);

    // 打开/关闭自己的麦克风和画面
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/av_on_off.php")
    Single<BaseResp<VoidObject>> clubAVToggle(@Field("roomid") String roomid,
                                              @Field("connect_id") String connect_id,
                                              @Field("audio_status") String audio_status,
                                              @Field("vedio_status") String vedio_status);

    // 获取群内用户列表
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/get_member_list.php")
    Single<BaseResp<List<MsgUserInfo>>> clubMember(@Field("roomid") String roomid);

    // 群内活跃用户
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/active_users.php")
    Single<BaseResp<List<MsgUserInfo>>> clubActiveMember(@Field("roomid") String roomid);

    // 邀请用户
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/invite_club.php")
    Single<BaseResp<VoidObject>> clubInvite(@Field("roomid") String roomid,
                                            @Field("userids") String userids);

    // 查看邀请列表
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/invite_list.php")
    Single<BaseResp<ClubApplyResult>> clubApply(@Field("roomid") String roomid);

    // 查看邀请详情
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/view_invite.php")
    Single<BaseResp<ClubInviteDetailInfo>> openClubInvitation(@Field("invite_id") String invite_id);


    // 处理邀请
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/choose_club.php")
    Single<BaseResp<ClubInviteOptionInfo>> clubInviteOption(@Field("inviteid") String invite_id,
                                                            @Field("status") String status);

    // 踢出群
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/kick_club.php")
    Single<BaseResp<VoidObject>> clubKickOut(@Field("roomid") String roomid,
                                             @Field("userids") String userids);

    // 禁言
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/club_member_ban.php")
    Single<BaseResp<VoidObject>> clubMute(@Field("roomid") String roomid,
                                          @Field("userid") String userids);

    // 禁言解绑
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/club_member_unbind.php")
    Single<BaseResp<VoidObject>> clubUnMute(@Field("roomid") String roomid,
                                            @Field("userid") String userids);

    // 解散群组
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/disband_club.php")
    Single<BaseResp<VoidObject>> dissolveClub(@Field("roomid") String roomid);

    /**
     * Posts roomid to the get_party path and returns ClubLiveMenuInfo.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/get_party.php")
    Single<BaseResp<ClubLiveMenuInfo>> getClubLive(@Field("roomid") String roomid);

    /**
     * Both text fields are optional on the wire. For example, a null notice sends only roomid and
     * room_name, and a null roomName sends only roomid and notice.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/club/update_club.php")
    Single<BaseResp<VoidObject>> updateClubInfo(@Field("roomid") String roomid,
                                                @Field("room_name") String roomName,
                                                @Field("notice") String notice);

    /**
     * Posts to the same update_club path as updateClubInfo, but as multipart. Here roomid must be
     * a RequestBody the caller builds, and the image name comes from the given MultipartBody.Part.
     */
    @Multipart
    @POST("https://api.example/nearby/club/update_club.php")
    Single<BaseResp<VoidObject>> updateClubImg(@Part("roomid") RequestBody roomid,
                                               @Part MultipartBody.Part img);

    // 弹出广告窗口
    @GET("https://api.example/nearby/fullscreen.php")
    Single<BaseResp<WebAdInfo>> getAdPopup();

    /**
     * Takes no parameters and returns ErrorDialogInfo from the avatar_not path under fullscreen.
     */
    @GET("https://api.example/nearby/fullscreen/avatar_not.php")
    Single<BaseResp<ErrorDialogInfo>> getAvatarState();

    // 获取首页Blog轮播图
    @GET("https://api.example/nearby/blogs/blogs_banner")
    Single<BaseResp<List<BlogBannerInfo>>> getBlogBanner();

    // 打招呼接口：首页打招呼列表
    @GET("https://api.example/nearby/fullscreen/say_hello.php")
    Single<BaseResp<GreetResult>> getGreetList();

    // 打招呼接口：回复列表
    @GET("https://api.example/nearby/chatrequest/auto_send_msg")
    Single<BaseResp<List<String>>> getGreetReplyList();

    /**
     * Uses the key blog_id with an underscore, whereas the other blog calls send blogid. The
     * payload is typed only as Object.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/send_flowers")
    Single<BaseResp<Object>> sendFlower(@Field("blog_id") String blogId);

    /**
     * Passing null for replyToId leaves the replyto_id key out of the body entirely; blogid and
     * content are sent as given.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/add_comments.php")
    Single<BaseResp<VoidObject>> addBlogComments(@Field("blogid") String blogid,
                                                 @Field("replyto_id") String replyToId,
                                                 @Field("content") String content);

    // 获取评论列表
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/comments.php")
    Single<BaseResp<List<BlogCommentInfo>>> blogComments(@Field("blogid") String blogid,
                                                         @Field("offset") int offset,
                                                         @Field("limit") int limit);

    // 获取blog最新动态
    @GET("https://api.example/nearby/blogs/new_blogs")
    Single<BaseResp<BlogNewFocusInfo>> blogNewFocus();

    // blog评论及点赞动态接口
    @FormUrlEncoded
    @POST("https://api.example/nearby/blogs/new_comments.php")
    Single<BaseResp<List<BlogNewsInfo>>> blogNews(@Field("offset") int offset,
                                                  @Field("limit") int limit);

    // 定制Tab栏
    @GET("https://api.example/nearby/blogs/custom_tab")
    Single<BaseResp<List<TopicInfo>>> getHomeBlogTags();

    /**
     * Returns a single TopicMoreInfo, while getHomeBlogTags returns a List of TopicInfo. The two
     * tab calls therefore fill different models.
     */
    @GET("https://api.example/nearby/blogs/more_custom_tab")
    Single<BaseResp<TopicMoreInfo>> getMoreBlogTags();

    // 获取推荐用户
    @GET("https://api.example/user/viewinfo/leave_app_recommend")
    Single<BaseResp<List<LeaveRecommendInfo>>> getLeaveCommend();

    @POST("https://api.example/nearby/chatrequest/del_notice.php")
    Single<BaseResp<Object>> closeP2pNotify();

    /**
     * A GET with no parameters that returns a List of P2pNoticeEntity. closeP2pNotify above posts
     * to the matching del_notice path.
     */
    @GET("https://api.example/nearby/chatrequest/get_notice.php")
    Single<BaseResp<List<P2pNoticeEntity>>> getP2pMsgNotify();

    /**
     * Sends the target under toid and the new name under remark_name. A null remarkName drops that
     * key, leaving only toid in the body.
     */
    @FormUrlEncoded
    @POST("https://api.example/nearby/chatrequest/update_remark")
    Single<BaseResp<Object>> setRemarkName(@Field("toid") String toId, @Field("remark_name") String remarkName);

    // 上传Blog图片
    @Multipart
    @POST("https://api.example/nearby/blogs/upload.php")
    Single<BaseResp<Map<String, String>>> blogsUpload(@Part MultipartBody.Part image);

    // 上传人脸认证图片
    @Multipart
    @POST("https://api.example/user/face_detection/update_img")
    Single<BaseResp<Map<String, String>>> upFaceImg(@Part MultipartBody.Part image, @Part("type") RequestBody type);

}
