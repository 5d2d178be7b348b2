package app.datachannel;

/**
 * Listener for the peer's and the connections' events; data is the event's payload.
 */
public interface Consumer {

    void onStreamEvent(Object data);
}
