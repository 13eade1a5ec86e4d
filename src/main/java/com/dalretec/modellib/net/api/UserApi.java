/*
 * Declares the account, profile, social, greeting, red packet, matching, call and upload requests
 * as a Retrofit service, and Retrofit builds the implementation at runtime. Each method is one
 * HTTP request. Form methods url-encode their arguments as fields, GET methods send them as query
 * parameters, and multipart methods send parts the caller has already built. Every method except
 * requestVoidUrl goes to a fixed absolute address and returns an RxJava Single that emits one
 * BaseResp wrapping the typed payload; the request is sent only when that Single is subscribed.
 * Methods share no state, several reuse one endpoint with different field sets, and the caller
 * supplies any sign or encrypt value.
 */
package com.dalretec.modellib.net.api;

import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.CallFacePop;
import com.dalretec.modellib.data.model.CallRecordEntity;
import com.dalretec.modellib.data.model.FastCheckResult;
import com.dalretec.modellib.data.model.FastTextBean;
import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.FullLanguge;
import com.dalretec.modellib.data.model.GuardCondition;
import com.dalretec.modellib.data.model.LabelEntity;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.MPhotoList;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.NoticeTask;
import com.dalretec.modellib.data.model.RandomBoxPrizeResult;
import com.dalretec.modellib.data.model.RedPacketDetailResult;
import com.dalretec.modellib.data.model.RedPacketInfo;
import com.dalretec.modellib.data.model.RedpacketMoney;
import com.dalretec.modellib.data.model.UserExtInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserRecentInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.WeStatusEntity;
import com.dalretec.modellib.data.model.msg.RandomBoxCheckInfo;
import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;
import com.dalretec.modellib.net.resp.BaseResp;
import com.dalretec.modellib.net.resp.VoidObject;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 用户接口
 */
public interface UserApi {
    /**
     * Sends the seven arguments as form fields and parses the reply as LoginInfo. sign and encrypt
     * are passed through unchanged. Retrofit leaves out any field whose argument is null, so a
     * null argument is missing from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/login/codelogin.php")
    Single<BaseResp<LoginInfo>> codeLogin(
            @Field("areacode") String areacode,
            @Field("mobile") String mobile,
            @Field("verifycode") String verifycode,
            @Field("devicetoken") String devicetoken,
            @Field("device") String device,
            @Field("sign") String sign,
            @Field("encrypt") String encrypt
    );

    /**
     * Sends only passwd_one along with the phone number and verify code. setPassword posts to a
     * different reset path with passwd_one and passwd_two and without areacode, mobile or
     * verifycode.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/dating_login/reset_passwd.php")
    Single<BaseResp<VoidObject>> resetPwd(
            @Field("areacode") String areacode,
            @Field("mobile") String mobile,
            @Field("verifycode") String verifycode,
            @Field("passwd_one") String passwd_one,
            @Field("sign") String sign,
            @Field("encrypt") String encrypt
    );

    /**
     * Declares both mobile with areacode and userid next to the password. Because a null field is
     * skipped, passing null for one identifier leaves it out of the body entirely.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/login.php")
    Single<BaseResp<LoginInfo>> login(
            @Field("areacode") String areacode,
            @Field("mobile") String mobile,
            @Field("userid") String userid,
            @Field("password") String password,
            @Field("devicetoken") String devicetoken,
            @Field("device") String device,
            @Field("sign") String sign,
            @Field("encrypt") String encrypt
    );

    /**
     * gender is a primitive int, so it is always sent, even as zero. The update overloads use a
     * boxed Integer that can be left out by passing null. This login has a sign field but no
     * encrypt field.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/openid_login.php")
    Single<BaseResp<LoginInfo>> openidLogin(
            @Field("type") String type,
            @Field("openid") String openid,
            @Field("unionid") String unionid,
            @Field("name") String name,
            @Field("gender") int gender,
            @Field("iconurl") String iconurl,
            @Field("devicetoken") String devicetoken,
            @Field("device") String device,
            @Field("sign") String sign
    );

    /**
     * Posts userid and username to the profile endpoint and parses UserInfo. groupUserInfo uses
     * the same endpoint and reply type with room fields added.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/viewinfo.php")
    Single<BaseResp<UserInfo>> viewinfo(@Field("userid") String userid, @Field("username") String username);

    /**
     * Same request as viewinfo with roomid, club_roomid and refer added. Any of these left null is
     * not sent, so with all three null the body equals a viewinfo call with the same userid and
     * username.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/viewinfo.php")
    Single<BaseResp<UserInfo>> groupUserInfo(@Field("userid") String userid
            , @Field("username") String username
            , @Field("roomid") String roomid
            , @Field("club_roomid") String club_roomid
            , @Field("refer") String refer
    );

    /**
     * Three update overloads post to the same endpoint and differ only in which fields they carry.
     * gender is a boxed Integer here, so passing null drops that field and sends only the other
     * non-null arguments.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/update.php")
    Single<BaseResp<UserUpdateResp>> update(
            @Field("nickname") String nickname,
            @Field("birthday") String birthday,
            @Field("gender") Integer gender,
            @Field("signtext") String signtext,
            @Field("iconurl") String iconurl,
            @Field("devicetoken") String devicetoken,
            @Field("invite") String invite
    );

    /**
     * Same as the seven-argument update plus nickname_status. The inviteId parameter still goes
     * out under the invite key, so the server receives the same field name from both overloads.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/update.php")
    Single<BaseResp<UserUpdateResp>> update(
            @Field("nickname") String nickname,
            @Field("birthday") String birthday,
            @Field("gender") Integer gender,
            @Field("signtext") String signtext,
            @Field("iconurl") String iconurl,
            @Field("devicetoken") String devicetoken,
            @Field("invite") String inviteId,
            @Field("nickname_status") String nameAuthStatus
    );

    /**
     * Posts only the two media URL fields to the same endpoint as update, so the reply is parsed
     * as UserUpdateResp as well.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/update.php")
    Single<BaseResp<UserUpdateResp>> updateVideo(
            @Field("video_pictures_url") String video_pictures_url,
            @Field("image_video_url") String image_video_url);

    /**
     * This overload takes three Strings. Its arity keeps it apart from the seven- and
     * eight-argument update overloads at compile time. height and weight are sent as the exact
     * text given.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/update.php")
    Single<BaseResp<UserUpdateResp>> update(@Field("profession") String profession,
                                            @Field("height") String height,
                                            @Field("weight") String weight);

    /**
     * Takes no arguments and parses the payload as a plain list of strings.
     */
    @GET("https://api.example/user/viewinfo/get_profession")
    Single<BaseResp<List<String>>> getJobList();

