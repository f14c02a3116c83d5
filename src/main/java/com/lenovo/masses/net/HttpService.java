package com.lenovo.masses.net;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lenovo.masses.log.AppLog;
import com.lenovo.masses.net.dispatch.HttpReturnDispatcher;
import com.lenovo.masses.net.request.ThreadResponseBuilder;
import com.lenovo.masses.utils.ServerUrls;
import com.wyyy.masses.zsqy.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the screens' requests to the hospital server. A screen broadcasts its ThreadMessage with
 * action_send_http_service; the request is built by ThreadResponseBuilder and posted, off the main
 * thread, to the server address plus "/" and the code's name, with the body as a UTF-8 form. The
 * reply goes to HttpReturnDispatcher, and the same message is broadcast back to this app with
 * action_send_ui. A failed request comes back with the error code R.string.net_error instead and
 * nothing is dispatched.
 */
public class HttpService extends Service {

    public static final String action_send_http_service = "com.lenovo.masses.action_send_http_service";
    public static final String action_send_ui = "com.lenovo.masses.action_send_ui";

    /** One request at a time, in the order they were sent. */
    private ExecutorService executor;
    private Handler mainHandler;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final ThreadMessage message = intent.getParcelableExtra("intent_thread_message");
            AppLog.log("2:HttpService收到请求:" + message.getOperateCode());
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    send(message);
                }
            });
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        executor = Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
        IntentFilter filter = new IntentFilter(action_send_http_service);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Runs on the executor: sends the request, dispatches the reply, then answers the screen. */
    private void send(final ThreadMessage message) {
        try {
            RequestBuilder request = ThreadResponseBuilder.buildRequest(message);
            String url = ServerUrls.getServerUrl() + "/" + message.getOperateCode().name();
            AppLog.log("3:发送请求:" + url);
            String reply = post(url, request.getBody());
            AppLog.log("4:收到返回:" + reply);
            HttpReturnDispatcher.dispatchReturn(new HttpReturnMessage(message, reply));
            if (message.isThread()) {
                // The handler started a database task, which sends the message once it is done.
                return;
            }
        } catch (Exception e) {
            AppLog.log("4:请求失败:" + e);
            message.setErrorCode(R.string.net_error);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AppLog.log("5:HttpService发送广播到界面");
                Intent intent = new Intent(action_send_ui);
                intent.putExtra("intent_revice_ui", message);
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }
        });
    }

    /** Posts the form body to the address and returns the reply; a status outside 2xx throws. */
    public static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
