package com.example.customvideoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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
    public Integer bucketId;
    public boolean subtitlesOnly;
    public String title;
    public static final int REQUEST_PERMISSION = 0;

    /**
     * With no bucketId, this lists folders and a choice goes to BucketClickListener. With a
     * bucketId, it lists that folder's files. Cancelling either dialog reaches CancelListener with
     * 0 or 1 respectively.
     */
    public final void showFiles() {
        if (this.bucketId == null) {
            String str = this.subtitlesOnly ? "media_type=5" : null;
            HashMap<Integer, String> queryMediaMap = queryMediaMap("bucket_id", "bucket_display_name", str);
            // keySet and values of the same map iterate in the same order, so numArr[k] stays
            // paired with strArr[k].
            Integer[] numArr = (Integer[]) queryMediaMap.keySet().toArray(new Integer[0]);
            String[] strArr = (String[]) queryMediaMap.values().toArray(new String[0]);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(strArr, new BucketClickListener(this, numArr, strArr));
            builder.setOnCancelListener(new CancelListener(this, 0));
            builder.show();
            return;
        }
        String selection = "bucket_id=" + this.bucketId;
        String where = this.subtitlesOnly ? selection + " AND media_type=5" : selection;
        HashMap<Integer, String> queryMediaMap2 = queryMediaMap("_id", "_display_name", where);
        Integer[] numArr2 = (Integer[]) queryMediaMap2.keySet().toArray(new Integer[0]);
        String[] strArr2 = (String[]) queryMediaMap2.values().toArray(new String[0]);
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        if (this.title != null) {
            builder2.setTitle(this.title);
        }
        builder2.setItems(strArr2, new FileClickListener(this, numArr2));
        builder2.setOnCancelListener(new CancelListener(this, 1));
        builder2.show();
    }

    /**
     * Returns id-to-name pairs sorted by BucketComparators.BY_VALUE. Rows with a null name are
     * skipped, and the first name seen for a repeated id wins, so each bucket appears once. In
     * subtitle mode the Files table is queried instead of Video.
     */
    public HashMap<Integer, String> queryMediaMap(String str, String str2, String str3) {
        Uri contentUri = MediaStore.Video.Media.getContentUri("external");
        Uri uri = this.subtitlesOnly ? MediaStore.Files.getContentUri("external") : contentUri;
        HashMap<Integer, String> hashMap = new HashMap<>();
        Cursor query = getContentResolver().query(uri, new String[]{str, str2}, str3, null, null);
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    int columnIndex = query.getColumnIndex(str);
                    int columnIndex2 = query.getColumnIndex(str2);
                    do {
                        int i = query.getInt(columnIndex);
                        String string = query.getString(columnIndex2);
                        if (string != null && !hashMap.containsKey(Integer.valueOf(i))) {
                            hashMap.put(Integer.valueOf(i), string);
                        }
                    } while (query.moveToNext());
                }
            } catch (Throwable th) {
                // On failure the cursor is still closed, and any close error is attached to the
                // original as suppressed.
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
        List linkedList = new LinkedList(hashMap.entrySet());
        Collections.sort(linkedList, BucketComparators.BY_VALUE);
        // LinkedHashMap keeps the sorted order for the arrays the caller builds.
        HashMap<Integer, String> linkedHashMap = new LinkedHashMap<>();
        Iterator it = linkedList.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            linkedHashMap.put((Integer) entry.getKey(), (String) entry.getValue());
        }
        return linkedHashMap;
    }

    @Override // android.app.Activity
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // RESULT_OK with data is passed straight back to this activity's caller. Anything else
        // reopens the list.
        if (i2 == -1 && intent != null) {
            setResult(-1, intent);
            finish();
        } else {
            showFiles();
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // The extra is read only when present, so a null bucketId means "show folders". The
        // MIN_VALUE default is never used.
        if (intent.hasExtra("BUCKET_ID")) {
            this.bucketId = Integer.valueOf(intent.getIntExtra("BUCKET_ID", Integer.MIN_VALUE));
        }
        this.subtitlesOnly = intent.getBooleanExtra("SUBTITLES", false);
        this.title = intent.getStringExtra("TITLE");
        // Write has no effect from API 30 on, and newer versions refuse it, so from then on read is
        // asked for; the list needs only that.
        String permission = Build.VERSION.SDK_INT < 30 ? "android.permission.WRITE_EXTERNAL_STORAGE" : "android.permission.READ_EXTERNAL_STORAGE";
        if (checkSelfPermission(permission) == 0) {
            showFiles();
        } else {
            requestPermissions(new String[]{permission}, 0);
        }
    }

    @Override // android.app.Activity
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (i != REQUEST_PERMISSION) {
            super.onRequestPermissionsResult(i, strArr, iArr);
        } else if (iArr.length > 0 && iArr[0] == 0) {
            showFiles();
        } else {
            finish();
        }
    }
}
