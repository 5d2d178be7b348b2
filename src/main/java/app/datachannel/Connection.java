package app.datachannel;

/**
 * A data connection to one remote peer: the public name of PeerDataChannel, which does the work.
 */
public class Connection extends PeerDataChannel {

    /** Events given to setListener: OPEN (the connection), DATA (the decoded object), CLOSE, ERROR. */
    public enum ConnectionEvent {
        OPEN,
        DATA,
        CLOSE,
        ERROR
    }
}
