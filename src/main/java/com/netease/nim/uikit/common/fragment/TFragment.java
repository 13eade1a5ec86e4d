package com.netease.nim.uikit.common.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/**
 * Base of the UI kit's fragments: the container it is put in, view lookup, the keyboard and the
 * back key.
 */
public abstract class TFragment extends Fragment {

    private int containerId;
    private boolean destroyed;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * True once the fragment or its activity is gone.
     */
    protected boolean isDestroyed() {
        return destroyed || getActivity() == null || getActivity().isFinishing();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) getView().findViewById(resId);
    }

    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Handles the back key; false lets the activity handle it.
     */
    public boolean onBackPressed() {
        return false;
    }
}
