/*
 * Shows and manages one club, whose team id arrives in the "data" intent extra. init wires up the
 * member grid, the avatar picker and the presenter, then asks for the team's mute state; onResume
 * reloads the club details each time the screen comes back. The presenter answers through the
 * ClubInfoMvpView methods implemented below, which fill the views and set isOwner. isOwner then
 * decides whether avatar, name and notice can be edited, whether the remove tile is added, and
 * whether the bottom button dissolves the club or quits it. Avatar changes go from
 * SelectAvatarDialog through a permission request to CameraTools, and its getPhoto callback starts
 * the upload.
 */
package com.gallarex.heartapp.module.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.base.CActivityManager;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.RequestPermissionUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.dialog.SelectAvatarDialog;
import com.gallarex.heartapp.module.club.adapter.ClubMemberAdapter;
import com.gallarex.heartapp.mvp.mvpview.ClubInfoMvpView;
import com.gallarex.heartapp.mvp.presenter.ClubInfoPresenter;
import com.gallarex.heartapp.utils.CameraTools;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.club.ClubDetailInfo;
import com.dalretec.modellib.data.model.club.ClubMemberInfo;
import com.dalretec.modellib.util.IconsUtil;

import java.util.ArrayList;
import java.util.List;

public class ClubInfoActivity extends BaseActivity implements ClubInfoMvpView, BaseQuickAdapter.OnItemClickListener,
		SelectAvatarDialog.OnAvatarListener, CameraTools.PhotoBack {
	@BindView(R.id.rv_member)
	RecyclerView rv_member;

	@BindView(R.id.iv_club_level)
	ImageView iv_club_level;

	@BindView(R.id.iv_icon)
	ImageView iv_icon;

	@BindView(R.id.tv_level_desc)
	TextView tv_level_desc;

	@BindView(R.id.tv_club_name)
	TextView tv_club_name;

	@BindView(R.id.tv_desc)
	TextView tv_desc;

	@BindView(R.id.btn_dissolve)
	Button btn_dissolve;

	@BindView(R.id.iv_notify)
	ImageView iv_notify;

	private ClubMemberAdapter adapter;
	private ClubInfoPresenter presenter;
	private String roomId;
	/**
	 * isOwner stays false until getClubInfoResult matches the club owner id against the signed-in
	 * user. notify holds the last reported mute state, where true means muted.
	 */
	private boolean isOwner, notify;
	private CameraTools mCameraTools;
	private SelectAvatarDialog mSelectAvatarDialog;
	/**
	 * Holds real members only, without the placeholder tiles the adapter shows. onItemClick builds
	 * the removal list from it.
	 */
	private List<ClubMemberInfo> memberInfoList;
	private UserInfo mUser;
	private LoadingDialog loadingDialog;
	@Override
	public void init() {
		setBack();
		setTitle("管理俱乐部");
		// Team id used for every presenter call and for the local chat history. When it is absent,
		// init stops here and presenter stays null, which onResume and onDestroy check for.
		roomId = getIntent().getStringExtra("data");
		if(TextUtils.isEmpty(roomId))
			return;
		presenter = new ClubInfoPresenter(this);
		// Members are laid out five per row.
		rv_member.setLayoutManager(new GridLayoutManager(this,5));
		adapter = new ClubMemberAdapter();
		adapter.setOnItemClickListener(this);
		rv_member.setAdapter(adapter);
		mUser = UserBiz.getUserInfo();
		mCameraTools = new CameraTools(this, true);
		mCameraTools.setPhotoBack(this);
		mSelectAvatarDialog = new SelectAvatarDialog(this);
		mSelectAvatarDialog.setOnAvatarListener(this);
		loadingDialog = new LoadingDialog(this);
		// Only the mute state is requested here; the club details are requested in onResume
		// instead.
		presenter.searchTeam(roomId);
	}

	@OnClick({R.id.rl_clear_cache,R.id.rl_club_head,R.id.rl_club_name,
			R.id.tv_desc,R.id.btn_dissolve,R.id.iv_notify})
	public void click(View view) {
		switch (view.getId()) {
			case R.id.rl_clear_cache:
				clearCache();
				break;
			case R.id.rl_club_head:
				// 设置头像
				if(!isOwner)//不是群主不能修改头像
					return;
				mSelectAvatarDialog.show();
				mSelectAvatarDialog.setTitle("请选择照片");
				break;
			case R.id.rl_club_name:
				if (isOwner) {
					// The trailing 1 goes with the name text and 2 with the notice text. onResume
					// reloads the details when this screen shows again.
					ActivityJumper.jumpToClubInfoEdit(ClubInfoActivity.this, roomId,
							tv_club_name.getText().toString(), 1);
				}
				break;
			case R.id.tv_desc:
				if (isOwner) {
					ActivityJumper.jumpToClubInfoEdit(ClubInfoActivity.this, roomId,
							tv_desc.getText().toString(), 2);
				}
				break;
			case R.id.btn_dissolve:
				dissolveClub();
				break;
			case R.id.iv_notify:
				// Asks for the opposite of the current mute state. notify itself changes only in
				// searchTeamSuccess.
				presenter.muteTeam(roomId,!notify);
				break;
		}
	}

	private void dissolveClub() {
		// The owner is asked to dissolve and everyone else to quit, and the same isOwner check
		// picks the presenter call on confirm.
		EasyAlertDialogHelper.createOkCancelDiolag(this, null,
				String.format("确定%s当前俱乐部吗?",isOwner?"解散":"退出"),
				true, new EasyAlertDialogHelper.OnDialogActionListener() {
					@Override
					public void doCancelAction() {

					}

					@Override
					public void doOkAction() {
						if (isOwner)
							presenter.dissolveClub(roomId);
						else
							presenter.quitClub(roomId);
					}
				}).show();
	}

	private void clearCache() {
		// Clears only the locally stored history for this team session.
		EasyAlertDialogHelper.createOkCancelDiolag(this, null,
				"确定清空当前俱乐部的聊天记录吗？",
				true, new EasyAlertDialogHelper.OnDialogActionListener() {
					@Override
					public void doCancelAction() {

					}

					@Override
					public void doOkAction() {
						// 清空指定会话的消息
						NIMClient.getService(MsgService.class)
								.clearChattingHistory(roomId, SessionTypeEnum.Team);

						// 通知消息列表刷新
						MessageListPanelHelper.getInstance().notifyClearMessages(roomId);
						ToastUtils.toastMsg("清除成功");
					}
				}).show();
	}

	@Override
	protected boolean showTitleBar() {
		return super.showTitleBar();
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_club_info;
	}

	@Override
	public void initView() {

	}

	@Override
	public void onTipMsg(String msg) {
		// getPhoto shows the loading dialog before an upload, so a message arriving here also
		// takes it down.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		ToastUtils.toastMsg(msg);
	}

	@Override
	public void onTipMsg(int resid) {

	}

	@Override
	public void getMemberInfo(List<ClubMemberInfo> userInfoList) {
		// Real members are copied before the placeholders are appended, so memberInfoList leaves
		// out the entries added below. For example, 3 members give 4 tiles (5 for the owner) while
		// memberInfoList keeps 3.
		if(memberInfoList == null){
			memberInfoList = new ArrayList<>();
		}
		memberInfoList.clear();
		memberInfoList.addAll(userInfoList);
		// Appends to the caller's list: showType 1 is the invite tile and showType 2 the remove
		// tile. isOwner is read as it stands when the members arrive.
		userInfoList.add(new ClubMemberInfo(1));
		if (isOwner) {
			userInfoList.add(new ClubMemberInfo(2));
		}
		adapter.setNewData(userInfoList);
	}

	@Override
	public void getClubInfoResult(ClubDetailInfo clubDetailInfo) {
		if (clubDetailInfo != null) {
			GlideImageUtil.loadCircle(clubDetailInfo.image,iv_icon);
			tv_club_name.setText(clubDetailInfo.room_name);
			if (clubDetailInfo.level_info != null) {
				tv_level_desc.setText(clubDetailInfo.level_info.level_text);
				GlideImageUtil.load(IconsUtil.getInstance().getIconUrl(clubDetailInfo.level_info.level_icon), iv_club_level,
						ImageView.ScaleType.FIT_CENTER);
			}
			tv_desc.setText(clubDetailInfo.notice);
			// isOwner keeps its previous value when the owner id or the local user is missing.
			if (!TextUtils.isEmpty(clubDetailInfo.userid) && mUser != null) {
				isOwner = clubDetailInfo.userid.equals(mUser.realmGet$userid());
			}
			btn_dissolve.setText(isOwner ? "解散当前俱乐部" : "退出当前俱乐部");
		}
	}

	@Override
	public void finishClub() {
		// Drops the stored entry whose key is formatted with this room id, then closes an open
		// ClubAvActivity before closing this screen.
		PropertiesUtil.getInstance().remove(String.format(PropertiesUtil.SpKey.CLUB_COMBO_USER.text,roomId));
		Activity clubAvActivity = CActivityManager.getInstance().getActivity(ClubAvActivity.class);
		if(clubAvActivity!=null && !clubAvActivity.isFinishing()){
			clubAvActivity.finish();
		}
		finish();
	}

	@Override
	public void updateClubImgSuccess(String path) {
		// Shows the new avatar from the uploaded file path.
		GlideImageUtil.loadCircle(path,iv_icon);
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void searchTeamSuccess(boolean isMute) {
		notify = isMute;
		iv_notify.setImageResource(isMute?R.drawable.ic_club_mute_off:R.drawable.ic_club_mute_on);
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		ClubMemberInfo info = (ClubMemberInfo) adapter.getItem(position);
		// showType 1 and 2 are the placeholder tiles appended in getMemberInfo; any other item is
		// a real member.
		if(1 == info.showType){
			ActivityJumper.jumpToClubInvite(this,roomId);//邀请用户
		}else if(2 == info.showType){//移除用户
			if(memberInfoList!=null && mUser!=null){
				// Removes only the first entry matching the signed-in user, and removes it from
				// memberInfoList itself. The list therefore stays without that user until the next
				// getMemberInfo refills it.
				for (int i=0;i<memberInfoList.size();i++) {
					if(mUser.realmGet$userid().equals(memberInfoList.get(i).userid)){
						memberInfoList.remove(i);
						break;
					}
				}
				// Reached when the signed-in user was the only member.
				if(memberInfoList.isEmpty()){
					ToastUtils.toastMsg("没有可移除的成员");
					return;
				}
				// The remaining members are handed to the removal screen as a JSON string.
				ActivityJumper.jumpToClubMemberRemove(this,GsonUtils.gson2String(memberInfoList));
			}
		}else{
			new PersonalInfoDialog()
					.setFriendId(info.userid)
					.setScene(3)
					.setMessageId(roomId)
					.setResultListener(new BaseDialogFragment.DialogResultListener() {
						@Override
						public void onDialogResult(int requestCode, Intent result) {
							// The dialog's result goes to any open ClubAvActivity and
							// ClubAvPublicActivity, and this screen closes either way.
							ClubAvActivity clubAvActivity = (ClubAvActivity) CActivityManager.getInstance().getActivity(ClubAvActivity.class);
							if(clubAvActivity!=null && !clubAvActivity.isFinishing()){
								clubAvActivity.onDialogResult(requestCode, result);
							}
							ClubAvPublicActivity clubAvPublicActivity = (ClubAvPublicActivity) CActivityManager.getInstance().getActivity(ClubAvPublicActivity.class);
							if(clubAvPublicActivity!=null && !clubAvPublicActivity.isFinishing()){
								clubAvPublicActivity.onDialogResult(requestCode, result);
							}
							ClubInfoActivity.this.finish();
						}
					}).show(getSupportFragmentManager(), null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the details on every return, for example after the name or notice editor, so
		// edits show up here.
		if (presenter != null)
			presenter.getClubInfo(roomId);
	}

	@Override
	public void onAlbum() {
		// Picking from the gallery needs only the storage permissions.
		RequestPermissionUtil.requestPermission(this, new RequestPermissionUtil.RequestListener() {
			@Override
			public void onRequestSuccess() {
				mCameraTools.doPickPhotoFromGallery();//选择图片
			}

			@Override
			public void onRequestFail(String pers) {
				ToastUtils.toastMsg(String.format("请同意%s，用于访问本地相册，上传图片功能", pers));
			}
		}, RequestPermissionUtil.getStoragePermissionList());
	}

	@Override
	public void onTakePhoto() {
		List<String> permissionList = RequestPermissionUtil.getStoragePermissionList();
		// The camera permission is appended to the storage list returned above.
		permissionList.add("android.permission.CAMERA");
		RequestPermissionUtil.requestPermission(this, new RequestPermissionUtil.RequestListener() {
			@Override
			public void onRequestSuccess() {
				mCameraTools.doTakePhoto();//拍照
			}

			@Override
			public void onRequestFail(String pers) {
				ToastUtils.toastMsg(String.format("请同意%s，用于拍摄照片上传头像功能", pers));
			}
		}, permissionList);
	}

	@Override
	public void getPhoto(String imageFile) {
		if (TextUtils.isEmpty(imageFile)) {
			return;
		}
		// The loading dialog stays up until updateClubImgSuccess or onTipMsg dismisses it.
		loadingDialog.show();
		presenter.updateClubImg(roomId,imageFile);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// CameraTools sees the result first; init registered this activity as its PhotoBack.
		mCameraTools.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Guarded because init skips creating the presenter when no room id was passed.
		if (presenter != null)
			presenter.detachView();
		super.onDestroy();
	}
}