    /**
     * pos is a primitive int, so the query always carries a position, even zero.
     */
    @GET("https://api.example/user/banner.php")
    Single<BaseResp<BannerInfo>> banner(@Query("pos") int pos);

    /**
     * The annotation gives no part name, so the caller's MultipartBody.Part must carry its own
     * form name and file name. The reply is an untyped string-to-string map.
     */
    @Multipart
    @POST("https://api.example/user/upload/image_video.php")
    Single<BaseResp<Map<String, String>>> uploadVideo(
            @Part MultipartBody.Part file
    );

    /**
     * Same single-part upload shape and reply type as uploadVideo, on a different endpoint.
     */
    @Multipart
    @POST("https://api.example/user/upload.php")
    Single<BaseResp<Map<String, String>>> upload(
            @Part MultipartBody.Part file
    );
    /**
     * Again a single prebuilt part with a string map reply; only the endpoint differs from upload.
     */
    @Multipart
    @POST("https://api.example/user/dating_upload.php")
    Single<BaseResp<Map<String, String>>> uploadHeard(
            @Part MultipartBody.Part file
    );

    /**
     * The parameter is varargs, so Retrofit adds each supplied part to one multipart body and
     * several log files travel in one request.
     */
    @Multipart
    @POST("https://api.example/user/upload/err_log.php")
    Single<BaseResp<VoidObject>> nimLogUpload(
            @Part MultipartBody.Part... file
    );

    /**
     * Whatever the parameter name, the single argument is sent as the userid field.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/qingmi/delete")
    Single<BaseResp<VoidObject>> deleteNearlyUser(
            @Field("userid") String medatpe
    );

    /**
     * Posts the scene field and parses the reply as a list of Friend.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/followlist/viewlist")
    Single<BaseResp<List<Friend>>> getLookMeList(
            @Field("scene") String scene
    );

    /**
     * Takes no arguments and parses UserExtInfo.
     */
    @GET("https://api.example/user/viewinfo/menu_extension")
    Single<BaseResp<UserExtInfo>> getUserExt();

