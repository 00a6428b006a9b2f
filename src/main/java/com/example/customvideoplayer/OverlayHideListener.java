package com.example.customvideoplayer;

import com.example.customvideoplayer.dtpv.youtube.YouTubePlayerOverlay;

/**
 * Holds the overlay so FadeOutListener can hide it. The activity argument is not kept.
 */
public class OverlayHideListener implements YouTubePlayerOverlay.PlayerOverlayListener {
    public final YouTubePlayerOverlay overlay;

    public OverlayHideListener(MediaPlayerActivity activity, YouTubePlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }
}
