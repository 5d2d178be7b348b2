package app.datachannel;

/**
 * How a Connection encodes what it sends: msgpack (BINARY, BINARY_UTF8), JSON text, or raw
 * strings and bytes (NONE).
 */
public enum SerializationType {
    BINARY,
    BINARY_UTF8,
    JSON,
    NONE
}