    /**
     * Two getFriendList overloads hit the same endpoint. This one sends only the paging fields and
     * parses MsgUserInfo. The four-argument one adds tab and scene and parses Friend, so the
     * overload the caller picks decides the payload type.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/followlist/json.php")
    Single<BaseResp<List<MsgUserInfo>>> getFriendList(@Field("offset") String offset, @Field("limit") String limit);

    /**
     * The argument is sent as the userid query parameter. delfollow has the same shape on its own
     * path.
     */
    @GET("https://api.example/user/addfollow.php")
    Single<BaseResp<VoidObject>> addfollow(@Query("userid") String sign);

    /**
     * Mirrors addfollow: one userid query parameter and an empty-payload reply.
     */
    @GET("https://api.example/user/delfollow.php")
    Single<BaseResp<VoidObject>> delfollow(@Query("userid") String sign);

    /**
     * gender is a String here and goes out as a query parameter. The reply is an untyped string
     * map.
     */
    @GET("https://api.example/user/register/rand_nickname")
    Single<BaseResp<Map<String, String>>> getRandName(@Query("gender") String gender);

    /**
     * Sends the same areacode, mobile, verifycode, devicetoken, sign and encrypt fields as
     * codeLogin, adds password, drops device, and also parses LoginInfo.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/register.php")
    Single<BaseResp<LoginInfo>> register(@Field("areacode") String areacode
            , @Field("mobile") String mobile
            , @Field("verifycode") String verifycode
            , @Field("devicetoken") String devicetoken
            , @Field("password") String password
            , @Field("sign") String sign
            , @Field("encrypt") String encrypt
    );

    /**
     * Sends logintoken with device fields and sign but no areacode, mobile or encrypt.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/quicklogin.php")
    Single<BaseResp<LoginInfo>> quickLogin(@Field("logintoken") String logintoken
            , @Field("devicetoken") String devicetoken
            , @Field("device") String device
            , @Field("sign") String sign);

    /**
     * Both getExaLabel and saveExaLabel take scene. This one reads a LabelEntity list by GET.
     */
    @GET("https://api.example/user/viewinfo/get_label")
    Single<BaseResp<List<LabelEntity>>> getExaLabel(@Query("scene") String scene);

    /**
     * Posts scene together with one id as form fields.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/viewinfo/add_lebel")
    Single<BaseResp<VoidObject>> saveExaLabel(@Field("scene") String scene
            , @Field("id") String id);

    /**
     * Sends both passwd_one and passwd_two and no identifying or signing fields.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/login/reset_passwd.php")
    Single<BaseResp<VoidObject>> setPassword(@Field("passwd_one") String passwd_one
            , @Field("passwd_two") String passwd_two);

    /**
     * offset and limit are Strings, so the caller formats the numbers itself. deleteNearlyUser
     * posts to a subpath of this endpoint.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/qingmi")
    Single<BaseResp<List<UserRecentInfo>>> getNearlyList(@Field("offset") String offset, @Field("limit") String limit);

    /**
     * Both start_time and classify are sent as text. The reply is a list of CallRecordEntity.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/user_call_log/get_call")
    Single<BaseResp<List<CallRecordEntity>>> getUserVideoChatRecord(@Field("start_time") String start_time, @Field("classify") String classify);

    /**
     * tab, offset, scene and limit are all Strings. A null one is dropped, so for example passing
     * only offset and limit sends the same fields as the two-argument overload but still parses
     * Friend.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/followlist/json.php")
    Single<BaseResp<List<Friend>>> getFriendList(@Field("tab") String tab
            , @Field("offset") String offset
            , @Field("scene") String scene
            , @Field("limit") String limit
    );

    /**
     * Lists greeting entries filtered by mediatype. addfulllanguge and delfulllanguge create and
     * remove entries by the same field names.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/accost/sayhello_list.php")
    Single<BaseResp<List<FullLanguge>>> fulllanguge(
            @Field("mediatype") String mediatype
    );

    /**
     * filesize is a primitive long, so it is always sent, even as zero. content, mediatype and url
     * are dropped when null.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/accost/sayhello_add.php")
    Single<BaseResp<Map<String, String>>> addfulllanguge(@Field("content") String content
            , @Field("mediatype") String mediatype
            , @Field("filesize") long filesize
            , @Field("url") String url
    );

    /**
     * Removes one greeting entry by its id.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/accost/sayhello_delete.php")
    Single<BaseResp<VoidObject>> delfulllanguge(@Field("id") String id);

    /**
     * Single prebuilt part with no annotation name. The reply is an untyped string map.
     */
    @Multipart
    @POST("https://api.example/user/accost/update_img")
    Single<BaseResp<Map<String, String>>> setSayHelloUpdateImg(
            @Part MultipartBody.Part file
    );

