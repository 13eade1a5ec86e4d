/*
 * Shows one of several live-room lists in a bottom dialog, chosen by an integer type. showDialog
 * puts the type and a LiveCommonInfo into the arguments. parseBundle reads them back before init
 * builds the pages, so the order of those two steps matters. Each page is a LiveRankView that
 * calls back into this dialog. onRankItem opens the profile dialog for the tapped user.
 * onRankChild accepts a pending link request from the link list.
 */
package com.gallarex.heartapp.module.live.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.base.ViewPagerAdapter;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.live.view.LiveRankView;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLinkMsg;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRankEnum;
import com.dalretec.modellib.data.model.live.LiveRankInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.util.ArrayList;
import java.util.List;

public class LiveRankDialog extends BaseDialogFragment implements LiveRankView.RankItemListener {

    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(R.id.vp_list) ViewPager vp_list;
    /**
     * KEY_USER is the argument key for the whole LiveCommonInfo, not just a user id.
     */
    public static final String SHOW_TYPE = "type";
    public static final String KEY_USER = "userid";
    public static final int RANK = 1; // 贡献榜
    public static final int AUDIENCE = 2; // 观众列表
    public static final int LINK = 3; // 连麦申请列表
    /**
     * RANK_HOST and RANK_CLUB use the same daily, weekly and total tabs as RANK, under a different
     * title. RANK_ANCHOR shows a single total page.
     */
    public static final int RANK_HOST = 4;
    public static final int RANK_ANCHOR = 5;
    public static final int RANK_CLUB = 6;

    /**
     * Stays 0 when arguments are missing; no case in initData matches 0, so no pages are added.
     */
    private int type;
    private ViewPagerAdapter pagerAdapter;
    private LiveCommonInfo commonInfo;
    private List<View> views;
    private List<String> title;

    public static void showDialog(FragmentActivity context, int type, LiveCommonInfo commonInfo, DialogResultListener listener) {
        Bundle bundle = new Bundle();
        bundle.putInt(SHOW_TYPE, type);
        bundle.putSerializable(KEY_USER, commonInfo);
        LiveRankDialog rankDialog = new LiveRankDialog();
        rankDialog.setArguments(bundle);
        // The listener is set before show, so results can reach it from the very first callback.
        rankDialog.setResultListener(listener);
        rankDialog.show(context.getSupportFragmentManager(), null);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_live_rank;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        if (bundle != null) {
            type = bundle.getInt(SHOW_TYPE);
            commonInfo = (LiveCommonInfo) bundle.getSerializable(KEY_USER);
        } else {
            ToastUtils.toastMsg("加载失败");
            dismiss();
        }
    }

    @Override
    protected void init() {
        // The pager adapter must exist before initData, which fills it and attaches it to vp_list.
        pagerAdapter = new ViewPagerAdapter();
        initData();
    }

    @Override
    public void onRankItem(String hostId) {
        // A detached dialog has no fragment manager to show the profile in, so the tap is ignored.
        if (getActivity() == null) {
            return;
        }
        PersonalInfoDialog infoDialog = new PersonalInfoDialog().setFriendId(hostId)
                .setScene(2)
                .setRoomId(commonInfo.ID)
                .setMessageId(commonInfo != null ? commonInfo.msgroomId : "")
                .setLiveRole(commonInfo.role);
        // Hands on this dialog's result listener, so profile actions report to the same caller.
        infoDialog.setResultListener(resultListener);
        infoDialog.show(getActivity().getSupportFragmentManager(), null);
    }

