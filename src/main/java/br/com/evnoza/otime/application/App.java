package br.com.evnoza.otime.application;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has no screen at hand, such as UserPreferences.
 */
public class App extends Application {

    /**
     * Null until onCreate runs. Callers must not read it before the Application is created.
     */
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return sContext;
    }
}
