// Stand-in for OkGo 2.x's request builder base (com.lzy.okgo.request.BaseRequest): url, tag,
// headers and parameters, sent through okhttp3 as a callback call or as a prepared call.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();

    protected BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        if (headers != null) this.headers.headersMap.putAll(headers.headersMap);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    /** The okhttp3 request for this builder (method, url and body). */
    protected abstract Request.Builder buildRequest();

    private Request newRequest() {
        Request.Builder builder = buildRequest().tag(tag);
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder.build();
    }

    /** A prepared call handed to the adapter; the request runs when the adapted call runs. */
    public <T, E> E getCall(Converter<T> converter, CallAdapter<E> adapter) {
        return adapter.adapt(new Call<>(newRequest(), converter));
    }

    /** Sends the request now; the callback hears the result on the main thread. */
    public <T> void execute(final AbsCallback<T> callback) {
        final android.os.Handler delivery = OkGo.getInstance().getDelivery();
        OkGo.getInstance().getOkHttpClient().newCall(newRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(final okhttp3.Call call, final IOException e) {
                delivery.post(() -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(final okhttp3.Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    final T result = callback.convertSuccess(response);
                    delivery.post(() -> callback.onSuccess(result, call, response));
                } catch (final Exception e) {
                    delivery.post(() -> callback.onError(call, response, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