    @Override
    public void onRankChild(View view, LiveRankInfo item) {
        if(item == null){
            return;
        }
        switch (view.getId()){
            case R.id.btn_del:
                // Only items whose isconnection equals 2 are acted on; a tap on any other item's
                // button does nothing.
                if(item.isconnection != 2){
                    return;
                }
                // Accepting a link takes three steps. A P2P custom notification goes to the
                // applicant, their voiceId is saved under LIVING_VOICE_ID, and the server is told
                // through liveLinkSuccess with the room ID, host userid, applicant userid and
                // voiceId. Only a server error is surfaced, as a toast.
                LiveLinkMsg msg = new LiveLinkMsg("Living_AgreeConnectVideo");
                NimCustomMsgManager.sendCustomNotification(item.userid, msg.toJson(true), SessionTypeEnum.P2P);
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.LIVING_VOICE_ID, item.voiceId);
                NearbyBiz.liveLinkSuccess("video", commonInfo.ID, commonInfo.userid, item.userid, item.voiceId, 0)
                        .subscribe(new BaseRespObserver<VoidObject>() {
                            @Override
                            public void onError(String msg) {
                                ToastUtils.toastMsg(msg);
                            }
                        });
                // The button is disabled and the dialog closed at once, without waiting for the
                // server reply, so the same request cannot be accepted twice.
                view.setClickable(false);
                dismiss();
                break;
        }
    }

    private void initData() {
        // The lists are recreated on every call, so a rebuild never stacks pages on earlier ones.
        views = new ArrayList<>();
        title = new ArrayList<>();
        // If the activity is gone or finishing, the dialog keeps empty lists and the pager gets no
        // adapter.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (type) {
            case RANK:
            case RANK_HOST:
            case RANK_CLUB:
                // Each tab title is appended right after its view, so titles and pages share
                // indices 0 to 2.
                tv_title.setText(type == RANK ? "星光贡献榜" : "房间贡献榜");
                views.add(new LiveRankView(getActivity(), LiveRankEnum.DAILY, type, commonInfo, this));
                title.add(LiveRankEnum.DAILY.getValue());
                views.add(new LiveRankView(getActivity(), LiveRankEnum.WEEKLY, type, commonInfo, this));
                title.add(LiveRankEnum.WEEKLY.getValue());
                views.add(new LiveRankView(getActivity(), LiveRankEnum.TOTAL, type, commonInfo, this));
                title.add(LiveRankEnum.TOTAL.getValue());
                pagerAdapter.setData(views, title);
                vp_list.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(vp_list);
                tabLayout.setVisibility(View.VISIBLE);
                break;
            case AUDIENCE:
                tv_title.setText(LiveRankEnum.ONLINE.getValue());
                views.add(new LiveRankView(getActivity(), LiveRankEnum.ONLINE, type, commonInfo, this));
                tabLayout.setVisibility(View.GONE);
                // A single page needs no tab labels, so titles are passed as null and the tab bar
                // is hidden.
                pagerAdapter.setData(views, null);
                vp_list.setAdapter(pagerAdapter);
                break;
            case LINK:
                // In link mode the tabs name the pages, so the heading is hidden; there are two
                // pages, the online audience and the link requests.
                tv_title.setVisibility(View.GONE);
                views.add(new LiveRankView(getActivity(), LiveRankEnum.ONLINE, type, commonInfo, this));
                views.add(new LiveRankView(getActivity(), LiveRankEnum.LINK, type, commonInfo, this));
                title.add("观众");
                title.add(LiveRankEnum.LINK.getValue());
                pagerAdapter.setData(views, title);
                vp_list.setAdapter(pagerAdapter);
                // Opens on index 1, the link-request page. The current item is set before
                // setupWithViewPager, so the tab bar picks up that selection.
                vp_list.setCurrentItem(1);
                tabLayout.setupWithViewPager(vp_list);
                tabLayout.setVisibility(View.VISIBLE);
                break;
            // Hosts see only the total ranking, with no tabs.
            case RANK_ANCHOR:
                tv_title.setText("星光贡献榜");
                views.add(new LiveRankView(getActivity(), LiveRankEnum.TOTAL, type, commonInfo, this));
                tabLayout.setVisibility(View.GONE);
                pagerAdapter.setData(views, null);
                vp_list.setAdapter(pagerAdapter);
                break;
        }
    }


}
