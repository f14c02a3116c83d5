/*
 * Downloads a voice recording into a temp directory on a background thread. It then, on the UI
 * thread, forwards a pending thread message when the file is ready. The first parameter names the
 * cache file, and the second is the URL to fetch. An existing cached file counts as success
 * without any network access. The result is either "success" or null.
 */
package com.lenovo.masses.view;

import android.os.AsyncTask;

import com.lenovo.masses.domain.ChatMessage;
import com.lenovo.masses.domain.ChatQLMessage;
import com.lenovo.masses.net.HttpsSetup;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.publics.asynimageview.CacheFileNamer;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.utils.ServerUrls;
import com.lenovo.masses.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * 下载语音异步类
 */
public class DownVoiceAsyn extends AsyncTask<String, Void, String> {

    private ChatMessage chatMessage = null;
    private ChatQLMessage chatQLMessage = null;
    private ThreadMessage threadMessage = null;

    /*
     * 建构
     */
    public DownVoiceAsyn(ThreadMessage threadMessage, ChatMessage chat, ChatQLMessage chatQL) {
        this.threadMessage = threadMessage;
        this.chatMessage = chat;
        this.chatQLMessage = chatQL;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        // 录音文件名称
        String recordfileName = params[0];
        String recordPathString = params[1];

        // The directory is created on demand. The return value of `mkdirs` is not checked.
        File tempRecorderFile = new File(StorageUtils.getTempRecorderDir());
        if (!tempRecorderFile.exists()) {// 创建文件夹
            tempRecorderFile.mkdirs();
        }

        /* 创建临时文件 */
        File file = new File(tempRecorderFile, CacheFileNamer.getFileName(params[0]));

        // A cached file of any size short-circuits the download and still leads to the message
        // being sent in `onPostExecute`.
        if (file.exists()) {
            // 文件存在
            result = "success";
            return result;
        }

        HttpURLConnection urlConn = null;
        InputStream is = null;
        FileOutputStream os = null;
        try {
            URL url = new URL(recordPathString);
            // HTTPS setup is applied before the connection is opened.
            urlConn = createConnection(url);
            urlConn.setRequestMethod("GET");
            urlConn.setDoOutput(false);
            urlConn.setDoInput(true);
            // Connect and read are each limited to 6 seconds. A timeout throws, which is caught
            // below and leaves the result null.
            urlConn.setConnectTimeout(6000);
            urlConn.setReadTimeout(6000);
            urlConn.setRequestProperty("key", ServerUrls.getFallbackUrl());
            urlConn.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            urlConn.connect();

            // Only an HTTP 200 writes the file. Any other code returns null, and no file is
            // created.
            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                byte[] buffer = new byte[1024];
                is = urlConn.getInputStream();

                os = new FileOutputStream(file);
                // The stream is copied in 1024-byte chunks until `read` returns 0 or less.
                while (true) {
                    int read = is.read(buffer);
                    if (read <= 0)
                        break;
                    os.write(buffer, 0, read);
                }
                result = "success";
            }
        } catch (Exception e) {
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
                // If the output file was opened but the copy did not finish, the partial file is
                // deleted. Otherwise a later call would find it and report success.
                if (result == null) {
                    file.delete();
                }
            }
            if (urlConn != null) {
                try {
                    is = urlConn.getInputStream();
                    is.close();
                } catch (IOException e) {
                }
                urlConn.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // The thread message is sent only after success and only when one was given that the
        // database task held back for this download (data4 ".mp3"); that task sent any other.
        if ("success".equals(result)) {
            if (CommonUtils.isNotNull(this.threadMessage) && ".mp3".equals(this.threadMessage.getStringData4())) {
                CommonUtils.sendMessage(this.threadMessage);
            }
        }
    }

    private HttpURLConnection createConnection(URL url) throws IOException {
        if (url.toString().toLowerCase(Locale.CHINA).startsWith("https")) {
            HttpsSetup.init();
        }

        return (HttpURLConnection) url.openConnection();
    }
}
