// Stand-in for JsBridge's reply callback (com.github.lzyzsd.jsbridge.CallBackFunction): the
// handler's answer to the page.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
