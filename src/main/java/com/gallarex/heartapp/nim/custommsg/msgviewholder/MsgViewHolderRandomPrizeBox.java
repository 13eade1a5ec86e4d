/*
 * Shows a blind-box reward message as a box image and a congratulation line, and lets the user tap
 * it to open the box. bindContentView reads RandomBoxData from a CommonTextMsg attachment. It
 * draws the box as opened when the message's local extension holds "box_open_tag". A tap asks the
 * server about the box through UserBiz.openRandomBoxCheck. Depending on the returned status, it
 * either jumps to the box screen or marks the message opened locally and refreshes its row, so the
 * next bind draws the opened state.
 */
package com.gallarex.heartapp.nim.custommsg.msgviewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.netease.nim.uikit.business.session.NimMsgRefreshUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.msg.RandomBoxCheckInfo;
import com.dalretec.modellib.data.model.msg.RandomBoxData;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 盲盒消息
 */
public class MsgViewHolderRandomPrizeBox extends MsgViewHolderBase {

    private ImageView iv_box_1;
    private TextView tv_desc;
    private CommonTextMsg<RandomBoxData> attachment;
    /**
     * Holds the box id from the most recent bind; the click listener reads this field at tap time.
     */
    private String boxId;

    public MsgViewHolderRandomPrizeBox(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        iv_box_1 = findViewById(R.id.iv_box_1);
        tv_desc = findViewById(R.id.tv_desc);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null
                || !(message.getAttachment() instanceof CommonTextMsg)) {
            return;
        }
        try {
            // The generic type is unchecked, so a datas of another type only fails when it is read
            // as RandomBoxData below, and the surrounding catch absorbs that.
            attachment = (CommonTextMsg<RandomBoxData>) message.getAttachment();

            if (null == attachment.datas) return;
            RandomBoxData data = attachment.datas;

            Map<String, Object> localExtension = message.getLocalExtension();
            boolean open = false;

            if (localExtension != null && localExtension.containsKey("box_open_tag")) {
                open = true;
            }
            iv_box_1.setImageResource(getBoxSrc(data.type));
            // The selected state carries the opened flag to the box drawable.
            iv_box_1.setSelected(open);

            // "1" reads 精品 and "2" reads 稀有. Any other value, including "3" or null, falls through
            // to 史诗.
            String typeDesc = "1".equals(data.type) ? "精品"
                    : ("2".equals(data.type) ? "稀有" : "史诗");

            tv_desc.setText(String.format("恭喜你，获得一个%s盲盒", typeDesc));

            boxId = data.boxid;
            final IMMessage boxMessage = message;

            findViewById(R.id.rl_body).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleUtils.isFastDoubleClick()) {
                        return;
                    }
                    if (TextUtils.isEmpty(boxId)) return;

                    UserBiz.openRandomBoxCheck(boxId)
                            .subscribeWith(new BaseRequestObserver<RandomBoxCheckInfo>() {
                                @Override
                                public void onError(String errorMsg) {
                                    super.onError(errorMsg);
                                    ToastUtils.toastMsg(errorMsg);
                                }

                                @Override
                                public void onSafeNext(RandomBoxCheckInfo info) {
                                    super.onSafeNext(info);
                                    // Status "0" hands the message to the box screen and returns
                                    // before the toast. Status "1" records the opened flag, saves
                                    // the message and refreshes its row. Any other status only
                                    // shows the server's message.
                                    if ("0".equals(info.status)) {
                                        ActivityJumper.jumpToRandomBox(context, boxMessage);
                                        return;
                                    } else if ("1".equals(info.status)){
                                        // A new map replaces the whole local extension, so any
                                        // other local keys on this message are dropped.
                                        Map<String, Object> _map = new HashMap<>();
                                        _map.put("box_open_tag", "1");
                                        boxMessage.setLocalExtension(_map);
                                        NIMClient.getService(MsgService.class).updateIMMessage(boxMessage);
                                        NimMsgRefreshUtil.getInstance().refreshMsg(boxMessage);
                                    }
                                    ToastUtils.toastMsg(info.msg);
                                }
                            });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getBoxSrc(String type) {
        int src = 0;

        // A null type is switched on as an empty string, since switching on a null String throws.
        // Unmatched types return 0.
        switch (type == null ? "" : type) {
            case "1":
                src = R.drawable.selector_random_box_1;
                break;
            case "2":
                src = R.drawable.selector_random_box_2;
                break;
            case "3":
                src = R.drawable.selector_random_box_3;
                break;
        }
        return src;
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_msg_random_prize_box;
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_left_white_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }
}
