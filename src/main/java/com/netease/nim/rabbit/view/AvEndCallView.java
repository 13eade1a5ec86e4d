/*
 * Builds the panel shown after a call ends. initData fills the other party's profile from an
 * AvCallConfig and picks one of two layouts from the local user's gender value: 2 shows earnings
 * fields, and any other value shows a horizontal recommendation list. It then shows a loading
 * dialog and, after a 2000 or 1000 ms delay, asks AvCallEndPresenter for the end data. The
 * presenter answers through getEndDataSuccess, which fills the earnings text or the list, switches
 * between the data grid and a refresh panel, and may show a popup. onTipMsg carries plain
 * messages. onClick can resend the request, send a follow, open bridge targets or hand control
 * back through ActionListener.endCallBack. initData relies on init having already created the
 * presenter and the loading dialog.
 */
package com.netease.nim.rabbit.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseFrameView;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.ViewUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.publicmodule.modulebridge.MainModuleBridge;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.netease.nim.demo.R;
import com.netease.nim.demo.R2;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.AvCallEndUserAdapter;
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
 * Also acts as the item click listener for the recommendation adapter it creates.
 */
public class AvEndCallView extends BaseFrameView implements AvCallEndMvpView, BaseQuickAdapter.OnItemClickListener {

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
    LinearLayout llLabel;//标签

    @BindView(R2.id.tv_age)
    TextView tv_age;
    @BindView(R2.id.tv_user_id)
    TextView tvUserId;
    @BindView(R2.id.tv_speed)
    TextView tv_speed;
    @BindView(R2.id.tv_receive_speed)
    TextView tv_receive_speed;

    @BindView(R2.id.ll_anchor_info)
    RelativeLayout llAnchorInfo;//主播信息
    @BindView(R2.id.btn_focus)
    Button btnFocus;

    @BindView(R2.id.btn_back)
    Button btnBack;
    @BindView(R2.id.ll_bottom_title)
    LinearLayout llBottomTitle;
    @BindView(R2.id.rv_def)
    RecyclerView rvDef;
    @BindView(R2.id.data_gl)
    View data_gl;
    @BindView(R2.id.fresh_ll)
    View fresh_ll;
    @BindView(R2.id.flag_layout)
    LinearLayout flagLayout;

    /**
     * Set by initData and may be null; it is read again when the delayed request fires, on refresh
     * and on follow.
     */
    private AvCallConfig callConfig;

    private AvCallEndPresenter presenter;
    private AvCallEndUserAdapter adapter;
    /**
     * True when the local user's gender value is 2. It decides which views initData shows and
     * which branch getEndDataSuccess fills.
     */
    private boolean showEarnings;
    private LoadingDialog loadingDialog;
    /**
     * Created once, on the first initData without earnings, bound to rvDef and the R.id.videoView
     * child id; released in destroyView.
     */
    private HomeSingleRecyclerHelper homeSingleRecyclerHelper;

    private ActionListener mActionListener;
    /**
     * True only between initData scheduling its delayed request and that request firing; refresh
     * taps are refused in that window. Refresh requests themselves do not set it.
     */
    private boolean isLoading = false;

    public AvEndCallView(Context context) {
        super(context);
    }

