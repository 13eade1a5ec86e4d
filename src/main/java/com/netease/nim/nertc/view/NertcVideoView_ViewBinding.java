/*
 * Binds a NertcVideoView's fields to the views that carry matching resource ids under a root view,
 * and sends clicks on sixteen of those views to the target's single onClick(View) method through
 * debouncing listeners. The constructor looks up each id under source, casts the view to the
 * field's declared type, and keeps each clickable view in a private field of the binding. unbind
 * later reads those fields to detach the listeners. After construction, unbind may be called once:
 * it nulls every target field that was set, removes every listener and drops the stored views, and
 * a second call throws.
 */
package com.netease.nim.nertc.view;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.demo.R;
import com.netease.nim.rabbit.view.BrowserView;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.rabbit.GlobalAnimView;

/**
 * Holds the bound target until unbind and keeps its own reference to every view given a click
 * listener, because two of them (dice and hide) have no field on the target.
 */
public class NertcVideoView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as the sign that bindings
     * were already cleared.
     */
    private NertcVideoView target;

    /**
     * This and the following View fields hold the same instances the listeners were attached to,
     * so unbind can reach them after the target's fields are nulled.
     */
    private View viewBtnMsg;

    private View viewBtnSpeaker;

    private View viewBtnMute;

    private View viewBtnCloseCamera;

    private View viewBtnSwitchCamera;

    private View viewBtnGift;

    private View viewEtInput;

    private View viewBtnSend;

    private View viewBtnEndcall;

    private View viewLlGuard;

    private View viewAttentionTv;

    private View viewBtnCombo;

    private View viewActionDragIv;

    private View viewQualityTv;

    private View viewBtnDice;

    private View viewIvHide;

    /**
     * Uses the target itself as the root to search, so its child views must already be inflated
     * before this runs.
     */
    public NertcVideoView_ViewBinding(NertcVideoView target) {
        this(target, target);
    }

    /**
     * Every lookup searches under source and runs in the order written. Butterknife's required
     * lookups throw IllegalStateException when an id is absent or the view has the wrong type, so
     * a failure partway leaves earlier fields set and earlier listeners attached.
     */
    public NertcVideoView_ViewBinding(final NertcVideoView target, View source) {
        this.target = target;

        // Reused for each clickable view, carrying it from the lookup to the cast, the stored
        // field and the listener.
        View view;
        // Views without a click handler are found and cast in one call; the quoted description
        // only feeds the error message.
        target.vSurface = Utils.findRequiredViewAsType(source, R.id.v_surface, "field 'vSurface'", NertcVideoSurfaceView.class);
        // Clickable views are first fetched untyped so the same View instance can be cast into the
        // target field, kept in viewBtnMsg and given the listener.
        view = Utils.findRequiredView(source, R.id.btn_msg, "field 'btnMsg' and method 'onClick'");
        target.btnMsg = Utils.castView(view, R.id.btn_msg, "field 'btnMsg'", ImageView.class);
        viewBtnMsg = view;
        // The debouncing listener drops a click that arrives while an earlier debounced click is
        // still pending, so a quick double tap does not run onClick twice. Every clickable view
        // forwards to the same target.onClick, which must tell the sixteen sources apart by the
        // View it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btnSpeaker' and method 'onClick'");
        target.btnSpeaker = Utils.castView(view, R.id.btn_speaker, "field 'btnSpeaker'", ImageView.class);
        viewBtnSpeaker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = Utils.findRequiredView(source, R.id.btn_mute, "field 'btnMute' and method 'onClick'");
        target.btnMute = Utils.castView(view, R.id.btn_mute, "field 'btnMute'", ImageView.class);
        viewBtnMute = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = Utils.findRequiredView(source, R.id.btn_close_camera, "field 'btnCloseCamera' and method 'onClick'");
        target.btnCloseCamera = Utils.castView(view, R.id.btn_close_camera, "field 'btnCloseCamera'", ImageView.class);
        viewBtnCloseCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = Utils.findRequiredView(source, R.id.btn_switch_camera, "field 'btnSwitchCamera' and method 'onClick'");
        target.btnSwitchCamera = Utils.castView(view, R.id.btn_switch_camera, "field 'btnSwitchCamera'", ImageView.class);
        viewBtnSwitchCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = Utils.findRequiredView(source, R.id.btn_gift, "field 'btnGift' and method 'onClick'");
        target.btnGift = Utils.castView(view, R.id.btn_gift, "field 'btnGift'", ImageView.class);
        viewBtnGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        // functionBar and rvMsg are bound for display only; neither gets a listener.
        target.functionBar = Utils.findRequiredViewAsType(source, R.id.functionBar, "field 'functionBar'", RelativeLayout.class);
        target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
        // Although etInput is a text field, taps on it go through the same debounced onClick as
        // the buttons.
        view = Utils.findRequiredView(source, R.id.et_input, "field 'etInput' and method 'onClick'");
        target.etInput = Utils.castView(view, R.id.et_input, "field 'etInput'", EditText.class);
        viewEtInput = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
        target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
        viewBtnSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        // The next three views are plain bindings. avchatVideoTime must be a Chronometer in the
        // layout, or the cast fails.
        target.inputBar = Utils.findRequiredViewAsType(source, R.id.inputBar, "field 'inputBar'", LinearLayout.class);
        target.extraFunctionLayout = Utils.findRequiredViewAsType(source, R.id.extraFunctionLayout, "field 'extraFunctionLayout'", RelativeLayout.class);
        target.avchatVideoTime = Utils.findRequiredViewAsType(source, R.id.avchat_video_time, "field 'avchatVideoTime'", Chronometer.class);
        view = Utils.findRequiredView(source, R.id.btn_endcall, "field 'btnEndcall' and method 'onClick'");
        // Unlike the other call buttons, which are cast to ImageView, btnEndcall is cast to
        // ImageButton, so the layout view must be an ImageButton or a subclass.
        target.btnEndcall = Utils.castView(view, R.id.btn_endcall, "field 'btnEndcall'", ImageButton.class);
        viewBtnEndcall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        // The run of bindings from here to avchatVideoHead attaches no listeners except the one on
        // llGuard.
        target.vGlobAnim = Utils.findRequiredViewAsType(source, R.id.v_glob_anim, "field 'vGlobAnim'", GlobalAnimView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.tvCharm = Utils.findRequiredViewAsType(source, R.id.tv_charm, "field 'tvCharm'", TextView.class);
        target.charmLayout = Utils.findRequiredViewAsType(source, R.id.charmLayout, "field 'charmLayout'", LinearLayout.class);
        target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
        target.ivGuard = Utils.findRequiredViewAsType(source, R.id.iv_guard, "field 'ivGuard'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        // The guard row is clickable as a whole container, while its child views ivGuard and
        // tvDesc are bound separately with no listener.
        view = Utils.findRequiredView(source, R.id.ll_guard, "field 'llGuard' and method 'onClick'");
        target.llGuard = Utils.castView(view, R.id.ll_guard, "field 'llGuard'", LinearLayout.class);
        viewLlGuard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        target.ivIntimacy = Utils.findRequiredViewAsType(source, R.id.iv_intimacy, "field 'ivIntimacy'", ImageView.class);
        target.tvIntimacyDesc = Utils.findRequiredViewAsType(source, R.id.tv_intimacy_desc, "field 'tvIntimacyDesc'", TextView.class);
        target.llIntimacy = Utils.findRequiredViewAsType(source, R.id.ll_intimacy, "field 'llIntimacy'", LinearLayout.class);
        target.ivShell = Utils.findRequiredViewAsType(source, R.id.iv_shell, "field 'ivShell'", ImageView.class);
        target.tvShell = Utils.findRequiredViewAsType(source, R.id.tv_shell, "field 'tvShell'", TextView.class);
        target.llShell = Utils.findRequiredViewAsType(source, R.id.ll_shell, "field 'llShell'", LinearLayout.class);
        target.avchatVideoHead = Utils.findRequiredViewAsType(source, R.id.avchat_video_head, "field 'avchatVideoHead'", HeadImageView.class);
        // The field name attention_tv is used as it stands in the description string, so any error
        // message names it exactly.
        view = Utils.findRequiredView(source, R.id.attention_tv, "field 'attention_tv' and method 'onClick'");
        target.attention_tv = Utils.castView(view, R.id.attention_tv, "field 'attention_tv'", TextView.class);
        viewAttentionTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        // btn_combo skips castView and is stored as a plain View, so any view type in the layout
        // satisfies it.
        view = Utils.findRequiredView(source, R.id.btn_combo, "field 'btn_combo' and method 'onClick'");
        target.btn_combo = view;
        viewBtnCombo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        // Bound for display only; each must match the cast type, for example giftIv must be an
        // ImageView.
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
        target.giftIv = Utils.findRequiredViewAsType(source, R.id.iv_gift_select, "field 'giftIv'", ImageView.class);
        target.flagLayout = Utils.findRequiredViewAsType(source, R.id.flag_layout, "field 'flagLayout'", LinearLayout.class);
        // Like btn_combo, action_drag_iv is kept uncast as a View.
        view = Utils.findRequiredView(source, R.id.action_drag_iv, "field 'action_drag_iv' and method 'onClick'");
        target.action_drag_iv = view;
        viewActionDragIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        // The web container and its BrowserView are bound separately; neither gets a listener
        // here.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BrowserView.class);
        target.rl_web = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rl_web'", RelativeLayout.class);
        target.top_gift = Utils.findRequiredViewAsType(source, R.id.top_gift, "field 'top_gift'", RecyclerView.class);
        // quality_tv is the last view that has both a target field and a click listener.
        view = Utils.findRequiredView(source, R.id.quality_tv, "field 'quality_tv' and method 'onClick'");
        target.quality_tv = Utils.castView(view, R.id.quality_tv, "field 'quality_tv'", TextView.class);
        viewQualityTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        // btn_dice and the next view, iv_hide, get only a listener and no target field, so
        // viewBtnDice and viewIvHide are the only references this binding keeps to them.
        view = Utils.findRequiredView(source, R.id.btn_dice, "method 'onClick'");
        viewBtnDice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = Utils.findRequiredView(source, R.id.iv_hide, "method 'onClick'");
        viewIvHide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
      }

      /**
       * Undoes the constructor: clears the target's fields, then detaches and forgets each
       * listened view.
       */
      @Override
      public void unbind() {
        // Copies target to a local so the fields can still be nulled after this.target is cleared
        // on the next line but one.
        NertcVideoView target = this.target;
        // A second call, or a call after a failed earlier unbind, finds null here and throws
        // instead of touching views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work so a repeat call fails at the check above.
        this.target = null;

        // Nulls exactly the forty fields the constructor assigned, letting the target release its
        // view references.
        target.vSurface = null;
        target.btnMsg = null;
        target.btnSpeaker = null;
        target.btnMute = null;
        target.btnCloseCamera = null;
        target.btnSwitchCamera = null;
        target.btnGift = null;
        target.functionBar = null;
        target.rvMsg = null;
        target.etInput = null;
        target.btnSend = null;
        target.inputBar = null;
        target.extraFunctionLayout = null;
        target.avchatVideoTime = null;
        target.btnEndcall = null;
        target.vGlobAnim = null;
        target.tvNick = null;
        target.tvCharm = null;
        target.charmLayout = null;
        target.tvJifen = null;
        target.ivGuard = null;
        target.tvDesc = null;
        target.llGuard = null;
        target.ivIntimacy = null;
        target.tvIntimacyDesc = null;
        target.llIntimacy = null;
        target.ivShell = null;
        target.tvShell = null;
        target.llShell = null;
        target.avchatVideoHead = null;
        target.attention_tv = null;
        target.btn_combo = null;
        target.timeTv = null;
        target.giftIv = null;
        target.flagLayout = null;
        target.action_drag_iv = null;
        target.webView = null;
        target.rl_web = null;
        target.top_gift = null;
        target.quality_tv = null;

        // Listeners are removed through the binding's own fields because the target's fields are
        // already null. Clearing each listener also drops the anonymous class, which holds target.
        viewBtnMsg.setOnClickListener(null);
        viewBtnMsg = null;
        viewBtnSpeaker.setOnClickListener(null);
        viewBtnSpeaker = null;
        viewBtnMute.setOnClickListener(null);
        viewBtnMute = null;
        viewBtnCloseCamera.setOnClickListener(null);
        viewBtnCloseCamera = null;
        viewBtnSwitchCamera.setOnClickListener(null);
        viewBtnSwitchCamera = null;
        viewBtnGift.setOnClickListener(null);
        viewBtnGift = null;
        viewEtInput.setOnClickListener(null);
        viewEtInput = null;
        viewBtnSend.setOnClickListener(null);
        viewBtnSend = null;
        // The end-call button's listener is cleared in the same order it was attached.
        viewBtnEndcall.setOnClickListener(null);
        viewBtnEndcall = null;
        viewLlGuard.setOnClickListener(null);
        viewLlGuard = null;
        viewAttentionTv.setOnClickListener(null);
        viewAttentionTv = null;
        viewBtnCombo.setOnClickListener(null);
        viewBtnCombo = null;
        viewActionDragIv.setOnClickListener(null);
        viewActionDragIv = null;
        viewQualityTv.setOnClickListener(null);
        viewQualityTv = null;
        // Dice and hide are detached here as well, even though the target never held a field for
        // them.
        viewBtnDice.setOnClickListener(null);
        viewBtnDice = null;
        // After this last pair, every View field on the binding is null.
        viewIvHide.setOnClickListener(null);
        viewIvHide = null;
      }
    }
