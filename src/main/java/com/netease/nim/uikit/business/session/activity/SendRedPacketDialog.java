/*
 * A dialog form for a team red packet. A FragmentActivity opens it with a room id and optional
 * hint, point-multiplier and tip texts in its arguments, and parseBundle copies them into fields.
 * init applies the hints and keeps a points preview under the coin input in step with each edit.
 * Send posts the entered coin amount, count and remark through UserBiz.sendTeamRedPacket; success
 * hands the returned packet to the result listener and closes the dialog. A 501 API error opens a
 * charge dialog instead of a toast, and unlike the activity this dialog writes no local message
 * itself.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.base.CActivityManager;
import com.zenrilin.baselibs.utils.InputMethodUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.RedPacketInfo;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.ExceptionHandler;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import java.math.BigDecimal;

public class SendRedPacketDialog extends BaseDialogFragment {
    /**
     * The result code passed to the result listener together with the sent packet.
     */
    public static final int SEND_RESULT_CODE=102;
    public static final String KEY_COIN_TIPS="coin_tip";
    public static final String KEY_NUM_TIPS="num_tip";
    public static final String KEY_REMARK_TIPS = "content_tip";
    /**
     * The three point keys arrive only through a caller-built Bundle in the second start, because
     * the first start never sets them.
     */
    public static final String KEY_POINT_DEF_TIPS = "redpack_num_default_describe";
    public static final String KEY_POINT_NUM = "redpack_num_double";
    public static final String KEY_POINT_TIPS = "redpack_num_describe";
    public static final String KEY_ROOM_ID = "roomId";
    @BindView(R2.id.et_gold)
    EditText et_gold;

    @BindView(R2.id.et_num)
    EditText et_num;

    @BindView(R2.id.et_remark)
    EditText et_remark;

    @BindView(R2.id.tv_point_tips)
    TextView tv_point_tips;

    @BindView(R2.id.content_layout)
    View content_layout;

    private String roomId;
    private String coin_tip;
    private String num_tip;
    private String remark_tip;

    private String gold;
    private String num;
    private String remark;

    /**
     * Multiplier, template and fallback text for the points preview; the fallback shows whenever
     * the multiplier, the template or the coin text is empty.
     */
    private String point_times;
    private String point_tips;
    private String point_def_tips;

    /**
     * Builds the arguments from plain values and shows the dialog with a null tag; no point keys
     * are set, so the points line stays empty.
     */
    public static void start(FragmentActivity activity, String roomId, String coin_tip, String num_tip, String remark_tip, DialogResultListener resultListener){
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ROOM_ID, roomId);
        bundle.putString(KEY_COIN_TIPS, coin_tip);
        bundle.putString(KEY_NUM_TIPS, num_tip);
        bundle.putString(KEY_REMARK_TIPS, remark_tip);

        SendRedPacketDialog dialog = new SendRedPacketDialog();
        dialog.setArguments(bundle);
        dialog.setResultListener(resultListener);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    /**
     * A null bundle only shows a toast, and no dialog opens; any other bundle becomes the
     * arguments as given, point keys included.
     */
    public static void start(FragmentActivity activity, Bundle bundle, DialogResultListener resultListener){
        if(bundle == null){
            ToastUtils.toastMsg("获取红包信息失败，请返回重试");
            return;
        }

        SendRedPacketDialog dialog = new SendRedPacketDialog();
        dialog.setArguments(bundle);
        dialog.setResultListener(resultListener);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_send_red_packet;
    }

    @Override
    protected void parseBundle(Bundle arguments) {
        super.parseBundle(arguments);
        // Every key is optional: a missing key leaves its field null, and init and setPoint treat
        // that like an empty string through TextUtils.isEmpty.
        roomId = arguments.getString(KEY_ROOM_ID);
        coin_tip = arguments.getString(KEY_COIN_TIPS);
        num_tip = arguments.getString(KEY_NUM_TIPS);
        remark_tip = arguments.getString(KEY_REMARK_TIPS);

        point_times = arguments.getString(KEY_POINT_NUM);
        point_tips= arguments.getString(KEY_POINT_TIPS);
        point_def_tips = arguments.getString(KEY_POINT_DEF_TIPS);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Asks for the soft keyboard to be hidden before the base dismiss logic runs.
        showKeyboard(false);
        super.onDismiss(dialog);
    }

    @Override
    protected int getDialogStyle() {
        return R.style.easy_dialog_style;
    }

    @Override
    protected int getDialogWidth() {
        return LinearLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void init() {
        if(!TextUtils.isEmpty(coin_tip))
            et_gold.setHint(coin_tip);
        if(!TextUtils.isEmpty(num_tip))
            et_num.setHint(num_tip);
        if(!TextUtils.isEmpty(remark_tip))
            et_remark.setHint(remark_tip);

        // Unlike the activity, an empty room id only shows a toast here; the form stays usable and
        // a send still goes out with that id.
        if(TextUtils.isEmpty(roomId))
            ToastUtils.toastMsg("信息异常，请返回重试~");

        // Passing null shows the fallback point tip before any typing.
        setPoint(null);

        et_gold.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputes the preview on every edit, including clearing the field, which
                // returns it to the fallback tip.
                String gold = SendRedPacketDialog.this.et_gold.getText().toString();
                setPoint(gold);
            }
        });
    }

    /**
     * The preview is the typed coin amount times point_times, with trailing zeros removed, put in
     * place of every "???" in point_tips. For example, "10" × "2.0" = 20.0; stripTrailingZeros
     * gives 2E+1, and toPlainString turns that back into "20". num and point_times are expected to
     * be decimal text for BigDecimal.
     */
    private void setPoint(String num){
        if(TextUtils.isEmpty(num) || TextUtils.isEmpty(point_times) || TextUtils.isEmpty(point_tips)){
            tv_point_tips.setText(TextUtils.isEmpty(point_def_tips) ? "" : point_def_tips);
        }else{
            BigDecimal bigDecimal = new BigDecimal(num);
            BigDecimal product = bigDecimal.multiply(new BigDecimal(point_times));
            String point_num = product.stripTrailingZeros().toPlainString();
            String tips = point_tips.replace("???", point_num);
            tv_point_tips.setText(tips);
        }
    }

    /**
     * One handler serves three ids and branches on view.getId(); the R2 ids in the annotation and
     * the R ids in the comparisons must name the same views.
     */
    @OnClick({R2.id.btn_send, R2.id.red_layout, R2.id.content_layout})
    public void onClick(final View view){
        if(view.getId() == R.id.btn_send){
            // The send button stays unclickable until one of the three callbacks restores it,
            // which blocks repeat sends while a request is pending.
            view.setClickable(false);
            gold = et_gold.getText().toString();
            num = et_num.getText().toString();
            remark = et_remark.getText().toString();
            // An empty remark becomes remark_tip, which may be null.
            if(TextUtils.isEmpty(remark))
                remark = remark_tip;
            UserBiz.sendTeamRedPacket(roomId, gold, num, remark)
                    .toFlowable()
                    .subscribeWith(new BaseRequestObserver<RedPacketInfo>(){
                        @Override
                        public void onError(String errorMsg) {
                            ToastUtils.toastMsg(errorMsg);
                            view.setClickable(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Clickability is restored first, so every error path leaves the
                            // button usable.
                            view.setClickable(true);
                            if(e instanceof ApiError){
                                ApiError error = (ApiError) e;
                                if( error.getCode() == 501 && getView() != null){//余额不足，弹出充值
                                    // The keyboard is hidden before the charge dialog opens; a
                                    // dialog already closed only shows the message.
                                    InputMethodUtils.hideInputMethod(getContext(), getView());
                                    MainModuleBridgeManager.getBridge().showCharge207Dialog(getView().findViewById(R.id.content_view), CActivityManager.getInstance().currentActivity());
                                }else{
                                    ToastUtils.toastMsg(error.getMsg());
                                }
                            }else{
                                ToastUtils.toastMsg(ExceptionHandler.handleException(e));
                            }
                        }

                        // The packet goes back in an Intent extra named "data". When no listener
                        // is set, nothing is delivered, but the dialog still closes.
                        @Override
                        public void onSafeNext(RedPacketInfo model) {
                            view.setClickable(true);
                            Intent intent=new Intent();
                            intent.putExtra("data",model);
                            if(resultListener!=null)
                                resultListener.onDialogResult(SEND_RESULT_CODE,intent);
                            dismiss();
                        }
                    });
        }else if(view.getId() == R.id.content_layout){
            dismiss();
        }else if(view.getId() == R.id.red_layout){
            // 点击红包区域不关闭弹窗
        }
    }
}
