/*
 * Static helpers whose only shared state is one SecureRandom: random tokens and ids, URL path
 * building, and JSON lookups that tolerate a missing object or key.
 */
package app.datachannel;

import java.security.SecureRandom;

import org.json.JSONObject;

/**
 * Helpers of the signaling code: random tokens and ids, URL paths and null-safe JSON reads.
 */
class PeerUtils {

    static final int randomLength = 16;

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    /**
     * Each character is drawn independently from 36 lowercase letters and digits, so a
     * 16-character string has 36^16 possible values.
     */
    static String randomString(int length) {
        StringBuilder text = new StringBuilder(length);
        for (int i = 0; i < length; i++)
            text.append(CHARS.charAt(random.nextInt(CHARS.length())));
        return text.toString();
    }

    /** Appends one path part with exactly one "/" before it. */
    static void appendPath(StringBuilder url, String path) {
        if (path == null || path.length() == 0)
            return;
        boolean slashEnd = url.length() > 0 && url.charAt(url.length() - 1) == '/';
        if (path.startsWith("/"))
            url.append(slashEnd ? path.substring(1) : path);
        else
            url.append(slashEnd ? "" : "/").append(path);
    }

    /** A cache-busting query parameter. */
    static String buildTimestampParam() {
        // The millisecond time and a random number from 0 to 999999 are joined with no padding or
        // separator.
        return "ts=" + System.currentTimeMillis() + random.nextInt(1000000);
    }

    static String getString(JSONObject object, String key, String defaultValue) {
        // An explicit JSON null gives the default rather than the text "null"; other non-string
        // values come back in their string form.
        if (object == null || !object.has(key) || object.isNull(key))
            return defaultValue;
        return object.optString(key, defaultValue);
    }

    static JSONObject getJsonObject(JSONObject object, String key) {
        return object == null ? null : object.optJSONObject(key);
    }

    static boolean getBoolean(JSONObject object, String key, boolean defaultValue) {
        return object == null ? defaultValue : object.optBoolean(key, defaultValue);
    }
}
