// Stand-in for OkGo 2.x's prepared call (com.lzy.okgo.adapter.Call): one okhttp3 request and the
// converter for its response; nothing is sent until execute().
package com.lzy.okgo.adapter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.Converter;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class Call<T> {

    private final Request request;
    private final Converter<T> converter;
    private volatile okhttp3.Call rawCall;

    public Call(Request request, Converter<T> converter) {
        this.request = request;
        this.converter = converter;
    }

    /** Sends the request on the calling thread; a response outside 2xx is an error. */
    public T execute() throws Exception {
        rawCall = OkGo.getInstance().getOkHttpClient().newCall(request);
        try (Response response = rawCall.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            return converter.convertSuccess(response);
        }
    }

    public void cancel() {
        okhttp3.Call call = rawCall;
        if (call != null) call.cancel();
    }
}
