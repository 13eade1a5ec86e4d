/*
 * Turns each chat message of the live room into one styled line in a single TextView, choosing the
 * rendering by the message's runtime type. Sender names become coloured clickable spans, preceded
 * by tag icons looked up in the icon list read at construction. Tapping a name opens a profile
 * dialog. Role and room data for that dialog come from the RoleCallBack at click time, and its
 * result goes to the listener passed to setResultListener. Unknown message types show a grey
 * placeholder.
 */
package com.gallarex.heartapp.module.live.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.netease.nim.demo.avchat.UrlImageSpan;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveRemindMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig_Icon;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.util.IconsUtil;

import java.util.List;

/*
 * 直播间聊天消息
 */
public class LiveMsgAdapter extends BaseQuickAdapter<BaseCustomMsg, BaseViewHolder> {
    /**
     * Handed to each profile dialog opened from a name tap. It stays null until setResultListener
     * is called.
     */
    private BaseDialogFragment.DialogResultListener resultListener;
    /**
     * Queried only when a name is tapped. When it is null, the dialog gets role 0 and empty room
     * ids.
     */
    private RoleCallBack roleCallBack;
    /**
     * Index 0 holds face 1, so a point value p uses diceRes[p - 1].
     */
    private int[] diceRes = {R.drawable.ic_dice_1, R.drawable.ic_dice_2, R.drawable.ic_dice_3, R.drawable.ic_dice_4, R.drawable.ic_dice_5, R.drawable.ic_dice_6};
    /**
     * The key-to-icon table is read once here. With null, no tag icons are ever shown.
     */
    private List<InitConfig_Icon> icons;

    public LiveMsgAdapter() {
        super(R.layout.item_live_msg);
        icons = IconsUtil.getInstance().getIcons();
    }

