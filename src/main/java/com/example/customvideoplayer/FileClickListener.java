/*
 * Returns the picked item to the caller. The dialog index selects an id, which is appended to the
 * external files or videos table and sent back as the result data before the activity finishes.
 */
package com.example.customvideoplayer;

import android.app.Activity;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class FileClickListener implements DialogInterface.OnClickListener {
    public final FilesChooserActivity activity;
    public final Integer[] ids;

    public FileClickListener(FilesChooserActivity activity, Integer[] ids) {
        this.activity = activity;
        this.ids = ids;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same table the list was read from.
        Uri table = activity.subtitlesOnly ? MediaStore.Files.getContentUri("external")
                : MediaStore.Video.Media.getContentUri("external");
        // For example, id 42 in video mode yields the external video content URI with /42
        // appended.
        activity.setResult(Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(table, ids[which])));
        activity.finish();
    }
}
