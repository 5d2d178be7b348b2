package app.datachannel;

/**
 * Options of an outgoing data connection (MutableConnector.connect). Unset fields fall back to the
 * defaults of MutableConnector.createDataConnection.
 */
public class DataOptions {

    public String metadata;
    public String label;
    public SerializationType serialization;
    public Boolean reliable;
}
