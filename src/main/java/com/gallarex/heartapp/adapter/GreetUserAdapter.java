/*
 * Binds greeting-candidate users into square grid cells that show an avatar, a nickname and a
 * check icon. The cell side is computed once in the constructor and applied to the root view of
 * each bound item. Taps on the check icon go to the adapter's child-click listener, where the
 * caller can toggle selection.
 */
package com.gallarex.heartapp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.GreetUserInfo;

public class GreetUserAdapter extends BaseQuickAdapter<GreetUserInfo, BaseViewHolder> {

    private int size;

    public GreetUserAdapter() {
        super(R.layout.item_greet_user);
        // Three cells share the screen width left after a 130dp allowance. For example, on a
        // 1080px-wide screen where dip2px(130) returns 390, each cell is (1080 - 390) / 3 = 230px.
        size = (ScreenUtil.screenWidth - ScreenUtil.dip2px(130)) / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, GreetUserInfo item) {
        if (item == null || item.greetUser == null) {
            return;
        }

        ImageView headIv = helper.getView(R.id.iv_head);
        View rootView = helper.getView(R.id.item_greet);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;

        GlideImageUtil.load(item.greetUser.avatar, headIv);
        // The check icon shows ic_greet_n when unChecked is true and ic_greet_p otherwise.
        helper.setText(R.id.tv_nick, item.greetUser.nickname)
                .addOnClickListener(R.id.iv_check)
                .setImageResource(R.id.iv_check, item.unChecked ? R.drawable.ic_greet_n : R.drawable.ic_greet_p);
    }
}
