/*
 * Stand-in for the WebRTC library (org.webrtc), whose builds run only on a device:
 * a data channel of a PeerConnection. Its messages (bytes with a binary/text flag) travel over the
 * PeerConnection's loopback TCP link; its state goes CONNECTING, OPEN, CLOSING, CLOSED, and every
 * change is reported to the observer's onStateChange.
 */
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {

    public static class Init {
        public int id = -1;
        public String protocol = "";
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public enum State {
        CONNECTING,
        OPEN,
        CLOSING,
        CLOSED
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    private final PeerConnection connection;
    final int id;
    final String label;
    final String protocol;
    private volatile State state = State.CONNECTING;
    private volatile Observer observer;

    DataChannel(PeerConnection connection, int id, String label, String protocol) {
        this.connection = connection;
        this.id = id;
        this.label = label;
        this.protocol = protocol;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public void unregisterObserver() {
        observer = null;
    }

    public State state() {
        return state;
    }

    /** Sends the buffer's remaining bytes; false unless the channel is open and the link took them. */
    public boolean send(Buffer buffer) {
        return State.OPEN == state && connection.send(this, buffer);
    }

    public void close() {
        if (State.CLOSING == state || State.CLOSED == state)
            return;
        setState(State.CLOSING);
        connection.sendClose(this);
        setState(State.CLOSED);
    }

    public void dispose() {
        observer = null;
        connection.remove(this);
    }

    void setState(State state) {
        if (this.state == state)
            return;
        this.state = state;
        Observer current = observer;
        if (current != null)
            current.onStateChange();
    }

    void receive(Buffer buffer) {
        Observer current = observer;
        if (current != null)
            current.onMessage(buffer);
    }
}
