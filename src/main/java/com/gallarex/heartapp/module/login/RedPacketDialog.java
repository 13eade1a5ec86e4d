/*
 * Dialog that shows a red packet's sender avatar, name and remark and lets the user open the
 * packet. Data arrives either through the chained setters or through the KEY_RED_PACKET and
 * KEY_OPENED bundle entries read in parseBundle. init then picks the error, opened or unopened
 * state. Open calls UserBiz.getRedPacket and shows the returned amount. The detail tip passes the
 * button's tag to InternalTagHandler and then closes the dialog. Each dismissal reports code 103
 * to resultListener when one is set.
 */
package com.gallarex.heartapp.module.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.PicassoUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.RedpacketMoney;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.resp.BaseRespObserver;

public class RedPacketDialog extends BaseDialogFragment  {

    /**
     * 红包数据源
     */
    public static final String KEY_RED_PACKET="red_packet";

    /**
     * 红包是否已经开过
     */
    public static final String KEY_OPENED="red_opened";

    public static final String KEY_ERROR="red_error";



    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_detail_tips)
    TextView tv_detail_tips;
    @BindView(R.id.btn_open)
    Button btnOpen;
    @BindView(R.id.layout_opened)
    View layoutOpened;
    @BindView(R.id.btn_close)
    ImageButton btnClose;
    @BindView(R.id.tv_opened)
    TextView tvOpened;
    @BindView(R.id.tv_error)
    TextView tvError;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_red_packet;
    }

    private UserUpdateResp.Redpacket redpacket;
    private boolean opened =false;

    /**
     * Returns this so the setters can be chained while building the dialog.
     */
    public RedPacketDialog setRedpacket(UserUpdateResp.Redpacket redpacket) {
        this.redpacket = redpacket;
        return this;
    }

    public RedPacketDialog setOpened(boolean opened) {
        this.opened = opened;
        return this;
    }

    @Override
    protected int getDialogWidth() {
        // Screen width minus 150 dp. For example, if dip2px(150) returns 450 on a 1080 px screen,
        // the dialog is 630 px wide.
        return ScreenUtil.screenWidth - ScreenUtil.dip2px(150);
    }

    @Override
    protected int getDiaLogHeight() {
        return ScreenUtil.dip2px(350);
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        // With a bundle present, a missing KEY_RED_PACKET entry leaves redpacket null, and a
        // missing KEY_OPENED reads as false.
        if (bundle != null) {
            redpacket = (UserUpdateResp.Redpacket) bundle.getSerializable(KEY_RED_PACKET);
            opened = bundle.getBoolean(KEY_OPENED,false);
        }
    }

    @Override
    public void init() {
        // Without a packet, every view keeps its layout default and the click branches return
        // early.
        if (redpacket == null){
            return;
        }
        // An empty or null money value means the packet can't be shown. The open and opened views
        // are hidden and content is shown as the message. Otherwise, an already opened packet goes
        // straight to the amount view.
        if (TextUtils.isEmpty(redpacket.money)){
            btnOpen.setVisibility(View.GONE);
            layoutOpened.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(redpacket.content);
        }else {
            if (opened) {
                updateOpendView(redpacket.money);
            }
        }
        // Without a button, the tip keeps its layout text and its click does nothing.
        if (redpacket.button!=null) {
            tv_detail_tips.setText(redpacket.button.realmGet$text());
        }
        PicassoUtils.loadImageUrl(redpacket.avatar, ivHeader);
        tvName.setText(getString(R.string.format_red_packet_name, redpacket.nickname));
        tv_remark.setText(redpacket.description);
    }



    @OnClick({R.id.tv_detail_tips,R.id.btn_open, R.id.btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_detail_tips:
                if (redpacket == null || redpacket.button==null){
                    return;
                }
                InternalTagHandler.handle(getActivity(),redpacket.button.realmGet$tag());
                dismiss();
                break;
            case R.id.btn_open:
                if (redpacket==null){
                    return;
                }
                // On success, the amount from the server replaces the open button. On error, a
                // toast is shown and the dialog stays in the unopened state.
                UserBiz.getRedPacket(redpacket.redpacketId).subscribe(new BaseRespObserver<RedpacketMoney>() {
                    @Override
                    public void onSuccess(RedpacketMoney data) {
                        updateOpendView(data.money);
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.toastMsg(message);
                    }
                });
                break;
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (resultListener != null) {
            // Code 103 is sent with null data on each dismissal, whether or not the packet was
            // opened.
            resultListener.onDialogResult(103, null);
        }
        super.onDismiss(dialog);
    }

    /**
     * Shows only the opened layout with the amount, hiding both the open button and the error
     * text.
     */
    private void updateOpendView(String money){
        btnOpen.setVisibility(View.GONE);
        layoutOpened.setVisibility(View.VISIBLE);
        tvError.setVisibility(View.GONE);
        tvOpened.setText(money);
    }
}
