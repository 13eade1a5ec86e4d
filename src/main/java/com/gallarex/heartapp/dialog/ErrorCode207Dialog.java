/*
 * Builds a dialog from an ErrorDialogInfo with a top image, an optional title, the content text
 * and one button for each non-null ButtonInfo, coloured and labelled from that entry. setErrorInfo
 * must be called before init, because init does nothing without info. setErrorInfo also logs a VIP
 * event, or defers it to init when there is no context yet. A button with a positive delay starts
 * dimmed and tagged. The runnable then rewrites its label once a second with the seconds left and
 * releases it when count reaches its delay. A click on a released button either just dismisses or
 * hands its tag to InternalTagHandler and then dismisses.
 */
package com.gallarex.heartapp.dialog;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalretec.modellib.util.UMengAgentUtil;

import java.util.ArrayList;
import java.util.List;

public class ErrorCode207Dialog extends BaseDialogFragment {
    @BindView(R.id.iv_top)
    ImageView iv_top;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.v_title_space)
    View v_title_space;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ll_option)
    LinearLayout ll_option;

    /**
     * Read by init and by every button's click listener; while it is null, init leaves the views
     * untouched.
     */
    private ErrorDialogInfo errorDialogInfo;
    /**
     * Buttons whose delay is positive, rebuilt on each init; it stays null when no button is
     * delayed, which keeps the countdown from being posted.
     */
    private List<Button> delayViews;
    /**
     * Set only by setErrorInfo when there is no context, and cleared by init after it logs, so the
     * VIP_BuyingTips event is logged once for each setErrorInfo call.
     */
    private boolean pendingVipLog;

    @Override
    protected boolean cancelOutside() {
        return false;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_error207;
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtil.screenWidth - ScreenUtil.dip2px( 70);
    }

    @Override
    protected void init() {
        // Without info or context nothing is built; a later init call can still fill the dialog.
        if (errorDialogInfo == null || getContext() == null) return;

        if (pendingVipLog) {
            pendingVipLog = false;
            UMengAgentUtil.addMobileClickAgent(getContext(),"VIP_BuyingTips");
        }

        // Uses the same width as getDialogWidth (screen width minus 70dp), so the image spans the
        // dialog; loadWidthRatio is given that width too.
        iv_top.getLayoutParams().width = ScreenUtil.screenWidth - ScreenUtil.dip2px( 70);

        if (TextUtils.isEmpty(errorDialogInfo.bgimg_url)) {
            iv_top.setImageResource(R.drawable.bg_dialog_top);
        } else {
            GlideImageUtil.loadWidthRatio(errorDialogInfo.bgimg_url, iv_top, ScreenUtil.screenWidth - ScreenUtil.dip2px( 70));
        }

        tv_title.setText(TextUtils.isEmpty(errorDialogInfo.title) ? "" : errorDialogInfo.title);
        // The title and its spacer are hidden together, so an empty title leaves no gap above the
        // content.
        tv_title.setVisibility(TextUtils.isEmpty(errorDialogInfo.title) ? View.GONE : View.VISIBLE);
        v_title_space.setVisibility(TextUtils.isEmpty(errorDialogInfo.title) ? View.GONE : View.VISIBLE);

        tv_content.setText(TextUtils.isEmpty(errorDialogInfo.content) ? "" : errorDialogInfo.content);

        // Resetting the views and the countdown state stops a repeated init from adding the
        // buttons twice or reusing an old countdown.
        ll_option.removeAllViews();
        count = 0;
        MAX_COUNT = 0;
        delayViews = null;
        if (errorDialogInfo.button != null) {
            for (int i = 0; i < errorDialogInfo.button.size(); i++) {
                final ButtonInfo buttonInfo = errorDialogInfo.button.get(i);
                // Null entries are skipped, so the number of buttons can be smaller than the list
                // size.
                if (buttonInfo == null) continue;

                Button button = new Button(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , ScreenUtil.dip2px( 45));
                layoutParams.leftMargin = layoutParams.rightMargin = ScreenUtil.dip2px( 15);
                layoutParams.bottomMargin = ScreenUtil.dip2px( 10);
                button.setLayoutParams(layoutParams);

                // Color.parseColor throws IllegalArgumentException on a string it cannot parse;
                // the catch then uses a different pink drawable than the one used for an empty
                // colour.
                try {
                    if(TextUtils.isEmpty(buttonInfo.realmGet$background_color())){
                        button.setBackgroundResource(R.drawable.common_bg_pink_round30_sp);
                    }else{
                        int radius = ScreenUtil.dip2px(getContext(), 30);
                        int mColor = Color.parseColor(buttonInfo.realmGet$background_color());
                        GradientDrawable bg_color = new GradientDrawable();
                        bg_color.setColor(mColor);
                        bg_color.setCornerRadius(radius);
                        button.setBackground(bg_color);
                    }
                } catch (Exception e) {
                    button.setBackgroundResource(R.drawable.common_bg_pink_round10_sp);
                }

                try {
                    // The text colour is white when the colour string is empty or cannot be
                    // parsed.
                    button.setTextColor(TextUtils.isEmpty(buttonInfo.realmGet$text_color()) ? ContextCompat.getColor(getContext(), R.color.white) : Color.parseColor(buttonInfo.realmGet$text_color()));
                } catch (Exception e) {
                    button.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }

                setBtnText(buttonInfo.realmGet$text(),button);
                button.setTextSize(16);

                // Must run before the listener can see a click, because the plain tag it sets is
                // what blocks clicks during the countdown.
                setDelay(buttonInfo, button);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-null plain tag means the countdown for this button is still
                        // running, so the click is ignored. The keyed text tag does not affect
                        // getTag().
                        if(v.getTag()!=null) return;

                        if("vip".equals(errorDialogInfo.status)){
                            UMengAgentUtil.addMobileClickAgent(getContext(),"VIP_BuyingTips_Submit");
                        }

                        // A null tag, or any tag without "closepopup", goes to InternalTagHandler;
                        // both branches dismiss.
                        if (buttonInfo.realmGet$tag() != null && buttonInfo.realmGet$tag().contains("closepopup")) {
                            dismiss();
                        } else {
                            InternalTagHandler.handle(getActivity(), buttonInfo.realmGet$tag());
                            dismiss();
                        }
                    }
                });

                ll_option.addView(button);
            }

            // Starts the countdown on the UI thread only if at least one button was delayed.
            if (delayViews != null && delayViews.size() > 0) {
                ll_option.post(runnable);
            }
        }
    }

    /**
     * Parses the label as HTML, using FROM_HTML_MODE_LEGACY on API 24 and later and the
     * single-argument overload before that. A null text returns early and leaves the current label
     * unchanged.
     */
    private void setBtnText(String text, Button button) {
        if(text==null)return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            button.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            button.setText(Html.fromHtml(text));
        }
    }

    /**
     * A delay of zero or less leaves the button active. Otherwise the delay and the raw label are
     * stored as tags for the runnable, and MAX_COUNT keeps the largest delay so the runnable knows
     * when to stop.
     */
    private void setDelay(ButtonInfo buttonInfo, Button button) {
        int delay = buttonInfo.realmGet$delay();
        if (delay > 0) {
            if (delay > MAX_COUNT) MAX_COUNT = delay;
            button.setTag(delay);
            button.setTag(R.id.tag_text, buttonInfo.realmGet$text());
            button.setAlpha(0.4f);
            if (delayViews == null) delayViews = new ArrayList<>();
            delayViews.add(button);
        }
    }

    /**
     * Ticks done so far: init sets it to 0, and each run of the runnable increments it after it is
     * used.
     */
    private int count;
    private int MAX_COUNT = 0;
    /**
     * Example: for delay 3 the runs at count 0, 1 and 2 show "text （3s）", "（2s）" and "（1s）". The
     * run at count 3 restores the plain label, sets full alpha and clears the tag, so clicks work
     * again.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (delayViews != null) {
                for (Button button : delayViews) {
                    // Buttons that were already released have a null tag and are skipped on later
                    // ticks.
                    if (button.getTag() == null || button.getTag(R.id.tag_text) == null) continue;
                    int delay = (int) button.getTag();
                    String text = (String) button.getTag(R.id.tag_text);

                    if (count == delay) {
                        button.setTag(null);
                        button.setAlpha(1f);
                        setBtnText(text, button);
                    } else {
                        setBtnText(String.format("%s （%ss）", text, delay - count), button);
                    }
                }
            }

            // Reposting stops once count reaches MAX_COUNT, after the dialog is dismissed, or once
            // the views are unbound.
            if (count < MAX_COUNT && !dismissed && ll_option != null) {
                ll_option.postDelayed(this, 1000);
            }
            // The increment comes after the repost check, so the run at count == MAX_COUNT is the
            // last one.
            count++;
        }
    };

    /**
     * errorDialogInfo must not be null, because its status is read here. The VIP_BuyingTips event
     * is logged when the info is set, or in the next init if the fragment has no context yet.
     */
    public ErrorCode207Dialog setErrorInfo(ErrorDialogInfo errorDialogInfo) {
        this.errorDialogInfo = errorDialogInfo;
        // Clears any earlier deferred log, so replacing the info with a non-VIP one does not log
        // later.
        pendingVipLog = false;
        if("vip".equals(errorDialogInfo.status)){
            if (getContext() != null) {
                UMengAgentUtil.addMobileClickAgent(getContext(),"VIP_BuyingTips");
            } else {
                pendingVipLog = true;
            }
        }
        // Returns this so the call can be chained with showing the dialog.
        return this;
    }
}
