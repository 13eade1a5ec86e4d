/*
 * A vertical list that builds one MineBaseView for each MenuEntity, in list order, and passes each
 * UserExtInfo refresh to every row.
 */
package com.gallarex.heartapp.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dalretec.modellib.data.model.MenuEntity;
import com.dalretec.modellib.data.model.UserExtInfo;

import java.util.List;

public class MineControlView extends LinearLayout {
    public MineControlView(Context context) {
        this(context, null);
    }

    public MineControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        initView();

    }

    private void initView() {
    }

    public void setMenuData(List<MenuEntity> menuEntityList) {
        for (MenuEntity menuEntity : menuEntityList) {
            setMenu(menuEntity);
        }
    }

    /**
     * Each entity gets a new row, bound by setEntity before it is added.
     */
    public void setMenu(MenuEntity entity) {
        MineBaseView baseView = new MineBaseView(getContext());
        baseView.setEntity(entity);
        addView(baseView);
    }

    public void upMenu(UserExtInfo userExtInfo) {
        // Every child is cast to MineBaseView, so any other child type added to this layout would
        // throw ClassCastException here.
        for (int i = 0; i < getChildCount(); i++) {
            ((MineBaseView) getChildAt(i)).upDataView(userExtInfo);
        }
    }
}
