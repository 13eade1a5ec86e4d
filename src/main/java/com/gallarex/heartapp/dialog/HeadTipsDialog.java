/*
 * Shows a dialog built from an ErrorDialogInfo: a circular avatar, the content text, a label shown
 * only when notPass is set, and a column of buttons created from the info's button list.
 * setDialogInfo must be called before the dialog is shown, because init returns early and fills in
 * nothing when dialogInfo is null. Each button either just closes the dialog or passes its tag to
 * InternalTagHandler, recording 103 or 102 in code. onDismiss then hands that code to
 * resultListener.
 */
package com.gallarex.heartapp.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.ErrorDialogInfo;

import java.util.List;

public class HeadTipsDialog extends BaseDialogFragment  {
    
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_not_pass)
    TextView tv_not_pass;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ll_option)
    LinearLayout ll_option;
    
    private ErrorDialogInfo dialogInfo;
    private boolean notPass;
    /**
     * Code reported on dismiss. It stays 103 unless a tag-handling button sets 102, so a dismissal
     * not caused by a button also reports 103.
     */
    private int code = 103;
    
    /**
     * Returns this so the call can be chained onto construction. The values are read only in init,
     * so calling this after the dialog is shown does not refresh the views.
     */
    public HeadTipsDialog setDialogInfo(boolean notPass , ErrorDialogInfo dialogInfo) {
        this.dialogInfo = dialogInfo;
        this.notPass = notPass;
        return this;
    }
    
    
    @Override
    protected int getDialogWidth() {
        return ScreenUtil.screenWidth - ScreenUtil.dip2px(70);
    }
    
    @Override
    protected int getLayoutID() {
        return R.layout.dialog_head_tips;
    }
    
    
    @Override
    protected void init() {
        if (dialogInfo == null || getContext() == null)return;
        GlideImageUtil.loadCircle(dialogInfo.avatar , iv_head);
        tv_content.setText(dialogInfo.content);
        
        tv_not_pass.setVisibility(notPass ? View.VISIBLE : View.GONE);
        
        // Clears earlier buttons so that running init again does not append a second copy of every
        // option.
        ll_option.removeAllViews();
        List<ButtonInfo> button = dialogInfo.button;
        // A null list leaves the option area empty, while the avatar, content and label are
        // already set.
        if (button == null) return;
        for (int i = 0; i < button.size(); i++) {
            final ButtonInfo buttonInfo = button.get(i);
            // Null entries are skipped, so the number of buttons can be smaller than the list
            // size.
            if (buttonInfo == null) continue;
            Button optionButton = new Button(getContext());
            // -1 is LayoutParams.MATCH_PARENT, so each button spans the column width at 40 dp
            // high, with a 10 dp gap below it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1 , ScreenUtil.dip2px (40));
            params.bottomMargin = ScreenUtil.dip2px(10);
            optionButton.setLayoutParams(params);
            
            // An empty color string keeps the default pink drawable. Otherwise the string goes
            // through Color.parseColor, which throws IllegalArgumentException on a malformed
            // value, and the catch falls back to the same drawable. For example, "#FF5A7E" gives a
            // solid drawable with 25 dp corners.
            try {
//                背景色
                if (TextUtils.isEmpty(buttonInfo.realmGet$background_color())) {
                    optionButton.setBackgroundResource(R.drawable.common_bg_pink_round10_sp);
                } else {
                    int cornerRadius = ScreenUtil.dip2px(25);
                    int colorInt = Color.parseColor(buttonInfo.realmGet$background_color());
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(colorInt);
                    gradientDrawable.setCornerRadius(cornerRadius);
                    optionButton.setBackground(gradientDrawable);
                }
            } catch (Exception e) {
                optionButton.setBackgroundResource(R.drawable.common_bg_pink_round10_sp);
            }
            
            // Same pattern for the text color: an empty or unparsable string falls back to the
            // white color resource.
            try {
                if (TextUtils.isEmpty(buttonInfo.realmGet$text_color())) {
                    optionButton.setTextColor(ContextCompat.getColor(getContext() , R.color.white));
                } else {
                    optionButton.setTextColor(Color.parseColor(buttonInfo.realmGet$text_color()));
                }
            } catch (Exception e) {
                optionButton.setTextColor(ContextCompat.getColor(getContext() , R.color.white));
            }
            
            // Button text is parsed as HTML, so markup in it renders as styling.
            // FROM_HTML_MODE_LEGACY is passed on API 24 and up, and the one-argument form is used
            // below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                optionButton.setText(Html.fromHtml(buttonInfo.realmGet$text() , Html.FROM_HTML_MODE_LEGACY));
            } else {
                optionButton.setText(Html.fromHtml(buttonInfo.realmGet$text()));
            }
            
            optionButton.setTextSize(16);
            optionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // contains matches the marker anywhere in the tag, so a longer tag holding
                    // "closepopup" also just closes. Code is set before dismiss because onDismiss
                    // reads it.
                    if (buttonInfo.realmGet$tag() != null && buttonInfo.realmGet$tag().contains("closepopup")) {
                        code = 103;
                        dismiss();
                    } else {
                        // Any other tag, null included, is handed to InternalTagHandler with the
                        // hosting activity, and then the dialog closes with code 102.
                        InternalTagHandler.handle(getActivity() , buttonInfo.realmGet$tag());
                        code = 102;
                        dismiss();
                    }
                }
            });
            ll_option.addView(optionButton);
        }
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Each dismissal path ends here, so the listener gets 102 after a handled tag and 103 in
        // every other case.
        if (resultListener != null) {
            resultListener.onDialogResult(code , null);
        }
        super.onDismiss(dialog);
    }
    
}
