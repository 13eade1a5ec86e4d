/*
 * Shows the waiting screen of an audio or video call and turns its two buttons into call actions.
 * setData fills the views from an AvCallConfig: peer avatar, name, tags, income hint, the receive
 * icon, and a rotating line of waiting tips that NotifyRunnable drives through the notify view's
 * message queue. A tap on refuse or receive reaches onClick, which stops the tips, then refuses or
 * cancels through the callback, or requests permissions and calls acceptInvite. callState 1 keeps
 * a second accept from reaching the callback, and destroyView stops both the tips and the wave
 * animation.
 */
package com.netease.nim.nertc.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.NetworkUtil;
import com.zenrilin.baselibs.utils.RequestPermissionUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.netease.nim.demo.R;
import com.netease.nim.demo.R2;
import com.netease.nim.demo.avchat.widgets.WaveLineHelper;
import com.netease.nim.demo.avchat.widgets.WaveLineView;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.view.BaseAvPreView;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.dalretec.modellib.data.model.IconInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Video通话预览页面
 */
public class NertcVideoPreView extends BaseAvPreView {

	@BindView(R2.id.avchat_video_head)
	HeadImageView avchatVideoHead;
	@BindView(R2.id.avchat_video_nickname)
	TextView avchatVideoNickname;
	@BindView(R2.id.tv_tuhao)
	TextView tvTuhao;
	@BindView(R2.id.avchat_notify)
	TextView avchatNotify;
	@BindView(R2.id.waveLine)
	WaveLineView waveLine;
	@BindView(R2.id.tv_income_tips)
	TextView tvIncomeTips;
	@BindView(R2.id.refuse)
	TextView refuse;
	@BindView(R2.id.receive)
	TextView receive;

	@BindView(R2.id.rl_receive)
	RelativeLayout rlReceive;
	@BindView(R2.id.ll_bottom_option)
	LinearLayout llBottomOption;
	@BindView(R2.id.flag_layout)
	LinearLayout flagLayout;

	/**
	 * Row holding the video and mute toggles; setData only ever makes it visible, under its gender
	 * and stream check.
	 */
	@BindView(R2.id.call_btns_ll)
	LinearLayout call_btns_ll;
	@BindView(R2.id.video_control_tv)
	TextView video_control_tv;
	@BindView(R2.id.mute_control_tv)
	TextView mute_control_tv;

	/**
	 * Created and started in setData and cancelled in destroyView; stays null if setData returned
	 * early.
	 */
	private WaveLineHelper mWaveHelper;
	private NotifyRunnable notifyRunnable;

	public NertcVideoPreView(Context context) {
		super(context);
	}

	public NertcVideoPreView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NertcVideoPreView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int getViewId() {
		return R.layout.view_av_call_pre_call;
	}

