package com.gallarex.heartapp.base;

/**
 * Base of the app module's login and account screens: the shared base screen (optional title
 * bar, ButterKnife binding, status bar style) as the library module defines it.
 */
public abstract class BaseActivity extends com.zenrilin.baselibs.base.BaseActivity {
}