    public AvEndCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvEndCallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        return R.layout.activity_av_end_call;
    }

    @Override
    public void init() {
        super.init();
        presenter = new AvCallEndPresenter(this);
        loadingDialog = new LoadingDialog(getContext(), "数据结算中...", true);

    }


    /**
     * May run more than once. Removing the old decoration and reusing the adapter and helper keep
     * repeated calls from stacking spacing or adapters.
     */
    public void initData(AvCallConfig callConfig) {
        LinearLayout.LayoutParams questionParams = (LinearLayout.LayoutParams) question_iv.getLayoutParams();
        // Pushes the help icon below the status bar: status bar height plus 10 dp.
        questionParams.topMargin = ViewUtils.getStatusHeight(getContext()) + ViewUtils.dp2px(getContext(), 10);
        question_iv.setLayoutParams(questionParams);
        this.callConfig = callConfig;
        // With no config there is nothing to show or request, so the host is told to close at
        // once.
        if (callConfig == null) {
            if (mActionListener != null) {
                mActionListener.endCallBack();
            }
            return;
        }
        UserInfo otherInfo = callConfig.otherUserInfo;
        if (otherInfo == null) {
            // A missing other user returns silently: no loading dialog, no request, and the
            // listener is not called.
            return;
        }
        if (this.callConfig.otherUserInfo.call_tags != null) {
            updateTags(this.callConfig.otherUserInfo.call_tags);
        }
        UserInfo userInfo = UserBiz.getUserInfo();
        showEarnings = userInfo.gender == 2;
        llAnchorInfo.setVisibility(showEarnings ? View.VISIBLE : View.GONE);
        llBottomTitle.setVisibility(showEarnings ? View.GONE : View.VISIBLE);
        rvDef.setVisibility(userInfo.gender == 2 ? View.GONE : View.VISIBLE);
        question_iv.setVisibility(showEarnings ? View.VISIBLE : View.INVISIBLE);
        // The 20 dp bottom margin is set in a posted runnable, so it is applied on a later turn of
        // the UI message queue rather than during this call.
        if (userInfo.gender == 2) {
            btnBack.post(new Runnable() {
                @Override
                public void run() {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) btnBack.getLayoutParams();
                    layoutParams.bottomMargin = ViewUtils.dp2px(getContext(), 20);
                    btnBack.setLayoutParams(layoutParams);
                }
            });
        }
        tv_speed.setVisibility(showEarnings ? View.VISIBLE : View.GONE);
        tv_receive_speed.setVisibility(showEarnings ? View.VISIBLE : View.GONE);
        GlideImageUtil.loadCircle(otherInfo.avatar, ivAnchorHead);
        tvNick.setText(otherInfo.nickname);

        //用户id：123456 | 主播居住城市：佛山
        String idStr = String.format("ID:%s | %s", otherInfo.username, TextUtils.isEmpty(otherInfo.city) ? "未知" : otherInfo.city);
        tvUserId.setText(idStr);
        // isfollowed 1 hides the follow button and makes it unclickable; any other value shows it.
        btnFocus.setVisibility(otherInfo.isfollowed == 1 ? View.GONE : View.VISIBLE);
        btnFocus.setClickable(otherInfo.isfollowed != 1);
        //age
        tv_age.setBackgroundResource(R.drawable.bg_age);
        Drawable sexDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_sex_male);
        if (sexDrawable != null) {
            // setCompoundDrawables draws with the bounds already on the drawable, so both icons
            // are sized to 11 x 11 dp first.
            sexDrawable.setBounds(0, 0, ViewUtils.dp2px(getContext(), 11), ViewUtils.dp2px(getContext(), 11));
        }
        Drawable sexDrawable2 = ContextCompat.getDrawable(getContext(), R.drawable.ic_sex_female);
        if (sexDrawable2 != null) {
            sexDrawable2.setBounds(0, 0, ViewUtils.dp2px(getContext(), 11), ViewUtils.dp2px(getContext(), 11));
        }
        // gender 1 picks the male icon; any other value, including 0, picks the female one.
        tv_age.setCompoundDrawables(otherInfo.gender == 1 ? sexDrawable : sexDrawable2, null, null, null);
        tv_age.setText(String.valueOf(otherInfo.age));
        if (!showEarnings) {
            rvDef.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            // Only the decoration at index 0 is removed, which is the one a previous call added,
            // so the offsets do not double on a second call.
            if (rvDef.getItemDecorationCount() > 0) {
                rvDef.removeItemDecorationAt(0);
            }
            rvDef.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    RecyclerView.LayoutManager manager = parent.getLayoutManager();
                    final int paddingOffsets = ScreenUtil.dip2px(15f);
                    outRect.top = paddingOffsets;
                    outRect.left = paddingOffsets;
                    outRect.bottom = paddingOffsets;
                    final int count = manager.getItemCount();
                    final int current = parent.getChildAdapterPosition(view);
                    // Every item gets 15 dp top, left and bottom. Only the last item also gets a
                    // right offset. With 3 items, only position 2 gets the right 15 dp.
                    if (current == count - 1) {
                        //最后一个加右边间距
                        outRect.right = paddingOffsets;
                    }
                }
            });

            if (homeSingleRecyclerHelper == null) {
                homeSingleRecyclerHelper = new HomeSingleRecyclerHelper(rvDef, R.id.videoView);
            }
            if (adapter == null) {
                // Old child views are cleared once, before the first adapter is attached.
                rvDef.removeAllViews();
                adapter = new AvCallEndUserAdapter(homeSingleRecyclerHelper);
                adapter.setOnItemClickListener(this::onItemClick);
                rvDef.setAdapter(adapter);
            }
        }
        loadingDialog.show();
        long delay = showEarnings ? 2000 : 1000;
        isLoading = true;
        // The request reads callConfig again when it fires, so it uses whatever config is current
        // after the delay, not the one captured now.
        ivAnchorHead.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
                if (presenter != null && AvEndCallView.this.callConfig != null) {
                    presenter.getEndData(
                            AvEndCallView.this.callConfig.calledId,
                            AvEndCallView.this.callConfig.callId,
                            String.valueOf(AvEndCallView.this.callConfig.chatId),
                            String.valueOf(AvEndCallView.this.callConfig.startTime),
                            String.valueOf(AvEndCallView.this.callConfig.callTime)
                    );
                }
            }
        }, delay);
    }

    /**
     * Rebuilds the tag icon row. Old icons are removed first so repeated calls do not append, then
     * each valid tag becomes an ImageView 14 dp high with a 5 dp right margin.
     */
    private void updateTags(List<IconInfo> tagInfos) {
        flagLayout.removeAllViews();
        if (tagInfos == null || tagInfos.isEmpty()) {
            return;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        for (int i = 0, length = tagInfos.size(); i < length; i++) {
            IconInfo info = tagInfos.get(i);
            // Skipping zero width or height keeps the aspect-ratio division below from dividing by
            // zero.
            if (info == null || info.w == 0 || info.h == 0) {
                continue;
            }
            ImageView imageView = new ImageView(getContext());
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm);
            // The width keeps the icon's aspect ratio at 14 dp height. For example, w 3 and h 2
            // give 14 * 3 / 2 = 21 dp wide.
            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14 * info.w / info.h, dm);
            GlideImageUtil.load(info.url, imageView, ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
            flagLayout.addView(imageView, layoutParams);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AvEndRecommend recommend = (AvEndRecommend) adapter.getItem(position);
        if (recommend != null) {
            MainModuleBridge bridge = MainModuleBridgeManager.getBridge();
            if (bridge != null) {
                // The cast requires this view's context to be an Activity.
                bridge.setInternalTag((Activity) getContext(), recommend.url);
            }
        }
    }

    @Override
    public void destroyView() {
        // Detaches the presenter and releases the video helper before the base class teardown.
        if (presenter != null) {
            presenter.detachView();
        }
        if (homeSingleRecyclerHelper != null) {
            homeSingleRecyclerHelper.destroy();
        }
        super.destroyView();
    }

    @OnClick({R2.id.btn_focus, R2.id.btn_back, R2.id.question_iv, R2.id.tv_receive_speed, R2.id.fresh_tv})
    public void onClick(View view) {
        // Guards against fast repeated taps, in addition to the per-click debouncing set up in the
        // binding class.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.btn_focus) {
            //关注
            if (callConfig != null && callConfig.otherUserInfo != null) {
                // The follow request is sent and the panel closes right away, without waiting for
                // the follow result.
                presenter.focus(callConfig.otherUserInfo.userid);
            }
            if (mActionListener != null) {
                mActionListener.endCallBack();
            }
        } else if (i == R.id.btn_back) {
            //返回
            if (mActionListener != null) {
                mActionListener.endCallBack();
            }
        } else if (i == R.id.question_iv || i == R.id.tv_receive_speed) {
            // The tag is the target string stored by getEndDataSuccess. Before any result arrives
            // the tag is null and the tap does nothing.
            Object obj = view.getTag();
            if (obj != null) {
                MainModuleBridgeManager.getBridge().setInternalTag((Activity) getContext(), (String) obj);
            }
        } else if (i == R.id.fresh_tv) {
            // A refresh is refused while the initial delayed request is still pending. Otherwise
            // the dialog reopens and the same five call values are sent again.
            if (isLoading) {
                ToastUtils.toastMsg("加载数据中");
                return;
            } else {
                loadingDialog.show();
                if (presenter != null && callConfig != null) {
                    presenter.getEndData(
                            callConfig.calledId,
                            callConfig.callId,
                            String.valueOf(callConfig.chatId),
                            String.valueOf(callConfig.startTime),
                            String.valueOf(callConfig.callTime)
                    );
                }
            }
        }
    }

    @Override
    public void getEndDataSuccess(AvCallEndResult result) {
        // The loading dialog is closed first, so a null result does not leave it showing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (result == null) {
            return;
        }
        if (showEarnings) {
            //收益数据
            AvEndEarnings endEarnings = result.earnings;
            if (endEarnings != null) {
                // Each of the four earnings items fills its number and title pair only when
                // present. A missing item keeps whatever text its views already had.
                if (endEarnings.received_gift != null) {
                    setEarningsText(tvDesc1, endEarnings.received_gift.number);
                    setEarningsText(tvTitle1, endEarnings.received_gift.text);
                }
                if (endEarnings.shell_profit != null) {
                    setEarningsText(tvDesc2, endEarnings.shell_profit.number);
                    setEarningsText(tvTitle2, endEarnings.shell_profit.text);
                    // reward_tv is only made visible here and is never hidden again by this class.
                    if (!TextUtils.isEmpty(endEarnings.shell_profit.reward_text)){
                        reward_tv.setText(endEarnings.shell_profit.reward_text);
                        reward_tv.setVisibility(View.VISIBLE);
                    }
                }
                if (endEarnings.get_charm != null) {
                    setEarningsText(tvDesc3, endEarnings.get_charm.number);
                    setEarningsText(tvTitle3, endEarnings.get_charm.text);
                }
                if (endEarnings.talk_time != null) {
                    setEarningsText(tvDesc4, endEarnings.talk_time.number);
                    setEarningsText(tvTitle4, endEarnings.talk_time.text);
                }
            }
            // Stores the target for the help icon tap; a null value makes later taps do nothing.
            findViewById(R.id.question_iv).setTag(result.right_explain_target);
            //关于收益提示
            if (result.extend_info != null) {
                setEarningsText(tv_speed, result.extend_info.describe);
                setEarningsText(tv_receive_speed, result.extend_info.describe_two);
                // ORs the underline flag into the existing paint flags so the other flags stay
                // set.
                tv_receive_speed.getPaint().setFlags(tv_receive_speed.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
                tv_receive_speed.setTag(result.extend_info.describe_two_target);
            }
        } else {
            // A null or empty list leaves the adapter's previous data in place.
            if (result.recommends != null && !result.recommends.isEmpty()) {
                if (adapter != null) {
                    adapter.setNewData(result.recommends);
                }
            }
        }
        // Status "0" shows the refresh panel. data_gl goes INVISIBLE rather than GONE, so it keeps
        // its layout space. Any other status, including null, shows the data.
        if ("0".equals(result.status)) {
            fresh_ll.setVisibility(View.VISIBLE);
            data_gl.setVisibility(View.INVISIBLE);
        } else {
            fresh_ll.setVisibility(View.GONE);
            data_gl.setVisibility(View.VISIBLE);
        }
        // The popup appears only when its description is non-empty, anchored on rvDef.
        if (result.popup_content != null && !TextUtils.isEmpty(result.popup_content.describe)) {
            PopCallDialog1.build(getContext(), 1, true)
                    .setTitle(result.popup_content.title)
                    .setContent(result.popup_content.describe)
                    .setButton("确定", null)
                    .show(rvDef);
        }
    }


    /**
     * Renders content as HTML rather than plain text. API 24 and up use the overload that takes
     * flags; older devices use the single-argument form.
     */
    public void setEarningsText(TextView textView, String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(content));
        }
    }

    @Override
    public void onTipMsg(int res) {

    }

    @Override
    public void onTipMsg(String msg) {
        // Closes the loading dialog as well, so a message reply also ends the loading state shown
        // by initData or refresh.
        ToastUtils.toastMsg(msg);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * The one callback this view uses to hand control back. It fires on a null config, on back,
     * and right after a follow tap.
     */
    public interface ActionListener {
        void endCallBack();
    }
}
