package com.dalretec.modellib.biz;

import android.net.Uri;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.google.gson.reflect.TypeToken;
import com.dalretec.modellib.data.db.CascadeDelete;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.CallFacePop;
import com.dalretec.modellib.data.model.FastCheckResult;
import com.dalretec.modellib.data.model.FastTextBean;
import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.FullLanguge;
import com.dalretec.modellib.data.model.GuardCondition;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.MPhotoList;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.RandomBoxPrizeResult;
import com.dalretec.modellib.data.model.RedPacketDetailResult;
import com.dalretec.modellib.data.model.RedPacketInfo;
import com.dalretec.modellib.data.model.RedpacketMoney;
import com.dalretec.modellib.data.model.UserExtInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.WeStatusEntity;
import com.dalretec.modellib.data.model.msg.RandomBoxCheckInfo;
import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.api.UserApi;
import com.dalretec.modellib.net.resp.RespTransformer;
import com.dalretec.modellib.net.resp.VoidObject;
import com.dalretec.modellib.util.CommonUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Static entry points over UserApi, written like NearbyBiz: each call builds the API with
 * ApiGenerator.createApi and unwraps the answer with RespTransformer.
 * <p>
 * It also keeps the logged-in account: the LoginInfo of the last login and the user's own
 * UserInfo. Both are held in memory for the synchronous getters and written through to the
 * default Realm (UserInfo through DbCacheManager), from which they are read back once after a
 * restart. logout() clears them.
 */
public class UserBiz {

    private static final Object LOCK = new Object();
    private static boolean restored;
    private static volatile LoginInfo loginInfo;
    private static volatile UserInfo userInfo;

    /**
     * Banners by position, as last received; read when a caller asks for the cached one first.
     */
    private static final Map<Integer, BannerInfo> BANNER_CACHE = new HashMap<>();

    /**************************** 账号缓存 *******************************************/

    public static LoginInfo getLoginInfo() {
        restore();
        return loginInfo;
    }

    public static void setLoginInfo(LoginInfo info) {
        restore();
        loginInfo = info;
        replaceStored(LoginInfo.class, info);
    }

    public static UserInfo getUserInfo() {
        restore();
        return userInfo;
    }

    public static void setUserInfo(UserInfo info) {
        restore();
        userInfo = info;
        DbCacheManager.getInstance().setUserInfo(info);
    }

    /**
     * Forgets the login, the user and the account balance, in memory and in Realm.
     */
    public static void logout() {
        setLoginInfo(null);
        setUserInfo(null);
        PayBiz.setMyAccount(null);
        synchronized (BANNER_CACHE) {
            BANNER_CACHE.clear();
        }
    }

    private static void restore() {
        synchronized (LOCK) {
            if (restored) {
                return;
            }
            restored = true;
            loginInfo = readStored(LoginInfo.class);
            userInfo = DbCacheManager.getInstance().getUserInfo();
        }
    }

    /**
     * A detached copy of the single stored row of clazz, or null when there is none.
     */
    static <E extends RealmObject> E readStored(Class<E> clazz) {
        Realm realm = Realm.getDefaultInstance();
        try {
            E stored = realm.where(clazz).findFirst();
            return stored == null ? null : realm.copyFromRealm(stored);
        } finally {
            realm.close();
        }
    }

    /**
     * Makes value the single stored row of clazz (as DbCacheManager does for its rows); null just
     * removes the stored row.
     */
    static <E extends RealmObject> void replaceStored(final Class<E> clazz, final E value) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (E old : realm.where(clazz).findAll()) {
                        if (!old.isValid()) {
                            continue;
                        }
                        if (old instanceof CascadeDelete) {
                            ((CascadeDelete) old).cascadeDelete();
                        } else {
                            old.deleteFromRealm();
                        }
                    }
                    if (value != null) {
                        realm.insert(value);
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * The push registration id the app saved, sent as devicetoken.
     */
    private static String deviceToken() {
        return PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.USER_LOGIN_TOKEN, "");
    }

