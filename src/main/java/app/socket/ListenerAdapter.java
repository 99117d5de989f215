/*
 * Forwards each listener callback to the session it receives, so the session handles its own
 * connection, message, ping/pong, send-error and disconnect events. The adapter keeps no state of
 * its own.
 */
package app.socket;

import app.framing.ControlFrame;
import app.protocol.DataFrame;
import java.nio.ByteBuffer;

public class ListenerAdapter implements SocketListener {

    @Override
    public void onConnected(SocketSession session) {
        session.onConnected();
    }

    @Override
    public void onConnectFailed(Throwable ex, SocketSession session) {
        session.onConnectFailed(ex);
    }

    @Override
    public void onDisconnect(SocketSession session) {
        session.onDisconnect();
    }

    @Override
    public void onMessage(String text, SocketSession session) {
        // The session's onMessage takes a second argument, and the adapter always passes null for
        // it.
        session.onMessage(text, null);
    }

    @Override
    public void onMessage(ByteBuffer data, SocketSession session) {
        // This binary overload also passes null as the second argument, matching the text path.
        session.onMessage(data, null);
    }

    @Override
    public void onPing(ControlFrame frame, SocketSession session) {
        session.onPing(frame);
    }

    @Override
    public void onPong(ControlFrame frame, SocketSession session) {
        session.onPong(frame);
    }

    @Override
    public void onSendDataError(DataFrame errorFrame, SocketSession session) {
        session.onSendDataError(errorFrame);
    }
}
