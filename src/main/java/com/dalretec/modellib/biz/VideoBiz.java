package com.dalretec.modellib.biz;

import android.graphics.Bitmap;

import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.api.VideoApi;
import com.dalretec.modellib.net.resp.BaseResp;
import com.dalretec.modellib.net.resp.RespTransformer;
import com.dalretec.modellib.net.resp.VoidObject;
import com.dalretec.modellib.util.CommonUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Static entry points over VideoApi, written like NearbyBiz: dialling, call sessions and their
 * records, and the snapshots taken during calls, lives and club rooms.
 */
public class VideoBiz {

    /**
     * stream type of a club room: its id goes as club_roomid instead of channelid.
     */
    private static final int STREAM_CLUB = 2;

    //视频呼叫
    public static Single<JoinInfo> join(String userid) {
        return ApiGenerator.createApi(VideoApi.class)
                .join(userid)
                .compose(RespTransformer.<JoinInfo>newInstance(JoinInfo.class));
    }

    //语音呼叫
    public static Single<JoinInfo> audiojoin(String userid) {
        return ApiGenerator.createApi(VideoApi.class)
                .audiojoin(userid)
                .compose(RespTransformer.<JoinInfo>newInstance(JoinInfo.class));
    }

    /**
     * Opens the session of a call; the sign covers the four values.
     */
    public static Single<JoinInfo> session(String callerUserid, String calledUserid, String channelid, String streamType) {
        return ApiGenerator.createApi(VideoApi.class)
                .session(callerUserid, calledUserid, channelid, streamType,
                        sessionSign(callerUserid, calledUserid, channelid, streamType))
                .compose(RespTransformer.<JoinInfo>newInstance(JoinInfo.class));
    }

    /**
     * Checks a call before it is answered.
     */
    public static Single<JoinInfo> sessionVerify(String callerUserid, String calledUserid, String channelid, String streamType) {
        return ApiGenerator.createApi(VideoApi.class)
                .sessionVerify(callerUserid, calledUserid, channelid, streamType,
                        sessionSign(callerUserid, calledUserid, channelid, streamType))
                .compose(RespTransformer.<JoinInfo>newInstance(JoinInfo.class));
    }

    /**
     * As above, with the cid of the call engine.
     */
    public static Single<JoinInfo> sessionVerify(String callerUserid, String calledUserid, String channelid,
                                                 String streamType, String cid) {
        return ApiGenerator.createApi(VideoApi.class)
                .sessionVerify(callerUserid, calledUserid, channelid, streamType,
                        sessionSign(callerUserid, calledUserid, channelid, streamType), cid)
                .compose(RespTransformer.<JoinInfo>newInstance(JoinInfo.class));
    }

    private static String sessionSign(String callerUserid, String calledUserid, String channelid, String streamType) {
        return CommonUtils.genReqParamSign("caller_userid", callerUserid,
                "called_userid", calledUserid,
                "channelid", channelid,
                "streamtype", streamType);
    }

