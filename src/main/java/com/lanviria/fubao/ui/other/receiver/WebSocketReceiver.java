/*
 * Sends the stored login token over the shared WebSocket connection each time this broadcast
 * arrives, then attaches a listener that turns incoming push messages into notifications. The
 * token is sent only when an activity is in front and a non-empty token is stored. Each broadcast
 * adds one more listener to the shared handler.
 */
package com.lanviria.fubao.ui.other.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lanviria.fubao.common.baseapp.AppManager;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.ui.message.entity.Notice;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.StringUtils;
import com.lanviria.fubao.websocket.model.PushBean;
import com.zhangke.websocket.SimpleListener;
import com.zhangke.websocket.WebSocketHandler;

import com.zhangke.websocket.response.ErrorResponse;

public class WebSocketReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("消息分发器", WebSocketHandler.getDefault().isConnect()+"");
        Activity currentActivity = AppManager.getAppManager().currentActivity();
        if (currentActivity != null) {
            StoreUtils storeUtils = StoreUtils.init(currentActivity);
            String token = storeUtils.getToken();
            if (StringUtils.hasText(token)) {
                Log.e("消息分发器", "发送消息");
                WebSocketHandler.getDefault().send(token);
            }
        }
        // This runs even when no token was sent, so a listener is attached on every broadcast, not
        // only the first.
        WebSocketHandler.getDefault().addListener(new SimpleListener() {
            @Override
            public void onDisconnect() {

            }

            @Override
            public void onConnected() {

            }

            @Override
            public void onConnectFailed(Throwable e) {

            }

            @Override
            public void onSendDataError(ErrorResponse errorResponse) {
                // Releases the error response once it has been received, and does nothing else
                // with it.
                errorResponse.release();
            }

            @Override
            public <T>void  onMessage(String message, T data) {
                // The anonymous TypeReference keeps the generic type, so fastjson builds the data
                // field as a Notice instead of a plain JSON map.
                PushBean<Notice> pushBean = JSON.parseObject(message, new TypeReference<PushBean<Notice>>(){});
                Activity activity = AppManager.getAppManager().currentActivity();
                // Messages without a data payload are parsed and then dropped without any
                // notification.
                if (pushBean.getData() != null) {
                    DataUtil.showNotification(activity, pushBean.getData());
                }
            }
        });
    }
}
