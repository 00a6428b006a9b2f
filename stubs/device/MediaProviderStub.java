package device;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import java.io.File;

/**
 * Stand-in for the device's media database (the MediaStore provider): a ContentProvider for the
 * authority "media" over one in-memory SQLite table, files. The files URI (content://media/external/file)
 * sees every row; the video URI (content://media/external/video/media) sees the rows whose media_type is
 * video. A trailing /<id> restricts either to that row. Insert, query, update and delete are real.
 * MediaStore.createDeleteRequest is answered with a PendingIntent carrying the URIs, deleting nothing.
 * Register it with Robolectric.setupContentProvider(MediaProviderStub.class, "media").
 */
public class MediaProviderStub extends ContentProvider {

    private static final int FILES = 1;
    private static final int FILES_ID = 2;
    private static final int VIDEO = 3;
    private static final int VIDEO_ID = 4;
    private static final int VIDEO_TYPE = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // Every volume name matches "*", so all volumes share the one files table here, while the
        // real provider keeps volumes apart and rejects names it does not know.
        matcher.addURI("media", "*/file", FILES);
        matcher.addURI("media", "*/file/#", FILES_ID);
        matcher.addURI("media", "*/video/media", VIDEO);
        matcher.addURI("media", "*/video/media/#", VIDEO_ID);
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, bucket_id INTEGER,"
                + " bucket_display_name TEXT, datetaken INTEGER, duration INTEGER, album TEXT, media_type INTEGER)");
        return true;
    }

    /** The caller's selection, narrowed to video rows and to the row of an /<id> URI; args[0] gets their values. */
    private String where(Uri uri, String selection, String[][] args) {
        int match = matcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (match == VIDEO || match == VIDEO_ID) {
            selection = DatabaseUtils.concatenateWhere(selection, "media_type=?");
            args[0] = DatabaseUtils.appendSelectionArgs(args[0], new String[]{String.valueOf(VIDEO_TYPE)});
        }
        if (match == FILES_ID || match == VIDEO_ID) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id=?");
            args[0] = DatabaseUtils.appendSelectionArgs(args[0], new String[]{uri.getLastPathSegment()});
        }
        return selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[][] args = {selectionArgs};
        return db.query("files", projection, where(uri, selection, args), args[0], null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = matcher.match(uri);
        ContentValues row = new ContentValues(values);
        // A row inserted through the files URI keeps media_type only if the caller gives it, so
        // without one it never shows under the video URI; the real provider works out media_type
        // from the file's type.
        if (match == VIDEO && !row.containsKey("media_type")) {
            row.put("media_type", VIDEO_TYPE);
        } else if (match != VIDEO && match != FILES) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        return ContentUris.withAppendedId(uri, db.insert("files", null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[][] args = {selectionArgs};
        return db.update("files", values, where(uri, selection, args), args[0]);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[][] args = {selectionArgs};
        return db.delete("files", where(uri, selection, args), args[0]);
    }

    @Override
    public String getType(Uri uri) {
        // This stub always gives null, unlike the real provider, which returns MIME types for
        // these URIs.
        return null;
    }

    /** MediaStore.createDeleteRequest: the URIs come as ClipData under "clip_data", the answer goes under "result". */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"create_delete_request".equals(method)) {
            return super.call(method, arg, extras);
        }
        ClipData uris = extras.getParcelable("clip_data", ClipData.class);
        Intent intent = new Intent();
        intent.setClipData(uris);
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    /** Adds a video row for file, its folder as the bucket and album. */
    public static Uri addVideo(Context c, File file, long durationMs, long dateTaken) {
        File folder = file.getAbsoluteFile().getParentFile();
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", file.getName());
        values.put("bucket_id", folder.getPath().hashCode());
        values.put("bucket_display_name", folder.getName());
        values.put("datetaken", dateTaken);
        values.put("duration", durationMs);
        values.put("album", folder.getName());
        return c.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }
}