    /**
     * The record of an ended call: status is how it ended ("success", ...), type the call type,
     * hangUpUser who hung up and talkTime the seconds talked. hang_up is not sent.
     */
    public static Single<VoidObject> cdr(String calledUserid, String callerUserid, String channelid, String status,
                                         String type, String hangUpUser, String talkTime) {
        return ApiGenerator.createApi(VideoApi.class)
                .cdr(calledUserid, callerUserid, channelid, status, type, null, talkTime, hangUpUser,
                        CommonUtils.genReqParamSign("called_userid", calledUserid,
                                "caller_userid", callerUserid,
                                "channelid", channelid,
                                "talk_time", talkTime))
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class));
    }

    /**
     * The token for joining channel uid of the call engine (key "token").
     */
    public static Single<Map> getCallToken(String uid) {
        return ApiGenerator.createApi(VideoApi.class)
                .getCallToken(uid)
                .compose(RespTransformer.<Map>newInstance(Map.class));
    }

    /**
     * Uploads the video of the video verification.
     */
    public static Single<VoidObject> videoverify(File video) {
        RequestBody body = RequestBody.create(MediaType.parse("video/mp4"), video);
        return ApiGenerator.createApi(VideoApi.class)
                .videoverify(MultipartBody.Part.createFormData("video", video.getName(), body))
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class));
    }

    /**************************** 截图上报 *******************************************/

    /**
     * Uploads the snapshot file at filePath of call channelid to url, the address the init config
     * names for snapshots.
     */
    public static Single<VoidObject> stream(final String url, final String filePath, final String channelid) {
        return upload(url, readFile(filePath), new File(filePath).getName(), channelid, null, null);
    }

    /**
     * Uploads the snapshot file at filePath of a live (type 1) or club room (type 2) roomId and
     * stream streamId, to the snapshot address of the stored init config.
     */
    public static Single<VoidObject> stream(String roomId, String streamId, final String filePath, int type) {
        return upload(snapshotUrl(), readFile(filePath), new File(filePath).getName(),
                type == STREAM_CLUB ? null : roomId, streamId, type == STREAM_CLUB ? roomId : null);
    }

    /**
     * As above, for a snapshot held as a bitmap; it is sent as a JPEG.
     */
    public static Single<VoidObject> stream(String roomId, final Bitmap bitmap, String streamId, int type) {
        Single<byte[]> data = Single.fromCallable(new Callable<byte[]>() {
            @Override
            public byte[] call() throws Exception {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                return out.toByteArray();
            }
        });
        return upload(snapshotUrl(), data, System.currentTimeMillis() + ".jpg",
                type == STREAM_CLUB ? null : roomId, streamId, type == STREAM_CLUB ? roomId : null);
    }

    /**
     * The snapshot address of the stored init config, or null when there is none.
     */
    private static String snapshotUrl() {
        InitConfig config = DbCacheManager.getInstance().getInitConfig();
        if (config == null || config.realmGet$config() == null || config.realmGet$config().realmGet$screenshot() == null) {
            return null;
        }
        return config.realmGet$config().realmGet$screenshot().realmGet$addr();
    }

    private static Single<byte[]> readFile(final String filePath) {
        return Single.fromCallable(new Callable<byte[]>() {
            @Override
            public byte[] call() throws Exception {
                InputStream in = new FileInputStream(filePath);
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    return out.toByteArray();
                } finally {
                    in.close();
                }
            }
        });
    }

    /**
     * Sends the image as the part "file" with the ids that are not null; s signs the image bytes
     * together with those ids. The image is read on an io thread; without an address Retrofit
     * refuses the call and the error reaches the subscriber.
     */
    private static Single<VoidObject> upload(final String url, Single<byte[]> data, final String fileName,
                                             final String channelid, final String streamsid, final String clubRoomid) {
        return data.subscribeOn(Schedulers.io())
                .flatMap(new Function<byte[], SingleSource<BaseResp<VoidObject>>>() {
                    @Override
                    public SingleSource<BaseResp<VoidObject>> apply(byte[] bytes) throws Exception {
                        MultipartBody.Part file = MultipartBody.Part.createFormData("file", fileName,
                                RequestBody.create(MediaType.parse("image/jpeg"), bytes));
                        String ids = CommonUtils.null2empty(channelid) + CommonUtils.null2empty(streamsid)
                                + CommonUtils.null2empty(clubRoomid);
                        return ApiGenerator.createApi(VideoApi.class)
                                .stream(url, file, text(channelid), text(streamsid), text(clubRoomid),
                                        text(CommonUtils.genStreamReqParamSign(bytes, ids)));
                    }
                })
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class));
    }

    /**
     * A form text part, or null (left out) for null.
     */
    private static RequestBody text(String value) {
        return value == null ? null : RequestBody.create(MultipartBody.FORM, value);
    }
}
