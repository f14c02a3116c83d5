// Stand-in for the push SDK's PushMessageReceiver. The stand-in push service (PushManager here,
// or whoever pushes, e.g. a test) sends one broadcast action, ACTION
// ("com.baidu.android.pushservice.RECEIVE"), to the app's package. Its extra "method" names the
// callback; the other extras are that callback's arguments:
//   method                  callback                 extras
//   bind                    onBind                   error_code (int), app_id, user_id, channel_id, request_id
//   unbind                  onUnbind                 error_code, request_id
//   set_tags / del_tags     onSetTags / onDelTags    error_code, success_tags, fail_tags (string array lists), request_id
//   list_tags               onListTags               error_code, tags (string array list), request_id
//   message                 onMessage                message, custom_content
//   notification_arrived    onNotificationArrived    title, description, custom_content
//   notification_clicked    onNotificationClicked    title, description, custom_content
// The app's manifest declares its subclass as a receiver of ACTION.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.baidu.android.pushservice.RECEIVE";

    public static final String EXTRA_METHOD = "method";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_SUCCESS_TAGS = "success_tags";
    public static final String EXTRA_FAIL_TAGS = "fail_tags";
    public static final String EXTRA_TAGS = "tags";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";

    @Override
    public final void onReceive(Context context, Intent intent) {
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        String requestId = intent.getStringExtra(EXTRA_REQUEST_ID);
        String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        switch (intent.getStringExtra(EXTRA_METHOD)) {
            case "bind":
                onBind(context, errorCode, intent.getStringExtra(EXTRA_APP_ID),
                        intent.getStringExtra(EXTRA_USER_ID), intent.getStringExtra(EXTRA_CHANNEL_ID),
                        requestId);
                break;
            case "unbind":
                onUnbind(context, errorCode, requestId);
                break;
            case "set_tags":
                onSetTags(context, errorCode, intent.getStringArrayListExtra(EXTRA_SUCCESS_TAGS),
                        intent.getStringArrayListExtra(EXTRA_FAIL_TAGS), requestId);
                break;
            case "del_tags":
                onDelTags(context, errorCode, intent.getStringArrayListExtra(EXTRA_SUCCESS_TAGS),
                        intent.getStringArrayListExtra(EXTRA_FAIL_TAGS), requestId);
                break;
            case "list_tags":
                onListTags(context, errorCode, intent.getStringArrayListExtra(EXTRA_TAGS), requestId);
                break;
            case "message":
                onMessage(context, intent.getStringExtra(EXTRA_MESSAGE), customContent);
                break;
            case "notification_arrived":
                onNotificationArrived(context, intent.getStringExtra(EXTRA_TITLE),
                        intent.getStringExtra(EXTRA_DESCRIPTION), customContent);
                break;
            case "notification_clicked":
                onNotificationClicked(context, intent.getStringExtra(EXTRA_TITLE),
                        intent.getStringExtra(EXTRA_DESCRIPTION), customContent);
                break;
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
            String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags,
            List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> sucessTags,
            List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags,
            String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
            String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);
}
