/*
 * Builds one full-screen card for a single user's video from a UserVideoEntity. The card shows the
 * cover image, nickname, city, age with a gender icon, tag icons, signature, avatar, price text
 * and online badge, and its buttons start a video call, open a chat, send a gift or follow the
 * user. A SingleVCView handed in later through addVideoView sits behind these overlays, and the
 * mute button's selected state decides the volume setVolume passes to it. The cover image is
 * hidden or shown 500 ms after the matching call, and is shown again whenever a child view is
 * removed.
 */
package com.gallarex.heartapp.module.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrilin.baselibs.utils.PicassoUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.ViewUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.biz.StartCallUtils;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserVideoEntity;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import io.realm.RealmList;

public class VideoChatItemView extends FrameLayout {

    private ImageView video_first_img;
    /**
     * Every click handler and upInfo read this; it may be null, in which case the card stays
     * unfilled and the buttons do nothing.
     */
    private UserVideoEntity entity;
    private UserInfo mUserInfo;
    private View iv_video_play;
    @BindView(R.id.iv_mute)
    protected View iv_mute;
    /**
     * Stays null until addVideoView runs, so setVolume has no effect before then.
     */
    private SingleVCView singleVideoView;
    /**
     * The last gift reported by the gift listener, passed into the next gift button click.
     */
    private GiftChatMsg lastComboGift;

    public VideoChatItemView(Context context, UserVideoEntity entity) {
        super(context);
        this.entity = entity;
        initView();
    }

    private GlobalAnimView vGlobAnim;

    private View attention_iv;

