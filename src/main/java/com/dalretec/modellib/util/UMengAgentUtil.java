/*
 * Holds the string names of analytics events plus two helpers that tag the current screen's Intent
 * with the source of an event. putActivityEventType and getActivityEventType write and read a
 * string under the EVENT_TYPE extra of whichever activity CActivityManager reports as current. A
 * value stored on one screen is therefore read back only while that same activity is current.
 * EventType holds source labels and AgentType holds event identifiers.
 */
package com.dalretec.modellib.util;

import android.content.Context;

import com.zenrilin.baselibs.base.CActivityManager;

public class UMengAgentUtil {


    /**
     * Source labels for the detail page, the hot chat list and one-to-one chat, as their comments
     * say.
     */
    public interface EventType {
        String DETAIL="detail";// 详情页触发
        String HOT="hot";// 热聊
        String P2P="p2p";// p2p
    }

    /**
     * Event identifiers; apart from default_type, each value is the same text as its own constant
     * name.
     */
    public interface AgentType {
        String default_type = "";
        /**
         * 登陆页
         * 注册页
         * 登陆点击
         * 获取验证码点击
         */
        String LOGIN_Click = "LOGIN_Click";
        String REGISTER_Click = "REGISTER_Click";
        String CODE_LOGIN_Click = "CODE_LOGIN_Click";


        /**
         * 完善资料弹窗
         * 完善资料-下一步页
         * 完善资料-提交页
         */
        String COMPLETE_INFO_Click = "COMPLETE_INFO_Click";
        String COMPLETE_INFO_FINISH = "COMPLETE_INFO_FINISH";


        /**
         * 推荐列表
         * 推荐列表头像点击
         * 看他（换一个按钮点击）
         */
        String RecommendList_Head_Click = "RecommendList_Head_Click";
        String RecommendList_ChangeIt_Click = "RecommendList_ChangeIt_Click";


        /**
         * 热聊页头像点击
         * 热聊页（视频点击）
         * 热聊页--余额不足弹窗
         * 热聊页--余额不足弹窗【充值】点击
         */
        String HotList_Head_Click = "HotList_Head_Click";
        String HotList_VidoClick = "HotList_VidoClick";
        String HotList_LackOfBalance  = "HotList_LackOfBalance";
        String HotList_LackOfBalance_Submit = "HotList_LackOfBalance_Submit";

        /**
         * p2p页--私聊--点击对方头像
         * p2页-余额不足弹窗
         * p2页-余额不足弹窗【充值】点击
         * p2页视频点击
         * p2查看聊天列表
         * 私聊列表点击（show_sir标签点击）
         * 聊天房间点击
         */
        String PrivateChat_Head_Click = "PrivateChat_Head_Click";
        String DetailsPage_LackOfBalance = "DetailsPage_LackOfBalance";
        String DetailsPage_LackOfBalance_Submit = "DetailsPage_LackOfBalance_Submit";
        String DetailsPage_VideoClick = "DetailsPage_VideoClick";
        String DetailsPage_ChatClick = "DetailsPage_ChatClick";
        String MessagesList_Head_Click = "MessagesList_Head_Click";
        String MessagesList_ChatRoom_Click = "MessagesList_ChatRoom_Click";


        /**
         * 搜索按钮点击
         * 列表搜索 点击按钮
         */
        String SearchBtn_Click = "SearchBtn_Click";
        String SearchPage_Btn_Click = "SearchPage_Btn_Click";

        /**
         *  论坛列表页 ---发言count
         *  金币页点击
         *  金币商城count
         *  论坛点赞埋点
         *  论坛头像埋点
         *  论坛评论
         **/
        String ForumLitst_Count = "ForumLitst_Count";
        String GoldPage_Click = "GoldPage_Click";
        String GoldPage_Count = "GoldPage_Count";
        String ForumDetails_Count = "ForumDetails_Count";
        String Comment_Click = "Comment_Click";
        String ForumLitst_Head_Click = "ForumLitst_Head_Click";
        String ForumDetails_Head_Click = "ForumDetails_Head_Click";
        String Comment_Send_Click = "Comment_Send_Click";

        /**
         * VIP开通弹窗展示
         * VIP支付弹窗提交埋点
         * VIP商城点击进入
         * VIP商城count
         **/
       String VIP_BuyingTips = "VIP_BuyingTips";
       String VIP_BuyingTips_Submit = "VIP_BuyingTips_Submit";
       String VIPStore_Click = "VIPStore_Click";
       String VIPStore_Count = "VIPStore_Count";

        /**
         * 游戏弹窗
         **/
        String GAME_POP_UP = "GAME_POP_UP";


        /**
         * 登录注册各种入口埋点
         **/
        String LOGIN_INDEX_ENTER = "LOGIN_INDEX_ENTER";
        String REGISTER_INDEX_ENTER = "REGISTER_INDEX_ENTER";


        /**
         * 视频通话页点击礼物
         * 礼物支付弹窗点击-余额不足
         * 礼物支付弹窗点击充值提交按钮
         * 视频页开始语音按钮
         **/
        String ChatPage_GiftClick = "ChatPage_GiftClick";
        String ChatPage_LackOfBalance = "ChatPage_LackOfBalance";
        String ChatPage_LackOfBalance_Submit = "ChatPage_LackOfBalance_Submit";
        String ChatPage_VideoClick = "ChatPage_VideoClick";
    }
    /**
     * Intent extra key shared by both helpers below; it is public static but not final.
     */
    public static String EVENT_TYPE="EVENT_TYPE";

    public static String getActivityEventType(){
        // Returns null when the current activity's Intent has no such extra; a current activity
        // must exist, since its Intent is read directly.
        return CActivityManager.getInstance().currentActivity().getIntent().getStringExtra(EVENT_TYPE);
    }

    public static void putActivityEventType(String type){
        // Changes only the Intent held by the current activity, so the value stays with that
        // activity and reaches activities started later only if it is copied into their Intents.
        CActivityManager.getInstance().currentActivity().getIntent().putExtra(EVENT_TYPE,type);
    }
    public static void addMobileClickAgent(Context context, String type) {
    }

}