    /**
     * Same single-part shape and reply as setSayHelloUpdateImg.
     */
    @Multipart
    @POST("https://api.example/user/accost/update_video")
    Single<BaseResp<Map<String, String>>> setSayHelloUpdateAudio(
            @Part MultipartBody.Part file
    );

    /**
     * The payload is a bare String inside BaseResp.
     */
    @GET("https://api.example/video/cdr/get_touzi")
    Single<BaseResp<String>> getCallDice();

    /**
     * Takes no arguments and parses NoticeTask.
     */
    @GET("https://api.example/user/user_call_log/notice_task")
    Single<BaseResp<NoticeTask>> NoticeTask();

    // 获取红包详情接口
    @FormUrlEncoded
    @POST("https://api.example/user/getredpacket/getpacketdetails.php")
    Single<BaseResp<RedPacketDetailResult>> getPacketDetail(@Field("redpacket_id") String redpacket_id
            , @Field("timestamp") String timestamp
            , @Field("sign") String sign
    );

    // 获取领取红包
    @FormUrlEncoded
    @POST("https://api.example/user/getredpacket.php")
    Single<BaseResp<RedpacketMoney>> getRedPacket(@Field("redpacket_id") String redpacket_id
            , @Field("timestamp") long timestamp
            , @Field("sign") String sign
    );

    // 开奖
    @FormUrlEncoded
    @POST("https://api.example/user/getredpacket/openpacket.php")
    Single<BaseResp<RedpacketMoney>> getTeamRedPacket(@Field("redpacket_id") String redpacket_id
            , @Field("timestamp") long timestamp
            , @Field("sign") String sign
            , @Field("scene") String scene
    );

    // 发送
    @FormUrlEncoded
    @POST("https://api.example/user/putpackets.php")
    Single<BaseResp<RedPacketInfo>> senTeamRedPacket(@Field("roomid") String roomid
            , @Field("goldnum") String goldnum
            , @Field("num") String num
            , @Field("remark") String remark
    );


    /**
     * The autosayhello endpoints follow the same pattern as the sayhello ones: list by mediatype,
     * add with content, mediatype, filesize and url, delete by id.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/accost/autosayhello_list")
    Single<BaseResp<List<SetSayHelloInfo>>> getSayHelloList(
            @Field("mediatype") String mediatype
    );

    /**
     * filesize is a primitive long here too, so it is always sent.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/accost/autosayhello_add")
    Single<BaseResp<Map<String, String>>> setSayHelloAdd(@Field("content") String content
            , @Field("mediatype") String mediatype
            , @Field("filesize") long filesize
            , @Field("url") String url
    );

    /**
     * Sends roomid, cmd and deal. The same roomid and cmd pair is also passed to startFastAvMatch
     * and quitFastAvMatch.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/supei/deal_supei")
    Single<BaseResp<Map<String, String>>> dealFastAvMatch(@Field("roomid") String roomid
            , @Field("cmd") String cmd
            , @Field("deal") String deal);

    /**
     * Removes one auto greeting entry by id.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/accost/autosayhello_delete")
    Single<BaseResp<VoidObject>> setSayHelloDelete(@Field("id") String id);

    /**
     * The image travels as a url-encoded String field rather than a file part.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/face_detection/analyze")
    Single<BaseResp<VoidObject>> faceCallVerify(@Field("image") String image);

    /**
     * Sends supei_id as a query parameter and parses FastCheckResult.
     */
    @GET("https://api.example/user/supei/supei.php")
    Single<BaseResp<FastCheckResult>> checkFastAv(@Query("supei_id") String supei_id);

    /**
     * name, id_card and image are all posted as form fields. The reply is an untyped string map.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/we_chat/check_id_card.php")
    Single<BaseResp<Map<String, String>>> upUserCardInfo(@Field("name") String nrickname,@Field("id_card") String idCard,@Field("image") String image);

    /**
     * Returns the same FastCheckResult type as checkFastAv but sends no supei_id.
     */
    @GET("https://api.example/user/supei/get_new_index")
    Single<BaseResp<FastCheckResult>> checkFastDataAv();

