/*
 * Narrows how touches start scrubbing on an ExoPlayer DefaultTimeBar. A press reaches the base
 * class at once only when it lands within 24 dp of the scrubber bar's right edge. Any other press
 * must drag more than 6 dp before scrubbing starts. Both the bar's bounds and the start of
 * scrubbing are reached through reflection on DefaultTimeBar's private members.
 */
package com.example.customvideoplayer;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class CustomVideoDefaultTimeBar extends DefaultTimeBar {
    /**
     * The base class's own scrubberBar rectangle, not a copy, so it follows the bar's layout. It
     * is null when the reflection in the constructor fails, and every touch then goes straight to
     * the base class.
     */
    public Rect touchBounds;
    /**
     * X of the last press, in view pixels, used as the origin for the 6 dp drag test.
     */
    public int downX = 0;
    /**
     * Whether the current gesture is handed on to the base class; it is reset on every press.
     */
    public boolean scrubbing = false;

    public CustomVideoDefaultTimeBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, attributeSet, 0);
        try {
            Field declaredField = DefaultTimeBar.class.getDeclaredField("scrubberBar");
            declaredField.setAccessible(true);
            this.touchBounds = (Rect) declaredField.get(this);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && this.touchBounds != null) {
            this.scrubbing = false;
            int x = (int) motionEvent.getX();
            this.downX = x;
            // Example: with the bar's right edge at 600 px and a press at 100 px, the 500 px gap
            // is compared against the converted 24 dp. If the gap is larger, the press is consumed
            // and the base class never sees it.
            if (Math.abs(this.touchBounds.right - x) > DisplayUtils.dpToPx(24)) {
                return true;
            }
            // Near the right edge the press and all later moves pass through unchanged, so the
            // base class handles the gesture as usual.
            this.scrubbing = true;
        }
        // A press far from the edge leaves scrubbing false, so its moves land here. Moves that
        // never pass 6 dp are consumed, which swallows taps and small jitters.
        if (!this.scrubbing && motionEvent.getAction() == MotionEvent.ACTION_MOVE && this.touchBounds != null) {
            if (Math.abs(((int) motionEvent.getX()) - this.downX) > DisplayUtils.dpToPx(6)) {
                this.scrubbing = true;
                try {
                    // The base class never saw the press, so its private startScrubbing is called
                    // with 0 before the move is passed on. If reflection fails, the move is still
                    // passed on without it.
                    Method declaredMethod = DefaultTimeBar.class.getDeclaredMethod("startScrubbing", Long.TYPE);
                    declaredMethod.setAccessible(true);
                    declaredMethod.invoke(this, 0L);
                } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            } else {
                return true;
            }
        }
        return super.onTouchEvent(motionEvent);
    }
}
