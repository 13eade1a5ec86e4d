/*
 * Exposes Stetho-style hooks whose bodies do nothing: init ignores its context, and getInterceptor
 * returns null.
 */
package com.zenrilin.baselibs.utils;

import android.content.Context;

import okhttp3.Interceptor;

public class StethoUtils {

    public static void init(Context context){
    }
    public static Interceptor getInterceptor() {
        // Callers that add this result to an OkHttp client must skip it when it is null.
        return null;
    }
}
