package info.ixrilio.transfer.config;

import android.content.Context;

import app.datachannel.k;
import app.datachannel.n;

public class ConfigFactory {

    private final Context context;
    private final String name;
    private final String value;

    public ConfigFactory(Context context, String name, String value) {
        this.context = context;
        this.name = name;
        this.value = value;
    }

    public k build() {
        final n options = new n();
        options.i = name;
        options.b_4 = value;
        return new k(context, options);
    }
}
