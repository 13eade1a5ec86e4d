/*
 * Binds each blog post in a feed row: author info, description with a six-line collapse toggle,
 * grade, VIP and tag icons, a nested picture or video list, up to three comment previews, and a
 * flower-sending action. A parallel list of expanded flags is kept in step with the data by
 * overriding setNewData and addData, and convert reads it by row position. The nested list's
 * layout is fixed once per holder from the view type, and convert then only swaps its data. Flower
 * sending goes through the presenter, and a confirmation popup is shown first unless a saved
 * per-user record says to skip it for the day.
 */
package com.gallarex.heartapp.module.blogs;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zenrilin.baselibs.utils.MediaSelectorUtil;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.zenrilin.baselibs.widget.CustomPopWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.mvp.presenter.BlogPresenter;
import com.gallarex.heartapp.ui.animor.HeartView;
import com.gallarex.heartapp.utils.ViewUtils;
import com.gallarex.heartapp.widget.GridNotOutDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.FlowerPopInfo;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.UserFlower;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.modellib.util.IconsUtil;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class BlogAdapter extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {
    private BlogPresenter presenter;
    public int send_position=-1;
    /**
     * Holds only the most recent flower animation; each send replaces it.
     */
    private ObjectAnimator animator;
    private View tip_ll;
    /**
     * The popup currently built by showFlowerPop; its cancel and confirm buttons dismiss whichever
     * popup this field holds at click time.
     */
    private CustomPopWindow customPop2Window;
    private final UserInfo userInfo;
    /**
     * Left at 0 when the cached init config or its config part is missing, in which case convert
     * never sets the grade label.
     */
    private int gradeShow;
    /**
     * Set only by the two-argument constructor; it enables the per-row chat button in convert.
     */
    private boolean isChat=false;

    public BlogAdapter(BlogPresenter presenter) {
        super(R.layout.item_blog_info);
        InitConfig initMode = DbCacheManager.getInstance().getInitConfig();
        if (null == initMode || null == initMode.realmGet$config()) {
        }
        else {
            gradeShow=initMode.realmGet$config().realmGet$grade_show();
        }
        userInfo = UserBiz.getUserInfo();
        this.presenter = presenter;
    }

    public BlogAdapter(BlogPresenter presenter,boolean isChat) {
        super(R.layout.item_blog_info);
        InitConfig initMode = DbCacheManager.getInstance().getInitConfig();
        if (null == initMode || null == initMode.realmGet$config()) {
        }
        else {
            gradeShow=initMode.realmGet$config().realmGet$grade_show();
        }
        userInfo = UserBiz.getUserInfo();
        this.presenter = presenter;
        this.isChat=isChat;
    }

    /**
     * Returns the live list, not a copy, so a caller can flip an entry and the next bind of that
     * row reads the new state.
     */
    public List<Boolean> getOpen_close_list() {
        return open_close_list;
    }

    /**
     * One expanded flag per data item, index-aligned with getData(); false means the description
     * is shown collapsed to six lines.
     */
    private List<Boolean> open_close_list;

    @Override
    public void setNewData(List<DynamicModel> data) {
        // A fresh list on every reset keeps the flags aligned with the new data; null data leaves
        // it empty.
        open_close_list=new ArrayList<>();
        if (null!=data){
            for (DynamicModel d:data) {
                open_close_list.add(false);
            }
        }
        super.setNewData(data);
    }

    @Override
    public void addData(@NonNull Collection<? extends DynamicModel> newData) {
        // Flags are appended before super.addData so they exist by the time the new rows are
        // bound.
        for (DynamicModel d:newData) {
            open_close_list.add(false);
        }
        super.addData(newData);
    }

    private interface BlogType {
        int TYPE_VIDEO = 111;
        int TYPE_PIC = 222;
    }

    @Override
    protected int getDefItemViewType(int position) {
        List<DynamicModel> data = getData();
        // Positions past the data, such as footer or loading rows, fall back to the default view
        // type.
        if (data.isEmpty() || data.size() <= position) {
            return super.getDefItemViewType(position);
        }
        if (null == data.get(position)) {
            return super.getDefItemViewType(position);
        }
        //长视频和1张图
        DynamicModel dynamicModel = getData().get(position);
        // A video post or a post with exactly one picture uses the single-column layout; any other
        // picture count uses the three-column grid.
        if (!TextUtils.isEmpty(dynamicModel.realmGet$video_url()) || dynamicModel.realmGet$picturelist().size() == 1) {
            return BlogType.TYPE_VIDEO;
        } else {
            //2张以上图片
            return BlogType.TYPE_PIC;
        }
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The nested list is set up here rather than in convert because the holder's view type
        // fixes its layout, so the decoration and layout manager are added only once per holder.
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        RecyclerView rvList = holder.getView(R.id.rv_list);
        if (rvList != null) {
            //item 下的列表滑动冲突
            rvList.setFocusable(false);
            ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
            BlogPicAdapter blogPicAdapter;
            if (viewType == BlogType.TYPE_VIDEO) {
                rvList.setLayoutManager(new LinearLayoutManager(mContext));
                blogPicAdapter = new BlogPicAdapter(1);
            } else {
                final int spanCount = 3;
                rvList.addItemDecoration(new GridNotOutDecoration(spanCount, ScreenUtil.dip2px(5)));
                rvList.setLayoutManager(new GridLayoutManager(mContext, spanCount));
                blogPicAdapter = new BlogPicAdapter(spanCount);
            }
            blogPicAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The clicked adapter is read at click time, so the listener acts on whatever
                    // post the holder is currently bound to.
                    BlogPicAdapter blogPicAdapter = (BlogPicAdapter) adapter;
                    String videoUrl = blogPicAdapter.getVideoUrl();
                    //播放视频
                    if (!TextUtils.isEmpty(videoUrl)) {
                        ActivityJumper.jumpToBlogVideoPreview(mContext, videoUrl);
                    }
                    //预览图片
                    else {
                        ArrayList<LocalMedia> mediaList = new ArrayList<>();
                        // With no preview paths there is nothing to show, so the click is ignored.
                        if (blogPicAdapter.getRealList().isEmpty()) {
                            return;
                        }
                        for (int i = 0; i < blogPicAdapter.getRealList().size(); i++) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(blogPicAdapter.getRealList().get(i));
                            mediaList.add(localMedia);
                        }
                        // The tapped cell's position becomes the preview's starting index; the
                        // cast requires the adapter to have been created with an Activity context.
                        MediaSelectorUtil.mediaPreview((Activity) mContext, position, mediaList, false);
                    }
                }
            });
            rvList.setAdapter(blogPicAdapter);
        }
        return holder;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DynamicModel item) {

        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView flowerNumView = helper.getView(R.id.tv_flower_num);
        TextView tv_praise = helper.getView(R.id.tv_praise);
        TextView tv_age = helper.getView(R.id.tv_age);
        TextView deleteView = helper.getView(R.id.tv_delete);
        GlideImageUtil.loadCircle(item.realmGet$avatar(), iv_head);
        final TextView tv_desc = helper.getView(R.id.tv_desc);
        final TextView open_close_tv = helper.getView(R.id.open_close_tv);
        final View btn_chat = helper.getView(R.id.btn_chat);
        // setGone hides a view when its flag is false, so the description and the city with its
        // separator appear only when they have text.
        helper.setText(R.id.tv_nick, item.realmGet$nickname())
                .setText(R.id.tv_time, item.realmGet$lasttime())
                .setText(R.id.tv_praise, String.valueOf(item.realmGet$praises()))
                .setText(R.id.tv_age, item.realmGet$age())
                /*无描述则不显示*/
                .setGone(R.id.tv_desc, !TextUtils.isEmpty(item.realmGet$description()))
                .setText(R.id.tv_desc, item.realmGet$description())
                .setText(R.id.tv_location, String.format("%s   |   ", item.realmGet$city()))
                .setGone(R.id.tv_location, !TextUtils.isEmpty(item.realmGet$city()))
                .setText(R.id.tv_comment, item.realmGet$comments())
                .setBackgroundRes(R.id.tv_age, item.realmGet$gender() == 1 ? R.drawable.bg_male_age : R.drawable.bg_female_age)
                .addOnClickListener(R.id.iv_head)
                .addOnClickListener(R.id.tv_praise)
                .addOnClickListener(R.id.tv_delete)
                .addOnClickListener(R.id.btn_chat)
                .addOnClickListener(R.id.open_close_tv);
        // The chat button appears only in chat mode, only on other users' posts, and only when the
        // author id is longer than five characters.
        if (isChat && !item.realmGet$userid().equals(userInfo.realmGet$userid())&& item.realmGet$userid().length() > 5){
            btn_chat.setVisibility(View.VISIBLE);
        }else {
            btn_chat.setVisibility(View.GONE);
        }
        // Posting defers the check until the text has been laid out, since getLineCount is only
        // meaningful after layout.
        tv_desc.post(new Runnable() {
            @Override
            public void run() {
                //获取textview当前行数
                //文字大于6行
                if (tv_desc.getLineCount() <= 6&&!item.realmGet$isMoreOpen()) {
                    tv_desc.setMaxLines(Integer.MAX_VALUE);
                    open_close_tv.setVisibility(View.GONE);
                }else{
                    // The expanded state comes from the flag at this row's position, so the list
                    // must line up with the data.
                    if (!open_close_list.get(helper.getPosition())){
                        tv_desc.setMaxLines(6);
                        open_close_tv.setText("展开");
                    }
                    else {
                        tv_desc.setMaxLines(Integer.MAX_VALUE);
                        open_close_tv.setText("收起");
                    }
                    open_close_tv.setVisibility(View.VISIBLE);
                    item.realmSet$isMoreOpen(true);
                }
            }
        });
        //性别
        tv_age.setCompoundDrawablesWithIntrinsicBounds(1 == item.realmGet$gender() ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);
        //点赞状态
        tv_praise.setCompoundDrawablesWithIntrinsicBounds(1 == item.realmGet$praised() ? R.drawable.ic_prise_p : R.drawable.ic_prise_n, 0, 0, 0);
        tv_praise.setTextColor(ContextCompat.getColor(mContext, 1 == item.realmGet$praised() ? R.color.pink : R.color.black_999999));
        // 移除HeartView
        ViewGroup layout = helper.getView(R.id.heart_layout);
        View child = layout.getChildAt(0);
        if (child instanceof HeartView) {
            layout.removeView(child);
        }
        // 送花
        helper.getView(R.id.flower_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Example: with no saved record the popup is shown; with is_shown true and the
                // last click yesterday it shows again; with is_shown false the flower is sent
                // directly.
                UserFlower userFlower = FlowerPopInfo.getEntityById(userInfo.realmGet$userid());
                if (userFlower == null) {
                    showFlowerPop(item, v, helper.getPosition());
                } else {
                    if (userFlower.realmGet$is_shown() &&
                            !(FlowerPopInfo.isSameDay(userFlower.realmGet$click_time(), new Date()))) {//遇到了第二天
                        showFlowerPop(item, v, helper.getPosition());
                    } else {
                        sendFlower(item, v, helper.getPosition());
                    }
                }
            }
        });
        // Men with a wealth level get a wealth_ key and everyone else with a charm level gets a
        // charm_ key; when gradeShow is not 1 the label view is left untouched.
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
        // For example, a vip value of 3 looks up the icon keyed vip_3; a missing icon hides the
        // view.
        String vipKey=String.format("vip_%s", item.realmGet$vip());
        setSingleLabel(IconsUtil.getInstance().getIcon(vipKey),iv_vip);
        LinearLayout ll_tags=helper.getView(R.id.ll_tags);
        // Tag views are rebuilt on every bind because the row is recycled and would otherwise keep
        // another post's tags.
        ll_tags.removeAllViews();
        if (item.realmGet$tags()!=null){
            for (int i=0;i<item.realmGet$tags().size();i++){
                IconInfo iconInfo=item.realmGet$tags().get(i);
                if (iconInfo!=null){
                    ImageView tag=new ImageView(mContext);
                    LinearLayout.LayoutParams layou =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    layou.leftMargin=ScreenUtil.dip2px(5);
                    tag.setLayoutParams(layou);
                    setSingleLabel(iconInfo,tag);
                    GlideImageUtil.load(iconInfo.realmGet$url(),tag);
                    ll_tags.addView(tag);
                }
            }
            ll_tags.setVisibility(View.VISIBLE);
        }else {
            ll_tags.setVisibility(View.GONE);
        }
        // 视频 里面不含图片，需要把视频作为播放图片进行放进图片列表
        RecyclerView rv_list = helper.getView(R.id.rv_list);
        // The video URL is written into the post's own picture list when that list is empty, so
        // the nested list has a single cell to show the video in.
        if (!TextUtils.isEmpty(item.realmGet$video_url())) {
            //list初始化
            if (item.realmGet$picturelist() == null) {
                item.realmSet$picturelist(new RealmList<>());
            }
            if (item.realmGet$picturelist().isEmpty()) {
                item.realmGet$picturelist().add(item.realmGet$video_url());
            }
        }
        ((BlogPicAdapter) rv_list.getAdapter()).setNewData(item.realmGet$video_url(), item.realmGet$picturelist());
        ((BlogPicAdapter) rv_list.getAdapter()).setRealList(item.realmGet$master_map());

        LinearLayout ll_comment = helper.getView(R.id.ll_comment);
        // The comment area appears when there is at least one comment, and the more link only when
        // there are more than three.
        helper.setGone(R.id.ll_comment_wrap, item.realmGet$blog_comment() != null && !item.realmGet$blog_comment().isEmpty());
        helper.setGone(R.id.tv_comment_more, item.realmGet$blog_comment() != null && item.realmGet$blog_comment().size() > 3);
        appendComments(ll_comment, item.realmGet$blog_comment());
        // The delete button is shown only on posts whose author id equals the current user's.
        deleteView.setVisibility(userInfo.realmGet$userid().equals(item.realmGet$userid()) ? View.VISIBLE : View.GONE);
        flowerNumView.setText(item.realmGet$flowers());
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
        // Height is fixed at 16dp and width follows the icon's aspect ratio; for example w=60,
        // h=30 gives ratio 2 and a width of 32dp. When h is 0 the float division gives infinity or
        // NaN instead of throwing, and that case is replaced by a fixed 40dp.
        float ratio = (float) iconInfo.realmGet$w() / iconInfo.realmGet$h();
        layoutParams.height = ScreenUtil.dip2px(16);
        layoutParams.width = ScreenUtil.dip2px(iconInfo.realmGet$h() == 0 ? 40 : (16 * ratio));
        GlideImageUtil.load(iconInfo.realmGet$url(), iv);
    }

    //评论布局
    private void appendComments(LinearLayout ll_comment, List<BlogCommentInfo> comment_data) {
        if (comment_data == null || ll_comment == null) {
            return;
        }
        // Cleared before rebuilding because the layout belongs to a recycled row.
        ll_comment.removeAllViews();
        // At most three previews are built; for example five comments give num 3.
        int num = comment_data.size() > 3 ? 3 : comment_data.size();
        for (int i = 0; i < num; i++) {
            BlogCommentInfo commentInfo = comment_data.get(i);
            // A null entry ends the loop, so comments after it are not shown.
            if (commentInfo == null) {
                return;
            }
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every line except the last gets 10dp of bottom padding as spacing.
            if (num > (i + 1)) {
                textView.setPadding(0, 0, 0, ScreenUtil.dip2px(10));
            }
            textView.setMaxLines(1);
            textView.setTextSize(12);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
            SpannableStringBuilder ss = new SpannableStringBuilder();
            // Without a reply target the line is "nickname：content"; with one it is "nickname 回复
            // target：content", each name appended as a styled span.
            if (TextUtils.isEmpty(commentInfo.realmGet$replyto_userid())) {
                appendUserSpannableStr(commentInfo.realmGet$nickname() + "：", commentInfo.realmGet$userid(), ss);
                ss.append(commentInfo.realmGet$content());
            } else {
                appendUserSpannableStr(commentInfo.realmGet$nickname(), commentInfo.realmGet$userid(), ss);
                ss.append(" 回复 ");
                appendUserSpannableStr(commentInfo.realmGet$replyto_nickname() + "：", commentInfo.realmGet$replyto_userid(), ss);
                ss.append(commentInfo.realmGet$content());
            }
            textView.setText(ss);
            ll_comment.addView(textView);
        }
    }

    //追加昵称文字样式
    private void appendUserSpannableStr(String nickname, String userid, SpannableStringBuilder sb) {
        // An empty name appends nothing; callers that add a colon suffix never pass an empty
        // string.
        if (TextUtils.isEmpty(nickname)) {
            return;
        }
        if (!TextUtils.isEmpty(nickname)) {
            SpannableString spannableString = new SpannableString(nickname);
            final int parseColor = ContextCompat.getColor(mContext, R.color.black_999999);
            // The span only recolors the name grey without underline; its click handler does
            // nothing.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(parseColor);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    //不做处理
                }
            }, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.append(spannableString);
        }
    }

    // 送花
    public void sendFlower(DynamicModel item, final View v, int position) {
        // The server request is made with the row position before the animation starts, and the
        // animation does not wait for its result.
        presenter.sendFlower(item.realmGet$blogid(), position);
        // 动画
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.1f, 1f, 0.6f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.1f, 1f, 0.6f, 1f);
        animator = ObjectAnimator.ofPropertyValuesHolder(v.findViewById(R.id.iv_flower), pvhX, pvhY).setDuration(1200);
        animator.setInterpolator(new DecelerateInterpolator(1));
        animator.start();
    }

    // 显示送花提示
    public void showFlowerPop(final DynamicModel item, final View v, final int position) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_send_flower, null, false);
        tip_ll = contentView.findViewById(R.id.tip_ll);
        tip_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting the tip area marks the choice not to show the popup again; it is read
                // only when confirming.
                tip_ll.setSelected(!tip_ll.isSelected());
            }
        });
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customPop2Window.dissmiss();
            }
        });
        contentView.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserFlower userFlower = new UserFlower();
                userFlower.realmSet$uid(userInfo.realmGet$userid());
                // Saving is_shown as the inverse of the tip selection means a ticked tip makes
                // later clicks send directly, while an unticked one brings the popup back on a new
                // day.
                userFlower.realmSet$is_shown(!tip_ll.isSelected());
                userFlower.realmSet$click_time(new Date().getTime());
                FlowerPopInfo.saveUserFlower(userFlower);
                customPop2Window.dissmiss();
                // Here v is the flower view passed to showFlowerPop, not the confirm button, so
                // the animation targets that view's flower icon.
                sendFlower(item, v, position);
            }
        });
        // The popup dims the background to half brightness, spans the window width less 30dp, and
        // is centered over the clicked view; cancelling dismisses it without saving a record or
        // sending.
        customPop2Window = new CustomPopWindow.PopupWindowBuilder(mContext)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.5f) // 控制亮度
                .setView(contentView)
                .size(ViewUtils.getWindowWidth(mContext) - ViewUtils.dp2px(mContext, 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        customPop2Window.setFullWidthScreen();
        customPop2Window.showAtLocation(v, Gravity.CENTER, 0, 0);
    }


}
