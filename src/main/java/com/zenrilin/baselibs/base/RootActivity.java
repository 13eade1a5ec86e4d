package com.zenrilin.baselibs.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's own activities. Activities are tracked in CActivityManager by
 * BaseApplication, for every activity of the app alike.
 */
public abstract class RootActivity extends AppCompatActivity {
}
