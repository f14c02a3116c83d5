// Stand-in for the Material Dialogs library's DialogAction: which button of a MaterialDialog was
// pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
