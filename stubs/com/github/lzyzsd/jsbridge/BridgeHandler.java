// Stand-in for JsBridge's handler (com.github.lzyzsd.jsbridge.BridgeHandler): handles one page message.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
