/*
 * Shows a consent dialog that can't be cancelled, whose body text holds two tappable labels: one
 * opens the user agreement page, the other opens the privacy page with the app's encoded package
 * name attached. init fills the title and body once the views are bound. The two span factories
 * supply tap handling and link styling. onClick either reports AGREE through the inherited
 * resultListener and closes, or just closes. Overrides give the base dialog its width, gravity,
 * layout and outside-tap behaviour.
 */
package com.gallarex.heartapp.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.AppUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.RabbitApplication;

import java.net.URLEncoder;

public class AgreementTipsDialog extends BaseDialogFragment {
    /**
     * Result code sent to resultListener only when the agree button is tapped; disagreeing sends
     * no result at all.
     */
    public static final int AGREE = 100;
    @BindView(R.id.agreement_dialog_title)
    TextView agreement_dialog_title;
    @BindView(R.id.tv_clause_content)
    TextView tv_clause_content;

    @Override
    protected void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
    }

    @Override
    protected boolean cancelOutside() {
        return false;
    }

    @Override
    protected void init() {
        // Blocks back-key dismissal; with cancelOutside also returning false, the two buttons are
        // the only way out.
        setCancelable(false);
        agreement_dialog_title.setText(String.format(getString(R.string.agreement_dialog_title), AppUtils.getAppName(RabbitApplication.getInstance())));
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString sp1 = new SpannableString("《用户协议》");
        SpannableString sp2 = new SpannableString("《隐私权政策》");
        sp1.setSpan(getAgreeClickSpan(), 0, sp1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp2.setSpan(getPrivacyClickSpan(), 0, sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Builds, in order: the intro formatted with the app name, the agreement label, a
        // connector, the privacy label and a closing sentence. The spans live only on sp1 and sp2,
        // so only those two labels react to taps.
        stringBuilder.append(String.format(getString(R.string.agreement_content_tips), AppUtils.getAppName(RabbitApplication.getInstance())))
                .append(sp1).append("和").append(sp2).append("，点击同意即表示你已阅读并同意全部条款。");
        tv_clause_content.setText(stringBuilder);
        // Without LinkMovementMethod the TextView would draw the ClickableSpans but never pass
        // taps to their onClick.
        tv_clause_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }


    private ClickableSpan getAgreeClickSpan() {
        return new ClickableSpan() {

            @Override
            public void onClick(View view) {
                ActivityJumper.jumpToBrowser(getActivity(), "https://app.example/help/policy.html", null, true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link colour and underline; the next two lines replace
                // them with a fixed colour and no underline.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#35A6F3"));
                ds.setUnderlineText(false);
            }
        };
    }

    private ClickableSpan getPrivacyClickSpan() {
        return new ClickableSpan() {

            @Override
            public void onClick(View view) {
                try {
                    String str = "https://app.example/help/privacy.php";
                    // The package name is Base64-encoded with NO_WRAP so no line break ends up in
                    // the address, then URL-encoded because Base64 output can contain '+', '/' and
                    // '=', which are not literal in a query value.
                    String appKey = URLEncoder.encode(Base64.encodeToString(getActivity().getPackageName().getBytes(), Base64.NO_WRAP), "UTF-8");
                    // For example, an encoded value "YWJj" yields the page address followed by
                    // "?_t=YWJj".
                    String url = String.format("%s?_t=%s", str, appKey);
                    ActivityJumper.jumpToBrowser(getActivity(), url, null, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#35A6F3"));
                ds.setUnderlineText(false);
            }
        };
    }

    @OnClick({R.id.tv_disagree, R.id.tv_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                // The AGREE result goes out before dismiss is called; the listener is optional,
                // and the dialog closes either way.
                if (resultListener != null) {
                    resultListener.onDialogResult(AGREE, null);
                }
                dismiss();
                break;
            case R.id.tv_disagree:
                dismiss();
                break;
        }
    }

    @Override
    protected int getDialogWidth() {
        // 80dp narrower than the screen: if dip2px turns 80dp into 240 px, a 1080-px-wide screen
        // gives a 840-px dialog.
        return ScreenUtil.screenWidth - ScreenUtil.dip2px(getContext(), 80.0F);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_agreement_tips;
    }
}
