// Stand-in for the push SDK's PushManager, as far as starting the push is concerned. startWork
// binds this install to the stand-in push service: it gives the install a user id and a channel id
// (made once and kept in the service's own preferences file, "pushservice") and reports them with
// a "bind" broadcast to the app's PushMessageReceiver (see that class for the broadcast).
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    public static void startWork(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("pushservice", Context.MODE_PRIVATE);
        String userId = prefs.getString(PushMessageReceiver.EXTRA_USER_ID, null);
        String channelId = prefs.getString(PushMessageReceiver.EXTRA_CHANNEL_ID, null);
        if (userId == null) {
            userId = UUID.randomUUID().toString().replace("-", "");
            channelId = String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            prefs.edit().putString(PushMessageReceiver.EXTRA_USER_ID, userId)
                    .putString(PushMessageReceiver.EXTRA_CHANNEL_ID, channelId).apply();
        }
        Intent intent = new Intent(PushMessageReceiver.ACTION)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_METHOD, "bind")
                .putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0)
                .putExtra(PushMessageReceiver.EXTRA_APP_ID, context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_USER_ID, userId)
                .putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, channelId)
                .putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
        context.sendBroadcast(intent);
    }
}
