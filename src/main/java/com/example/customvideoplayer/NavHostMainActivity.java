package com.example.customvideoplayer;

import android.os.Bundle;
import android.os.Handler;

import com.play.video.player.videoplayer.R;

public final class NavHostMainActivity extends e.h_2 {
    public NavHostMainActivity() {
        // The Handler is created and discarded. Constructing it still needs a Looper on the
        // constructing thread.
        new Handler();
    }

    @Override // e.h_2, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_nav_host_main);
    }
}
