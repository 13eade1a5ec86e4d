/*
 * Shows a profile card for another user, carried in a NimUserInfoMsg attachment, as a centered
 * list item. bindContentView fills in tag icons, location and a gender-styled age. It also builds
 * a preview strip of up to four images, taken from the user's blogs, otherwise from the album, or
 * replaced by the signature text when both are absent. blog_ids is filled in step with the blog
 * images, so tapping image n fetches that blog's detail through getBlogDetail; when blog_ids is
 * empty, taps open PhotoViewActivity over the album instead. Tapping elsewhere on the card opens
 * the user's detail screen.
 */
package com.gallarex.heartapp.nim.custommsg.msgviewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.PicassoUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.blogs.BlogPicAdapter;
import com.gallarex.heartapp.module.mine.PhotoViewActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.NimUserInfoMsg;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.Plist;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class MsgViewHolderUserInfo extends MsgViewHolderBase {
    /**
     * Set on each bind from the attachment and read again by the click listeners when a tap
     * happens.
     */
    private UserInfo friend;
    private LinearLayout labelLayout, location_ll, blog_ll;
    private TextView location_tv, tv_age, blog_tv, photos_tv;
    private RecyclerView rvList;
    private LinearLayout verify_ll;
    /**
     * Kept in parallel with the preview image list, so entry n holds the blog id of image n. It
     * stays empty outside the blog branch, and the image click handler uses that emptiness to
     * choose between blog detail and the album viewer.
     */
    private List<String> blog_ids;

    public MsgViewHolderUserInfo(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_user_info;
    }

    @Override
    protected void inflateContentView() {
        labelLayout = view.findViewById(R.id.ll_tags_name);
        location_ll = view.findViewById(R.id.location_ll);
        blog_ll = view.findViewById(R.id.blog_ll);
        location_tv = view.findViewById(R.id.location_tv);
        tv_age = view.findViewById(R.id.tv_age);
        blog_tv = view.findViewById(R.id.blog_tv);
        photos_tv = view.findViewById(R.id.photos_tv);
        rvList = view.findViewById(R.id.rv_list);
        verify_ll = view.findViewById(R.id.verify_ll);
    }

    @Override
    protected void bindContentView() {
        NimUserInfoMsg userInfoMsg = (NimUserInfoMsg) message.getAttachment();
        friend = userInfoMsg.otherUser;
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.jumpToFriendDetailsActivity(context, friend.realmGet$userid());
            }
        });

        // 标签
        labelLayout.removeAllViews();
        // Tag icons are rebuilt from scratch after removeAllViews. The verify row is shown
        // whenever the tag list is non-empty, even if every entry in it is null.
        if (friend.realmGet$tags_top_right() != null && !friend.realmGet$tags_top_right().isEmpty()) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            for (int i = 0; i < friend.realmGet$tags_top_right().size(); i++) {
                IconInfo iconInfo = friend.realmGet$tags_top_right().get(i);
                if (iconInfo != null) {
                    ImageView imageView = new ImageView(context);
                    float width;
                    // Icons are 14dp high with the width scaled to keep the w:h ratio; for
                    // example, w 42 and h 14 give 42dp. A zero w or h falls back to a 14dp square.
                    if (iconInfo.realmGet$w() == 0 || iconInfo.realmGet$h() == 0)
                        width = 14;
                    else
                        width = iconInfo.realmGet$w() * 14 / iconInfo.realmGet$h();
                    // applyDimension converts dp to pixels by screen density; for example, 14dp at
                    // density 2.0 gives 28px.
                    int pxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, dm);
                    int pxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pxWidth, pxHeight);
                    layoutParams.rightMargin = ScreenUtil.dip2px(5);
                    imageView.setLayoutParams(layoutParams);
                    PicassoUtils.loadImageUrl(iconInfo.realmGet$url(), imageView);
                    labelLayout.addView(imageView);
                }
            }
            verify_ll.setVisibility(View.VISIBLE);
        } else {
            verify_ll.setVisibility(View.GONE);
        }
        // 城市
        if (!TextUtils.isEmpty(friend.realmGet$ip_address())) {
            // The location row is visible in both branches; an empty ip_address shows 未知.
            location_ll.setVisibility(View.VISIBLE);
            location_tv.setText(friend.realmGet$ip_address());
        } else {
            location_ll.setVisibility(View.VISIBLE);
            location_tv.setText("未知");
        }
        // 年龄
        tv_age.setCompoundDrawablesWithIntrinsicBounds(friend.realmGet$gender() == 1 ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);
        // Gender 1 selects the male icon and background; any other value gets the other pair.
        tv_age.setBackground(friend.realmGet$gender() == 1 ?
                context.getResources().getDrawable(R.drawable.bg_male_age) :
                context.getResources().getDrawable(R.drawable.bg_nim_p2p_age));
        tv_age.setText(String.valueOf(friend.realmGet$age()));
        tv_age.setVisibility(View.VISIBLE);

        // blog and album_photo are dereferenced without null checks, so the user object must carry
        // both containers even when their lists are empty.
        List<DynamicModel> blogs = friend.realmGet$blog().realmGet$dynamicModels();
        List<String> imageList = new ArrayList<>();
        blog_ids = new ArrayList<>();
        RealmList<Plist> album = friend.realmGet$album_photo().realmGet$album();
        // Preview sources are tried in order: blog images, then album photos only when there are
        // no blogs, then the signature text when both are empty.
        if (blogs != null && !blogs.isEmpty()) {
            blog_ll.setVisibility(View.VISIBLE);
            for (int i = 0; i < blogs.size(); i++) {
                DynamicModel blog = blogs.get(i);
                // Only the first blog's description becomes the caption, and the caption is hidden
                // when that description is empty.
                if (i == 0) {
                    if (TextUtils.isEmpty(blog.realmGet$description())) {
                        blog_tv.setVisibility(View.GONE);
                    } else {
                        blog_tv.setVisibility(View.VISIBLE);
                    }
                    blog_tv.setText(blog.realmGet$description());
                }
                // A video blog with no pictures gets its video URL as its single picture. This is
                // written into the attachment's model object itself.
                if (!TextUtils.isEmpty(blog.realmGet$video_url())) {//视频
                    if (blog.realmGet$picturelist() == null) {
                        blog.realmSet$picturelist(new RealmList<String>());
                    }
                    if (blog.realmGet$picturelist().isEmpty()) {
                        blog.realmGet$picturelist().add(blog.realmGet$video_url());
                    }
                }
                if (blog.realmGet$picturelist() == null) {
                    continue;
                }
                // One blog id is added per picture, which keeps blog_ids index-aligned with
                // imageList.
                for (String url : blog.realmGet$picturelist()) {
                    blog_ids.add(blog.realmGet$blogid());
                }
                imageList.addAll(blog.realmGet$picturelist());
                // Both lists are cut to four together and the loop stops. For example, blogs with
                // 3 and 2 pictures give 5 entries, trimmed to the first 4 with ids still aligned.
                if (imageList.size() >= 4) {
                    imageList.subList(4, imageList.size()).clear();
                    blog_ids.subList(4, blog_ids.size()).clear();
                    break;
                }
            }

            photos_tv.setText("TA的动态：");
        } else if (album != null && !album.isEmpty()) {
            blog_tv.setVisibility(View.GONE);
            blog_ll.setVisibility(View.VISIBLE);
            // Album photos with an empty src are skipped, and collection stops at four; blog_ids
            // stays empty in this branch.
            for (Plist f : album) {
                if (imageList.size() >= 4) {
                    break;
                }
                if (TextUtils.isEmpty(f.realmGet$src())) {
                    continue;
                }
                imageList.add(f.realmGet$src());
            }
            photos_tv.setText("TA的相册：");
        } else {
            if (!TextUtils.isEmpty(friend.realmGet$signtext())) {
                blog_ll.setVisibility(View.VISIBLE);
                photos_tv.setText("TA的签名：");
                blog_tv.setVisibility(View.VISIBLE);
                blog_tv.setText(friend.realmGet$signtext());
            } else {
                blog_ll.setVisibility(View.GONE);
            }
        }

        // A new horizontal layout manager and a four-image BlogPicAdapter are attached on every
        // bind.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvList.setLayoutManager(layoutManager);
        BlogPicAdapter blogPicAdapter = new BlogPicAdapter(4);
        rvList.setAdapter(blogPicAdapter);
        blogPicAdapter.setNewData(null, imageList);
        blogPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions follow the list order built above, so blog_ids.get(position) is the
                // blog that owns the tapped image.
                if (blog_ids.size() != 0) {
                    getBlogDetail(blog_ids.get(position));
                } else {
                    // Rebuilds the album with the same empty-src filter the preview used, so
                    // position points at the tapped thumbnail within the full list passed to the
                    // viewer.
                    List<Plist> files = new ArrayList<>();
                    for (int i = 0; i < friend.realmGet$album_photo().realmGet$album().size(); i++) {
                        if (TextUtils.isEmpty(friend.realmGet$album_photo().realmGet$album().get(i).realmGet$src()))
                            continue;
                        files.add(friend.realmGet$album_photo().realmGet$album().get(i));
                    }
                    // The viewer receives type 2, the start position, isMe false and the filtered
                    // album as JSON. FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the
                    // context is not an Activity.
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("position", position);
                    intent.putExtra("isMe", false);
                    intent.putExtra("dataList", GsonUtils.gson2String(files));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Fetches the full blog detail by id and, on success with a non-null blog, opens the blog
     * detail screen with that blog serialized to JSON. A null result, a null blog or an error
     * changes nothing on screen. The context must be an Activity for the jump.
     */
    public void getBlogDetail(String blogId) {
        NearbyBiz.dynamicDetail(blogId).subscribe(new SingleObserver<DynamicDetailModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(DynamicDetailModel dynamicDetailModel) {
                if (dynamicDetailModel == null || dynamicDetailModel.blog == null) {
                    return;
                }
                ActivityJumper.jumpToBlogDetail((Activity) context, GsonUtils.gson2String(dynamicDetailModel.blog), 0);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
