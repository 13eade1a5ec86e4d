/*
 * Manages saved phrases in two modes chosen by the is_hello extra: greeting phrases use the
 * SHOUYE_* types and private-message phrases use the SIXIN_* types. The tab buttons swap one of
 * two WordsView instances into frame_fl, one for text and one for audio. getfulllanguge fetches a
 * list for a type and routes it to the matching view. Audio lists also start a background download
 * of recordings not yet stored under the app's external music folder. A pop-up menu opens the add
 * screens, and every audio action waits for storage and microphone permission.
 */
package com.netease.nim.uikit.rabbit.common_words;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.base.CActivityManager;
import com.zenrilin.baselibs.utils.RequestPermissionUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;
import com.netease.nim.uikit.rabbit.mvp.mvpview.LangugeMvpView;
import com.netease.nim.uikit.rabbit.mvp.presenter.LangugePresenter;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.FullLanguge;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

public class UsefulLanguageActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, LangugeMvpView {

    /**
     * Boolean intent extra: true selects greeting mode, and a missing extra means private-message
     * mode.
     */
    public static String IS_HELLO = "is_hello";
    public static int REQUEST_WORD = 5001;

    /**
     * Type strings sent to UserBiz.fulllanguge and passed to the add screens as the "type" extra.
     * Each mode uses one text value and one audio value.
     */
    public static String SHOUYE_TEXT = "shouye_text";
    public static String SHOUYE_AUDIO = "shouye_audio";
    public static String SIXIN_TEXT = "sixin_text";
    public static String SIXIN_AUDIO = "sixin_audio";
    @BindView(R2.id.rootView)
    RelativeLayout rootView;
    @BindView(R2.id.frame_fl)
    FrameLayout frame_fl;
    @BindView(R2.id.word_ll)
    LinearLayout word_ll;
    @BindView(R2.id.audio_ll)
    LinearLayout audio_ll;
    @BindView(R2.id.menu_ll)
    View menu_ll;
    @BindView(R2.id.title_tv)
    TextView title_tv;
    @BindView(R2.id.left_title_tv)
    TextView left_title_tv;
    @BindView(R2.id.right_tv)
    TextView right_tv;
    @BindView(R2.id.word_add_ll)
    TextView word_add_ll;
    @BindView(R2.id.audio_add_ll)
    TextView audio_add_ll;

    /**
     * Both views are built once in initView and kept for the activity's life, so switching tabs
     * only detaches and reattaches them in frame_fl.
     */
    private WordsView word_item_view;
    private WordsView audio_item_view;
    private boolean is_hello;
    private LangugePresenter presenter;

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    /**
     * The intent carries no IS_HELLO extra, so a screen opened this way runs in private-message
     * mode. Its result comes back under REQUEST_WORD (5001).
     */
    public static void startToAddWords(Activity activity) {
        Intent intent = new Intent(activity, UsefulLanguageActivity.class);
        activity.startActivityForResult(intent, REQUEST_WORD);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_useful_language;
    }

    @Override
    public void init() { }

    @Override
    public void initView() {
        // The mode is read before the views are built, because each WordsView receives it in its
        // constructor.
        is_hello = getIntent().getBooleanExtra(IS_HELLO, false);
        ButterKnife.bind(this);
        presenter = new LangugePresenter(this);

        word_item_view = new WordsView(getMContext(), is_hello);
        audio_item_view = new WordsView(getMContext(), is_hello);
        frame_fl.addView(word_item_view);

        // Selection marks the tab that can still be clicked, not the one shown. The text view is
        // added first, so word_ll starts unselected and audio_ll selected.
        word_ll.setSelected(false);
        audio_ll.setSelected(true);

        // Greeting mode relabels the header and both tabs. Private-message mode keeps those labels
        // and renames the two add-menu entries instead.
        if (is_hello) {
            title_tv.setText("我的打招呼");
            left_title_tv.setText("文字打招呼");
            right_tv.setText("语音打招呼");
        } else {
            word_add_ll.setText("文字常用语");
            audio_add_ll.setText("语音常用语");
        }
    }

    @Override
    public void finish() {
        // Both views stop their adapters' playback, so no audio keeps running once the screen
        // closes. The activity is also removed from CActivityManager.
        super.finish();
        CActivityManager.getInstance().remove(this);
        word_item_view.finish();
        audio_item_view.finish();
    }

