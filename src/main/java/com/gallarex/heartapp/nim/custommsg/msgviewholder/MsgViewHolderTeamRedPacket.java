/*
 * Shows a red-packet card in a chat message list and lets the user claim it. bindContentView
 * labels the card by the hosting chat screen and shows the nickname from the RedPacketMsg
 * attachment. It also sets a click listener that calls UserBiz.getTeamRedPacket with the packet id
 * and scene, with a loading dialog shown during the request. On a non-null reply that has an
 * amount, the card hands a thank-you text to the adapter's event listener. It then opens
 * RedPacketDialog in its opened state with the returned money, content and button.
 */
package com.gallarex.heartapp.nim.custommsg.msgviewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.login.RedPacketDialog;
import com.gallarex.record.widget.LoadingDialog;
import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.RedPacketMsg;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.RedpacketMoney;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队红包卡片
 **/
public class MsgViewHolderTeamRedPacket extends MsgViewHolderBase {
    /**
     * Clickable card area; it also supplies the Context for the loading dialog.
     */
    private RelativeLayout ivRedPacket;
    private TextView tv_nick;
    private TextView tv_type;

    public MsgViewHolderTeamRedPacket(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        ivRedPacket = findViewById(R.id.rl_red_packet_up);
        tv_nick = findViewById(R.id.tv_nick);
        tv_type = findViewById(R.id.tv_type);
    }

    @Override
    protected void bindContentView() {
        // The label depends on the screen that hosts the list: team chat shows 大厅红包, a one-to-one
        // chat leaves the label as it is, and any other host shows 俱乐部红包.
        if (context instanceof TeamMessageActivity) {
            tv_type.setText("大厅红包");
        } else if (context instanceof P2PMessageActivity) {

        } else {
            tv_type.setText("俱乐部红包");
        }
        RedPacketMsg redPacketMsg = (RedPacketMsg) message.getAttachment();
        tv_nick.setText(redPacketMsg.nickname);
        // Created once per bind and captured by the listener, so every tap on this card reuses the
        // same dialog instance.
        LoadingDialog loadingDialog = new LoadingDialog(ivRedPacket.getContext(), "加载中...", false);
        ivRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.show();
                // The attachment's redpacketId and scene identify the packet in the request. The
                // reply arrives through BaseRespObserver either as onError with a message or as
                // onSuccess with the parsed RedpacketMoney.
                UserBiz.getTeamRedPacket(redPacketMsg.redpacketId, redPacketMsg.scene)
                        .subscribe(new BaseRespObserver<RedpacketMoney>() {
                            @Override
                            public void onError(String msg) {
                                ToastUtils.toastMsg(msg);
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onSuccess(RedpacketMoney rm) {
                                if (null != rm) {
                                    // The thank-you text is only built when an amount came back;
                                    // the dialog below is shown for any non-null reply.
                                    if (!TextUtils.isEmpty(rm.money)) {
                                        //红包金额
                                        sendMsg(rm, redPacketMsg.nickname);
                                    }
                                    // Starts from the packet data in the attachment, then
                                    // overwrites money, content and button with the server reply
                                    // before giving it to the dialog.
                                    UserUpdateResp.Redpacket redpacket = redPacketMsg.toRedpacket();
                                    redpacket.money = rm.money;
                                    redpacket.content = rm.content;
                                    redpacket.button = rm.button;
                                    RedPacketDialog redPacketDialog = new RedPacketDialog();
                                    redPacketDialog.setOpened(true)
                                            .setRedpacket(redpacket).show(((FragmentActivity) context).getSupportFragmentManager(), null);
                                    loadingDialog.dismiss();
                                }
                            }
                        });

            }
        });

    }

    /**
     * Builds a text message for the same session as the card without sending it here. For example,
     * money 5 and nickname A give 抢到了5，谢谢老板@A. One @ entry pairs that nickname with the card's
     * sender account, and both go to onRedPacketClick on the adapter's event listener.
     */
    private void sendMsg(RedpacketMoney redpacketMoney, String nickName) {
        String msg = String.format("抢到了%s，谢谢老板@%s", redpacketMoney.money,nickName);
        List<AitUserInfo> infos=new ArrayList<>();
        AitUserInfo aitUserInfo=new AitUserInfo();
        aitUserInfo.nickName=nickName;
        aitUserInfo.userId=message.getFromAccount();
        infos.add(aitUserInfo);
        IMMessage textMessage = MessageBuilder.createTextMessage(message.getSessionId(), message.getSessionType(), msg);
        getMsgAdapter().getEventListener().onRedPacketClick(textMessage, infos);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_msg_item_red_packet;
    }

    /**
     * Both sides return 0 in place of a drawable resource id.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

}
