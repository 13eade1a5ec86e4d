/*
 * Shows a code in a centered popup and copies it to the clipboard when the user confirms. The
 * constructor inflates the layout and builds a popup sized to the window width minus 90dp. show
 * fills the title, the limit text and the code from a WeReSultEntity, whose first button supplies
 * the code. Confirming copies whatever code_tv holds at click time, shows a toast and closes the
 * popup; cancel only closes it.
 */
package com.gallarex.heartapp.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.widget.CustomPopWindow;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.utils.ViewUtils;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.dalretec.modellib.data.model.WeReSultEntity;

public class WeAddDialog {
    private Context mContext;
    private final CustomPopWindow customPopWindow;

    private TextView title_tv;
    private TextView limit_tv;
    private TextView code_tv;
    private TextView cancel_tv;
    private View sure_ll;

    /**
     * Returns a new CommonDialog rather than a WeAddDialog.
     */
    public static CommonDialog build(Context context) {
        return new CommonDialog(context);
    }

    public WeAddDialog(Context context) {
        mContext = context;
        View layout = LayoutInflater.from(mContext).inflate(R.layout.pop_we_code_watch, null, false);
        title_tv = layout.findViewById(R.id.title_tv);
        code_tv = layout.findViewById(R.id.code_tv);
        limit_tv = layout.findViewById(R.id.limit_tv);
        cancel_tv = layout.findViewById(R.id.cancel_btn);
        sure_ll = layout.findViewById(R.id.sure_ll);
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
        limit_tv.setText(bean.subtitle);
        customPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // bean.button must hold at least one entry; only the first is read, and get(0) on an empty
        // list throws.
        code_tv.setText(bean.button.get(0).realmGet$text());
        // Re-registered on each show. The listener reads code_tv when clicked instead of capturing
        // the bean, so it always copies the code from the latest show.
        sure_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardUtil.clipboardCopyText(mContext,code_tv.getText());
                ToastUtils.toastMsg("已成功复制到粘贴板");

                dismiss();
            }
        });


    }

    public void dismiss() {
        customPopWindow.dissmiss();
    }
}
