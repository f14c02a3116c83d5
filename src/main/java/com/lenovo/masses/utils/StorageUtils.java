package com.lenovo.masses.utils;

import com.lenovo.masses.base.BaseApp;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * The app's folders and stream closing.
 */
public class StorageUtils {

    /** The app's own folder, ending in a separator. */
    public static String getAppDir() {
        return BaseApp.AppContext.getFilesDir().getAbsolutePath() + File.separator;
    }

    /** The folder for recorded and downloaded voice files. */
    public static String getTempRecorderDir() {
        return getAppDir() + "recorder";
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }
}
