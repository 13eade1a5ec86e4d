/*
 * Fills the profile part of a user page: album preview, signature, profile rows, and two label
 * lists for expectations and hobbies. The constructor inflates the layout and binds the views
 * through ButterKnife. It sets up the three lists once and fetches the init config when IconsUtil
 * has no icons. updateUserInfo then fills or hides each part from a UserInfo and hands the album
 * to updateAlbum. A click on an album item opens either photo management or a photo viewer.
 * OnSelectRView lets a listener such as FriendGiftView react to a gift or medal choice.
 */
package com.gallarex.heartapp.module.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.adapter.InfoLabelAdapter;
import com.gallarex.heartapp.adapter.UserInfoAdapter;
import com.gallarex.heartapp.module.mine.ManagePhotoActivity;
import com.gallarex.heartapp.module.mine.PhotoViewActivity;
import com.gallarex.heartapp.module.mine.adapter.FriendInfoPhotoAdapter;
import com.gallarex.heartapp.widget.MyLayoutManager;
import com.gallarex.heartapp.widget.UserInfoLayoutManager;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.LabelEntity;
import com.dalretec.modellib.data.model.Plist;
import com.dalretec.modellib.data.model.UserAlbumInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.util.IconsUtil;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * 陌生人页/好友页资料
 */
public class FriendInfoView extends FrameLayout {

    private String userid;

    private UserInfoAdapter infoAdapter;
    private InfoLabelAdapter interestAdapter;
    private InfoLabelAdapter wantAdapter;
    /**
     * These fields are set by FriendInfoView_ViewBinding during ButterKnife.bind, and each id must
     * exist in the inflated layout.
     */
    @BindView(R.id.photo_name_tv)
    TextView photo_name_tv;
    @BindView(R.id.rv_photo)
    RecyclerView rv_photo;
    @BindView(R.id.photo_ll)
    View photo_ll;
    @BindView(R.id.sign_ll)
    View sign_ll;
    @BindView(R.id.sign_tv)
    TextView sign_tv;
    @BindView(R.id.info_rv)
    RecyclerView info_rv;
    @BindView(R.id.want_rv)
    RecyclerView want_rv;
    @BindView(R.id.interest_rv)
    RecyclerView interest_rv;
    @BindView(R.id.empty_interest_tv)
    TextView empty_interest_tv;
    @BindView(R.id.empty_want_tv)
    TextView empty_want_tv;

    private OnSelectRView onSelectRViewListener;
    /**
     * Kept for inflating the layout and for starting photo activities from album clicks.
     */
    private Activity activity;

    public void setOnSelectRViewListener(OnSelectRView onSelectRViewListener) {
        this.onSelectRViewListener = onSelectRViewListener;
    }

    public FriendInfoView(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.include_friend_head_bottom, this);
        // Must follow inflation, since binding looks up the @BindView ids in the inflated tree.
        ButterKnife.bind(rootView, this);
        // When no icons are cached, the init config is fetched; errors are ignored so the page
        // still builds.
        if (IconsUtil.getInstance().getIcons() == null) {
            GlobalBiz.getInitConfig().subscribe(new BaseRespObserver<InitConfig>() {
                @Override
                public void onError(String msg) {
                    //do nothing
                }
            });
        }
        //主页喜欢
        interestAdapter = new InfoLabelAdapter();
        MyLayoutManager layoutManager = new MyLayoutManager();
        // Auto-measure and no nested scrolling let the label list grow to fit all its rows inside
        // the outer scrolling page.
        layoutManager.setAutoMeasureEnabled(true);
        interest_rv.setLayoutManager(layoutManager);
        interest_rv.setAdapter(interestAdapter);
        interest_rv.setNestedScrollingEnabled(false);

        //主页新的期望
        wantAdapter = new InfoLabelAdapter();
        MyLayoutManager layoutManager1 = new MyLayoutManager();
        layoutManager1.setAutoMeasureEnabled(true);
        want_rv.setLayoutManager(layoutManager1);
        want_rv.setAdapter(wantAdapter);
        want_rv.setNestedScrollingEnabled(false);

