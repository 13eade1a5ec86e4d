package com.gallarex.heartapp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.RandomBoxPrizeResult;
import com.dalretec.modellib.data.model.msg.RandomBoxData;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * A prize box that came in a chat message, ready to be opened. Opening it asks the server for the
 * prize, marks the message opened and shows the prize.
 */
public class RandomBoxActivity extends BaseActivity {

    public static final String KEY_MESSAGE = "message";

    private IMMessage message;
    private RandomBoxData box;
    private View btnOpen;

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_random_box;
    }

    @Override
    public void initView() {
        message = (IMMessage) getIntent().getSerializableExtra(KEY_MESSAGE);
        if (message != null && message.getAttachment() instanceof CommonTextMsg) {
            Object datas = ((CommonTextMsg) message.getAttachment()).datas;
            box = datas instanceof RandomBoxData ? (RandomBoxData) datas
                    : GsonUtils.gson2T(GsonUtils.gson2String(datas), RandomBoxData.class);
        }
        if (box == null || box.boxid == null) {
            finish();
            return;
        }
        ImageView ivBox = findViewById(R.id.iv_random_box);
        if ("1".equals(box.type)) {
            ivBox.setImageResource(R.drawable.selector_random_box_1);
        } else if ("2".equals(box.type)) {
            ivBox.setImageResource(R.drawable.selector_random_box_2);
        } else {
            ivBox.setImageResource(R.drawable.selector_random_box_3);
        }
        ((TextView) findViewById(R.id.tv_random_box_desc)).setText("1".equals(box.type)
                ? R.string.random_box_name_1 : "2".equals(box.type) ? R.string.random_box_name_2 : R.string.random_box_name_3);
        findViewById(R.id.iv_random_box_close).setOnClickListener(this);
        btnOpen = findViewById(R.id.btn_random_box_open);
        btnOpen.setOnClickListener(this);
    }

    @Override
    public void init() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_random_box_close) {
            finish();
        } else if (v.getId() == R.id.btn_random_box_open) {
            btnOpen.setEnabled(false);
            UserBiz.openRandomBox(box.boxid).subscribe(new BaseRequestObserver<RandomBoxPrizeResult>() {
                @Override
                public void onSafeNext(RandomBoxPrizeResult result) {
                    markOpened();
                    ActivityJumper.jumpToRandomBoxPrize(RandomBoxActivity.this, result);
                    finish();
                }

                @Override
                public void onError(String msg) {
                    btnOpen.setEnabled(true);
                    ToastUtils.toastMsg(msg);
                }
            });
        }
    }

    private void markOpened() {
        Map<String, Object> ext = message.getLocalExtension() != null
                ? new HashMap<>(message.getLocalExtension()) : new HashMap<String, Object>();
        ext.put("box_open_tag", "1");
        message.setLocalExtension(ext);
        NIMClient.getService(MsgService.class).updateIMMessage(message);
    }
}
