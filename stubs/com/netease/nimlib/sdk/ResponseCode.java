// Stand-in for the NetEase IM SDK (not served in a form that runs here): the result codes passed to callbacks.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    int RES_ENONEXIST = 404;
    int RES_ETIMEOUT = 408;
    int RES_EUNKNOWN = 999;
    int RES_EXCEPTION = 1000;
}
