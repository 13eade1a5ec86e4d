/*
 * Shows a dice roll message as a single die face. The point value comes from either a
 * CommonTextMsg's ComMsgExtData or a LiveDiceMsg. If the message still carries the "tag_dice"
 * local-extension key, binding plays the roll animation and then saves the message without that
 * key. Any later bind, or a bind without the key, just shows the final face from
 * AnimUtil.getDiceResult.
 */
package com.gallarex.heartapp.nim.custommsg.msgviewholder;

import android.widget.ImageView;

import com.zenrilin.baselibs.utils.AnimUtil;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.gallarex.heartapp.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.dalretec.modellib.data.model.msg.ComMsgExtData;

import java.util.Iterator;
import java.util.Map;

public class MsgViewHolderDice extends MsgViewHolderBase {

    private ImageView iv_dice;

    public MsgViewHolderDice(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        iv_dice = findViewById(R.id.diceView);
    }

    @Override
    protected void bindContentView() {
        // Clears the image first, so a reused view never shows the previous message's face when
        // this message has no usable point.
        iv_dice.setImageResource(0);

        BaseCustomMsg textMsg = (BaseCustomMsg) message.getAttachment();
        if (null == textMsg) return;

        int result = 0;
        if (textMsg instanceof CommonTextMsg) {
            CommonTextMsg _textMsg = (CommonTextMsg) textMsg;
            if (_textMsg.datas != null
                    && _textMsg.datas instanceof ComMsgExtData
            ) {
                ComMsgExtData extData = (ComMsgExtData) _textMsg.datas;
                result = extData.realmGet$dicePoint();
            }
        } else if (textMsg instanceof LiveDiceMsg) {
            LiveDiceMsg liveDiceMsg = (LiveDiceMsg) textMsg;
            result = liveDiceMsg.dicePoint;
        }

        // A point of 0 means no roll could be read, so the die stays blank.
        if (0 == result) return;

        // The "tag_dice" marker means the roll animation has not been played yet
        Map<String, Object> localExtension = message.getLocalExtension();
        boolean hasTag = false;
        if (null != localExtension) {
            Iterator iterator = localExtension.keySet().iterator();
            while (iterator.hasNext()) {
                // The key is removed from this map as soon as it is found, so the map now
                // describes the already-rolled state.
                hasTag = "tag_dice".equals(iterator.next());
                if (hasTag) {
                    iterator.remove();
                    break;
                }
            }
        }

        if (hasTag) {
            AnimUtil.startDiceAnim(iv_dice, ScreenUtil.dip2px(60), result, new AnimUtil.DiceAnimFinishListener() {
                        @Override
                        public void onDiceAnimFinish() {
                        }

                        @Override
                        public void onDiceResult() {
                            // Storing the map without "tag_dice" and passing the message to
                            // updateIMMessage is what stops the animation from replaying when this
                            // row is bound again.
                            message.setLocalExtension(localExtension);
                            NIMClient.getService(MsgService.class).updateIMMessage(message);
                        }
                    }
            );
        } else {
            iv_dice.setImageResource(AnimUtil.getDiceResult(result));
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.shake_sieves_item;
    }

    /**
     * Returning 0 leaves the die without a bubble background on either side.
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
