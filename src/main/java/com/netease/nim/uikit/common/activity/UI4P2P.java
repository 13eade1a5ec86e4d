package com.netease.nim.uikit.common.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.fragment.TFragment;

/**
 * Base of the chat screens: the toolbar of the layout and the fragment swap.
 */
public abstract class UI4P2P extends AppCompatActivity {

    /**
     * The layout's toolbar (id toolbar), or null.
     */
    public Toolbar getToolBar() {
        return findViewById(R.id.toolbar);
    }

    /**
     * Puts the fragment into its container, replacing what is there.
     */
    public TFragment switchContent(TFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(fragment.getContainerId(), fragment)
                .commitAllowingStateLoss();
        return fragment;
    }
}
