/*
 * Wraps the app's server calls for nearby-user search, the post feed, chat and greeting messages,
 * live rooms and mic seats, chat clubs and face verification. Each call is built on the NearbyApi
 * interface from ApiGenerator, and the raw response is turned into a typed Single or Flowable by
 * RespTransformer. Most methods make one request and keep no state. The nearby-user and feed lists
 * also use a Realm cache keyed by tab: the first page fetched from the network replaces the stored
 * row, and the cache readers can emit a detached copy before the network result. Message, room and
 * mic-seat calls add timestamps, encrypted content and a signature over named parameters, all
 * built with CommonUtils.
 */
package com.dalretec.modellib.biz;

import android.net.Uri;
import android.text.TextUtils;

import com.zenrilin.baselibs.ApplicationManager;
import com.google.gson.reflect.TypeToken;
import com.dalretec.modellib.data.model.BlogBannerInfo;
import com.dalretec.modellib.data.model.ChatRequest;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.FaceSignInfo;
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
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.api.NearbyApi;
import com.dalretec.modellib.net.resp.RespTransformer;
import com.dalretec.modellib.net.resp.VoidObject;
import com.dalretec.modellib.util.CommonUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.realm.Realm;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.reactivestreams.Publisher;

/**
 * Holds only static methods and no fields, so it keeps nothing between calls. Every method gets
 * its API object from ApiGenerator.createApi(NearbyApi.class) when it is called. Results pass
 * through compose with RespTransformer.newInstance, which takes either a model class or a Gson
 * TypeToken type; the TypeToken is used for generic targets such as List<Friend>, whose element
 * type would otherwise be lost to erasure.
 */
public class NearbyBiz {

    /**
     * When isFromCache is true, concat subscribes to the Realm reader first and to the network
     * only after the reader completes. A subscriber can then get two SearchResult items for the
     * tab: the stored first page, then the freshly fetched page. If nothing is stored, or reading
     * fails, the reader completes empty and only the network item arrives. When isFromCache is
     * false, only the network request runs. All filter arguments go to the network call unchanged;
     * the cache is matched by tab alone.
     */
    public static Flowable<SearchResult> getFriendList(final String tab,
                                                       final int sex,
                                                       final int age,
                                                       final float lat,
                                                       final float lng,
                                                       final int offset,
                                                       final int pageSize,
                                                       final int isOnlineFlag,
                                                       boolean isFromCache) {
        return isFromCache ? Flowable.concat (getFriendListFromCache (tab),
                getFriendListFromNet (tab, sex, age, lat, lng, offset, pageSize, isOnlineFlag)) :
                getFriendListFromNet (tab, sex, age, lat, lng, offset, pageSize, isOnlineFlag);
    }

    /**
     * Requests one page of users for the tab and filters. The parameter named lnt goes in the
     * search call's position after lat. Only a page fetched at offset 0 is written to Realm, so
     * the stored row for a tab is always a first page; loading later pages never replaces it. The
     * Single is converted to a Flowable so it can be chained with the cache reader in
     * getFriendList.
     */
    public static Flowable<SearchResult> getFriendListFromNet(final String tab,
                                                              int sex,
                                                              int age,
                                                              float lat,
                                                              float lnt,
                                                              final int offset,
                                                              int pageSize, int isOnlineFlag) {
        return ApiGenerator.createApi (NearbyApi.class)
                .search (tab, sex, age, lat, lnt, offset, pageSize, isOnlineFlag)
                .compose (RespTransformer.newInstance (SearchResult.class))
                .doOnSuccess (new Consumer<SearchResult> () {
                    @Override
                    public void accept(final SearchResult searchResult) throws Exception {
                        // Later pages, with any non-zero offset, pass through without touching
                        // storage.
                        if (offset == 0) {
                            // The tab is set on the result before it is stored, because the cache
                            // reader and the delete below both find rows by their tab field.
                            searchResult.realmSet$tab (tab);
                            Realm realm = Realm.getDefaultInstance ();
                            // The delete and the insert run together in one asynchronous Realm
                            // transaction. The old row for this tab is removed with cascadeDelete
                            // before insertOrUpdate stores the new page, so the previous first
                            // page for the tab does not stay beside the new one. The transaction
                            // works on the Realm instance it is given, not on the outer one.
                            realm.executeTransactionAsync (new Realm.Transaction () {
                                @Override
                                public void execute(Realm realm) {
                                    SearchResult deleteData = realm.where (SearchResult.class)
                                            .equalTo ("tab", tab)
                                            .findFirst ();
                                    if (deleteData != null) {
                                        deleteData.cascadeDelete ();
                                    }
                                    realm.insertOrUpdate (searchResult);
                                }
                            });
                            // Closes the instance opened just above. By this point the transaction
                            // has already been queued, and it runs on its own Realm argument.
                            realm.close ();
                        }
                    }
                }).toFlowable ();
    }


    /**
     * Fetches a List<Friend> for a gender, with a fixed second argument and the given page size.
     * There is no offset parameter, and the result is not cached. The anonymous TypeToken subclass
     * records List<Friend> so the response can be parsed into typed elements.
     */
    public static Flowable<List<Friend>> getFriendListTopFromNet(int gender,
                                                                 int pageSize) {
        return ApiGenerator.createApi (NearbyApi.class)
                .searchTop ( gender, "dbt", pageSize)
                .compose (RespTransformer.newInstance
                        (new TypeToken<List<Friend>>() {
                        }.getType ())).toFlowable ();
    }

    /**
     * Reads the stored SearchResult for a tab. It emits at most one detached copy and then
     * completes. Because of onErrorResumeNext below, it never ends with an error, which lets a
     * concat always move on to the network stage.
     */
    public static Flowable<SearchResult> getFriendListFromCache(String tab) {
        // The Realm is held in a one-element array because the anonymous callbacks below can only
        // capture effectively final locals. This way they can still close the instance and set the
        // slot to null.
        final Realm[] realms = new Realm[1];
        realms[0] = Realm.getDefaultInstance ();
        // findFirstAsync returns a placeholder object at once and fills it in on a later pass.
        // asFlowable emits that object each time it changes. The filter skips it until isLoaded is
        // true, and firstOrError then keeps only that first loaded emission.
        return realms[0].where (SearchResult.class)
                .equalTo ("tab", tab)
                .findFirstAsync ()
                .<SearchResult>asFlowable ()
                .filter (new Predicate<SearchResult> () {
                    @Override
                    public boolean test(SearchResult o) throws Exception {
                        return o.isLoaded ();
                    }
                })
                .firstOrError ()
                .toFlowable ()
                .flatMap (new Function<SearchResult, Publisher<SearchResult>> () {
                    @Override
                    public Publisher<SearchResult> apply(SearchResult result) throws Exception {
                        // A loaded object that is not valid means no row matched the tab, so the
                        // stream completes empty. copyFromRealm makes an unmanaged copy. The copy
                        // is needed because the Realm is closed when the stream ends, and managed
                        // objects from a closed Realm can no longer be read.
                        if (result.isValid ()) {
                            return Flowable.just (realms[0].copyFromRealm (result));
                        }
                        return Flowable.empty ();
                    }
                })
                .onErrorResumeNext (Flowable.<SearchResult>empty ())
                .doOnTerminate (new Action () {
                    @Override
                    public void run() throws Exception {
                        if (realms[0] != null) {
                            realms[0].close ();
                            realms[0] = null;
                        }
                    }
                }).doOnCancel (new Action () {
                    @Override
                    public void run() throws Exception {
                        if (realms[0] != null) {
                            realms[0].close ();
                            realms[0] = null;
                        }
                    }
                });
    }