        //新的资料
        infoAdapter = new UserInfoAdapter();
        info_rv.setAdapter(infoAdapter);
        UserInfoLayoutManager layoutManager2 = new UserInfoLayoutManager(getContext());
        info_rv.setLayoutManager(layoutManager2);
        info_rv.setNestedScrollingEnabled(false);
        // Keeping the profile list unfocusable stops it from taking focus when it is filled.
        info_rv.setFocusable(false);
        info_rv.clearFocus();
    }


    /**
     * Each call overwrites or hides every part from the new user's data, except the label lists
     * when extension is null.
     */
    public void updateUserInfo(UserInfo userInfo, boolean isMe) {
        // A null user shows an error toast and leaves every view as it was.
        if (userInfo == null) {
            ToastUtils.toastMsg("初始化信息出错，请返回重试");
            return;
        }
        userid = userInfo.realmGet$userid();
        //相册
        updateAlbum(userInfo.realmGet$album_photo(), isMe, userInfo.realmGet$gender());
        // The signature block is hidden when the text is null or empty.
        if (TextUtils.isEmpty(userInfo.realmGet$signtext())) {
            sign_ll.setVisibility(GONE);
        } else {
            sign_tv.setText(userInfo.realmGet$signtext());
            sign_ll.setVisibility(VISIBLE);
        }

        // Gender 1 gives 他的相册; any other value, such as 0 or 2, gives 她的相册.
        photo_name_tv.setText(userInfo.realmGet$gender() == 1 ? "他的相册" : "她的相册");

        //列表信息
        if (userInfo.realmGet$profile() == null || userInfo.realmGet$profile().size() <= 0) {
            infoAdapter.setNewData(new ArrayList<>());
            infoAdapter.notifyDataSetChanged();
        } else {
            infoAdapter.setNewData(userInfo.realmGet$profile());
            infoAdapter.notifyDataSetChanged();
        }

        //喜欢和新的期望
        if (userInfo.realmGet$extension() != null) {
            RealmList<LabelEntity> labelInfoList1 = userInfo.realmGet$extension().realmGet$expects();
            // An empty list swaps the label grid for its empty-state text, and a filled one does
            // the reverse.
            if (labelInfoList1 != null && labelInfoList1.size() > 0) {
                want_rv.setVisibility(VISIBLE);
                empty_want_tv.setVisibility(GONE);
                wantAdapter.setNewData(labelInfoList1);
                wantAdapter.notifyDataSetChanged();
            } else {
                wantAdapter.setNewData(new ArrayList<>());
                want_rv.setVisibility(GONE);
                empty_want_tv.setVisibility(VISIBLE);
            }

            RealmList<LabelEntity> labelInfoList2 = userInfo.realmGet$extension().realmGet$hobby();
            if (labelInfoList2 != null && labelInfoList2.size() > 0) {
                interest_rv.setVisibility(VISIBLE);
                empty_interest_tv.setVisibility(GONE);
                interestAdapter.setNewData(labelInfoList2);
                interestAdapter.notifyDataSetChanged();
            } else {
                interestAdapter.setNewData(new ArrayList<>());
                interest_rv.setVisibility(GONE);
                empty_interest_tv.setVisibility(VISIBLE);
            }
        }
    }

    public void updateGiftNum(String giftNum) {
    }

    /**
     * 更新相册
     */
    private void updateAlbum(final UserAlbumInfo userAlbumInfo, final boolean isMine, int gender) {
        // A missing or empty album hides the whole photo section.
        if (userAlbumInfo == null || userAlbumInfo.realmGet$album() == null || userAlbumInfo.realmGet$album().size() == 0){
            photo_ll.setVisibility(GONE);
            return;
        }
        photo_ll.setVisibility(VISIBLE);
        // A new four-column manager and adapter are made on every call, replacing any earlier
        // ones.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        rv_photo.setLayoutManager(gridLayoutManager);
        FriendInfoPhotoAdapter friendInfoPhotoAdapter = new FriendInfoPhotoAdapter(isMine, gender);

        friendInfoPhotoAdapter.setNewData(userAlbumInfo.realmGet$album());

        friendInfoPhotoAdapter.bindToRecyclerView(rv_photo);
        rv_photo.setNestedScrollingEnabled(false);
        // The click handler captures this call's album and isMine.
        friendInfoPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                //如果点的是自己的第一项，直接跳转到修改相册界面
                if (isMine && position == 0) {
                    //只保留有图片的数据
                    List<Plist> albumList = new ArrayList<>();
                    // On the user's own page, a tap on the first cell drops entries with an empty
                    // src and sends the rest to ManagePhotoActivity as JSON.
                    for (int i = 0; i < userAlbumInfo.realmGet$album().size(); i++) {
                        if (!TextUtils.isEmpty(userAlbumInfo.realmGet$album().get(i).realmGet$src())) {
                            albumList.add(userAlbumInfo.realmGet$album().get(i));
                        }
                    }
                    ActivityJumper.jumpToWithData(activity, ManagePhotoActivity.class,
                            "album_photo", GsonUtils.gson2String(albumList));
                } else {
                    //准备数据源
                    //只保留有图片的数据
                    List<Plist> albumList = new ArrayList<>();
                    // Keeps only entries with a src; position is still the tapped cell's index in
                    // the full album list.
                    for (int i = 0; i < userAlbumInfo.realmGet$album().size(); i++) {
                        if (!TextUtils.isEmpty(userAlbumInfo.realmGet$album().get(i).realmGet$src())) {
                            albumList.add(userAlbumInfo.realmGet$album().get(i));
                        }
                    }

                    //传递
                    Intent intent = new Intent(activity, PhotoViewActivity.class);
                    // Passes type 2, the tapped position, the own-page flag and the filtered list
                    // as JSON.
                    intent.putExtra("type", 2);
                    intent.putExtra("position", position);
                    intent.putExtra("isMe", isMine);
                    intent.putExtra("dataList", GsonUtils.gson2String(albumList));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            }
        });

    }

    /**
     * Callbacks for a gift or medal choice, set through setOnSelectRViewListener.
     */
    public interface OnSelectRView {
        void selectGift();

        void selectMedal();
    }
}
