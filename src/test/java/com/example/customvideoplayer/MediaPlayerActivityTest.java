/*
 * Plays a bundled clip in MediaPlayerActivity under Robolectric and checks the player, the custom
 * time bar's touch handling and the double-tap seek overlay. start builds the activity from an
 * ACTION_VIEW intent that carries the file path under the "value" extra, then waits until the
 * player knows its duration, which the duration and seek checks depend on. Touches are fed
 * straight to the views as made-up MotionEvents, and time moves on only when the main looper is
 * idled.
 */
package com.example.customvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.example.customvideoplayer.dtpv.youtube.YouTubePlayerOverlay;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.TimeBar;
import com.play.video.player.videoplayer.R;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerActivityTest {
    private String path;
    private ActivityController<MediaPlayerActivity> controller;
    private MediaPlayerActivity activity;

    @Before
    public void play() throws Exception {
        // A 1 s, 64x64 clip: the player reads it on its own thread, so wait for its duration.
        path = new File(getClass().getResource("/clip.mp4").toURI()).getPath();
        controller = start(path);
        activity = controller.get();
    }

    /**
     * Builds and sets up the activity for a path, then waits for the player to load the media.
     */
    private static ActivityController<MediaPlayerActivity> start(String path) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("value", path);
        ActivityController<MediaPlayerActivity> controller = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup();
        // Polls at most 300 times, 10 ms apart, so the wait lasts about 3 s at most; each pass
        // idles the main looper so the player's updates reach it. If the duration never arrives
        // the loop just ends and the assertions that follow fail.
        for (int i = 0; i < 300 && controller.get().player.getDuration() == C.TIME_UNSET; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    @Test
    public void playsThePathAndReleasesThePlayer() {
        SimpleExoPlayer player = activity.player;
        // The path is played as a file URI.
        assertEquals(Uri.fromFile(new File(path)), player.getCurrentMediaItem().playbackProperties.uri);
        assertEquals(1000, player.getDuration());
        assertTrue(player.getPlayWhenReady());
        // Destroying the activity releases the player, which leaves it idle.
        controller.destroy();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }

    @Test
    public void playsAFileWhoseNameHoldsUriCharacters() throws Exception {
        // '#', '%' and '?' have special meaning in a URI, so reaching the 1000 ms duration shows
        // that the path was turned into a URI without being parsed as one.
        File file = Files.createTempDirectory("videos").resolve("beach #1 100%?.mp4").toFile();
        Files.copy(new File(path).toPath(), file.toPath());
        ActivityController<MediaPlayerActivity> other = start(file.getPath());
        assertEquals(1000, other.get().player.getDuration());
        other.destroy();
    }

    @Test
    public void timeBarSwallowsFarPressesAndStartsDragPast6dp() {
        CustomVideoDefaultTimeBar bar = activity.findViewById(R.id.exo_progress);
        int[] starts = {0};
        bar.addListener(new TimeBar.OnScrubListener() {
            public void onScrubStart(TimeBar timeBar, long position) { starts[0]++; }
            public void onScrubMove(TimeBar timeBar, long position) { }
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) { }
        });
        // The press lands 30 dp to the right of the bar's touch bounds.
        int x = bar.touchBounds.right + DisplayUtils.dpToPx(30);
        touch(bar, MotionEvent.ACTION_DOWN, x);
        // A 5 dp move stays below the drag threshold, so no scrub starts yet.
        touch(bar, MotionEvent.ACTION_MOVE, x + DisplayUtils.dpToPx(5));
        assertEquals(0, starts[0]);
        // An 8 dp move passes the 6 dp threshold, so a scrub starts even though the press began
        // outside the bounds.
        touch(bar, MotionEvent.ACTION_MOVE, x + DisplayUtils.dpToPx(8));
        assertEquals(1, starts[0]);
        touch(bar, MotionEvent.ACTION_UP, x);
        // A fresh press 20 dp past the bounds starts a scrub at once, so 20 dp still counts as on
        // the bar while 30 dp does not.
        touch(bar, MotionEvent.ACTION_DOWN, bar.touchBounds.right + DisplayUtils.dpToPx(20));
        assertEquals(2, starts[0]);
    }

    @Test
    public void doubleTapSeeksByItsHalfAndFlashesTheOverlay() {
        View playerView = activity.findViewById(R.id.player_view);
        YouTubePlayerOverlay overlay = activity.findViewById(R.id.youtube_overlay);
        // A double tap near the right edge seeks forward; from 0 in the 1000 ms clip it stops at
        // the end, 1000.
        doubleTap(playerView, playerView.getWidth() - 10);
        assertEquals(1000, activity.player.getCurrentPosition());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // After 2 s the overlay is hidden again, and its alpha is back at 1 for the next time it
        // shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(1f, overlay.getAlpha(), 0f);
        // Near the left edge it seeks back, and it stops at 0.
        doubleTap(playerView, 10);
        assertEquals(0, activity.player.getCurrentPosition());
    }

    @Test
    public void overlayStaysThroughASecondDoubleTapThenFades() {
        View playerView = activity.findViewById(R.id.player_view);
        YouTubePlayerOverlay overlay = activity.findViewById(R.id.youtube_overlay);
        int x = playerView.getWidth() - 10;
        // An idle runs each animation through, so the second double tap and the look at 1 s are
        // posted at their times.
        float[] seen = new float[2]; // visibility, alpha
        Handler handler = new Handler(Looper.getMainLooper());
        // The second double tap comes at 650 ms, and the overlay is sampled at 1000 ms, 350 ms
        // after that tap.
        handler.postDelayed(() -> doubleTap(playerView, x), 650);
        handler.postDelayed(() -> {
            seen[0] = overlay.getVisibility();
            seen[1] = overlay.getAlpha();
        }, 1000);
        doubleTap(playerView, x);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // seen is a float array, so the visibility int is compared as a float with zero tolerance.
        assertEquals(View.VISIBLE, seen[0], 0f);
        assertEquals(1f, seen[1], 0f);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    /**
     * Sends one event at mid-height straight to the view's onTouchEvent with the current uptime,
     * bypassing dispatch so only this view handles it.
     */
    private static void touch(View view, int action, int x) {
        view.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0));
    }

    /**
     * Sends down, up, down, up at 50 ms intervals, each with its own down and event time, through
     * dispatchTouchEvent so that the view's gesture handling sees a double tap.
     */
    private static void doubleTap(View view, int x) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            long time = t + i * 50;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, actions[i], x, 20, 0));
        }
    }
}
