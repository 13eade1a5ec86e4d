package com.dalretec.modellib.net.api;

import com.dalretec.modellib.data.model.DomainInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;
import com.dalretec.modellib.data.model.MineMenuEntity;
import com.dalretec.modellib.data.model.WXAccessTokenInfo;
import com.dalretec.modellib.data.model.WXUserInfo;
import com.dalretec.modellib.net.resp.BaseResp;
import com.dalretec.modellib.net.resp.VoidObject;

import io.reactivex.Flowable;
import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * @description 全局接口
 */
public interface GlobalApi {

    /**
     * 子域名配置
     */
    @GET("http://203.0.113.2/bkdm.php")
    Single<BaseResp<DomainInfo>> switchDomain();

    /**
     * 初始化配置
     */
    @GET("https://api.example/sys/init.php")
    Single<BaseResp<InitConfig>> init();

    /**
     * 升级信息配置
     */
    @GET("https://api.example/sys/ext/get_new.php")
    Single<BaseResp<InitConfig_Upgrade>> upgradeInfo();

    /**
     * 用于下载文件的接口
     * @param url   文件链接地址
     * @return      以io流的形式，返回下载的文件
     */
    @Streaming
    @GET()
    Flowable<ResponseBody> downloadFile(@Url String url);

    /**
     * 获取用户中心的Menu
     */
    @POST("https://api.example/sys/ext/getAndroidMenu")
    Single<BaseResp<MineMenuEntity>> getMineMenu();

    /**
     * 设备信息上报
     */
    @FormUrlEncoded
    @POST("https://api.example/sys/init/abc.php")
    Single<BaseResp<VoidObject>> deviceInfoInit(@Field("device")String info, @Field("sign") String sign);

    /**
     * 微信 auth
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Single<WXAccessTokenInfo> wxaccesstoken(@Query("appid") String appid, @Query("secret") String secret, @Query("code")String code, @Query("grant_type") String grantType);

    /**
     * 微信刷新token
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/refresh_token")
    Single<WXAccessTokenInfo> wxrefreshtoken(@Query("appid") String appid, @Query("refresh_token") String refreshToken, @Query("grant_type") String grantType);

    /**
     * 微信用户信息
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Single<WXUserInfo> wxuserinfo(@Query("access_token") String accessToken, @Query("openid") String openId);
}
