/*
 * Defines the callbacks for a socket session: connect success or failure, text and binary
 * messages, send errors, ping and pong control frames, and disconnect. Each callback receives the
 * session it concerns.
 */
package app.socket;

import app.framing.ControlFrame;
import app.protocol.DataFrame;
import java.nio.ByteBuffer;

public interface SocketListener {

    void onConnected(SocketSession session);

    void onConnectFailed(Throwable exception, SocketSession session);

    void onMessage(String message, SocketSession session);

    void onMessage(ByteBuffer bytes, SocketSession session);

    void onSendDataError(DataFrame errorFrame, SocketSession session);

    void onPing(ControlFrame ping, SocketSession session);

    void onPong(ControlFrame pong, SocketSession session);

    void onDisconnect(SocketSession session);
}
