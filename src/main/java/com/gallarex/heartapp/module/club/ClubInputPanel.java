/*
 * Bottom input bar of a club room. It switches between an option row and a text input row, hands
 * plain text, barrage text, dice and gift actions to the host, posts red packets into the local
 * chat, and hosts a fishing game pop-up. init attaches a text watcher that replaces emoticons,
 * caps the text length and forwards every change to an optional @-mention watcher, and it
 * registers for soft keyboard events. Those events lift the input row and the game pop-up above
 * the keyboard, swap the rows back when the keyboard hides, and notify the InputCallBack. The host
 * must set the InputCallBack before any keyboard event or button tap, and call setInitInfo before
 * a red packet can be sent.
 */
package com.gallarex.heartapp.module.club;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.base.BaseFrameView;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.SoftKeyBoardUtil;
import com.gallarex.heartapp.R;
import com.netease.nim.uikit.business.ait.AitTextChangeListener;
import com.netease.nim.uikit.business.session.activity.SendRedPacketDialog;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.rabbit.custommsg.msg.RedPacketMsg;
import com.netease.nim.uikit.rabbit.game.GameWebPop;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.RedPacketInfo;
import com.dalretec.modellib.data.model.club.ClubInitInfo;

public class ClubInputPanel extends BaseFrameView implements SoftKeyBoardUtil.OnSoftKeyBoardChangeListener, AitTextChangeListener {

    @BindView(R.id.iv_barrage_switch)
    ImageView barrageSwitch;
    @BindView(R.id.ll_input)
    LinearLayout llInputView;
    @BindView(R.id.et_message)
    EditText messageEditText;
    @BindView(R.id.btn_send)
    View sendMessageButtonInInputBar;
    @BindView(R.id.ll_bottom_option)
    LinearLayout llOption;
    @BindView(R.id.iv_dice)
    ImageView iv_dice;
    @BindView(R.id.iv_redpacket)
    ImageView iv_redpacket;
    @BindView(R.id.iv_fish_game)
    ImageView iv_fish_game;
    @BindView(R.id.iv_gift)
    ImageView iv_gift;

    /**
     * Chooses the message type on send (1 barrage, 0 normal) and which hint the field shows; only
     * the barrage switch toggles it.
     */
    private boolean isBarrage = false;
    private TextWatcher aitTextWatcher;
    private InputCallBack inputCallBack;
    /**
     * Set by the keyboard events; onTextAdd reads it to decide whether it must open the input row
     * first.
     */
    private boolean softInputShowing = false;
    private ClubInitInfo initInfo;
    /**
     * Created on the first fishing-game tap and created again if it was destroyed; it stays null
     * until then, which onBack and onDestroy both check.
     */
    private GameWebPop gameWebPop;
    private boolean isPubicClub;
    private String connectType;

    public ClubInputPanel(Context context) {
        super(context);
    }

