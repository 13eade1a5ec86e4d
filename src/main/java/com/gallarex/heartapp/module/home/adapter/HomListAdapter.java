/*
 * Binds the home list's mixed rows: type 0 rows show an auto-playing image carousel built from
 * banner data, and types 1 to 3 show a friend card with avatar, tags, greeting button and profile
 * text. convert dispatches on the item type to addAdBanner or convertNormal. Tapping a card goes
 * through itemClick, which copies the Friend into the in-memory Realm before opening a detail or
 * video screen. Carousel and greeting taps report to the optional HomeClickStateCallBack.
 * upDataItem marks a user as greeted and rebinds every row, so that user's greeting button then
 * opens a chat instead.
 */
package com.gallarex.heartapp.module.home.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.utils.PicassoUtils;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.zenrilin.baselibs.widget.CustomPopWindow;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.home.HomeClickStateCallBack;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.gallarex.heartapp.utils.ViewUtils;
import com.netease.nim.demo.session.SessionHelper;
import com.dalretec.modellib.data.db.DBManager;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.BannerInfo_Gallery;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.UserTag;
import com.dalretec.modellib.data.model.home.BaseMultiItem;
import com.dalretec.modellib.util.UMengAgentUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.realm.Realm;

import java.util.List;

public class HomListAdapter extends BaseMultiItemQuickAdapter<BaseMultiItem, BaseViewHolder> {


    /**
     * Side length in pixels of the square avatar and video views: screen width minus three gaps of
     * the list spacing, split over two columns. For example, a 1080 px screen with a 12 px spacing
     * gives (1080 - 36) / 2 = 522. It is computed once, when the adapter is created.
     */
    private int mLarge = (ScreenUtil.screenWidth - (ApplicationManager.getContext().getResources().getDimensionPixelSize(R.dimen.space_friend_list_item) * 3)) / 2;

    /**
     * Stays 0 when there is no cached init config or it has no config section.
     */
    private int gradeShow;

    /**
     * May stay null; every use below checks it first, so clicks still navigate without it.
     */
    private HomeClickStateCallBack stateCallBack;

    /**
     * This class only ever sets it to true, on each setNewData call.
     */
    public boolean isFresh = false;


    public void setItemClickStateCallback(HomeClickStateCallBack stateCallBack) {
        this.stateCallBack = stateCallBack;
    }

    /**
     * Type 0 uses the banner header layout; types 1 to 3 share one card layout, and convertNormal
     * varies what is shown on it by type.
     */
    public HomListAdapter(List<BaseMultiItem> data) {
        super(data);
        addItemType(0, R.layout.header_friend_list_banner_image);
        addItemType(1, R.layout.list_item_friend_1);
        addItemType(2, R.layout.list_item_friend_1);
        addItemType(3, R.layout.list_item_friend_1);
        InitConfig initConfig = DbCacheManager.getInstance().getInitConfig();
        if (initConfig != null && initConfig.realmGet$config() != null) {
            gradeShow = initConfig.realmGet$config().realmGet$grade_show();
        }
    }

    /**
     * The flag is set after the superclass has replaced the data.
     */
    @Override
    public void setNewData(List<BaseMultiItem> data) {
        super.setNewData(data);
        isFresh = true;
    }

    /**
     * Banner rows read item.banner; every other row reads item.item and passes its own itemType to
     * choose the card variant.
     */
    @Override
    protected void convert(BaseViewHolder holder, BaseMultiItem item) {
        if (item.getItemType() == 0) {
            addAdBanner(holder, item.banner);
        } else {
            convertNormal(holder, item.item, item.itemType);
        }


    }

