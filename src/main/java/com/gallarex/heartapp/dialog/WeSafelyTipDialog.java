/*
 * Shows a list of safety tips in a popup whose confirm button stays disabled until a countdown
 * taken from the entity runs out. show loads the tips into a SafeTipAdapter, parses count_down
 * into count_time and starts a one-second Handler loop. Each tick decrements count_time, updates
 * the label and schedules the next tick until the count reaches zero; then it restores the plain
 * label and makes the button clickable. count_time and tipEntity are shared between show and the
 * handler. Confirming runs the caller's listener and then closes the popup, and cancel closes it
 * at any time.
 */
package com.gallarex.heartapp.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrilin.baselibs.widget.CustomPopWindow;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.adapter.SafeTipAdapter;
import com.gallarex.heartapp.utils.ViewUtils;
import com.dalretec.modellib.data.model.WeSafeTipEntity;

public class WeSafelyTipDialog {
    private Context mContext;
    private final CustomPopWindow customPopWindow;

    private TextView title_tv;
    private RecyclerView content_rv;
    private TextView cancel_tv;
    private TextView sure_tv;

    private final SafeTipAdapter tipAdapter;
    private WeSafeTipEntity tipEntity;
    private int count_time = 0;
    // Counts down once per second; the confirm button becomes clickable at zero
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            count_time--;
            // The label change is posted to sure_tv's queue, so it reads count_time as it stands
            // when the runnable runs.
            sure_tv.post(new Runnable() {
                @Override
                public void run() {
                    if (count_time <= 0) {
                        sure_tv.setText(tipEntity.btn);
                        sure_tv.setClickable(true);
                    } else {
                        sure_tv.setText(tipEntity.btn + "(" + count_time + "s)");
                    }
                }
            });

            // With count_down "3", show displays (3s), and the ticks at 1, 2 and 3 seconds show
            // (2s), (1s) and then the plain label. The third tick schedules nothing more.
            if (count_time > 0) {
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    public WeSafelyTipDialog(Context context) {
        mContext = context;
        View layout = LayoutInflater.from(mContext).inflate(R.layout.pop_we_code_safe, null, false);
        title_tv = layout.findViewById(R.id.title_tv);
        content_rv = layout.findViewById(R.id.content_rv);
        cancel_tv = layout.findViewById(R.id.cancel_tv);
        sure_tv = layout.findViewById(R.id.sure_tv);

        content_rv.setLayoutManager(new LinearLayoutManager(context));
        tipAdapter = new SafeTipAdapter(mContext);
        content_rv.setAdapter(tipAdapter);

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

    public static CommonDialog build(Context context) {
        return new CommonDialog(context);
    }

    public void show(View view, WeSafeTipEntity bean, View.OnClickListener sureClickListener) {
        this.tipEntity = bean;
        title_tv.setText(bean.subtitle);
        tipAdapter.setNewData(bean.content);
        // count_down must be a decimal integer string, or parseInt throws NumberFormatException. A
        // value of 0 or less still shows (0s) until the first tick, one second later, restores the
        // label and enables the button.
        count_time = Integer.parseInt(bean.count_down);
        sure_tv.setText(bean.btn + "(" + count_time + "s)");
        customPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Clears a tick left over from an earlier show, so two loops never decrement the same
        // counter.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1000);
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's listener runs before the popup closes.
                sureClickListener.onClick(view);
                dismiss();
            }
        });

        // Must follow setOnClickListener, which makes the view clickable again. In the reverse
        // order, confirm would work before the countdown ends.
        sure_tv.setClickable(false);
    }

    public void dismiss() {
        customPopWindow.dissmiss();
    }
}