    public ClubInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubInputPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_club_av_input;
    }

    public void setInitInfo(ClubInitInfo initInfo, boolean isPubicClub) {
        this.initInfo = initInfo;
        this.isPubicClub = isPubicClub;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    @Override
    protected void init() {
        super.init();
        messageEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        messageEditText.addTextChangedListener(new TextWatcher() {
            // start and count from the last onTextChanged are kept so that afterTextChanged can
            // pass the changed span to the emoticon replacement.
            private int start;
            private int count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;

                if (aitTextWatcher != null) {
                    aitTextWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start,
                                          int count, int after) {
                if (aitTextWatcher != null) {
                    aitTextWatcher.beforeTextChanged(text, start, count, after);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkSendButtonEnable(messageEditText);
                MoonUtil.replaceEmoticons(getContext(), editable, start, count);

                int editEnd = messageEditText.getSelectionEnd();
                // The watcher removes itself while trimming, because each delete would otherwise
                // re-enter afterTextChanged.
                messageEditText.removeTextChangedListener(this);
                // Deletes characters just before the cursor until StringUtil.counterChars reports
                // at most 5000. For example, with a count of 5003 and each removed character
                // lowering it by one, three characters go and the cursor ends three places
                // earlier. The loop also stops when the cursor reaches 0, even if the text is
                // still over the limit.
                while (StringUtil.counterChars(editable.toString()) > 5000 && editEnd > 0) {
                    editable.delete(editEnd - 1, editEnd);
                    editEnd--;
                }
                messageEditText.setSelection(editEnd);
                messageEditText.addTextChangedListener(this);

                if (aitTextWatcher != null) {
                    aitTextWatcher.afterTextChanged(editable);
                }
            }
        });


        SoftKeyBoardUtil.setListener((Activity) getContext(), this);

        // The fishing button is shown only when the cached config flag equals the string "1"; any
        // other value, null included, hides it.
        iv_fish_game.setVisibility("1".equals(DbCacheManager.getInstance().getInitConfig().realmGet$is_open_fishing()) ? VISIBLE : GONE);
    }

    /**
     * 插入@文本，软键盘未弹出时先弹出输入框
     */
    @Override
    public void onTextAdd(String content, int start, int length) {
        // showMsgInput works after a 200 ms delay, so the text is inserted before the input row
        // actually becomes visible.
        if (!softInputShowing) {
            showMsgInput();
        }

        messageEditText.getEditableText().insert(start, content);
        checkSendButtonEnable(messageEditText);
    }

    @Override
    public void onTextDelete(int start, int length) {
        messageEditText.getEditableText().replace(start, start + length - 1, "");
        checkSendButtonEnable(messageEditText);
    }

    public void addAitTextWatcher(TextWatcher watcher) {
        this.aitTextWatcher = watcher;
    }

    public void setInputCallBack(InputCallBack callBack) {
        this.inputCallBack = callBack;
    }

    @Override
    public void keyBoardShow(int height) {
        softInputShowing = true;
        // The bottom margin is set to the keyboard height so the input row sits above the
        // keyboard; an open game pop-up is lifted the same way.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llInputView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, height);
        llInputView.setLayoutParams(layoutParams);

        if (gameWebPop != null) {
            layoutParams = (FrameLayout.LayoutParams) gameWebPop.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, height);
            gameWebPop.setLayoutParams(layoutParams);
        }
        // Called without a null check, so the callback must be set before the first keyboard
        // event.
        inputCallBack.keyBoardShow(height);
    }

    @Override
    public void keyBoardHide(int height) {
        softInputShowing = false;
        // Hiding the keyboard also hides the text row and shows the option row again; the pop-up
        // margin goes back to zero, but the input row keeps its last margin.
        llInputView.setVisibility(GONE);
        llOption.setVisibility(VISIBLE);

        if (gameWebPop != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gameWebPop.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            gameWebPop.setLayoutParams(layoutParams);
        }
        inputCallBack.keyBoardHide(height);
    }

    @OnClick({R.id.iv_barrage_switch, R.id.iv_edit_hint, R.id.iv_gift, R.id.btn_send, R.id.iv_dice, R.id.iv_redpacket, R.id.iv_fish_game})
    void click(View v) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_barrage_switch:
                isBarrage = !isBarrage;
                messageEditText.setHint(isBarrage ? "直播间弹幕 2金币/条" : "和大家说点什么吧");
                barrageSwitch.setImageResource(isBarrage ? R.drawable.ic_live_barrage_p : R.drawable.ic_live_barrage_n);
                break;
            case R.id.iv_edit_hint:
                showMsgInput();
                break;
            case R.id.iv_gift:
                inputCallBack.showGiftDialog(null);
                break;
            case R.id.btn_send:
                String message = messageEditText.getText().toString();
                // Whitespace-only text is not sent and stays in the field; any other text is sent
                // untrimmed and then the field is cleared.
                if (TextUtils.isEmpty(message.trim())) {
                    return;
                }
                inputCallBack.sendMessage(message, isBarrage ? 1 : 0);
                messageEditText.setText("");
                break;
            case R.id.iv_dice:
                // The dice button stays unclickable and half transparent until sendDiceResult
                // restores it; an empty message with type 3 asks the host for a dice throw.
                iv_dice.setClickable(false);
                iv_dice.setAlpha(0.5f);
                inputCallBack.sendMessage("", 3);
                break;
            case R.id.iv_redpacket:  //发送红包
                sendRedPacket(initInfo);
                break;
            case R.id.iv_fish_game: // 捕鱼
                // The -1, -1 sizes mean MATCH_PARENT in both directions; a pop-up that is still
                // alive is reused instead of being added a second time.
                if (gameWebPop == null || gameWebPop.isDestroy()) {
                    gameWebPop = new GameWebPop(getContext());
                    addView(gameWebPop, -1, -1);
                }
                gameWebPop.shown();
                break;
        }
    }

    /**
     * 发送红包
     */
    private void sendRedPacket(ClubInitInfo initInfo) {
        // Nothing happens until setInitInfo has supplied the room data.
        if (this.initInfo == null) {
            return;
        }
        Bundle bundle = null;
        if (initInfo != null) {
            // The bundle carries the room id and the red-packet placeholder and description fields
            // taken from the init info.
            bundle = new Bundle();
            bundle.putString("roomId", initInfo.roomId);
            bundle.putString("coin_tip", initInfo.redpack_goldnum_placeholder);
            bundle.putString("num_tip", initInfo.redpack_num_placeholder);
            bundle.putString("content_tip", initInfo.redpack_remark_placeholder);
            bundle.putString("content_tip", initInfo.redpack_remark_placeholder);
            bundle.putString("redpack_num_double", initInfo.redpack_num_double);
            bundle.putString("redpack_num_describe", initInfo.redpack_num_describe);
            bundle.putString("redpack_num_default_describe", initInfo.redPackNumDefDescribe);
        }
        SendRedPacketDialog.start((FragmentActivity) getContext(), bundle, resultListener);
    }

    /**
     * Runs when the red-packet dialog returns a result; a null data intent is ignored.
     */
    private BaseDialogFragment.DialogResultListener resultListener = new BaseDialogFragment.DialogResultListener() {
        @Override
        public void onDialogResult(int code, Intent data) {
            if (data != null) {
                RedPacketInfo info = (RedPacketInfo) data.getSerializableExtra("data");
                CustomMessageConfig config = new CustomMessageConfig();
                RedPacketMsg redPacketMsg = new RedPacketMsg();
                redPacketMsg.redpacketId = info.redpacket.redpacketId;
                redPacketMsg.description = info.redpacket.description;
                redPacketMsg.avatar = info.redpacket.avatar;
                redPacketMsg.money = info.redpacket.money;
                redPacketMsg.nickname = info.redpacket.nickname;
                config.enableUnreadCount = false;
                // Stores the red packet in the local team-session history as a custom message
                // already marked successful, with unread counting off. The true argument asks the
                // SDK to notify its message observers.
                IMMessage imMessage = MessageBuilder.createCustomMessage(initInfo.roomId, SessionTypeEnum.Team, null, redPacketMsg, config);
                imMessage.setStatus(MsgStatusEnum.success);
                NIMClient.getService(MsgService.class).saveMessageToLocal(imMessage, true);
            }
        }
    };

    /**
     * Contract with the host: the panel reports keyboard height changes, outgoing text with its
     * type (0 normal, 1 barrage, 3 dice from this panel) and gift requests.
     */
    public interface InputCallBack {
        void keyBoardShow(int height);

        void keyBoardHide(int height);

        void sendMessage(String msg, int type);  //麦位发言 0 普通 1  弹幕

        void requestSessionData();

        void showGiftDialog(MsgUserInfo sendGiftUser);
    }

    /**
     * Takes both hints from initInfo and shows the one that matches the current barrage state;
     * tapping the switch later replaces it with the fixed texts in click.
     */
    public void updateEditHint(ClubInitInfo initInfo) {
        String normal_placeholder = initInfo.chat_placeholder;
        String barrage_placeholder = initInfo.chat_screen;
        String editHint = isBarrage ? barrage_placeholder : normal_placeholder;
        messageEditText.setHint(editHint);
    }

    /**
     * 展示消息输入框
     */
    public void showMsgInput() {
        // Focus, the row swap and the keyboard request all happen together after 200 ms, so
        // callers see the change only after that delay.
        messageEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                messageEditText.requestFocus();
                llInputView.setVisibility(VISIBLE);
                llOption.setVisibility(GONE);
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(messageEditText, 0);
            }
        }, 200);
    }

    /**
     * 隐藏键盘
     */
    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
    }

    private void checkSendButtonEnable(EditText editText) {
        // The send button is shown only when something remains after StringUtil.removeBlanks, so
        // input made only of blanks keeps it hidden.
        if (!TextUtils.isEmpty(StringUtil.removeBlanks(editText.getText().toString()))) {
            sendMessageButtonInInputBar.setVisibility(VISIBLE);
        } else {
            sendMessageButtonInInputBar.setVisibility(GONE);
        }
    }

    /**
     * Undoes the disabling done on the dice tap; until this is called, the dice button stays
     * unclickable.
     */
    public void sendDiceResult() {
        iv_dice.setClickable(true);
        iv_dice.setAlpha(1f);
    }

    public void onDestroy() {
        if (gameWebPop != null) {
            gameWebPop.onDestroy();
        }
    }

    /**
     * Returns true only when an enlarged game pop-up was shrunk, which tells the caller the back
     * press has been used; in every other case it returns false.
     */
    public boolean onBack() {
        if (gameWebPop == null) {
            return false;
        }
        if (gameWebPop.isBigger) {
            gameWebPop.beSmall();
            return true;
        }
        return false;
    }
}
