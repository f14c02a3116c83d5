// Stand-in for the Material Dialogs library's Theme: the look of a MaterialDialog, mapped to an
// android AlertDialog theme.
package com.afollestad.materialdialogs;

public enum Theme {
    LIGHT(android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);

    final int styleRes;

    Theme(int styleRes) {
        this.styleRes = styleRes;
    }
}
