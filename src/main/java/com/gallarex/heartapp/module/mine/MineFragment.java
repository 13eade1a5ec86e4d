/*
 * Shows the signed-in user's own profile page. A cached user record fills the header, the counters
 * and the badge tags, and a presenter supplies the menu layout and extended account data. On each
 * resume the cached user is read again, the header is redrawn, a MineControlView is placed once
 * into content_rl, and a fresh user-info request goes out; its answer returns through
 * getExtSuccess, which sets the coin balance, reloads system settings and refreshes the control
 * view's menu. Menu data requested in init arrives through setMineMenuData. Clicks open pages,
 * copy the ID, or toggle call acceptance through uploadSettings, which writes into the shared
 * mSystemSettings.
 */
package com.gallarex.heartapp.module.mine;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.utils.PicassoUtils;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.zenrilin.baselibs.widget.CustomPopWindow;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.adapter.MineMenuAdapter;
import com.gallarex.heartapp.base.BaseMainFragment;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.blogs.BlogMineActivity;
import com.gallarex.heartapp.module.mine.view.MineControlView;
import com.gallarex.heartapp.mvp.mvpview.MineExtMvpView;
import com.gallarex.heartapp.mvp.presenter.MineExtPresenter;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.gallarex.heartapp.ui.activity.UserEditInfoActivity;
import com.gallarex.heartapp.utils.ViewUtils;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.MenuEntity;
import com.dalretec.modellib.data.model.MineMenuEntity;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.data.model.UserExtInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserInfo_Guardstat;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;
import com.dalretec.modellib.util.IconsUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class MineFragment extends BaseMainFragment implements MineExtMvpView {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_signature)
    TextView tv_signature;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.jinbi_bg)
    ConstraintLayout jinbi_bg;
    @BindView(R.id.coin_num_tv)
    TextView coin_num_tv;
    @BindView(R.id.shouyi_bg)
    ConstraintLayout shouyi_bg;
    @BindView(R.id.tv_guard_me_num)
    TextView tv_guard_me_num;
    @BindView(R.id.tv_attention_num)
    TextView tv_attention_num;
    @BindView(R.id.tv_fans_num)
    TextView tv_fans_num;
    @BindView(R.id.tv_blog_num)
    TextView tv_blog_num;

    @BindView(R.id.content_rl)
    FrameLayout content_rl;
    @BindView(R.id.function_rv)
    RecyclerView function_rv;
    @BindView(R.id.call_switch)
    ImageView call_switch;
    @BindView(R.id.banner)
    Banner bannerView;
    @BindView(R.id.update_mine)
    ImageView update_mine;

    /**
     * Starts as an empty settings object so the call-accept toggle can read it before
     * SettingBiz.get delivers the loaded settings in getExtSuccess.
     */
    private SystemSettings mSystemSettings = new SystemSettings();
    /**
     * Built once in updateUI and reused across resumes; getExtSuccess and setMineMenuData push
     * data into it.
     */
    private MineControlView controlView;
    private MineMenuAdapter MenuAdapter;
    private UserInfo userInfo;
    private MineExtPresenter presenter;
    private LoadingDialog mLoadingDialog;
    private CustomPopWindow popView;
    /**
     * Limits the automatic re-request in getExtSuccess to one per run of unusable results; a
     * usable result clears it again.
     */
    private boolean extRetried;


    @Override
    public View getContentView() {
        return null;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {
        // The presenter must exist before updateUI runs its user-info request in onResume;
        // updateUI skips that request while it is still null.
        presenter = new MineExtPresenter(this);
        mLoadingDialog = new LoadingDialog(getActivity());
        // The answer comes back asynchronously through setMineMenuData.
        presenter.getMenuData();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Detached before the base teardown, so the presenter is no longer linked to this
            // fragment.
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Runs on every resume, so changes made elsewhere, such as in the profile editor, show up when
     * the user returns.
     */
    private void updateUI() {
        // Reads the locally cached user; with no user the whole refresh, including the server
        // request at the end, is skipped.
        userInfo = UserBiz.getUserInfo();
        if (userInfo == null) {
            return;
        }

        PicassoUtils.loadImageUrl(userInfo.realmGet$avatar(), ivHead);
        tvName.setText("Hi," + userInfo.realmGet$nickname());
        tvId.setText(getString(R.string.format_id, userInfo.realmGet$username()));
        // Shows a fixed placeholder text when the stored signature is an empty string.
        tv_signature.setText(userInfo.realmGet$signtext().equals("") ? "这个人很懒，什么都没有写哦~" : userInfo.realmGet$signtext());

        tv_age.setBackgroundResource(userInfo.realmGet$gender() == 1 ? R.drawable.bg_male_age : R.drawable.bg_female_age);
        tv_age.setCompoundDrawablesWithIntrinsicBounds(1 == userInfo.realmGet$gender() ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);
        tv_age.setText(String.valueOf(userInfo.realmGet$age()));
        // Gender 1 shows the coin panel and hides the earnings panel; any other value does the
        // opposite, so exactly one of the two is visible.
        jinbi_bg.setVisibility(userInfo.realmGet$gender() == 1 ? View.VISIBLE : View.GONE);
        shouyi_bg.setVisibility(userInfo.realmGet$gender() == 1 ? View.GONE : View.VISIBLE);

        UserInfo_Guardstat guardstat = userInfo.realmGet$guardstat();
        // Counters are left unchanged when the record has no guard statistics.
        if (guardstat != null) {
            tv_guard_me_num.setText(String.valueOf(guardstat.realmGet$guardme()));
            tv_attention_num.setText(guardstat.realmGet$follows());
            tv_fans_num.setText(guardstat.realmGet$funs());
        }
        if (userInfo.realmGet$blog() != null) {
            tv_blog_num.setText(userInfo.realmGet$blog().realmGet$total());
        }
        updateLabelView();
        // content_rl is cleared only on first creation, so later resumes keep the same control
        // view instead of stacking new ones.
        if (controlView == null) {
            content_rl.removeAllViews();
            controlView = new MineControlView(getActivity());
            content_rl.addView(controlView);
        }
        if(presenter!=null){
            // Fetches fresh extended data; the result is handled in getExtSuccess.
            presenter.getUserInfo(userInfo.realmGet$userid());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes when the fragment is shown again, for example after switching tabs, using the
        // user cached by the last updateUI call.
        if (!hidden) {
            if (presenter != null && userInfo != null) {
                presenter.getUserInfo(userInfo.realmGet$userid());
            }
        }
    }

    /**
     * Chooses one level badge and then the VIP and top-right tags, giving each icon its own
     * ImageView set up through updateTags.
     */
    private void updateLabelView() {
        if (userInfo == null) {
            return;
        }
        String badge = "";
        // A gender-1 user with wealth data gets a wealth badge; otherwise charm data is used. For
        // example, wealth level 3 gives the key "wealth_3".
        if (userInfo.realmGet$gender() == 1 && userInfo.realmGet$tuhao() != null) {
            badge = String.format("wealth_%s", userInfo.realmGet$tuhao().realmGet$level());//財富
        } else if (userInfo.realmGet$charm() != null) {
            badge = String.format("charm_%s", userInfo.realmGet$charm().realmGet$level());//魅力
        }
        // The key is resolved through IconsUtil; when the lookup yields null, updateTags returns
        // without touching the view.
        IconInfo badgeInfo = IconsUtil.getInstance().getIcon(badge);

        ImageView badgeImageView = new ImageView(getContext());
        updateTags(badgeInfo, badgeImageView);

        // VIP tags come first, then top-right tags, each list added only when present.
        List<IconInfo> labelTags = new RealmList<>();
        if (userInfo.realmGet$tags_vips() != null) {
            labelTags.addAll(userInfo.realmGet$tags_vips());
        }
        if (userInfo.realmGet$tags_top_right() != null) {
            labelTags.addAll(userInfo.realmGet$tags_top_right());
        }
        if (labelTags.size() > 0) {
            for (int i = 0; i < labelTags.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                updateTags(labelTags.get(i), imageView);
            }
        }
    }

    /**
     * Sizes the icon to a 14dp height with a 5dp right margin and attaches a click action that
     * depends on the icon's status.
     */
    private void updateTags(IconInfo iconInfo, ImageView imageView) {
        if (iconInfo == null) {
            return;
        }

        LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        margin.rightMargin = ScreenUtil.dip2px(5);
        imageView.setLayoutParams(margin);

        GlideImageUtil.loadHeightRatio(iconInfo.realmGet$url(), imageView, ScreenUtil.dip2px(14));
        // Status "2" opens the popup with the self-verification text and status "1" the one with
        // the real-person text.
        if (iconInfo.realmGet$status() != null && iconInfo.realmGet$status().equals("2")) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelfPop(getString(R.string.face_self_content));
                }
            });
        } else if (iconInfo.realmGet$status() != null && iconInfo.realmGet$status().equals("1")) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelfPop(getString(R.string.face_real_content));
                }
            });
        } else {
            // Any other or missing status removes a click listener left over from an earlier
            // binding.
            imageView.setOnClickListener(null);
        }
    }

    /**
     * Builds the popup with a width of the window width minus 30dp; on a 1080px-wide window at
     * density 3 that is 1080 − 90 = 990px.
     */
    public void showSelfPop(String content) {

        View contentView = getLayoutInflater().inflate(R.layout.pop_reverify_face, null, false);
        TextView content_tv = contentView.findViewById(R.id.content_tv);
        // Kept in a field so the button listener below dismisses the popup built by this call.
        popView = new CustomPopWindow.PopupWindowBuilder(getContext())
                .enableBackgroundDark(true)
                .setBgDarkAlpha(.5f)
                .setView(contentView)
                .size(ViewUtils.getWindowWidth(getContext()) - ViewUtils.dp2px(getContext(), 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        popView.setFullWidthScreen();
        // The popup's single button closes it.
        contentView.findViewById(R.id.finish_two_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popView.dissmiss();
            }
        });

        content_tv.setText(content);

    }

    @OnClick({R.id.iv_head, R.id.btn_charge, R.id.jinbi_bg, R.id.shouyi_bg, R.id.tv_visitor, R.id.tv_attention, R.id.tv_fans_num, R.id.green_bar, R.id.tv_id, R.id.white})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opening the profile editor needs a loaded user.
            case R.id.iv_head:
                if (userInfo == null) {
                    return;
                }
                Intent userInfoIntent = new Intent(getContext(), UserEditInfoActivity.class);
                startActivity(userInfoIntent);
                break;
            case R.id.btn_charge:
                ActivityJumper.jumpToChargeCoinActivity(getActivity());
                break;
            case R.id.btn_bug_vip:
                // The device manufacturer is passed as the brand query value of the VIP page
                // address.
                String vipUrl = String.format("%s?brand=%s", "https://app.example/pay/vipshop.php", Build.MANUFACTURER);
                ActivityJumper.jumpToBrowser(getActivity(), vipUrl, null,true);
                break;
            case R.id.btn_guard_me:
                ActivityJumper.jumpToBrowser(getActivity(), "https://app.example/user/myguardian.php", getString(R.string.guard_me),true);
                break;
            case R.id.green_bar:
                startActivity(new Intent(getActivity(), GreenPageActivity.class));
                break;
            case R.id.white:
                // Toggles call acceptance: a current value of 1 becomes 2, and any other value
                // becomes 1. Only the callaccept argument is sent; callplus stays null.
                int callacceptWhite = mSystemSettings.realmGet$callaccept() == 1 ? 2 : 1;
                uploadSettings(null, callacceptWhite);
                break;
            case R.id.jinbi_bg:
                ActivityJumper.jumpToChargeCoinActivity(getContext());
                break;

            case R.id.shouyi_bg:
                ActivityJumper.jumpToBrowser(getContext(), "https://app.example/pay/income.php", getContext().getString(R.string.my_earnings),true);
                break;
            case R.id.tv_visitor:
                startActivity(new Intent(getContext(), BlogMineActivity.class));
                break;
            case R.id.tv_attention:
                ActivityJumper.jumpToBrowser(getActivity(),"https://app.example/user/followlist.php","关注与粉丝",true);
                break;
            case R.id.tv_fans_num:
                ActivityJumper.jumpToBrowser(getActivity(),"https://app.example/user/funslist.php","关注与粉丝",true);
                break;
            case R.id.tv_id:
                // Copies the username shown in the ID line to the clipboard and confirms with a
                // toast.
                if (userInfo == null) {
                    return;
                }
                ClipboardUtil.clipboardCopyText(getContext(),userInfo.realmGet$username());
                ToastUtils.toastMsg("已成功复制到粘贴板");
                break;
        }
    }

    @Override
    public void getExtSuccess(UserExtInfo info) {
        // A null result or a closing activity does not end the refresh at once: the user-info
        // request is sent again one time when a user is known, until a usable result arrives.
        if (info == null || getActivity() == null || getActivity().isFinishing()) {
            if(userInfo!=null && !extRetried){
                extRetried = true;
                presenter.getUserInfo(userInfo.realmGet$userid());
            }
            return;
        }
        // A usable result resets the retry flag, so a later unusable result may retry once more.
        extRetried = false;
        if (userInfo != null) {
            // The balance comes as HTML; the color text is swapped before the markup is removed,
            // leaving plain text.
            String gold_balance = Html.fromHtml(info.gold_balance.replace("FFA200", "FFFFFF")).toString();
            // Drops the last two characters of the plain text, so a 7-character string keeps its
            // first 5. Text shorter than two characters would make substring throw.
            coin_num_tv.setText(gold_balance.substring(0, gold_balance.length() - 2));
        }
        // The READ_CACHE preference (false when unset) is handed to SettingBiz.get. Errors are
        // ignored, so mSystemSettings keeps its previous value.
        SettingBiz.get(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false)).subscribe(new BaseRequestObserver<SystemSettings>() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSafeNext(SystemSettings systemSettings) {
                mSystemSettings = systemSettings;
            }
        });
        // controlView was created in updateUI before the request that leads here was sent.
        controlView.upMenu(info);
    }

    @Override
    public void setMineMenuData(MineMenuEntity entity) {
        // Each inner list has a fixed role by position: index 1 feeds the control view, index 2
        // the banner and index 3 the function grid. A shorter outer list leaves the later parts
        // untouched.
        List<List<MenuEntity>> menuEntity = entity.menu;
        if (menuEntity == null) {
            return;
        }
        if (menuEntity.size() >= 2) {
            List<MenuEntity> menuEntityList = menuEntity.get(1);
            List<MenuEntity> menuEntityList2 = new ArrayList<>();
            if (menuEntityList != null && menuEntityList.size() > 0) {
                // Copies all entries but the last; with 5 entries only the first 4 reach the
                // control view.
                for (int i = 0; i < menuEntityList.size() - 1; i++) {
                    menuEntityList2.add(menuEntityList.get(i));
                }
                // Menu data arriving before updateUI has created the control view is dropped for
                // this part.
                if (controlView != null) {
                    controlView.setMenuData(menuEntityList2);
                }
            }
        }
        if (menuEntity.size() >= 3) {
            List<MenuEntity> bannerList = menuEntity.get(2);
            // An empty or missing banner list hides the banner; if the outer list has fewer than
            // three entries, visibility is left as it was.
            if (bannerList != null && bannerList.size() > 0) {
                addAdBanner(bannerList);
                bannerView.setVisibility(View.VISIBLE);
            } else {
                bannerView.setVisibility(View.GONE);
            }
        }
        if (menuEntity.size() >= 4) {
            List<MenuEntity> menuList = menuEntity.get(3);
            if (menuList != null && menuList.size() > 0) {
                // A fresh four-column grid and adapter are installed on each delivery, replacing
                // any earlier ones.
                function_rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
                MenuAdapter = new MineMenuAdapter();
                MenuAdapter.setNewData(menuList);
                function_rv.setAdapter(MenuAdapter);
            }
        }
    }

    /**
     * Binds the banner items as round-cornered images, routes clicks to InternalTagHandler and
     * starts auto-play.
     */
    private void addAdBanner(List<MenuEntity> bannerList) {
        //设置指示器，可自定义
        bannerView.setIndicator(new CircleIndicator(getContext()));
        //设置指示器位置
        bannerView.setIndicatorGravity(1);
        //设置适配器，可自定义
        bannerView.setAdapter(new BannerImageAdapter<MenuEntity>(bannerList) {
            @Override
            public void onBindView(BannerImageHolder holder, MenuEntity bannerData, int position, int size) {
                // Each slide loads its image with a corner radius of 10.
                GlideImageUtil.loadRound(bannerData.getImg_src(), holder.imageView, 10);
            }
        });
        bannerView.setOnBannerListener(new OnBannerListener<MenuEntity>() {
            @Override
            public void OnBannerClick(MenuEntity data, int position) {
                if (data == null) {
                    return;
                }
                // Clicking a slide hands its link to InternalTagHandler inside the host activity.
                InternalTagHandler.handle(getActivity(), data.getImg_link());
            }
        });

//自动轮播启动
        bannerView.start();
        // Blocking descendant focus keeps the banner's child views from taking focus.
        bannerView.setFocusableInTouchMode(false);
        bannerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Shows the loading dialog until the request ends; each callback dismisses it, on error and on
     * success alike.
     */
    public void uploadSettings(final Integer callplus, final Integer callaccept) {
        mLoadingDialog.show();
        SettingBiz.set(callplus, callaccept, null, null)
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtils.toastMsg(R.string.set_failed);
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(VoidObject data) {
                        ToastUtils.toastMsg(R.string.set_success);
                        // The local settings change only when a callaccept value was sent and the
                        // server accepted it.
                        if (callaccept != null) {
                            mSystemSettings.realmSet$callaccept(callaccept);
                            if (getContext() instanceof MainActivity) {
                                // The switch is selected while calls are not accepted (value other
                                // than 1), and the host MainActivity is marked online only for
                                // value 1. Both updates are skipped when the context is not a
                                // MainActivity.
                                call_switch.setSelected((mSystemSettings.realmGet$callaccept() != 1));
                                ((MainActivity) getContext()).setOnline(mSystemSettings.realmGet$callaccept() == 1);
                            }
                        }
                        mLoadingDialog.dismiss();
                    }
                });
    }
}
