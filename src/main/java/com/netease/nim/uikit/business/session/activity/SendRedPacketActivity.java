/*
 * A screen form for sending a team red packet into the room passed in its intent. init reads the
 * room id and the hint texts, and the send button submits the entered coin amount, count and
 * remark through UserBiz.sendTeamRedPacket. On success the returned packet is written into the
 * local team session as a custom message and the activity finishes. A 501 API error opens a
 * quick-charge list dialog, and any other error is shown as a toast.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.publicmodule.FastChargeUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;
import com.netease.nim.uikit.rabbit.custommsg.msg.RedPacketMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.RedPacketInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.ExceptionHandler;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

public class SendRedPacketActivity extends BaseActivity {
    /**
     * Intent extra keys that start writes and init reads back; the three tip keys carry optional
     * hint texts for the inputs.
     */
    public static final String KEY_COIN_TIPS = "coin_tip";
    public static final String KEY_NUM_TIPS = "num_tip";
    public static final String KEY_REMARK_TIPS = "content_tip";
    public static final String KEY_ROOM_ID = "roomId";
    @BindView(R2.id.et_gold)
    EditText et_gold;

    @BindView(R2.id.et_num)
    EditText et_num;

    @BindView(R2.id.et_remark)
    EditText et_remark;

    @BindView(R2.id.btn_send)
    Button btn_send;

    private String roomId;
    private String gold;
    private String num;
    private String remark;

    /**
     * The tip arguments may be null or empty, in which case the layout's own hints stay; roomId
     * must be non-empty or the form will not send.
     */
    public static void start(Context context, String roomId, String coin_tip, String num_tip, String remark_tip) {
        Intent intent = new Intent();
        // NEW_TASK lets callers start this from a non-Activity context; SINGLE_TOP reuses an
        // instance already on top instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, SendRedPacketActivity.class);
        intent.putExtra(KEY_ROOM_ID, roomId);
        intent.putExtra(KEY_COIN_TIPS, coin_tip);
        intent.putExtra(KEY_NUM_TIPS, num_tip);
        intent.putExtra(KEY_REMARK_TIPS, remark_tip);
        context.startActivity(intent);
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_send_red_packet;
    }

    @Override
    public void initView() {
        // Hides the appcompat title view and clears the window background, so only the layout's
        // own drawing shows.
        findViewById(androidx.appcompat.R.id.title).setVisibility(View.GONE);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void init() {
        roomId = getIntent().getStringExtra(KEY_ROOM_ID);
        String coin_tip = getIntent().getStringExtra(KEY_COIN_TIPS);
        String num_tip = getIntent().getStringExtra(KEY_NUM_TIPS);
        String remark_tip=getIntent().getStringExtra(KEY_REMARK_TIPS);

        // Hints are applied before the room check, so they appear even when sending is disabled.
        if(!TextUtils.isEmpty(coin_tip))
            et_gold.setHint(coin_tip);
        if(!TextUtils.isEmpty(num_tip))
            et_num.setHint(num_tip);
        if(!TextUtils.isEmpty(remark_tip))
            et_remark.setHint(remark_tip);

        // An empty room id shows a toast and returns before the send listener is installed, so the
        // button then does nothing.
        if(TextUtils.isEmpty(roomId)) {
            ToastUtils.toastMsg("信息异常，请返回重试~");
            return;
        }

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that comes too soon after the previous one, by DoubleUtils' timing, is
                // dropped, so one quick double tap does not send two packets.
                if(DoubleUtils.isFastDoubleClick()){
                    return;
                }
                gold = et_gold.getText().toString();
                num = et_num.getText().toString();
                remark = et_remark.getText().toString();
                // An empty remark is replaced by remark_tip, the hint text, which may itself be
                // null.
                if(TextUtils.isEmpty(remark))
                    remark = remark_tip;
                // gold and num are passed on as the raw typed text; nothing here parses or
                // range-checks them.
                UserBiz.sendTeamRedPacket(roomId, gold, num, remark)
                        .toFlowable()
                        .subscribeWith(new BaseRequestObserver<RedPacketInfo>(){

                            @Override
                            public void onError(String errorMsg) {
                                ToastUtils.toastMsg(errorMsg);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Only ApiError carries a server code; any other throwable is
                                // turned into a message by ExceptionHandler.
                                if(e instanceof ApiError){
                                    ApiError error = (ApiError) e;
                                    if( error.getCode() == 501){//余额不足，弹出快捷充值
                                        FastChargeUtils.getInstance().showFastChargeListDialog( null, "putpackets", "room");
                                    }else{
                                        ToastUtils.toastMsg(error.getMsg());
                                    }
                                }else{
                                    ToastUtils.toastMsg(ExceptionHandler.handleException(e));
                                }
                            }

                            @Override
                            public void onSafeNext(RedPacketInfo model) {
                                // addLocalMsg builds the message for roomId, and it runs before
                                // finish, so the sender's packet shows in the team chat without a
                                // second network send.
                                addLocalMsg(model);
                                finish();
                            }
                        });
            }
        });
    }

    /**
     * 插入一条消息到本地
     */
    private void addLocalMsg(RedPacketInfo redPacketInfo) {
        IMMessage message;
        CustomMessageConfig config = new CustomMessageConfig();
        // Copies the six display fields from the response's redpacket into a RedPacketMsg
        // attachment.
        RedPacketMsg customization = new RedPacketMsg();
        UserUpdateResp.Redpacket redPacket = redPacketInfo.redpacket;
        customization.redpacketId = redPacket.redpacketId;
        customization.description = redPacket.description;
        customization.avatar = redPacket.avatar;
        customization.money = redPacket.money;
        customization.scene = redPacket.scene;
        customization.nickname = redPacket.nickname;
        // With enableUnreadCount false, inserting this message does not raise the session's unread
        // count.
        config.enableUnreadCount = false;
        // A team-session custom message addressed to roomId with null text; the attachment carries
        // the content.
        message = MessageBuilder.createCustomMessage(roomId, SessionTypeEnum.Team, null, customization, config);

        // Marked success so it shows as delivered rather than pending, since it is only stored
        // locally and never sent by this call.
        message.setStatus(MsgStatusEnum.success);
        // The true argument is the SDK's notify flag, so observers of the session receive the new
        // message.
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
    }
}
