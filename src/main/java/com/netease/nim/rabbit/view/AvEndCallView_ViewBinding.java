/*
 * Connects AvEndCallView's @BindView fields and its @OnClick method to its views, in the form that
 * ButterKnife's Unbinder interface expects. The constructor finds each view by id under source,
 * casts it to the field's type and stores it on the target. The five ids in @OnClick each get a
 * DebouncingOnClickListener that forwards to target.onClick, and each of those views is also kept
 * in a field so unbind can remove its listener later. unbind undoes all of this once and throws on
 * any later call.
 */
package com.netease.nim.rabbit.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.demo.R;

public class AvEndCallView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
     */
    private AvEndCallView target;

    private View view7f0a0830;
    private View view7f0a0829;
    private View view7f0a090b;
    private View view7f0a0900;
    private View view7f0a08b5;

    public AvEndCallView_ViewBinding(AvEndCallView target) {
        // The view itself serves as both target and lookup root, so ids are searched among its own
        // children.
        this(target, target);
    }

    public AvEndCallView_ViewBinding(final AvEndCallView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
        target.tvDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_desc3, "field 'tvDesc3'", TextView.class);
        target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
        target.tvDesc4 = Utils.findRequiredViewAsType(source, R.id.tv_desc4, "field 'tvDesc4'", TextView.class);
        target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tvTitle4'", TextView.class);
        target.ivAnchorHead = Utils.findRequiredViewAsType(source, R.id.iv_anchor_head, "field 'ivAnchorHead'", ImageView.class);
        // Views that are both fields and click targets are found first, then cast, then given a
        // listener.
        view = Utils.findRequiredView(source, R.id.question_iv, "field 'question_iv' and method 'onClick'");
        target.question_iv = Utils.castView(view, R.id.question_iv, "field 'question_iv'", ImageView.class);
        view7f0a0900 = view;
        // The debouncing listener ignores a repeat click that arrives before the main thread's
        // next pass. Every click target reaches the same onClick, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.reward_tv = Utils.findRequiredViewAsType(source, R.id.reward_tv, "field 'reward_tv'", TextView.class);
        target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
        target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_receive_speed, "field 'tv_receive_speed' and method 'onClick'");
        target.tv_receive_speed = Utils.castView(view, R.id.tv_receive_speed, "field 'tv_receive_speed'", TextView.class);
        view7f0a08b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llAnchorInfo = Utils.findRequiredViewAsType(source, R.id.ll_anchor_info, "field 'llAnchorInfo'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_focus, "field 'btnFocus' and method 'onClick'");
        target.btnFocus = Utils.castView(view, R.id.btn_focus, "field 'btnFocus'", Button.class);
        view7f0a0829 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
        view7f0a090b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llBottomTitle = Utils.findRequiredViewAsType(source, R.id.ll_bottom_title, "field 'llBottomTitle'", LinearLayout.class);
        target.rvDef = Utils.findRequiredViewAsType(source, R.id.rv_def, "field 'rvDef'", RecyclerView.class);
        // These two are bound as plain View, so no cast is needed.
        target.data_gl = Utils.findRequiredView(source, R.id.data_gl, "field 'data_gl'");
        target.fresh_ll = Utils.findRequiredView(source, R.id.fresh_ll, "field 'fresh_ll'");
        target.flagLayout = Utils.findRequiredViewAsType(source, R.id.flag_layout, "field 'flagLayout'", LinearLayout.class);
        // fresh_tv has no field; only its click is bound, and the error text names just the
        // method.
        view = Utils.findRequiredView(source, R.id.fresh_tv, "method 'onClick'");
        view7f0a0830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AvEndCallView target = this.target;
        // A second unbind fails loudly instead of clearing an already cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the view's references to the bound children.
        target.tvDesc1 = null;
        target.tvTitle1 = null;
        target.tvDesc2 = null;
        target.tvTitle2 = null;
        target.tvDesc3 = null;
        target.tvTitle3 = null;
        target.tvDesc4 = null;
        target.tvTitle4 = null;
        target.ivAnchorHead = null;
        target.question_iv = null;
        target.tvNick = null;
        target.reward_tv = null;
        target.llLabel = null;
        target.tv_age = null;
        target.tvUserId = null;
        target.tv_speed = null;
        target.tv_receive_speed = null;
        target.llAnchorInfo = null;
        target.btnFocus = null;
        target.btnBack = null;
        target.llBottomTitle = null;
        target.rvDef = null;
        target.data_gl = null;
        target.fresh_ll = null;
        target.flagLayout = null;

        // Each stored view loses its listener and is then released. The five fields are non-null
        // here whenever the constructor completed.
        view7f0a0900.setOnClickListener(null);
        view7f0a0900 = null;
        view7f0a08b5.setOnClickListener(null);
        view7f0a08b5 = null;
        view7f0a0829.setOnClickListener(null);
        view7f0a0829 = null;
        view7f0a090b.setOnClickListener(null);
        view7f0a090b = null;
        view7f0a0830.setOnClickListener(null);
        view7f0a0830 = null;
    }
}
