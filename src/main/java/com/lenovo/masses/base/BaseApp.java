package com.lenovo.masses.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lenovo.masses.net.HttpService;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the application context for code that has no other, and the screens
 * opened so far so that exit can close them all.
 */
public class BaseApp extends Application {

    public static Context AppContext;

    private static BaseApp instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext = getApplicationContext();
        startService(new Intent(this, HttpService.class));
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Closes every screen that is still open.
     */
    public void exit() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
