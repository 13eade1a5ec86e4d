/*
 * Binds the views of a voice-call screen to the fields of a NertcVoiceView and routes the clicks
 * of eight buttons to that view's single onClick method. The constructor looks up each view by id
 * under a root view, casts it to the field's type, and attaches a debouncing click listener where
 * one is needed. It also keeps every clickable view in a field of its own so that unbind can
 * remove the listeners later. Unbind clears the target's fields and these click references, and it
 * may run only once per binding.
 */
package com.netease.nim.nertc.view;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.rabbit.GlobalAnimView;

/**
 * Holds the bound view until unbind so that a second unbind call can be detected and the target's
 * fields can be cleared.
 */
public class NertcVoiceView_ViewBinding implements Unbinder {
    private NertcVoiceView target;

    /**
     * Each click field keeps the view that got a listener, because unbind needs that view to
     * remove the listener even after the target's fields are set to null.
     */
    private View speakerClickView;
    private View muteClickView;
    private View comboClickView;
    private View msgClickView;
    private View giftClickView;
    private View sendClickView;
    private View endCallClickView;
    private View diceClickView;

    /**
     * Uses the target as its own root view, so every id below must be found inside the
     * NertcVoiceView's own hierarchy.
     */
    public NertcVoiceView_ViewBinding(NertcVoiceView target) {
        this(target, target);
    }

