/*
 * Retrofit declaration of the user-settings endpoints: reading and updating settings, feedback,
 * junior mode, and the chat, video and audio fee values and their rate lists. Each call returns an
 * RxJava Single of BaseResp. The two get overloads hit the same URL; one adds an "unload" query.
 * set takes boxed Integers, so any argument passed as null is left out of the form body. The fee
 * setters each send the chosen value as "cid".
 */
package com.dalretec.modellib.net.api;

import com.dalretec.modellib.data.model.FeeRate;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.net.resp.BaseResp;
import com.dalretec.modellib.net.resp.VoidObject;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @description 系统设置接口
 */
public interface SettingApi {


    /**
     * 取得设置
     */
    @GET("https://api.example/setting/get.php")
    Single<BaseResp<SystemSettings>> get();

    /**
     * 取得设置
     */
    @GET("https://api.example/setting/get.php")
    Single<BaseResp<SystemSettings>> get(@Query("unload") String unload);

    /**
     * 更新设置
     * @param msgaccept     接受信息
     * @param callaccept    接受电话
     * @param msgcharge     信息资费
     * @param junior  青少年模式
     */
    @FormUrlEncoded
    @POST("https://api.example/setting/set.php")
    Single<BaseResp<VoidObject>> set(@Field("msgaccept") Integer msgaccept, @Field("callaccept") Integer callaccept, @Field("msgcharge") Integer msgcharge, @Field("junior") Integer junior);

    /**
     * 反馈信息
     * @param contact   联系方式
     * @param info     反馈内容
     */
    @FormUrlEncoded
    @POST("https://api.example/setting/feedback.php")
    Single<BaseResp<VoidObject>> feedback(@Field("contact") String contact, @Field("info") String info);

    /**
     * 青少年模式
     * @param userid   用户id
     * @param passwd   密码
     */
    @GET("https://api.example/user/login/junior")
    Single<BaseResp<VoidObject>> juniorMode(@Query("userid") String userid, @Query("passwd") String passwd,
                                            @Query("scene") String scene);

    /**
     * 聊天收费
     */
    @GET("https://api.example/setting/setchatfee.php")
    Single<BaseResp<VoidObject>> setchatfee(@Query("cid")String chatFee);

    /**
     * 视频收费
     */
    @GET("https://api.example/setting/setvideofee.php")
    Single<BaseResp<VoidObject>> setvideofee(@Query("cid") String videofee);

    /**
     * 设置音频收费
     */
    @GET("https://api.example/setting/setaudiofee.php")
    Single<BaseResp<VoidObject>> setaudiofee(@Query("cid") String audiofee);

    /**
     * 取得收费比例
     */
    @GET("https://api.example/setting/chatfeerate.php")
    Single<BaseResp<List<FeeRate>>> chatfeerate();

    /**
     * 取得视频收费比例
     */
    @GET("https://api.example/setting/videofeerate.php")
    Single<BaseResp<List<FeeRate>>>  videofeerate();

    /**
     * 取得音频收费比例
     */
    @GET("https://api.example/setting/audiofeerate.php")
    Single<BaseResp<List<FeeRate>>> audiofeerate();

    /**
     * The flag is sent as a string form field "is_say_hello", and the reply data is read as a
     * generic Object.
     */
    @FormUrlEncoded
    @POST("https://api.example/setting/setprivacy/set_say_hello")
    Single<BaseResp<Object>> setGreetShow(@Field("is_say_hello") String isay);
}
