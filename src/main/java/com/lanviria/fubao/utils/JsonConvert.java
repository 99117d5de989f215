/*
 * Parses the response text twice with Gson: first as BaseBean to check the status, then as the
 * caller's type T. A missing body yields null instead of an exception.
 */
package com.lanviria.fubao.utils;

import com.google.gson.Gson;
import com.lanviria.fubao.bean.BaseBean;
import com.lanviria.fubao.common.baserx.ServerException;
import com.lanviria.fubao.enums.StatusCodeEnum;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把接口返回的 JSON 转成对象。使用时写成匿名子类 new JsonConvert<X>(){}，以便取得 X 的类型。
 * 状态码不是成功（200 或 1）时抛出 ServerException，带上服务器的提示信息。
 */
public class JsonConvert<T> implements Converter<T> {

    @Override
    public T convertSuccess(Response response) throws Exception {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        // string() consumes the body, so the text is read once and kept for both parses.
        String json = body.string();
        Gson gson = new Gson();
        BaseBean baseBean = gson.fromJson(json, BaseBean.class);
        // A missing status counts as 0, which fails the success check below.
        int status = baseBean.getStatus() == null ? 0 : baseBean.getStatus();
        if (status != StatusCodeEnum.SUCCESS.code && status != StatusCodeEnum.SUCCESS_TWO.code) {
            throw new ServerException(status, baseBean.getMsg());
        }
        // T is read from the anonymous subclass's generic superclass; with a plain new
        // JsonConvert<X>() the superclass is not parameterized and this cast throws.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return gson.fromJson(json, type);
    }
}
