package com.lenovo.masses.data;

/**
 * The app's own address (i_getAppAddress), which the share screen turns into a QR code, and the
 * latest version that i_UpdateURL reports: its code, download address, update type and notes.
 */
public class AlbumTagStore {

    private static String appAddress;
    private static int versionCode;
    private static String downloadUrl;
    private static int updateType;
    private static String appIntro;

    public static void setAppAddress(String address) {
        appAddress = address;
    }

    public static String getAppAddress() {
        return appAddress;
    }

    public static void setVersionCode(int code) {
        versionCode = code;
    }

    public static void setDownloadUrl(String url) {
        downloadUrl = url;
    }

    public static void setUpdateType(int type) {
        updateType = type;
    }

    public static void setAppIntro(String intro) {
        appIntro = intro;
    }
}
