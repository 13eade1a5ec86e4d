/*
 * Callbacks for home item clicks, refresh completion and greeting a user.
 */
package com.gallarex.heartapp.module.home;

public interface HomeClickStateCallBack {

    void clickItemState();

    void onFreshComplete();

    void sayHello(int position, String nickname);
}
