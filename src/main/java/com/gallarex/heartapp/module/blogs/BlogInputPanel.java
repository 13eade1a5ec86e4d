/*
 * Drives a reply bar for blog comments: a text box, an emoji button, a send button and an emoticon
 * picker, all found in the given root view. Typing shows the send button only while there is text
 * and passes the edited span to MoonUtil. The emoji button switches between the soft keyboard and
 * the picker, using delayed runnables on one shared Handler so that each can close before the
 * other opens. Send passes the text and the current reply id to the callback, and the host then
 * calls afterSendComment to reset the bar. destroy drops pending runnables and the keyboard
 * listener.
 */
package com.gallarex.heartapp.module.blogs;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.zenrilin.baselibs.utils.SoftKeyBoardUtil;
import com.gallarex.heartapp.R;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.dalretec.modellib.util.UMengAgentUtil;

/**
 * Description:      回复动态评论控件
 */
public class BlogInputPanel implements IEmoticonSelectedListener, SoftKeyBoardUtil.OnSoftKeyBoardChangeListener, View.OnClickListener {
    private BlogInputCallBack callBack;
    private Activity activity;
    private EditText etInput;
    private Button btnEmoji, btnComment;
    private EmoticonPickerView emoticonPickerView;
    private SoftKeyBoardUtil softKeyBoardUtil;
    protected Handler uiHandler;

    private String replyToId;//评论或回复的ID
    private String hintStr = "";//提示文字

    /**
     * Built on the first collapse and reused afterwards, so one removeCallbacks call drops every
     * pending post; it stays null until then.
     */
    private Runnable hideAllInputLayoutRunnable;
    /**
     * Posted 200 ms after the keyboard is hidden, and removed by hideEmojiLayout so a pending show
     * cannot reopen a picker that was just hidden.
     */
    private Runnable showEmojiRunnable = new Runnable() {
        @Override
        public void run() {
            emoticonPickerView.setVisibility(View.VISIBLE);
        }
    };
    private Runnable showTextRunnable = new Runnable() {
        @Override
        public void run() {
            showInputMethod();
        }
    };

