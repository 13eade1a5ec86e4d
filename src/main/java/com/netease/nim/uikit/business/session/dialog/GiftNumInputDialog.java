package com.netease.nim.uikit.business.session.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.gallarex.publicmodule.anim.gift.GiftComboUtil;
import com.netease.nim.uikit.R;
import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.ScreenUtil;

/**
 * A bottom bar for typing a gift count. OK returns it as result 2 under "data" (1 when empty).
 */
public class GiftNumInputDialog extends BaseDialogFragment {

    private int num = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_gift_shop_num_input;
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtil.screenWidth;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void init() {
        View root = getView();
        final ImageView level = root.findViewById(R.id.iv_level);
        final EditText input = root.findViewById(R.id.et_num);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    num = TextUtils.isEmpty(s) ? 1 : Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    num = 1;
                }
                level.setImageResource(GiftComboUtil.getComboEffectLevel(num));
            }
        });
        root.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDialogResult(2, "data", num);
                dismiss();
            }
        });
        input.postDelayed(new Runnable() {
            @Override
            public void run() {
                input.requestFocus();
                InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(input, 0);
                }
            }
        }, 200);
    }
}
