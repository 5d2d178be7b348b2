/*
 * Categories of transfer failure: internal, protocol and transport errors.
 */
package info.ixrilio.transfer.model2;

public enum ErrorKind {
    InternalError,
    ProtocolError,
    TransportError
}
