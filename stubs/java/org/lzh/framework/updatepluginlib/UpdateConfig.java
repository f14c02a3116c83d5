// Stand-in for the app-update library's UpdateConfig: the one global setting of the update check
// (the URL to fetch, the worker class that fetches it, the parser for the reply). It also keeps
// the screen in front, for the offer dialog: the one resumed when the config is made, then the
// one the application's activity callbacks report.
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.Map;

import org.lzh.framework.updatepluginlib.base.CheckWorker;
import org.lzh.framework.updatepluginlib.base.UpdateParser;

public class UpdateConfig {

    private static UpdateConfig config;

    final Application application;
    Class<? extends CheckWorker> checkWorker = CheckWorker.class;
    String url;
    UpdateParser updateParser;
    /** The resumed activity, or null when none is. */
    Activity topActivity;

    private UpdateConfig(Application application) {
        this.application = application;
        try {
            Field activities = ActivityThread.class.getDeclaredField("mActivities");
            activities.setAccessible(true);
            for (Object record : ((Map<?, ?>) activities.get(ActivityThread.currentActivityThread())).values()) {
                Field field = record.getClass().getDeclaredField("activity");
                field.setAccessible(true);
                Activity activity = (Activity) field.get(record);
                if (activity != null && activity.isResumed()) {
                    topActivity = activity;
                }
            }
        } catch (ReflectiveOperationException e) {
            // None is known then until one resumes.
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (topActivity == activity) {
                    topActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** The config of the running application; a new application (as under a test runner) starts a new one. */
    public static synchronized UpdateConfig getConfig() {
        Application application = ActivityThread.currentApplication();
        if (config == null || config.application != application) {
            config = new UpdateConfig(application);
        }
        return config;
    }

    public UpdateConfig setCheckWorker(Class<? extends CheckWorker> checkWorker) {
        this.checkWorker = checkWorker;
        return this;
    }

    public UpdateConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public UpdateConfig setUpdateParser(UpdateParser updateParser) {
        this.updateParser = updateParser;
        return this;
    }
}
