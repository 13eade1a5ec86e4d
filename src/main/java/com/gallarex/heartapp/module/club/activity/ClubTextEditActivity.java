/*
 * Edits one club text, either the name or the notice, chosen by the int "type" extra; the current
 * text comes from "data" and the room id from "PARTY_ID". init sets the input height, hint and
 * title for that type and fills in the current text. The Save title button sends the text through
 * ClubEditPresenter.updateClubInfo, and updateSuccess closes the screen.
 */
package com.gallarex.heartapp.module.club.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.mvp.mvpview.ClubEditMvpView;
import com.gallarex.heartapp.mvp.presenter.ClubEditPresenter;

public class ClubTextEditActivity extends BaseActivity implements ClubEditMvpView {
    /**
     * Values of the "type" extra. Any other value still gets the notice height, hint and title in
     * init, but Save then sends nothing.
     */
    public static final int NAME = 1;
    public static final int NOTICE = 2;
    @BindView(R.id.et_content)
    EditText et_content;
    private int type;
    private ClubEditPresenter presenter;
    private String roomId;
    private String content;

    @Override
    public int getContentViewId() {
        return R.layout.activity_club_info_edit;
    }

    @Override
    public void initView() {
        setBack();
        setTitleRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap when isFastDoubleClick returns true.
                if (DoubleUtils.isFastDoubleClick())return;
                String name = et_content.getText().toString();
                if (type==NAME){
                    // Only the name must be non-empty; an empty notice text is still sent.
                    if(TextUtils.isEmpty(name)){
                        ToastUtils.toastMsg("昵称不能为空");
                        return;
                    }
                    // The field that is not being edited is passed as null.
                    presenter.updateClubInfo(roomId,name,null);
                }else if (type==NOTICE){
                    presenter.updateClubInfo(roomId,null,name);
                }
            }
        });
    }

    @Override
    public void init() {
        type = getIntent().getIntExtra("type", 0);
        content = getIntent().getStringExtra("data");
        roomId = getIntent().getStringExtra("PARTY_ID");
        // NAME gets a 45dp box and any other type a 160dp box, converted to pixels before it is
        // written into the existing layout params.
        int height = ScreenUtil.dip2px(type == NAME ? 45 : 160);
        String hint = type == NAME ? "请填写俱乐部昵称" : "说点什么吧...";
        String title = type == NAME ? "俱乐部昵称" : "俱乐部公告";
        et_content.getLayoutParams().height = height ;
        et_content.setHint(hint);
        et_content.setText(content);
        setTitle(title);
        presenter = new ClubEditPresenter(this);



    }

    @Override
    protected boolean showTitleBar() {
        return super.showTitleBar();
    }

    @Override
    public void onTipMsg(int resId) {
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }

    @Override
    public void updateSuccess() {
        ToastUtils.toastMsg("保存成功");
        finish();
    }
}
