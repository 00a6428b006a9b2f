/*
 * Finishes the fade started by OverlayHideListener. When the animation ends it hides the overlay
 * and restores full alpha, so the next time the overlay is shown it starts opaque.
 */
package com.example.customvideoplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class FadeOutListener extends AnimatorListenerAdapter {
    public final OverlayHideListener listener;

    public FadeOutListener(final OverlayHideListener overlayListener) {
        listener = overlayListener;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        listener.overlay.setVisibility(View.GONE);
        listener.overlay.setAlpha(1.0f);
    }
}
