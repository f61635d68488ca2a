package com.branofen.picacomicpreedition;

import android.app.Application;
import android.content.Context;

import com.activeandroid.ActiveAndroid;

/**
 * Keeps the application context for code without one of its own, and opens the database.
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ActiveAndroid.initialize(this);
    }

    public static Context getAppContext() {
        return context;
    }
}
