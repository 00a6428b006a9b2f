/*
 * Checks the settings screen: autoPiP is enabled only when the device reports picture-in-picture,
 * frameRateMatching is enabled, system window insets turn into the layout's padding, and the up
 * button finishes the activity.
 */
package com.example.customvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import androidx.appcompat.app.ActionBar;
import androidx.preference.PreferenceFragmentCompat;
import androidx.test.core.app.ApplicationProvider;
import com.play.video.player.videoplayer.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class VideoSettingsActivityTest {

    @Test
    public void autoPipFollowsThePipFeatureUnderABarWithUp() {
        ShadowPackageManager packageManager = shadowOf(ApplicationProvider.getApplicationContext().getPackageManager());
        // The feature is set before each activity is built, since the preference's state is taken
        // when the screen is created.
        packageManager.setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, false);
        assertFalse(enabled(Robolectric.setupActivity(VideoSettingsActivity.class), "autoPiP"));
        packageManager.setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        VideoSettingsActivity activity = Robolectric.setupActivity(VideoSettingsActivity.class);
        assertTrue(enabled(activity, "autoPiP"));
        assertTrue(enabled(activity, "frameRateMatching"));

        View layout = activity.findViewById(R.id.settings_layout);
        // Insets of 24 at the top and 48 at the bottom must come back as the same padding.
        layout.dispatchApplyWindowInsets(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 24, 0, 48)).build());
        assertEquals(24, layout.getPaddingTop());
        assertEquals(48, layout.getPaddingBottom());

        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Clicking home, shown as up, must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    private static boolean enabled(VideoSettingsActivity activity, String key) {
        // The preferences live in the fragment in the settings container; an unknown key gives a
        // null preference here.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
        return fragment.findPreference(key).isEnabled();
    }
}
