/*
 * Shows rule text from a WeReSultEntity in a centered popup. Its confirm button runs the action
 * named by the first button's tag through InternalTagHandler and then closes the popup. The
 * constructor inflates the layout and builds the popup once, at the window width minus 90dp, and
 * show refills the title, subtitle, description and button label on each call. The context passed
 * in must be an Activity, because the confirm handler casts it.
 */
package com.gallarex.heartapp.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilin.baselibs.widget.CustomPopWindow;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.gallarex.heartapp.utils.ViewUtils;
import com.dalretec.modellib.data.model.WeReSultEntity;

public class WeRuleDialog {
    private Context mContext;
    private final CustomPopWindow customPopWindow;

    private TextView title_tv;
    private TextView limit_tv;
    private TextView subtitle_tv;
    private TextView cancel_tv;
    private TextView sure_tv;

    /**
     * Returns a new CommonDialog, not a WeRuleDialog.
     */
    public static CommonDialog build(Context context) {
        return new CommonDialog(context);
    }

    public WeRuleDialog(Context context) {
        mContext = context;
        View layout = LayoutInflater.from(mContext).inflate(R.layout.pop_we_code_rule, null, false);
        title_tv = layout.findViewById(R.id.title_tv);
        subtitle_tv = layout.findViewById(R.id.subtitle_tv);
        limit_tv = layout.findViewById(R.id.limit_tv);
        cancel_tv = layout.findViewById(R.id.cancel_btn);
        sure_tv = layout.findViewById(R.id.sure_btn);
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext).enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f).setView(layout)
                .size(ViewUtils.getWindowWidth(mContext) - ViewUtils.dp2px(mContext, 90), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void show(View view, WeReSultEntity bean) {
        title_tv.setText(bean.title);
        subtitle_tv.setText(bean.subtitle);
        limit_tv.setText(bean.describe);
        customPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // bean.button needs at least one entry; only the first is used, for both the label and the
        // tag.
        sure_tv.setText(bean.button.get(0).realmGet$text());
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast throws ClassCastException if the dialog was built with a context that
                // is not an Activity. The bean captured here is the one from the latest show,
                // because each show replaces this listener.
                InternalTagHandler.handle((Activity)mContext,bean.button.get(0).realmGet$tag());
                dismiss();
            }
        });


    }

    public void dismiss() {
        customPopWindow.dissmiss();
    }
}
