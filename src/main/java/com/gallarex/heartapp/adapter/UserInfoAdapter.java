/*
 * Binds profile fields as "name: value" rows, tints the copyable ones and shows a copy button that
 * puts the value on the clipboard. The text view's original colors are kept in a view tag, so
 * recycled rows can switch between the tinted and normal styles.
 */
package com.gallarex.heartapp.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.dalretec.modellib.data.model.LabelInfo;

public class UserInfoAdapter extends BaseQuickAdapter<LabelInfo, BaseViewHolder> {


    public UserInfoAdapter() {
        super(R.layout.item_user_info_data);

    }

    @Override
    protected void convert(BaseViewHolder helper, final LabelInfo item) {
        helper.setText(R.id.info_tv, item.realmGet$name() + ": " + item.realmGet$value());
        TextView textView = helper.getView(R.id.info_tv);
        // Saved only on the first bind of this view, before any tint, so the stored ColorStateList
        // holds the layout's own colors.
        if (textView.getTag(R.id.info_tv) == null) {
            textView.setTag(R.id.info_tv, textView.getTextColors());
        }
        // A copy value of "1" picks the tint and shows copy_tv. Any other value, including null,
        // restores the saved colors and hides the button.
        if ("1".equals(item.realmGet$copy())) {
            textView.setTextColor(Color.parseColor("#FFBE3FEB"));
        } else {
            textView.setTextColor((ColorStateList) textView.getTag(R.id.info_tv));
        }
        helper.setGone(R.id.copy_tv, "1".equals(item.realmGet$copy()));
        // A new listener is set on each bind so the button copies the value of the item bound now,
        // not an earlier one.
        helper.getView(R.id.copy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.clipboardCopyText(mContext, item.realmGet$value());
                ToastUtils.toastMsg("已成功复制到粘贴板");
            }
        });

    }
}
