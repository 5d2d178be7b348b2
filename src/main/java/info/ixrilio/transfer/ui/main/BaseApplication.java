/*
 * Sets up process-wide services when the app starts: crash reporting through Fabric, a Timber
 * logging tree, and then the AppContainer that activities reach through getComponent.
 */
package info.ixrilio.transfer.ui.main;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import info.ixrilio.transfer.di.AppContainer;
import info.ixrilio.transfer.ui.common.logging.LoggingTree;

import timber.log.Timber;

public abstract class BaseApplication extends Application {

    /**
     * Null until onCreate has run, so getComponent is only meaningful after the application is
     * created.
     */
    private AppContainer component;

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());
        Timber.plant(new LoggingTree());

        component = new AppContainer(getApplicationContext());
    }

    public AppContainer getComponent() {
        return component;
    }
}
