/*
 * Dialog with a text field for a greeting of up to 30 characters and a save button. An input
 * filter rejects any insertion that contains characters outside the Basic Multilingual Plane. A
 * TextWatcher keeps the counter label current and trims overflow. Save passes the trimmed text to
 * OnDialogActionListener without closing the dialog.
 */
package com.gallarex.heartapp.dialog;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetSayHelloAddTextDialog extends BaseDialogFragment {
    
    
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.start_text)
    TextView startText;

    private OnDialogActionListener mOnDialogActionListener;

    @Override
    protected int getDialogWidth() {
        return ScreenUtil.screenWidth - ScreenUtil.dip2px(43);
    }
    
    @Override
    protected int getLayoutID() {
        return R.layout.dialog_set_say_hello_add_text;
    }
    
    @Override
    protected void init() {
        // setFilters replaces the field's whole filter array, so this filter is the only one
        // applied.
        editContent.setFilters(new InputFilter[]{emojiFilter});
        editContent.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;   //变化后的文本
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the changed text so afterTextChanged can test its length.
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                // The label shows the current length, for example "12/30字" after 12 characters.
                startText.setText(s.length() + "/30字");

                selectionStart = editContent.getSelectionStart();
                selectionEnd = editContent.getSelectionEnd();
                // Over 30 characters, the range from one before the cursor start to the cursor end
                // is deleted, then the text and cursor are set again. setText makes the watcher
                // run again on the shorter text. Example: typing a 31st character at the end puts
                // the cursor at 31, so delete(30, 31) removes it.
                if (temp.length() > 30) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    editContent.setText(s);
                    editContent.setSelection(tempSelection);
                }
            }

        });
    }


    // 拦截基本多文种平面之外的字符（如表情）
    private final InputFilter emojiFilter = new InputFilter() {
        final Pattern emoji = Pattern.compile("[^\\x00-\\uffff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            // Returning "" drops the whole inserted chunk, not just the matching character, so
            // pasting "hi" followed by an emoji inserts nothing. Returning null keeps the input
            // unchanged.
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };


    @OnClick(R.id.btn_save)
    public void click(View view) {
        // Skips the click when DoubleUtils.isFastDoubleClick returns true.
        if (DoubleUtils.isFastDoubleClick()) return;
        String msg = editContent.getText().toString().trim();
        // Text made only of spaces trims to empty and is refused with both a field error and a
        // toast.
        if (TextUtils.isEmpty(msg)) {
            editContent.setError("输入的内容不能为空");
            ToastUtils.toastMsg("输入的内容不能为空");
            return;
        }
        // The dialog is not dismissed here; the listener decides what happens next.
        if (mOnDialogActionListener != null) {
            mOnDialogActionListener.doOkAction(msg);
        }
    }

    public void setOnDialogActionListener(OnDialogActionListener l) {
        this.mOnDialogActionListener = l;
    }

    @Override
    public void onDestroy() {
        // Clearing the listener stops callbacks from reaching the caller after the fragment is
        // destroyed.
        this.mOnDialogActionListener = null;
        super.onDestroy();
    }


    public interface OnDialogActionListener {

        void doOkAction(String msg);
    }
}
