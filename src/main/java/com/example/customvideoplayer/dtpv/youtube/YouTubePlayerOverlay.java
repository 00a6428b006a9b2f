/*
 * Turns double taps on the player view into 10-second seeks. onTouch records the sending view's
 * width, then hands the event to a GestureDetector. A double tap left of the middle seeks back;
 * any other seeks forward. Each seek is clamped to the media and followed by a 500 ms animation
 * whose start and end go to the listener. player and performListener must be called before the
 * first double tap.
 */
package com.example.customvideoplayer.dtpv.youtube;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

/**
 * Sits over the player. The player view hands it its touches (it is GONE between double taps): a
 * double tap on the left half seeks 10 s back, on the right half 10 s forward, then a short
 * animation runs and the listener hears of its start and end.
 */
public class YouTubePlayerOverlay extends FrameLayout implements View.OnTouchListener {

    public interface PlayerOverlayListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    private Player player;
    private PlayerOverlayListener listener;
    /**
     * The width of the view that sent the last touch; it sets the left/right split instead of the
     * overlay's own width.
     */
    private int touchedWidth;
    private final GestureDetector detector;

    public YouTubePlayerOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // For example, width 1080 splits at 540: a tap at x 300 seeks back, and one at 540
                // or more seeks forward.
                seekBy(e.getX() < touchedWidth / 2f ? -10000 : 10000);
                return true;
            }
        });
    }

    public void player(Player player) {
        this.player = player;
    }

    public void performListener(PlayerOverlayListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        touchedWidth = view.getWidth();
        // Returns the detector's answer, so a touch counts as handled only when the detector
        // handled it.
        return detector.onTouchEvent(event);
    }

    private void seekBy(long ms) {
        // Clamps at zero: at 4 s, a back seek lands at 0, not at -6 s.
        long position = Math.max(0, player.getCurrentPosition() + ms);
        long duration = player.getDuration();
        // Skips the upper clamp while the duration is unknown. With a 60 s duration, a forward
        // seek from 55 s lands at 60 s.
        if (duration != C.TIME_UNSET) {
            position = Math.min(position, duration);
        }
        player.seekTo(position);
        // Animates values from 0 to 1 with no update listener; it only times the start and end
        // callbacks.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }
        });
        animator.start();
    }
}
