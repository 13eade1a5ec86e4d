/*
 * Unwraps the BaseResp envelope into its data field, running the request on the io scheduler and
 * delivering on the main thread. Code 0 succeeds. Code 301 logs in again with the stored
 * credentials and then resubscribes the same upstream through this transformer. Codes 303, 202 and
 * 207 post a Message to SpecialRespCodeHandler before failing with ApiError, and any other code
 * fails with ApiError directly. Instances are cached per Type.
 */
package com.dalretec.modellib.net.resp;

import android.os.Message;
import android.text.TextUtils;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.ErrorButtonInfo;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.net.ApiError;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class RespTransformer<T> implements SingleTransformer<BaseResp<T>, T> {
    /**
     * Cache of one shared transformer per Type. newInstance casts the cached entry to the caller's
     * R without a check, so each Type key must always be requested with the same result type.
     */
    private static Map<Type, RespTransformer> map = new HashMap<>();

    public static <R> RespTransformer<R> newInstance(Type type) {
        RespTransformer<R> transformer = map.get(type);
        if (transformer == null) {
            transformer = new RespTransformer<>();
            map.put(type, transformer);
        }
        return transformer;
    }

    private RespTransformer() {

    }

    @Override
    public SingleSource<T> apply(Single<BaseResp<T>> upstream) {
        return upstream
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseResp<T>, SingleSource<? extends T>>() {
                    @Override
                    public SingleSource<? extends T> apply(BaseResp<T> resp) throws Exception {
                        int code = resp.code;
                        // Success. Single.just does not accept null in RxJava 2, so a success
                        // response also needs a non-null data field.
                        if (code == 0) {
                            return Single.just(resp.data);
                        }
                        if (code == 301) {
                            LoginInfo loginInfo = UserBiz.getLoginInfo();
                            // Without stored login info there is nothing to log in again with, so
                            // the 301 turns straight into an error.
                            if (loginInfo == null) {
                                throw new ApiError(code, resp.msg);
                            }

                            return UserBiz.autologin(loginInfo.realmGet$userid(), loginInfo.realmGet$password()).flatMap(new Function<LoginInfo, SingleSource<T>>() {
                                @Override
                                public SingleSource<T> apply(LoginInfo loginInfo) throws Exception {
                                    // Composing the original upstream with this same transformer
                                    // sends the retried request through all of these checks again.
                                    // If it answers 301 again, the login and the retry are
                                    // repeated.
                                    return upstream.compose(RespTransformer.this);
                                }
                            });
                        } else if (code == 303 || code == 202 || code == 207) {
                            // Message.what carries the code. By default obj is the server's msg
                            // text; for 202 it is replaced by an ErrorButtonInfo built from
                            // content and button, and for 207 by the data_err object.
                            Message msg = new Message();
                            msg.what = code;
                            msg.obj = resp.msg;
                            if (code == 202) {
                                ErrorButtonInfo errorButtonInfo = new ErrorButtonInfo();
                                errorButtonInfo.content = resp.content;
                                errorButtonInfo.button = resp.button;
                                msg.obj = errorButtonInfo;
                            } else if (code == 207) {
                                // If data_err has an empty status, it takes the envelope's status,
                                // so the receiver of a 207 message always sees one when the
                                // envelope has it.
                                if (TextUtils.isEmpty(resp.data_err.status)) {
                                    resp.data_err.status = resp.status;
                                }
                                msg.obj = resp.data_err;
                            }
                            // The message is posted only when a handler is registered. The
                            // ApiError is thrown either way, so the subscriber's onError still
                            // runs for these codes.
                            if (SpecialRespCodeHandler.getHandler() != null) {
                                SpecialRespCodeHandler.sendMsg(msg);
                            }
                            throw new ApiError(code, resp.msg);
                        } else {
                            throw new ApiError(code, resp.msg);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }
}
