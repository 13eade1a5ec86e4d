/*
 * Holds two fixed, disjoint lists of response model classes that are filled once when the class
 * loads and are then only read. Callers ask whether a given class belongs to one list or the
 * other. The two checks are not negations of each other: a class in neither list gets false from
 * both, so a caller must handle that third case on its own.
 */
package com.dalretec.modellib.net.resp;

import com.dalretec.modellib.data.model.AvCallEndResult;
import com.dalretec.modellib.data.model.ChargePopInfo;
import com.dalretec.modellib.data.model.ChargeShop;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.FastCheckResult;
import com.dalretec.modellib.data.model.FastTextBean;
import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.GreetHelloResult;
import com.dalretec.modellib.data.model.GreetResult;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;
import com.dalretec.modellib.data.model.MPhotoList;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.NoticeTask;
import com.dalretec.modellib.data.model.Order;
import com.dalretec.modellib.data.model.QuickListResult;
import com.dalretec.modellib.data.model.RandomBoxPrizeResult;
import com.dalretec.modellib.data.model.RecentTopResult;
import com.dalretec.modellib.data.model.RedPacketDetailResult;
import com.dalretec.modellib.data.model.SearchResult;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.data.model.TopicMoreInfo;
import com.dalretec.modellib.data.model.UserExtInfo;
import com.dalretec.modellib.data.model.UserManagerMenuInfo;
import com.dalretec.modellib.data.model.VipBuyNoInfo;
import com.dalretec.modellib.data.model.WeStatusEntity;
import com.dalretec.modellib.data.model.avclub.ClubInviteOptionInfo;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;
import com.dalretec.modellib.data.model.avclub.ClubSessionData;
import com.dalretec.modellib.data.model.club.ClubApplyResult;
import com.dalretec.modellib.data.model.club.ClubCreateInfo;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.data.model.club.ClubInitInfo;
import com.dalretec.modellib.data.model.club.ClubInviteDetailInfo;
import com.dalretec.modellib.data.model.club.ClubLinkResult;
import com.dalretec.modellib.data.model.club.ClubLiveMenuInfo;
import com.dalretec.modellib.data.model.club.ClubSendMsgResult;
import com.dalretec.modellib.data.model.dynamic.BlogNewFocusInfo;
import com.dalretec.modellib.data.model.live.LiveAnchorEndResult;
import com.dalretec.modellib.data.model.live.LiveAudienceEndResult;
import com.dalretec.modellib.data.model.live.LiveInitResult;
import com.dalretec.modellib.data.model.live.LiveListResult;
import com.dalretec.modellib.data.model.live.LiveOnlineResult;
import com.dalretec.modellib.data.model.live.LiveRankResult;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.data.model.live.StartLiveResult;
import com.dalretec.modellib.data.model.msg.RandomBoxCheckInfo;
import com.dalretec.modellib.data.model.msg.SendMsgResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 类型帮助类
 */
public class RespClassHelper {
    /**
     * Twenty-two classes are registered here, and none of them also appears in
     * onlyDataKeyClassList.
     */
    private static List<Class> classList = new ArrayList<>();

    /**
     * Twenty-five classes are registered here. The list shares no entry with classList, so at most
     * one of the two lookups can return true for a given class.
     */
    private static List<Class> onlyDataKeyClassList = new ArrayList<>();

    static {
        // The static initializer runs once before the first lookup, so both lists are complete by
        // the time any caller queries them; entries are never removed afterwards.
        classList.add(SearchResult.class);
        classList.add(RecentTopResult.class);

        classList.add(LiveListResult.class);
        classList.add(LiveInitResult.class);
        classList.add(StartLiveResult.class);
        classList.add(LiveRoomResult.class);
        classList.add(LiveAnchorEndResult.class);
        classList.add(LiveAudienceEndResult.class);
        classList.add(LiveRankResult.class);
        classList.add(LiveOnlineResult.class);
        classList.add(ChargeShop.class);
        classList.add(QuickListResult.class);
        classList.add(SendMsgResult.class);
        classList.add(ErrorDialogInfo.class);
        classList.add(MPhotoList.class);
        classList.add(UserManagerMenuInfo.class);
        classList.add(AvCallEndResult.class);
        classList.add(UserExtInfo.class);
        classList.add(FastVideoStartInfo.class);
        classList.add(ChargePopInfo.class);
        classList.add(GreetHelloResult.class);
        classList.add(NoticeTask.class);

        onlyDataKeyClassList.add(TopicMoreInfo.class);
        onlyDataKeyClassList.add(FastCheckResult.class);
        onlyDataKeyClassList.add(FastTextBean.class);
        onlyDataKeyClassList.add(ClubInviteOptionInfo.class);
        onlyDataKeyClassList.add(ClubSessionData.class);
        onlyDataKeyClassList.add(ClubApplyResult.class);
        onlyDataKeyClassList.add(ClubSendMsgResult.class);
        onlyDataKeyClassList.add(ClubInviteDetailInfo.class);
        onlyDataKeyClassList.add(ClubInitInfo.class);
        onlyDataKeyClassList.add(ClubLiveMenuInfo.class);
        onlyDataKeyClassList.add(ClubCreateInfo.class);
        onlyDataKeyClassList.add(ClubInfo.class);
        onlyDataKeyClassList.add(ClubLinkResult.class);
        onlyDataKeyClassList.add(RandomBoxCheckInfo.class);
        onlyDataKeyClassList.add(GreetResult.class);
        onlyDataKeyClassList.add(MyAccount.class);
        onlyDataKeyClassList.add(RedPacketDetailResult.class);
        onlyDataKeyClassList.add(InitConfig_Upgrade.class);
        onlyDataKeyClassList.add(Order.class);
        onlyDataKeyClassList.add(SystemSettings.class);
        onlyDataKeyClassList.add(BlogNewFocusInfo.class);
        onlyDataKeyClassList.add(ClubNoticeInfo.class);
        onlyDataKeyClassList.add(RandomBoxPrizeResult.class);
        onlyDataKeyClassList.add(VipBuyNoInfo.class);
        onlyDataKeyClassList.add(WeStatusEntity.class);
    }

    /**
     * Returns true only for the exact classes listed in classList. Class equality is identity, so
     * a subclass of a listed type does not match, and a null argument returns false. For example,
     * SearchResult.class gives true here and false from isOnlyDataKeyClass.
     */
    public static boolean isNotOnlyDataKeyClass(Class clazz) {
        return classList.contains(clazz);
    }

    /**
     * Returns true only for the exact classes in onlyDataKeyClassList. For example,
     * MyAccount.class gives true here and false from isNotOnlyDataKeyClass, while a class
     * registered in neither list gives false from both methods.
     */
    public static boolean isOnlyDataKeyClass(Class clazz) {
        return onlyDataKeyClassList.contains(clazz);
    }
}
