/*
 * Shows the settlement screen after a call ends, using an AvCallConfig that arrives as JSON in the
 * intent. initData reads that config and fills in the other user's profile. It then picks one of
 * two layouts: an earnings panel when the local user's gender is 2, otherwise a horizontal
 * recommendation list. After a short delay, with a loading dialog shown, it asks the presenter for
 * the end data. The presenter answers through getEndDataSuccess or onTipMsg, and both dismiss the
 * dialog. onNewIntent runs initData again so a reused instance refreshes, and every button goes
 * through onClick.
 */
package com.netease.nim.rabbit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.ViewUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.publicmodule.modulebridge.MainModuleBridge;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.netease.nim.demo.R;
import com.netease.nim.demo.R2;
import com.netease.nim.rabbit.mvideoplayer.HomeSingleRecyclerHelper;
import com.netease.nim.rabbit.mvp.AvCallEndMvpView;
import com.netease.nim.rabbit.mvp.presenter.AvCallEndPresenter;
import com.netease.nim.rabbit.pop.PopCallDialog1;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.AvCallEndResult;
import com.dalretec.modellib.data.model.AvEndEarnings;
import com.dalretec.modellib.data.model.AvEndRecommend;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.List;

/**
 * 通话结算
 */
public class AvEndCallActivity extends BaseActivity implements AvCallEndMvpView, BaseQuickAdapter.OnItemClickListener {
    /**
     * Created in init and used by the delayed fetch, the refresh button and the follow button;
     * detached in onDestroy.
     */
    private AvCallEndPresenter presenter;
    /**
     * Built once, and only in recommendation mode; later runs of initData reuse it, so only its
     * data changes.
     */
    private AvCallEndUserAdapter adapter;
    @BindView(R2.id.flag_layout)
    LinearLayout flagLayout;
    /**
     * Created lazily on the first recommendation-mode initData and handed to the adapter;
     * destroyed in onDestroy.
     */
    private HomeSingleRecyclerHelper homeSingleRecyclerHelper;
    private LoadingDialog loadingDialog;
    /**
     * True from when the delayed fetch is scheduled until its runnable runs; while true, the
     * refresh button only shows a toast.
     */
    private boolean isLoading = false;

    /**
     * Extra key shared by start, which writes the JSON config, and initData, which reads it back.
     */
    public interface Data {
        String CallData = "CallData";
    }

    @BindView(R2.id.tv_desc1)
    TextView tvDesc1;
    @BindView(R2.id.tv_title1)
    TextView tvTitle1;
    @BindView(R2.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R2.id.tv_title2)
    TextView tvTitle2;
    @BindView(R2.id.tv_desc3)
    TextView tvDesc3;
    @BindView(R2.id.tv_title3)
    TextView tvTitle3;
    @BindView(R2.id.tv_desc4)
    TextView tvDesc4;
    @BindView(R2.id.tv_title4)
    TextView tvTitle4;
    @BindView(R2.id.iv_anchor_head)
    ImageView ivAnchorHead;
    @BindView(R2.id.question_iv)
    ImageView question_iv;
    @BindView(R2.id.tv_nick)
    TextView tvNick;
    @BindView(R2.id.reward_tv)
    TextView reward_tv;
    @BindView(R2.id.ll_label)
    LinearLayout llLabel;
    @BindView(R2.id.tv_age)
    TextView tv_age;
    @BindView(R2.id.tv_user_id)
    TextView tvUserId;
    @BindView(R2.id.tv_speed)
    TextView tv_speed;
    @BindView(R2.id.tv_receive_speed)
    TextView tv_receive_speed;
    @BindView(R2.id.ll_anchor_info)
    RelativeLayout llAnchorInfo;
    @BindView(R2.id.btn_focus)
    Button btnFocus;
    @BindView(R2.id.btn_back)
    Button btnBack;
    // 关注 返回按钮布局
    @BindView(R2.id.ll_bottom_title)
    LinearLayout llBottomTitle;
    @BindView(R2.id.rv_def)
    RecyclerView rvDef;
    @BindView(R2.id.data_gl)
    View data_gl;
    @BindView(R2.id.fresh_ll)
    View fresh_ll;

