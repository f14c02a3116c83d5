package com.lenovo.masses.utils;

import android.preference.PreferenceManager;

import com.lenovo.masses.base.BaseApp;
import com.wyyy.masses.zsqy.R;

/**
 * Addresses on the hospital server. The server address is the preference "server_url", or the
 * string resource server_url when that is not set.
 */
public class ServerUrls {

    public static final String PREF_SERVER_URL = "server_url";

    public static String getServerUrl() {
        String url = PreferenceManager.getDefaultSharedPreferences(BaseApp.AppContext)
                .getString(PREF_SERVER_URL, null);
        if (url == null || url.length() == 0) {
            return getFallbackUrl();
        }
        return url;
    }

    public static String getFallbackUrl() {
        return BaseApp.AppContext.getString(R.string.server_url);
    }

    /** Where chat images and voice files are uploaded. */
    public static String getSetMessageUrl() {
        return getServerUrl() + "/upload";
    }

    /** The page of one news item. */
    public static String buildUrl(String id) {
        return getServerUrl() + "/news?id=" + id;
    }
}
