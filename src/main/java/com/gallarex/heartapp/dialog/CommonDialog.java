/*
 * Builds a centered popup with a title, a text body and one button, sized to the window width
 * minus 80 dp and dimming what lies behind it. The setters return the instance so calls chain, and
 * show needs a view to anchor to.
 */
package com.gallarex.heartapp.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenrilin.baselibs.widget.CustomPopWindow;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.utils.ViewUtils;

public class CommonDialog {

    private TextView title_tv, content_tv;
    private Button btn_tv;
    private final CustomPopWindow customPopWindow;

    public static CommonDialog build(Context context) {
        return new CommonDialog(context);
    }

    public CommonDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null, false);
        title_tv = view.findViewById(R.id.title_tv);
        content_tv = view.findViewById(R.id.content_tv);
        btn_tv = view.findViewById(R.id.btn_tv);
        // The width is computed once, e.g. a 1080 px window at 3 px per dp gives 1080 − 240 = 840
        // px.
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(context).
                size(ViewUtils.getWindowWidth(context) - ViewUtils.dp2px(context, 80), ViewGroup.LayoutParams.WRAP_CONTENT)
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

    public CommonDialog setButton(String text, View.OnClickListener listener) {
        btn_tv.setText(text);
        btn_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, then the popup closes, so each tap both acts
                // and dismisses.
                listener.onClick(v);
                dismiss();
            }
        });
        return this;
    }

    public void show(View showView) {
        // Gravity.CENTER with zero offsets centers the popup in the anchor view's window.
        customPopWindow.showAtLocation(showView, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        customPopWindow.dissmiss();
    }

}
