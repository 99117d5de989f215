package com.lanviria.fubao.common.base;

import android.content.Context;

import com.lanviria.fubao.common.baserx.RxManager;

/**
 * MVP 的 Presenter：持有 View 与 Model，请求的订阅交给 mRxManage，页面销毁时一起取消。
 */
public abstract class BasePresenter<T, E extends BaseModel> {

    public Context mContext;
    public E mModel;
    public T mView;
    public RxManager mRxManage = new RxManager();

    public void setVM(T v, E m) {
        this.mView = v;
        this.mModel = m;
        // Model 请求接口时使用 Presenter 的 Context
        if (m != null) {
            m.setTag(mContext);
        }
    }

    public void onDestroy() {
        mRxManage.clear();
    }
}
