/*
 * Lets the user pick a video from the device's MediaStore through plain list dialogs; with the
 * SUBTITLES extra it picks instead from the media_type=5 set. Without a BUCKET_ID extra it first
 * lists folders; with one it lists that folder's files, optionally under the TITLE extra. Listing
 * waits for storage permission, which is asked for in onCreate and resumed in
 * onRequestPermissionsResult. When an activity this one started returns RESULT_OK with data, that
 * result is passed back to the caller and this activity finishes. Any other return shows the list
 * again.
 */
package com.example.customvideoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FilesChooserActivity extends Activity {
    /**
     * Null means the folder list is shown. It is set only when the launching intent has BUCKET_ID,
     * and becomes Integer.MIN_VALUE if that extra is not an int.
     */
    public Integer bucketId;
    /**
     * Switches both the queried table (Files instead of Video) and the extra media_type=5 filter.
     */
    public boolean subtitlesOnly;
    public String title;
    public static final int REQUEST_PERMISSION = 0;

    /**
     * Reads the current fields on each call, so it can be rerun after a child activity returns
     * without an OK result.
     */
    public final void showFiles() {
        if (this.bucketId == null) {
            // A null selection lists every bucket in the table.
            String folderSelection = this.subtitlesOnly ? "media_type=5" : null;
            HashMap<Integer, String> buckets = queryMediaMap("bucket_id", "bucket_display_name", folderSelection);
            // keySet and values of the same map iterate in the same order, so ids[k] stays
            // paired with names[k].
            Integer[] ids = (Integer[]) buckets.keySet().toArray(new Integer[0]);
            String[] names = (String[]) buckets.values().toArray(new String[0]);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(names, new BucketClickListener(this, ids, names));
            // The folder dialog passes 0 to CancelListener and the file dialog passes 1.
            builder.setOnCancelListener(new CancelListener(this, 0));
            builder.show();
            return;
        }
        // bucketId is an Integer, so concatenation gives for example bucket_id=42.
        String selection = "bucket_id=" + this.bucketId;
        String where = this.subtitlesOnly ? selection + " AND media_type=5" : selection;
        HashMap<Integer, String> files = queryMediaMap("_id", "_display_name", where);
        Integer[] ids = (Integer[]) files.keySet().toArray(new Integer[0]);
        String[] names = (String[]) files.values().toArray(new String[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (this.title != null) {
            builder.setTitle(this.title);
        }
        builder.setItems(names, new FileClickListener(this, ids));
        builder.setOnCancelListener(new CancelListener(this, 1));
        builder.show();
    }

    /**
     * Runs one MediaStore query for two columns and returns a key-to-name map ordered by
     * BucketComparators.BY_VALUE. In folder queries many rows share a bucket_id; only the first
     * non-null name per key is kept, so each folder appears once. A null or empty cursor gives an
     * empty map.
     */
    public HashMap<Integer, String> queryMediaMap(String keyColumn, String nameColumn, String selection) {
        Uri contentUri = MediaStore.Video.Media.getContentUri("external");
        Uri uri = this.subtitlesOnly ? MediaStore.Files.getContentUri("external") : contentUri;
        HashMap<Integer, String> pairs = new HashMap<>();
        Cursor query = getContentResolver().query(uri, new String[]{keyColumn, nameColumn}, selection, null, null);
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    int keyIndex = query.getColumnIndex(keyColumn);
                    int nameIndex = query.getColumnIndex(nameColumn);
                    do {
                        int key = query.getInt(keyIndex);
                        String name = query.getString(nameIndex);
                        // Rows with a null name are skipped entirely, so their key may still be
                        // filled by a later row.
                        if (name != null && !pairs.containsKey(Integer.valueOf(key))) {
                            pairs.put(Integer.valueOf(key), name);
                        }
                    } while (query.moveToNext());
                }
            } catch (Throwable th) {
                try {
                    query.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        }
        if (query != null) {
            query.close();
        }
        // HashMap order is arbitrary, so the entries are sorted and copied into a LinkedHashMap.
        // Its insertion order is the order the dialogs show.
        List entries = new LinkedList(pairs.entrySet());
        Collections.sort(entries, BucketComparators.BY_VALUE);
        HashMap<Integer, String> sorted = new LinkedHashMap<>();
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            sorted.put((Integer) entry.getKey(), (String) entry.getValue());
        }
        return sorted;
    }

    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancel, an error or missing data goes back to the list, keeping the same folder or
        // file view.
        if (resultCode == RESULT_OK && intent != null) {
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showFiles();
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // hasExtra is checked so that a missing extra leaves bucketId null rather than set to the
        // MIN_VALUE default.
        if (intent.hasExtra("BUCKET_ID")) {
            this.bucketId = Integer.valueOf(intent.getIntExtra("BUCKET_ID", Integer.MIN_VALUE));
        }
        this.subtitlesOnly = intent.getBooleanExtra("SUBTITLES", false);
        this.title = intent.getStringExtra("TITLE");
        // Write has no effect from API 30 on, and newer versions refuse it, so from then on read is
        // asked for; the list needs only that.
        String permission = Build.VERSION.SDK_INT < 30 ? "android.permission.WRITE_EXTERNAL_STORAGE" : "android.permission.READ_EXTERNAL_STORAGE";
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            showFiles();
        } else {
            requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
        }
    }

    @Override // android.app.Activity
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this activity's request code is handled here. A denied or empty result, as when the
        // request is interrupted, closes the activity and leaves the default cancelled result.
        if (requestCode != REQUEST_PERMISSION) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showFiles();
        } else {
            finish();
        }
    }
}