    @OnClick({R2.id.word_ll, R2.id.audio_ll, R2.id.back_iv, R2.id.menu_ll, R2.id.word_add_ll, R2.id.audio_add_ll, R2.id.tv_title_right})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        } else if (v.getId() == R.id.word_ll) {
            // An unselected tab is the one already showing, so tapping it again does nothing.
            if (!v.isSelected()) return;
            word_ll.setSelected(false);
            audio_ll.setSelected(true);

            frame_fl.removeAllViews();
            frame_fl.addView(word_item_view);
            if (is_hello) {
                getfulllanguge(SHOUYE_TEXT);
            } else {
                getfulllanguge(SIXIN_TEXT);
            }
        } else if (v.getId() == R.id.audio_ll) {
            if (!v.isSelected()) return;
            // Switching to audio needs the storage permissions plus RECORD_AUDIO. The tab flip and
            // view swap happen only in onRequestSuccess, so a refusal leaves the text tab showing
            // and only toasts the refused permission.
            List<String> permissions = RequestPermissionUtil.getStoragePermissionList();
            permissions.add(Manifest.permission.RECORD_AUDIO);

            RequestPermissionUtil.requestPermission(UsefulLanguageActivity.this, new RequestPermissionUtil.RequestListener() {
                @Override
                public void onRequestSuccess() {
                    word_ll.setSelected(true);
                    audio_ll.setSelected(false);

                    frame_fl.removeAllViews();
                    frame_fl.addView(audio_item_view);
                    if (is_hello) {
                        getfulllanguge(SHOUYE_AUDIO);
                    } else {
                        getfulllanguge(SIXIN_AUDIO);
                    }
                }

                @Override
                public void onRequestFail(String failedPermission) {
                    ToastUtils.toastMsg(String.format("请同意%s，才可以使用语音功能", failedPermission));
                }
            }, permissions);

        } else if (v.getId() == R.id.tv_title_right) {
            // The title's right button shows the add menu, and tapping menu_ll itself hides it.
            menu_ll.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.menu_ll) {
            menu_ll.setVisibility(View.GONE);
        } else if (v.getId() == R.id.word_add_ll) {
            // The add screen learns which type to create from the "type" extra, for example
            // SHOUYE_TEXT in greeting mode.
            Intent intent = new Intent(getMContext(), AddFulLangugeActivity.class);
            if (is_hello) {
                intent.putExtra("type", SHOUYE_TEXT);
            } else {
                intent.putExtra("type", SIXIN_TEXT);
            }
            startActivity(intent);
            menu_ll.setVisibility(View.GONE);
        } else if (v.getId() == R.id.audio_add_ll) {

            // Recording a new audio phrase requires the same permission set as the audio tab. The
            // menu closes only after permission is granted.
            List<String> permissions = RequestPermissionUtil.getStoragePermissionList();
            permissions.add(Manifest.permission.RECORD_AUDIO);

            RequestPermissionUtil.requestPermission(UsefulLanguageActivity.this, new RequestPermissionUtil.RequestListener() {
                @Override
                public void onRequestSuccess() {
                    Intent intent = new Intent(getMContext(), AddAudioWordActivity.class);
                    if (is_hello) {
                        intent.putExtra("type", SHOUYE_AUDIO);
                    } else {
                        intent.putExtra("type", SIXIN_AUDIO);
                    }
                    startActivity(intent);
                    menu_ll.setVisibility(View.GONE);
                }

                @Override
                public void onRequestFail(String failedPermission) {
                    ToastUtils.toastMsg(String.format("请同意%s，才可以使用语音功能", failedPermission));
                }
            }, permissions);

        }
    }


    /**
     * Results are routed by type: both text types update word_item_view, and any other type is
     * treated as audio, which updates audio_item_view and starts downloads of its files. Errors
     * are ignored, so the view keeps its previous list.
     */
    private void getfulllanguge(final String type) {
        UserBiz.fulllanguge(type).subscribe(new SingleObserver<List<FullLanguge>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<FullLanguge> list) {
                if (type.equals(SIXIN_TEXT) || type.equals(SHOUYE_TEXT)) {

                    word_item_view.updateGift(list);
                } else {
                    audio_item_view.updateGift(list);
                    UpLoadAudio(list);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the text list for the current mode, for example after returning
        // from AddFulLangugeActivity. The audio list reloads only when its tab is picked.
        if (is_hello) {
            getfulllanguge(SHOUYE_TEXT);
        } else {
            getfulllanguge(SIXIN_TEXT);
        }
    }

    /**
     * Runs on a new thread and skips items whose url is empty. The local name is the text after
     * the last '/': ".../voice/abc.mp3" gives "abc.mp3", and a url with no '/' is used whole,
     * because lastIndexOf returns -1 and the substring starts at 0. Two urls ending in the same
     * name map to one file, so only the first is fetched.
     */
    public void UpLoadAudio(final List<FullLanguge> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (FullLanguge languge : list) {
                    if (TextUtils.isEmpty(languge.url)) {
                        continue;
                    }

                    final String name = languge.url.substring(languge.url.lastIndexOf("/") + 1);
                    File file = new File(getMContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC), name);

                    // Only fetch audio files that are not cached locally yet
                    if (!file.exists()) {
                        GlobalBiz.downloadFile(languge.url, file.getAbsolutePath()).subscribeWith(new BaseRequestObserver<ResponseBody>() {
                            @Override
                            public void onError(String msg) {

                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }
                        });
                    }
                }
            }
        }).start();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }


}
