package com.netease.nim.uikit.business.session.module.input;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.ait.AitTextChangeListener;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The input bar of a chat screen (views of the root view): the text field, the send button, the
 * emoji panel and the action bar. The send button hands a text message to the screen's proxy.
 */
public class InputPanel implements IEmoticonSelectedListener, AitTextChangeListener {

    protected Container container;
    protected final View view;
    protected final EditText messageEditText;
    private final View sendButton;
    private final View moreButton;
    private final LinearLayout actionsLayout;
    private final EmoticonPickerView emoticonPickerView;
    private final List<BaseAction> actions;
    private TextWatcher aitTextWatcher;
    private boolean robotMode;

    public InputPanel(Container container, View view, List<BaseAction> actions) {
        this.container = container;
        this.view = view;
        this.actions = actions;
        messageEditText = view.findViewById(R.id.editTextMessage);
        sendButton = view.findViewById(R.id.buttonSendMessage);
        moreButton = view.findViewById(R.id.buttonMoreFuntionInText);
        actionsLayout = view.findViewById(R.id.actionsLayout);
        emoticonPickerView = view.findViewById(R.id.emoticon_picker_view);
        init();
    }

    private void init() {
        messageEditText.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (aitTextWatcher != null) aitTextWatcher.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
                if (aitTextWatcher != null) aitTextWatcher.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                MoonUtil.replaceEmoticons(container.activity, s, start, count);
                if (aitTextWatcher != null) aitTextWatcher.afterTextChanged(s);
            }
        });
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideEmojiLayout();
                    hideActionsLayout();
                    container.proxy.onInputPanelExpand();
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextMessageSendButtonPressed();
            }
        });
        View emojiButton = view.findViewById(R.id.emoji_button);
        if (emojiButton != null) {
            emojiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleEmojiLayout();
                }
            });
        }
        if (moreButton != null) {
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleActionsLayout();
                }
            });
        }
        initActions();
    }

    private void initActions() {
        if (actionsLayout == null) {
            return;
        }
        actionsLayout.removeAllViews();
        for (int i = 0; i < actions.size(); i++) {
            final BaseAction action = actions.get(i);
            action.setIndex(i);
            action.setContainer(container);
            ImageView icon = new ImageView(container.activity);
            icon.setImageResource(action.getIconResId());
            icon.setContentDescription(container.activity.getString(action.getTitleId()));
            int size = (int) (56 * container.activity.getResources().getDisplayMetrics().density);
            icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            actionsLayout.addView(icon);
            // The action's word stands beside its icon.
            TextView title = new TextView(container.activity);
            title.setText(action.getTitleId());
            title.setTextColor(0xFF333333);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER_VERTICAL);
            title.setSingleLine(true);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, size);
            titleParams.leftMargin = (int) (4 * container.activity.getResources().getDisplayMetrics().density);
            titleParams.rightMargin = (int) (16 * container.activity.getResources().getDisplayMetrics().density);
            title.setLayoutParams(titleParams);
            actionsLayout.addView(title);
        }
    }

    public void setCustomization(SessionCustomization customization) {
        if (emoticonPickerView != null && customization != null) {
            emoticonPickerView.setWithSticker(customization.withSticker);
        }
    }

    public void reload(Container container, SessionCustomization customization) {
        this.container = container;
        for (BaseAction action : actions) {
            action.setContainer(container);
        }
        setCustomization(customization);
        restoreText(true);
    }

    protected void onTextMessageSendButtonPressed() {
        String text = messageEditText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(container.account, container.sessionType, text);
        if (container.proxy.sendMessage(message)) {
            restoreText(true);
        }
    }

    /**
     * Clears the text field (clearText), and puts the cursor at its end.
     */
    public void restoreText(boolean clearText) {
        if (clearText) {
            messageEditText.setText("");
        }
        messageEditText.setSelection(messageEditText.getText().length());
    }

    public void addAitTextWatcher(TextWatcher watcher) {
        this.aitTextWatcher = watcher;
    }

    @Override
    public void onTextAdd(String content, int start, int length) {
        messageEditText.getEditableText().insert(Math.min(start, messageEditText.length()), content);
    }

    @Override
    public void onTextDelete(int start, int length) {
        messageEditText.getEditableText().replace(start, start + length, "");
    }

    public int getEditSelectionStart() {
        return messageEditText.getSelectionStart();
    }

    /**
     * In robot mode the action bar is not offered.
     */
    public void switchRobotMode(boolean isRobot) {
        robotMode = isRobot;
        if (moreButton != null) {
            moreButton.setVisibility(isRobot ? View.GONE : View.VISIBLE);
        }
        if (isRobot) {
            hideActionsLayout();
        }
    }

    /**
     * This input has no voice recording.
     */
    public boolean isRecording() {
        return false;
    }

    public void hideEmojiLayout() {
        if (emoticonPickerView != null) {
            emoticonPickerView.setVisibility(View.GONE);
        }
    }

    private void hideActionsLayout() {
        if (actionsLayout != null) {
            actionsLayout.setVisibility(View.GONE);
        }
    }

    private void toggleEmojiLayout() {
        if (emoticonPickerView == null) {
            return;
        }
        if (emoticonPickerView.getVisibility() == View.VISIBLE) {
            hideEmojiLayout();
            return;
        }
        hideInputMethod();
        hideActionsLayout();
        emoticonPickerView.setVisibility(View.VISIBLE);
        emoticonPickerView.show(this);
        container.proxy.onInputPanelExpand();
    }

    private void toggleActionsLayout() {
        if (actionsLayout == null || robotMode) {
            return;
        }
        if (actionsLayout.getVisibility() == View.VISIBLE) {
            hideActionsLayout();
            return;
        }
        hideInputMethod();
        hideEmojiLayout();
        actionsLayout.setVisibility(View.VISIBLE);
        container.proxy.onInputPanelExpand();
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        }
        messageEditText.clearFocus();
    }

    /**
     * Closes the emoji panel, the action bar and the keyboard; true when one of the panels was
     * open.
     */
    public boolean collapse(boolean immediately) {
        boolean open = (emoticonPickerView != null && emoticonPickerView.getVisibility() == View.VISIBLE)
                || (actionsLayout != null && actionsLayout.getVisibility() == View.VISIBLE);
        hideEmojiLayout();
        hideActionsLayout();
        hideInputMethod();
        return open;
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable editable = messageEditText.getText();
        if ("/DEL".equals(key)) {
            int end = messageEditText.getSelectionEnd();
            if (end > 0) {
                editable.delete(end - 1, end);
            }
        } else {
            int start = Math.max(messageEditText.getSelectionStart(), 0);
            int end = Math.max(messageEditText.getSelectionEnd(), 0);
            editable.replace(Math.min(start, end), Math.max(start, end), key);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
    }

    /**
     * A result for one of the actions: the request code carries its index.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
