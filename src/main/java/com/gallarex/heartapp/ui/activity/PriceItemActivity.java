/*
 * Lets the user pick one rate for a given type from a server-supplied list. init reads the type
 * from the intent, sets the title and footer hint, then loads the FeeRate items and remembers the
 * index of the one whose selected flag is 2. A tap on an item whose flag is 1 sends the choice
 * through setFeeRate. On success the old choice is reset to 1, the new one is set to 2, both rows
 * are redrawn, and the matching rate text is written back to the stored UserInfo.
 */
package com.gallarex.heartapp.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gallarex.heartapp.R;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.FeeRate;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.util.List;

public class PriceItemActivity extends BaseActivity {

    public static final String KEY_TYPE = "type";

    private RecyclerView mFeeRateRecycleView;
    private int mType = 0;// 0视频通话 1语音通话 2 聊天
    private LoadingDialog mLoadingDialog;
    private FeeRateListAdapter mAdapter;
    /**
     * Index into the adapter data of the current choice, or -1 while none is known; only a loaded
     * list or a successful setFeeRate changes it.
     */
    private int mSelectedPosition = -1;
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            FeeRate feeRate = mAdapter.getItem(position);
            // Only flag 1 items react, so taps on the current choice (flag 2) or on flag 0 items
            // send no request.
            if (feeRate != null && feeRate.realmGet$selected() == 1) {
                setFeeRate(feeRate, position);
            }
        }
    };

    @Override
    public View getContentView() {
        // mAdapter is created here and used by init, so this must run before init.
        mFeeRateRecycleView = new RecyclerView(this);
        mFeeRateRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FeeRateListAdapter();
        mFeeRateRecycleView.setAdapter(mAdapter);
        mFeeRateRecycleView.addOnItemTouchListener(mOnItemClickListener);
        return mFeeRateRecycleView;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {
        setBack();
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if (intent != null) {
            mType = intent.getIntExtra(KEY_TYPE, 0);
        }
        String title = "";
        // Any type other than 0 or 1, including 2, gets the fixed literal title.
        switch (mType) {
            case 0:
                title = getString(R.string.video_answer);
                break;
            case 1:
                title = getString(R.string.voice_answer);
                break;
            default:
                title = "私信收费";
                break;
        }
        setTitle(title);
        TextView footView = new TextView(this);
        String hint = "";
        // Type 2 and any other value get no hint, which leaves an empty footer that still adds top
        // padding.
        switch (mType) {
            case 0:
                hint = getString(R.string.hint_price_setting_video);
                break;
            case 1:
                hint = getString(R.string.hint_price_setting_audio);
                break;
        }
        footView.setText(hint);
        footView.setGravity(Gravity.CENTER);
        final int paddingTop = getResources().getDimensionPixelSize(R.dimen.space_15);
        footView.setPadding(0, paddingTop, 0, 0);
        mAdapter.addFooterView(footView);

        // The second argument comes from the READ_CACHE preference and is false when it is unset.
        SettingBiz.feerate(mType, PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false)).subscribeWith(new BaseRequestObserver<List<FeeRate>>() {

            @Override
            public void onSafeNext(List<FeeRate> feeRateList) {
                // Only the first item with flag 2 is taken; if none has it, mSelectedPosition
                // keeps its earlier value, which is -1 on first load.
                for (int i = 0; i < feeRateList.size(); i ++) {
                    if (feeRateList.get(i).realmGet$selected() == 2) {
                        mSelectedPosition = i;
                        break;
                    }
                }
                mAdapter.setNewData(feeRateList);
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.toastMsg(errorMsg);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void setFeeRate(final FeeRate feeRate, final int position) {
        mLoadingDialog.show();
        SettingBiz.setfee(mType, feeRate.realmGet$cid()).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject obj) {
                // For example, moving from item 0 to item 3 sets item 0's flag from 2 to 1 and
                // item 3's from 1 to 2, then redraws both rows.
                if (mSelectedPosition >= 0) {
                    FeeRate lastFeeRate = mAdapter.getItem(mSelectedPosition);
                    if (lastFeeRate != null) {
                        lastFeeRate.realmSet$selected(1);
                        mAdapter.notifyItemChanged(mSelectedPosition);
                    }
                }
                feeRate.realmSet$selected(2);
                mAdapter.notifyItemChanged(position);
                mSelectedPosition = position;
                // Writing the name into the stored UserInfo is what lets PriceSettingActivity show
                // the new rate when its onResume reads the user info again.
                UserInfo userInfo = UserBiz.getUserInfo();
                if (userInfo != null) {
                    if (mType == 1) {
                        userInfo.realmSet$audioRateText(feeRate.realmGet$name());
                    }
                    if (mType == 0) {
                        userInfo.realmSet$videoRateText(feeRate.realmGet$name());
                    }
                    if (mType == 2) {
                        userInfo.realmSet$chat_rate_text(feeRate.realmGet$name());
                    }
                    UserBiz.setUserInfo(userInfo);
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(String msg) {
                // On failure only the dialog is closed; the flags and stored user info are left as
                // they were.
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Each row shows the rate's name and description. The check icon's visibility depends on
     * whether the flag is nonzero, and its image is ic_check for flag 2 and ic_uncheck otherwise.
     */
    static class FeeRateListAdapter extends BaseQuickAdapter<FeeRate, BaseViewHolder> {

        public FeeRateListAdapter() {
            super(R.layout.list_item_fee_rate);
        }

        @Override
        protected void convert(BaseViewHolder helper, FeeRate feeRate) {
            helper.setText(R.id.tv_content, feeRate.realmGet$name())
                    .setText(R.id.tv_level, feeRate.realmGet$desc())
                    .setGone(R.id.iv_check, feeRate.realmGet$selected() != 0)
                    .setImageResource(R.id.iv_check, feeRate.realmGet$selected() == 2 ? R.mipmap.ic_check : R.mipmap.ic_uncheck);
        }
    }
}
