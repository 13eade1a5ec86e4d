package com.zenrilin.baselibs.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's dialogs. The layout from getLayoutID is inflated and bound with ButterKnife;
 * then parseBundle gets the arguments (when there are any) and init runs. Size, gravity, style
 * and outside touch come from the overridable getters. A dialog hands a result back through its
 * DialogResultListener.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Receives a dialog's result: a code the dialog defines and optional data.
     */
    public interface DialogResultListener {
        void onDialogResult(int resultCode, Intent data);
    }

    protected DialogResultListener resultListener;
    /**
     * True once the dialog has been dismissed, until it is shown again.
     */
    protected boolean dismissed;

    public boolean isDismiss() {
        return dismissed;
    }

    private Unbinder unbinder;

    protected abstract int getLayoutID();

    protected abstract void init();

    /**
     * Window width in px, or a WindowManager.LayoutParams constant. Wraps the content by default.
     */
    protected int getDialogWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Window height in px, or a WindowManager.LayoutParams constant. Wraps the content by default.
     */
    protected int getDiaLogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * Whether a touch outside the dialog closes it.
     */
    protected boolean cancelOutside() {
        return true;
    }

    /**
     * The dialog theme; 0 uses the default dialog theme without a title.
     */
    protected int getDialogStyle() {
        return 0;
    }

    /**
     * Reads the fragment arguments; only called when there are arguments.
     */
    protected void parseBundle(Bundle bundle) {
    }

    public BaseDialogFragment setResultListener(DialogResultListener listener) {
        this.resultListener = listener;
        return this;
    }

    /**
     * Reports resultCode to the listener with an Intent that holds value under key.
     */
    protected void setDialogResult(int resultCode, String key, int value) {
        if (resultListener != null) {
            Intent data = new Intent();
            data.putExtra(key, value);
            resultListener.onDialogResult(resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, getDialogStyle());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            parseBundle(arguments);
        }
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(cancelOutside());
        Window window = getDialog().getWindow();
        if (window != null) {
            if (getDialogStyle() == 0) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getDialogWidth();
            params.height = getDiaLogHeight();
            params.gravity = getGravity();
            window.setAttributes(params);
        }
    }

    /**
     * Shows the dialog; a manager whose state is already saved gets it committed without state
     * loss checks.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        dismissed = false;
        if (manager.isStateSaved()) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        dismissed = true;
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Shows or hides the soft keyboard for the dialog's focused view.
     */
    protected void showKeyboard(boolean show) {
        Context context = getContext();
        if (context == null || getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = getDialog().getCurrentFocus();
        if (show) {
            if (focus == null) {
                focus = getView();
            }
            if (focus != null) {
                focus.requestFocus();
                imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            View target = focus != null ? focus : getDialog().getWindow().getDecorView();
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }
}
