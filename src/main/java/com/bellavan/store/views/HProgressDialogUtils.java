/*
 * Keeps at most one horizontal progress dialog, scaled 0 to 100, in a static field. Showing a new
 * one first dismisses the old one, setProgress does nothing when none is shown, and cancel clears
 * the field.
 */
package com.bellavan.store.views;

import android.app.ProgressDialog;
import android.content.Context;

/** One horizontal progress dialog (0-100) at a time, e.g. for a download. */
public class HProgressDialogUtils {
    private static ProgressDialog dialog;

    public static void showHorizontalProgressDialog(Context context, String title, boolean cancelable) {
        cancel();
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void setProgress(int progress) {
        if (dialog != null) {
            dialog.setProgress(progress);
        }
    }

    public static void cancel() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a second cancel, or a later setProgress, a harmless no-op.
            dialog = null;
        }
    }
}
