// Stand-in for the Alipay SDK's sign-in (com.alipay.sdk.app.AuthTask), which is not served: the
// sign-in succeeds (resultStatus "9000", result_code 200) with an identity made from the platform,
// user id "alipay_standin_uid".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "success=true&auth_code=alipay_standin_auth_code&result_code=200"
                + "&alipay_open_id=alipay_standin_uid&user_id=alipay_standin_uid");
        result.put("memo", "");
        return result;
    }
}
