// Stand-in for the 0xZhangKe WebSocket library's connection (com.zhangke.websocket.WebSocketManager),
// over okhttp3's WebSocket: start, send, listeners (called on the main thread), reconnect, close.
package com.zhangke.websocket;

import android.os.Handler;
import android.os.Looper;

import com.zhangke.websocket.response.ErrorResponse;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketManager {

    /** A lost or failed connection is tried again this many times, 5 s apart. */
    private static final int RECONNECT_TIMES = 5;
    private final WebSocketSetting setting;
    private final OkHttpClient client;
    private final List<SocketListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebSocket socket;
    private volatile boolean connected;
    private boolean stopped = true;
    private int reconnectCount;

    WebSocketManager(WebSocketSetting setting) {
        this.setting = setting;
        // The 60 s ping here is fixed, and so are the five retries 5 s apart. The library lets
        // WebSocketSetting set the heartbeat and the reconnect frequency, but this stub's setting
        // carries only the URL.
        this.client = new OkHttpClient.Builder().pingInterval(60, TimeUnit.SECONDS).build();
    }

    public synchronized void start() {
        if (socket != null) return;
        stopped = false;
        connect();
    }

    private synchronized void connect() {
        if (stopped || socket != null) return;
        Request.Builder request = new Request.Builder().url(setting.connectUrl);
        socket = client.newWebSocket(request.build(), new Listener());
    }

    public boolean isConnect() {
        return connected;
    }

    public void send(final String text) {
        WebSocket current = socket;
        if (current == null || !connected || !current.send(text)) {
            final ErrorResponse error = new ErrorResponse(new IOException("WebSocket is not connected"), text);
            mainHandler.post(() -> {
                for (SocketListener listener : listeners) listener.onSendDataError(error);
            });
        }
    }

    public void addListener(SocketListener listener) {
        if (listener != null) listeners.add(listener);
    }

    /** Drops the current connection (if any) and connects again. */
    public synchronized void reconnect() {
        if (socket != null) socket.cancel();
        socket = null;
        connected = false;
        stopped = false;
        reconnectCount = 0;
        connect();
    }

    public synchronized void disConnect() {
        stopped = true;
        if (socket != null) socket.close(1000, null);
        socket = null;
        if (connected) {
            connected = false;
            mainHandler.post(() -> {
                for (SocketListener listener : listeners) listener.onDisconnect();
            });
        }
    }

    private synchronized void connectionEnded(WebSocket webSocket, final Throwable failure) {
        if (webSocket != socket) return;
        final boolean wasConnected = connected;
        connected = false;
        socket = null;
        mainHandler.post(() -> {
            for (SocketListener listener : listeners) {
                if (wasConnected) listener.onDisconnect();
                else listener.onConnectFailed(failure);
            }
        });
        if (!stopped && reconnectCount < RECONNECT_TIMES) {
            reconnectCount++;
            mainHandler.postDelayed(this::connect, 5000);
        }
    }

    private class Listener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            if (webSocket != socket) return;
            connected = true;
            reconnectCount = 0;
            mainHandler.post(() -> {
                for (SocketListener listener : listeners) listener.onConnected();
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            if (webSocket != socket) return;
            mainHandler.post(() -> {
                for (SocketListener listener : listeners) listener.onMessage(text, text);
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            connectionEnded(webSocket, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            connectionEnded(webSocket, t);
        }
    }
}
