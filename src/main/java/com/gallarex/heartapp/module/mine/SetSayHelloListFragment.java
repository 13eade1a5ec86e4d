/*
 * Shows one page of greeting entries of a single media type (text, audio or image), picked by the
 * "type" argument, and lets the user list, add, preview, play and delete them. onRefresh asks the
 * presenter for the list, and the presenter answers through getSayHelloList or getListError. Text
 * entries come from a dialog and go to setSayHelloAdd. Audio entries come back from
 * AddAudioWordActivity. Images are picked, uploaded with setSayHelloUpdateImg, then added in
 * updateImgSuccess; addSuccess inserts new rows at the top. One shared MediaPlayer plays audio
 * rows, and the row position, icon view and url fields track what is playing so it can be stopped
 * when the page is hidden, loses visibility or is destroyed.
 */
package com.gallarex.heartapp.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.pagerfragment.BasePagerFragment;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.MediaSelectorUtil;
import com.zenrilin.baselibs.utils.RequestPermissionUtil;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.dialog.SetSayHelloAddTextDialog;
import com.gallarex.heartapp.dialog.SetSayHelloDeleteDialog;
import com.gallarex.heartapp.module.dynamic.SpaceItemDecoration;
import com.gallarex.heartapp.module.face.RealVerifyAct;
import com.gallarex.heartapp.module.mine.adapter.SetSayHelloAdapter;
import com.gallarex.heartapp.mvp.mvpview.SetSayHelloMvpView;
import com.gallarex.heartapp.mvp.presenter.SetSayHelloPresenter;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.netease.nim.uikit.rabbit.common_words.AddAudioWordActivity;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SetSayHelloListFragment extends BasePagerFragment implements
        SetSayHelloMvpView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_add_hint)
    TextView tvDddHint;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private SetSayHelloPresenter presenter;

    private SetSayHelloAdapter adapter;
    private boolean inited;
    /**
     * Compared against "text", "audio" and "img" throughout, and passed unchanged to
     * presenter.getListData.
     */
    private String tab;//当前是引导语类型
    /**
     * Adapter position of the audio row last started; -1 means none, so the next audio click takes
     * the switch-row path. It is reset after deletes and audio inserts because those shift
     * positions.
     */
    private int mLastPosition = -1;
    /**
     * After a row switch this holds the same view as currentIvAudioPlay; deleteSuccess stops
     * through this one.
     */
    private View lastIvAudioPlay;//列表中上一个播放项
    private View currentIvAudioPlay;
    private String currentUrl;
    /**
     * A single player shared by all rows; playAudio replaces it on every play and onDestroy
     * releases it.
     */
    private MediaPlayer mediaPlayer;

    private SetSayHelloAddTextDialog mSetSayHelloAddTextDialog;
    private SetSayHelloDeleteDialog mSetSayHelloDeleteDialog;

    private UserInfo userInfo;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        // If the argument is missing, tab is null: no add branch in click matches and the hint
        // falls back to the text label.
        tab = bundle.getString("type");
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_say_hello_list;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        // These run on every initView call, before the guard, while the list setup below runs
        // once.
        presenter = new SetSayHelloPresenter(this);
        userInfo = UserBiz.getUserInfo();
        mLoadingDialog = new LoadingDialog(getContext());

        // Stops a repeated initView from adding a second SpaceItemDecoration, adapter and
        // listeners.
        if (inited) {
            return;
        }
        inited = true;

        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(ScreenUtil.dip2px(6), ScreenUtil.dip2px(10));
        rv_list.addItemDecoration(spaceItemDecoration);

        adapter = new SetSayHelloAdapter();
        // Binding lets adapter.getViewByPosition find row views, which the audio click uses to
        // reach the play icon.
        adapter.bindToRecyclerView(rv_list);

        rv_list.setAdapter(adapter);
        ((SimpleItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);

        refreshLayout.setFocusableInTouchMode(true);
        refreshLayout.setOnRefreshListener(this);

        // No paging: each refresh loads the whole list.
        adapter.setEnableLoadMore(false);

        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);

        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        rv_list.setNestedScrollingEnabled(false);

        // Mapping: "audio" gives the voice label, "img" the picture label, and anything else,
        // including "text" or null, keeps the text label.
        String tabName = "audio".equals(tab) ? "语音" : "文字";
        tabName = "img".equals(tab) ? "图片" : tabName;
        tvDddHint.setHint(getString(R.string.set_say_hello_add_hint, tabName));
    }

    @Override
    public void onRealVisible(boolean isVisible, boolean isRealVisible) {
        // Each time the page becomes truly visible it reloads; any other change stops playback so
        // audio does not continue behind another page.
        if (isRealVisible && isVisible) {
            onRefresh();
        } else {
            stopAudio(currentIvAudioPlay, currentUrl);
        }
    }

    @OnClick({R.id.btn_add})
    public void click(View view) {
        // At most one of the three tab branches matches; the others do nothing.
        if ("text".equals(tab)) {
            if (getActivity() == null) return;
            if (mSetSayHelloAddTextDialog == null) {
                mSetSayHelloAddTextDialog = new SetSayHelloAddTextDialog();
            }

            // The listener is set again on every click. The loading dialog is only shown while the
            // activity is alive, because showing a window on a finishing activity fails.
            mSetSayHelloAddTextDialog.setOnDialogActionListener(content -> {
                if (mLoadingDialog != null && !mLoadingDialog.isShowing() && getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                    mLoadingDialog.show();
                }
                if (presenter != null) {
                    // A text add has no image id and a length of 0; the result comes back through
                    // addSuccess.
                    presenter.setSayHelloAdd(content, "text", null, 0);
                }
            });
            showDialogFragment(getActivity(), mSetSayHelloAddTextDialog);
        }

        if ("audio".equals(tab)) {
            if (getActivity() == null) return;

            Intent intent = new Intent(getActivity(), AddAudioWordActivity.class);
            intent.putExtra(AddAudioWordActivity.ACTION_ADD_AUDIO, "auto_set_say_hello");
            // Request code 1000 is matched in onActivityResult, which inserts the returned audio
            // entry.
            startActivityForResult(intent, 1000);
        }

        if ("img".equals(tab)) {
            if (getActivity() == null) return;

            // A value of 0, or no user info, opens RealVerifyAct; 1 asks for storage permission
            // and then opens the picker; 2 shows a waiting toast; any other value does nothing.
            if (userInfo != null && userInfo.realmGet$is_real_verifty() != 0) {
                if (userInfo.realmGet$is_real_verifty() == 1) {

                    RequestPermissionUtil.requestPermission(getActivity(), new RequestPermissionUtil.RequestListener() {
                        @Override
                        public void onRequestSuccess() {
                            // Opens a picker for exactly one image; onActivityResult handles the
                            // picked result under request code 1.
                            MediaSelectorUtil.initSelectConfig(SetSayHelloListFragment.this,
                                    SelectMimeType.ofImage(),
                                    1, 1, true, false, false, null);
                        }

                        @Override
                        public void onRequestFail(String tip) {
                            ToastUtils.toastMsg(String.format("请同意%s，用于访问本地相册图片功能", tip));
                        }
                    }, RequestPermissionUtil.getStoragePermissionList());
                }

                if (userInfo.realmGet$is_real_verifty() == 2) {
                    ToastUtils.toastMsg("等待真人认证通过后，才可以使用语音功能");
                }

            } else {
                startActivity(new Intent(getActivity(), RealVerifyAct.class));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isHidden starts true, so until onHiddenChanged(false) has run, each resume takes the
        // stop branch.
        if (!isHidden) {
            onHiddenChanged(false);
        } else {
            stopAudio(currentIvAudioPlay, currentUrl);
        }
    }

    private boolean isHidden = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (hidden) {
            stopAudio(currentIvAudioPlay, currentUrl);
        }
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }

    @Override
    public void onTipMsg(int msgId) {

    }

    @Override
    public void getSayHelloList(List<SetSayHelloInfo> list) {
        // The list is made visible on success and on error alike.
        if (rv_list != null && rv_list.getVisibility() == View.GONE) {
            rv_list.setVisibility(View.VISIBLE);
        }

        if (adapter != null) {
            // setNewData replaces every row.
            adapter.setNewData(list);
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void getListError(String msg) {
        // On error the old rows stay; only the refresh spinner is stopped.
        if (rv_list != null && rv_list.getVisibility() == View.GONE) {
            rv_list.setVisibility(View.VISIBLE);
        }

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void addSuccess(String content, String mediatype, String img_id, long length) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        // Both the result type and this page's tab must match, so a result for another type
        // inserts nothing here. New rows go in at index 0.
        if ("text".equals(mediatype) && "text".equals(tab)) {// 文本类型
            if (mSetSayHelloAddTextDialog != null && mSetSayHelloAddTextDialog.isVisible()) {
                mSetSayHelloAddTextDialog.dismiss();
            }

            SetSayHelloInfo item = new SetSayHelloInfo();
            item.content = content;
            item.mediatype = mediatype;
            item.delete = "0";

            adapter.addData(0, item);
        }

        if ("img".equals(mediatype) && "img".equals(tab)) {// 图片类型
            SetSayHelloInfo item = new SetSayHelloInfo();
            item.mediatype = mediatype;
            item.delete = "0";
            // For images the row's url holds the id that updateImgSuccess received from the
            // upload.
            item.url = img_id;

            adapter.addData(0, item);
        }
    }

    @Override
    public void updateVideoSuccess() {

    }

    @Override
    public void deleteSuccess(int position) {
        if (mSetSayHelloDeleteDialog != null && mSetSayHelloDeleteDialog.isVisible()) {
            mSetSayHelloDeleteDialog.dismiss();
        }

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        // The bounds check guards against the list having changed since the delete was confirmed.
        // Playback is stopped before the row goes, and mLastPosition is cleared because the later
        // rows shift up by one.
        if (position >= 0 && adapter != null && adapter.getData().size() > position) {
            stopAudio(lastIvAudioPlay, currentUrl);
            adapter.remove(position);
            mLastPosition = -1;
        }
    }

    @Override
    public void updateImgSuccess(String img_id, File file) {
        // Second step of the image flow: the uploaded id and the file size in bytes go to
        // setSayHelloAdd. Nothing is sent when the id is empty or the file is null.
        if (presenter != null && file != null && !TextUtils.isEmpty(img_id)) {
            presenter.setSayHelloAdd(null, "img", img_id, file.length());
        }
    }

    @Override
    public void onRefresh() {
        if (refreshLayout != null) {
            // The spinner is set here by hand because onRefresh is also called from onRealVisible,
            // not only by a swipe.
            refreshLayout.setRefreshing(true);
        }

        if (presenter != null) {
            presenter.getListData(tab);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SetSayHelloInfo item = (SetSayHelloInfo) adapter.getItem(position);
        // Returns early when the row is missing or DoubleUtils.isFastDoubleClick reports true.
        if (item == null || DoubleUtils.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_image:
                // The preview gets a one-item list built from the row's url and opens at index 0.
                ArrayList<LocalMedia> selectors = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                media.setPath(item.url);
                selectors.add(media);

                MediaSelectorUtil.mediaPreview(getActivity(), 0, selectors, false);
                break;

            case R.id.btn_delete:
                if (mSetSayHelloDeleteDialog == null) {
                    mSetSayHelloDeleteDialog = new SetSayHelloDeleteDialog();
                }
                // Set again on each click, so doOkAction captures this row's item and position.
                // The position is sent to the presenter and comes back in deleteSuccess.
                mSetSayHelloDeleteDialog.setOnDialogActionListener(new SetSayHelloDeleteDialog.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {
                        mSetSayHelloDeleteDialog.dismiss();
                    }

                    @Override
                    public void doOkAction() {
                        if (mLoadingDialog != null && !mLoadingDialog.isShowing() && getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                            mLoadingDialog.show();
                        }
                        if (presenter != null) {
                            presenter.setSayHelloDelete(item.id, position);
                        }
                    }
                });

                showDialogFragment(getActivity(), mSetSayHelloDeleteDialog);
                break;

            case R.id.audio_ll:
                // Tapping the same row again restarts it from the beginning. Example: tap row 2,
                // then row 2 again, and it replays; tap row 5 instead, and row 2's animation stops
                // and row 5's icon is looked up.
                if (mLastPosition == position) {
                    playAudio(currentIvAudioPlay, item.url);
                    return;
                }
                stopAudio(lastIvAudioPlay, currentUrl);
                lastIvAudioPlay = null;
                // The header count is added because getViewByPosition takes a position that
                // includes headers, while the click position counts data items only. The view is
                // null if the row is not laid out; audio then plays with no animation.
                currentIvAudioPlay = adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.iv_audio_play);
                playAudio(currentIvAudioPlay, item.url);
                mLastPosition = position;
                currentUrl = item.url;
                lastIvAudioPlay = currentIvAudioPlay;
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Maps a url to a file of the same last path segment in the app's external Music folder, so a
     * url ending in "/b.mp3" maps to "b.mp3" there. It returns null when there is no context, the
     * url is empty or the file is absent.
     */
    public String getPath(String url) {
        if (getContext() == null || TextUtils.isEmpty(url)) {
            return null;
        }
        String nFile = url.substring(url.lastIndexOf("/") + 1);

        File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC), nFile);
        if (!file.exists()) {
            return null;
        }
        return file.getAbsolutePath();
    }

    public void playAudio(View v, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.toastMsg("文件不存在");
            return;
        }

        // The old player is stopped and released, and a new one is created for each play.
        stopAudio(v, url);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // When playback finishes, stopAudio restores the static icon.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopAudio(v, url);
            }
        });

        try {
            mediaPlayer.setDataSource(url);
            // prepare is synchronous, so it blocks the calling thread until the source is ready.
            mediaPlayer.prepare(); // might take long! (for buffering, etc)
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            ToastUtils.toastMsg("文件不存在");
            return;
        }

        // The animation-list background is set first, because playAnimation only starts a
        // background that is an AnimationDrawable.
        if (v != null)
            v.setBackgroundResource(R.drawable.auto_set_say_hello_audio_animation);
        playAnimation(v);
    }

    /**
     * Removes the completion listener, stops the player, then resets it and prepares it again on
     * the given url at position 0, so the player is left ready rather than released. An
     * IOException is only logged, and the animation is stopped either way.
     */
    public void stopAudio(View v, String url) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepare();
                mediaPlayer.seekTo(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        stopAnimation(v);
    }

    private void playAnimation(View v) {
        if (v != null) {
            Drawable background = v.getBackground();
            if (background instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) background;
                animationDrawable.start();
            }
        }
    }

    private void stopAnimation(View v) {
        if (v != null) {
            Drawable background = v.getBackground();
            if (background instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) background;
                animationDrawable.stop();
                // Swaps the animation for the static icon so the row shows a still image after
                // stopping.
                v.setBackgroundResource(R.drawable.ic_set_say_hello_audio_3);
            }
        }
    }

    public void showDialogFragment(FragmentActivity mFragmentActivity, DialogFragment mDialogFragment) {
        if (mFragmentActivity == null || mDialogFragment == null) {
            return;
        }

        // A dialog that is still added from an earlier click is removed first, because show() on
        // an added fragment throws.
        if (mDialogFragment.isAdded()) {
            mFragmentActivity.getSupportFragmentManager().beginTransaction().remove(mDialogFragment).commit();
        }

        if (!mFragmentActivity.isDestroyed() && !mFragmentActivity.isFinishing()) {
            // The dialog's simple class name is used as its fragment tag.
            mDialogFragment.show(mFragmentActivity.getSupportFragmentManager(), mDialogFragment.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry data are handled.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }

            if (requestCode == 1) {// 选择图片

                List<LocalMedia> selectMedia = PictureSelector.obtainSelectorList(data);
                if (selectMedia != null && !selectMedia.isEmpty() && selectMedia.get(0) != null && presenter != null) {
                    String path = selectMedia.get(0).getPath();

                    if (PictureMimeType.isContent(path)) {
                        path = PictureFileUtils.getPath(ApplicationManager.getContext(), Uri.parse(path));
                    }

                    if (TextUtils.isEmpty(path)) {
                        return;
                    }

                    File file = new File(path);
                    if (!file.exists() || !file.isFile()) {
                        return;
                    }
                    // 更新文件
                    presenter.setSayHelloUpdateImg(file);
                }
            }

            if (requestCode == 1000) {// 添加设置语音引导语

                // The entry arrives under "extra_result_audio" and is inserted only on the audio
                // page.
                SetSayHelloInfo item = (SetSayHelloInfo) data.getSerializableExtra("extra_result_audio");
                if (item != null && "audio".equals(item.mediatype) && "audio".equals(tab)) {
                    adapter.addData(0, item);
                    // Inserting at index 0 shifts every row, so the remembered play position is
                    // cleared.
                    mLastPosition = -1;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is detached first, so no later callback reaches views that are being
            // torn down.
            presenter.detachView();
        }
        // Playback is stopped and the player released on destroy so it does not outlive the fragment.
        stopAudio(currentIvAudioPlay, currentUrl);      // 关闭语音播放
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // Open dialogs are dismissed so none outlives the fragment.
        if (mSetSayHelloAddTextDialog != null && mSetSayHelloAddTextDialog.isVisible()) {
            mSetSayHelloAddTextDialog.dismiss();
        }

        if (mSetSayHelloDeleteDialog != null && mSetSayHelloDeleteDialog.isVisible()) {
            mSetSayHelloDeleteDialog.dismiss();
        }

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
