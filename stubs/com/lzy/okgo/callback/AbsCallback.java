// Stand-in for OkGo 2.x's callback base (com.lzy.okgo.callback.AbsCallback): converts the response
// off the main thread, then reports on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> implements Converter<T> {

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
