// Stand-in for OkGo 2.x's call adapter (com.lzy.okgo.adapter.CallAdapter): turns a prepared call
// into the type the caller wants (okrx's RxAdapter makes an rx.Observable).
package com.lzy.okgo.adapter;

public interface CallAdapter<E> {

    <R> E adapt(Call<R> call);
}
