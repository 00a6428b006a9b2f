package com.example.customvideoplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import com.play.video.player.videoplayer.R;

public class VideoSettingsActivity extends e.h_2 {
    /**
     * Static, so it holds the list of the most recently created fragment. It is set only on API 29
     * and above.
     */
    public static RecyclerView listView;

    public static class SettingsFragment extends androidx.preference.b_2 {

        @Override // androidx.fragment.app.o_2
        public void Y(View view, Bundle bundle) {
            super.Y(view, bundle);
            if (Build.VERSION.SDK_INT >= 29) {
                listView = k0;
            }
        }

        @Override // androidx.preference.b_2
        public void s0(Bundle bundle, String str) {
            androidx.preference.e_2 manager = this.j0;
            if (manager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = m();
            boolean frameRateSupported = true;
            // manager.e is true only while the hierarchy is inflated and attached. Editor changes
            // made meanwhile are applied once, below.
            manager.e = true;
            b1.e_2 inflater = new b1.e_2(context, manager);
            XmlResourceParser xml = context.getResources().getXml(R.xml.root_preferences);
            Preference inflated;
            try {
                inflated = inflater.c(xml, null);
            } finally {
                xml.close();
            }
            PreferenceScreen preferenceScreen = (PreferenceScreen) inflated;
            Preference root = preferenceScreen;
            root.r(manager);
            SharedPreferences.Editor editor = manager.d;
            if (editor != null) {
                editor.apply();
            }
            manager.e = false;
            // With a key, only that key's sub-screen is shown. A key naming anything other than a
            // PreferenceScreen throws.
            if (str != null) {
                root = preferenceScreen.G(str);
                if (!(root instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException(android.support.v4.media.c_2.a("Preference object with key ", str, " is not a PreferenceScreen"));
                }
            }
            PreferenceScreen target = (PreferenceScreen) root;
            androidx.preference.e_2 current = this.j0;
            PreferenceGroup previous = current.g;
            boolean changed;
            // Replacing the screen detaches the previous one. Passing the same screen again
            // changes nothing and posts nothing.
            if (target != previous) {
                if (previous != null) {
                    previous.u();
                }
                current.g = target;
                changed = true;
            } else {
                changed = false;
            }
            if (changed && target != null) {
                l0 = true;
                // Message 1 is posted only if none is pending, so repeated changes coalesce.
                if (m0 && !o0.hasMessages(1)) {
                    o0.obtainMessage(1).sendToTarget();
                }
            }
            // autoPiP is enabled only when DisplayUtils reports it. The preference is refreshed
            // only when the state actually flips.
            Preference autoPipPreference = f("autoPiP");
            if (autoPipPreference != null) {
                boolean isAutoPipEnabled = DisplayUtils.isAutoPipEnabled(m());
                if (autoPipPreference.C != isAutoPipEnabled) {
                    autoPipPreference.C = isAutoPipEnabled;
                    autoPipPreference.p(autoPipPreference.E());
                    autoPipPreference.o();
                }
            }
            Preference frameRatePreference = f("frameRateMatching");
            if (frameRatePreference != null) {
                // Frame rate matching is disabled below API 23.
                if (Build.VERSION.SDK_INT < 23) {
                    frameRateSupported = false;
                }
                if (frameRatePreference.C != frameRateSupported) {
                    frameRatePreference.C = frameRateSupported;
                    frameRatePreference.p(frameRatePreference.E());
                    frameRatePreference.o();
                }
            }
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        // On API 29 and above, window flags and a transparent navigation bar are set before
        // super.onCreate. The insets listener below is added under the same check.
        if (Build.VERSION.SDK_INT >= 29) {
            getWindow().getDecorView().setSystemUiVisibility(768);
            getWindow().setNavigationBarColor(0);
        }
        super.onCreate(bundle);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (!defaultSharedPreferences.contains("frameRateMatching")) {
            defaultSharedPreferences.edit().commit();
        }
        setContentView(R.layout.settings_activity);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (bundle == null) {
            androidx.fragment.app.c0_2 fragmentManager = o();
            androidx.fragment.app.k0_2 transaction = new androidx.fragment.app.b_2(fragmentManager);
            transaction.g(R.id.settings, new SettingsFragment());
            transaction.d();
        }
        e.a_2 actionBar = s();
        if (actionBar != null) {
            actionBar.c(true);
        }
        if (Build.VERSION.SDK_INT >= 29) {
            ((LinearLayout) findViewById(R.id.settings_layout)).setOnApplyWindowInsetsListener(SettingsInsetsListener.INSTANCE);
        }
    }
}
