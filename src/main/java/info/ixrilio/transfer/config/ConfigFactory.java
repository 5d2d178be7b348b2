/*
 * Builds a Connector for the signaling connection. It combines the key and domain given at
 * construction with the host, port and secure flag read from the app's string, integer and boolean
 * resources, and each call to build returns a new Connector with fresh options.
 */
package info.ixrilio.transfer.config;

import android.content.Context;

import app.datachannel.Connector;
import app.datachannel.PeerOptions;
import info.ixrilio.transfer.R;

public class ConfigFactory {

    private final Context context;
    private final String key;
    private final String domain;

    public ConfigFactory(Context context, String key, String domain) {
        this.context = context;
        this.key = key;
        this.domain = domain;
    }

    public Connector build() {
        final PeerOptions options = new PeerOptions();
        options.key = key;
        options.domain = domain;
        options.host = context.getResources().getString(R.string.signaling_host);
        options.port = context.getResources().getInteger(R.integer.signaling_port);
        options.secure = context.getResources().getBoolean(R.bool.signaling_secure);
        return new Connector(context, options);
    }
}
