package com.lenovo.masses.net;

import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Prepares HTTPS connections: a TLS context with the platform's default trust, set once as the
 * default for HttpsURLConnection. Plain http connections are not touched.
 */
public class HttpsSetup {

    private static boolean ready;

    public static synchronized void init() {
        if (ready) {
            return;
        }
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            ready = true;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setup() {
        init();
    }
}
