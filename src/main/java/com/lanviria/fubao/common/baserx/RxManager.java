/*
 * Collects one page's request subscriptions so BasePresenter.onDestroy can cancel them all at
 * once.
 */
package com.lanviria.fubao.common.baserx;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 管理一个页面的请求订阅，页面销毁时统一取消。
 */
public class RxManager {

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public void add(Subscription m) {
        mCompositeSubscription.add(m);
    }

    public void clear() {
        // After unsubscribe the composite stays unsubscribed, so anything added later is
        // unsubscribed at once.
        mCompositeSubscription.unsubscribe();
    }
}
