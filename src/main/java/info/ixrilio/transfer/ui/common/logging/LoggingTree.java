/*
 * A Timber tree that writes every log call to Log.
 */
package info.ixrilio.transfer.ui.common.logging;

import android.util.Log;

import timber.log.Timber;

public class LoggingTree extends Timber.DebugTree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        Log.println(priority, tag, message);
    }
}
