/*
 * Base frame view for the fast-video screens. It holds one PreFastVideoCallBack, set from outside,
 * through which subclasses report state, start checks and ask to close the activity. release is an
 * empty hook that subclasses may override.
 */
package com.gallarex.heartapp.module.fastav;

import android.content.Context;
import android.util.AttributeSet;

import com.zenrilin.baselibs.base.BaseFrameView;

public class BaseFastView extends BaseFrameView {
    public interface PreFastVideoCallBack {
        void setState(String msg);

        void checkStart(String channelId);

        void closeActivity();

        void closeActivityConfirm(String channelId);
    }

    protected PreFastVideoCallBack callBack;

    public void setCallBack(PreFastVideoCallBack callBack) {
        this.callBack = callBack;
    }

    public BaseFastView(Context context) {
        super(context);
    }

    public BaseFastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFastView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void release(){

    }
}
