// Stand-in for the Material Dialogs library's MaterialDialog, with the Builder members the code
// calls. It shows a plain android.app.AlertDialog and calls the callback of the
// pressed button with the dialog and the DialogAction of that button.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MaterialDialog {

    private final AlertDialog dialog;

    private MaterialDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String content;
        private String positiveText;
        private String negativeText;
        private Theme theme = Theme.LIGHT;
        private boolean cancelable = true;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        /** Title. */
        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** Message text. */
        public Builder content(String content) {
            this.content = content;
            return this;
        }

        /** Text of the positive button. */
        public Builder positiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /** Text of the negative button. */
        public Builder negativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        /** Whether back and a touch outside close the dialog. */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Called when the positive button is pressed. */
        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        /** Called when the negative button is pressed. */
        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        /** Builds the dialog and shows it. */
        public MaterialDialog show() {
            AlertDialog alert = new AlertDialog.Builder(context, theme.styleRes)
                    .setTitle(title)
                    .setMessage(content)
                    .setCancelable(cancelable)
                    .create();
            final MaterialDialog dialog = new MaterialDialog(alert);
            alert.setButton(DialogInterface.BUTTON_POSITIVE, positiveText,
                    listener(dialog, onPositive, DialogAction.POSITIVE));
            alert.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText,
                    listener(dialog, onNegative, DialogAction.NEGATIVE));
            alert.setCanceledOnTouchOutside(cancelable);
            alert.show();
            return dialog;
        }

        private static DialogInterface.OnClickListener listener(final MaterialDialog dialog,
                final SingleButtonCallback callback, final DialogAction action) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    callback.onClick(dialog, action);
                }
            };
        }
    }
}
