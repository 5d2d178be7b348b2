package info.ixrilio.transfer.ui.main;

import android.app.Application;

import info.ixrilio.transfer.di.AppContainer;
import info.ixrilio.transfer.ui.common.logging.LoggingTree;

public abstract class BaseApplication extends Application {

    private AppContainer component;

    @Override
    public void onCreate() {
        super.onCreate();

        b.a.a.a.c_2.a(this, new com.c.a.a_2());
        e.a.a_2.a(new LoggingTree());

        component = new AppContainer(getApplicationContext());
    }

    public AppContainer getComponent() {
        return component;
    }
}