    /**
     * The target is stored before any lookup; if a lookup throws partway through, no binder is
     * returned and nothing is left to unbind.
     */
    public NertcVoiceView_ViewBinding(final NertcVoiceView target, View source) {
        this.target = target;

        // Each required lookup throws an IllegalStateException when the id is missing from source
        // or the view has the wrong class. The quoted text only names the field in that error
        // message.
        target.bgHead = Utils.findRequiredViewAsType(source, R.id.bg_head, "field 'bgHead'", ImageView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", HeadImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.flagLabelLayout = Utils.findRequiredViewAsType(source, R.id.flag_label_layout, "field 'flagLabelLayout'", LinearLayout.class);
        target.ivLevelLabel = Utils.findRequiredViewAsType(source, R.id.iv_level_label, "field 'ivLevelLabel'", ImageView.class);
        target.tvTuhaoLabel = Utils.findRequiredViewAsType(source, R.id.tv_tuhao_label, "field 'tvTuhaoLabel'", TextView.class);
        target.llLevelLabel = Utils.findRequiredViewAsType(source, R.id.ll_level_label, "field 'llLevelLabel'", LinearLayout.class);
        target.tvGuard = Utils.findRequiredViewAsType(source, R.id.tv_guard, "field 'tvGuard'", TextView.class);
        target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
        target.ivGuard = Utils.findRequiredViewAsType(source, R.id.iv_guard, "field 'ivGuard'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.llGuard = Utils.findRequiredViewAsType(source, R.id.ll_guard, "field 'llGuard'", LinearLayout.class);
        target.ivIntimacy = Utils.findRequiredViewAsType(source, R.id.iv_intimacy, "field 'ivIntimacy'", ImageView.class);
        target.tvIntimacyDesc = Utils.findRequiredViewAsType(source, R.id.tv_intimacy_desc, "field 'tvIntimacyDesc'", TextView.class);
        target.llIntimacy = Utils.findRequiredViewAsType(source, R.id.ll_intimacy, "field 'llIntimacy'", LinearLayout.class);
        target.tvCharm = Utils.findRequiredViewAsType(source, R.id.tv_charm, "field 'tvCharm'", TextView.class);
        target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
        target.charmLayout = Utils.findRequiredViewAsType(source, R.id.charmLayout, "field 'charmLayout'", LinearLayout.class);
        target.ivShell = Utils.findRequiredViewAsType(source, R.id.iv_shell, "field 'ivShell'", ImageView.class);
        target.tvShell = Utils.findRequiredViewAsType(source, R.id.tv_shell, "field 'tvShell'", TextView.class);
        target.llShell = Utils.findRequiredViewAsType(source, R.id.ll_shell, "field 'llShell'", LinearLayout.class);
        target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);

        // The speaker button serves as both a field and a click source, so it is found once as a
        // plain View, cast for the field, and kept uncast for the listener.
        View btnSpeaker = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btnSpeaker' and method 'onClick'");
        target.btnSpeaker = Utils.castView(btnSpeaker, R.id.btn_speaker, "field 'btnSpeaker'", ImageView.class);
        speakerClickView = btnSpeaker;
        // Every listener forwards the clicked view to the same target.onClick, so onClick must
        // tell the buttons apart by view id. The debouncing base class drops repeat clicks that
        // arrive before the main thread re-enables clicks.
        btnSpeaker.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View btnMute = Utils.findRequiredView(source, R.id.btn_mute, "field 'btnMute' and method 'onClick'");
        target.btnMute = Utils.castView(btnMute, R.id.btn_mute, "field 'btnMute'", ImageView.class);
        muteClickView = btnMute;
        btnMute.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // These views only fill fields and get no listener, so unbind clears them without touching
        // listeners.
        target.functionBar = Utils.findRequiredViewAsType(source, R.id.functionBar, "field 'functionBar'", RelativeLayout.class);
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        target.inputBar = Utils.findRequiredViewAsType(source, R.id.inputBar, "field 'inputBar'", LinearLayout.class);
        target.avchatVideoTime = Utils.findRequiredViewAsType(source, R.id.avchat_video_time, "field 'avchatVideoTime'", Chronometer.class);
        target.vGlobAnim = Utils.findRequiredViewAsType(source, R.id.v_glob_anim, "field 'vGlobAnim'", GlobalAnimView.class);

        // The combo button stays a plain View with no castView step, so the btn_combo field must
        // be declared as View or a supertype.
        View btnCombo = Utils.findRequiredView(source, R.id.btn_combo, "field 'btn_combo' and method 'onClick'");
        target.btn_combo = btnCombo;
        comboClickView = btnCombo;

        btnCombo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
        target.giftIv = Utils.findRequiredViewAsType(source, R.id.iv_gift_select, "field 'giftIv'", ImageView.class);

        // The message, gift, send, end-call and dice buttons only have listeners and no target
        // field, so the click fields here are their only references.
        View btnMsg = Utils.findRequiredView(source, R.id.btn_msg, "method 'onClick'");
        msgClickView = btnMsg;
        btnMsg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View btnGift = Utils.findRequiredView(source, R.id.btn_gift, "method 'onClick'");
        giftClickView = btnGift;
        btnGift.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View btnSend = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
        sendClickView = btnSend;
        btnSend.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View btnEndcall = Utils.findRequiredView(source, R.id.btn_endcall, "method 'onClick'");
        endCallClickView = btnEndcall;
        btnEndcall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View btnDice = Utils.findRequiredView(source, R.id.btn_dice, "method 'onClick'");
        diceClickView = btnDice;
        btnDice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    /**
     * Reads target into a local before clearing it, so the second call fails fast and the rest of
     * the method still has the view to clear.
     */
    @Override
    public void unbind() {
        NertcVoiceView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is set back to null here; a field added to the
        // constructor needs a matching line here.
        target.bgHead = null;
        target.ivHead = null;
        target.tvNickname = null;
        target.flagLabelLayout = null;
        target.ivLevelLabel = null;
        target.tvTuhaoLabel = null;
        target.llLevelLabel = null;
        target.tvGuard = null;
        target.llLabel = null;
        target.ivGuard = null;
        target.tvDesc = null;
        target.llGuard = null;
        target.ivIntimacy = null;
        target.tvIntimacyDesc = null;
        target.llIntimacy = null;
        target.tvCharm = null;
        target.tvJifen = null;
        target.charmLayout = null;
        target.ivShell = null;
        target.tvShell = null;
        target.llShell = null;
        target.rvMsg = null;
        target.btnSpeaker = null;
        target.btnMute = null;
        target.functionBar = null;
        target.etInput = null;
        target.inputBar = null;
        target.avchatVideoTime = null;
        target.vGlobAnim = null;
        target.btn_combo = null;
        target.timeTv = null;
        target.giftIv = null;

        // Listeners are removed before the references are dropped so that the views no longer call
        // back into the unbound target. The click fields cannot be null here because the
        // constructor either set all eight or threw.
        speakerClickView.setOnClickListener(null);
        speakerClickView = null;
        muteClickView.setOnClickListener(null);
        muteClickView = null;
        comboClickView.setOnClickListener(null);
        comboClickView = null;
        msgClickView.setOnClickListener(null);
        msgClickView = null;
        giftClickView.setOnClickListener(null);
        giftClickView = null;
        sendClickView.setOnClickListener(null);
        sendClickView = null;
        endCallClickView.setOnClickListener(null);
        endCallClickView = null;
        diceClickView.setOnClickListener(null);
        diceClickView = null;
    }
}