    /**
     * Null or empty banner lists leave the header untouched. Only entries whose container is
     * "image" and whose gallery is non-empty configure the carousel. They all configure the same
     * view, so when several qualify, the last one's adapter and listener win.
     */
    private void addAdBanner(BaseViewHolder holder, List<BannerInfo> slist) {
        if (slist == null || slist.size() == 0) {
            return;
        }
        for (BannerInfo sInfo : slist) {
            if ("image".equals(sInfo.realmGet$container())) {
                final List<BannerInfo_Gallery> list = sInfo.realmGet$gallery();
                if (list == null || list.isEmpty()) {
                    continue;
                }
                Banner banner = holder.getView(R.id.banner);
                //设置指示器
                banner.setIndicator(new CircleIndicator(mContext));
                banner.setIndicatorGravity(1);
                banner.setAdapter(new BannerImageAdapter<BannerInfo_Gallery>(list) {
                    @Override
                    public void onBindView(BannerImageHolder holder, BannerInfo_Gallery data, int position, int size) {
                        // Each slide loads its src image with a corner radius of 10.
                        GlideImageUtil.loadRound(data.realmGet$src(), holder.imageView, 10);
                    }
                });
                banner.setOnBannerListener(new OnBannerListener<BannerInfo_Gallery>() {
                    @Override
                    public void OnBannerClick(BannerInfo_Gallery data, int position) {
                        // The callback is told about the click before navigation. The cast
                        // requires the adapter's context to be an Activity, otherwise it throws
                        // ClassCastException.
                        if (data == null) {
                            return;
                        }
                        if (stateCallBack != null) {
                            stateCallBack.clickItemState();
                        }
                        String href = data.realmGet$href();
                        InternalTagHandler.handle((Activity) mContext, href);
                    }
                });
                // Playback starts only after the adapter and listener are in place. Blocking
                // descendant focus keeps the carousel's children from taking focus inside the
                // list.
                banner.start();
                banner.setFocusableInTouchMode(false);
                banner.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            }
        }
    }


