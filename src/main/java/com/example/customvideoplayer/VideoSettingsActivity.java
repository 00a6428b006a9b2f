/*
 * Settings screen that hosts SettingsFragment, a preference list loaded from root_preferences. The
 * fragment enables the autoPiP entry only when DisplayUtils.isAutoPipEnabled returns true, and the
 * frameRateMatching entry only on API 23 and above. On API 29 and above, the activity draws behind
 * a transparent navigation bar and gives the settings_layout insets to SettingsInsetsListener. On
 * those versions the fragment also publishes its list view in the static listView field. The up
 * button simply finishes the activity.
 */
package com.example.customvideoplayer;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.play.video.player.videoplayer.R;

public class VideoSettingsActivity extends AppCompatActivity {
    /**
     * Null until a SettingsFragment view is created on API 29 or above; each new fragment view
     * replaces it.
     */
    public static RecyclerView listView;

    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override // androidx.fragment.app.Fragment
        public void onViewCreated(View view, Bundle bundle) {
            super.onViewCreated(view, bundle);
            if (Build.VERSION.SDK_INT >= 29) {
                listView = getListView();
            }
        }

        @Override // androidx.preference.PreferenceFragmentCompat
        public void onCreatePreferences(Bundle bundle, String rootKey) {
            // Starts true and is turned off only below API 23.
            boolean frameRateSupported = true;
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
            Preference autoPipPreference = findPreference("autoPiP");
            // findPreference returns null when root_preferences has no entry with that key, and
            // the adjustment is then skipped.
            if (autoPipPreference != null) {
                boolean isAutoPipEnabled = DisplayUtils.isAutoPipEnabled(getContext());
                autoPipPreference.setEnabled(isAutoPipEnabled);
            }
            Preference frameRatePreference = findPreference("frameRateMatching");
            if (frameRatePreference != null) {
                if (Build.VERSION.SDK_INT < 23) {
                    frameRateSupported = false;
                }
                frameRatePreference.setEnabled(frameRateSupported);
            }
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        // These window flags are set before super.onCreate, so content lays out under the
        // navigation bar with stable insets.
        if (Build.VERSION.SDK_INT >= 29) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
        super.onCreate(bundle);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (!defaultSharedPreferences.contains("frameRateMatching")) {
            defaultSharedPreferences.edit().commit();
        }
        setContentView(R.layout.settings_activity);
        // On recreation the FragmentManager restores the existing fragment from saved state, so
        // adding another here would stack a second copy.
        if (bundle == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.settings, new SettingsFragment());
            transaction.commit();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // SettingsInsetsListener handles insets only on the versions where the layout extends
        // under the navigation bar.
        if (Build.VERSION.SDK_INT >= 29) {
            ((LinearLayout) findViewById(R.id.settings_layout)).setOnApplyWindowInsetsListener(SettingsInsetsListener.INSTANCE);
        }
    }

    @Override // androidx.appcompat.app.AppCompatActivity
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
