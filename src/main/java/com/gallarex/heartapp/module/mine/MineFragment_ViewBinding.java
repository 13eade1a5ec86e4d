package com.gallarex.heartapp.module.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;
import com.youth.banner.Banner;

/**
 * Attaches the mine page's views and click handlers to a MineFragment, and unbind removes both.
 * Each instance can be unbound only once.
 */
public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;
    private View ivHeadView;
    private View btnChargeView;
    private View jinbiBgView;
    private View shouyiBgView;
    private View tvVisitorView;
    private View tvAttentionView;
    private View tvFansNumView;
    private View greenBarView;
    private View tvIdView;
    private View whiteView;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing under source or the view is not of the given
        // class. The quoted text names the member in that error.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.jinbi_bg = Utils.findRequiredViewAsType(source, R.id.jinbi_bg, "field 'jinbi_bg'", ConstraintLayout.class);
        target.coin_num_tv = Utils.findRequiredViewAsType(source, R.id.coin_num_tv, "field 'coin_num_tv'", TextView.class);
        target.shouyi_bg = Utils.findRequiredViewAsType(source, R.id.shouyi_bg, "field 'shouyi_bg'", ConstraintLayout.class);
        target.tv_guard_me_num = Utils.findRequiredViewAsType(source, R.id.tv_guard_me_num, "field 'tv_guard_me_num'", TextView.class);
        target.tv_attention_num = Utils.findRequiredViewAsType(source, R.id.tv_attention_num, "field 'tv_attention_num'", TextView.class);
        target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
        target.tv_blog_num = Utils.findRequiredViewAsType(source, R.id.tv_blog_num, "field 'tv_blog_num'", TextView.class);
        target.content_rl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'content_rl'", FrameLayout.class);
        target.function_rv = Utils.findRequiredViewAsType(source, R.id.function_rv, "field 'function_rv'", RecyclerView.class);
        target.call_switch = Utils.findRequiredViewAsType(source, R.id.call_switch, "field 'call_switch'", ImageView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", Banner.class);
        target.update_mine = Utils.findRequiredViewAsType(source, R.id.update_mine, "field 'update_mine'", ImageView.class);

        // Every clickable view calls the same onViewClicked, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.iv_head, "method 'onViewClicked'");
        ivHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_charge, "method 'onViewClicked'");
        btnChargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.jinbi_bg, "method 'onViewClicked'");
        jinbiBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shouyi_bg, "method 'onViewClicked'");
        shouyiBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_visitor, "method 'onViewClicked'");
        tvVisitorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_attention, "method 'onViewClicked'");
        tvAttentionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fans_num, "method 'onViewClicked'");
        tvFansNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.green_bar, "method 'onViewClicked'");
        greenBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_id, "method 'onViewClicked'");
        tvIdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.white, "method 'onViewClicked'");
        whiteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvName = null;
        target.tvId = null;
        target.tv_signature = null;
        target.tv_age = null;
        target.jinbi_bg = null;
        target.coin_num_tv = null;
        target.shouyi_bg = null;
        target.tv_guard_me_num = null;
        target.tv_attention_num = null;
        target.tv_fans_num = null;
        target.tv_blog_num = null;
        target.content_rl = null;
        target.function_rv = null;
        target.call_switch = null;
        target.bannerView = null;
        target.update_mine = null;

        ivHeadView.setOnClickListener(null);
        ivHeadView = null;
        btnChargeView.setOnClickListener(null);
        btnChargeView = null;
        jinbiBgView.setOnClickListener(null);
        jinbiBgView = null;
        shouyiBgView.setOnClickListener(null);
        shouyiBgView = null;
        tvVisitorView.setOnClickListener(null);
        tvVisitorView = null;
        tvAttentionView.setOnClickListener(null);
        tvAttentionView = null;
        tvFansNumView.setOnClickListener(null);
        tvFansNumView = null;
        greenBarView.setOnClickListener(null);
        greenBarView = null;
        tvIdView.setOnClickListener(null);
        tvIdView = null;
        whiteView.setOnClickListener(null);
        whiteView = null;
    }
}
