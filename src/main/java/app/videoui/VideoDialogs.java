/*
 * Static helpers for a single video path: a details popup, a share chooser, delete and rename
 * confirmations, two rating follow-up intents and a duration formatter. The three dialogs are
 * built the same way: a title-less Dialog with no dimming, a transparent background and a
 * full-width, content-high window, then wired to button listeners. Results reach the caller only
 * through the Kotlin callbacks: onDeleted after a delete press that does not throw, and onRenamed
 * with the new path after a successful rename. No state is kept between calls.
 */
package app.videoui;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.app.RemoteAction;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.play.video.player.videoplayer.R;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VideoDialogs {

    public static final void showDetailsDialog(final Activity activity, final String path) {
        final Dialog dialog = new Dialog(activity);
        // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView, or
        // the Dialog throws when the content is added.
        dialog.requestWindowFeature(1);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setDimAmount(0.0f);
        }
        Window backgroundWindow = dialog.getWindow();
        if (backgroundWindow != null) {
            backgroundWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setContentView(R.layout.video_details_layout);
        Window layoutWindow = dialog.getWindow();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the screen width and is
        // as tall as its layout.
        layoutWindow.setLayout(-1, -2);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.details_image);
        TextView nameView = (TextView) dialog.findViewById(R.id.details_text_Name);
        TextView locationView = (TextView) dialog.findViewById(R.id.files_location);
        TextView durationView = (TextView) dialog.findViewById(R.id.details_text_duratiion);
        RequestManager requestManager = Glide.with(activity);
        // Glide loads the path into the image view asynchronously, so the dialog can be shown
        // before the picture arrives.
        requestManager.load(path).into(imageView);
        String name;
        // The name is the text after the last slash, so "/sdcard/Movies/a.mp4" shows "a.mp4". A
        // path with no slash gives lastIndexOf -1 and is shown whole, and a null path leaves both
        // text views empty.
        if (path != null) {
            name = path.substring(path.lastIndexOf("/") + 1);
        } else {
            name = null;
        }
        nameView.setText(name);
        locationView.setText(path);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Wraps the file in a content URI from the app's FileProvider authority and offers it through
     * a SEND chooser. Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen app read
     * that URI. getUriForFile throws IllegalArgumentException when the file lies outside the
     * provider's configured paths.
     */
    public static final void shareVideo(final Activity activity, final String path) {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(activity.getApplicationContext(), "com.play.video.player.videoplayer.provider", file);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("video/*");
        intent.addFlags(1);
        intent.putExtra("android.intent.extra.STREAM", uri);
        activity.startActivity(Intent.createChooser(intent, "Share using"));
    }

    /**
     * Delete confirmation dialog. onDeleted runs on a press of the delete button unless the delete
     * throws.
     */
    public static final void showDeleteDialog(final Activity activity, final String path, int position, final Function0<Unit> onDeleted) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setDimAmount(0.0f);
        }
        Window backgroundWindow = dialog.getWindow();
        if (backgroundWindow != null) {
            backgroundWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setContentView(R.layout.delete_video);
        Window layoutWindow = dialog.getWindow();
        layoutWindow.setLayout(-1, -2);
        TextView textView = (TextView) dialog.findViewById(R.id.delete_text);
        final Button cancelButton = (Button) dialog.findViewById(R.id.cancelVideo);
        final Button deleteButton = (Button) dialog.findViewById(R.id.delete_video);
        dialog.setCancelable(true);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The dialog is dismissed first, so it closes even when the delete work below throws.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                // From API 30, the code asks MediaStore for the video rows whose _data column
                // equals the absolute path and sends each one to the system for deletion. Below
                // that, it deletes the matching rows itself.
                if (Build.VERSION.SDK_INT >= 30) {
                    try {
                        File file = new File(path);
                        if (file.exists()) {
                            ContentResolver contentResolver = activity.getContentResolver();
                            String[] selectionArgs = new String[]{file.getAbsolutePath()};
                            String[] projection = {"_id", "_data"};
                            Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                                    "_data=?", selectionArgs, null);
                            // A missing file or a null cursor skips all deletion and still falls
                            // through to onDeleted.
                            if (cursor != null) {
                                while (cursor.moveToNext()) {
                                    // A non-numeric _id throws, and the outer catch ends the press.
                                    long id = Long.parseLong(cursor.getString(cursor.getColumnIndex("_id")));
                                    try {
                                        Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                                        ArrayList<Uri> uris = new ArrayList<>();
                                        uris.add(uri);
                                        int sdkInt = Build.VERSION.SDK_INT;
                                        IntentSender intentSender;
                                        if (sdkInt >= 30) {
                                            // The request covers only this row's URI, so a path
                                            // that matches several rows gets one request, and one
                                            // prompt, per row.
                                            PendingIntent deleteRequest = MediaStore.createDeleteRequest(activity.getContentResolver(), uris);
                                            intentSender = deleteRequest.getIntentSender();
                                        } else {
                                            intentSender = null;
                                        }
                                        // The answer arrives later in the activity's
                                        // onActivityResult with request code 0. Nothing here waits
                                        // for it, so onDeleted runs before the user has confirmed.
                                        if (intentSender != null) {
                                            // The system asks the user, then deletes.
                                            activity.startIntentSenderForResult(intentSender, 0, null, 0, 0, 0);
                                        }
                                        if (sdkInt <= 29) {
                                            new File(path).delete();
                                            activity.getContentResolver()
                                                    .delete(uri, "_id = ?", new String[]{String.valueOf(id)});
                                            break;
                                        }
                                    } catch (SecurityException e) {
                                        if (Build.VERSION.SDK_INT < 29) {
                                            throw e;
                                        }
                                        RecoverableSecurityException recoverable = null;
                                        if (e instanceof RecoverableSecurityException) {
                                            recoverable = (RecoverableSecurityException) e;
                                        }
                                        if (recoverable == null) {
                                            throw e;
                                        }
                                        RemoteAction userAction = recoverable.getUserAction();
                                        PendingIntent actionIntent = userAction.getActionIntent();
                                        actionIntent.getIntentSender();
                                    }
                                }
                                cursor.close();
                            }
                        }
                    } catch (Exception ignored) {
                        return;
                    }
                } else {
                    // Below API 30, the path goes through Uri.parse and back to a string, which
                    // leaves a plain path unchanged. Rows in the video table whose _data equals
                    // its absolute path are deleted, and the delete is issued again if the file is
                    // still on disk.
                    Uri uri = Uri.parse(path);
                    File file = new File(uri.toString());
                    Context context = activity;
                    String[] selectionArgs = {file.getAbsolutePath()};
                    ContentResolver contentResolver = context.getContentResolver();
                    Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    contentResolver.delete(contentUri, "_data=?", selectionArgs);
                    if (file.exists()) {
                        contentResolver.delete(contentUri, "_data=?", selectionArgs);
                    }
                    file.exists();
                }
                // Reached after both branches, but not when an exception was swallowed.
                onDeleted.invoke();
            }
        });
        dialog.show();
    }

    /**
     * Opens a chooser for a SEND intent addressed to a fixed feedback mailbox, with a preset
     * subject and an empty body. setPackage limits the intent to one mail app.
     */
    public static final void onLowRating(Activity activity) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
        intent.putExtra("android.intent.extra.SUBJECT", "Feedback for Video Player");
        intent.putExtra("android.intent.extra.TEXT", "");
        intent.setType("text/html");
        intent.setPackage("com.google.android.gm");
        activity.startActivity(Intent.createChooser(intent, "Send mail"));
    }

    /**
     * Opens this app's own store listing through the market: scheme. When no activity handles
     * that, ActivityNotFoundException switches to the web listing. A failure of the second
     * startActivity is not caught.
     */
    public static final void onHighRating(Activity activity) {
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    /**
     * The field is prefilled with the file name minus its last extension, so "clip.final.mp4"
     * gives "clip.final". A name without a dot makes substring(0, -1) throw before the dialog is
     * shown.
     */
    public static final void showRenameDialog(final Activity activity, String path, final Function1<? super String, Unit> onRenamed) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setDimAmount(0.0f);
        }
        Window backgroundWindow = dialog.getWindow();
        if (backgroundWindow != null) {
            backgroundWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setContentView(R.layout.video_rename_layout);
        Window layoutWindow = dialog.getWindow();
        layoutWindow.setLayout(-1, -2);
        final EditText editText = (EditText) dialog.findViewById(R.id.rename_edit_text);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancel_rename_button);
        Button renameButton = (Button) dialog.findViewById(R.id.rename_button);
        // For a plain path, Uri.parse followed by toString returns the same string, so the File
        // points at the given path.
        final File file = new File(Uri.parse(path).toString());
        String name = file.getName();
        String baseName = name.substring(0, name.lastIndexOf("."));
        editText.setText(baseName);
        editText.requestFocus();
        Window inputWindow = dialog.getWindow();
        // Mode 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, so the keyboard opens together with the
        // focused field.
        inputWindow.setSoftInputMode(5);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
        renameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                File parentFile = file.getParentFile();
                String parentPath = parentFile.getAbsolutePath();
                String fullPath = file.getAbsolutePath();
                // The extension is cut again from the full path and appended, so the user cannot
                // change it. Typing "trip" for "/x/clip.mp4" targets "/x/trip.mp4", and an empty
                // field targets "/x/.mp4".
                String extension = fullPath.substring(fullPath.lastIndexOf("."));
                String newPath = parentPath + "/" + editText.getText().toString() + extension;
                File renamedFile = new File(newPath);
                // On success, onRenamed gets the new path, the old path's row is removed from the
                // MediaStore files table and a scan broadcast asks for the new file to be indexed.
                if (file.renameTo(renamedFile)) {
                    onRenamed.invoke(newPath);
                    Context applicationContext = activity.getApplicationContext();
                    applicationContext.getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{file.getAbsolutePath()});
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(Uri.fromFile(renamedFile));
                    activity.getApplicationContext().sendBroadcast(intent);
                }
                // The dialog closes whether or not renameTo succeeded. On failure, onRenamed is
                // not called.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Formats a millisecond string as m:ss, or h:mm:ss from an hour on; "125000" gives "2:05" and
     * "3725000" gives "1:02:05". Non-numeric, null or out-of-int-range input throws
     * NumberFormatException.
     */
    public static final String formatDuration(Activity activity, String duration) {
        Integer durationMs = Integer.valueOf(duration);
        // Integer division truncates, so 125999 ms still gives 125 seconds and shows "2:05".
        // Minutes wrap at 60 because whole hours are split off into their own field.
        int seconds = (durationMs.intValue() / 1000) % 60;
        int minutes = ((durationMs.intValue() / 1000) / 60) % 60;
        int hours = ((durationMs.intValue() / 1000) / 60) / 60;
        if (hours > 0) {
            return hours + (minutes < 10 ? ":0" : ":") + minutes + (seconds < 10 ? ":0" : ":") + seconds;
        }
        // Below an hour, minutes are never padded, so 65000 gives "1:05" and 600000 gives "10:00".
        if (seconds < 10) {
            return minutes + ":0" + seconds;
        }
        return minutes + ":" + seconds;
    }
}
