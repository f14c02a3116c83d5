// Stand-in for the app-update library's Update: one available version, as the app's UpdateParser
// fills it from the server's JSON (fields versionCode, versionName, updateUrl, updateContent).
package org.lzh.framework.updatepluginlib.model;

public class Update {

    private int versionCode;
    private String versionName;
    private String updateUrl;
    private String updateContent;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }
}
