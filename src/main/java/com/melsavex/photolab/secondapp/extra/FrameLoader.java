/*
 * Both methods work on one static dialog, so a second showProgress first closes the one already
 * shown.
 */
package com.melsavex.photolab.secondapp.extra;

import android.app.Activity;
import android.app.ProgressDialog;

/** One progress dialog at a time, shown over an activity while the frame editor works. */
public class FrameLoader {
    private static ProgressDialog dialog;

    public static void showProgress(Activity activity, String message) {
        hideProgress();
        // Indeterminate and not cancelable, so only hideProgress closes it.
        dialog = ProgressDialog.show(activity, null, message, true, false);
    }

    public static void hideProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a repeated call does nothing.
        dialog = null;
    }
}
