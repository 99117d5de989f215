/*
 * Handles responses from the WeChat SDK. For a pay response it turns the error code into either a
 * success event or a failure or cancel toast. Every response, pay or not, then finishes the
 * activity.
 */
package com.lanviria.fubao.wxapi;

import android.util.Log;

import com.lanviria.fubao.common.commonutils.ToastUitl;
import com.lanviria.fubao.utils.DataUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXPayEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("WXPayEntryActivity", "onReq:" + baseReq.getType());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("WXPayEntryActivity", "onResp:" + baseResp.getType());
        // Responses of other types skip the switch but still reach finish below.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int errCode = baseResp.errCode;
            switch (errCode) {
                // An error code of 0 marks success and is the only case that posts the 4102 event.
                case 0:
                    // notify listeners that the payment succeeded
                    DataUtil.EventPost(4102);
                    break;
                case -1:
                    ToastUitl.showShort("支付失败");
//                    代表支付失败
                    break;
                case -2:
                    ToastUitl.showShort("支付取消");
//                    代表用户取消
                    break;
                // Any error code other than 0, -1 and -2 is also shown as a payment failure.
                default:
                    ToastUitl.showShort("支付失败");
                    break;
            }
        }
        // Called after every response, so this screen never stays open once a response has been
        // handled.
        finish();
    }
}
