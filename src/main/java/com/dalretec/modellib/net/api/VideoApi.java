/*
 * Declares the call-session requests as a Retrofit service: joining, opening and verifying a
 * session, call records, stream and verification uploads, and ending a call. Each method is one
 * HTTP request and returns an RxJava Single of BaseResp. Form methods url-encode their arguments,
 * and multipart methods send parts the caller builds. Methods share no state, and the caller
 * supplies every sign value.
 */
package com.dalretec.modellib.net.api;

import com.dalretec.modellib.data.model.AvCallEndResult;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.net.resp.BaseResp;
import com.dalretec.modellib.net.resp.VoidObject;

import io.reactivex.Single;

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
import retrofit2.http.Url;

/**
 * 视频了连接口
 */
public interface VideoApi {

    /**
     * Whatever the parameter name, the argument is sent as userid. join posts the same single
     * field to another path, and both parse JoinInfo.
     */
    @FormUrlEncoded
    @POST("https://api.example/video/joinaudio.php")
    Single<BaseResp<JoinInfo>> audiojoin(@Field("userid") String videoToken
    );

    /**
     * All nine fields are Strings, so the caller formats values such as talk_time and status. Null
     * ones are left out.
     */
    @FormUrlEncoded
    @POST("https://api.example/video/cdr.php")
    Single<BaseResp<VoidObject>> cdr(
            @Field("called_userid") String called_userid,
            @Field("caller_userid") String caller_userid,
            @Field("channelid") String channelid,
            @Field("status") String status,
            @Field("type") String type,
            @Field("hang_up") String hang_up,
            @Field("talk_time") String talk_time,
            @Field("hang_up_user") String hang_up_user,
            @Field("sign") String sign
    );

    /**
     * Same single userid field and JoinInfo reply as audiojoin.
     */
    @FormUrlEncoded
    @POST("https://api.example/video/join.php")
    Single<BaseResp<JoinInfo>> join(@Field("userid") String videoToken
    );

    /**
     * session and both sessionVerify overloads send the same five fields, with streamType sent
     * under the streamtype key.
     */
    @FormUrlEncoded
    @POST("https://api.example/video/session.php")
    Single<BaseResp<JoinInfo>> session(
            @Field("caller_userid") String caller_userid,
            @Field("called_userid") String called_userid,
            @Field("channelid") String channelid,
            @Field("streamtype") String streamType,
            @Field("sign") String sign
    );

    @FormUrlEncoded
    @POST("https://api.example/video/session/cdr_verify.php")
    Single<BaseResp<JoinInfo>> sessionVerify(
            @Field("caller_userid") String caller_userid,
            @Field("called_userid") String called_userid,
            @Field("channelid") String channelid,
            @Field("streamtype") String streamType,
            @Field("sign") String sign
    );

    /**
     * Adds cid to the five-field sessionVerify. Retrofit drops cid when it is null, so that call
     * sends the same body as the other overload.
     */
    @FormUrlEncoded
    @POST("https://api.example/video/session/cdr_verify.php")
    Single<BaseResp<JoinInfo>> sessionVerify(
            @Field("caller_userid") String caller_userid,
            @Field("called_userid") String called_userid,
            @Field("channelid") String channelid,
            @Field("streamtype") String streamType,
            @Field("sign") String sign,
            @Field("cid") String cid
    );

    /**
     * The address comes only from url at call time. The video part is prebuilt, while channelid,
     * streamsid, club_roomid and s are RequestBody parts that Retrofit names from their
     * annotations.
     */
    @POST
    @Multipart
    Single<BaseResp<VoidObject>> stream(@Url String url,
                                        @Part MultipartBody.Part vide,
                                        @Part("channelid") RequestBody channelid,
                                        @Part("streamsid") RequestBody streamsid,
                                        @Part("club_roomid") RequestBody club_roomid,
                                        @Part("s") RequestBody s);


    /**
     * Single prebuilt part with an empty-payload reply.
     */
    @Multipart
    @POST("https://api.example/video/videoverify.php")
    Single<BaseResp<VoidObject>> videoverify(
            @Part MultipartBody.Part filed
    );


    /**
     * Sends both user ids, cdr_id, start_call_time and call_times as text and parses
     * AvCallEndResult.
     */
    @FormUrlEncoded
    @POST("https://api.example/video/cdr/talk_clone.php")
    Single<BaseResp<AvCallEndResult>> sessionEnd(
            @Field("called_userid") String called_userid,
            @Field("caller_userid") String caller_userid,
            @Field("cdr_id") String cdr_id,
            @Field("start_call_time") String start_call_time,
            @Field("call_times") String call_times
    );

    /**
     * 获取通话 token
     */
    @GET("https://api.example/video/cdr/get_token")
    Single<BaseResp<Map>> getCallToken(
            @Query("uid") String uid
    );
}
