/*
 * Hands messages and data frames to a background SendThread. Each send call takes a PooledEvent
 * from a static pool, fills in the listener, session and payload, and enqueues it. The thread
 * starts in the constructor, so it is running before any send call. PooledEvent.recycle puts
 * events back into the pool for reuse.
 */
package app.socket;

import java.util.ArrayDeque;
import java.util.Queue;
import app.protocol.DataFrame;
import app.protocol.Message;

/**
 * 将事件从对象池取出后交给后台线程处理
 */
public class SocketDispatcher {

    private SendThread sendThread = new SendThread();

    public SocketDispatcher() {
        sendThread.start();
    }

    public void sendMessage(Message msg, SocketListener listener, SocketSession session) {
        // If any argument is null, the call is dropped without an event or an error.
        if (msg != null && listener != null && session != null) {
            PooledEvent newEvent = PooledEvent.obtain();
            newEvent.listener = listener;
            newEvent.session = session;
            newEvent.isData = false;
            newEvent.message = msg;
            // The other payload field is cleared because a pooled event keeps the values from its
            // previous use.
            newEvent.data = null;
            sendThread.enqueue(newEvent);
        }
    }

    public void sendData(DataFrame data, SocketListener listener, SocketSession session) {
        if (data != null && listener != null && session != null) {
            PooledEvent newEvent = PooledEvent.obtain();
            newEvent.listener = listener;
            newEvent.session = session;
            newEvent.isData = true;
            newEvent.data = data;
            // The message is cleared for the same reason: isData alone tells which payload is
            // valid.
            newEvent.message = null;
            sendThread.enqueue(newEvent);
        }
    }

    static class PooledEvent {

        /**
         * The pool is shared by all dispatchers. Capacity 10 is only the initial size, and the
         * deque grows as events are recycled.
         */
        private static Queue<PooledEvent> pool = new ArrayDeque<PooledEvent>(10);

        static PooledEvent obtain() {
            // poll returns null when the pool is empty, which triggers the fresh allocation below.
            PooledEvent event = pool.poll();
            if (event == null) {
                event = new PooledEvent();
            }
            return event;
        }

        static void recycle(PooledEvent event) {
            pool.offer(event);
        }

        SocketListener listener;
        SocketSession session;
        boolean isData;
        Message message;
        DataFrame data;
    }
}
