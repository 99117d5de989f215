/*
 * Extracts the biz_content value from a raw key/value result map. A null map, or a map without
 * that key, leaves getBizContent returning null.
 */
package com.lanviria.fubao.ui.aliapi.entity;

import android.text.TextUtils;

import java.util.Map;

public class PayOrderResult {
    /**
     * 返回结果中 biz_content 的值
     */
    private String bizContent;

    public PayOrderResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        // Scans every key; only an exact biz_content match is copied.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "biz_content")) {
                bizContent = rawResult.get(key);
            }
        }
    }

    public String getBizContent() {
        return bizContent;
    }

    @Override
    public String toString() {
        return "PayOrderResult{" + "bizContent='" + bizContent + '\'' + '}';
    }
}
