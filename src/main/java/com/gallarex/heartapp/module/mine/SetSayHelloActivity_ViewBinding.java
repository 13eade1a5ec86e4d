/*
 * Fills SetSayHelloActivity's annotated fields: the pager and tab layout are looked up by id in
 * the source view, and the three tab labels and six tab drawables are loaded through the source
 * view's context. No click listeners are set, so unbind only releases the target and its two view
 * fields, and the resource fields keep their values.
 */
package com.gallarex.heartapp.module.mine;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.gallarex.heartapp.R;

public class SetSayHelloActivity_ViewBinding implements Unbinder {
  private SetSayHelloActivity target;

  @UiThread
  public SetSayHelloActivity_ViewBinding(SetSayHelloActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetSayHelloActivity_ViewBinding(SetSayHelloActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // The source view's context supplies both the drawables and, through its Resources, the
    // strings.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getDrawable resolves each drawable against the context's theme on every API
    // level.
    target.icTabText = ContextCompat.getDrawable(context, R.drawable.selector_ic_set_say_hello_tab_text);
    target.icTabVoice = ContextCompat.getDrawable(context, R.drawable.selector_ic_set_say_hello_tab_voice);
    target.icTabImage = ContextCompat.getDrawable(context, R.drawable.selector_ic_set_say_hello_tab_image);
    target.bgTabText = ContextCompat.getDrawable(context, R.drawable.selector_bg_set_say_hello_tab_text);
    target.bgTabVoice = ContextCompat.getDrawable(context, R.drawable.selector_bg_set_say_hello_tab_voice);
    target.bgTabImage = ContextCompat.getDrawable(context, R.drawable.selector_bg_set_say_hello_tab_image);
    target.tvTabText = res.getString(R.string.set_say_hello_tab_text);
    target.tvTabVoice = res.getString(R.string.set_say_hello_tab_voice);
    target.tvTabImage = res.getString(R.string.set_say_hello_tab_image);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetSayHelloActivity target = this.target;
    // Calling unbind a second time throws, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared; the strings and drawables stay on the activity.
    target.viewPager = null;
    target.tabLayout = null;
  }
}
