/*
 * Declares the callbacks a greet screen gets for the greet list, closing, and show207Dialog, which
 * receives a GreetHelloResult.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.dalretec.modellib.data.model.GreetHelloResult;
import com.dalretec.modellib.data.model.GreetResult;

public interface GreetMvpView extends BaseTipsMvpView {
    void getGreetListSuccess(GreetResult data);

    void closeSuccess();

    void show207Dialog(GreetHelloResult data);
}
