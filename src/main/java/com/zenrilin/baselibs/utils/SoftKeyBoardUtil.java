/*
 * Watches an Activity's decor view for layout changes and infers soft keyboard show and hide
 * events from jumps in the window's visible height. It reports them to an optional listener. Each
 * instance keeps the last accepted visible height as its baseline. Each layout pass compares the
 * new height with that baseline, and the baseline moves only when a change larger than 200 pixels
 * is reported. A separate static helper uses reflection to null one field on the system
 * InputMethodManager, caching the Field object across calls.
 */
package com.zenrilin.baselibs.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class SoftKeyBoardUtil {
    private View rootView;

    /**
     * Cached reflective handle to the InputMethodManager field, looked up once and reused by every
     * later fixLeak call.
     */
    private static Field field;
    /**
     * When false, fixLeak returns at once without touching the input method manager.
     */
    private static boolean hasField = true;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /**
     * Baseline visible height; 0 means no layout has been measured yet.
     */
    private int rootViewVisibleHeight;

    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    /**
     * Registering the listener in the constructor means detection starts immediately, even before
     * a callback listener is set; events fired in that gap are dropped.
     */
    public SoftKeyBoardUtil(final Activity activity) {
        // 获取Activity的根视图
        rootView = activity.getWindow().getDecorView();
        // 监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                     public void onGlobalLayout() {
                                                                         // 获取当前根视图在屏幕上显示的大小
                                                                         Rect r = new Rect();
                                                                         // The visible display frame shrinks when the
                                                                         // keyboard covers part of the window, so its height
                                                                         // is the signal used here.
                                                                         rootView.getWindowVisibleDisplayFrame(r);
                                                                         int visibleHeight = r.height();
                                                                         // The first layout pass only records the height;
                                                                         // nothing is reported because there is no earlier
                                                                         // value to compare with.
                                                                         if (rootViewVisibleHeight == 0) {
                                                                             // 初始化rootViewVisibleHeight的值
                                                                             rootViewVisibleHeight = visibleHeight;
                                                                             return;
                                                                         }

                                                                         // 根视图显示高度没有变化，可以看作软键盘显示／隐藏状态没有改变
                                                                         if (rootViewVisibleHeight == visibleHeight) {
                                                                             return;
                                                                         }

                                                                         // 根视图显示高度变小超过200，可以看作软键盘显示了
                                                                         if (rootViewVisibleHeight - visibleHeight > 200) {
                                                                             // Example: baseline 1920, new height 1200, so the
                                                                             // drop is 720, which is above 200; keyBoardShow(720)
                                                                             // is called and the baseline becomes 1200. A drop of
                                                                             // 200 or less falls through every branch, and the
                                                                             // baseline stays unchanged.
                                                                             if (onSoftKeyBoardChangeListener != null) {
                                                                                 onSoftKeyBoardChangeListener
                                                                                         .keyBoardShow(rootViewVisibleHeight
                                                                                         - visibleHeight);
                                                                             }
                                                                             rootViewVisibleHeight = visibleHeight;
                                                                             return;
                                                                         }

                                                                         // 根视图显示高度变大超过200，可以看作软键盘隐藏了
                                                                         if (visibleHeight - rootViewVisibleHeight > 200) {
                                                                             // Mirror of the show case: with baseline 1200 and
                                                                             // new height 1920, keyBoardHide(720) is called and
                                                                             // the baseline goes back to 1920.
                                                                             if (onSoftKeyBoardChangeListener != null) {
                                                                                 onSoftKeyBoardChangeListener
                                                                                         .keyBoardHide(visibleHeight
                                                                                         - rootViewVisibleHeight);
                                                                             }
                                                                             rootViewVisibleHeight = visibleHeight;
                                                                             return;
                                                                         }
                                                                     }
                                                                 }
        );
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    /**
     * The created instance is not returned; the anonymous global layout listener refers back to
     * it, so it stays alive for as long as the decor view's observer holds that listener.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        SoftKeyBoardUtil softKeyBoardChangeListener = new SoftKeyBoardUtil(activity);
        softKeyBoardChangeListener.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }

    /**
     * Context is only used to fetch the input method service.
     */
    public static void fixLeak(Context context) {
        if (!hasField) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each name in this array is looked up as a declared field on the manager's runtime class.
        final String[] viewArr = new String[]{"mLastSrvView"};
        for (int i = 0; i < viewArr.length; i++) {
            String mLastSrvView = viewArr[i];
            try {
                if (field == null) {
                    // The lookup runs only while the static cache is empty. Because the cache is
                    // shared by all names, a second name in viewArr would reuse the first name's
                    // Field.
                    field = imm.getClass().getDeclaredField(mLastSrvView);
                }
                if (field == null) {
                    hasField = false;
                }
                if (field != null) {
                    // The field is not public, so access must be opened before it can be written
                    // to null.
                    field.setAccessible(true);
                    field.set(imm, null);
                }
            } catch (Throwable throwable) {
                // Reflection errors are only printed, so the method never throws to its caller.
                throwable.printStackTrace();
            }
        }
    }
}
