/*
 * Shows a vertical, one-page-at-a-time feed of posts passed in as a JSON list, and lets the user
 * like, unlock, follow, gift, call, report, block or delete the post on screen. Each time a new
 * page settles, the scroll listener updates model, currentPosition and currentItemView, and the
 * other handlers read these three fields. On each settled page, addVideoView moves the one shared
 * player into that page (or shows a picture counter), and refreshItemData fetches fresh details.
 * Server calls return through BaseRespObserver callbacks. Gift combos are tracked in lastCombo,
 * and a shared countdown sends the combo-end message once the gift dialog has closed.
 */
package com.gallarex.heartapp.module.dynamic;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.AnimUtil;
import com.zenrilin.baselibs.utils.CountDownUtil;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.widget.ActionSheetDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.biz.StartCallUtils;
import com.gallarex.heartapp.dialog.gift.GiftShopDialog;
import com.gallarex.heartapp.module.dynamic.adapter.DynamicDetailAdapter;
import com.gallarex.publicmodule.FastChargeUtils;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.ReportReason;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情页面
 */

public class DynamicDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener
        , DynamicDetailListener, CountDownUtil.CountDownListener, DynamicDetailAdapter.OnItemTouchListener {

    @BindView(R.id.tv_title_back)
    TextView tv_title_back;
    @BindView(R.id.tv_report)
    TextView tv_report;
    @BindView(R.id.tv_title_name)
    TextView tv_title_name;
    @BindView(R.id.recyclerView)
    VerticalRecyclerView recyclerView;
    @BindView(R.id.iv_praise_anim)
    RelativeLayout iv_praise_anim;//点赞动画容器
    @BindView(R.id.rl_gift_parent)
    RelativeLayout parent;
    @BindView(R.id.v_glob_anim)
    GlobalAnimView globalAnimView;//全局礼物动效

    /**
     * The adapter is built with a flag that is true only when the cached init config has limited
     * equal to 1.
     */
    private DynamicDetailAdapter detailAdapter;
    /**
     * Adapter index of the page now on screen. Server replies use it to write back into the
     * adapter data, and delete() returns it to the caller.
     */
    private int currentPosition;
    /**
     * The only video player, created once and moved between pages by addVideoView so that at most
     * one video plays.
     */
    private DynamicVideoLayout videoView;
    /**
     * Root view of the current page, used to reach its praise, browse, focus and video child views
     * without a rebind.
     */
    private View currentItemView;
    /**
     * Last page the scroll listener handled, so repeat scroll events on the same nonzero page are
     * skipped.
     */
    private int lastIndex;
    private List<DynamicModel> list;
    /**
     * Post on the current page. Like, unlock, report, delete and the tap handlers act on it, and a
     * null value makes most of them return early.
     */
    private DynamicModel model;
    /**
     * True when the current post has a video URL. onResume uses it to decide whether to resume
     * playback.
     */
    private boolean isVideo = false;
    /**
     * Container that last received the player, so it can be emptied before the player is attached
     * elsewhere.
     */
    private FrameLayout lastPos = null;
    /**
     * Last gift sent in a combo. The gift dialog gets it back when reopened, and onCountDownFinish
     * ends the combo with it.
     */
    private GiftChatMsg lastCombo;
    /**
     * Built in initData and fed by onItemTouch, so taps on adapter items turn into single- and
     * double-tap actions.
     */
    private GestureDetector detector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    /**
     * Fullscreen is set here because this runs before the layout is inflated, which keeps the
     * window flag in place before any view exists.
     */
    @Override
    public int getContentViewId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_dynamic_detail;
    }

    /**
     * The PagerSnapHelper snaps the vertical list to one full item per swipe. Change animations
     * are turned off so that the notifyItemChanged replacement in refreshItemData swaps the item
     * without a crossfade. If no init config is cached, limited counts as 0 and the adapter flag
     * is false.
     */
    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        InitConfig config = DbCacheManager.getInstance().getInitConfig();
        int limited = config != null ? config.realmGet$config().realmGet$limited() : 0;
        detailAdapter = new DynamicDetailAdapter(this, limited == 1);
        recyclerView.setAdapter(detailAdapter);
        videoView = new DynamicVideoLayout(this);

        initData(layoutManager);
    }

    private void initData(LinearLayoutManager layoutManager) {
        list = new ArrayList<>();
        // Clears any stored combo gift so that a combo from an earlier screen is not carried into
        // this one.
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);

        String data = getIntent().getStringExtra("data");
        if (data != null) {
            // The intent extra "data" holds a JSON array of posts. Gson can return null here,
            // which the null check below guards against.
            list = new Gson().fromJson(data, new TypeToken<List<DynamicModel>>() {
            }.getType());
        }
        // Starting page, 0 when the caller passes no position. It is only applied when the list
        // has items.
        currentPosition = getIntent().getIntExtra("position", 0);
        if (list != null && !list.isEmpty()) {
            detailAdapter.setNewData(list);
            recyclerView.scrollToPosition(currentPosition);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Returns -1 during a swipe, when no page is fully visible.
                int index = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Example: lastIndex 3 and index 3 return here, so addVideoView and the detail
                // request are not repeated while page 3 stays settled. A move to index 4 goes
                // through.
                if (lastIndex != 0 && index != 0 && lastIndex == index || index < 0)
                    return;
                currentPosition = index;
                currentItemView = layoutManager.findViewByPosition(index);
                if (index < 0 || detailAdapter == null) return;
                model = detailAdapter.getItem(index);
                if (model == null) return;
                // Must run after model and currentItemView are updated, because it reads both to
                // pick the player's container.
                addVideoView();
                // A partial refresh: only the counters and focus/praise icons change, unless the
                // lock state on the server differs.
                refreshItemData(model.realmGet$blogid(), false);
                lastIndex = index;

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Back and report are clickable only when the list is idle, so they cannot act on
                // a page that is still sliding.
                boolean enable = newState == RecyclerView.SCROLL_STATE_IDLE;
                tv_title_back.setClickable(enable);
                tv_report.setClickable(enable);
            }
        });

        detailAdapter.setOnItemChildClickListener(this);
        detailAdapter.setOnItemTouchListener(this);
        // The default SimpleOnGestureListener only lets the detector work. The double-tap listener
        // below does the actual handling.
        detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener());
        detector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {//单击
                // Both tap handlers return false, so the tap also goes on to the detector's
                // default handling.
                if (model == null) return false;
                // A single tap on a locked post asks to unlock it. The player still gets the click
                // afterwards.
                if (model.realmGet$locked() == 1) {
                    confirmUnlock();
                }
                if (videoView != null) videoView.setOnClick();
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {//双击
                // A double tap runs the same like request as the like button.
                praise();
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
    }

    /**
     * Asks the user to confirm spending 20 coins. unLock runs only after the confirm button is
     * pressed.
     */
    private void confirmUnlock() {
        new AlertDialog.Builder(this)
                .setMessage("确定花费20金币，解锁该动态吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                unLock();
            }
        }).show();
    }

    /**
     * 仅仅刷新关注、点赞、点赞数、浏览数四个视图
     */
    private void refreshItemPartView(DynamicModel model) {
        // Updates the visible counters and icons straight from the given model without touching
        // adapter data. The focus icon is hidden for the user's own post or for a post already
        // followed, and the praise icon shows its pressed state when praised is 1.
        if (currentItemView == null || model == null) return;
        TextView tv_praises = currentItemView.findViewById(R.id.tv_praises);
        TextView tv_browse = currentItemView.findViewById(R.id.tv_browse);
        ImageView iv_focus = currentItemView.findViewById(R.id.iv_focus);
        ImageView iv_praise = currentItemView.findViewById(R.id.iv_praise);
        tv_praises.setText(String.valueOf(model.realmGet$praises()));
        tv_browse.setText(String.valueOf(model.realmGet$views()));
        iv_focus.setVisibility(model.realmGet$userid().equals(UserBiz.getUserInfo().realmGet$userid())
                || model.realmGet$isfollowed() == 1 ? View.GONE : View.VISIBLE);
        iv_praise.setImageResource(model.realmGet$praised() == 1 ? R.mipmap.ic_praises_d_p : R.mipmap.ic_praises_d_n);
    }

    /**
     * 添加视频视图
     */
    private void addVideoView() {
        // Returns without any change when the current page has no video container, so the title
        // and the previous container stay as they were.
        FrameLayout fl_video = currentItemView != null ? currentItemView.findViewById(R.id.fl_video) : null;
        if (fl_video == null)
            return;

        // Takes the player out of the old page before it is added to the new one. A view can have
        // only one parent.
        if (lastPos != null) lastPos.removeAllViews();
        isVideo = !TextUtils.isEmpty(model.realmGet$video_url());
        //首先暂停一下
        if (videoView != null) videoView.onPause();

        if (isVideo) {
            // Video pages show no page counter in the title.
            changeTitle(null);
            // A locked video is not attached or started. The player is only paused above, and
            // tapping leads to the unlock prompt.
            if (model.realmGet$locked() == 1)
                return;
            fl_video.removeAllViews();
            fl_video.addView(videoView);
            // Passes the first entry of picturelist together with the video URL.
            videoView.startVideo(model.realmGet$picturelist().get(0), model.realmGet$video_url());
            lastPos = fl_video;
        } else {
            ViewPager picPager = currentItemView.findViewById(R.id.picPager);
            if (picPager == null) return;
            // Example: a pager showing its second of 5 pictures sets the title to "2/5".
            changeTitle(String.format("%s/%s", picPager.getCurrentItem() + 1, model.realmGet$picturelist().size()));
        }
    }

    /**
     * Sends the unlock request for the current post. On success, the returned post replaces the
     * adapter item at currentPosition and becomes model, and the player is set up again for the
     * unlocked content.
     */
    public void unLock() {
        if (model == null) return;
        NearbyBiz.dynamicUnLock(model.realmGet$blogid())
                .subscribe(new BaseRespObserver<DynamicDetailModel>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtils.toastMsg(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An ApiError with code 501 opens the quick-charge dialog with the
                        // not-enough-gold message. The other failure callback shows the server
                        // message as a toast.
                        if (e instanceof ApiError && ((ApiError) e).getCode() == 501) {
                            FastChargeUtils.getInstance().showFastChargeListDialog(getString(R.string.gold_not_enough), "sendgift", "user");
                        }
                    }

                    @Override
                    public void onSuccess(DynamicDetailModel dynamicModel) {
                        super.onSuccess(dynamicModel);
                        ToastUtils.toastMsg("解锁成功");
                        if (dynamicModel != null && dynamicModel.blog != null
                                && detailAdapter != null
                                && detailAdapter.getData() != null) {
                            detailAdapter.getData().set(currentPosition, dynamicModel.blog);
                            // Rebinds every item, so the current page is redrawn with the unlocked
                            // content before addVideoView looks up its container.
                            detailAdapter.notifyDataSetChanged();
                            model = dynamicModel.blog;
                            addVideoView();
                        }
                    }
                });
    }

    /**
     * 刷新数据
     *
     * @param isAll 是否全量刷新
     */
    private void refreshItemData(String blogId, boolean isAll) {
        // Compares the fetched post with the one now on screen. With isAll true (from onResume),
        // or when the locked flag changed, the adapter item is replaced and rebound. Otherwise
        // only the counters and icons are redrawn. Errors are ignored.
        NearbyBiz.dynamicDetail(blogId)
                .subscribe(new BaseRespObserver<DynamicDetailModel>() {
                    @Override
                    public void onSuccess(DynamicDetailModel model) {
                        super.onSuccess(model);
                        if (model == null || model.blog == null || detailAdapter == null) return;
                        // Drops the reply if the user has moved to another post while the request
                        // was running, so a late reply does not overwrite the wrong page.
                        if (DynamicDetailActivity.this.model == null
                                || !blogId.equals(DynamicDetailActivity.this.model.realmGet$blogid())) return;
                        DynamicModel refreshModel = model.blog;
                        // Example: the cached post has locked 1 and the server now says 0, so
                        // isLock is true and the item is rebuilt with the player attached.
                        boolean isLock = !(DynamicDetailActivity.this.model.realmGet$locked() == refreshModel.realmGet$locked());
                        if (isAll || isLock) {
                            detailAdapter.getData().set(currentPosition, refreshModel);
                            detailAdapter.notifyItemChanged(currentPosition);
                            DynamicDetailActivity.this.model = refreshModel;
                            // Only a change in lock state needs the player moved, because locking
                            // decides whether addVideoView attaches it.
                            if (isLock) {
                                addVideoView();
                            }
                        } else {
                            refreshItemPartView(refreshModel);
                        }

                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    @Override
    @OnClick({R.id.tv_title_back, R.id.tv_report})
    public void onClick(View v) {
        // Bound through ButterKnife to the back and report buttons. These stay unclickable while
        // the list is scrolling.
        switch (v.getId()) {
            case R.id.tv_title_back://返回
                finish();
                break;
            case R.id.tv_report://举报、拉黑、删除
                report();
                break;
        }
    }

    /**
     * Builds the action sheet from who owns the current post: Delete for the user's own post,
     * Report and Block for anyone else's.
     */
    private void report() {
        if (model == null) return;
        boolean isMy = model.realmGet$userid().equals(UserBiz.getUserInfo().realmGet$userid());
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
        if (!isMy) {
            dialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            showReportDialog();
                        }
                    })
                    .addSheetItem("拉黑", ActionSheetDialog.SheetItemColor.Black,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    toBlackList();
                                }
                            });
        } else {
            dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Black,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            deleteOption();
                        }
                    });
        }
        dialog.show();
    }

    /**
     * Deletion runs only after the confirm dialog's positive button is pressed.
     */
    private void deleteOption() {
        showConfirmDialog("删除后不可恢复，确认删除吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delete();
                dialog.dismiss();
            }
        });
    }

    /**
     * Blocking also asks for confirmation first, using the string resource text.
     */
    private void toBlackList() {
        showConfirmDialog(getString(R.string.black_list_tip), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addToBlack();
                dialog.dismiss();
            }
        });
    }

    /**
     * Shared yes/no dialog. Cancel only closes it, and the given listener runs on confirm.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", listener)
                .show();
    }

    /**
     * Blocks the author of the current post and shows success or failure as a toast.
     */
    private void addToBlack() {
        NearbyBiz.blocked(model.realmGet$userid())
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onSuccess(VoidObject o) {
                        ToastUtils.toastMsg("加入黑名单成功");
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.toastMsg("加入黑名单失败");
                    }
                });
    }

    private void delete() {
        NearbyBiz.dynamicDelete(model.realmGet$blogid())
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onSuccess(VoidObject o) {
                        ToastUtils.toastMsg("删除成功");
                        // Returns the deleted item's position with RESULT_OK so the opening screen
                        // can remove that entry from its own list.
                        Intent intent = new Intent();
                        intent.putExtra("position", currentPosition);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.toastMsg("删除失败，请稍后重试~");
                    }
                });
    }

    /**
     * 显示举报理由选择框
     */
    private void showReportDialog() {
        // Lists the reasons from ReportReason.get(). Picking one starts the report with that
        // reason's type and closes the dialog.
        final ArrayAdapter<ReportReason> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, ReportReason.get());
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip_off)
                .setNegativeButton(android.R.string.cancel, null)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReportReason item = adapter.getItem(which);
                        if (item != null) {
                            startReport(item.type);
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 开始举报
     */
    private void startReport(int type) {
        // Reports the post's author with the chosen reason type, and a toast shows the result.
        if (model == null) return;
        NearbyBiz.report(model.realmGet$userid(), type)
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onSuccess(VoidObject voidObject) {
                        ToastUtils.toastMsg(R.string.tip_off_success);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.toastMsg(R.string.tip_off_failed);
                    }
                });
    }

    /**
     * The post comes from the adapter position of the tapped child, not from model. The video-call
     * button refuses an empty user id or the user's own id.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == null) return;
        DynamicModel model = (DynamicModel) adapter.getItem(position);
        if (model == null) return;
        switch (view.getId()) {
            case R.id.iv_face:
                ActivityJumper.jumpToFriendDetailsActivity(this, model.realmGet$userid());
                break;
            case R.id.rl_praise:
                praise();
                break;
            case R.id.iv_gift:
                showGiftShop(model);
                break;
            case R.id.iv_focus:
                focus(model);
                break;
            case R.id.rl_option:
                if (TextUtils.isEmpty(model.realmGet$userid()))
                    break;
                if (model.realmGet$userid().equals(UserBiz.getUserInfo().realmGet$userid())) {
                    ToastUtils.toastMsg("亲，不可以呼叫自己哦~");
                    break;
                }
                //呼叫好友，进行视频通话
                StartCallUtils.startCall(this, model.realmGet$userid(), AVChatType.VIDEO);
                break;
        }
    }

    /**
     * 点赞
     */
    private void praise() {
        // After a successful like, the praise icon is set to pressed and the count shows the
        // cached praises plus one. The cached model is not changed, so the next refresh overwrites
        // the count with the server value.
        if (model == null) return;
        NearbyBiz.dynamicPraise(model.realmGet$blogid())
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onSuccess(VoidObject voidObject) {
                        super.onSuccess(voidObject);
                        showPraiseAnim();
                        if (currentItemView != null) {
                            ImageView iv_praise = currentItemView.findViewById(R.id.iv_praise);
                            TextView tv_praises = currentItemView.findViewById(R.id.tv_praises);
                            iv_praise.setImageResource(R.mipmap.ic_praises_d_p);
                            tv_praises.setText(String.valueOf(model.realmGet$praises() + 1));
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // The floating heart animation also plays when the request fails.
                        showPraiseAnim();
                    }
                });
    }

    /**
     * Adds a temporary heart image to the overlay container and removes it when the scale
     * animation ends, so repeated likes do not leave views behind.
     */
    private void showPraiseAnim() {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.ic_praises_d_p);
        iv_praise_anim.addView(imageView);
        ObjectAnimator objectAnimator = AnimUtil.scaleAnimator(imageView, 1000, 1, 1, 0, 2.5f, 1.8f, 2);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                iv_praise_anim.removeView(imageView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        objectAnimator.start();
    }

    /**
     * 显示礼品店
     */
    private void showGiftShop(DynamicModel dynamicModel) {
        // Builds the recipient from the post's author. The countdown listener is removed while the
        // dialog is open so that a combo is not ended mid-send, and it is added back when the
        // dialog closes.
        MsgUserInfo msgUserInfo = new MsgUserInfo();
        msgUserInfo.userid = dynamicModel.realmGet$userid();
        msgUserInfo.avatar = dynamicModel.realmGet$avatar();
        msgUserInfo.nickname = dynamicModel.realmGet$nickname();
        CountDownUtil.getInstance().removeCountDownListener(this);
        GiftShopDialog dialog = new GiftShopDialog();
        dialog.setScene("user")
                .setForward(dynamicModel.realmGet$userid())  //赠送对象
                .setReceiveUser(msgUserInfo)
                .setLastComboGift(lastCombo)//上次页面--连击礼物
                .setGiftShopListener(new GiftShopListener() {
                    @Override
                    public void onSendGiftMsg(GiftChatMsg msg) {
                        if (msg == null)
                            return;
                        lastCombo = msg;
                        String specialZip = msg.info.gift.realmGet$special_zip();
                        // Gifts with a special effect package but no recipient info get a
                        // recipient holding only the author's nickname before the full-screen
                        // animation plays.
                        if (!TextUtils.isEmpty(specialZip) && msg.info.toUserInfo == null) {
                            MsgUserInfo userInfo = new MsgUserInfo();
                            userInfo.nickname = dynamicModel.realmGet$nickname();
                            msg.info.toUserInfo = userInfo;
                        }
                        globalAnimView.showGiftAnim(msg);
                    }

                    @Override
                    public void onGiftDismiss(GiftChatMsg lastCombo) {
                        // Keeps the dialog's last combo so onCountDownFinish can close it and a
                        // reopened dialog can continue it.
                        DynamicDetailActivity.this.lastCombo = lastCombo;
                        CountDownUtil.getInstance().addCountDownListener(DynamicDetailActivity.this);
                    }

                    // Always reports a spend of 0 to the dialog.
                    @Override
                    public int getSpend() {
                        return 0;
                    }
                })
                .show(getSupportFragmentManager(), null);
    }

    /**
     * 关注
     */
    private void focus(DynamicModel model) {
        // Follows the author of the tapped post. On success the model's isfollowed is set to 1,
        // and the focus icon on the current page is hidden through refreshItemPartView.
        UserBiz.addFollow(model.realmGet$userid())
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onSuccess(VoidObject voidObject) {
                        super.onSuccess(voidObject);
                        ToastUtils.toastMsg(getString(R.string.follow_success));
                        if (detailAdapter != null) {
                            model.realmSet$isfollowed(1);
                            refreshItemPartView(model);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.toastMsg(TextUtils.isEmpty(msg) ? "关注失败" : msg);

                    }
                });
    }

    @Override
    public void init() {

    }

    /**
     * An empty or null title hides the title view rather than showing blank text.
     */
    @Override
    public void changeTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            tv_title_name.setVisibility(View.GONE);
        } else {
            tv_title_name.setText(title);
            tv_title_name.setVisibility(View.VISIBLE);
        }
    }

