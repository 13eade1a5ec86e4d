/*
 * Lets the user type a text phrase of up to 50 characters and submits it as a common phrase. An
 * input filter rejects characters outside the basic plane, such as most emoji, and a watcher keeps
 * a live count and trims any overflow. Submitting checks for blank text, is debounced, and sends
 * the trimmed text with the "type" extra and no media. The screen closes on success.
 */
package com.netease.nim.uikit.rabbit.common_words;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加常用语界面
 */

public class AddFulLangugeActivity extends BaseActivity {

    @BindView(R2.id.editText_description)
    EditText editTextDescription;//填入常用语 - 编辑框

    @BindView(R2.id.start_text)
    TextView start_text;//字数统计

    @BindView(R2.id.title_tv)
    TextView title_tv;//title


    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_words_add;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {
        String stringExtra = getIntent().getStringExtra("type");
        if (UsefulLanguageActivity.SIXIN_TEXT.equals(stringExtra)){
            title_tv.setText("添加文字常用语");
            editTextDescription.setHint("请输入自定义的文字常用语...");
        }
        // Replaces any filters the edit text already had with just the emoji filter.
        editTextDescription.setFilters(new InputFilter[]{emojiFilter});
        editTextDescription.addTextChangedListener(new TextWatcher() {
            // Text after the latest change, used to test the 50-character limit.
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                temp = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The count uses the untrimmed length, so spaces count toward the limit.
                start_text.setText(editable.length() + "/50");
                selectionStart = editTextDescription.getSelectionStart();
                selectionEnd = editTextDescription.getSelectionEnd();
                if (temp.length() > 50) {
                    // Removes the character before the cursor. Example: typing at the end of a
                    // full 50-character text gives length 51 with the cursor at 51, so delete(50,
                    // 51) drops the new character. setText then runs the watcher again, which
                    // redraws the counter.
                    editable.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    editTextDescription.setText(editable);
                    editTextDescription.setSelection(tempSelection);
                }

            }
        });
    }


    @Override
    @OnClick({R2.id.right_title_tv, R2.id.back_iv,})
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.back_iv) {
            finish();
        } else if (v.getId() == R.id.right_title_tv) {
            // Whitespace-only input is rejected before the debounce check, so the warning shows on
            // every tap.
            if ("".equals(
                    editTextDescription.getText().toString().trim()
            )) {
                ToastUtils.toastMsg("常用语不能为空");
                return;
            }
            if (DoubleUtils.isFastDoubleClick()) return;
            // Text phrases send a null url and a size of 0.
            UserBiz.addfulllanguge(editTextDescription.getText().toString().trim(), getIntent().getStringExtra("type"), null, 0).subscribe(new BaseRespObserver<Map<String, String>>() {
                @Override
                public void onSuccess(Map<String, String> response) {

                    ToastUtils.toastMsg(response.get("info"));
                    finish();
                }

                @Override
                public void onError(String error) {
                    ToastUtils.toastMsg(error);
                }
            });


        }
    }


    /**
     * 处理emoji
     */
    InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[^\0-\uffff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }

    };

}
