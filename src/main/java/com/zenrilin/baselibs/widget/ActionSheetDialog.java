package com.zenrilin.baselibs.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.baselibs.R;
import com.zenrilin.baselibs.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices that slides up from the bottom, with a cancel button below it:
 * {@code new ActionSheetDialog(ctx).builder().addSheetItem(...).show()}. Tapping an item closes
 * the sheet and calls the item's listener with its 1-based position.
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        Black("#333333"), PINK("#FF5E8E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout lLayoutContent;
    private final List<SheetItem> sheetItemList = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates the dialog; call before addSheetItem and show.
     */
    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
        view.setMinimumWidth(ScreenUtil.screenWidth > 0 ? ScreenUtil.screenWidth
                : context.getResources().getDisplayMetrics().widthPixels);
        lLayoutContent = view.findViewById(R.id.action_sheet_content);
        TextView txtCancel = view.findViewById(R.id.action_sheet_cancel);
        txtCancel.setOnClickListener(v -> dialog.dismiss());

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        setSheetItems();
        dialog.show();
    }

    private void setSheetItems() {
        lLayoutContent.removeAllViews();
        int height = ScreenUtil.dip2px(context, 50);
        for (int i = 0; i < sheetItemList.size(); i++) {
            final int index = i + 1;
            SheetItem sheetItem = sheetItemList.get(i);
            TextView textView = new TextView(context);
            textView.setText(sheetItem.name);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(Color.WHITE);
            SheetItemColor color = sheetItem.color != null ? sheetItem.color : SheetItemColor.Black;
            textView.setTextColor(Color.parseColor(color.getColor()));
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            textView.setOnClickListener(v -> {
                dialog.dismiss();
                if (sheetItem.listener != null) {
                    sheetItem.listener.onClick(index);
                }
            });
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
                lLayoutContent.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            lLayoutContent.addView(textView);
        }
    }
}
