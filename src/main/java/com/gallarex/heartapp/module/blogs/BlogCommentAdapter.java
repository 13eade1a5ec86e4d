/*
 * Binds each comment in a comment list: author avatar, nickname, time, gender-styled age badge,
 * content, and an optional quoted reply block. Content and reply text are passed through the emoji
 * parser after being set, and grade and VIP icons are looked up by key and sized to a fixed 16dp
 * height. Whether the grade icon is shown at all depends on a flag read once from the cached init
 * config in the constructor.
 */
package com.gallarex.heartapp.module.blogs;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;
import com.dalretec.modellib.util.IconsUtil;

public class BlogCommentAdapter extends BaseQuickAdapter<BlogCommentInfo, BaseViewHolder> {
    /**
     * Stays 0 when the cached config or its config part is missing, which disables the grade icon.
     */
    private int gradeShow;
    public BlogCommentAdapter() {
        super(R.layout.item_blog_comment);
        InitConfig initMode = DbCacheManager.getInstance().getInitConfig();
        if (null == initMode || null == initMode.realmGet$config()) {
        }
        else {
            gradeShow=initMode.realmGet$config().realmGet$grade_show();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, BlogCommentInfo item) {
        ImageView iv_head = helper.getView(R.id.iv_head);
        GlideImageUtil.loadCircle(item.realmGet$avatar(), iv_head);
        TextView tv_age = helper.getView(R.id.tv_age);
        // The reply block is visible only when the comment has a reply target id; its title reads
        // "回复@" followed by the target's nickname.
        helper.setText(R.id.tv_nick, item.realmGet$nickname())
                .setText(R.id.tv_time, item.realmGet$dateline())
                .setText(R.id.tv_age, item.realmGet$age())
                .setBackgroundRes(R.id.tv_age, item.realmGet$gender() == 1 ? R.drawable.bg_male_age : R.drawable.bg_female_age)
                .setText(R.id.tv_content, item.realmGet$content())
                .addOnClickListener(R.id.iv_head)
                .setGone(R.id.cl_reply, !TextUtils.isEmpty(item.realmGet$replyto_userid()))
                .setText(R.id.tv_reply_title, String.format("回复@%s:", item.realmGet$replyto_nickname()))
                .setText(R.id.tv_reply_content, item.realmGet$replyto_content());
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_reply_content = helper.getView(R.id.tv_reply_content);
        //性别
        tv_age.setCompoundDrawablesWithIntrinsicBounds(1 == item.realmGet$gender() ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);
        // Runs after the plain setText, so the emoji-parsed text it sets on the view is what
        // remains displayed.
        MoonUtil.identifyFaceExpression(mContext, tv_content, item.realmGet$content(), 0);
        MoonUtil.identifyFaceExpression(mContext, tv_reply_content, item.realmGet$replyto_content(), 0);
        // Men with a wealth level use a wealth_ key and others with a charm level use a charm_
        // key; when the flag is not 1 the label view is left as the recycled row had it.
        if (gradeShow==1){
            String grKey="";
            if (item.realmGet$gender()==1&&item.realmGet$tuhao()!=null){
                grKey=String.format("wealth_%s", item.realmGet$tuhao().realmGet$level());
            }else if (item.realmGet$charm()!=null){
                grKey=String.format("charm_%s", item.realmGet$charm().realmGet$level());
            }
            setSingleLabel(IconsUtil.getInstance().getIcon(grKey),helper.getView(R.id.iv_label));
        }
        ImageView iv_vip=helper.getView(R.id.iv_vip);
        String vipKey=String.format("vip_%s", item.realmGet$vip());
        setSingleLabel(IconsUtil.getInstance().getIcon(vipKey),iv_vip);
    }
    //设置单张图片的大小
    private void setSingleLabel(IconInfo iconInfo, ImageView iv_label) {
        if (iconInfo == null) {
            iv_label.setVisibility(View.GONE);
        } else {
            iv_label.setVisibility(View.VISIBLE);
            setIconView(iconInfo, iv_label, iv_label.getLayoutParams());
        }
    }
    //设置图标大小
    private void setIconView(IconInfo iconInfo, ImageView iv, ViewGroup.LayoutParams layoutParams) {
        // For example w=45, h=30 gives ratio 1.5 and a 24dp width at 16dp height; a zero height
        // gives a fixed 40dp width instead of the infinite or NaN ratio.
        float ratio = (float) iconInfo.realmGet$w() / iconInfo.realmGet$h();
        layoutParams.height = ScreenUtil.dip2px(16);
        layoutParams.width = ScreenUtil.dip2px(iconInfo.realmGet$h() == 0 ? 40 : (16 * ratio));
        GlideImageUtil.load(iconInfo.realmGet$url(), iv);
    }
}
