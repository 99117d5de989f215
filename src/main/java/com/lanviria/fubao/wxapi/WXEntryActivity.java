/*
 * Leaves all WeChat callback handling to the inherited Umeng WXCallbackActivity and adds nothing
 * of its own.
 */
package com.lanviria.fubao.wxapi;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

}
