/*
 * Connects a BlogInfoView to its layout using ButterKnife. The constructor looks up each required
 * child by id and stores it in the view's fields. It routes clicks on the head, like, comment,
 * delete and flower views to BlogInfoView.click through debouncing listeners. unbind reverses
 * this: it clears every field and detaches those listeners, and it may be called only once.
 */
package com.gallarex.heartapp.module.blogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;
import com.gallarex.heartapp.ui.animor.HeartLayout;

public class BlogInfoView_ViewBinding implements Unbinder {
    /**
     * The view being bound; set to null by unbind, which is how a second unbind is detected.
     */
    private BlogInfoView target;

    /**
     * The five clickable views are kept so that unbind can remove their listeners after the
     * target's fields have been cleared.
     */
    private View ivHeadClickView;
    private View tvPraiseClickView;
    private View tvCommentClickView;
    private View tvDeleteClickView;
    private View flowerLlClickView;

    /**
     * Uses the view itself as the root to search, since BlogInfoView inflates its layout into
     * itself.
     */
    public BlogInfoView_ViewBinding(BlogInfoView viewinit) {
        this(viewinit, viewinit);
    }

    /**
     * findRequiredView and its typed form fail at once if an id is missing from the layout or has
     * the wrong type, so a layout change that drops one of these ids breaks construction instead
     * of leaving a null field.
     */
    public BlogInfoView_ViewBinding(final BlogInfoView target, View sourceView) {
        this.target = target;

        target.v_line = Utils.findRequiredView(sourceView, R.id.v_line, "field 'v_line'");
        View view;
        // The description names both the field and the click method, so a lookup failure reports
        // both uses of the id.
        view = Utils.findRequiredView(sourceView, R.id.iv_head, "field 'iv_head' and method 'click'");
        target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
        ivHeadClickView = view;
        // The debouncing listener drops a click that comes while another click is still being
        // handled, so quick double taps do not, for example, send two like requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tv_nick = Utils.findRequiredViewAsType(sourceView, R.id.tv_nick, "field 'tv_nick'", TextView.class);
        target.tv_age = Utils.findRequiredViewAsType(sourceView, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(sourceView, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.iv_label = Utils.findRequiredViewAsType(sourceView, R.id.iv_label, "field 'iv_label'", ImageView.class);
        target.iv_vip = Utils.findRequiredViewAsType(sourceView, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
        target.ll_tags = Utils.findRequiredViewAsType(sourceView, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
        target.tv_location = Utils.findRequiredViewAsType(sourceView, R.id.tv_location, "field 'tv_location'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(sourceView, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.rv_list = Utils.findRequiredViewAsType(sourceView, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.ll_comment = Utils.findRequiredViewAsType(sourceView, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
        target.tv_comment_more = Utils.findRequiredViewAsType(sourceView, R.id.tv_comment_more, "field 'tv_comment_more'", TextView.class);
        view = Utils.findRequiredView(sourceView, R.id.tv_praise, "field 'tv_praise' and method 'click'");
        target.tv_praise = Utils.castView(view, R.id.tv_praise, "field 'tv_praise'", TextView.class);
        tvPraiseClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(sourceView, R.id.tv_comment, "field 'tv_comment' and method 'click'");
        target.tv_comment = Utils.castView(view, R.id.tv_comment, "field 'tv_comment'", TextView.class);
        tvCommentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(sourceView, R.id.tv_delete, "field 'tv_delete' and method 'click'");
        target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        tvDeleteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(sourceView, R.id.flower_ll, "field 'flower_ll' and method 'click'");
        // flower_ll is a plain View field, so it needs no cast, unlike the other clickable views.
        target.flower_ll = view;
        flowerLlClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // iv_flower is not clickable itself; sendFlower finds it again inside the clicked
        // container to animate it.
        target.iv_flower = Utils.findRequiredView(sourceView, R.id.iv_flower, "field 'iv_flower'");
        target.tv_flower_num = Utils.findRequiredViewAsType(sourceView, R.id.tv_flower_num, "field 'tv_flower_num'", TextView.class);
        target.heart_layout = Utils.findRequiredViewAsType(sourceView, R.id.heart_layout, "field 'heart_layout'", HeartLayout.class);
    }

    @Override
    public void unbind() {
        BlogInfoView target = this.target;
        // A second call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.v_line = null;
        target.iv_head = null;
        target.tv_nick = null;
        target.tv_age = null;
        target.tv_desc = null;
        target.iv_label = null;
        target.iv_vip = null;
        target.ll_tags = null;
        target.tv_location = null;
        target.tv_time = null;
        target.rv_list = null;
        target.ll_comment = null;
        target.tv_comment_more = null;
        target.tv_praise = null;
        target.tv_comment = null;
        target.tv_delete = null;
        target.flower_ll = null;
        target.iv_flower = null;
        target.tv_flower_num = null;
        target.heart_layout = null;

        // The listeners are removed after the fields are cleared; the stored click views are still
        // live here, so their handlers stop calling click on the target.
        ivHeadClickView.setOnClickListener(null);
        ivHeadClickView = null;
        tvPraiseClickView.setOnClickListener(null);
        tvPraiseClickView = null;
        tvCommentClickView.setOnClickListener(null);
        tvCommentClickView = null;
        tvDeleteClickView.setOnClickListener(null);
        tvDeleteClickView = null;
        flowerLlClickView.setOnClickListener(null);
        flowerLlClickView = null;
    }
}
