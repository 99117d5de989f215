// Stand-in for the Alipay SDK's payment (com.alipay.sdk.app.PayTask), which is not served. There is
// no Alipay here, so a payment always ends as the user cancelling it: resultStatus "6001", unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
