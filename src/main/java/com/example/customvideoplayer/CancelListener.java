/*
 * Ends the chooser with RESULT_CANCELED when its dialog is cancelled, whatever which holds.
 */
package com.example.customvideoplayer;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * which is 0 for the folder list, 1 for a folder's files. Either way the activity finishes
 * cancelled; the caller of a folder's files then reopens its folder list.
 */
public class CancelListener implements DialogInterface.OnCancelListener {
    public final FilesChooserActivity activity;
    /**
     * onCancel never reads this value.
     */
    public final int which;

    public CancelListener(FilesChooserActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The result is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
