package info.ixrilio.transfer.config;

import android.content.Context;

import app.datachannel.Connector;
import app.datachannel.PeerOptions;
import info.ixrilio.transfer.R;

public class ConfigFactory {

    private final Context context;
    private final String name;
    private final String value;

    public ConfigFactory(Context context, String name, String value) {
        this.context = context;
        this.name = name;
        this.value = value;
    }

    public Connector build() {
        final PeerOptions options = new PeerOptions();
        options.key = name;
        options.domain = value;
        options.host = context.getResources().getString(R.string.signaling_host);
        options.port = context.getResources().getInteger(R.integer.signaling_port);
        options.secure = context.getResources().getBoolean(R.bool.signaling_secure);
        return new Connector(context, options);
    }
}
