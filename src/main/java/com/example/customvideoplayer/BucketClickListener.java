/*
 * Opens the chosen folder. A dialog click picks the id and name at the same index and starts
 * FilesChooserActivity again for that bucket, waiting for its result.
 */
package com.example.customvideoplayer;

import android.content.DialogInterface;
import android.content.Intent;

public class BucketClickListener implements DialogInterface.OnClickListener {
    public static final int REQUEST_FILES = 1;
    public final FilesChooserActivity activity;
    /**
     * ids and names are parallel arrays; which must be a valid index into both.
     */
    public final Integer[] ids;
    public final String[] names;

    public BucketClickListener(FilesChooserActivity activity, Integer[] ids, String[] names) {
        this.activity = activity;
        this.ids = ids;
        this.names = names;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, FilesChooserActivity.class);
        intent.putExtra("BUCKET_ID", ids[which].intValue());
        intent.putExtra("TITLE", names[which]);
        // Passes the subtitles mode on so the child activity lists the same kind of files.
        intent.putExtra("SUBTITLES", activity.subtitlesOnly);
        activity.startActivityForResult(intent, REQUEST_FILES);
    }
}
