package com.zenrilin.baselibs.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenrilin.baselibs.R;
import com.zenrilin.baselibs.utils.ViewUtils;

/**
 * A centred popup with a title, a message and one button. The setters return this so calls can
 * be chained before show.
 */
public class CommonDialog {

    private final TextView title_tv;
    private final TextView content_tv;
    private final Button btn_tv;
    private final CustomPopWindow customPopWindow;

    public CommonDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.base_dialog_common, null, false);
        title_tv = view.findViewById(R.id.base_dialog_title);
        content_tv = view.findViewById(R.id.base_dialog_content);
        btn_tv = view.findViewById(R.id.base_dialog_button);
        // 40 dp free on each side of the centred popup.
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .size(ViewUtils.getWindowWidth(context) - ViewUtils.dp2px(context, 80), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setView(view).enableBackgroundDark(true).setBgDarkAlpha(0.5f).create();
    }

    public CommonDialog setTitle(String title) {
        title_tv.setText(title);
        return this;
    }

    public CommonDialog setContent(String content) {
        content_tv.setText(content);
        return this;
    }

    /**
     * The button runs the listener (when there is one) and then closes the popup.
     */
    public CommonDialog setButton(String text, View.OnClickListener listener) {
        btn_tv.setText(text);
        btn_tv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        });
        return this;
    }

    public boolean isShowing() {
        return customPopWindow.isShowing();
    }

    /**
     * The view only anchors the window; the popup is centred on the screen.
     */
    public void show(View anchor) {
        customPopWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        customPopWindow.dissmiss();
    }
}