    /**
     * The holder may be recycled from another row, so every view whose content varies is reset or
     * rewritten here. Icon tags appear only on type 1. Type 1 hides the greeting button for
     * unknown states and shows a one-time dialog. Type 3 also fills info_tv.
     */
    private void convertNormal(BaseViewHolder holder, final Friend friend, int itemType) {
        //        加入内存数据库（DB）
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(friend);
            }
        });
        TextView tvAge = ((TextView) holder.getView(R.id.tv_age));
        // Gender 1 gets the male icon; any other value, including 0, gets the female one.
        tvAge.setCompoundDrawablesWithIntrinsicBounds(friend.realmGet$gender() == 1 ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);
        LinearLayout ll_tags = ((LinearLayout) holder.getView(R.id.ll_tags));
        // Clears tag images from the previous binding; without this, tags pile up each time the
        // holder is reused.
        ll_tags.removeAllViews();
        //标签
        if (friend.realmGet$tags() != null && !friend.realmGet$tags().isEmpty() && itemType == 1) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            for (int i = 0; i < friend.realmGet$tags().size(); i++) {
                IconInfo tags = friend.realmGet$tags().get(i);
                if (tags != null) {
                    ImageView img = new ImageView(mContext);
                    // Each tag is 14 dp tall and 70 dp wide by default. When both source
                    // dimensions are non-zero, the width keeps their aspect ratio. For example, w
                    // = 100 and h = 28 gives 100 * 14 / 28 = 50 dp. Both sizes are then converted
                    // to pixels.
                    float w = 70;
                    int width = 0;
                    int height = 14;
                    if (tags.realmGet$w() != 0 && tags.realmGet$h() != 0) {
                        w = tags.realmGet$w() * height / tags.realmGet$h();
                    }
                    width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, w, dm);
                    height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, dm);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    img.setLayoutParams(params);

                    PicassoUtils.loadImageUrl(tags.realmGet$url(), img);
                    // Status "2" and status "1" each get a fixed id and a tap that explains the
                    // badge in a popup anchored to the tag row. Any other status shows the image
                    // with no tap handler.
                    if (tags.realmGet$status() != null && tags.realmGet$status().equals("2")) {
                        img.setId(R.id.tag_img1);
                        //本人
                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showSelfPop(mContext.getString(R.string.face_self_content), ll_tags);
                            }
                        });
                    } else if (tags.realmGet$status() != null && tags.realmGet$status().equals("1")) {
                        img.setId(R.id.tag_img2);
                        //真实
                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showSelfPop(mContext.getString(R.string.face_real_content), ll_tags);
                            }
                        });
                    }
                    ll_tags.addView(img);
                }
            }
            ll_tags.setVisibility(View.VISIBLE);
        } else {
            ll_tags.setVisibility(View.GONE);
        }
        //用户标签
        LinearLayout user_ll_tags = (LinearLayout) holder.getView(R.id.user_tags);
        if (friend.realmGet$user_tags() != null && !friend.realmGet$user_tags().isEmpty()) {
            user_ll_tags.removeAllViews();
            for (int i = 0; i < friend.realmGet$user_tags().size(); i++) {
                final UserTag tag = friend.realmGet$user_tags().get(i);
                int padding = ViewUtils.dp2px(mContext, 7);

                TextView tv = new TextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewUtils.dp2px(mContext, 14));

                params.topMargin = 0;
                tv.setPadding(padding, 0, padding, 0);
                tv.setTextSize(9);
                tv.setTextColor(Color.WHITE);
                tv.setText(tag.realmGet$tag());
                tv.setBackgroundDrawable(setShapeColor(Color.parseColor(tag.realmGet$bg_color())));
                user_ll_tags.addView(tv, params);
            }
            user_ll_tags.setVisibility(View.VISIBLE);
        } else {
            if (user_ll_tags != null) {
                user_ll_tags.setVisibility(View.GONE);
            }

        }
        // The avatar is forced square at mLarge and loaded with a corner radius of 8.
        ImageView headImage = holder.getView(R.id.iv_head);
        ViewGroup.LayoutParams layoutParams = headImage.getLayoutParams();
        layoutParams.width = mLarge;
        layoutParams.height = mLarge;
        headImage.setLayoutParams(layoutParams);
        GlideImageUtil.loadRound(friend.realmGet$avatar(), headImage, 8);
        View mVideoView = holder.getView(R.id.videoView);
        ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
        mVideoView.getLayoutParams().width = mLarge;
        params.height = mLarge;
        // Only a type 1 card with no avatar video clears the tag. Types 2 and 3 always carry the
        // avatar_video value, even when it is empty.
        if (itemType == 1 && TextUtils.isEmpty(friend.realmGet$avatar_video())) {
            mVideoView.setTag(null);
        } else {
            mVideoView.setTag(friend.realmGet$avatar_video());
        }
        // On type 1 the city label is visible only when the city is non-empty, and its text is set
        // only in that case.
        if (itemType == 1) {
            if (!TextUtils.isEmpty(friend.realmGet$city())) {
                holder.setText(R.id.tv_city, friend.realmGet$city());

            }
            holder.setGone(R.id.tv_city, !TextUtils.isEmpty(friend.realmGet$city()));
            holder.getView(R.id.greet_ll).setVisibility(View.VISIBLE);
            // "0" means not yet greeted and "1" means already greeted (selected). Any other value
            // hides the button, overriding the VISIBLE set just above.
            if ("0".equals(friend.realmGet$index_say_hello())) {
                holder.getView(R.id.greet_ll).setSelected(false);
            } else if ("1".equals(friend.realmGet$index_say_hello())) {
                holder.getView(R.id.greet_ll).setSelected(true);
            } else {
                holder.getView(R.id.greet_ll).setVisibility(View.GONE);
            }
            holder.getView(R.id.greet_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打招呼
                    if(v.isSelected()){
                        SessionHelper.startP2PSession(mContext, friend.realmGet$userid());
                        return;
                    }
                    if (stateCallBack != null) {
                        if(!PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.DIALOG_GREET,false)){
                            PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.DIALOG_GREET,true);
                            showDialogPop(v);
                        }else {
                            // Subtracting the header count turns the holder's adapter position
                            // into the index in the data list.
                            stateCallBack.sayHello(holder.getPosition() - getHeaderLayoutCount(), friend.realmGet$userid());
                        }
                    }
                }
            });
        } else {
            // Types 2 and 3 always show the button and use city_online for the city label. Any
            // state other than exactly "0", including null, counts as already greeted. There is no
            // first-time dialog on these cards.
            holder.getView(R.id.greet_ll).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_city, friend.realmGet$city_online());
            holder.getView(R.id.greet_ll).setSelected(!"0".equals(friend.realmGet$index_say_hello()));
            holder.getView(R.id.greet_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打招呼
                    if(v.isSelected()){
                        SessionHelper.startP2PSession(mContext, friend.realmGet$userid());
                        return;
                    }
                    if (stateCallBack != null) {
                        stateCallBack.sayHello(holder.getPosition() - getHeaderLayoutCount(), friend.realmGet$userid());
                    }
                }
            });
        }
        // Both branches write the label, so a recycled type 3 card never keeps the previous user's
        // text. A null or empty value shows "".
        if (itemType == 3 ) {
            String myGrade = friend.realmGet$extend_attr();
            if (TextUtils.isEmpty(myGrade)) {
                holder.setText(R.id.info_tv, "");
            } else {
                holder.setText(R.id.info_tv, myGrade);
            }
        }
        // A non-null live field replaces the signature with the living tip in yellow; otherwise
        // the signature text is shown in gray. The age badge background follows the same gender
        // rule as the icon.
        holder.setText(R.id.tv_name, friend.realmGet$nickname())
                .setTextColor(R.id.tv_name, Color.BLACK)
                .setText(R.id.tv_age, String.valueOf(friend.realmGet$age()))
                .setTextColor(R.id.tv_signature,ContextCompat.getColor(mContext,friend.realmGet$live() != null ?R.color.yellow_ff9900:R.color.gray_949494))
                .setText(R.id.tv_signature, friend.realmGet$live() != null ? this.mContext.getString(R.string.str_home_list_living_tips) : friend.realmGet$signtext())
                .setBackgroundRes(R.id.tv_age, friend.realmGet$gender() == 1 ? R.drawable.bg_male_age : R.drawable.bg_female_age);
    }

    /**
     * The Friend is written into the in-memory Realm synchronously, inside a transaction, before
     * the click is logged and the screen changes. Users with a non-empty avatar video open the
     * video screen; all others open the details screen.
     */
    public void itemClick(Friend friend) {
        DBManager.getInMemoryRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                realm.insert(friend);

            }
        });

        //统计点击
        UMengAgentUtil.addMobileClickAgent(mContext, "HotList_Head_Click");
        if (TextUtils.isEmpty(friend.realmGet$avatar_video()))
            ActivityJumper.jumpToFriendDetailsActivity(mContext, friend.realmGet$userid());
        else
            ActivityJumper.jumpToFriendVideoActivity(mContext, friend.realmGet$userid());
    }

    /**
     * Builds a filled rectangle with all four corners rounded by 10 dp. The eight values are the x
     * and y radius of each corner.
     */
    public GradientDrawable setShapeColor(int color) {
        int dp = ViewUtils.dp2px(mContext, 10);
        float[] sharp = {dp, dp, dp, dp, dp, dp, dp, dp};
        GradientDrawable mDrawable = new GradientDrawable();
        mDrawable.setShape(GradientDrawable.RECTANGLE);
        mDrawable.setGradientType(GradientDrawable.RECTANGLE);
        mDrawable.setCornerRadii(sharp);
        mDrawable.setColor(color);
        return mDrawable;
    }

    /**
     * Holds the most recently built popup, so the close button of that popup can dismiss it.
     */
    private CustomPopWindow popView;

    /**
     * Each call inflates and builds a new popup, 30 dp narrower than the window, with the
     * background dimmed to 0.5. It is shown centered in the window of the anchor view.
     */
    public void showSelfPop(String content, View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_reverify_face, null, false);
        TextView contentTv = contentView.findViewById(R.id.content_tv);
        popView =
                new CustomPopWindow.PopupWindowBuilder(mContext)
                        .enableBackgroundDark(true)
                        .setBgDarkAlpha(0.5f)
                        .setView(contentView)
                        .size(ViewUtils.getWindowWidth(mContext) - ViewUtils.dp2px(mContext, 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                        .create();
        popView.setFullWidthScreen();
        contentView.findViewById(R.id.finish_two_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popView.dissmiss();
            }
        });
        contentTv.setText(content);
        popView.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Skips banner rows and marks every row whose user id equals toUid as greeted ("1"). It then
     * rebinds all rows, which turns those buttons into open-chat buttons.
     */
    public void upDataItem(String toUid) {
        for (BaseMultiItem t : mData) {
            if (t.getItemType() == 0) {
                continue;
            }
            Friend friend = t.item;
            if (friend.realmGet$userid().equals(toUid)) {
                friend.realmSet$index_say_hello("1");
            }
        }
        notifyDataSetChanged();
    }

    private CustomPopWindow customPop2Window;

    /**
     * Builds a fresh dimmed popup on each call. Its confirm button dismisses the popup held in
     * customPop2Window, which is assigned before the popup is shown.
     */
    public void showDialogPop(View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_greet_dialog, null, false);
        contentView.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customPop2Window.dissmiss();
            }
        });
        customPop2Window =
                new CustomPopWindow.PopupWindowBuilder(mContext)
                        .enableBackgroundDark(true)
                        .setBgDarkAlpha(0.5f)
                        .setView(contentView)
                        .size(ViewUtils.getWindowWidth(mContext) - ViewUtils.dp2px(mContext, 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                        .create();
        customPop2Window.setFullWidthScreen();
        customPop2Window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
