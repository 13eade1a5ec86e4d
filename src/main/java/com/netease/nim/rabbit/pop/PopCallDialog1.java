package com.netease.nim.rabbit.pop;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.ViewUtils;
import com.zenrilin.baselibs.widget.CustomPop2Window;
import com.netease.nim.demo.R;

/**
 * Centered popup over a dimmed background with either one button or two. Type 0 picks layout one;
 * any other value picks layout two.
 */
public class PopCallDialog1 {
    private CustomPop2Window customPopWindow;
    private TextView title_tv, content_tv, btn_tv1, btn_tv2, btn_tv3;
    private View btns_ll;

    public static PopCallDialog1 build(Context context, int type, boolean touchOutDismiss) {
        return new PopCallDialog1(context, type, touchOutDismiss);
    }

    public PopCallDialog1(Context context, int type, boolean touchOutDismiss) {
        View view;
        if (type==0){
            view = LayoutInflater.from(context).inflate(R.layout.pop_call_hint_type_one, null, false);
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.pop_call_hint_type_two, null, false);
        }
        title_tv = view.findViewById(R.id.title_tv);
        content_tv = view.findViewById(R.id.content_tv);
        btn_tv1 = view.findViewById(R.id.btn_tv1);
        btn_tv2 = view.findViewById(R.id.btn_tv2);
        btn_tv3 = view.findViewById(R.id.btn_tv3);
        btns_ll = view.findViewById(R.id.btns_ll);

        customPopWindow = new CustomPop2Window.PopupWindowBuilder(context)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(touchOutDismiss)
                .setBgDarkAlpha(.5f)
                .setView(view)
                .size(ViewUtils.getWindowWidth(context) - ViewUtils.dp2px(context, 80), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
    }

    public PopCallDialog1 setTitle(String title) {
        // The title view is made visible only when a title is set.
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText(title);
        return this;
    }

    public PopCallDialog1 setContent(String content) {
        // Content is parsed as HTML, so tags render. Literal '<' or '&' must be escaped.
        content_tv.setText(Html.fromHtml(content));
        return this;
    }

    public PopCallDialog1 setButton(String content, View.OnClickListener listener) {
        btn_tv1.setText(content);
        btn_tv1.setVisibility(View.VISIBLE);
        // Single-button mode hides the two-button row; the overload below does the reverse.
        // Whichever setButton runs last decides the layout.
        btns_ll.setVisibility(View.GONE);
        btn_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, then the dialog always dismisses, even when the
                // listener is null.
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    public PopCallDialog1 setButton(String content1, View.OnClickListener listener,
                                    String content2, View.OnClickListener listener2) {
        btns_ll.setVisibility(View.VISIBLE);
        btn_tv1.setVisibility(View.GONE);
        btn_tv2.setText(content1);
        btn_tv3.setText(content2);
        btn_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        btn_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener2 != null) {
                    listener2.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    public void show(View view) {
        customPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        customPopWindow.dissmiss();
    }
}
