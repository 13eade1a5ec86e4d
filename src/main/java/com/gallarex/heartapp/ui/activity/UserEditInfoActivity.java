/*
 * Shows the signed-in user's own profile for editing and routes each section to the screen that
 * edits it. Each onResume fetches the profile from the server, then requests the gift list.
 * updateUserInfo fills the avatar, video cover, album grid, verification tags, basic details,
 * signature, profile rows and the two label lists from that response. The user field holds the
 * latest response, and the click handlers read it. Changing the avatar runs through the photo
 * dialog, a media permission request, the picture selector and onActivityResult, and ends in
 * uploadHeadImage.
 */
package com.gallarex.heartapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.MediaSelectorUtil;
import com.zenrilin.baselibs.utils.RequestPermissionUtil;
import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.adapter.InfoLabelAdapter;
import com.gallarex.heartapp.adapter.UserInfoAdapter;
import com.gallarex.heartapp.adapter.UserVerifyAdapter;
import com.gallarex.heartapp.dialog.CommonDialog;
import com.gallarex.heartapp.dialog.SelectPhotoDialog;
import com.gallarex.heartapp.module.face.RealVerifyAct;
import com.gallarex.heartapp.module.mine.ManagePhotoActivity;
import com.gallarex.heartapp.module.mine.PhotoViewActivity;
import com.gallarex.heartapp.module.mine.adapter.FriendInfoPhotoAdapter;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.gallarex.heartapp.widget.MyLayoutManager;
import com.gallarex.heartapp.widget.UserInfoLayoutManager;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalretec.modellib.biz.GiftBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LabelEntity;
import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.Plist;
import com.dalretec.modellib.data.model.UserAlbumInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-个人信息编辑页
 */
public class UserEditInfoActivity extends BaseActivity implements BaseDialogFragment.DialogResultListener {