    public void initView() {

        // Inflating with this as the root attaches the layout to this view and returns this, so
        // view and this are the same object here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_main_video, this);
        ButterKnife.bind(view, this);
        mUserInfo = UserBiz.getUserInfo();
        attention_iv = view.findViewById(R.id.attention_iv);
        iv_video_play = view.findViewById(R.id.iv_video_play);
        // Selected means sound on: setVolume sends the given volume when selected and 0 when not.
        iv_mute.setSelected(true);
        setVolume(100);
        iv_mute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the sound state, then reapplies it, so the video toggles between volume
                // 100 and 0.
                iv_mute.setSelected(!iv_mute.isSelected());
                setVolume(100);
            }
        });
        video_first_img = view.findViewById(R.id.video_first_img);
        if (entity != null) {
            // The follow button shows only when isfollowed is not 1.
            attention_iv.setVisibility(entity.isfollowed == 1 ? GONE : VISIBLE);
        }
        upInfo();
        findViewById(R.id.video_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity == null) {
                    return;
                }
                // Casts the context to Activity, so the card must be created with an Activity
                // context.
                StartCallUtils.startCall((Activity) getContext(), entity.userid, AVChatType.VIDEO);
            }
        });
        findViewById(R.id.chat_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity == null) {
                    return;
                }
                SessionHelper.startP2PSession(getContext(),entity.userid);
            }
        });
        findViewById(R.id.gift_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity == null) {
                    return;
                }
                SessionCustomization customization = SessionHelper.getP2pCustomization();
                if (customization != null) {
                    if (customization.onSendGiftButtonClickListener != null) {
                        // lastComboGift and giftShopListener go to the gift handler so it can
                        // report sent and dismissed gifts back to this card.
                        customization.onSendGiftButtonClickListener.onClick(getContext(), entity.userid, lastComboGift, MsgUserInfo.from(entity.userinfo), giftShopListener);
                    }
                }
            }
        });
        attention_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();
            }
        });
        shownPlay(false);
    }


    /**
     * Receives gift events from the gift handler: a sent gift is stored and animated, and a
     * dismissed gift replaces the stored one.
     */
    private GiftShopListener giftShopListener = new GiftShopListener() {
        @Override
        public int getSpend() {
            return 0;
        }

        @Override
        public void onSendGiftMsg(GiftChatMsg giftChatMsg) {
            if (giftChatMsg == null) return;
            lastComboGift = giftChatMsg;
            showGiftMsgAnim(lastComboGift);

        }

        @Override
        public void onGiftDismiss(GiftChatMsg lastComboGift) {
            VideoChatItemView.this.lastComboGift = lastComboGift;
        }


    };

    /**
     * Fills every text and image from entity; entity is null-checked but entity.userinfo is read
     * directly, so it must be non-null.
     */
    public void upInfo() {
        if (entity == null) return;

        setBackgroundColor(Color.parseColor("#000000"));
        GlideImageUtil.load(entity.video_pictures, video_first_img);
        video_first_img.setVisibility(View.VISIBLE);
        TextView city_tv = findViewById(R.id.city_tv);
        TextView nick_name_tv = findViewById(R.id.nick_name_tv);

        if (TextUtils.isEmpty(entity.userinfo.realmGet$city())) {
            city_tv.setVisibility(GONE);
        } else {
            city_tv.setVisibility(VISIBLE);
            city_tv.setText(entity.userinfo.realmGet$city());
        }

        nick_name_tv.setText(entity.userinfo.realmGet$nickname());
        TextView tv_age = findViewById(R.id.tv_age);
        Drawable manDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_sex_male);
        if (manDrawable != null) {
            // 这一步必须要做,否则不会显示.
            manDrawable.setBounds(0, 0, ViewUtils.dp2px(getContext(), 11),
                    ViewUtils.dp2px(getContext(), 11));
        }
        Drawable femaleDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_sex_female);
        if (femaleDrawable != null) {
            // 这一步必须要做,否则不会显示.
            femaleDrawable.setBounds(0, 0, ViewUtils.dp2px(getContext(), 11),
                    ViewUtils.dp2px(getContext(), 11));

        }
        // A gender of 1 gets the male icon and any other value gets the female icon; without the
        // setBounds calls above, setCompoundDrawables would draw nothing.
        tv_age.setCompoundDrawables(entity.userinfo.realmGet$gender() == 1 ? manDrawable : femaleDrawable, null, null, null);
        tv_age.setText(String.valueOf(entity.userinfo.realmGet$age()));


        // grade_show stays 0 when no config is cached, which hides the first tag below.
        InitConfig initConfig = DbCacheManager.getInstance().getInitConfig();
        int grade_show = 0;
        if (initConfig != null && initConfig.realmGet$config() != null) {
            grade_show = initConfig.realmGet$config().realmGet$grade_show();
        }
        LinearLayout ll_tag = (LinearLayout) findViewById(R.id.ll_label);
        // Clears tags from any earlier call, so calling upInfo again does not duplicate them.
        ll_tag.removeAllViews();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (entity.tag != null && !entity.tag.isEmpty()) {
            for (int i = 0; i < entity.tag.size(); i++) {
                IconInfo tagBean = entity.tag.get(i);
                if (tagBean == null) {
                    continue;
                }
                // The first tag (i == 0) shows only when grade_show is 1; every later non-null tag
                // always shows.
                if (grade_show == 1 || i != 0) {//展示等级标签
                    ImageView imageView = new ImageView(getContext());
                    float w = 70;//默认宽度
                    if (tagBean.realmGet$w() != 0 && tagBean.realmGet$h() != 0) {
                        // Keeps the icon's aspect ratio at a height of 15 dp, so a 120x40 icon is
                        // 120*15/40 = 45 dp wide; a zero width or height falls back to 70 dp and
                        // avoids dividing by zero.
                        w = tagBean.realmGet$w() * 15 / tagBean.realmGet$h();
                    }
                    int widthInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, w, dm);
                    int heightInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthInPx, heightInPx);
                    params.leftMargin = ScreenUtil.dip2px(5);
                    imageView.setLayoutParams(params);
                    PicassoUtils.loadImageUrl(tagBean.realmGet$url(), imageView);
                    ll_tag.addView(imageView);
                }
            }
        }


        TextView sign_tv = findViewById(R.id.sign_tv);
        if (TextUtils.isEmpty(entity.userinfo.realmGet$signtext())) {
            sign_tv.setVisibility(GONE);
        } else {
            sign_tv.setVisibility(VISIBLE);
            sign_tv.setText(entity.userinfo.realmGet$signtext());
        }
        ImageView avatar_image = findViewById(R.id.avatar_image);
        GlideImageUtil.loadCircle(entity.userinfo.realmGet$avatar(), avatar_image);

        TextView tv_video_price = findViewById(R.id.tv_video_price);
        if (!TextUtils.isEmpty(entity.video_rate_text)) {
            tv_video_price.setText(entity.video_rate_text);
            tv_video_price.setVisibility(View.VISIBLE);
        } else {
            tv_video_price.setVisibility(View.GONE);
        }

        ImageView image_line = findViewById(R.id.line_iv);
        if (entity.online_tags != null) {
            IconInfo tagBean = entity.online_tags;
            float w = 70;//默认宽度
            if (tagBean.realmGet$w() != 0 && tagBean.realmGet$h() != 0) {
                // Same scaling as the tags but at 18 dp high, so a 90x30 badge is 90*18/30 = 54 dp
                // wide.
                w = tagBean.realmGet$w() * 18 / tagBean.realmGet$h();
            }
            int widthInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, w, dm);
            int heightInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, dm);
            // This cast assumes line_iv's parent is a RelativeLayout and would throw otherwise.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image_line.getLayoutParams();
            params.width = widthInPx;
            params.height = heightInPx;
            image_line.setLayoutParams(params);
            PicassoUtils.loadImageUrl(tagBean.realmGet$url(), image_line);


        }
        avatar_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.jumpToFriendDetailsActivity((Activity) getContext(),entity.userid);
            }
        });
        setSingleVideoViewListener();
    }


    public void onPauseVideo() {

    }

    public void onResumeVideo() {

    }

    public void onDestroyVideo() {

    }

    public void setSingleVideoViewListener() {

    }


    /**
     * The volume reaches the player only when the mute button is selected; otherwise 0 is sent.
     */
    public void setVolume(int volume) {
        if (singleVideoView != null) {
            singleVideoView.Volume(iv_mute.isSelected() ? volume : 0);
        }
    }

    public void addVideoView(SingleVCView videoView) {
        singleVideoView = videoView;
        // Index 0 puts the video first in drawing order, behind the inflated overlay.
        addView(videoView, 0);
    }


    @Override
    public void removeView(View view) {
        // Showing the cover after any removal hides the blank area left when the video view is
        // taken out.
        super.removeView(view);
        video_first_img.setVisibility(View.VISIBLE);
    }

    public void hiddenImg() {
        // new Handler() binds to the calling thread's Looper, so call this from the main thread;
        // posts are never cancelled, so a later showImg and hiddenImg both apply in the order they
        // were posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                video_first_img.setVisibility(View.GONE);
            }
        }, 500);
    }

    public void showImg() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                video_first_img.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    /**
     * 显示动画
     *
     * @param giftMsg
     */
    private void showGiftMsgAnim(GiftChatMsg giftMsg) {
        // Does nothing while vGlobAnim is null.
        if (vGlobAnim != null) {
            vGlobAnim.showGiftAnim(giftMsg);
        }

    }

    private void follow() {
        if (entity == null) {
            return;
        }
        UserBiz.addFollow(entity.userid).subscribe(new BaseRespObserver<VoidObject>() {

            @Override
            public void onSuccess(VoidObject data) {
                ToastUtils.toastMsg(R.string.follow_success);
                // Updates the entity too, so a later upInfo call keeps the follow button hidden.
                entity.isfollowed = 1;
                attention_iv.setVisibility(View.GONE);

            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.toastMsg(errorMsg);
            }


        });
    }


    public void shownPlay(boolean show) {
        iv_video_play.setVisibility(show ? View.VISIBLE : View.GONE);
    }


}
