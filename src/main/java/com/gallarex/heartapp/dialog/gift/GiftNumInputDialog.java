/*
 * A bottom dialog, as wide as the screen and 50 dp tall, where the user types a gift count. As the
 * text changes, the count is parsed and the effect-level image is updated to match. Tapping OK
 * returns the count through setDialogResult with code 2 under the key "data" and closes the
 * dialog. The keyboard opens by itself shortly after init.
 */
package com.gallarex.heartapp.dialog.gift;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.gallarex.heartapp.R;
import com.gallarex.publicmodule.anim.gift.GiftComboUtil;

public class GiftNumInputDialog extends BaseDialogFragment {
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.btn_ok)
    TextView btnOk;

    /**
     * Starts as the value given to setNum and is replaced on every text change; onClick returns
     * whatever it holds.
     */
    private int num;

    @Override
    protected int getDialogWidth() {
        return ScreenUtil.screenWidth;
    }

    @Override
    protected int getDiaLogHeight() {
        return ScreenUtil.dip2px(50);
    }

    /**
     * Returns this so the call can be chained when the dialog is created. The value reaches the
     * result only if the text is never edited.
     */
    public GiftNumInputDialog setNum(int num) {
        this.num = num;
        return this;
    }

    @Override
    protected void init() {
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String numStr = etNum.getText().toString();
                // Empty text counts as 1, so clearing the field still leaves a usable count and
                // level image.
                if (!TextUtils.isEmpty(numStr)) {
                    num = Integer.parseInt(numStr);
                } else {
                    num = 1;
                }
                ivLevel.setImageResource(GiftComboUtil.getComboEffectLevel(num));
            }
        });

        showInput();
    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        setDialogResult(2, "data", num);
        dismiss();
    }

    public void showInput() {
        // Runs 200 ms after init to focus the number field and raise the soft keyboard for it.
        etNum.postDelayed(new Runnable() {
            @Override
            public void run() {
                etNum.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etNum, 0);
            }
        }, 200);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_gift_shop_num_input;
    }
}
