package com.netease.nim.uikit.business.session.dialog;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalretec.modellib.data.model.gift.GiftNumInfo;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.adapter.GiftNumAdapter;
import com.zenrilin.baselibs.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks how many of a gift to send. The choice comes back as result 2 with the count under
 * "data" (-1: the user wants to type a count); closing without a choice gives result 3.
 */
public class GiftShopNumDialog extends BaseDialogFragment {

    private static final int[] NUMS = {1314, 520, 188, 99, 66, 10, 1, -1};
    private static final String[] TITLES = {"1314", "520", "188", "99", "66", "10", "1", "其他数量"};
    private static final String[] DESCS = {"一生一世", "我爱你", "要抱抱", "长长久久", "一切顺利", "十全十美", "一心一意", ""};

    private boolean chosen;

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_gift_shop_num;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void init() {
        List<GiftNumInfo> list = new ArrayList<>();
        for (int i = 0; i < NUMS.length; i++) {
            GiftNumInfo info = new GiftNumInfo();
            info.num = NUMS[i];
            info.numTitle = TITLES[i];
            info.numDesc = DESCS[i];
            list.add(info);
        }
        RecyclerView recyclerView = getView().findViewById(R.id.rv_gift_num);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        GiftNumAdapter adapter = new GiftNumAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GiftNumInfo info = (GiftNumInfo) adapter.getItem(position);
                if (info != null) {
                    chosen = true;
                    setDialogResult(2, "data", info.num);
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (!chosen) {
            setDialogResult(3, "data", 0);
        }
        super.onDismiss(dialog);
    }
}
