package app.datachannel;

/**
 * One ICE server of PeerOptions.iceServers.
 */
public class Credentials {

    public String url;
    public String username;
    public String credential;
}
