/*
 * Keeps a static handle to the Application once onCreate runs and owns one app-wide EventBus that
 * screens and fragments register with to exchange EventMsg objects.
 */
package com.garrotec.lyjy;

import android.app.Application;

import com.garrotec.lyjy.page.mybase.event.EventMsg;

import org.greenrobot.eventbus.EventBus;

public class App extends Application {
    private static App instance;
    public final EventBus eventBus = EventBus.builder().build();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * instance is set only in onCreate, so calling this before then throws a NullPointerException.
     */
    public static void post(EventMsg eventMsg) {
        instance.eventBus.post(eventMsg);
    }
}