    /**
     * Parsed again from the current intent on every initData call, so it always matches the latest
     * intent.
     */
    private AvCallConfig callConfig;

    //设置true,展示少女收益
    private boolean showEarnings;

    /**
     * Serializes the config to JSON because the intent carries it as a string;
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen.
     */
    public static void start(Context context, AvCallConfig config) {
        Intent intent = new Intent(context, AvEndCallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Data.CallData, GsonUtils.gson2String(config));
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        // Sets up the status bar style as a side step before returning the layout id.
        isStatusBarTextBlack = false;
        StatusBarUtils.setTranslucent(this);
        return R.layout.activity_av_end_call;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent is required, because initData reads the config through
        // getIntent.
        setIntent(intent);
        initData();
    }

    @Override
    public void init() {
        // Order matters: the presenter and loadingDialog must exist before initData, which shows
        // the dialog and schedules a fetch through the presenter.
        prsetPresenter();
        loadingDialog = new LoadingDialog(this, "数据结算中...", true);
        initData();
    }

    private void prsetPresenter() {
        presenter = new AvCallEndPresenter(this);
    }

    private void initData() {
        // Places the question icon 10dp below the status bar, because the translucent status bar
        // overlaps the content; the cast assumes its parent is a LinearLayout.
        LinearLayout.LayoutParams flagLayoutParams = (LinearLayout.LayoutParams) question_iv.getLayoutParams();
        flagLayoutParams.topMargin = ViewUtils.getStatusHeight(this) + ViewUtils.dp2px(this, 10);
        question_iv.setLayoutParams(flagLayoutParams);
        callConfig = GsonUtils.gson2T(getIntent().getStringExtra(Data.CallData), AvCallConfig.class);
        // A missing config closes the screen; a missing other user returns with no views filled
        // and no fetch scheduled.
        if (callConfig == null) {
            finish();
            return;
        }
        UserInfo otherUserInfo = callConfig.otherUserInfo;
        if (otherUserInfo == null) {
            return;
        }
        //主播使用动态标签
        if (callConfig.otherUserInfo.call_tags != null) {
            updateTags(callConfig.otherUserInfo.call_tags);
        }
        UserInfo userInfo = UserBiz.getUserInfo();
        // Gender 2 selects earnings mode: it shows the anchor info, question icon and speed texts,
        // and hides the bottom buttons and the recommendation list.
        showEarnings = userInfo.gender == 2;
        llAnchorInfo.setVisibility(showEarnings ? View.VISIBLE : View.GONE);
        llBottomTitle.setVisibility(showEarnings ? View.GONE : View.VISIBLE);
        rvDef.setVisibility(userInfo.gender != 2 ? View.VISIBLE : View.GONE);
        question_iv.setVisibility(showEarnings ? View.VISIBLE : View.INVISIBLE);
        if (userInfo.gender == 2) {
            // Posted so the margin is changed after the button has been attached and laid out.
            btnBack.post(new Runnable() {
                @Override
                public void run() {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) btnBack.getLayoutParams();
                    //距离底部20dp
                    layoutParams.bottomMargin = ViewUtils.dp2px(getMContext(), 20);
                    btnBack.setLayoutParams(layoutParams);
                }
            });
        }
        tv_speed.setVisibility(showEarnings ? View.VISIBLE : View.GONE);
        tv_receive_speed.setVisibility(showEarnings ? View.VISIBLE : View.GONE);
        GlideImageUtil.loadCircle(otherUserInfo.avatar, ivAnchorHead);
        tvNick.setText(otherUserInfo.nickname);
        tvUserId.setText(String.format("ID:%s | %s", otherUserInfo.username, TextUtils.isEmpty(otherUserInfo.city) ? "未知" : otherUserInfo.city));
        btnFocus.setVisibility(otherUserInfo.isfollowed != 1 ? View.VISIBLE : View.GONE);
        btnFocus.setClickable(otherUserInfo.isfollowed != 1);
        tv_age.setBackgroundResource(otherUserInfo.gender == 1 ? R.drawable.bg_male_age : R.drawable.bg_female_age);
        tv_age.setCompoundDrawablesWithIntrinsicBounds(1 == otherUserInfo.gender ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);
        tv_age.setText(String.valueOf(otherUserInfo.age));
        if (!showEarnings) {
            rvDef.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // Removes the decoration added by an earlier initData call, so onNewIntent does not
            // stack the offsets.
            if (rvDef.getItemDecorationCount() > 0) {
                rvDef.removeItemDecorationAt(0);
            }
            rvDef.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                    int dp15 = ScreenUtil.dip2px(15.0F);
                    outRect.top = dp15;
                    outRect.left = dp15;
                    outRect.bottom = dp15;
                    int childAdapterPosition = parent.getChildAdapterPosition(view);
                    if (childAdapterPosition == layoutManager.getItemCount() - 1) {
                        outRect.right = dp15;
                    }
                }
            });
            {
                if (homeSingleRecyclerHelper == null) {
                    homeSingleRecyclerHelper = new HomeSingleRecyclerHelper(rvDef, R.id.videoView);
                }
            }
            if (adapter == null) {
                rvDef.removeAllViews();
                adapter = new AvCallEndUserAdapter(homeSingleRecyclerHelper);
                adapter.setOnItemClickListener(this);
                rvDef.setAdapter(adapter);
            }
        }
        loadingDialog.show();
        // The fetch waits 2000 ms in earnings mode and 1000 ms otherwise, with the loading dialog
        // up the whole time; the runnable rechecks presenter and callConfig before calling.
        int delayMillis = showEarnings ? 2000 : 1000;
        isLoading = true;
        ivAnchorHead.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
                if (presenter != null && callConfig != null) {
                    presenter.getEndData(callConfig.calledId, callConfig.callId, String.valueOf(callConfig.chatId), String.valueOf(callConfig.startTime), String.valueOf(callConfig.callTime));
                }
            }
        }, delayMillis);
    }

    /**
     * Rebuilds the tag row with one 14dp-high image per valid icon, its width scaled by the icon's
     * aspect ratio. For example, w=60 and h=20 gives 60*14/20 = 42dp. Entries that are null or
     * have a zero w or h are skipped, so the width formula never divides by zero. A null or empty
     * list leaves the row empty.
     */
    private void updateTags(List<IconInfo> infos) {
        flagLayout.removeAllViews();
        if (infos == null || infos.isEmpty()) {
            return;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        for (int i = 0; i < infos.size(); i++) {
            IconInfo info = infos.get(i);
            if (info == null || info.w == 0 || info.h == 0) {
                continue;
            }
            ImageView imageView = new ImageView(this);
            int w, h;
            h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    14, dm);
            w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    info.w * 14 / info.h, dm);

            GlideImageUtil.load(info.url, imageView, ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(w, h);

            params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    5, dm);
            flagLayout.addView(imageView, params);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AvEndRecommend item = (AvEndRecommend) adapter.getItem(position);
        if (item != null) {
            MainModuleBridge bridge = MainModuleBridgeManager.getBridge();
            if (bridge != null) {
                bridge.setInternalTag(this, item.url);
            }
        }
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter and releases the video helper before the base class tears the
        // activity down.
        if (presenter != null) {
            presenter.detachView();
        }
        if (homeSingleRecyclerHelper != null) {
            homeSingleRecyclerHelper.destroy();
        }
        super.onDestroy();
    }

    @Override
    @OnClick({R2.id.btn_back, R2.id.btn_focus, R2.id.fresh_tv, R2.id.question_iv, R2.id.tv_receive_speed})
    public void onClick(View v) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_focus) {
            if (callConfig != null && callConfig.otherUserInfo != null) {
                presenter.focus(callConfig.otherUserInfo.userid);
            }
            finish();
        } else if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.question_iv || id == R.id.tv_receive_speed) {
            if (v.getTag() != null) {
                MainModuleBridgeManager.getBridge().setInternalTag(this, (String) v.getTag());
            }
        } else if (id == R.id.fresh_tv) {
            if (isLoading) {
                ToastUtils.toastMsg("加载数据中");
                return;
            }
            loadingDialog.show();
            if (presenter != null && callConfig != null) {
                presenter.getEndData(callConfig.calledId, callConfig.callId, String.valueOf(callConfig.chatId), String.valueOf(callConfig.startTime), String.valueOf(callConfig.callTime));
            }

        }
    }

    @Override
    public void onTipMsg(int msg) {

    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void getEndDataSuccess(AvCallEndResult endResult) {
        // The dialog is dismissed first; a null result then returns without updating any view.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (endResult == null) {
            return;
        }
        // Each of the four number/title pairs is updated only when its part is present; a missing
        // part keeps whatever text the view already had.
        if (showEarnings) {
            AvEndEarnings earnings = endResult.earnings;
            if (earnings != null) {
                if (earnings.received_gift != null) {
                    setEarningsText(tvDesc1, earnings.received_gift.number);
                    setEarningsText(tvTitle1, earnings.received_gift.text);
                }
                if (earnings.shell_profit != null) {
                    setEarningsText(tvDesc2, earnings.shell_profit.number);
                    setEarningsText(tvTitle2, earnings.shell_profit.text);
                    if (!TextUtils.isEmpty(earnings.shell_profit.reward_text)) {
                        reward_tv.setText(earnings.shell_profit.reward_text);
                        reward_tv.setVisibility(View.VISIBLE);
                    }
                }
                if (earnings.get_charm != null) {
                    setEarningsText(tvDesc3, earnings.get_charm.number);
                    setEarningsText(tvTitle3, earnings.get_charm.text);
                }
                if (earnings.talk_time != null) {
                    setEarningsText(tvDesc4, earnings.talk_time.number);
                    setEarningsText(tvTitle4, earnings.talk_time.text);
                }
            }
            // The stored targets are what onClick later opens for the question icon and the
            // receive-speed text.
            findViewById(R.id.question_iv).setTag(endResult.right_explain_target);
            if (endResult.extend_info != null) {
                setEarningsText(tv_speed, endResult.extend_info.describe);
                setEarningsText(tv_receive_speed, endResult.extend_info.describe_two);
                // The underline flag is added to the paint's existing flag set.
                tv_receive_speed.getPaint().setFlags(tv_receive_speed.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
                tv_receive_speed.setTag(endResult.extend_info.describe_two_target);
            }
        } else if (endResult.recommends != null && !endResult.recommends.isEmpty()) {
            if (adapter != null) {
                adapter.setNewData(endResult.recommends);
            }
        }
        // Status "0" shows the refresh panel and hides the data grid while keeping its space; any
        // other value, including null, shows the data.
        if ("0".equals(endResult.status)) {
            fresh_ll.setVisibility(View.VISIBLE);
            data_gl.setVisibility(View.INVISIBLE);
        } else {
            fresh_ll.setVisibility(View.GONE);
            data_gl.setVisibility(View.VISIBLE);
        }
        // The popup appears only when the popup content has a non-empty description; its button
        // has no action beyond the dialog's own handling.
        if (endResult.popup_content != null && !TextUtils.isEmpty(endResult.popup_content.describe)) {
            PopCallDialog1.build(getMContext(), 1, true)
                    .setTitle(endResult.popup_content.title)
                    .setContent(endResult.popup_content.describe)
                    .setButton("确定", null)
                    .show(rvDef);
        }
    }

    /**
     * Renders the server text as HTML; API 24 and up needs the mode flag, and older versions use
     * the single-argument form.
     */
    public void setEarningsText(TextView textView, String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(text));
        }
    }
}
