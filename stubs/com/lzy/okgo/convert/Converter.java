// Stand-in for OkGo 2.x's response converter (com.lzy.okgo.convert.Converter): turns an okhttp3
// response into the caller's type.
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {

    T convertSuccess(Response response) throws Exception;
}
