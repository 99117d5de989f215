/*
 * Session contract: connection state, connect, and two send methods taking f_2.
 */
package app.socket;

import com.zhangke.websocket.f_2;

public interface SocketSession extends f_2 {


    boolean isConnected();

    void connect();

    void send(f_2 msg);

    void sendRaw(f_2 msg);
}
