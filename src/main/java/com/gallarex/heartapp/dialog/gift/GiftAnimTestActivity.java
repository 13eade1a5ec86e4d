/*
 * Screen for trying the gift combo animation. Each of seven buttons builds a GiftModel with a
 * fixed image, names and avatar and passes it to the GiftComboLayout. The count comes from the
 * pressed button's own text, so a button labelled 520 plays a combo of 520.
 */
package com.gallarex.heartapp.dialog.gift;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.gallarex.heartapp.R;
import com.gallarex.publicmodule.anim.gift.GiftComboLayout;
import com.dalretec.modellib.data.model.gift.GiftModel;

public class GiftAnimTestActivity extends BaseActivity {

    @BindView(R.id.v_gift)
    GiftComboLayout vGift;
    @BindView(R.id.et_num)
    EditText etNum;

    @Override
    public int getContentViewId() {
        return R.layout.activity_gift_anim_test;
    }


    @Override
    @OnClick({
            R.id.btn_1,
            R.id.btn_30,
            R.id.btn_188,
            R.id.btn_520,
            R.id.btn_1314,
            R.id.btn_3344,
            R.id.btn_9999}
    )
    public void onClick(View view) {
        // Every id bound in the annotation above is a Button, so the cast holds for each of them.
        goAnim((Button) view);
    }

    private void goAnim(Button view) {
        String btnNum = view.getText().toString();
        // Blank button text falls back to a count of 1.
        String numStr = TextUtils.isEmpty(btnNum) ? "1" : btnNum;
        int num = Integer.parseInt(numStr);
        // A fresh view id serves as the gift id, so each press carries an id that no earlier press
        // used.
        String id = String.valueOf(View.generateViewId());
        GiftModel giftModel = new GiftModel();
        giftModel.image = "https://gifts.example/uploads/gift/202005/15/37d9102eb0fe3e5f.png";
        giftModel.receiveUserName = "啊啊啊啊";
        giftModel.sendUserName = "丶23333";
        giftModel.giftCount = num;
        giftModel.multi_amount = 1;
        giftModel.sendUserPic = "https://avatars.example/iconurl/202004/30/6722a19fbcfdf72e.png?x-oss-process=image/resize,w_720";
        giftModel.id = id;
        vGift.addNewAnim(giftModel);
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }
}
