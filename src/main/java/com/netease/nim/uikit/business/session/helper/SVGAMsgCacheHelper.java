/*
 * Keeps, for the current user, lists of gift animation messages grouped by session id, mirrored as
 * one JSON map in key-value storage under CacheKey followed by the user id. The constructor
 * resolves the user id, loads that map and turns each stored list into GiftModel objects. It then
 * merges in entries saved under OldKey, converting each GiftInfo, and deletes the old key.
 * addNewSvgAnimMsg appends a model and rewrites the whole map, while getSVGAMsgCache hands a
 * session's list back once and drops it from memory and storage.
 */
package com.netease.nim.uikit.business.session.helper;

import android.text.TextUtils;
import android.util.Log;

import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.dalretec.modellib.data.model.gift.GiftModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SVGAMsgCacheHelper {

    //之前储存svg key
    private static final String OldKey = "svga";
    //新的key
    private static final String CacheKey = "new_svga";

    /**
     * User id appended to both storage keys, so each user reads and writes only their own map.
     */
    private String mUserId;

    /**
     * Session id to its gift models in the order they were added; it is null until loaded or until
     * the first add creates it.
     */
    private Map<String,List<GiftModel>>allSvgaMsgCache;

    private static SVGAMsgCacheHelper instance;

    /**
     * The instance stays bound to the user id read when it was built; only after saveAndDestroy
     * does the next call build a new one for whoever is logged in then.
     */
    public static SVGAMsgCacheHelper getInstance() {
        if (instance == null) {
            instance = new SVGAMsgCacheHelper();
        }
        return instance;
    }

    public SVGAMsgCacheHelper() {
        // The user id must be set before loading, because it forms the storage key; with no id
        // nothing is read and the map stays null.
        initUserId();
        if (!TextUtils.isEmpty(mUserId)){
            try {
                allSvgaMsgCache= GsonUtils.gson2Maps(PropertiesUtil.getInstance().getString(String.format("%s%s", CacheKey, mUserId), ""));

                if (allSvgaMsgCache==null){
                    allSvgaMsgCache=new HashMap<>();
                }

                // Serialising each stored list and parsing it back makes each element a GiftModel.
                for (Map.Entry<String, List<GiftModel>> entry : allSvgaMsgCache.entrySet()) {
                    entry.setValue(GsonUtils.gson2List(GsonUtils.gson2String(entry.getValue()), GiftModel.class));
                }

                //读出旧数据进行转版
                Map<String, List<GiftInfo>> old = GsonUtils.gson2Maps(PropertiesUtil.getInstance().getString(String.format("%s%s", OldKey, mUserId), ""));

                // A session found under both keys ends up with the converted old list, because put
                // replaces the entry already loaded under the new key.
                if (old != null && !old.isEmpty()) {

                    Set<Map.Entry<String, List<GiftInfo>>> entrys = old.entrySet();

                    for (Map.Entry<String, List<GiftInfo>> entry : entrys) {

                        // The same JSON round trip as above, here making each element a GiftInfo
                        // before conversion.
                        List<GiftInfo> value = GsonUtils.gson2List(GsonUtils.gson2String(entry.getValue()), GiftInfo.class);
                        if (!value.isEmpty()) {
                            //转版实体类
                            List<GiftModel>list=new ArrayList<>();

                            for (GiftInfo model : value) {
                                GiftModel svgaModel = GiftInfo.toGiftModel(model);
                                list.add(svgaModel);
                            }
                            if (!list.isEmpty()){
                                allSvgaMsgCache.put(entry.getKey(), list);
                            }
                        }

                    }

                  //转完版之后移除旧数据
                    PropertiesUtil.getInstance().remove(String.format("%s%s", OldKey, mUserId));
                }


            }catch (Exception e){
                // Any parse or storage error stops loading; the map keeps whatever was built
                // before the throw, or stays null if the first parse failed.
                e.printStackTrace();
            }

        }
    }

    /**
     * The id comes from UserInfo when present, else from LoginInfo, and stays null if neither
     * exists.
     */
    private void initUserId() {
        if (TextUtils.isEmpty(mUserId)) {
            UserInfo userInfo = UserBiz.getUserInfo();
            if (userInfo == null) {
                LoginInfo loginInfo = UserBiz.getLoginInfo();
                if (loginInfo != null) {
                    mUserId =loginInfo.userid;
                }
            } else {
                mUserId = userInfo.userid;
            }
        }
    }

    /**
     * 添加新的礼物msg
     * @param sessionid  session
     * @param model  礼物实体
     */
    public void addNewSvgAnimMsg(String sessionid, GiftModel model) {
        // An empty session id or a null model is ignored, and nothing is stored.
        if (!TextUtils.isEmpty(sessionid) && model != null) {
            if (allSvgaMsgCache==null){
                allSvgaMsgCache=new HashMap<>();
            }
            try {
                if (allSvgaMsgCache.containsKey(sessionid)) {
                    Set<Map.Entry<String, List<GiftModel>>> entries = allSvgaMsgCache.entrySet();

                    for (Map.Entry<String, List<GiftModel>> entry : entries) {

                        if (sessionid.equals(entry.getKey())){

                            List<GiftModel> byKey = entry.getValue();
                            if (byKey==null){
                                byKey=new ArrayList<>();
                            }
                            // The model goes to the end of the session's list: with [m1] stored,
                            // adding m2 gives [m1, m2].
                            byKey.add(model);
                        }
                    }

                } else {
                    //之前没有的就新建list
                    List<GiftModel> list=new ArrayList<>();
                    list.add(model);

                    allSvgaMsgCache.put(sessionid, list);
                }
                //每次添加后都从新储存下
                PropertiesUtil.getInstance().setString(String.format("%s%s", CacheKey, mUserId), GsonUtils.gson2String(allSvgaMsgCache));
            }catch (Exception e){
                // Errors are only logged, so the in-memory map may already hold the new model when
                // the write did not happen.
                Log.e(SVGAMsgCacheHelper.class.toString(),e.getMessage());
            }

        }
    }

    /**
     * Works as a take: the first call returns the list and removes it, so a second call for the
     * same session returns null.
     */
    public List<GiftModel> getSVGAMsgCache(String sessionid) {
        if (TextUtils.isEmpty(sessionid) || allSvgaMsgCache == null){
            return null;
        }

        List<GiftModel> result = null;

        Iterator<Map.Entry<String, List<GiftModel>>> iterator = allSvgaMsgCache.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, List<GiftModel>> next = iterator.next();

            if (sessionid.equals(next.getKey())){
                result= next.getValue();
                // Removing through the iterator lets the entry go while the loop is still
                // iterating over the map.
                iterator.remove();
                allSvgaMsgCache.remove(sessionid);
                //取出缓存后，从本地储存中移除
                PropertiesUtil.getInstance().setString(String.format("%s%s", CacheKey, mUserId), GsonUtils.gson2String(allSvgaMsgCache));
                break;
            }
        }

        return result;
    }

    /**
     * 清空内存缓存并销毁实例
     */
    public void saveAndDestroy() {
        // Writes nothing to storage; it only drops the user id, the map and the singleton, so the
        // next getInstance reloads from storage.
        mUserId=null;
        allSvgaMsgCache=null;
        instance=null;
    }
}
