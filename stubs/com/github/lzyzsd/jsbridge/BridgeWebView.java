// Stand-in for JsBridge's web view (com.github.lzyzsd.jsbridge.BridgeWebView): an android.webkit.WebView
// whose page sends messages through the JavaScript object WebViewJavascriptBridge:
//   WebViewJavascriptBridge.callHandler(handlerName, data)
// Each message goes, on the main thread, to the handler registered under that name (or to the
// default handler); a handler's reply is passed to window.onBridgeResponse(handlerName, data) when
// the page defines it.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsEntry(), "WebViewJavascriptBridge");
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** One message from the page: the handler named, or the default handler. */
    void dispatch(final String handlerName, String data) {
        BridgeHandler handler = handlerName != null && handlers.containsKey(handlerName)
                ? handlers.get(handlerName) : defaultHandler;
        if (handler == null) return;
        handler.handler(data, reply -> evaluateJavascript("window.onBridgeResponse && window.onBridgeResponse("
                + JSONObject.quote(handlerName == null ? "" : handlerName) + ", "
                + JSONObject.quote(reply == null ? "" : reply) + ")", null));
    }

    /** The object the page sees; its calls arrive off the main thread and are handed over to it. */
    public class JsEntry {

        @JavascriptInterface
        public void callHandler(final String handlerName, final String data) {
            mainHandler.post(() -> dispatch(handlerName, data));
        }

        @JavascriptInterface
        public void send(final String data) {
            callHandler(null, data);
        }
    }
}