    /**
     * With a null or finishing activity, nothing is set up and every view field stays null, so
     * callers must pass a live activity and root view.
     */
    public BlogInputPanel(Activity activity, View rootView, BlogInputCallBack callBack) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.callBack = callBack;
        this.activity = activity;
        initInputView(rootView);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the panel must be built on the UI
     * thread for its posts to touch views.
     */
    private void initInputView(View rootView) {
        if (rootView == null) {
            return;
        }
        softKeyBoardUtil = new SoftKeyBoardUtil(activity);
        softKeyBoardUtil.setOnSoftKeyBoardChangeListener(this);
        uiHandler = new Handler();
        etInput = (EditText) rootView.findViewById(R.id.et_input);
        emoticonPickerView = (EmoticonPickerView) rootView.findViewById(R.id.emoticon_picker_view);
        btnComment = (Button) rootView.findViewById(R.id.btn_comment);
        btnEmoji = (Button) rootView.findViewById(R.id.btn_emoji);

        btnEmoji.setOnClickListener(this);
        btnComment.setOnClickListener(this);

        emoticonPickerView = (EmoticonPickerView) rootView.findViewById(R.id.emoticon_picker_view);
        // Emoji only, no stickers, which matches the empty onStickerSelected.
        emoticonPickerView.setWithSticker(false);
        initEtView();

        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    UMengAgentUtil.addMobileClickAgent(activity, "Comment_Click");
                }
            }
        });
    }

    /**
     * EditText帖子内容
     */
    private void initEtView() {
        etInput.addTextChangedListener(new TextWatcher() {
            // onTextChanged keeps the span of the latest edit for afterTextChanged. For example,
            // pasting 5 characters at index 3 stores start 3 and count 5.
            private int start;
            private int count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                MoonUtil.replaceEmoticons(activity, s, start, count);
                // Clearing the text, as afterSendComment does, also hides the send button through
                // this check.
                if (TextUtils.isEmpty(etInput.getText().toString())) {
                    btnComment.setVisibility(View.GONE);
                } else {
                    btnComment.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void setReplyInfo(String replyToId, String userNickName) {
        this.replyToId = replyToId;
        // A null or empty nickname restores the default hint. Otherwise the hint reads "回复X:" for
        // the nickname X.
        hintStr = TextUtils.isEmpty(userNickName) ? activity.getString(R.string.et_blog_comment_def_hint) : String.format("回复%s:", userNickName);
        etInput.setHint(hintStr);
    }

    /**
     * replyToId is whatever setReplyInfo last stored, and it is null after afterSendComment resets
     * it.
     */
    public interface BlogInputCallBack {
        void sendComment(String blogCommentContent, String replyToId);
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = etInput.getText();
        // The picker's "/DEL" key sends a DEL key-down, so the EditText deletes exactly as a
        // backspace press would.
        if (key.equals("/DEL")) {
            etInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = etInput.getSelectionStart();
            int end = etInput.getSelectionEnd();
            // A selection index is -1 when there is no cursor. Clamping it to 0 inserts at the
            // start, and a real selection is replaced by the emoji.
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {

    }

    /**
     * 收起所有键盘
     *
     * @param immediately 立即隐藏
     * @return 之前是否开启表情面板
     */
    public boolean collapse(boolean immediately) {
        // Visibility is read now because the hide is always posted to the Handler, even with a 0
        // delay, so it runs only after this method returns.
        boolean emojiShowing = emoticonPickerView != null && emoticonPickerView.getVisibility() == View.VISIBLE;
        hideAllInputLayout(immediately);
        return emojiShowing;
    }

    /**
     * 显示、隐藏表情布局
     */
    private void toggleEmojiLayout() {
        // A picker that is INVISIBLE counts as shown and gets hidden; only GONE or null leads to
        // showing it.
        if (emoticonPickerView == null || emoticonPickerView.getVisibility() == View.GONE) {
            showEmojiLayout();
        } else {
            hideEmojiLayout();
        }
    }

    /**
     * 隐藏表情布局
     */
    private void hideEmojiLayout() {
        uiHandler.removeCallbacks(showEmojiRunnable);
        if (emoticonPickerView != null) {
            emoticonPickerView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts true. hideInputMethod clears it, and the next showInputMethod moves the cursor to the
     * end once before setting it back.
     */
    private boolean isKeyboardShowed = true;

    /**
     * 隐藏输入法
     */
    private void hideInputMethod() {
        isKeyboardShowed = false;
        uiHandler.removeCallbacks(showTextRunnable);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        etInput.clearFocus();
    }

    /**
     * 显示表情布局
     */
    private void showEmojiLayout() {
        hideInputMethod();
        // Focus stays on the input so that emoji chosen in the picker land in it.
        etInput.requestFocus();
        // The picker is shown at once and again after 200 ms. The delayed post makes it visible
        // again in case it was hidden while the keyboard was closing.
        uiHandler.postDelayed(showEmojiRunnable, 200);
        emoticonPickerView.setVisibility(View.VISIBLE);
        emoticonPickerView.show(this);
    }

    /**
     * 显示输入法
     */
    public void showInputMethod() {
        etInput.requestFocus();
        if (!isKeyboardShowed) {
            etInput.setSelection(etInput.getText().length());
            isKeyboardShowed = true;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etInput, 0);
    }

    /**
     * 隐藏所有输入布局
     *
     * @param immediately 立即隐藏；针对延时操作
     */
    private void hideAllInputLayout(boolean immediately) {
        if (hideAllInputLayoutRunnable == null) {
            hideAllInputLayoutRunnable = new Runnable() {
                @Override
                public void run() {
                    // 隐藏输入法和表情布局
                    hideInputMethod();
                    hideEmojiLayout();
                }
            };
        }
        // Unless the hide is immediate, it waits one double-tap timeout before running.
        long delay = immediately ? 0 : ViewConfiguration.getDoubleTapTimeout();
        uiHandler.postDelayed(hideAllInputLayoutRunnable, delay);
    }

    @Override
    public void keyBoardShow(int height) {
        // The keyboard and the picker are not kept open together: the keyboard appearing hides the
        // picker.
        hideEmojiLayout();
    }

    @Override
    public void keyBoardHide(int height) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comment:
                // The button stays unclickable until afterSendComment, which blocks repeat sends
                // while a comment is in flight.
                v.setClickable(false);
                if (TextUtils.isEmpty(etInput.getText().toString())) {
                    return;
                }
                if (callBack != null)
                    callBack.sendComment(etInput.getText().toString(), replyToId);
                UMengAgentUtil.addMobileClickAgent(activity, "Comment_Send_Click");
                break;
            case R.id.btn_emoji:
                toggleEmojiLayout();
                break;
        }
    }

    /**
     * Called by the host once a send finishes. It re-enables send, clears the reply id and hint,
     * empties the text, and collapses after the double-tap delay.
     */
    public void afterSendComment() {
        btnComment.setClickable(true);
        setReplyInfo(null, null);
        etInput.setText("");
        collapse(false);

    }

    /**
     * Removing the posts keeps delayed runnables from touching views after the host has gone.
     */
    public void destroy(){
        if(uiHandler != null) {
            uiHandler.removeCallbacks(showTextRunnable);
            uiHandler.removeCallbacks(showEmojiRunnable);
            uiHandler.removeCallbacks(hideAllInputLayoutRunnable);
        }
        if (softKeyBoardUtil != null) {
            softKeyBoardUtil.setOnSoftKeyBoardChangeListener(null);
        }
    }
}
