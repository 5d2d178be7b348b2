package app.datachannel;

/**
 * Payload of the ERROR events of the peer and of its connections.
 */
public class ErrorInfo {

    public enum ErrorType {
        NETWORK,
        DISCONNECTED,
        SERVER_ERROR,
        INVALID_ID,
        INVALID_KEY,
        SOCKET_ERROR,
        WEBRTC
    }

    public ErrorType type;
    public String message;
    public Throwable cause;
}
