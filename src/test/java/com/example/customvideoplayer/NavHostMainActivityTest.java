/*
 * Drives the app's main activity under Robolectric as a user would: the splash, the two dashboard
 * tabs, the storage permission prompt, the video and folder lists, each row's bottom sheet, the
 * drawer, the rating dialog and the back key. Each video is an empty file in a per-test temporary
 * folder plus a row in MediaProviderStub, and videos are added before start() unless a test means
 * to check a reload. The main looper is paused, so nothing posted or delayed runs until idle()
 * moves its clock; tests therefore idle after each click that loads or navigates. The helpers
 * share the app and activity fields, and start() replaces the activity.
 */
package com.example.customvideoplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.play.video.player.videoplayer.R;
import device.MediaProviderStub;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavHostMainActivityTest {
    /**
     * Gives each test a fresh root, so relative paths such as Movies/a.mp4 never clash across
     * tests and the files are removed afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private NavHostMainActivity activity;

    @Before
    public void media() {
        app = ApplicationProvider.getApplicationContext();
        // MediaStore queries made by the app, and the update in blank(), reach MediaProviderStub,
        // which is registered under the media authority before any activity starts.
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
        // The device starts the app's providers with the app.
        Robolectric.setupContentProvider(TedPermissionProvider.class, "com.play.video.player.videoplayer.tedpermissionprovider");
    }

    @Test
    public void splashNavigatesToTheDashboardAfter3s() {
        // No permission is granted here because only the splash timing is checked.
        activity = Robolectric.setupActivity(NavHostMainActivity.class);
        // At 2.9 s the splash is still current and at 3.1 s the dashboard is, so the splash delay
        // lies between those two times.
        idle(2900);
        assertEquals(R.id.splashScreenFragment, nav().getCurrentDestination().getId());
        idle(200);
        assertEquals(R.id.dashBoardViewPagerFragment, nav().getCurrentDestination().getId());
    }

    @Test
    public void dashboardAsksForPermissionAndReloadsOnGrant() throws Exception {
        // Without the permission the dashboard shows its own explanation dialog and loads nothing,
        // hence zero rows.
        start(false);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("All videos", tabs.getTabAt(0).getText());
        assertEquals("Folders", tabs.getTabAt(1).getText());
        assertNotNull(tabs.getTabAt(1).getIcon());
        Dialog permission = ShadowAlertDialog.getLatestDialog();
        assertTrue(permission.isShowing());
        assertEquals(0, rows(R.id.lists_recyclerView).getAdapter().getItemCount());

        // Allow closes the explanation and asks TedPermission for READ_EXTERNAL_STORAGE; the
        // request is only recorded on the application's shadow, not run.
        permission.findViewById(R.id.Allow).performClick();
        assertFalse(permission.isShowing());
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("com.gun0912.tedpermission.TedPermissionActivity", request.getComponent().getClassName());
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.getStringArrayExtra("permissions"));
        // The permission activity never runs, so its answer is fed to the dashboard's listener by
        // hand; a denial must show a new dialog rather than the old one again.
        dashboard().getPermissionListener().onPermissionDenied(new ArrayList<>());
        assertNotSame(permission, ShadowAlertDialog.getLatestDialog());
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

        // The grant and the new video come before onPermissionGranted, so the reload it starts can
        // read the one row, and both the all-videos list and the folder grid must then show it.
        grant();
        video("Movies", "a.mp4", 1000, 1);
        dashboard().getPermissionListener().onPermissionGranted();
        idle(100);
        assertEquals(1, rows(R.id.lists_recyclerView).getAdapter().getItemCount());
        assertEquals(1, rows(R.id.widget_RecyclerView).getAdapter().getItemCount());
    }

    @Test
    public void allVideosNewestFirstWithDurations() throws Exception {
        // Dates 1 and 2 make new.mp4 the newest, so it is row 0. Its 3725000 ms is 3725 s, 1 h 2
        // min 5 s, shown as 1:02:05; 125000 ms is 125 s, shown as 2:05 with no hour part.
        video("Movies", "old.mp4", 125000, 1);
        video("Clips", "new.mp4", 3725000, 2);
        start(true);
        RecyclerView list = rows(R.id.lists_recyclerView);
        assertEquals("new.mp4", text(list, 0, R.id.video_name));
        assertEquals("1:02:05", text(list, 0, R.id.video_duration));
        assertEquals("old.mp4", text(list, 1, R.id.video_name));
        assertEquals("2:05", text(list, 1, R.id.video_duration));
    }

    @Test
    public void folderIconListsItsVideosAndBackReturns() throws Exception {
        video("Movies", "a.mp4", 1000, 1);
        video("Movies", "b.mp4", 1000, 2);
        video("Clips", "c.mp4", 1000, 3);
        start(true);
        ((ViewPager2) activity.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // The jump to the Folders page above has no smooth scroll, so this short idle only has to
        // let the page load.
        idle(100);
        RecyclerView grid = rows(R.id.widget_RecyclerView);
        // Three videos in two folders give two grid cells, Clips first, then Movies.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Clips", text(grid, 0, R.id.folder_Names));
        assertEquals("Movies", text(grid, 1, R.id.folder_Names));

        // Grid child 1 is Movies; clicking its icon opens the folder list for that folder.
        grid.getChildAt(1).findViewById(R.id.folder_icon).performClick();
        idle(100);
        assertEquals(R.id.folderListFragment, nav().getCurrentDestination().getId());
        RecyclerView list = rows(R.id.list_recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Movies holds a.mp4 and b.mp4, and b.mp4, dated 2, comes first.
        assertEquals("b.mp4", text(list, 0, R.id.video_name));
        // The list's own back button must return to the dashboard.
        activity.findViewById(R.id.back_press_list).performClick();
        assertEquals(R.id.dashBoardViewPagerFragment, nav().getCurrentDestination().getId());

        // Movies/Old/d.mp4 lies in a subfolder and Old Movies/e.mp4 has a path that also contains
        // Movies/, yet the Movies list must still hold only its own two files.
        video("Movies/Old", "d.mp4", 1000, 4);
        video("Old Movies", "e.mp4", 1000, 5);
        // Opens the folder list directly, with the folder path built by folderArgs().
        nav().navigate(R.id.action_dashBoardViewPagerFragment_to_folderListFragment, folderArgs());
        idle(100);
        assertEquals(2, rows(R.id.list_recyclerView).getAdapter().getItemCount());
        // The system back key must leave the folder list as well.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(R.id.dashBoardViewPagerFragment, nav().getCurrentDestination().getId());
    }

    @Test
    public void bottomSheetActionsInBothLists() throws Exception {
        video("Movies", "m1.mp4", 1000, 1);
        video("Movies", "m2.mp4", 1000, 2);
        // a.mp4 is dated 3, the newest, so it is row 0 in the all-videos list, and action() always
        // acts on row 0.
        File file = video("Movies", "a.mp4", 1000, 3);
        start(true);
        action(R.id.lists_recyclerView, R.id.paly_layout);
        // Play starts MediaPlayerActivity with the file's path in the value extra.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(file.getPath(), play.getStringExtra("value"));

        action(R.id.lists_recyclerView, R.id.share_buttom_layout);
        // Share starts a chooser whose wrapped intent carries a content Uri under the app's
        // provider authority, not a file path.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.play.video.player.videoplayer.provider", stream.getAuthority());

        action(R.id.lists_recyclerView, R.id.details_layout);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("a.mp4", ((TextView) details.findViewById(R.id.details_text_Name)).getText().toString());
        assertEquals(file.getPath(), ((TextView) details.findViewById(R.id.files_location)).getText().toString());

        // The new name is typed without an extension and the app keeps .mp4; the file moves on
        // disk and row 0 shows the new name.
        rename(R.id.lists_recyclerView, "b");
        assertTrue(new File(file.getParentFile(), "b.mp4").exists());
        assertFalse(file.exists());
        assertEquals("b.mp4", text(rows(R.id.lists_recyclerView), 0, R.id.video_name));
        // Another app removes the file: the rename fails and the row keeps its name.
        assertTrue(new File(file.getParentFile(), "b.mp4").delete());
        rename(R.id.lists_recyclerView, "x");
        assertEquals("b.mp4", text(rows(R.id.lists_recyclerView), 0, R.id.video_name));

        // Delete and rename are then checked in the Movies folder list through the same bottom
        // sheet.
        nav().navigate(R.id.action_dashBoardViewPagerFragment_to_folderListFragment, folderArgs());
        idle(100);
        action(R.id.list_recyclerView, R.id.delete_layout);
        // Deleting needs the confirm button of a second dialog; afterwards one row is left and an
        // IntentSender request has been recorded on the activity's shadow.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_video).performClick();
        idle(100);
        assertEquals(1, rows(R.id.list_recyclerView).getAdapter().getItemCount());
        assertNotNull(shadowOf(activity).getLastIntentSenderRequest());
        // A rename in the folder list must update that list's row too.
        rename(R.id.list_recyclerView, "c");
        assertEquals("c.mp4", text(rows(R.id.list_recyclerView), 0, R.id.video_name));
    }

    @Test
    public void rowsWithoutANameOrDurationDoNotEndTheLists() throws Exception {
        // b.mp4 gets a null duration and c.mp4 a null display name; a null column must not end the
        // reading of the query, so all three still reach the all-videos list.
        video("Movies", "a.mp4", 1000, 1);
        blank(video("Movies", "b.mp4", 1000, 2), "duration");
        blank(video("Clips", "c.mp4", 1000, 3), "_display_name");
        start(true);
        assertEquals(3, rows(R.id.lists_recyclerView).getAdapter().getItemCount());
        assertEquals(1, rows(R.id.widget_RecyclerView).getAdapter().getItemCount());
        nav().navigate(R.id.action_dashBoardViewPagerFragment_to_folderListFragment, folderArgs());
        idle(100);
        assertEquals(2, rows(R.id.list_recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void drawerLinksAndRatingDialog() throws Exception {
        start(true);
        // Opening the drawer shows the rate entry while no rating is stored.
        activity.findViewById(R.id.drawer_button).performClick();
        View rateEntry = activity.findViewById(R.id.how_to_layout);
        assertEquals(View.VISIBLE, rateEntry.getVisibility());
        // Privacy opens a link with ACTION_VIEW; share wraps its intent in a chooser.
        activity.findViewById(R.id.privay_layout).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.share_layout).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        rateEntry.performClick();
        Dialog rating = ShadowAlertDialog.getLatestDialog();
        // Not now closes the dialog and stores nothing, so rated() stays false.
        rating.findViewById(R.id.NotNow).performClick();
        assertFalse(rating.isShowing());
        assertFalse(rated());
        rateEntry.performClick();
        rating = ShadowAlertDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.ratingBar2)).setRating(3);
        // Choosing three stars starts nothing by itself; only the rate_me button acts.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With three stars, rate_me stores the rated flag and opens a chooser over a mail intent
        // aimed at one package.
        rating.findViewById(R.id.rate_me).performClick();
        assertTrue(rated());
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.google.android.gm", mail.getPackage());
        ((RatingBar) rating.findViewById(R.id.ratingBar2)).setRating(5);
        // With five stars, rate_me opens a market: link instead.
        rating.findViewById(R.id.rate_me).performClick();
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        // Reopening the drawer after a rating hides the rate entry, so its visibility follows the
        // stored flag.
        activity.findViewById(R.id.drawer_button).performClick();
        assertEquals(View.GONE, rateEntry.getVisibility());
    }

    @Test
    public void backKeyStepsTabsThenRatesThenConfirmsExit() throws Exception {
        start(true);
        ViewPager2 pager = activity.findViewById(R.id.viewpager);
        // On the Folders page, back only steps to page 0.
        pager.setCurrentItem(1, false);
        back();
        assertEquals(0, pager.getCurrentItem());

        // On page 0 with no rating stored, back shows the rating dialog, whose rate_me button
        // stays invisible until stars are chosen.
        back();
        Dialog rating = ShadowAlertDialog.getLatestDialog();
        assertEquals(View.INVISIBLE, rating.findViewById(R.id.rate_me).getVisibility());
        rating.findViewById(R.id.Cancel).performClick();
        assertFalse(rating.isShowing());
        back();
        rating = ShadowAlertDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.ratingBar2)).setRating(5);
        // Here setting five stars alone stores the flag and opens the market link, with no button
        // press.
        assertTrue(rated());
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        // Exit finishes the activity.
        rating.findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());

        // The rated flag persists in the preferences, so on a new activity back shows a toast
        // instead of the dialog.
        start(true);
        back();
        assertEquals("Please again Click to exit", ShadowToast.getTextOfLatestToast());
        // 2.1 s after the first press the exit window has passed, so this press only shows the
        // toast again; the press 10 ms later finishes the activity.
        idle(2100);
        back();
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    /**
     * The permission must be granted before the activity is created, as the dashboard checks it
     * when it first loads. The first idle passes the 3 s splash; the second runs work posted by
     * that navigation and by the list loads.
     */
    private void start(boolean granted) {
        if (granted) {
            grant();
        }
        activity = Robolectric.setupActivity(NavHostMainActivity.class);
        idle(3100);
        idle(100);
    }

    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Creates an empty file under the temporary root and a matching stub row; duration is in ms,
     * and date orders the lists, a larger value being newer.
     */
    private File video(String dir, String name, long duration, long date) throws Exception {
        File file = new File(folder.getRoot(), dir + "/" + name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        MediaProviderStub.addVideo(app, file, duration, date);
        return file;
    }

    /**
     * Sets one column of the stub row whose _data equals the file's path to null, through the
     * content resolver so the stub's update runs.
     */
    private void blank(File file, String column) {
        ContentValues values = new ContentValues();
        values.putNull(column);
        app.getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, "_data=?", new String[]{file.getPath()});
    }

    /**
     * The folder list takes its folder under the key values, as a path ending in a slash.
     */
    private android.os.Bundle folderArgs() {
        android.os.Bundle args = new android.os.Bundle();
        args.putString("values", new File(folder.getRoot(), "Movies").getPath() + "/");
        return args;
    }

    /**
     * Always acts on the first laid-out row: its more button opens the bottom sheet, the chosen
     * item is clicked, then the posted work is run.
     */
    private void action(int list, int item) {
        rows(list).getChildAt(0).findViewById(R.id.video_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        idle(100);
    }

    /**
     * The rename dialog is looked up after action(), when it is the latest dialog.
     */
    private void rename(int list, String name) {
        action(list, R.id.rename_layout);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.rename_edit_text)).setText(name);
        rename.findViewById(R.id.rename_button).performClick();
        idle(100);
    }

    private boolean rated() {
        // Mode 0 is MODE_PRIVATE; the flag stays false until the app stores a rating.
        return app.getSharedPreferences("rating", 0).getBoolean("rated", false);
    }

    private void back() {
        // Goes through the dispatcher as the system back key does, then runs what the press
        // posted.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle(10);
    }

    private NavController nav() {
        return NavHostFragment.findNavController(host());
    }

    private Fragment host() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    private DashBoardViewPagerFragment dashboard() {
        // The dashboard is the NavHost's primary navigation fragment, so this cast holds only
        // while the dashboard is the current destination.
        return (DashBoardViewPagerFragment) host().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private RecyclerView rows(int id) {
        return activity.findViewById(id);
    }

    private static String text(RecyclerView list, int row, int id) {
        // getChildAt counts laid-out children, which match adapter positions only while the list
        // is not scrolled.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock on by ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
