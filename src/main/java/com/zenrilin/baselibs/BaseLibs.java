package com.zenrilin.baselibs;

import android.app.Application;

import com.elvishew.xlog.XLog;

import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.StethoUtils;

/**
 * Entry point of the base library. The Application calls init once in onCreate, before anything
 * else of the library is used.
 */
public class BaseLibs {

    public static void init(Application application) {
        XLog.init();
        ApplicationManager.init(application);
        PropertiesUtil.getInstance().init(application);
        ScreenUtil.init(application);
        Constant.init(application);
        StethoUtils.init(application);
    }
}