    /**************************** 登录注册 *******************************************/

    /**
     * Phone login passes (mobile, "", password, areacode). A login by userid passes an empty
     * mobile and the userid second. The device info goes as device (v1) and encrypt (v2).
     */
    public static Single<LoginInfo> login(String mobile, String userid, String password, String areacode) {
        return ApiGenerator.createApi(UserApi.class)
                .login(areacode, mobile, userid, password, deviceToken(),
                        CommonUtils.genDeviceInfo(),
                        CommonUtils.genReqParamSign("mobile", mobile,
                                "userid", userid,
                                "password", password),
                        CommonUtils.genDeviceInfoV2())
                .compose(RespTransformer.<LoginInfo>newInstance(LoginInfo.class));
    }

    /**
     * Logs in again with the stored userid and password when the token has expired (code 301 in
     * RespTransformer). The new login replaces the stored one, so the retried request carries the
     * new token.
     */
    public static Single<LoginInfo> autologin(String userid, String password) {
        return ApiGenerator.createApi(UserApi.class)
                .login(null, null, userid, password, deviceToken(),
                        CommonUtils.genDeviceInfo(),
                        CommonUtils.genReqParamSign("userid", userid,
                                "password", password),
                        CommonUtils.genDeviceInfoV2())
                .compose(RespTransformer.<LoginInfo>newInstance(LoginInfo.class))
                .doOnSuccess(new Consumer<LoginInfo>() {
                    @Override
                    public void accept(LoginInfo info) throws Exception {
                        setLoginInfo(info);
                    }
                });
    }

    //短信登录
    public static Single<LoginInfo> codeLogin(String mobile, String verifycode, String areacode) {
        return ApiGenerator.createApi(UserApi.class)
                .codeLogin(areacode, mobile, verifycode, deviceToken(),
                        CommonUtils.genDeviceInfo(),
                        CommonUtils.genReqParamSign("mobile", mobile,
                                "verifycode", verifycode),
                        CommonUtils.genDeviceInfoV2())
                .compose(RespTransformer.<LoginInfo>newInstance(LoginInfo.class));
    }

    //一键登录
    public static Single<LoginInfo> quickLogin(String logintoken, String devicetoken) {
        return ApiGenerator.createApi(UserApi.class)
                .quickLogin(logintoken, devicetoken,
                        CommonUtils.genDeviceInfo(),
                        CommonUtils.genReqParamSign("logintoken", logintoken))
                .compose(RespTransformer.<LoginInfo>newInstance(LoginInfo.class));
    }

    //注册
    public static Single<LoginInfo> register(String mobile, String verifycode, String password, String devicetoken) {
        return ApiGenerator.createApi(UserApi.class)
                .register(null, mobile, verifycode, devicetoken, password,
                        CommonUtils.genReqParamSign("mobile", mobile,
                                "verifycode", verifycode,
                                "password", password),
                        CommonUtils.genDeviceInfoV2())
                .compose(RespTransformer.<LoginInfo>newInstance(LoginInfo.class));
    }

    /**
     * Third-party login; type is "wx" or "qq", and (type, openid) names the account.
     */
    public static Single<LoginInfo> openidLogin(String devicetoken, String type, String openid, String unionid,
                                                String name, int gender, String iconurl) {
        return ApiGenerator.createApi(UserApi.class)
                .openidLogin(type, openid, unionid, name, gender, iconurl, devicetoken,
                        CommonUtils.genDeviceInfo(),
                        CommonUtils.genReqParamSign("type", type,
                                "openid", openid))
                .compose(RespTransformer.<LoginInfo>newInstance(LoginInfo.class));
    }

