/*
 * Runnable that SplashScreenFragment posts with a delay. Running it launches a NavigateAfterSplash
 * coroutine in the fragment's lifecycle scope, which waits until the fragment is at least started
 * before navigating.
 */
package com.example.customvideoplayer;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

public final class DelayedLaunchRunnable implements Runnable {
    public final SplashScreenFragment fragment;

    @Override // java.lang.Runnable
    public final void run() {
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this.fragment);
        NavigateAfterSplash navigate = new NavigateAfterSplash(this, null);
        scope.launchWhenStarted(navigate);
    }

    public DelayedLaunchRunnable(final SplashScreenFragment fragment) {
        this.fragment = fragment;
    }
}
