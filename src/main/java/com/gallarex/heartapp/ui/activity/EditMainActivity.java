/*
 * Profile editing screen that shows the current user's nickname, gender, birthday, sign, height,
 * weight and job, and lets the user change some of them. initView starts from the cached UserBiz
 * user, then fetches the fresh record by its id along with the job list, and updateUI copies the
 * record into the views. Birthday changes go through a date picker and updateBirthday. Job, height
 * and weight share one popup wheel: the choice lands in the job, height or wight field, saveInfo
 * sends all three, and the profile is then fetched again. A dialog result of 1 starts the avatar
 * flow: storage permission, media selector, onActivityResult, then uploadHeadImage.
 */
package com.gallarex.heartapp.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.MediaSelectorUtil;
import com.zenrilin.baselibs.utils.RequestPermissionUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.ViewUtils;
import com.zenrilin.baselibs.widget.CustomPopWindow;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.utils.PickerUtils;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.List;

public class EditMainActivity extends BaseActivity implements BaseDialogFragment.DialogResultListener {

    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindString(R.string.gender_male)
    String male;
    @BindString(R.string.gender_female)
    String female;

    private DatePicker mDatePicker;
    /**
     * Starts as the cached user from UserBiz and is replaced by each successful server fetch.
     * updateUI reads it, and so does the close button of the wheel popup.
     */
    private UserInfo userInfo;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.tv_job)
    TextView tv_job;
    private LoadingDialog mLoadingDialog;
    private CustomPopWindow popDataView;
    private View dataViews;
    /**
     * init() fills this with "150" to "190" (41 entries); the weight array holds "40" to "100" (61
     * entries).
     */
    private String[] heights;
    public static final int PERMISSIONS_CODE_CAMERA = 2035;
    private WheelView wheelView;
    /**
     * Stays null until getJobs succeeds, and the job row ignores clicks while it is null or empty.
     */
    private String[] jobs;
    private String[] wights;
    /**
     * Current wheel choices for the three popup types. saveInfo sends all three, so a type not
     * picked in this screen goes out with whatever value it last held, which is null at first.
     */
    private String job;
    private String height;
    private String wight;

    @Override
    public void initView() {

        setBack();
        setTitle(R.string.edit_info);
        userInfo = UserBiz.getUserInfo();
        // getUserInfo reads the id from userInfo, so the cached user must be non-null at this
        // point.
        getUserInfo();
        getJobs();
    }

    @Override
    public void init() {
        mLoadingDialog = new LoadingDialog(this);
        initDatePicker();
        // Index i - 150 puts 150 in slot 0 and 190 in slot 40, so the array is filled with no
        // gaps.
        heights = new String[41];
        for (int i = 150; i <= 190; i++) {
            heights[i - 150] = String.valueOf(i);
        }
        wights = new String[61];
        // Weight uses the same scheme: 40 lands in slot 0 and 100 in slot 60.
        for (int i = 40; i <= 100; i++) {
            wights[i - 40] = String.valueOf(i);
        }
    }

    private void initDatePicker() {
        mDatePicker = PickerUtils.newDatePicker(this);
        mDatePicker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Unpadded format, so 1990, 5, 3 gives "1990-5-3"; this same string is sent to the
                // server and shown on success.
                String birthday = String.format("%s-%s-%s", year, month, day);
                updateBirthday(birthday);
            }
        });
    }

    private void updateBirthday(String birthday) {
        // The loading dialog is dismissed in both callbacks below.
        mLoadingDialog.show();
        UserBiz.updateBirthday(birthday).subscribe(new BaseRespObserver<UserUpdateResp>() {
            @Override
            public void onSuccess(UserUpdateResp userInfo) {
                ToastUtils.toastMsg(R.string.update_success);
                mLoadingDialog.dismiss();
                // The view changes only after the server accepts the new birthday; on error the
                // old value stays on screen.
                tvBirthday.setText(birthday);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.toastMsg(msg);
                mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void updateUI() {
        if (userInfo == null)
            return;

        tvNickname.setText(userInfo.realmGet$nickname());
        // Gender 1 shows the male string; any other value, including 0, shows the female string.
        tvSex.setText(userInfo.realmGet$gender() == 1 ? male : female);
        tvBirthday.setText(userInfo.realmGet$birthday());
        // Height, weight and job live in the extension object. When it is null, those three views
        // keep their previous text.
        if (userInfo.realmGet$extension() != null) {
            tv_height.setText(userInfo.realmGet$extension().realmGet$height());
            tv_weight.setText(userInfo.realmGet$extension().realmGet$weight());
            tv_job.setText(userInfo.realmGet$extension().realmGet$profession());
        }
        tv_star.setText(userInfo.realmGet$constellation());
    }

    private void uploadHeadImage(String cropPath) {
        mLoadingDialog.show();
        UserBiz.upload(cropPath)
                .flatMap(new Function<String, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(String iconUrl) throws Exception {

                        return Single.zip(UserBiz.updateHeadImage(iconUrl),
                                Single.just(iconUrl),
                                new BiFunction<UserUpdateResp, String, String>() {
                                    @Override
                                    public String apply(UserUpdateResp userInfo, String iconUrl) throws Exception {
                                        return iconUrl;
                                    }
                                });
                    }
                })
                .subscribe(new BaseRespObserver<String>() {
                    @Override
                    public void onSuccess(String iconUrl) {
                        ToastUtils.toastMsg(R.string.upload_image_success);
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String msg) {
                        // A failure in either the upload or the head-image update ends up here and
                        // shows the same message.
                        ToastUtils.toastMsg(R.string.upload_failed);
                        mLoadingDialog.dismiss();
                    }
                });
    }

    public void getJobs() {
        UserBiz.getJobList().subscribe(new BaseRespObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                // Because the array is presized, toArray fills it directly instead of allocating
                // another one.
                jobs = new String[strings.size()];
                jobs = strings.toArray(jobs);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void getUserInfo() {
        UserBiz.getMyUserInfo(userInfo.realmGet$userid()).subscribe(new BaseRespObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                // Replacing the field also changes what the popup's close button restores from.
                userInfo = info;
                updateUI();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.toastMsg(msg);
            }
        });
    }

    @OnClick({R.id.ll_nickname, R.id.ll_birthday,R.id.job_ll,R.id.height_ll,R.id.wight_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_nickname:
                startActivity(new Intent(this, NickNameActivity.class));
                break;
            case R.id.ll_birthday:
                mDatePicker.show();
                break;
            case R.id.job_ll:
                // The height and weight lists are always built in init(), so only the job list
                // needs this empty check.
                if (jobs==null || jobs.length == 0)
                    return;
                // Type 0 means job, 1 means height and 2 means weight; showGreetPicker uses the
                // same codes.
                showGreetPicker(jobs, 0);
                break;
            case R.id.height_ll:
                showGreetPicker(heights, 1);
                break;
            case R.id.wight_ll:
                showGreetPicker(wights, 2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    // Request code 1 is handled as the avatar pick. Each selected item's cropped
                    // path is uploaded separately.
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    if (selectList == null)
                        return;

                    for (LocalMedia media : selectList) {
                        uploadHeadImage(media.getCutPath());
                        Log.e("media", media.getCutPath());
                    }
                    break;
            }
        }
    }


    @Override
    public void onDialogResult(int resultCode, Intent intent) {
        if (resultCode == 1) {
            // Result code 1 from a dialog starts the avatar flow, and the selector opens only
            // after storage permission is granted.
            RequestPermissionUtil.requestPermission(this, new RequestPermissionUtil.RequestListener() {
                        @Override
                        public void onRequestSuccess() {
                            MediaSelectorUtil.selectAvatar(EditMainActivity.this, true);
                        }

                        @Override
                        public void onRequestFail(String permissionName) {
                            // The toast names the refused permission and says it is needed to read
                            // the local album for uploading an avatar.
                            ToastUtils.toastMsg(String.format("请同意%s，用于访问本地相册，上传头像功能", permissionName));
                        }
                    },
                    RequestPermissionUtil.getStoragePermissionList());
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_main;
    }

    public void showGreetPicker(String[] currentList, int type) {
        // Each call inflates a fresh layout and builds a new popup, so no wheel state carries over
        // between openings.
        dataViews = this.getLayoutInflater().inflate(R.layout.pop_edit_data, null, false);
        wheelView = dataViews.findViewById(R.id.wheelview_single);

        // The preselected index is length / 2 - 1. For heights that is 41 / 2 - 1 = 19, which is
        // "169"; for weights it is 29, which is "69". A single-entry list uses index 0.
        int defaultIndex = Math.max(0, currentList.length / 2 - 1);
        wheelView.setData(Arrays.asList(currentList), defaultIndex);
        // The preselected entry is stored right away, so pressing send without scrolling saves the
        // default that is shown.
        if (type == 0)
            job = currentList[defaultIndex];
        else if (type == 1)
            height = currentList[defaultIndex];
        else if (type == 2)
            wight = currentList[defaultIndex];

        wheelView.setTextColor(0xFF333333);
        wheelView.setTextSize(16);
        wheelView.setIndicatorEnabled(true);
        wheelView.setIndicatorColor(0xFFCCCCCC);
        wheelView.setIndicatorSize(ViewUtils.dp2px(EditMainActivity.this, 1));
        wheelView.setItemSpace(3);
        wheelView.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelScrolled(WheelView view, int offset) {

            }

            @Override
            public void onWheelScrollStateChanged(WheelView view, int state) {

            }

            @Override
            public void onWheelSelected(WheelView view, int position) {
                // Scrolling overwrites only the field for this popup's type; the other two fields
                // keep their earlier values.
                if (type == 0)
                    job = currentList[position];
                else if (type == 1)
                    height = currentList[position];
                else if (type == 2)
                    wight = currentList[position];
            }

            @Override
            public void onWheelLoopFinished(WheelView view) {

            }
        });
        dataViews.findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields go to the server even though this popup edits only one.
                // popDataView is read at click time, after it has been assigned below.
                saveInfo(height, wight, job);
                popDataView.dissmiss();
            }
        });
        dataViews.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popDataView.dissmiss();
                // Closing throws the choice away by restoring the field from the stored profile.
                // Without an extension object, the scrolled value stays in the field and a later
                // save can send it.
                if (userInfo.realmGet$extension() != null) {
                    if (type == 0) {
                        job = userInfo.realmGet$extension().realmGet$profession();
                    } else if (type == 1) {
                        height = userInfo.realmGet$extension().realmGet$height();
                    } else if (type == 2) {
                        wight = userInfo.realmGet$extension().realmGet$weight();
                    }
                }
            }
        });
        popDataView = new CustomPopWindow.PopupWindowBuilder(this)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.5f)//控制亮度
                .setView(dataViews)//显示的布局
                .size((ViewUtils.getWindowWidth(this)) - ViewUtils.dp2px(this, 30), ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .create();

        popDataView.setFullWidthScreen();
        popDataView.showAtLocation(llBirthday, Gravity.BOTTOM, 0, 0);
    }

    public void saveInfo(String height, String wight, String job) {
        UserBiz.completeUserInfo(job, height, wight).subscribe(new BaseRespObserver<UserUpdateResp>() {
            @Override
            public void onSuccess(UserUpdateResp info) {
               // On success the profile is fetched again, and updateUI then shows the values the
               // server stored.
               getUserInfo();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.toastMsg(msg);
            }
        });
    }
}
