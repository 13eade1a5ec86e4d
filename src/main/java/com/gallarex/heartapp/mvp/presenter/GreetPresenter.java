/*
 * Handles greeting features: loading the greet list, switching off the greet dialog setting, and
 * sending greetings as custom NIM messages. getGreetList and setGreetDialogDismiss follow the
 * usual pattern of a BaseRequestObserver passed to addSubscribe. sendMsg builds one custom P2P
 * message and sends it, logging the outcome only. sendHelloMsg first posts a batch hello to the
 * server; for each account in the response it then writes an outgoing copy into local history
 * before showing the result dialog. createMessage is the shared builder for both message paths.
 */
package com.gallarex.heartapp.mvp.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.GreetMvpView;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.data.model.GreetHelloResult;
import com.dalretec.modellib.data.model.GreetResult;
import com.dalretec.modellib.net.ExceptionHandler;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class GreetPresenter extends RequestPresenter<GreetMvpView> {

    public GreetPresenter(GreetMvpView view) {
        super(view);
    }

    public void getGreetList() {
        addSubscribe(NearbyBiz.getGreetList().toFlowable()
                .subscribeWith(new BaseRequestObserver<GreetResult>() {
                    @Override
                    public void onSafeNext(GreetResult greetResult) {
                        // A null result is ignored silently: no view call and no tip.
                        if (greetResult != null) {
                            mView.getGreetListSuccess(greetResult);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }

    public void setGreetDialogDismiss() {
        // The setting value "0" is sent as given; on success the response body is ignored and the
        // view only hears closeSuccess.
        addSubscribe(SettingBiz.setGreetShow("0").toFlowable()
                .subscribeWith(new BaseRequestObserver<Object>() {
                    @Override
                    public void onSafeNext(Object aByte) {
                        mView.closeSuccess();
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }
                }));
    }

    public void sendMsg(String uid,BaseCustomMsg commonCustomMsg) {
        // No uuid or message config is supplied for this message.
        IMMessage message = createMessage(uid,commonCustomMsg, SessionTypeEnum.P2P, null, null);

        MsgService service = NIMClient.getService(MsgService.class);
        // The send result is only logged, and neither the view nor the caller hears whether
        // delivery worked.
        service.sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("RequestCallback", "onSuccess");
            }

            @Override
            public void onFailed(int i) {
                Log.e("RequestCallback", "onFailed");

            }

            @Override
            public void onException(Throwable throwable) {
                Log.e("RequestCallback", "onException");
            }
        });
    }

    public void sendHelloMsg(List<Long> gid, final String msg) {
        // The ids are serialised to a JSON array string, and the time is sent in whole seconds by
        // integer division; for example, 5999 ms becomes "5". "2" is passed as given.
        NearbyBiz.sendReplyMsg(JSON.toJSONString(gid), msg,String.valueOf(System.currentTimeMillis()/1000),"2")
                .subscribe(new SingleObserver<GreetHelloResult>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onSuccess(GreetHelloResult helloResult) {
                        // Each returned string is used as the target account of one local message;
                        // an empty list saves nothing but still shows the dialog.
                        List<String> data = helloResult.data;
                        MsgService service = NIMClient.getService(MsgService.class);
                        for (int i = 0; i < data.size(); i++) {
                            CommonTextMsg commonCustomMsg = new CommonTextMsg();
                            commonCustomMsg.text_ext = "say_hello";
                            commonCustomMsg.msg = msg;
                            IMMessage message = createMessage(data.get(i), commonCustomMsg, SessionTypeEnum.P2P, null, null);
                            CustomMessageConfig config = new CustomMessageConfig();
                            // Unread counting is off and the message is marked outgoing and read,
                            // so the saved copy looks like a sent greeting and raises no unread
                            // badge.
                            config.enableUnreadCount = false;
                            message.setConfig(config);
                            message.setDirect(MsgDirectionEnum.Out);
                            message.setStatus(MsgStatusEnum.read);
                            // The copy is only stored in local history; nothing is sent through
                            // the IM service here.
                            service.saveMessageToLocal(message, false);
                        }
                        if (mView != null) {
                            mView.show207Dialog(helloResult);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // ExceptionHandler turns the Throwable into the message string shown
                            // as a tip.
                            mView.onTipMsg(ExceptionHandler.handleException(e));
                        }
                    }
                });
    }


    /**
     * 构造自定义消息
     *
     * @param account     会话账号
     * @param attachment  自定义消息附件
     * @param sessionType 会话类型
     * @param config      自定义发送行为控制
     */
    private static IMMessage createMessage(String account, MsgAttachment attachment,
                                           SessionTypeEnum sessionType, String uuid,
                                           CustomMessageConfig config) {
        // Both callers pass null for uuid and config, so only the account, session type and
        // attachment vary.
        return MessageBuilder.createCustomMessage(account, sessionType, uuid, attachment, config);
    }
}
