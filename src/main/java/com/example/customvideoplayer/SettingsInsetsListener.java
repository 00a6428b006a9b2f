/*
 * Pads a view by the system window insets on each side and returns the insets unchanged, so child
 * views still receive them.
 */
package com.example.customvideoplayer;

import android.view.View;
import android.view.WindowInsets;

public final class SettingsInsetsListener implements View.OnApplyWindowInsetsListener {
    /**
     * Holds no state, so one instance serves every view.
     */
    public static final SettingsInsetsListener INSTANCE = new SettingsInsetsListener();

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }
}
