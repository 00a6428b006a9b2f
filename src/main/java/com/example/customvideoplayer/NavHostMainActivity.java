/*
 * Activity whose only work in onCreate is setting activity_nav_host_main as its content after the
 * superclass restores state.
 */
package com.example.customvideoplayer;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.play.video.player.videoplayer.R;

public final class NavHostMainActivity extends AppCompatActivity {
    public NavHostMainActivity() {
        new Handler();
    }

    @Override // AppCompatActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_nav_host_main);
    }
}