    /**
     * Unlike dealFastAvMatch and quitFastAvMatch, this sends roomid, cmd and supei_id as GET query
     * parameters.
     */
    @GET("https://api.example/user/supei/start_supei.php")
    Single<BaseResp<FastVideoStartInfo>> startFastAvMatch(
            @Query("roomid") String roomid
            , @Query("cmd") String cmd
            , @Query("supei_id") String supei_id
    );

    /**
     * The token arrives as a bare String inside BaseResp.
     */
    @GET("https://api.example/user/viewinfo/fishing_token")
    Single<BaseResp<String>> getFishToken();

    /**
     * The parameter userId goes out as the userid field.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/we_chat/look_up.php")
    Single<BaseResp<WeStatusEntity>> watchWxCode(@Field("userid") String userId);

    /**
     * Posts roomid, cmd and quit as form fields.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/supei/quit_supei.php")
    Single<BaseResp<VoidObject>> quitFastAvMatch(@Field("roomid") String roomid
            , @Field("cmd") String cmd
            , @Field("quit") String quit
    );

    /**
     * Sends both user ids, channelid, timestamp and sign. timestamp is a String here, while
     * getRedPacket takes a long, which Retrofit writes in decimal.
     */
    @FormUrlEncoded
    @POST("https://api.example/video/session/call_no_income.php")
    Single<BaseResp<VoidObject>> faceCallOut(
            @Field("caller_userid") String caller_userid,
            @Field("called_userid") String called_userid,
            @Field("channelid") String channelid,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign
    );

    /**
     * Sends the same fields as faceCallOut except caller_userid.
     */
    @FormUrlEncoded
    @POST("https://api.example/video/session/send_notice.php")
    Single<BaseResp<VoidObject>> faceCallTipMan(
            @Field("called_userid") String called_userid,
            @Field("channelid") String channelid,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign
    );

    /**
     * The uid argument is sent as the userid query parameter.
     */
    @GET("https://api.example/user/guardquery.php")
    Single<BaseResp<GuardCondition>> guardquery(@Query("userid") String uid);

    /**
     * Posts one id and expects an empty payload.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/accost/read_save.php")
    Single<BaseResp<VoidObject>> readAudioWord(@Field("id") String id);

    /**
     * Single prebuilt part with a string map reply, like the other upload methods.
     */
    @Multipart
    @POST("https://api.example/user/accost/update_video.php")
    Single<BaseResp<Map<String, String>>> upLoadAudio(
            @Part MultipartBody.Part file
    );

    /**
     * Takes no arguments and parses CallFacePop.
     */
    @GET("https://api.example/video/cdr/call_no_face_tip")
    Single<BaseResp<CallFacePop>> popCallWoman();

    /**
     * The whole album is sent as the single all_album string field, and the reply is parsed as
     * MPhotoList.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/dating_album_photo/set.php")
    Single<BaseResp<MPhotoList>> album_photo(@Field("all_album") String all_album);

    /**
     * Sends scene as a query parameter and parses FastTextBean.
     */
    @GET("https://api.example/user/supei/supei_index_text")
    Single<BaseResp<FastTextBean>> getFastIndex(@Query("scene") String scene);

    /**
     * openRandomBox and openRandomBoxCheck both post only boxid but parse different reply types.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/box/openBoxApi")
    Single<BaseResp<RandomBoxPrizeResult>> openRandomBox(@Field("boxid") String boxid);

    /**
     * Posts the same boxid field as openRandomBox and parses RandomBoxCheckInfo.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/box/boxIsOpen")
    Single<BaseResp<RandomBoxCheckInfo>> openRandomBoxCheck(@Field("boxid") String boxid);

    /**
     * 按完整地址发起请求
     */
    @GET
    Flowable<VoidObject> requestVoidUrl(@Url String url);

    /**
     * type is a primitive int, so it is always sent. The udid field replaces the devicetoken used
     * by the login calls.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/verifycode.php")
    Single<BaseResp<VoidObject>> verifycode(
            @Field("type") int type,
            @Field("areacode") String areacode,
            @Field("mobile") String mobile,
            @Field("udid") String udid,
            @Field("sign") String sign,
            @Field("encrypt") String encrypt
    );

}