    /**
     * Sends uid and the isblock flag as given. The response is parsed as VoidObject, so callers
     * act only on success or error.
     */
    public static Single<VoidObject> report(String uid, int isblock) {
        return ApiGenerator.createApi (NearbyApi.class)
                .report (uid, isblock)
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    public static Single<VoidObject> blocked(String uid) {
        return ApiGenerator.createApi (NearbyApi.class)
                .blocked (uid)
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    public static Single<VoidObject> unBlocked(String uid) {
        return ApiGenerator.createApi (NearbyApi.class)
                .unBlocked (uid)
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    public static Single<WebAdInfo> getAdPopup() {
        return ApiGenerator.createApi (NearbyApi.class)
                .getAdPopup ()
                .compose (RespTransformer.newInstance (WebAdInfo.class));
    }

    /**
     * Requests ChatRequest data for uid without a timestamp or signature, unlike requestRoomInfo,
     * which returns the same type through a signed call.
     */
    public static Single<ChatRequest> chatrequestFromNet(String uid) {
        return ApiGenerator.createApi (NearbyApi.class)
                .chatrequest (uid)
                .compose (RespTransformer.newInstance (ChatRequest.class))
                .doOnSuccess (new Consumer<ChatRequest> () {
                    @Override
                    public void accept(ChatRequest result) throws Exception {
                    }
                });
    }


    /**
     * The timestamp is in whole seconds as a decimal string; for example, 12,345 ms becomes "12".
     * The same string is sent and also signed together with uid under the key roomid, so both must
     * come from this one ts value. Computing a second timestamp would let the signed value differ
     * from the sent one.
     */
    public static Single<ChatRequest> requestRoomInfo(String uid) {
        String ts = String.valueOf (System.currentTimeMillis () / 1000);
        return ApiGenerator.createApi (NearbyApi.class)
                .roomInfo (uid, ts,
                        CommonUtils.genReqParamSign ("roomid", uid,
                                "timestamp",
                                ts))
                .compose (RespTransformer.newInstance (ChatRequest.class));
    }

    // 获取最近联系人
    public static Single<RecentTopResult> getMsgHeader() {
        return ApiGenerator.createApi (NearbyApi.class)
                .msgListHeader ()
                .compose (RespTransformer.newInstance (RecentTopResult.class));
    }

    //发送群组消息
    public static Single<SendMsgResult> sendTeamMsg(String tid,
                                                    int msgType,
                                                    String sessionId,
                                                    String data,
                                                    String timestamp) {
        // The raw data is encrypted first. The signature covers the encrypted text, not the plain
        // data, along with tid under roomid and the caller's timestamp. msgType and sessionId are
        // sent but are not in the signature. The caller supplies the timestamp, so it must be the
        // same value the caller records for the message.
        String reqContent = CommonUtils.encryptReqParam (data);
        return ApiGenerator.createApi (NearbyApi.class)
                .sendTeamMsg (tid, reqContent, timestamp, msgType, sessionId,
                        CommonUtils.genReqParamSign ("roomid", tid,
                                "content",
                                reqContent,
                                "timestamp",
                                timestamp))
                .compose (RespTransformer.newInstance (SendMsgResult.class));
    }

    public static Single<SendMsgResult> sendChatMsg(String uid,
                                                    String data,
                                                    String timestamp,
                                                    String sessionId) {
        // Uses the same scheme as team messages, but the signature is keyed by userId instead of
        // roomid. The encrypted content and the timestamp are signed. sessionId goes last, after
        // the signature, and is not signed.
        String reqContent = CommonUtils.encryptReqParam (data);
        return ApiGenerator.createApi (NearbyApi.class)
                .sendChatMsg (uid, reqContent, timestamp,
                        CommonUtils.genReqParamSign ("userId", uid,
                                "content",
                                reqContent,
                                "timestamp",
                                timestamp), sessionId)
                .compose (RespTransformer.newInstance (SendMsgResult.class));
    }


    // 根据tab获取动态列表
    public static Flowable<DynamicResult> getDynamicList(final String tab, final int offset, final int pageSize, boolean isFromCache) {
        // Uses the same cache-then-network order as getFriendList. With isFromCache true, up to
        // two DynamicResult items arrive for the tab: the stored first page, then the fetched
        // page. With false, only the network page arrives.
        return isFromCache ? Flowable.concat (getDynamicListFromCache (tab),
                getDynamicListFromNet (tab, offset, pageSize)) : getDynamicListFromNet (tab, offset, pageSize);
    }

    public static Flowable<DynamicResult> getDynamicList(final String tab,
                                                         final int offset,
                                                         final int pageSize,
                                                         String sortType) {
        // The sortType overload skips Realm completely, even for offset 0, because it delegates to
        // the four-argument network call.
        return getDynamicListFromNet (tab, offset, pageSize, sortType);
    }

    // 从网络获取列表
    public static Flowable<DynamicResult> getDynamicListFromNet(final String tab, final int offset, int pageSize) {
        // Works like getFriendListFromNet. A page fetched at offset 0 is tagged with the tab and
        // replaces the stored DynamicResult for that tab in one asynchronous Realm transaction.
        // Later pages are returned untouched.
        return ApiGenerator.createApi (NearbyApi.class)
                .dynamicList (tab, offset, pageSize)
                .compose (RespTransformer.newInstance (DynamicResult.class))
                .doOnSuccess (new Consumer<DynamicResult> () {
                    @Override
                    public void accept(final DynamicResult dynamicResult) throws Exception {
                        if (offset == 0) {
                            dynamicResult.realmSet$tab (tab);
                            Realm realm = Realm.getDefaultInstance ();
                            realm.executeTransactionAsync (new Realm.Transaction () {
                                @Override
                                public void execute(Realm realm) {
                                    // Deleting the previous row for the tab before the insert
                                    // keeps one stored first page per tab. Without it, findFirst
                                    // in the cache reader could return an older page.
                                    DynamicResult deleteData = realm.where (DynamicResult.class)
                                            .equalTo ("tab", tab)
                                            .findFirst ();
                                    if (deleteData != null) {
                                        deleteData.cascadeDelete ();
                                    }
                                    realm.insertOrUpdate (dynamicResult);
                                }
                            });
                            realm.close ();
                        }
                    }
                }).toFlowable ();
    }

    /**
     * Sends sortType with the page request and does not read or write the cache. Sorted lists are
     * therefore always fetched from the network.
     */
    public static Flowable<DynamicResult> getDynamicListFromNet(String tab,
                                                                int offset,
                                                                int pageSize,
                                                                String sortType) {
        return ApiGenerator.createApi (NearbyApi.class)
                .dynamicList (tab, offset, pageSize, sortType)
                .compose (RespTransformer.newInstance (DynamicResult.class)).toFlowable ();
    }

    // 从Realm缓存中获取列表
    public static Flowable<DynamicResult> getDynamicListFromCache(final String tab) {
        // Works like getFriendListFromCache, but for DynamicResult. It waits for the async query
        // to load, emits a detached copy when a row for the tab exists, turns any error into an
        // empty completion, and closes the Realm on termination or cancellation.
        final Realm[] realms = new Realm[1];
        realms[0] = Realm.getDefaultInstance ();
        return realms[0].where (DynamicResult.class)
                .equalTo ("tab", tab)
                .findFirstAsync ()
                .<DynamicResult>asFlowable ()
                .filter (new Predicate<DynamicResult> () {
                    @Override
                    public boolean test(DynamicResult dynamicResult) throws Exception {
                        return dynamicResult.isLoaded ();
                    }
                })
                .firstOrError ()
                .toFlowable ()
                .flatMap (new Function<DynamicResult, Publisher<DynamicResult>> () {
                    @Override
                    public Publisher<DynamicResult> apply(DynamicResult dynamicResult) throws Exception {
                        if (dynamicResult.isValid ()) {
                            return Flowable.just (realms[0].copyFromRealm (dynamicResult));
                        }
                        return Flowable.empty ();
                    }
                })
                .onErrorResumeNext (Flowable.<DynamicResult>empty ())
                .doOnTerminate (new Action () {
                    @Override
                    public void run() throws Exception {
                        if (realms[0] != null) {
                            realms[0].close ();
                            realms[0] = null;
                        }
                    }
                }).doOnCancel (new Action () {
                    @Override
                    public void run() throws Exception {
                        if (realms[0] != null) {
                            realms[0].close ();
                            realms[0] = null;
                        }
                    }
                });
    }

    // 点赞
    public static Single<VoidObject> dynamicPraise(String postId) {
        return ApiGenerator.createApi (NearbyApi.class)
                .dynamicPraise (postId)
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    /**
     * The response is parsed only as a plain Object; no model type is applied.
     */
    public static Single<Object> sendFlower(String friendId) {
        return ApiGenerator.createApi (NearbyApi.class)
                .sendFlower (friendId)
                .compose (RespTransformer.newInstance (Object.class));
    }

    /**
     * The remark name is sent as given, and the parsed result is an untyped Object.
     */
    public static Single<Object> setRemarkName(String uid, String name) {
        return ApiGenerator.createApi (NearbyApi.class)
                .setRemarkName (uid, name)
                .compose (RespTransformer.newInstance (Object.class));
    }

    public static Single<String> blogsUpload(String path) {
        File file = new File (path);
        Uri uri = Uri.fromFile (file);
        String contentType = ApplicationManager.getContext ()
                .getContentResolver ()
                .getType (uri);
        RequestBody requsetFile =
                RequestBody.create (MediaType.parse (contentType == null ? "image/*" :
                        contentType), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData ("image", file.getName (),
                requsetFile);
        // The response is parsed as a map of strings, and only the iconurl entry is passed on. If
        // that key is missing, the mapper returns null, which RxJava 2 does not allow from map, so
        // the Single ends with an error instead of an empty value.
        return ApiGenerator.createApi (NearbyApi.class)
                .blogsUpload (body)
                .compose (RespTransformer.newInstance (new TypeToken<Map<String, String>> () {
                }.getType ()))
                .map (new Function<Map<String, String>, String> () {
                    @Override
                    public String apply(Map<String, String> stringStringMap) throws Exception {
                        return stringStringMap.get ("iconurl");
                    }
                });
    }

    //发表动态
    public static Single<VoidObject> dynamicAdd(String title,
                                                String content,
                                                String pic,
                                                int city) {
        // The four-argument overload sends a title, content, a picture value and a numeric city.
        return ApiGenerator.createApi (NearbyApi.class)
                .dynamicAdd (title, content, pic, city)
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    //发表动态
    public static Single<VoidObject> dynamicAdd(String title,
                                                String location,
                                                String filePaths,
                                                int visibility,
                                                String media) {
        // The five-argument overload is chosen by argument count. It sends the title with a
        // location, file paths, a visibility code and a media value to the five-argument API call.
        return ApiGenerator.createApi (NearbyApi.class)
                .dynamicAdd (title, location, filePaths, visibility, media)
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    //动态详情
    public static Single<DynamicDetailModel> dynamicDetail(String id) {
        return ApiGenerator.createApi (NearbyApi.class)
                .dynamicDetail (id)
                .compose (RespTransformer.newInstance (DynamicDetailModel.class));
    }

    //删除动态
    public static Single<VoidObject> dynamicDelete(String id) {
        return ApiGenerator.createApi (NearbyApi.class)
                .dynamicDelete (id)
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    //动态解锁
    public static Single<DynamicDetailModel> dynamicUnLock(String id) {
        // Parses the unlock response as DynamicDetailModel, the same type dynamicDetail returns.
        return ApiGenerator.createApi (NearbyApi.class)
                .dynamicUnLock (id)
                .compose (RespTransformer.newInstance (DynamicDetailModel.class));
    }

    /**************************** 直播相关 *******************************************/

    public static Single<LiveListResult> liveList(String tab, int page, int pageSize) {
        // page and pageSize are turned into strings and sent with a timestamp in seconds. The
        // timestamp is not signed in this call.
        String ts = String.valueOf (System.currentTimeMillis () / 1000);
        return ApiGenerator.createApi (NearbyApi.class)
                .liveList (tab, String.valueOf (page), String.valueOf (pageSize),
                        ts)
                .compose (RespTransformer.newInstance (LiveListResult.class));
    }


    public static Single<LiveInitResult> liveInit(String appId, String userId) {
        return ApiGenerator.createApi (NearbyApi.class)
                .liveInit (appId, userId)
                .compose (RespTransformer.newInstance (LiveInitResult.class));
    }

    //实名认证，上传身份证信息
    public static Single<VoidObject> nameAuth(String realName, String idCardNo,
                                              MultipartBody.Part front_img,
                                              MultipartBody.Part back_img) {
        // The name and the ID number are wrapped as multipart form text parts. This lets them go
        // in the same multipart request as the two image parts, which the caller builds.
        return ApiGenerator.createApi (NearbyApi.class)
                .nameAuth (RequestBody.create (MultipartBody.FORM, realName),
                        RequestBody.create (MultipartBody.FORM, idCardNo), front_img, back_img)
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    public static Single<StartLiveResult> startLive(String title, String type, String notice) {
        return ApiGenerator.createApi (NearbyApi.class)
                .startLive (title, type, notice)
                .compose (RespTransformer.newInstance (StartLiveResult.class));
    }

    public static Single<LiveRoomResult> joinLiveRoom(String userId, String roomId, String program_id) {
        // Sends userId, roomId and program_id in this method's order and returns LiveRoomResult;
        // refreshLiveData uses the same arguments and type.
        return ApiGenerator.createApi (NearbyApi.class)
                .joinLiveRoom (userId, roomId, program_id)
                .compose (RespTransformer.newInstance (LiveRoomResult.class));
    }

    public static Single<SendMsgResult> sendLiveMsg(String tid,
                                                    String sessionId,
                                                    boolean islive,
                                                    String timestamp) {
        // The value encrypted and signed as content here is the sessionId argument. islive is sent
        // as 1 or 0 and is not part of the signature. The caller's timestamp is both sent and
        // signed.
        String reqContent = CommonUtils.encryptReqParam (sessionId);
        return ApiGenerator.createApi (NearbyApi.class)
                .sendLiveMsg (tid, reqContent, timestamp, islive ? 1 : 0,
                        CommonUtils.genReqParamSign ("roomid", tid,
                                "content",
                                reqContent,
                                "timestamp",
                                timestamp))
                .compose (RespTransformer.newInstance (SendMsgResult.class));
    }


    public static Single<LiveRoomResult> refreshLiveData(String userId, String roomId, String program_id) {
        return ApiGenerator.createApi (NearbyApi.class)
                .refreshLiveData (userId, roomId, program_id)
                .compose (RespTransformer.newInstance (LiveRoomResult.class));
    }

    public static Single<LiveAnchorEndResult> liveAnchorEnd(String userId, String roomId) {
        return ApiGenerator.createApi (NearbyApi.class)
                .liveAnchorEndData (userId, roomId)
                .compose (RespTransformer.newInstance (LiveAnchorEndResult.class));
    }

    public static Single<LiveAudienceEndResult> liveAudienceEnd(String roomId, String aid) {
        return ApiGenerator.createApi (NearbyApi.class)
                .liveAudienceEndData (roomId, aid)
                .compose (RespTransformer.newInstance (LiveAudienceEndResult.class));
    }

    public static Single<LiveRankResult> liveRoomRank(String accid,
                                                      String userId,
                                                      int page,
                                                      String roomId,
                                                      int type) {
        // The page size is fixed at 20. The API call takes the arguments in the order accid, page,
        // 20, roomId, userId, type, which differs from this method's order. Any change must follow
        // the API's order.
        return ApiGenerator.createApi (NearbyApi.class)
                .liveRoomRank (accid, page, 20, roomId, userId, type)
                .compose (RespTransformer.newInstance (LiveRankResult.class));
    }

    public static Single<LiveOnlineResult> liveRoomOnline(int page, String roomId, String userId) {
        // Also fixed at 20 rows per page, with page passed before size.
        return ApiGenerator.createApi (NearbyApi.class)
                .liveRoomOnline (page, 20, roomId, userId)
                .compose (RespTransformer.newInstance (LiveOnlineResult.class));
    }

    //添加管理员
    public static Single<VoidObject> liveAddController(String userId) {
        return ApiGenerator.createApi (NearbyApi.class)
                .addController (userId)
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    //删除管理员
    public static Single<VoidObject> liveDelController(String userId) {
        return ApiGenerator.createApi (NearbyApi.class)
                .deleteController (userId)
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    //管理员列表
    public static Single<LiveRankResult> liveController() {
        return ApiGenerator.createApi (NearbyApi.class)
                .liveController ()
                .compose (RespTransformer.newInstance (LiveRankResult.class));
    }

    //踢人
    public static Single<VoidObject> liveKickout(String accid, String userId, String roomId) {
        return ApiGenerator.createApi (NearbyApi.class)
                .liveKickout (accid, userId, roomId)
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    //禁言
    public static Single<VoidObject> liveForbid(String userId, String roomId) {
        // The list signature is built from roomId then userId, the same order they are sent. This
        // is the reverse of this method's parameter order, so callers still pass userId first.
        return ApiGenerator.createApi (NearbyApi.class)
                .liveForbid (roomId, userId,
                        CommonUtils.genReqParamListSign (roomId, userId))
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    //关播
    public static Single<VoidObject> liveClose(String userId, String roomId) {
        // Closing a room uses the same roomId-then-userId order in both the request and the list
        // signature.
        return ApiGenerator.createApi (NearbyApi.class)
                .liveClose (roomId, userId,
                        CommonUtils.genReqParamListSign (roomId, userId))
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    //警告
    public static Single<VoidObject> liveWarn(String userId, String accid, String type, String roomId) {
        // All four values are signed in the order they are sent: userId, accid, type, roomId.
        return ApiGenerator.createApi (NearbyApi.class)
                .liveWarn (userId, accid, type, roomId,
                        CommonUtils.genReqParamListSign (userId, accid, type, roomId))
                .compose (RespTransformer.newInstance (VoidObject.class));
    }


    //封禁账号
    public static Single<VoidObject> forbidAccount(String accid, int type, String desc) {
        // Only accid is signed. type and desc are sent without being signed.
        return ApiGenerator.createApi (NearbyApi.class)
                .forbidAccount (accid, type, desc,
                        CommonUtils.genReqParamListSign (accid))
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    //禁言
    public static Single<VoidObject> forbidMsg(String accid, int userId, String sessionId) {
        // userId here is an int, unlike the String ids used by the other moderation calls.
        return ApiGenerator.createApi (NearbyApi.class)
                .forbidMsg (accid, userId, sessionId)
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    //解封账号
    public static Single<VoidObject> unForbidAccount(String accid) {
        return ApiGenerator.createApi (NearbyApi.class)
                .unForbidAccount (accid)
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    //取消禁言
    public static Single<VoidObject> unForbidMsg(String accid, String sessionId) {
        return ApiGenerator.createApi (NearbyApi.class)
                .unForbidMsg (accid, sessionId)
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    //麦位相关
    public static Single<VoidObject> liveLink(String roomId, String userId, String position,
                                              int autoLink) {
        // Delegates to the five-argument form with need_vip set to 0.
        return liveLink (roomId, userId, position, autoLink, 0);
    }

    public static Single<VoidObject> liveLink(String roomId, String userId, String position,
                                              int autoLink, int need_vip) {
        return ApiGenerator.createApi (NearbyApi.class)
                .liveLink (roomId, userId, position, autoLink, need_vip)
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    public static Single<SendMsgResult> liveLinkPermission(String roomId, String userId,
                                                           String platform) {
        return ApiGenerator.createApi (NearbyApi.class)
                .liveLinkPermission (roomId, userId, platform)
                .compose (RespTransformer.newInstance (SendMsgResult.class));
    }

    public static Single<VoidObject> liveLinkSuccess(String roomId, String channelId, String live_userid,
                                                     String accid, String platform, int is_all) {
        // Fills position, need_vip and is_lock with 0. The signature then covers location 0 as
        // well.
        return liveLinkSuccess (roomId, channelId, live_userid, accid, platform, is_all, 0, 0, 0);
    }

    public static Single<VoidObject> liveLinkSuccess(String roomId, String channelId, String live_userid,
                                                     String accid, String platform, int is_all,
                                                     int position, int need_vip, int is_lock) {
        // position is sent right after roomId and is also signed under the key location, together
        // with channelid, live_userid and userid. roomId, platform, is_all, need_vip and is_lock
        // are sent but not signed.
        return ApiGenerator.createApi (NearbyApi.class)
                .liveLinkSuccess (roomId, position, channelId, live_userid, accid, platform, is_all,
                        need_vip, is_lock,
                        CommonUtils.genReqParamSign ("location", position,
                                "channelid", channelId,
                                "live_userid", live_userid,
                                "userid", accid))
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    public static Single<VoidObject> audioLinkSuccess(String roomId,
                                                      String latsChannel,
                                                      int micPosition,
                                                      String channelId,
                                                      String accId,
                                                      String mLiveId) {
        // Calls a six-argument liveLinkSuccess request. The signature pairs location with
        // micPosition, channelid with latsChannel, live_userid with the channelId argument, and
        // userid with accId. Arguments must be passed in exactly these slots for the signed values
        // to match what is sent.
        return ApiGenerator.createApi (NearbyApi.class)
                .liveLinkSuccess (roomId, latsChannel, micPosition, channelId, accId, mLiveId,
                        CommonUtils.genReqParamSign ("location", micPosition,
                                "channelid", latsChannel,
                                "live_userid", channelId,
                                "userid", accId))
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    public static Single<VoidObject> liveLinkBroken(String channelId, String userid,
                                                    String live_userid, String roomId) {
        // Fills platform with null and both is_all and need_service with 0.
        return liveLinkBroken (channelId, userid, live_userid, roomId, null, 0, 0);
    }

    public static Single<VoidObject> liveLinkBroken(String channelId, String userid,
                                                    String live_userid, String roomId,
                                                    String platform, int is_all, int need_service) {
        // The signature pairs the key live_userid with the userid argument, channelid with
        // channelId, and userid with the live_userid argument. roomId, platform, is_all and
        // need_service are sent but not signed.
        return ApiGenerator.createApi (NearbyApi.class)
                .liveLinkBroken (roomId, channelId, userid, live_userid, platform, is_all,
                        need_service,
                        CommonUtils.genReqParamSign ("live_userid",
                                userid,
                                "channelid",
                                channelId,
                                "userid",
                                live_userid))
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    public static Single<VoidObject> liveLinkCancel(String roomId, int position,
                                                    String userid, int isCrowd) {
        // Sends roomId, position, userid and the isCrowd flag as given, with no signature.
        return ApiGenerator.createApi (NearbyApi.class)
                .liveLinkCancel (roomId, position, userid, isCrowd)
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    public static Single<VoidObject> liveLinkCancel(String roomId) {
        // Defaults to position 0, a null userid and isCrowd 1. Among the calls shown, this is the
        // only one that passes isCrowd as 1.
        return liveLinkCancel (roomId, 0, null, 1);
    }

    public static Single<LiveRankResult> liveLinkList(int page) {
        // The size is fixed at 20, and the API takes the size before the page.
        return ApiGenerator.createApi (NearbyApi.class)
                .liveLinkList (20, page)
                .compose (RespTransformer.newInstance (LiveRankResult.class));
    }

    /**
     * 连麦踢人
     */
    public static Single<VoidObject> liveLinkKickOut(String userid,
                                                     String live_userid,
                                                     String roomId,
                                                     String position,
                                                     String platform) {
        // Forwards all five strings in this method's order, with no signature.
        return ApiGenerator.createApi (NearbyApi.class)
                .liveLinkKickOut (userid, live_userid, roomId, position, platform)
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    public static Single<VoidObject> liveLinkLock(String channelId,
                                                  int position,
                                                  int isLock) {
        // Signs stream_id, location and is_lock using the same three values that are sent. The
        // pairs mix a String with ints.
        return ApiGenerator.createApi (NearbyApi.class)
                .liveLinkLock (channelId, position, isLock,
                        CommonUtils.genReqParamSign ("stream_id", channelId,
                                "location",
                                position,
                                "is_lock",
                                isLock))
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    public static Single<VoidObject> liveLinkSpeak(String userid,
                                                   String channelId,
                                                   int ban_speak) {
        // Signs voice_id with userid, stream_id with channelId, and ban_speak with the flag. These
        // are the same three values the request carries.
        return ApiGenerator.createApi (NearbyApi.class)
                .liveLinkSpeak (userid, channelId, ban_speak,
                        CommonUtils.genReqParamSign ("voice_id", userid,
                                "stream_id",
                                channelId,
                                "ban_speak",
                                ban_speak))
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    // 加入频道
    public static Single<VoidObject> agLiveJoinChannel(int position, String roomId) {
        return ApiGenerator.createApi (NearbyApi.class)
                .agLiveJoinChannel (position, roomId)
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    public static Single<VoidObject> agLiveToggle(String channelId,
                                                  String userid,
                                                  int isaudio,
                                                  int isvideo) {
        // isaudio and isvideo are sent as strings but signed as their int values. The signature
        // pairs voice_id with channelId and stream_id with userid.
        return ApiGenerator.createApi (NearbyApi.class)
                .agLiveToggle (channelId, userid, String.valueOf (isaudio), String.valueOf
                                (isvideo),
                        CommonUtils.genReqParamSign ("voice_id",
                                channelId,
                                "stream_id",
                                userid,
                                "isaudio",
                                isaudio,
                                "isvideo",
                                isvideo))
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    // 相親配對,获取打招呼列表
    public static Single<GreetResult> getGreetList() {
        return ApiGenerator.createApi (NearbyApi.class)
                .getGreetList ()
                .compose (RespTransformer.newInstance (GreetResult.class));
    }

    // 相親配對,获取上传头像引文
    public static Single<ErrorDialogInfo> getAvatarState() {
        return ApiGenerator.createApi (NearbyApi.class)
                .getAvatarState ()
                .compose (RespTransformer.newInstance (ErrorDialogInfo.class));
    }

    /**************************** 聊天室相关 *******************************************/
    public static Single<List<ClubListInfo>> getCLubList() {
        // The club list is parsed through a TypeToken as List<ClubListInfo>.
        return ApiGenerator.createApi (NearbyApi.class)
                .getClubList ()
                .compose (RespTransformer.newInstance (new TypeToken<List<ClubListInfo>> () {
                }.getType ()));
    }

    public static Single<ClubInitInfo> initClub(String clubId) {
        // Unlike requestRoomInfo, this timestamp is in milliseconds. The long is signed directly
        // and sent as its decimal string; for example, 12,345 ms becomes "12345". Both come from
        // the single ts read.
        long ts = System.currentTimeMillis ();
        return ApiGenerator.createApi (NearbyApi.class)
                .initClub (clubId, String.valueOf (ts),
                        CommonUtils.genReqParamSign ("roomid", clubId,
                                "timestamp",
                                ts))
                .compose (RespTransformer.newInstance (ClubInitInfo.class));
    }

    //发送房间消息
    public static Single<ClubSendMsgResult> sendClubMsg(String clubId, int msgType,
                                                        String sendMsgFromLocalId, String data) {
        // Uses a millisecond timestamp and an encrypted body. The signature lists roomid,
        // timestamp and content in that order, with content being the encrypted text. msgType and
        // the local message id are sent unsigned.
        long ts = System.currentTimeMillis ();
        String body = CommonUtils.encryptReqParam (data);
        return ApiGenerator.createApi (NearbyApi.class)
                .sendClubMsg (clubId, body, String.valueOf (ts), msgType, sendMsgFromLocalId,
                        CommonUtils.genReqParamSign ("roomid", clubId,
                                "timestamp", ts,
                                "content",
                                body))
                .compose (RespTransformer.newInstance (ClubSendMsgResult.class));
    }

    //获取直播间
    public static Single<ClubLiveMenuInfo> getClubLive(String clubId) {
        return ApiGenerator.createApi (NearbyApi.class)
                .getClubLive (clubId)
                .compose (RespTransformer.newInstance (ClubLiveMenuInfo.class));
    }

    //创建房间
    public static Single<ClubCreateInfo> createClub(String name, String path) {
        // The image is sent as application/octet-stream in the field "image" under its file name.
        // The club name goes as a form text part in the same multipart request.
        File file = new File (path);
        RequestBody requsetFile =
                RequestBody.create (MediaType.parse ("application/octet-stream"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData ("image", file.getName (),
                requsetFile);
        return ApiGenerator.createApi (NearbyApi.class)
                .createClub (RequestBody.create (MultipartBody.FORM, name), body)
                .compose (RespTransformer.newInstance (ClubCreateInfo.class));
    }

    //创建房间
    public static Single<ClubCreateInfo> createClub(String name) {
        // The name-only overload posts just the name, not as multipart.
        return ApiGenerator.createApi (NearbyApi.class)
                .createClub (name)
                .compose (RespTransformer.newInstance (ClubCreateInfo.class));
    }

    public static Single<ClubInfo> getClubInfo(String clubId) {
        return ApiGenerator.createApi (NearbyApi.class)
                .getClubInfo (clubId)
                .compose (RespTransformer.newInstance (ClubInfo.class));
    }

    //发送邀请
    public static Flowable<VoidObject> sendClubInvite(String clubId, String userId) {
        // The club calls in this group convert their Single to a Flowable. Subscribers get one
        // item followed by completion, or an error.
        return ApiGenerator.createApi (NearbyApi.class)
                .clubInvite (clubId, userId)
                .compose (RespTransformer.newInstance (VoidObject.class))
                .toFlowable ();
    }

    //打开邀请
    public static Flowable<ClubInviteDetailInfo> openCLubInvite(String clubId) {
        return ApiGenerator.createApi (NearbyApi.class)
                .openClubInvitation (clubId)
                .compose (RespTransformer.newInstance (ClubInviteDetailInfo.class))
                .toFlowable ();
    }

    //操作回复邀请
    public static Flowable<ClubInviteOptionInfo> clubInviteOption(String clubId, String type) {
        // type is passed as given to the invitation reply call, and the result is
        // ClubInviteOptionInfo.
        return ApiGenerator.createApi (NearbyApi.class)
                .clubInviteOption (clubId, type)
                .compose (RespTransformer.newInstance (ClubInviteOptionInfo.class))
                .toFlowable ();
    }

    //踢人
    public static Flowable<VoidObject> clubKickOut(String kickUserId, String clubId) {
        return ApiGenerator.createApi (NearbyApi.class)
                .clubKickOut (kickUserId, clubId)
                .compose (RespTransformer.newInstance (VoidObject.class))
                .toFlowable ();
    }

    //申请加入房间
    public static Flowable<ClubApplyResult> clubApply(String clubId) {
        return ApiGenerator.createApi (NearbyApi.class)
                .clubApply (clubId)
                .compose (RespTransformer.newInstance (ClubApplyResult.class))
                .toFlowable ();
    }

    //退出房间
    public static Flowable<VoidObject> quitClub(String clubId) {
        return ApiGenerator.createApi (NearbyApi.class)
                .quitClub (clubId)
                .compose (RespTransformer.newInstance (VoidObject.class))
                .toFlowable ();
    }

    //解散俱乐部
    public static Flowable<VoidObject> dissolveClub(String clubId) {
        return ApiGenerator.createApi (NearbyApi.class)
                .dissolveClub (clubId)
                .compose (RespTransformer.newInstance (VoidObject.class))
                .toFlowable ();
    }

    //更新房间图片
    public static Flowable<VoidObject> updateClubImg(String clubId, String path) {
        // Builds the same octet-stream image part as createClub. Here clubId travels as a form
        // text part.
        File file = new File (path);
        RequestBody requsetFile =
                RequestBody.create (MediaType.parse ("application/octet-stream"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData ("image", file.getName (),
                requsetFile);
        return ApiGenerator.createApi (NearbyApi.class)
                .updateClubImg (RequestBody.create (MultipartBody.FORM, clubId), body)
                .compose (RespTransformer.newInstance (VoidObject.class))
                .toFlowable ();
    }

    //更新房间信息
    public static Flowable<VoidObject> updateClubInfo(String clubId, String name,
                                                      String topic) {
        return ApiGenerator.createApi (NearbyApi.class)
                .updateClubInfo (clubId, name, topic)
                .compose (RespTransformer.newInstance (VoidObject.class))
                .toFlowable ();
    }

    //禁言
    public static Flowable<VoidObject> clubMute(String clubId, String userId) {
        return ApiGenerator.createApi (NearbyApi.class)
                .clubMute (clubId, userId)
                .compose (RespTransformer.newInstance (VoidObject.class))
                .toFlowable ();
    }

    //取消禁言
    public static Flowable<VoidObject> clubUnMute(String clubId, String userId) {
        return ApiGenerator.createApi (NearbyApi.class)
                .clubUnMute (clubId, userId)
                .compose (RespTransformer.newInstance (VoidObject.class))
                .toFlowable ();
    }

    //房间会话数据
    public static Flowable<ClubSessionData> clubSessionData(String clubId) {
        return ApiGenerator.createApi (NearbyApi.class)
                .clubSessionData (clubId)
                .compose (RespTransformer.newInstance (ClubSessionData.class))
                .toFlowable ();
    }

    //连接麦位
    public static Flowable<ClubLinkResult> clubConnect(String clubId, String accId, String type) {
        return ApiGenerator.createApi (NearbyApi.class)
                .clubConnect (clubId, accId, type)
                .compose (RespTransformer.newInstance (ClubLinkResult.class))
                .toFlowable ();
    }

    //断开连接
    public static Flowable<VoidObject> clubDisconnect(String id, String roomId) {
        // Forwards id and roomId to the API method named clubDisonnect.
        return ApiGenerator.createApi (NearbyApi.class)
                .clubDisonnect (id, roomId)
                .compose (RespTransformer.newInstance (VoidObject.class))
                .toFlowable ();
    }

    //客户端通知服务端房间内视频状态变化
    public static Flowable<VoidObject> clubAVToggle(String clubId, String roomId, String isvideo, String isaudio) {
        // isvideo and isaudio are strings here and are sent unsigned, unlike agLiveToggle.
        return ApiGenerator.createApi (NearbyApi.class)
                .clubAVToggle (clubId, roomId, isvideo, isaudio)
                .compose (RespTransformer.newInstance (VoidObject.class))
                .toFlowable ();
    }

    //房间内积分总排名
    public static Single<LiveRankResult> clubPointRank(String clubId, String userId, int page) {
        // The size is fixed at 20 and is passed before the page, after clubId and userId.
        return ApiGenerator.createApi (NearbyApi.class)
                .clubPointRank (clubId, userId, 20, page)
                .compose (RespTransformer.newInstance (LiveRankResult.class));
    }

    //房间成员信息
    public static Flowable<List<MsgUserInfo>> clubMember(String clubId) {
        // The member list is parsed as List<MsgUserInfo> via TypeToken and emitted once as a
        // Flowable.
        return ApiGenerator.createApi (NearbyApi.class)
                .clubMember (clubId)
                .compose (RespTransformer.newInstance (new TypeToken<List<MsgUserInfo>> () {
                }.getType ()))
                .toFlowable ();
    }

    //房间活跃成员列表
    public static Flowable<List<MsgUserInfo>> clubActiveMember(String clubId) {
        return ApiGenerator.createApi (NearbyApi.class)
                .clubActiveMember (clubId)
                .compose (RespTransformer.newInstance (new TypeToken<List<MsgUserInfo>> () {
                }.getType ()))
                .toFlowable ();
    }

    public static Flowable<VoidObject> quitPublicClub(String clubId) {
        return ApiGenerator.createApi (NearbyApi.class)
                .quitPublicClub (clubId)
                .compose (RespTransformer.newInstance (VoidObject.class))
                .toFlowable ();
    }

    public static Single<VoidObject> clubLinkLock(String clubId, int position, int isLock) {
        // Signs roomid, location and is_lock using the same values that are sent.
        return ApiGenerator.createApi (NearbyApi.class)
                .clubLinkLock (clubId, position, isLock,
                        CommonUtils.genReqParamSign ("roomid", clubId,
                                "location", position,
                                "is_lock", isLock))
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    public static Single<VoidObject> clubUpdateNotice(String clubId,
                                                      String title,
                                                      String content,
                                                      String imgPath) {
        // TextUtils.isEmpty is true for both null and "", so either one takes the text-only
        // request in the else branch.
        if (!TextUtils.isEmpty (imgPath)) {
            final File file = new File (imgPath);
            final File compressedBitmapFile = file;
            // Both names refer to the same File, and the file is attached as it is on disk, typed
            // application/octet-stream.
            RequestBody fileBody = RequestBody.create (MediaType.parse
                            ("application/octet-stream"),
                    compressedBitmapFile);
            // The part's filename is the full imgPath string, whereas the other uploads use
            // file.getName().
            MultipartBody.Part body = MultipartBody.Part.createFormData ("image", imgPath,
                    fileBody);
            // clubId, title and content are each sent as form text parts, alongside the image
            // part.
            return ApiGenerator.createApi (NearbyApi.class)
                    .clubUpdateNotice (RequestBody.create (MultipartBody.FORM, clubId),
                            RequestBody.create (MultipartBody.FORM, title),
                            RequestBody.create ((MultipartBody.FORM), content), body)
                    .compose (RespTransformer.newInstance (VoidObject.class));
        } else {
            // Without an image, the three-part overload sends only the clubId, title and content
            // text parts.
            return ApiGenerator.createApi (NearbyApi.class)
                    .clubUpdateNotice (RequestBody.create (MultipartBody.FORM, clubId),
                            RequestBody.create ((MultipartBody.FORM), title),
                            RequestBody.create (MultipartBody.FORM, content))
                    .compose (RespTransformer.newInstance (VoidObject.class));
        }
    }

    public static Single<ClubNoticeInfo> clubNotice(String clubId) {
        return ApiGenerator.createApi (NearbyApi.class)
                .clubNotice (clubId)
                .compose (RespTransformer.newInstance (ClubNoticeInfo.class));
    }

    public static Single<VoidObject> clubLinkRequest(String clubId,
                                                     String accid,
                                                     String message) {
        return ApiGenerator.createApi (NearbyApi.class)
                .clubLinkRequest (clubId, accid, message)
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    public static Single<List<ClubLinkApplyInfo>> clubLinkApplies(String clubId) {
        // The pending requests are parsed as List<ClubLinkApplyInfo>.
        return ApiGenerator.createApi (NearbyApi.class)
                .clubLinkApplies (clubId)
                .compose (RespTransformer
                        .newInstance (new TypeToken<List<ClubLinkApplyInfo>> () {
                        }.getType ()));
    }

    public static Single<VoidObject> clubLinkApplyDeal(String clubId,
                                                       String applyId,
                                                       String accid,
                                                       String action) {
        // action is forwarded as given, together with the club, the application id and the
        // applicant's accid.
        return ApiGenerator.createApi (NearbyApi.class)
                .clubLinkApplyDeal (clubId, applyId, accid, action)
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    public static Single<VoidObject> clubLinkApplyCancel(String clubId,
                                                         String applyId) {
        return ApiGenerator.createApi (NearbyApi.class)
                .clubLinkApplyCancel (clubId, applyId)
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    public static Single<List<BlogCommentInfo>> blogComments(String blogId, int page,
                                                             int pageSize) {
        // page and pageSize are forwarded as ints, and the comments are parsed as
        // List<BlogCommentInfo>.
        return ApiGenerator.createApi (NearbyApi.class)
                .blogComments (blogId, page, pageSize)
                .compose (RespTransformer.newInstance (
                        new TypeToken<List<BlogCommentInfo>> () {
                        }.getType ()));
    }

    //相親配對,发表评论
    public static Single<VoidObject> addBlogComments(String blogId,
                                                     String content,
                                                     String sessionId) {
        // The API takes sessionId before content, which is the reverse of this method's parameter
        // order.
        return ApiGenerator.createApi (NearbyApi.class)
                .addBlogComments (blogId, sessionId, content)
                .compose (RespTransformer.newInstance (VoidObject.class));
    }

    //获取房间内管理列表
    public static Single<UserManagerMenuInfo> managerMenu(String targetAccid,
                                                          String sessionId,
                                                          String roomId) {
        // Returns the management options for targetAccid in the given session and room, as
        // UserManagerMenuInfo.
        return ApiGenerator.createApi (NearbyApi.class)
                .managerMenu (targetAccid, sessionId, roomId)
                .compose (RespTransformer.newInstance (UserManagerMenuInfo.class));
    }

    //动态消息提醒
    public static Single<List<BlogNewsInfo>> blogNews(int page,
                                                      int pageSize) {
        // Paged by page and pageSize, and parsed as List<BlogNewsInfo>.
        return ApiGenerator.createApi (NearbyApi.class)
                .blogNews (page, pageSize)
                .compose (RespTransformer.newInstance (
                        new TypeToken<List<BlogNewsInfo>> () {
                        }.getType ()));
    }


    public static Single<BlogNewFocusInfo> blogNewFocus() {
        return ApiGenerator.createApi (NearbyApi.class)
                .blogNewFocus ()
                .compose (RespTransformer.newInstance (
                        BlogNewFocusInfo.class));
    }


    //相親配對,头像上传
    public static Single<String> uploadFaceImg(String path, String accid) {
        File file = new File (path);
        Uri uri = Uri.fromFile (file);
        String contentType = ApplicationManager.getContext ()
                .getContentResolver ()
                .getType (uri);
        RequestBody requsetFile =
                RequestBody.create (MediaType.parse (contentType == null ? "image/*" :
                        contentType), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData ("image", file.getName (),
                requsetFile);
        return ApiGenerator.createApi (NearbyApi.class)
                .upFaceImg (body, RequestBody.create (MultipartBody.FORM, accid))
                .compose (RespTransformer.newInstance (new TypeToken<Map<String, String>> () {
                }.getType ()))
                .map (new Function<Map<String, String>, String> () {
                    @Override
                    public String apply(Map<String, String> stringStringMap) throws Exception {
                        return stringStringMap.get ("img_url");
                    }
                });
    }

    //开始认证
    public static Single<Object> faceCompareVerify(String accid, String url) {
        // Sends the accid and the URL, and parses the response only as Object.
        return ApiGenerator.createApi (NearbyApi.class)
                .compareFaceVerify (accid, url)
                .compose (RespTransformer.newInstance (Object.class));
    }

    public static Single<Object> loginCompareVerify(String accid) {
        return ApiGenerator.createApi (NearbyApi.class)
                .doLoginVerify (accid)
                .compose (RespTransformer.newInstance (Object.class));
    }

    /**
     * The signing info is parsed into FaceSignInfo.
     */
    public static Single<FaceSignInfo> faceGetSign() {
        return ApiGenerator.createApi (NearbyApi.class)
                .getFaceSign ()
                .compose (RespTransformer.newInstance (FaceSignInfo.class));
    }

    //获取离开推荐列表
    public static Single<List<LeaveRecommendInfo>> getLeaveRecommend() {
        // Calls the API method named getLeaveCommend and parses the response as
        // List<LeaveRecommendInfo>.
        return ApiGenerator.createApi (NearbyApi.class)
                .getLeaveCommend ()
                .compose (RespTransformer.newInstance (
                        new TypeToken<List<LeaveRecommendInfo>> () {
                        }.getType ()));
    }

    public static Single<List<BlogBannerInfo>> getBlogBanner() {
        return ApiGenerator.createApi (NearbyApi.class)
                .getBlogBanner ()
                .compose (RespTransformer.newInstance (
                        new TypeToken<List<BlogBannerInfo>> () {
                        }.getType ()));
    }

    // 获取打招呼回复列表
    public static Single<List<String>> getGreetReplyList() {
        // The reply options are parsed as a plain List<String>.
        return ApiGenerator.createApi (NearbyApi.class)
                .getGreetReplyList ()
                .compose (RespTransformer.newInstance (
                        new TypeToken<List<String>> () {
                        }.getType ()));
    }

    // 回复打招呼回复
    public static Single<GreetHelloResult> sendReplyMsg(String friendId,
                                                        String content,
                                                        String timestamp,
                                                        String sessionId) {
        // The content is sent and signed as plain text, not encrypted as in sendChatMsg. sessionId
        // is signed under the key scene and is also sent again after the signature. A TypeToken of
        // a plain class gives the same type as passing the class itself.
        return ApiGenerator.createApi (NearbyApi.class)
                .sendReplyMsg (friendId, content, timestamp,
                        CommonUtils.genReqParamSign ("userId", friendId,
                                "content",
                                content,
                                "timestamp",
                                timestamp,
                                "scene",
                                sessionId), sessionId)
                .compose (RespTransformer.newInstance (
                        new TypeToken<GreetHelloResult> () {
                        }.getType ()));
    }

    public static Single<Object> sendHomeHello(String friendId,
                                               String timestamp) {
        // Signs userId together with the caller's timestamp. The format of the timestamp is
        // whatever the caller passes, since none is generated here.
        return ApiGenerator.createApi (NearbyApi.class)
                .sendHomeHello (friendId, timestamp,
                        CommonUtils.genReqParamSign ("userId", friendId,
                                "timestamp",
                                timestamp))
                .compose (RespTransformer.newInstance (Object.class));
    }

    public static Single<List<P2pNoticeEntity>> getP2pNotice() {
        // The notices are parsed as List<P2pNoticeEntity>.
        return ApiGenerator.createApi (NearbyApi.class)
                .getP2pMsgNotify ()
                .compose (RespTransformer.newInstance (new TypeToken<List<P2pNoticeEntity>> () {
                }.getType ()));
    }

    public static Single<Object> closeP2pNotify() {
        // The TypeToken<Object> yields the same type as passing Object.class.
        return ApiGenerator.createApi (NearbyApi.class)
                .closeP2pNotify ()
                .compose (RespTransformer.newInstance (new TypeToken<Object> () {
                }.getType ()));
    }

    public static Single<List<UserVideoEntity>> getHomeVideoList(String tab, String page,
                                                                 String size) {
        // page and size are taken as strings from the caller and sent unchanged.
        return ApiGenerator.createApi (NearbyApi.class)
                .homeVideoChatList (tab, page, size)
                .compose (RespTransformer.newInstance (new TypeToken<List<UserVideoEntity>> () {
                }.getType ()));
    }

    public static Single<List<TopicInfo>> getHomeBlogTags() {
        // The tags are parsed as List<TopicInfo>.
        return ApiGenerator.createApi (NearbyApi.class)
                .getHomeBlogTags ()
                .compose (RespTransformer.newInstance (new TypeToken<List<TopicInfo>> () {
                }.getType ()));

    }

    public static Single<TopicMoreInfo> getMoreBlogTags() {
        // The response is parsed as a single TopicMoreInfo object rather than a list.
        return ApiGenerator.createApi (NearbyApi.class)
                .getMoreBlogTags ()
                .compose (RespTransformer.newInstance (new TypeToken<TopicMoreInfo> () {
                }.getType ()));
    }

}
