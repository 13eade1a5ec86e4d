/*
 * Abstract activity base that adds an empty showPersonalDialog hook for subclasses to override.
 */
package com.gallarex.heartapp.module.club.activity;

import com.zenrilin.baselibs.base.BaseActivity;

/**
 * 基类
 */
public abstract class BaseTeamActivity extends BaseActivity {

    public void showPersonalDialog(String key) {
    }

}
