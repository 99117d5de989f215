package com.lanviria.fubao.common.base;

import android.content.Context;

/**
 * MVP 的 Model：请求接口时需要的 Context 由 Presenter 传入。
 */
public interface BaseModel {

    void setTag(Context context);
}
