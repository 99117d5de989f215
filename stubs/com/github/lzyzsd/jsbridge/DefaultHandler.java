// Stand-in for JsBridge's default handler (com.github.lzyzsd.jsbridge.DefaultHandler): takes the
// messages that name no registered handler and answers with an empty reply.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) function.onCallBack("");
    }
}
