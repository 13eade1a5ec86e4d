package com.gallarex.heartapp.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gallarex.heartapp.R;
import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.dalretec.modellib.data.model.RandomBoxPrizeResult;

import java.util.List;

/**
 * What came out of a prize box: one prize in the middle, or two side by side, under the title.
 */
public class RandomBoxPrizeActivity extends BaseActivity {

    public static final String KEY_PRIZE = "prize";

    ImageView bgPrize2;
    ImageView bgPrize1;
    TextView tvTitle;
    ImageView ivPrize1;
    ImageView ivPrize2;
    RelativeLayout rlPrize1;
    RelativeLayout rlPrize2;
    TextView tvPrize1;
    TextView tvPrize2;
    ImageView bgPrize;
    ImageView ivPrize;
    TextView tvPrize;
    RelativeLayout rlPrize;
    ConstraintLayout llPrize;
    Button btnAccept;

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_random_box_prize;
    }

    @Override
    public void initView() {
        RandomBoxPrizeResult result = (RandomBoxPrizeResult) getIntent().getSerializableExtra(KEY_PRIZE);
        List<RandomBoxPrizeResult.Prize> prizes = result == null ? null : result.list;
        if (result != null && !TextUtils.isEmpty(result.title)) {
            tvTitle.setText(result.title);
        }
        boolean two = prizes != null && prizes.size() >= 2;
        rlPrize.setVisibility(two ? View.GONE : View.VISIBLE);
        rlPrize1.setVisibility(two ? View.VISIBLE : View.GONE);
        rlPrize2.setVisibility(two ? View.VISIBLE : View.GONE);
        bgPrize.setVisibility(two ? View.GONE : View.VISIBLE);
        bgPrize1.setVisibility(two ? View.VISIBLE : View.GONE);
        bgPrize2.setVisibility(two ? View.VISIBLE : View.GONE);
        if (two) {
            show(prizes.get(0), ivPrize1, tvPrize1);
            show(prizes.get(1), ivPrize2, tvPrize2);
        } else if (prizes != null && !prizes.isEmpty()) {
            show(prizes.get(0), ivPrize, tvPrize);
        }
    }

    private void show(RandomBoxPrizeResult.Prize prize, ImageView image, TextView name) {
        GlideImageUtil.load(prize.img, image);
        name.setText(prize.name);
    }

    @Override
    public void init() {
    }

    public void onClick() {
        finish();
    }
}
