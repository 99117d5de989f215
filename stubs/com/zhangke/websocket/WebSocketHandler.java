// Stand-in for the 0xZhangKe WebSocket library's entry point (com.zhangke.websocket.WebSocketHandler):
// holds the default WebSocketManager and reconnects it when the network comes back.
package com.zhangke.websocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class WebSocketHandler {

    private static WebSocketManager defaultManager;
    private static BroadcastReceiver networkReceiver;

    /** The default connection for these settings (the one already made, if any); start() connects it. */
    public static synchronized WebSocketManager init(WebSocketSetting setting) {
        if (defaultManager == null) defaultManager = new WebSocketManager(setting);
        return defaultManager;
    }

    /** The default connection, or null before init(). */
    public static synchronized WebSocketManager getDefault() {
        return defaultManager;
    }

    static synchronized void forget(WebSocketManager manager) {
        if (defaultManager == manager) defaultManager = null;
    }

    public static synchronized void registerNetworkChangedReceiver(Context context) {
        if (networkReceiver != null) return;
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                WebSocketManager manager = getDefault();
                if (info != null && info.isConnected() && manager != null && !manager.isConnect()
                        && manager.getSetting().reconnectWithNetworkChanged) {
                    manager.reconnect();
                }
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.getApplicationContext().registerReceiver(networkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(networkReceiver, filter);
        }
    }

    public static synchronized void unRegisterNetworkChangedReceiver(Context context) {
        if (networkReceiver == null) return;
        context.getApplicationContext().unregisterReceiver(networkReceiver);
        networkReceiver = null;
    }
}
