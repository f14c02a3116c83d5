// Stand-in for the app-update library's UpdateBuilder: one update check with the global
// UpdateConfig. check() fetches the configured URL with the configured CheckWorker off the main
// thread, hands the text to the configured UpdateParser, and when the parsed Update's versionCode
// is above the installed one, offers it in an AlertDialog on the screen in front; its update
// button opens the Update's download URL.
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.lzh.framework.updatepluginlib.base.CheckWorker;
import org.lzh.framework.updatepluginlib.model.Update;

public class UpdateBuilder {

    private static final String TAG = "UpdateBuilder";

    private final UpdateConfig config;

    private UpdateBuilder(UpdateConfig config) {
        this.config = config;
    }

    public static UpdateBuilder create() {
        return new UpdateBuilder(UpdateConfig.getConfig());
    }

    public void check() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CheckWorker worker = config.checkWorker.getDeclaredConstructor().newInstance();
                    String source = worker.check(config.url);
                    final Update update = config.updateParser.parse(source);
                    if (update != null && update.getVersionCode() > installedVersionCode()) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                offer(update);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e(TAG, "update check failed: " + config.url, e);
                }
            }
        }).start();
    }

    private int installedVersionCode() throws Exception {
        return config.application.getPackageManager()
                .getPackageInfo(config.application.getPackageName(), 0).versionCode;
    }

    private void offer(final Update update) {
        final Activity activity = config.topActivity;
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("\u53d1\u73b0\u65b0\u7248\u672c " + update.getVersionName())
                .setMessage(update.getUpdateContent())
                .setPositiveButton("\u66f4\u65b0", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(update.getUpdateUrl())));
                    }
                })
                .setNegativeButton("\u53d6\u6d88", null)
                .show();
    }
}
