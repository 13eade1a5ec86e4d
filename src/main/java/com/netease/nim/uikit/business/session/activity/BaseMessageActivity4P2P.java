/*
 * Provides the base for one-to-one chat screens. Subclasses supply the layout, the toolbar and the
 * message fragment, and onCreate applies the first two. parseIntent reads the "account" extra.
 * When that account differs from lastSessionId, it rebuilds the toolbar's right-hand buttons from
 * the passed SessionCustomization and swaps in a fresh fragment. Back presses and activity results
 * go to the current fragment and customization first.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.common.activity.UI4P2P;

import java.util.List;

/**
 * 聊天界面基类
 * <p/>
 */
public abstract class BaseMessageActivity4P2P extends UI4P2P {
    /**
     * Set only by parseIntent from the result of switchContent. It is null until then, which is
     * why the back and result handlers check it.
     */
    private MessageFragment messageFragment;

    /**
     * Keeps the container added to the toolbar so it can be removed when the session changes. It
     * stays null when no buttons were added.
     */
    private View rightCustomView;

    protected String sessionId; // 聊天对象（帐号或者群id）

    protected String lastSessionId; // 上一次配置的聊天对象（帐号或者群id）
    protected SessionCustomization customization;

    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    protected abstract MessageFragment fragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initToolBar();


    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance at a back press. A true return consumes it, so the
        // activity does not close.
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the fragment first, then to the customization. Either may be absent.
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * ***************************  生命周期 ******************************
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }





    /**
     * ****************************** 界面加载 ********************************
     */


    protected void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // A missing or empty account leaves the previous session, buttons and fragment untouched.
        if (TextUtils.isEmpty(intent.getStringExtra("account"))) {
            return;
        }

        sessionId = intent.getStringExtra("account");
        // A null lastSessionId never equals a non-null sessionId, so with no earlier session set
        // the toolbar and fragment are always rebuilt.
        if (!sessionId.equals(lastSessionId)) { // 和上一次不同
            Toolbar toolbar = getToolBar();
            // The old buttons are removed before the new customization adds its own; without this,
            // the two sets would stack on the toolbar.
            if (toolbar != null && rightCustomView != null) {
                toolbar.removeView(rightCustomView);
            }
            rightCustomView = null;
            customization = (SessionCustomization) intent.getSerializableExtra("customization");
            if (null != customization) {
                addRightCustomViewOnActionBar(this, customization.buttons);
            }
            messageFragment = (MessageFragment) switchContent(fragment());
        }
    }

    private void addRightCustomViewOnActionBar(UI4P2P activity, List<SessionCustomization.OptionsButton> buttons) {
        // With no buttons, nothing is added and rightCustomView keeps the null that parseIntent
        // just assigned.
        if (buttons == null || buttons.size() == 0) {
            return;
        }

        Toolbar toolbar = getToolBar();
        if (toolbar == null) {
            return;
        }

        LinearLayout root = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.nim_action_bar_custom_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each option becomes an ImageView with 10dp of horizontal padding converted to pixels.
        // Its click reads the sessionId field at click time, not at creation.
        for (final SessionCustomization.OptionsButton button : buttons) {
            ImageView buttonView = new ImageView(activity);
            buttonView.setImageResource(button.iconId);
            buttonView.setBackgroundResource(R.drawable.nim_nim_action_bar_button_selector);
            buttonView.setPadding(ScreenUtil.dip2px(10), 0, ScreenUtil.dip2px(10), 0);
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    button.onClick(BaseMessageActivity4P2P.this, v, sessionId);
                }
            });
            root.addView(buttonView, params);
        }
        // The container is pinned right, centred vertically and given the full toolbar height.
        Toolbar.LayoutParams customViewParams = new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        toolbar.addView(root, customViewParams);
        rightCustomView = root;
    }


}