    /**
     * Asks for an SMS code; type 1 register, 2 reset password, 4 code login.
     */
    public static Single<VoidObject> verifycode(int type, String mobile) {
        return ApiGenerator.createApi(UserApi.class)
                .verifycode(type, null, mobile, null,
                        CommonUtils.genReqParamSign("type", type,
                                "mobile", mobile),
                        CommonUtils.genDeviceInfoV2())
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class));
    }

    //忘记密码
    public static Flowable<VoidObject> resetPwd(String mobile, String verifycode, String password) {
        return ApiGenerator.createApi(UserApi.class)
                .resetPwd(null, mobile, verifycode, password,
                        CommonUtils.genReqParamSign("mobile", mobile,
                                "verifycode", verifycode,
                                "passwd_one", password),
                        CommonUtils.genDeviceInfoV2())
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class))
                .toFlowable();
    }

    /**************************** 用户资料 *******************************************/

    /**
     * The user's own profile; it replaces the cached UserInfo.
     */
    public static Single<UserInfo> getMyUserInfo(String userid) {
        return requestUserInfo(userid)
                .doOnSuccess(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo info) throws Exception {
                        setUserInfo(info);
                    }
                });
    }

    public static Single<UserInfo> requestUserInfo(String userid) {
        return ApiGenerator.createApi(UserApi.class)
                .viewinfo(userid, null)
                .compose(RespTransformer.<UserInfo>newInstance(UserInfo.class));
    }

    public static Single<UserInfo> requestUserInfoByUsername(String username) {
        return ApiGenerator.createApi(UserApi.class)
                .viewinfo(null, username)
                .compose(RespTransformer.<UserInfo>newInstance(UserInfo.class));
    }

    public static Single<UserUpdateResp> completeUserInfo(String profession, String height, String weight) {
        return ApiGenerator.createApi(UserApi.class)
                .update(profession, height, weight)
                .compose(RespTransformer.<UserUpdateResp>newInstance(UserUpdateResp.class));
    }

    /**
     * The registration form: the fields left out (signtext) are not sent.
     */
    public static Single<UserUpdateResp> completeUserInfo(String nickname, String birthday, int gender,
                                                          String iconurl, String devicetoken, String invite,
                                                          String nicknameStatus) {
        return ApiGenerator.createApi(UserApi.class)
                .update(nickname, birthday, gender, null, iconurl, devicetoken, invite, nicknameStatus)
                .compose(RespTransformer.<UserUpdateResp>newInstance(UserUpdateResp.class));
    }

    public static Single<UserUpdateResp> updateNickname(String nickname) {
        return update(nickname, null, null, null, null);
    }

    public static Single<UserUpdateResp> updateBirthday(String birthday) {
        return update(null, birthday, null, null, null);
    }

    public static Single<UserUpdateResp> updateSignature(String signtext) {
        return update(null, null, signtext, null, null);
    }

    public static Single<UserUpdateResp> updateHeadImage(String iconurl) {
        return update(null, null, null, iconurl, null);
    }

    public static Single<UserUpdateResp> updateDeviceToken(String devicetoken) {
        return update(null, null, null, null, devicetoken);
    }

    private static Single<UserUpdateResp> update(String nickname, String birthday, String signtext,
                                                 String iconurl, String devicetoken) {
        // Only the non-null fields are sent, so each update leaves the others as they are.
        return ApiGenerator.createApi(UserApi.class)
                .update(nickname, birthday, null, signtext, iconurl, devicetoken, null)
                .compose(RespTransformer.<UserUpdateResp>newInstance(UserUpdateResp.class));
    }

    public static Single<UserUpdateResp> updateVideo(String videoPicturesUrl, String imageVideoUrl) {
        return ApiGenerator.createApi(UserApi.class)
                .updateVideo(videoPicturesUrl, imageVideoUrl)
                .compose(RespTransformer.<UserUpdateResp>newInstance(UserUpdateResp.class));
    }

    public static Single<List<String>> getJobList() {
        return ApiGenerator.createApi(UserApi.class)
                .getJobList()
                .compose(RespTransformer.<List<String>>newInstance(new TypeToken<List<String>>() {
                }.getType()));
    }

    public static Single<Map<String, String>> getRandName(String gender) {
        return ApiGenerator.createApi(UserApi.class)
                .getRandName(gender)
                .compose(RespTransformer.<Map<String, String>>newInstance(new TypeToken<Map<String, String>>() {
                }.getType()));
    }

    public static Flowable<UserExtInfo> getUserExt() {
        return ApiGenerator.createApi(UserApi.class)
                .getUserExt()
                .compose(RespTransformer.<UserExtInfo>newInstance(UserExtInfo.class))
                .toFlowable();
    }

    public static Single<MPhotoList> album_photo(String allAlbum) {
        return ApiGenerator.createApi(UserApi.class)
                .album_photo(allAlbum)
                .compose(RespTransformer.<MPhotoList>newInstance(MPhotoList.class));
    }

    public static Single<WeStatusEntity> watchWxCode(String userid) {
        return ApiGenerator.createApi(UserApi.class)
                .watchWxCode(userid)
                .compose(RespTransformer.<WeStatusEntity>newInstance(WeStatusEntity.class));
    }

    public static Single<GuardCondition> guardquery(String userid) {
        return ApiGenerator.createApi(UserApi.class)
                .guardquery(userid)
                .compose(RespTransformer.<GuardCondition>newInstance(GuardCondition.class));
    }

    /**
     * The real-name check: name, id card number and the address of the uploaded photo.
     */
    public static Single<Map<String, String>> upUserCardInfo(String name, String idCard, String image) {
        return ApiGenerator.createApi(UserApi.class)
                .upUserCardInfo(name, idCard, image)
                .compose(RespTransformer.<Map<String, String>>newInstance(new TypeToken<Map<String, String>>() {
                }.getType()));
    }

    /**************************** 上传 *******************************************/

    /**
     * Uploads an image and gives back its address ("iconurl" of the answer).
     */
    public static Single<String> upload(String path) {
        return ApiGenerator.createApi(UserApi.class)
                .upload(filePart("image", new File(path), "image/*"))
                .compose(RespTransformer.<Map<String, String>>newInstance(new TypeToken<Map<String, String>>() {
                }.getType()))
                .map(valueOf("iconurl"));
    }

    /**
     * Uploads the image or video of the profile video and gives back its address ("url").
     */
    public static Single<String> uploadVideo(String path) {
        return ApiGenerator.createApi(UserApi.class)
                .uploadVideo(filePart("file", new File(path), "application/octet-stream"))
                .compose(RespTransformer.<Map<String, String>>newInstance(new TypeToken<Map<String, String>>() {
                }.getType()))
                .map(valueOf("url"));
    }

    /**
     * Uploads a head image and gives back its address ("iconurl").
     */
    public static Single<String> uploadHeard(String path) {
        return ApiGenerator.createApi(UserApi.class)
                .uploadHeard(filePart("image", new File(path), "image/*"))
                .compose(RespTransformer.<Map<String, String>>newInstance(new TypeToken<Map<String, String>>() {
                }.getType()))
                .map(valueOf("iconurl"));
    }

    public static Single<Map<String, String>> upAudioFile(File file) {
        return ApiGenerator.createApi(UserApi.class)
                .upLoadAudio(filePart("file", file, "application/octet-stream"))
                .compose(RespTransformer.<Map<String, String>>newInstance(new TypeToken<Map<String, String>>() {
                }.getType()));
    }

    /**
     * A form part named name holding file, typed by the content resolver or else by defaultType;
     * the file name is the last path segment.
     */
    private static MultipartBody.Part filePart(String name, File file, String defaultType) {
        String contentType = ApplicationManager.getContext()
                .getContentResolver()
                .getType(Uri.fromFile(file));
        RequestBody body = RequestBody.create(MediaType.parse(contentType == null ? defaultType : contentType), file);
        return MultipartBody.Part.createFormData(name, file.getName(), body);
    }

    private static Function<Map<String, String>, String> valueOf(final String key) {
        return new Function<Map<String, String>, String>() {
            @Override
            public String apply(Map<String, String> map) throws Exception {
                // A missing key makes map return null, which RxJava turns into an error.
                return map.get(key);
            }
        };
    }

    /**************************** 常用语与自动打招呼 *******************************************/

    public static Single<List<FullLanguge>> fulllanguge(String mediatype) {
        return ApiGenerator.createApi(UserApi.class)
                .fulllanguge(mediatype)
                .compose(RespTransformer.<List<FullLanguge>>newInstance(new TypeToken<List<FullLanguge>>() {
                }.getType()));
    }

    /**
     * filesize is 0 for a text phrase; url is the uploaded audio of a voice phrase.
     */
    public static Single<Map<String, String>> addfulllanguge(String content, String mediatype, String url, long filesize) {
        return ApiGenerator.createApi(UserApi.class)
                .addfulllanguge(content, mediatype, filesize, url)
                .compose(RespTransformer.<Map<String, String>>newInstance(new TypeToken<Map<String, String>>() {
                }.getType()));
    }

    public static Single<VoidObject> delfulllanguge(String id) {
        return ApiGenerator.createApi(UserApi.class)
                .delfulllanguge(id)
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class));
    }

    public static Single<VoidObject> readAudioWord(String id) {
        return ApiGenerator.createApi(UserApi.class)
                .readAudioWord(id)
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class));
    }

    public static Single<List<SetSayHelloInfo>> getSayHelloList(String mediatype) {
        return ApiGenerator.createApi(UserApi.class)
                .getSayHelloList(mediatype)
                .compose(RespTransformer.<List<SetSayHelloInfo>>newInstance(new TypeToken<List<SetSayHelloInfo>>() {
                }.getType()));
    }

    public static Single<Map<String, String>> setSayHelloAdd(String content, String mediatype, String url, long filesize) {
        return ApiGenerator.createApi(UserApi.class)
                .setSayHelloAdd(content, mediatype, filesize, url)
                .compose(RespTransformer.<Map<String, String>>newInstance(new TypeToken<Map<String, String>>() {
                }.getType()));
    }

    public static Single<VoidObject> setSayHelloDelete(String id) {
        return ApiGenerator.createApi(UserApi.class)
                .setSayHelloDelete(id)
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class));
    }

    public static Single<Map<String, String>> setSayHelloUpdateImg(File file) {
        return ApiGenerator.createApi(UserApi.class)
                .setSayHelloUpdateImg(filePart("image", file, "image/*"))
                .compose(RespTransformer.<Map<String, String>>newInstance(new TypeToken<Map<String, String>>() {
                }.getType()));
    }

    public static Single<Map<String, String>> setSayHelloUpdateAudio(File file) {
        return ApiGenerator.createApi(UserApi.class)
                .setSayHelloUpdateAudio(filePart("file", file, "application/octet-stream"))
                .compose(RespTransformer.<Map<String, String>>newInstance(new TypeToken<Map<String, String>>() {
                }.getType()));
    }

    /**************************** 关注与列表 *******************************************/

    public static Single<VoidObject> addFollow(String userid) {
        return ApiGenerator.createApi(UserApi.class)
                .addfollow(userid)
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class));
    }

    public static Single<VoidObject> delFollow(String userid) {
        return ApiGenerator.createApi(UserApi.class)
                .delfollow(userid)
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class));
    }

    /**
     * The people the user follows, a page at offset (both sent as text).
     */
    public static Flowable<List<MsgUserInfo>> getFriendList(String offset, String limit) {
        return ApiGenerator.createApi(UserApi.class)
                .getFriendList(offset, limit)
                .compose(RespTransformer.<List<MsgUserInfo>>newInstance(new TypeToken<List<MsgUserInfo>>() {
                }.getType()))
                .toFlowable();
    }

    /**
     * One tab of the follow list ("follow", "funs"), a page at offset.
     */
    public static Flowable<List<Friend>> getFriendList(String tab, String offset, String limit) {
        return ApiGenerator.createApi(UserApi.class)
                .getFriendList(tab, offset, null, limit)
                .compose(RespTransformer.<List<Friend>>newInstance(new TypeToken<List<Friend>>() {
                }.getType()))
                .toFlowable();
    }

    //谁看过我
    public static Single<List<Friend>> getLookMe() {
        return ApiGenerator.createApi(UserApi.class)
                .getLookMeList(null)
                .compose(RespTransformer.<List<Friend>>newInstance(new TypeToken<List<Friend>>() {
                }.getType()));
    }

    /**
     * The banner at pos. With readCache the banner last received for pos (if any) comes first and
     * the network answer second; without it only the network answer.
     */
    public static Flowable<BannerInfo> banner(final int pos, boolean readCache) {
        Flowable<BannerInfo> net = ApiGenerator.createApi(UserApi.class)
                .banner(pos)
                .compose(RespTransformer.<BannerInfo>newInstance(BannerInfo.class))
                .doOnSuccess(new Consumer<BannerInfo>() {
                    @Override
                    public void accept(BannerInfo bannerInfo) throws Exception {
                        synchronized (BANNER_CACHE) {
                            BANNER_CACHE.put(pos, bannerInfo);
                        }
                    }
                })
                .toFlowable();
        if (!readCache) {
            return net;
        }
        BannerInfo cached;
        synchronized (BANNER_CACHE) {
            cached = BANNER_CACHE.get(pos);
        }
        return cached == null ? net : Flowable.concat(Flowable.just(cached), net);
    }

    /**
     * Calls an address the server handed out (ad click and close reports). The answer is not
     * an envelope.
     */
    public static Flowable<VoidObject> floatAdCallback(String url) {
        return ApiGenerator.createApi(UserApi.class)
                .requestVoidUrl(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**************************** 速配 *******************************************/

    public static Flowable<FastCheckResult> checkFastAv(String supeiId) {
        return ApiGenerator.createApi(UserApi.class)
                .checkFastAv(supeiId)
                .compose(RespTransformer.<FastCheckResult>newInstance(FastCheckResult.class))
                .toFlowable();
    }

    public static Flowable<FastCheckResult> checkFastDataAv() {
        return ApiGenerator.createApi(UserApi.class)
                .checkFastDataAv()
                .compose(RespTransformer.<FastCheckResult>newInstance(FastCheckResult.class))
                .toFlowable();
    }

    public static Flowable<FastTextBean> getFastIndex() {
        return ApiGenerator.createApi(UserApi.class)
                .getFastIndex(null)
                .compose(RespTransformer.<FastTextBean>newInstance(FastTextBean.class))
                .toFlowable();
    }

    public static Flowable<FastVideoStartInfo> startFastAvMatch(String roomid, String cmd, String supeiId) {
        return ApiGenerator.createApi(UserApi.class)
                .startFastAvMatch(roomid, cmd, supeiId)
                .compose(RespTransformer.<FastVideoStartInfo>newInstance(FastVideoStartInfo.class))
                .toFlowable();
    }

    public static Flowable<Map<String, String>> dealFastAvMatch(String roomid, String cmd, String deal) {
        return ApiGenerator.createApi(UserApi.class)
                .dealFastAvMatch(roomid, cmd, deal)
                .compose(RespTransformer.<Map<String, String>>newInstance(new TypeToken<Map<String, String>>() {
                }.getType()))
                .toFlowable();
    }

    public static Flowable<VoidObject> quitFastAvMatch(String roomid, String cmd, String quit) {
        return ApiGenerator.createApi(UserApi.class)
                .quitFastAvMatch(roomid, cmd, quit)
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class))
                .toFlowable();
    }

    /**************************** 通话 *******************************************/

    public static Flowable<String> getCallDice() {
        return ApiGenerator.createApi(UserApi.class)
                .getCallDice()
                .compose(RespTransformer.<String>newInstance(String.class))
                .toFlowable();
    }

    /**
     * image is the Base64 of a camera picture.
     */
    public static Single<VoidObject> faceCallVerify(String image) {
        return ApiGenerator.createApi(UserApi.class)
                .faceCallVerify(image)
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class));
    }

    /**
     * Reports a call the callee did not take because no face was seen. The timestamp is sent and
     * signed as given.
     */
    public static Single<VoidObject> faceCallOut(String callerUserid, String calledUserid, String channelid,
                                                 String timestamp) {
        return ApiGenerator.createApi(UserApi.class)
                .faceCallOut(callerUserid, calledUserid, channelid, timestamp,
                        CommonUtils.genReqParamSign("caller_userid", callerUserid,
                                "called_userid", calledUserid,
                                "channelid", channelid,
                                "timestamp", timestamp))
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class));
    }

    public static Single<VoidObject> faceCallTipMan(String calledUserid, String channelid, String timestamp) {
        return ApiGenerator.createApi(UserApi.class)
                .faceCallTipMan(calledUserid, channelid, timestamp,
                        CommonUtils.genReqParamSign("called_userid", calledUserid,
                                "channelid", channelid,
                                "timestamp", timestamp))
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class));
    }

    public static Single<CallFacePop> popCallWoman() {
        return ApiGenerator.createApi(UserApi.class)
                .popCallWoman()
                .compose(RespTransformer.<CallFacePop>newInstance(CallFacePop.class));
    }

    /**************************** 红包与宝箱 *******************************************/

    public static Flowable<RedPacketDetailResult> getPacketDetail(String redpacketId, String timestamp) {
        return ApiGenerator.createApi(UserApi.class)
                .getPacketDetail(redpacketId, timestamp,
                        CommonUtils.genReqParamSign("redpacket_id", redpacketId,
                                "timestamp", timestamp))
                .compose(RespTransformer.<RedPacketDetailResult>newInstance(RedPacketDetailResult.class))
                .toFlowable();
    }

    /**
     * The timestamp is in whole seconds, computed once for the request and the sign.
     */
    public static Single<RedpacketMoney> getRedPacket(String redpacketId) {
        long ts = System.currentTimeMillis() / 1000;
        return ApiGenerator.createApi(UserApi.class)
                .getRedPacket(redpacketId, ts,
                        CommonUtils.genReqParamSign("redpacket_id", redpacketId,
                                "timestamp", ts))
                .compose(RespTransformer.<RedpacketMoney>newInstance(RedpacketMoney.class));
    }

    public static Single<RedpacketMoney> getTeamRedPacket(String redpacketId, String scene) {
        long ts = System.currentTimeMillis() / 1000;
        return ApiGenerator.createApi(UserApi.class)
                .getTeamRedPacket(redpacketId, ts,
                        CommonUtils.genReqParamSign("redpacket_id", redpacketId,
                                "timestamp", ts),
                        scene)
                .compose(RespTransformer.<RedpacketMoney>newInstance(RedpacketMoney.class));
    }

    public static Single<RedPacketInfo> sendTeamRedPacket(String roomid, String goldnum, String num, String remark) {
        return ApiGenerator.createApi(UserApi.class)
                .senTeamRedPacket(roomid, goldnum, num, remark)
                .compose(RespTransformer.<RedPacketInfo>newInstance(RedPacketInfo.class));
    }

    public static Flowable<RandomBoxPrizeResult> openRandomBox(String boxid) {
        return ApiGenerator.createApi(UserApi.class)
                .openRandomBox(boxid)
                .compose(RespTransformer.<RandomBoxPrizeResult>newInstance(RandomBoxPrizeResult.class))
                .toFlowable();
    }

    public static Flowable<RandomBoxCheckInfo> openRandomBoxCheck(String boxid) {
        return ApiGenerator.createApi(UserApi.class)
                .openRandomBoxCheck(boxid)
                .compose(RespTransformer.<RandomBoxCheckInfo>newInstance(RandomBoxCheckInfo.class))
                .toFlowable();
    }
}
