/*
 * Drives FilesChooserActivity under Robolectric against a stubbed media provider. The chooser
 * first lists folders in a dialog; picking one starts a second chooser for a result, which lists
 * that folder's files, and the picked file's URI travels back through both activities. Cancelling
 * the file list brings the folder list back, cancelling that finishes with RESULT_CANCELED, and a
 * refused storage permission finishes the chooser. Every test reads items from, and clicks on, the
 * latest alert dialog.
 */
package com.example.customvideoplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import androidx.test.core.app.ApplicationProvider;
import device.MediaProviderStub;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FilesChooserActivityTest {
    private Application app;

    /**
     * Each test starts with the stub registered under the "media" authority, read permission
     * granted and one video, a.mp4, in the Movies folder.
     */
    @Before
    public void media() {
        app = ApplicationProvider.getApplicationContext();
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaProviderStub.addVideo(app, new File("/sdcard/Movies/a.mp4"), 1000, 0);
    }

    @Test
    public void subtitlesFolderThenFileGivesTheFileUri() {
        // Subs is added before Alpha, yet the list shows Alpha first, and with the SUBTITLES extra
        // the Movies folder of the setup video does not appear.
        Uri subtitle = addSubtitle(7, "Subs", "b.srt");
        addSubtitle(9, "Alpha", "a.srt");
        FilesChooserActivity folders = Robolectric.buildActivity(FilesChooserActivity.class,
                new Intent(app, FilesChooserActivity.class).putExtra("SUBTITLES", true)).setup().get();
        assertArrayEquals(new String[]{"Alpha", "Subs"}, items());
        // Item 1 is Subs; choosing it starts the file chooser for a result, and that request
        // intent is used to build the second activity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent request = shadowOf(folders).getNextStartedActivityForResult().intent;

        FilesChooserActivity files = Robolectric.buildActivity(FilesChooserActivity.class, request).setup().get();
        assertArrayEquals(new String[]{"b.srt"}, items());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(files.isFinishing());
        Intent result = shadowOf(files).getResultIntent();
        // The result data is the URI the provider returned when the subtitle was inserted.
        assertEquals(subtitle, result.getData());

        // Handing the OK result to the folder chooser makes it finish with the very same intent.
        shadowOf(folders).receiveResult(request, Activity.RESULT_OK, result);
        assertTrue(folders.isFinishing());
        assertSame(result, shadowOf(folders).getResultIntent());
    }

    @Test
    public void cancellingFilesReopensFoldersAndCancellingFoldersGoesBack() {
        // Without the SUBTITLES extra the only folder is Movies, so item 0 opens the folder of the
        // setup video.
        FilesChooserActivity folders = Robolectric.setupActivity(FilesChooserActivity.class);
        AlertDialog folderList = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(folderList).clickOnItem(0);
        Intent request = shadowOf(folders).getNextStartedActivityForResult().intent;
        FilesChooserActivity files = Robolectric.buildActivity(FilesChooserActivity.class, request).setup().get();
        assertArrayEquals(new String[]{"a.mp4"}, items());
        cancel();
        assertTrue(files.isFinishing());

        shadowOf(folders).receiveResult(request, Activity.RESULT_CANCELED, null);
        // A cancelled file list makes the folder chooser show a new dialog rather than reuse the
        // old one.
        assertNotSame(folderList, ShadowAlertDialog.getLatestAlertDialog());
        assertArrayEquals(new String[]{"Movies"}, items());
        cancel();
        assertTrue(folders.isFinishing());
        // Cancelling the folder list too ends the chooser with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(folders).getResultCode());
    }

    @Test
    public void refusingTheStoragePermissionGoesBack() {
        // With the permission denied, the chooser asks for exactly this one permission at start.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FilesChooserActivity chooser = Robolectric.setupActivity(FilesChooserActivity.class);
        String[] asked = shadowOf(chooser).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, asked);
        // A grant result of -1 means denied, and the chooser then finishes.
        chooser.onRequestPermissionsResult(0, asked, new int[]{-1});
        assertTrue(chooser.isFinishing());
    }

    /**
     * Inserts a subtitle row with the given folder id and name into the external files table and
     * returns the new row's URI.
     */
    private Uri addSubtitle(int bucket, String folder, String name) {
        ContentValues values = new ContentValues();
        values.put("_display_name", name);
        values.put("bucket_id", bucket);
        values.put("bucket_display_name", folder);
        values.put("media_type", 5);
        return app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
    }

    /**
     * Returns the items of the most recently shown dialog, so a call reads whichever list is on
     * screen at that point.
     */
    private static CharSequence[] items() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
    }

    /**
     * The cancel callback is delivered through the main looper, so the looper is idled to let the
     * activity react before the next assertion.
     */
    private static void cancel() {
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