    @BindView(R.id.avatar_image)
    ImageView avatar_image;
    @BindView(R.id.default_avatar_img)
    ImageView default_avatar_img;
    @BindView(R.id.default_video_img)
    ImageView default_video_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.sign_tv)
    TextView sign_tv;
    @BindView(R.id.empty_interest_tv)
    TextView empty_interest_tv;
    @BindView(R.id.empty_want_tv)
    TextView empty_want_tv;
    @BindView(R.id.empty_sign_tv)
    TextView empty_sign_tv;
    @BindView(R.id.video_image)
    ImageView video_image;
    @BindView(R.id.want_rv)
    RecyclerView want_rv;
    @BindView(R.id.interest_rv)
    RecyclerView interest_rv;
    @BindView(R.id.verify_btn)
    TextView verify_btn;
    @BindView(R.id.verify_ll)
    LinearLayout verify_ll;
    @BindView(R.id.verify_rv)
    RecyclerView verify_rv;
    @BindView(R.id.info_rv)
    RecyclerView info_rv;

    /**
     * Hobby labels; the ids this adapter holds are sent to UserLabelActivity when the hobby
     * section is tapped.
     */
    private InfoLabelAdapter interestAdapter;
    /**
     * Wanted-to-meet labels, sent to UserLabelActivity with type "expects" in the same way as the
     * hobby list.
     */
    private InfoLabelAdapter wantAdapter;
    private UserVerifyAdapter verifyAdapter;
    private UserInfoAdapter infoAdapter;
    /**
     * Starts as the locally cached user from UserBiz.getUserInfo() and is replaced by each server
     * response in updateUserInfo, so later clicks see the freshest data.
     */
    private UserInfo user;
    @BindView(R.id.rv_photo)
    RecyclerView rv_photo;

    /**
     * One dialog is shared by loadUserInfo and uploadHeadImage; each shows it before its request
     * and dismisses it on both success and error.
     */
    private LoadingDialog mLoadingDialog;


    @Override
    public int getContentViewId() {
        isStatusBarTextBlack = false;
        StatusBarUtils.setTranslucent(this);
        return R.layout.act_edit_user_info;
    }

    @Override
    public void initView() {
        mLoadingDialog = new LoadingDialog(this);
        user = UserBiz.getUserInfo();
        // finish() does not stop the rest of this setup, so init checks user for null again before
        // reading gender.
        if (user == null) {
            finish();
        }
    }

    @Override
    public void init() {
        interestAdapter = new InfoLabelAdapter();
        MyLayoutManager interestManager = new MyLayoutManager();
        // Auto-measure lets the label list size itself to its wrapped content inside the page
        // layout.
        interestManager.setAutoMeasureEnabled(true);
        interest_rv.setLayoutManager(interestManager);
        interest_rv.setAdapter(interestAdapter);

        wantAdapter = new InfoLabelAdapter();
        MyLayoutManager wantManager = new MyLayoutManager();
        wantManager.setAutoMeasureEnabled(true);
        want_rv.setLayoutManager(wantManager);
        want_rv.setAdapter(wantAdapter);

        verifyAdapter = new UserVerifyAdapter(getMContext());
        verify_rv.setAdapter(verifyAdapter);
        verify_rv.setLayoutManager(new LinearLayoutManager(getMContext()));

        infoAdapter = new UserInfoAdapter();
        info_rv.setAdapter(infoAdapter);
        info_rv.setLayoutManager(new UserInfoLayoutManager(getMContext()));

        // Gender 1 is the value drawn with the male age badge in updateUserInfo; for those users
        // the verification block is hidden entirely.
        if (user != null && user.realmGet$gender() == 1) {
            verify_ll.setVisibility(View.GONE);
        }

    }

    /**
     * The profile is reloaded every time the screen becomes visible, so changes made in the label,
     * signature, info and photo screens appear on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadUserInfo();
    }

    /**
     * Chains two requests: the profile load, then the gift list. The gift list is requested only
     * after updateUserInfo has applied the profile, and its contents are not used here. A failure
     * at either step ends in onError, which shows the message and closes the loading dialog.
     */
    private void loadUserInfo() {
        mLoadingDialog.show();

        UserBiz.getMyUserInfo(user.realmGet$userid())
                .flatMap(new Function<UserInfo, SingleSource<List<MyGift>>>() {
                    @Override
                    public SingleSource<List<MyGift>> apply(UserInfo info) throws Exception {
                        updateUserInfo(info);
                        // The userid is read from the field that updateUserInfo has just replaced
                        // with the server copy.
                        return GiftBiz.usergift(user.realmGet$userid(), 6, 0);
                    }
                }).subscribe(new BaseRespObserver<List<MyGift>>() {
            @Override
            public void onSuccess(List<MyGift> giftList) {
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(String error) {
                ToastUtils.toastMsg(error);
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo(final UserInfo userInfo) {
        // The field is assigned before the null check, so a null response also clears the cached
        // user.
        user = userInfo;
        if (user == null) return;

        // Empty avatar or video values leave the default placeholder images visible; they are only
        // hidden once real media is loaded.
        if (!TextUtils.isEmpty(user.realmGet$avatarL())) {
            GlideImageUtil.load(user.realmGet$avatarL(), avatar_image);
            default_avatar_img.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(user.realmGet$avatar_video()) && !TextUtils.isEmpty(user.realmGet$avatar_video_pictures())) {
            GlideImageUtil.load(user.realmGet$avatar_video_pictures(), video_image);
            default_video_img.setVisibility(View.GONE);
        }

        UserAlbumInfo userAlbumInfo = user.realmGet$album_photo();
        // A missing album or album list is replaced with an empty one, so the grid still shows the
        // leading tile.
        if (userAlbumInfo == null || userAlbumInfo.realmGet$album() == null) {
            userAlbumInfo = new UserAlbumInfo();
            userAlbumInfo.realmSet$album(new RealmList<Plist>());
        }
        final RealmList<Plist> albumList = userAlbumInfo.realmGet$album();
        // A blank Plist is inserted at index 0 as the grid's first tile. With 3 photos the adapter
        // holds 4 items, and tapping position 0 opens photo management. Because the tile is added
        // to the list from the response, each load inserts it into that load's fresh list.
        albumList.add(0, new Plist());//占位
        // A new layout manager and adapter are created on every load and replace the previous ones
        // on rv_photo.
        rv_photo.setLayoutManager(new GridLayoutManager(getMContext(), 4));
        FriendInfoPhotoAdapter friendInfoPhotoAdapter = new FriendInfoPhotoAdapter(true, user.realmGet$gender());
        friendInfoPhotoAdapter.setNewData(albumList);
        friendInfoPhotoAdapter.bindToRecyclerView(rv_photo);
        friendInfoPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only entries with a non-empty src are passed on, so the list handed to the next
                // screen holds photos rather than every grid item.
                List<Plist> photoList = new ArrayList<>();
                for (int i = 0; i < albumList.size(); i++) {
                    if(!TextUtils.isEmpty(albumList.get(i).realmGet$src())){
                        photoList.add(albumList.get(i));
                    }
                }
                if (position == 0) {
                    ActivityJumper.jumpToWithData(UserEditInfoActivity.this, ManagePhotoActivity.class, "album_photo", GsonUtils.gson2String(photoList));
                } else {
                    Intent intent = new Intent(UserEditInfoActivity.this, PhotoViewActivity.class);
                    intent.putExtra("type", 2);
                    // This is the grid position, which counts the leading tile at 0, while
                    // dataList holds only the filtered photos.
                    intent.putExtra("position", position);
                    intent.putExtra("isMe", true);
                    intent.putExtra("dataList", GsonUtils.gson2String(photoList));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

        //认证信息
        if (user.realmGet$userVerifyEntity() != null) {
            // An empty target means verification is done ("已认证"). Otherwise the button reads
            // "去认证", and clicking it follows the target.
            verify_btn.setText(TextUtils.isEmpty(user.realmGet$userVerifyEntity().realmGet$target()) ? "已认证" : "去认证");
            // Tags are shown only when the list is non-null and non-empty. If userVerifyEntity is
            // null, the button and the list keep their previous state.
            if (user.realmGet$userVerifyEntity().realmGet$tag() != null && user.realmGet$userVerifyEntity().realmGet$tag().size() > 0) {
                verifyAdapter.setNewData(user.realmGet$userVerifyEntity().realmGet$tag());
                verifyAdapter.notifyDataSetChanged();
                verify_rv.setVisibility(View.VISIBLE);
            } else {
                verify_rv.setVisibility(View.GONE);
            }
        }

        tv_name.setText(userInfo.realmGet$nickname());
        // Background and icon both follow gender: 1 gets the male drawables, and any other value
        // gets the female ones.
        tv_age.setBackgroundResource(userInfo.realmGet$gender() == 1 ? R.drawable.bg_male_age : R.drawable.bg_female_age);
        tv_age.setCompoundDrawablesWithIntrinsicBounds(1 == userInfo.realmGet$gender() ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);
        tv_age.setText(String.valueOf(userInfo.realmGet$age()));
        tv_city.setText(userInfo.realmGet$city());

        if (TextUtils.isEmpty(user.realmGet$signtext())) {
            empty_sign_tv.setVisibility(View.VISIBLE);
            sign_tv.setVisibility(View.GONE);
        } else {
            empty_sign_tv.setVisibility(View.GONE);
            sign_tv.setVisibility(View.VISIBLE);
            sign_tv.setText(user.realmGet$signtext());
        }

        // An empty or missing profile resets the adapter to an empty list, so rows from an earlier
        // load do not linger.
        if (user.realmGet$profile() != null && user.realmGet$profile().size() > 0) {
            infoAdapter.setNewData(user.realmGet$profile());
            infoAdapter.notifyDataSetChanged();
        } else {
            infoAdapter.setNewData(new ArrayList<>());
            infoAdapter.notifyDataSetChanged();
        }

        //设置兴趣爱好和想遇见
        if (userInfo.realmGet$extension() != null) {
            RealmList<LabelEntity> want = userInfo.realmGet$extension().realmGet$expects();
            if (want != null && want.size() > 0) {
                want_rv.setVisibility(View.VISIBLE);
                empty_want_tv.setVisibility(View.GONE);
                wantAdapter.setNewData(want);
                wantAdapter.notifyDataSetChanged();
            } else {
                // The adapter is emptied as well as hidden, so the ids sent to UserLabelActivity
                // from it are an empty list.
                wantAdapter.setNewData(new ArrayList<LabelEntity>());
                want_rv.setVisibility(View.GONE);
                empty_want_tv.setVisibility(View.VISIBLE);
            }
            RealmList<LabelEntity> interest = userInfo.realmGet$extension().realmGet$hobby();
            if (interest != null && interest.size() > 0) {
                interest_rv.setVisibility(View.VISIBLE);
                empty_interest_tv.setVisibility(View.GONE);
                interestAdapter.setNewData(interest);
                interestAdapter.notifyDataSetChanged();
            } else {
                interestAdapter.setNewData(new ArrayList<LabelEntity>());
                interest_rv.setVisibility(View.GONE);
                empty_interest_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    @OnClick({R.id.back_iv, R.id.interest_tv, R.id.want_tv, R.id.verify_btn, R.id.edit_info_tv,
            R.id.avatar_ll, R.id.video_ll, R.id.preview_tv, R.id.ll_signature})
    public void onClick(View v) {
        // Each id is tested in its own if; view ids are distinct, so at most one branch runs per
        // click.
        int id = v.getId();
        if (id == R.id.back_iv) {
            onBackPressed();
        }
        if (id == R.id.interest_tv) {
            Intent intent = new Intent(getMContext(), UserLabelActivity.class);
            intent.putExtra("type", "hobby");
            // The current hobby ids are passed along with type "hobby", so the label screen
            // receives the existing selection.
            intent.putStringArrayListExtra("ids", interestAdapter.getStringArray());
            startActivity(intent);
        }
        if (id == R.id.want_tv) {
            Intent intent = new Intent(getMContext(), UserLabelActivity.class);
            intent.putStringArrayListExtra("ids", wantAdapter.getStringArray());
            intent.putExtra("type", "expects");
            startActivity(intent);
        }
        if (id == R.id.verify_btn) {
            //未认证 去认证
            if (user.realmGet$userVerifyEntity() != null && !TextUtils.isEmpty(user.realmGet$userVerifyEntity().realmGet$target())) {
                InternalTagHandler.handle(this, user.realmGet$userVerifyEntity().realmGet$target());
            }
        }

        if (id == R.id.ll_signature) {
            startActivity(new Intent(this, SignatureActivity.class));
        }

        if (id == R.id.edit_info_tv) {
            startActivity(new Intent(this, EditMainActivity.class));
        }
        if (id == R.id.preview_tv) {//预览
            // Preview opens the public friend-detail page for the user's own id.
            if (user == null) return;
            ActivityJumper.jumpToFriendDetailsActivity(getMContext(), user.realmGet$userid());
        }

        if (id == R.id.avatar_ll) {
            // This activity is the dialog's result listener, so the choice made there comes back
            // through onDialogResult.
            new SelectPhotoDialog().setResultListener(this).show(getSupportFragmentManager(), null);
        }

        if (id == R.id.video_ll) {

            // videoVerified 0 prompts real-person verification before a video may be uploaded, and
            // 2 reports that an application is pending. Any other value requests camera and audio
            // permission and then opens the recorder.
            if (user.realmGet$videoVerified() == 0) {
                new CommonDialog(getMContext())
                        .setTitle("温馨提示")
                        .setContent("真人认证通过后即可上传形象视频哦")
                        .setButton("去认证", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(getMContext(), RealVerifyAct.class));
                            }
                        })
                        .show(v);
            } else if (user.realmGet$videoVerified() == 2) {
                new CommonDialog(getMContext())
                        .setTitle("温馨提示")
                        .setContent("您已申请过了，请耐心等待哦")
                        .setButton("确定", new View.OnClickListener() {
                            // The confirm button only closes the notice; it starts no action.
                            @Override
                            public void onClick(View view) {

                            }
                        }).show(v);
            } else {
                //去录制
                RequestPermissionUtil.requestVideoAudio(this, new RequestPermissionUtil.RequestListener() {
                    @Override
                    public void onRequestSuccess() {
                        ActivityJumper.jumpToMediaRecorderActivity(UserEditInfoActivity.this, 202, 0);
                    }

                    @Override
                    public void onRequestFail(String fail) {
                        ToastUtils.toastMsg("请同意" + fail + "，用于采集音视频数据");
                    }
                });
            }
        }
    }

    @Override
    public void onDialogResult(int requestCode, Intent data) {
        // Request code 1 is the avatar-from-album choice. It asks for READ_MEDIA_IMAGES, then
        // opens the avatar selector, or shows a toast naming the refused permission.
        if (requestCode == 1) {
            List<String> needRequestPermissionList = new ArrayList<>();
            needRequestPermissionList.add("android.permission.READ_MEDIA_IMAGES");
            RequestPermissionUtil.requestPermission(this, new RequestPermissionUtil.RequestListener() {
                @Override
                public void onRequestSuccess() {
                    MediaSelectorUtil.selectAvatar(UserEditInfoActivity.this, true);
                }

                @Override
                public void onRequestFail(String fail) {
                    ToastUtils.toastMsg("请同意" + fail + "，用于访问本地相册，上传头像功能");
                }
            }, needRequestPermissionList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks or a missing Intent are ignored. Only request code 1 is treated as a
        // picture-selector result.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1) {
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                if (selectList == null) {
                    return;
                }
                // Each selected item starts its own upload using the cropped file path from the
                // selector.
                for (LocalMedia media : selectList) {
                    uploadHeadImage(media.getCutPath());
                    Log.e("media", media.getCutPath());
                }
            }
        }
    }

    private void uploadHeadImage(String imagePath) {
        mLoadingDialog.show();
        // The file is uploaded first and returns a key. The key is then saved as the head image,
        // and the zip with Single.just(key) carries the key past updateHeadImage, whose response
        // is discarded. A failure in either step reaches onError with the generic upload-failed
        // toast.
        UserBiz.upload(imagePath).flatMap(new Function<String, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(@io.reactivex.annotations.NonNull String key) throws Exception {
                return Single.zip(UserBiz.updateHeadImage(key), Single.just(key), new BiFunction<UserUpdateResp, String, String>() {
                    @Override
                    public String apply(@io.reactivex.annotations.NonNull UserUpdateResp userUpdateResp, @io.reactivex.annotations.NonNull String key) throws Exception {
                        return key;
                    }
                });
            }
        }).subscribe(new BaseRespObserver<String>() {
            @Override
            public void onSuccess(String  url) {
                // The avatar view itself is not changed here; it shows the new image when
                // updateUserInfo next runs with data from the server.
                ToastUtils.toastMsg(R.string.upload_image_success);
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(String error) {
                ToastUtils.toastMsg(R.string.upload_failed);
                mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    protected boolean showTitleBar() {
        // The layout supplies its own header with back_iv, so the base title bar is turned off.
        return false;
    }
}
