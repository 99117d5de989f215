// Stand-in for okrx's RxJava 1 adapter (com.lzy.okrx.RxAdapter): the prepared OkGo call as an
// rx.Observable that sends the request when subscribed (on the io scheduler) and cancels it on
// unsubscribe.
package com.lzy.okrx;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class RxAdapter<T> implements CallAdapter<Observable<T>> {

    public static <T> RxAdapter<T> create() {
        return new RxAdapter<>();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <R> Observable<T> adapt(final Call<R> call) {
        return Observable.unsafeCreate((Observable.OnSubscribe<T>) subscriber -> {
            subscriber.add(Subscriptions.create(call::cancel));
            try {
                T result = (T) call.execute();
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                if (!subscriber.isUnsubscribed()) subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io());
    }
}