    /**
     * Call this before binding items so that name taps carry the role, room data and result
     * listener.
     */
    public void setResultListener(RoleCallBack callBack, BaseDialogFragment.DialogResultListener l) {
        this.resultListener = l;
        this.roleCallBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseCustomMsg item) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        TextView textView = helper.getView(R.id.tv_msg_content);
        // Rows are recycled, so the colour is reset to white first. Tips and unsupported messages
        // change it.
        textView.setTextColor(Color.WHITE);
        // Without a movement method, the ClickableSpan on sender names would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        if (item instanceof TipsTextMsg) {
            textView.setText(((TipsTextMsg) item).msg);
            textView.setTextColor(Color.parseColor("#4EFFFE"));
        } else if (item instanceof GiftChatMsg) {
            GiftChatMsg msg = (GiftChatMsg) item;
            if (msg == null) {
                return;
            }
            // Sender span first, then the gift text; the same builder is threaded through and
            // returned.
            builder = dealAsGiftMsg(textView, msg, builder);
            textView.setText(builder);
        } else if (item instanceof LiveTextMsg) {
            LiveTextMsg msg = (LiveTextMsg) item;
            builder = appendUserSpannableStr(textView, msg.fromUser, builder);
            builder.append(msg.msg);
            textView.setText(builder);
        } else if (item instanceof LiveDiceMsg) {
            LiveDiceMsg msg = (LiveDiceMsg) item;
            builder = appendUserSpannableStr(textView, msg.fromUser, builder);
            // Only points 1 to 6 have a drawable. Any other value leaves just the sender name.
            if (msg.dicePoint > 0 && msg.dicePoint < 7) {
                Drawable drawable = mContext.getResources().getDrawable(diceRes[msg.dicePoint - 1]);
                int size = ScreenUtil.dip2px(25);
                drawable.setBounds(0, 0, size, size);
                UrlImageSpan imageSpan = new UrlImageSpan(drawable);

                // The digit is the span's text, and the 25dp dice image is drawn in its place.
                SpannableString spannableString = new SpannableString(String.valueOf(msg.dicePoint));
                spannableString.setSpan(imageSpan, 0, spannableString.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
            }
            textView.setText(builder);
        } else if (item instanceof LiveRemindMsg) {
            LiveRemindMsg msg = (LiveRemindMsg) item;
            // Remind messages have no sender span, only optional tag icons before the HTML tip
            // text.
            if (msg.icons != null && !msg.icons.isEmpty()) {
                appendIcons(textView, builder, msg.icons);
            }
            // API 24 and above take the flags overload. Older versions use the single-argument
            // form.
            if (Build.VERSION.SDK_INT >= 24) {
                builder.append(Html.fromHtml(msg.tipMsg, Html.FROM_HTML_MODE_LEGACY));
            } else {
                builder.append(Html.fromHtml(msg.tipMsg));
            }
            textView.setText(builder);
        } else {
            textView.setText("不支持的消息类型");
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.gray_aaaaaa));
        }
    }

    /**
     * 处理礼物消息
     */
    private SpannableStringBuilder dealAsGiftMsg(TextView textView, GiftChatMsg msg, SpannableStringBuilder builder) {

        GiftInfo giftInfo = msg.info;
        MsgUserInfo fromUse = giftInfo.msgUserInfo;
        MsgUserInfo toUser = giftInfo.toUserInfo;

        // The sender part is skipped when there is no nickname, so the line starts directly with
        // the gift text.
        if (fromUse != null && !TextUtils.isEmpty(fromUse.nickname)) {
            builder = appendUserSpannableStr(textView, fromUse, builder);
        }
        // With a receiver, the text names them before the gift name and count. Otherwise only the
        // gift name and count follow. A null gift adds nothing.
        if (giftInfo.gift != null) {
            if (toUser != null) {
                builder.append(String.format("送给%s %s x%s", toUser.nickname, giftInfo.gift.realmGet$name(), giftInfo.number));
            } else {
                builder.append(String.format("送出%s x%s", giftInfo.gift.realmGet$name(), giftInfo.number));
            }
        }
        return builder;
    }

    /**
     * 添加用户信息提示内容
     */
    private SpannableStringBuilder appendUserSpannableStr(TextView textView, MsgUserInfo fromUse, SpannableStringBuilder builder) {
        // A null user adds nothing and returns the builder unchanged.
        if (fromUse == null) {
            return builder;
        }
        // Tag icons come before the name, each followed by a space.
        appendIcons(textView, builder, fromUse.icons);

        if (!TextUtils.isEmpty(fromUse.nickname)) {
            SpannableString spannableString = new SpannableString(fromUse.nickname);
            // Gender 1 gets blue and every other value gets pink.
            final int color = Color.parseColor(fromUse.gender == 1 ? "#51CDFF" : "#FFC2DC");
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Read at click time, so the latest role and room data are used even for lines
                    // bound earlier.
                    int role = roleCallBack == null ? 0 : roleCallBack.getRole();
                    LiveCommonInfo commonInfo = roleCallBack == null ? null : roleCallBack.getCommonInfo();

                    //打开用户资料卡
                    PersonalInfoDialog dialog = new PersonalInfoDialog();
                    // The cast needs the adapter's context to be a FragmentActivity, or the tap
                    // throws ClassCastException.
                    dialog.setFriendId(fromUse.userid)
                            .setScene(2)
                            .setRoomId(commonInfo != null ? commonInfo.ID : "")
                            .setMessageId(commonInfo != null ? commonInfo.msgroomId : "")
                            .setLiveRole(role)
                            .setResultListener(resultListener)
                            .show(((FragmentActivity) mContext).getSupportFragmentManager(), null);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The fixed colour overrides the link colour that the base span applies.
                    ds.setColor(color);
                    ds.setUnderlineText(false);    // 去除超链接的下划线
                }
            }, 0, spannableString.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
            // A full-width colon separates the name from the message text.
            builder.append("：");
        }
        return builder;
    }

    /**
     * 添加标签图标
     */
    private void appendIcons(TextView textView, SpannableStringBuilder builder, List<String> icons) {
        // Both the config table and the message's own tag list must be present; otherwise nothing
        // is added.
        if (this.icons == null || icons == null) {
            return;
        }

        for (int i = 0; i < icons.size(); i++) {
            SpannableString span = appendIcon(icons.get(i), textView);
            // Tags with no match in the table are skipped without leaving a space.
            if (span != null) {
                builder.append(span);
                builder.append(" ");
            }

        }
    }

    private SpannableString appendIcon(String icon, TextView textView) {
        IconInfo data = getIcon(icon);

        SpannableString iconSpannableStr = null;
        if (data != null) {
            // The URL is the placeholder text, fully covered by an image span that loads that URL
            // into the TextView.
            iconSpannableStr = new SpannableString(data.realmGet$url());
            iconSpannableStr.setSpan(new UrlImageSpan(mContext, data.realmGet$url(), textView), 0, data.realmGet$url().length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return iconSpannableStr;
    }

    /**
     * 按标签获取图标
     */
    private IconInfo getIcon(String tag) {
        IconInfo data = null;
        // This is a linear search that returns the first entry whose key equals the tag. An empty
        // tag or no table gives null.
        if (!TextUtils.isEmpty(tag) && icons != null) {
            for (int i = 0; i < icons.size(); i++) {
                if (tag.equals(icons.get(i).realmGet$key())) {
                    data = icons.get(i).realmGet$icon();
                    break;
                }
            }
        }
        return data;
    }

    /**
     * The host implements this to supply the viewer's role and the room's data when a name is
     * tapped.
     */
    public interface RoleCallBack {
        int getRole();

        LiveCommonInfo getCommonInfo();
    }
}