/********************video生命周期 start******************/

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only when the current page holds an unlocked video.
        if (videoView != null && isVideo && model != null && model.realmGet$locked() != 1) videoView.onResume();
        // Runs a full refresh each time the screen resumes, so changes made on other screens, such
        // as a follow or an unlock, appear on the current page.
        if (model != null && !TextUtils.isEmpty(model.realmGet$blogid())) {
            refreshItemData(model.realmGet$blogid(), true);//刷新一次
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused whenever the screen leaves the foreground, whether or not the
        // current page is a video.
        if (videoView != null) videoView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Releases the player and the global gift animation and stops listening to the shared
     * countdown, which would otherwise keep a reference to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null)
            videoView.onDestroy();
        if (globalAnimView != null) {
            globalAnimView.destroy();
            globalAnimView = null;
        }
        lastCombo = null;
        CountDownUtil.getInstance().removeCountDownListener(this);
    }

/********************video生命周期 end******************/

    @Override
    public void onCountDownTicks(long seconds) {

    }

    /**
     * When the countdown started after the gift dialog closed runs out, the combo-end message is
     * sent for the last combo gift and the combo is cleared.
     */
    @Override
    public void onCountDownFinish() {
        NimCustomMsgManager.sendComboEndMsg(lastCombo);
        lastCombo = null;
    }

    /**
     * Forwards every touch on an adapter item to the gesture detector, which drives the single-tap
     * unlock prompt and the double-tap like.
     */
    @Override
    public void onItemTouch(MotionEvent e) {
        detector.onTouchEvent(e);
    }
}
