/*
 * Parses the Alipay authorization callback map. It copies the top-level resultStatus, result and
 * memo, then splits result on & and pulls out the result_code, auth_code and user_id pairs,
 * optionally stripping the quotes around each value.
 */
package com.lanviria.fubao.ui.aliapi.entity;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus 为 9000 且 resultCode 为 200 时授权成功，user_id 为支付宝用户标识。
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String userId;

    /**
     * @param removeBrackets 是否去掉值两边的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }

        // Keys other than the three handled are ignored.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }

        // result 形如 success=true&result_code=200&auth_code=xxx&user_id=xxx
        if (result != null) {
            // Pieces are matched by key prefix, and a later piece with the same prefix overwrites
            // an earlier one.
            for (String value : result.split("&")) {
                if (value.startsWith("result_code")) {
                    // getValue cuts off exactly the header's length, so each piece must start with
                    // its full key and the = sign.
                    resultCode = removeBrackets(getValue("result_code=", value), removeBrackets);
                } else if (value.startsWith("auth_code")) {
                    authCode = removeBrackets(getValue("auth_code=", value), removeBrackets);
                } else if (value.startsWith("user_id")) {
                    userId = removeBrackets(getValue("user_id=", value), removeBrackets);
                }
            }
        }
    }

    /**
     * Removes at most one leading and one trailing quote, independently: "\"abc\"" and "\"abc"
     * both become abc. Null, empty and unquoted values are returned unchanged.
     */
    private String removeBrackets(String str, boolean remove) {
        if (remove && !TextUtils.isEmpty(str)) {
            if (str.startsWith("\"")) {
                str = str.replaceFirst("\"", "");
            }
            if (str.endsWith("\"")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    private String getValue(String header, String data) {
        return data.substring(header.length());
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        // resultCode and userId are not included.
        return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo + "}; result={" + result + "}";
    }
}
