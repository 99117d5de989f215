/*
 * Base subscriber for API calls. It passes each item straight to _onNext and turns any error into
 * a single message for _onError: the server's own message for a ServerException, a generic network
 * text for anything else.
 */
package com.lanviria.fubao.common.baserx;

import android.content.Context;

import com.lanviria.fubao.PunkApplication;
import com.lanviria.fubao.R;
import com.lanviria.fubao.enums.StatusCodeEnum;
import com.lanviria.fubao.utils.DataUtil;

import rx.Subscriber;

/**
 * 请求结果的订阅者：成功交给 _onNext，失败把提示信息交给 _onError。
 * 服务器的失败显示服务器的提示；登录失效（401）时清除登录信息。
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {

    protected Context mContext;

    public RxSubscriber(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof ServerException) {
            // Only a code equal to StatusCodeEnum.FAILURE clears the login state, and the server's
            // message is still passed on afterwards.
            if (((ServerException) e).getCode() == StatusCodeEnum.FAILURE.code) {
                DataUtil.loginFailure();
            }
            _onError(e.getMessage());
        } else {
            // Any other throwable, including parsing failures, gets the same text, read through
            // the application context.
            _onError(PunkApplication.getAppContext().getString(R.string.net_error));
        }
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
