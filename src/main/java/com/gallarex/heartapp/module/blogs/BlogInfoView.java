/*
 * Fills one post's detail card from a DynamicModel and handles the actions on it: open profile,
 * like, comment, send a flower and delete. The constructor inflates the layout and reads the
 * grade-label switch from the cached init config. initView then binds every field, builds the
 * picture list and stores the model, the list position, the input panel and the current user,
 * which the click handlers read later, so it must run before any click. Like, flower and delete
 * calls go through NearbyBiz, and their success callbacks update the shown counts or finish the
 * activity. The flower pop-up's choice is kept in FlowerPopInfo and decides whether the pop-up
 * shows again.
 */
package com.gallarex.heartapp.module.blogs;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrilin.baselibs.utils.MediaSelectorUtil;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.zenrilin.baselibs.widget.CustomPopWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.ui.animor.HeartLayout;
import com.gallarex.heartapp.utils.ViewUtils;
import com.gallarex.heartapp.widget.GridNotOutDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.FlowerPopInfo;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.UserFlower;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;
import com.dalretec.modellib.util.IconsUtil;
import com.dalretec.modellib.util.UMengAgentUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Date;

public class BlogInfoView extends FrameLayout implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Post currently shown; set in initView, read by every click handler and callback, and changed
     * in place when the like or flower count updates.
     */
    private DynamicModel model;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.iv_label)
    ImageView iv_label;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.ll_tags)
    LinearLayout ll_tags;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.tv_comment_more)
    TextView tv_comment_more;

    @BindView(R.id.tv_praise)
    TextView tv_praise;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.flower_ll)
    View flower_ll;
    @BindView(R.id.iv_flower)
    View iv_flower;
    @BindView(R.id.tv_flower_num)
    TextView tv_flower_num;
    private Activity activity;
    /**
     * List index of this post in the caller's list, returned in the result intent when the post is
     * deleted.
     */
    private int position;

    @BindView(R.id.heart_layout)
    HeartLayout heart_layout;
    /**
     * Holds the last flower pulse animation; a new one replaces it on each send.
     */
    private ObjectAnimator animator;

    /**
     * Comment input owned by the host screen; the comment button only resets and opens it.
     */
    private BlogInputPanel inputPanel;

    /**
     * Set to 1 by the init config to show the wealth/charm level label; stays 0 when the config or
     * its inner config is missing, and then that label is left unchanged.
     */
    private int gradeShow;

    /**
     * Inflates the layout with this view as its parent, so the children are attached right away
     * and ButterKnife can bind them from the same view.
     */
    public BlogInfoView(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.view_blog_info, this);
        ButterKnife.bind(view, this);

        InitConfig instance = DbCacheManager.getInstance().getInitConfig();
        if (instance != null && instance.realmGet$config() != null) {
            gradeShow = instance.realmGet$config().realmGet$grade_show();
        }
    }

    /**
     * Must run before any click is handled, because it sets model, inputPanel, position and
     * userInfo, which the handlers use without checking for null (except model in some branches).
     */
    public void initView(DynamicModel model, int position, BlogInputPanel inputPanel) {

        this.inputPanel = inputPanel;
        this.position = position;
        this.model = model;
        v_line.setVisibility(View.GONE);

        // The current user is cached here because the flower click later uses their id as the key
        // for the stored pop-up preference.
        userInfo = UserBiz.getUserInfo();
        // Only the author of the post sees the delete button.
        boolean isSelf = userInfo.userid().equals(model.userid());
        tv_delete.setVisibility(isSelf ? View.VISIBLE : View.GONE);

        GlideImageUtil.loadCircle(model.avatar(), iv_head);
        tv_nick.setText(model.nickname());
        tv_time.setText(model.lasttime());

        tv_praise.setText(String.valueOf(model.praises()));
        tv_age.setText(model.age());
        tv_desc.setVisibility(TextUtils.isEmpty(model.description()) ? View.GONE : View.VISIBLE);
        tv_desc.setText(model.description());
        tv_comment.setText(model.comments());
        tv_flower_num.setText(model.flowers());
        // Gender 1 gets the male background and icon; any other value gets the female ones.
        tv_age.setBackgroundResource(model.gender() == 1 ? R.drawable.bg_male_age : R.drawable.bg_female_age);
        tv_age.setCompoundDrawablesWithIntrinsicBounds(1 == model.gender() ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);

        // A praised value of 1 means the current user already liked the post, shown as a pink icon
        // and text; anything else is grey.
        tv_praise.setCompoundDrawablesWithIntrinsicBounds(1 == model.praised() ? R.drawable.ic_prise_p : R.drawable.ic_prise_n, 0, 0, 0);
        tv_praise.setTextColor(ContextCompat.getColor(activity, 1 == model.praised() ? R.color.pink : R.color.black_999999));

        // The level key is built from gender. For example, gender 1 with a tuhao level of 3 gives
        // "wealth_3", and otherwise a charm level of 3 gives "charm_3"; when IconsUtil returns
        // null, setSingleLabel hides the label.
        if (gradeShow == 1) {
            String str = "";
            if (model.gender() == 1 && model.tuhao() != null) {
                str = String.format("wealth_%s", model.tuhao().realmGet$level());
            } else if (model.charm() != null) {
                str = String.format("charm_%s", model.charm().realmGet$level());
            }

            setSingleLabel(IconsUtil.getInstance().getIcon(str), iv_label);
        }
        // The VIP badge is always looked up, as "vip_<level>"; a missing icon hides it.
        setSingleLabel(IconsUtil.getInstance().getIcon(String.format("vip_%s", model.vip())), iv_vip);

        // The tag row is cleared first so that calling initView again does not add a second copy
        // of each tag.
        ll_tags.removeAllViews();
        if (model.tags() != null) {
            for (int i = 0; i < model.tags().size(); i++) {
                IconInfo data = model.tags().get(i);
                if (data != null) {
                    ImageView image = new ImageView(activity);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = ScreenUtil.dip2px(5f);
                    image.setLayoutParams(layoutParams);
                    // setSingleLabel sizes the new image to 16dp high with the icon's aspect ratio
                    // before it is added; null entries in the tag list are skipped.
                    setSingleLabel(data, image);

                    GlideImageUtil.load(data.realmGet$url(), image);

                    ll_tags.addView(image);
                }
            }
            // The row stays visible when the tag list is present but empty, and is hidden only
            // when the list is null.
            ll_tags.setVisibility(View.VISIBLE);
        } else {
            ll_tags.setVisibility(View.GONE);
        }

        int spanCount = 3; //列数
        // Old grid decorations are removed from the last index down so that the indexes still to
        // be checked do not shift; without this, each call to initView would stack another 5dp
        // spacing.
        for (int i = rv_list.getItemDecorationCount() - 1; i >= 0; i--) {
            if (rv_list.getItemDecorationAt(i) instanceof GridNotOutDecoration) {
                rv_list.removeItemDecorationAt(i);
            }
        }
        GridNotOutDecoration itemDecoration = new GridNotOutDecoration(spanCount, ScreenUtil.dip2px(5));

        BlogPicAdapter imageAdapter;

        // The grid is used only when there is no video and the picture count is not exactly 1,
        // with null counting as not 1. For example, 4 pictures give a 3-column grid with 5dp gaps,
        // and a single picture or a video uses the single-column list.
        if (TextUtils.isEmpty(model.video_url()) && (model.picturelist() == null || model.picturelist().size() != 1)) {
            rv_list.addItemDecoration(itemDecoration);
            rv_list.setLayoutManager(new GridLayoutManager(activity, spanCount));
            imageAdapter = new BlogPicAdapter(model.video_url(), spanCount, model.picturelist());
        } else {

            // A video post shows its video url as the single list entry
            if (!TextUtils.isEmpty(model.video_url())) {

                // The model's picture list is filled in place, so the stored model keeps the video
                // url as its one entry after this call.
                if (model.picturelist() == null) {
                    model.picturelist(new RealmList<>());
                }

                if (model.picturelist().isEmpty()) {
                    model.picturelist().add(model.video_url());
                }
            }

            // The single-column adapter also gets master_map, the same path list that onItemClick
            // previews.
            rv_list.setLayoutManager(new LinearLayoutManager(activity));
            imageAdapter = new BlogPicAdapter(model.video_url(), 1, model.picturelist());
            imageAdapter.setRealList(model.master_map());
            rv_list.removeItemDecoration(itemDecoration);
        }

        rv_list.setNestedScrollingEnabled(false);
        rv_list.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this);

    }

    /**
     * Clicking any item opens the video preview for a video post; otherwise it opens a full-screen
     * preview of master_map starting at the clicked index.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (model == null) {
            return;
        }
        if (!TextUtils.isEmpty(model.video_url())) {
            ActivityJumper.jumpToBlogVideoPreview(activity, model.video_url());
        } else {
            ArrayList<LocalMedia> medias = new ArrayList<>();
            // With no master_map there is nothing to preview, so the click does nothing.
            if (model.master_map() == null) {
                return;
            }
            for (int i = 0; i < model.master_map().size(); i++) {
                LocalMedia media = new LocalMedia();
                media.setPath(model.master_map().get(i));
                medias.add(media);
            }
            MediaSelectorUtil.mediaPreview(activity, position, medias, false);
        }

    }

    /**
     * A null icon hides the target view. Otherwise the view is shown, and its existing layout
     * params are resized in place, so the view must already have layout params.
     */
    private void setSingleLabel(IconInfo icon, ImageView iv) {
        if (icon == null) {
            iv.setVisibility(View.GONE);
            return;
        }
        iv.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        setIconView(icon, iv, params);
    }

    /**
     * The height is fixed at 16dp and the width keeps the icon's aspect ratio. For example, w=60
     * and h=20 give a ratio of 3 and a width of 48dp. When h is 0 the ratio is not used and the
     * width falls back to 40dp.
     */
    private void setIconView(IconInfo data, ImageView imageView, ViewGroup.LayoutParams params) {
        float ratio = (float) data.realmGet$w() / data.realmGet$h();
        params.height = ScreenUtil.dip2px(16);
        params.width = ScreenUtil.dip2px(data.realmGet$h() == 0 ? 40 : ratio * 16);
        GlideImageUtil.load(data.realmGet$url(), imageView);
    }

    /**
     * One handler for the five clickable views, told apart by view id.
     */
    @OnClick({R.id.tv_delete, R.id.tv_comment, R.id.tv_praise, R.id.flower_ll, R.id.iv_head})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                if (model != null) {
                    ActivityJumper.jumpToFriendDetailsActivity(activity, model.userid());
                }
                // The analytics event is logged even when no model is set.
                UMengAgentUtil.addMobileClickAgent(activity, "ForumDetails_Head_Click");
                break;
            case R.id.tv_delete:
                if (model == null) {
                    return;
                }

                // The post is deleted only after the user confirms in the OK/Cancel dialog; cancel
                // does nothing.
                EasyAlertDialogHelper.createOkCancelDiolag(activity, null, "该条内容删除后不可恢复，确定删除吗？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {
                    }

                    @Override
                    public void doOkAction() {
                        deleteBlog(model.blogid());
                    }
                }).show();

                break;
            case R.id.tv_comment:
                // The reply target is cleared first so that the input opens as a comment on the
                // post rather than a reply to an earlier target.
                inputPanel.setReplyInfo(null, null);
                inputPanel.showInputMethod();
                break;
            case R.id.tv_praise:
                if (model != null) {
                    praise(model.blogid(), 0);
                }
                break;
            case R.id.flower_ll:
                // The pop-up preference is stored per user id. With no record the pop-up shows. It
                // shows again when the record allows it and the last confirm was on an earlier
                // day. Otherwise the flower is sent without asking.
                UserFlower userFlower = FlowerPopInfo.getEntityById(userInfo.userid());
                if (userFlower == null) {
                    showFlowerPop(model, view, 0);
                } else if (userFlower.realmGet$is_shown() && !FlowerPopInfo.isSameDay(userFlower.realmGet$click_time(), new Date())) {
                    showFlowerPop(model, view, 0);
                } else {
                    sendFlower(model, view, 0);
                }
                break;
        }
    }

    private CustomPopWindow customPop2Window;
    private UserInfo userInfo;
    private View tip_ll;

    /**
     * Builds a new pop-up on each call. Its tip toggle, when selected, stores is_shown=false so
     * that later clicks skip the pop-up. Confirming saves that choice with the current time, then
     * sends the flower.
     */
    public void showFlowerPop(DynamicModel model, View view, int position) {
        View pop2Bottom = activity.getLayoutInflater().inflate(R.layout.pop_send_flower, null, false);
        tip_ll = pop2Bottom.findViewById(R.id.tip_ll);
        tip_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tip_ll.setSelected(!tip_ll.isSelected());
            }
        });
        pop2Bottom.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customPop2Window.dissmiss();
            }
        });
        pop2Bottom.findViewById(R.id.sure_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserFlower flower = new UserFlower();
                flower.realmSet$uid(userInfo.userid());
                // Selected means the user opted out, so the stored flag is the opposite of the
                // toggle.
                flower.realmSet$is_shown(!tip_ll.isSelected());
                flower.realmSet$click_time(new Date().getTime());
                FlowerPopInfo.saveUserFlower(flower);
                customPop2Window.dissmiss();
                sendFlower(model, view, position);
            }
        });

        // The pop-up is 30dp narrower than the window, centred over the clicked view, with the
        // background dimmed to half alpha.
        customPop2Window = new CustomPopWindow.PopupWindowBuilder(activity)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .setView(pop2Bottom)
                .size(ViewUtils.getWindowWidth(activity) - ViewUtils.dp2px(activity, 30), LayoutParams.WRAP_CONTENT)
                .create();
        // 显示PopupWindow
        customPop2Window.setFullWidthScreen();
        customPop2Window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * The request and the animation start together. The animation plays at once and does not wait
     * for the server reply. view is the clicked flower container, and iv_flower is found inside
     * it.
     */
    public void sendFlower(DynamicModel model, View view, int position) {
        sendFlower(model.blogid(), position);

        // The keyframes shrink the icon to 10%, back to full, to 60% and back to full over 1200ms,
        // ending at its normal size.
        PropertyValuesHolder sX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.1f, 1f, 0.6f, 1f);
        PropertyValuesHolder sY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.1f, 1f, 0.6f, 1f);
        animator = ObjectAnimator.ofPropertyValuesHolder(view.findViewById(R.id.iv_flower), sX, sY).setDuration(1200);
        animator.setInterpolator(new DecelerateInterpolator(1f));
        animator.start();
    }

    /**
     * Errors are silently ignored, so a failed send leaves the count unchanged while the animation
     * has still played.
     */
    public void sendFlower(String blogid, int position) {
        NearbyBiz.sendFlower(blogid).subscribe(new SingleObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Object o) {
                sendFlowerSuccess(o, position);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * The server result is cast to String and used directly as the new flower count, both on
     * screen and in the model. The heart animation plays only when the heart layout is bound.
     */
    public void sendFlowerSuccess(Object o, int pos) {
        String flowers = (String) o;
        tv_flower_num.setText(flowers);
        if (model == null) {
            return;
        }
        model.flowers(flowers);
        if (heart_layout != null) {
            heart_layout.addFavor();
        }
    }

    /**
     * Sends a like request; the error message is dropped. On success the count is raised on the
     * device, not read back from the server.
     */
    public void praise(String blogid, int position) {
        NearbyBiz.dynamicPraise(blogid)
                .toFlowable()
                .subscribe(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onError(String errorMsg) {
                    }

                    @Override
                    public void onSafeNext(VoidObject data) {
                        super.onSafeNext(data);
                        praiseSuccess(position);
                    }
                });
    }

    /**
     * Unlike the like request, a failed delete shows its error message as a toast.
     */
    public void deleteBlog(String blogid) {
        NearbyBiz.dynamicDelete(blogid)
                .toFlowable()
                .subscribe(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onError(String errorMsg) {
                        BlogInfoView.this.onTipMsg(errorMsg);
                    }

                    @Override
                    public void onSafeNext(VoidObject data) {
                        super.onSafeNext(data);
                        deleteBlogSuccess();
                    }
                });
    }

    /**
     * Updates the model and the view by one. For example, 5 praises become 6 and the icon turns
     * pink.
     */
    public void praiseSuccess(int pos) {
        model.praised(1);
        model.praises(model.praises() + 1);
        tv_praise.setText(String.valueOf(model.praises()));
        tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_prise_p, 0, 0, 0);
        tv_praise.setTextColor(ContextCompat.getColor(activity, R.color.pink));
    }

    /**
     * Returns RESULT_OK to the starting activity with this post's list position under "from_tag"
     * and the type "blog_delete", then closes the screen.
     */
    public void deleteBlogSuccess() {
        Intent intent = new Intent();
        intent.putExtra("from_tag", position);
        intent.putExtra("type", "blog_delete");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }

    /**
     * Despite its name, pos is the comment count to display.
     */
    public void setCommentSize(int pos) {
        tv_comment.setText(String.valueOf(pos));
    }
}
