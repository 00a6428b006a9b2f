/*
 * Drives a YouTubePlayerOverlay from its animation callbacks. Start cancels any running fade and
 * shows the overlay. End fades it to transparent over 300 ms, after which FadeOutListener hides
 * it.
 */
package com.example.customvideoplayer;

import android.view.View;

import com.example.customvideoplayer.dtpv.youtube.YouTubePlayerOverlay;

public class OverlayHideListener implements YouTubePlayerOverlay.PlayerOverlayListener {
    public final YouTubePlayerOverlay overlay;

    public OverlayHideListener(MediaPlayerActivity activity, YouTubePlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }

    @Override
    public void onAnimationStart() {
        overlay.animate().cancel();
        overlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd() {
        overlay.animate().alpha(0f).setDuration(300).setListener(new FadeOutListener(this));
    }
}
