/*
 * Stand-in for the WebRTC library (org.webrtc), whose builds run only on a device:
 * an offer or an answer.
 */
package org.webrtc;

public class SessionDescription {

    public enum Type {
        OFFER,
        ANSWER;

        public String canonicalForm() {
            return name().toLowerCase();
        }
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
