package com.netease.nim.demo.avchat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveRemindMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;

/**
 * The message list of a call screen: texts, dice and gifts of the two sides, and the server's
 * notices, one line each, the sender's nickname first.
 */
public class AvChatMsgAdapter extends BaseQuickAdapter<BaseCustomMsg, BaseViewHolder> {

    private static final int[] DICE_RES = {R.drawable.ic_dice_1, R.drawable.ic_dice_2, R.drawable.ic_dice_3,
            R.drawable.ic_dice_4, R.drawable.ic_dice_5, R.drawable.ic_dice_6};

    private final Context context;

    public AvChatMsgAdapter(Context context) {
        super(R.layout.item_avchat_msg);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseCustomMsg item) {
        TextView textView = helper.getView(R.id.tv_avchat_msg);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (item instanceof GiftChatMsg) {
            GiftInfo info = ((GiftChatMsg) item).info;
            if (info != null) {
                appendUser(builder, info.msgUserInfo);
                if (info.gift != null) {
                    builder.append(context.getString(R.string.avchat_msg_gift, info.gift.name, info.number));
                }
            }
        } else if (item instanceof LiveDiceMsg) {
            LiveDiceMsg msg = (LiveDiceMsg) item;
            appendUser(builder, msg.fromUser);
            if (msg.dicePoint > 0 && msg.dicePoint <= DICE_RES.length) {
                Drawable drawable = ContextCompat.getDrawable(context, DICE_RES[msg.dicePoint - 1]);
                int size = (int) (textView.getTextSize() * 1.5f);
                drawable.setBounds(0, 0, size, size);
                SpannableString dice = new SpannableString(String.valueOf(msg.dicePoint));
                dice.setSpan(new UrlImageSpan(drawable), 0, dice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(dice);
            }
        } else if (item instanceof LiveTextMsg) {
            LiveTextMsg msg = (LiveTextMsg) item;
            appendUser(builder, msg.fromUser);
            builder.append(msg.msg);
        } else if (item instanceof LiveRemindMsg) {
            String tip = ((LiveRemindMsg) item).tipMsg;
            if (!TextUtils.isEmpty(tip)) {
                builder.append(Html.fromHtml(tip));
            }
        }
        textView.setText(builder);
    }

    private void appendUser(SpannableStringBuilder builder, MsgUserInfo user) {
        if (user == null || TextUtils.isEmpty(user.nickname)) {
            return;
        }
        SpannableString name = new SpannableString(user.nickname + "：");
        name.setSpan(new ForegroundColorSpan(Color.parseColor(user.gender == 1 ? "#51CDFF" : "#FFC2DC")),
                0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(name);
    }
}
