/*
 * Lets the user pick people to invite to the club named by the "data" extra. InviteFriendFragment
 * is shown while the search box is empty, and a lazily built InviteListFragment takes over once
 * text is typed. Typing is debounced, so searchUser runs only after input has paused for 800 ms.
 * showHide keeps both fragments added and only hides or shows them.
 */
package com.gallarex.heartapp.module.club.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.base.BaseFragment;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.club.fragment.InviteFriendFragment;
import com.gallarex.heartapp.module.club.fragment.InviteListFragment;

public class ClubInviteActivity extends BaseActivity {

	@BindView(R.id.et_search)
	EditText et_search;

	private String roomId;
	private InviteFriendFragment friendFragment;
	private InviteListFragment searchFragment;
	private BaseFragment current;

	@Override
	public void init() {
		setBack();
		setTitle("选择邀请人");
		roomId = getIntent().getStringExtra("data");
		friendFragment = new InviteFriendFragment();
		friendFragment.setRoomId(roomId);
		// friendFragment gets the room id before it is first shown.
		showHide(friendFragment);
		et_search.addTextChangedListener(new TextWatcher() {
			// Time of the latest edit, which the delayed runnables read to tell whether newer
			// input has arrived.
			long lastTime;
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				lastTime = System.currentTimeMillis();
				if(TextUtils.isEmpty(et_search.getText().toString().trim())){
					showHide(friendFragment);
				}else{
					// Built once and reused for every later query.
					if (searchFragment == null) {
						searchFragment = (InviteListFragment) initSearch();
					}
					showHide(searchFragment);
					// 输入停止800毫秒后再搜索
					et_search.postDelayed(new Runnable() {
						@Override
						public void run() {
							// Each edit posts its own runnable, and only one that finds no newer
							// edit within 800 ms searches. For edits at 0 and 500 ms, the first
							// runnable runs at 800 ms, sees a 300 ms gap and quits; the second
							// runs at 1300 ms, sees 800 ms and searches.
							if(System.currentTimeMillis() - lastTime < 800)
								return;
							searchFragment.searchUser(et_search.getText().toString());
						}
					}, 800);
				}
			}
		});
	}

	private Fragment initSearch() {
		Bundle bundle = new Bundle();
		// The list fragment receives type 1 and the room id as its arguments.
		bundle.putInt("type", 1);
		bundle.putString("data",roomId);
		return InviteListFragment.newInstance(this, InviteListFragment.class, bundle, true);
	}

	@OnClick({R.id.et_search, R.id.tv_all, R.id.tv_send})
	public void OnClick(View v) {
		switch (v.getId()) {
			case R.id.et_search:
				et_search.findFocus();
				break;
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_club_invite;
	}

	@Override
	public void initView() {

	}

	/**
	 * 切换显示Fragment
	 */
	private void showHide(BaseFragment fragment) {
		// Returning early for the current fragment avoids an empty transaction. Adding only when
		// not yet added keeps one instance per fragment, and hiding rather than removing keeps the
		// other fragment's state.
		if (current != fragment) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			if (current != null) {
				ft.hide(current);
			}
			if (!fragment.isAdded()) {
				ft.add(R.id.fl_content, fragment);
			}
			ft.show(fragment);
			ft.commit();

			current = fragment;
		}
	}
}
