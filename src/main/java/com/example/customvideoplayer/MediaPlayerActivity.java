/*
 * Builds an ExoPlayer for the file path in the intent, wires it to the player view and the
 * double-tap overlay, and starts playback at once. The player is released when the activity is
 * destroyed.
 */
package com.example.customvideoplayer;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.customvideoplayer.dtpv.youtube.YouTubePlayerOverlay;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.play.video.player.videoplayer.R;

import java.io.File;

/** Plays the path in the "value" extra. */
public class MediaPlayerActivity extends AppCompatActivity {
    public SimpleExoPlayer player;

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_media_player);
        PlayerView playerView = findViewById(R.id.player_view);
        YouTubePlayerOverlay overlay = findViewById(R.id.youtube_overlay);
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        // The view forwards its touches to the overlay, which turns double taps into seeks.
        playerView.setOnTouchListener(overlay);
        overlay.player(player);
        // The player and the listener are both handed to the overlay before any tap, because its
        // seek and animation callbacks use them without null checks.
        overlay.performListener(new OverlayHideListener(this, overlay));
        // A missing "value" extra makes new File throw NullPointerException.
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(getIntent().getStringExtra("value")))));
        player.prepare();
        player.play();
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's resources; the field still refers to the released player.
        player.release();
    }
}