	@Override
	public void setData(final AvCallConfig callConfig) {
		super.setData(callConfig);
		// On this early return every view keeps its layout state and no animation or tip rotation
		// starts.
		if (callConfig == null || callConfig.joinInfo == null) {
			return;
		}
		// otherUserInfo is dereferenced here and below without a null check, so it must be set
		// whenever joinInfo is.
		updateTags(callConfig.otherUserInfo.call_tags);

		// Incoming calls get a hang-up label and the receive button; outgoing calls get a cancel
		// label and no receive button.
		refuse.setText(isIncomingCall ? "挂断" : "取消");

		rlReceive.setVisibility(isIncomingCall ? VISIBLE : GONE);

		llBottomOption.setVisibility(VISIBLE);

		// 设置头像
		avchatVideoHead.loadAvatar(callConfig.otherUserInfo.avatar);
		avchatVideoNickname.setText(callConfig.otherUserInfo.nickname);
		if (callConfig.otherUserInfo.tuhao != null) {
			tvTuhao.setVisibility(GONE);
			tvTuhao.setText(ApplicationManager.getApplication().getString(R.string.format_level, callConfig.otherUserInfo.tuhao.level));
		}

		// Shown only when the local user's gender is 1 and the stream type is exactly "VIDEO";
		// getStreamType must not return null here.
		if(callConfig.mUserInfo.gender == 1 && callConfig.getStreamType().equals("VIDEO")){
			call_btns_ll.setVisibility(VISIBLE);

		}
		// Each toggle flips its selected state and writes it into the captured callConfig, so a
		// selected video toggle sets isNotVideo true and a selected mute toggle sets isMute true.
		video_control_tv.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            if(video_control_tv != null){
              video_control_tv.setSelected(!video_control_tv.isSelected());
              callConfig.isNotVideo = video_control_tv.isSelected();
            }
          }
        });
		mute_control_tv.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            mute_control_tv.setSelected(!mute_control_tv.isSelected());
            callConfig.isMute = mute_control_tv.isSelected();
          }
        });


		waveLine.setBorder(0, ContextCompat.getColor(getContext(), R.color.pink));

		waveLine.setShapeType(WaveLineView.ShapeType.SQUARE);

		waveLine.setWaveColor(ContextCompat.getColor(getContext(), R.color.pink), ContextCompat.getColor(getContext(), R.color.pink));

		mWaveHelper = new WaveLineHelper(waveLine, 0.2f);

		mWaveHelper.start();

		// fee_rate_text is treated as HTML; API 24 and up use the overload with a mode flag, older
		// versions the one-argument form.
		if (!TextUtils.isEmpty(callConfig.joinInfo.fee_rate_text)) {
			// 设置收益提示文字
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
				tvIncomeTips.setText(Html.fromHtml(callConfig.joinInfo.fee_rate_text, Html.FROM_HTML_MODE_LEGACY));
			} else {
				tvIncomeTips.setText(Html.fromHtml(callConfig.joinInfo.fee_rate_text));
			}
			tvIncomeTips.setVisibility(VISIBLE);
		} else {
			tvIncomeTips.setVisibility(GONE);
		}

		// Only the top drawable slot is set, with video or audio art chosen by callType.
		receive.setCompoundDrawablesWithIntrinsicBounds(0, callConfig.callType == AVChatType.VIDEO.getValue() ? R.drawable.ic_av_video_receive : R.drawable.ic_av_audio_receive, 0, 0);

		if (callConfig.joinInfo.tips != null && !callConfig.joinInfo.tips.isEmpty()) {
			List<String> tips = callConfig.joinInfo.tips;
			if (callConfig.callType == AVChatType.VIDEO.getValue()) {
				// The greeting is inserted into joinInfo.tips itself, so the config and the
				// runnable share one list that starts with it; for example, tips [a, b] become
				// [greeting, a, b].
				tips.add(0, getContext().getString(R.string.avchat_wait_recieve_video));
			} else {
				tips.add(0, getContext().getString(R.string.avchat_wait_recieve));
			}
			avchatNotify.setText(tips.get(0));
			notifyRunnable = new NotifyRunnable();
			notifyRunnable.setTips(callConfig.joinInfo.tips);
			notifyRunnable.setTvNotify(avchatNotify);
			// Entry 0 is shown at once, and the runnable advances to entry 1 after 2 s. It reposts
			// itself until onClick or destroyView removes it.
			avchatNotify.postDelayed(notifyRunnable, 2000);
		} else {
			// Without server tips the waiting text is fixed and nothing is posted.
			if (callConfig.callType == AVChatType.VIDEO.getValue()) {
				avchatNotify.setText(getContext().getString(R.string.avchat_wait_recieve_video));
			} else {
				avchatNotify.setText(getContext().getString(R.string.avchat_wait_recieve));
			}
		}
	}

	/**
	 * 设置顶部标签
	 */
	private void updateTags(List<IconInfo> tags) {
		// Old tags are removed first so repeated calls do not stack them.
		flagLayout.removeAllViews();
		if (tags != null && !tags.isEmpty()) {
			DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
			for (int i = 0; i < tags.size(); i++) {
				IconInfo tag = tags.get(i);
				// Null tags and those with zero width or height are skipped, which also keeps h
				// from being a zero divisor below.
				if (tag == null || tag.w == 0 || tag.h == 0) {
					continue;
				}
				ImageView ivFlag = new ImageView(getContext());
				int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
				// Width keeps the tag's aspect at a 16dp height; for example, w 60 and h 20 give
				// 16 * 60 / 20 = 48dp.
				int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16 * tag.w / tag.h, dm);
				GlideImageUtil.load(tag.url, ivFlag, ImageView.ScaleType.FIT_CENTER);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
				// Each tag gets a 5dp gap on its right.
				params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
				flagLayout.addView(ivFlag, params);
			}
		}
	}

	@OnClick({R2.id.refuse, R2.id.receive})
	public void onClick(View v) {
		int viewId = v.getId();
		// Without a callback, or on a fast second tap, the tap is ignored and the tips keep
		// rotating.
		if (callback == null || DoubleUtils.isFastDoubleClick()) {
			return;
		}
		// Either button stops the tip rotation before acting.
		if (avchatNotify != null) {
			avchatNotify.removeCallbacks(notifyRunnable);
		}
		if (viewId == R.id.refuse) {
			if (isIncomingCall) {
				callback.refuseInvite();
			} else {
				callback.cancelCall();
			}
		} else if (viewId == R.id.receive) {
			if (avCallConfig == null) {
				return;
			}
			// Storage permissions plus the microphone, and the camera only for video calls.
			List<String> permissionList = RequestPermissionUtil.getStoragePermissionList();
			permissionList.add(Manifest.permission.RECORD_AUDIO);
			if (avCallConfig.callType == AVChatType.VIDEO.getValue()) {
				permissionList.add(Manifest.permission.CAMERA);
			}
			// The cast needs the view's context to be an Activity; acceptInvite runs from
			// onRequestSuccess, while onRequestFail shows a toast naming the denied permission.
			RequestPermissionUtil.requestPermission((Activity) getContext(), new RequestPermissionUtil.RequestListener() {
				@Override
				public void onRequestSuccess() {
					acceptInvite();
				}

				@Override
				public void onRequestFail(String deniedPermission) {
					ToastUtils.toastMsg(String.format("请同意%s，用于采集音视频数据进行视频通话", deniedPermission));
				}
			}, permissionList);

		}
	}

	private void acceptInvite(){
		// With no network the invite is refused outright instead of being left pending.
		if (!NetworkUtil.isNetAvailable(getContext())) {
			ToastUtils.toastMsg("当前网络异常，请检查网络");
			if (callback != null) {
				callback.refuseInvite();
			}
			return;
		}
		// 1 表示正在接通
		if (avCallConfig.callState == 1) {
			ToastUtils.toastMsg("正在为您接通,请耐心等待");
			return;
		}
		if (avchatNotify != null) {
			avchatNotify.setText(getContext().getString(R.string.avchat_connecting));
		}
		if (callback != null) {
			callback.acceptInvite();
		}
		// Set only after callback.acceptInvite, so while it stays 1 a later accept shows the
		// waiting toast instead of accepting again.
		avCallConfig.callState = 1;
	}

	@Override
	public void destroyView() {
		// Removing the runnable first stops its self-reposting before the base teardown.
		if (avchatNotify != null) {
			avchatNotify.removeCallbacks(notifyRunnable);
		}
		super.destroyView();
		// Null when setData returned early, so nothing was started.
		if (mWaveHelper != null) {
			mWaveHelper.cancel();
		}
	}

	/**
	 * Cycles tvNotify through tips every 2 s. The first run moves to index 1 because index 0 is
	 * already shown; with 3 tips the index goes 1, 2, 0, 1 and so on. tips must be non-empty,
	 * since size 0 makes the modulo throw ArithmeticException.
	 */
	protected static class NotifyRunnable implements Runnable {

		/**
		 * Index of the tip on screen, advanced before each display.
		 */
		int tipIndex = 0;

		List<String> tips = new ArrayList<>();

		private TextView tvNotify;

		public void setTvNotify(TextView tvNotify) {
			this.tvNotify = tvNotify;
		}

		public void setTips(List<String> tips) {
			this.tips = tips;
		}

		@Override
		public void run() {
			// With no TextView it neither updates nor reposts, which ends the cycle.
			if (tvNotify == null) {
				return;
			}
			tipIndex = (++tipIndex) % tips.size();
			tvNotify.setText(tips.get(tipIndex));
			tvNotify.postDelayed(this, 2000);
		}
	}
}
