package com.example.customvideoplayer;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedLaunchRunnable implements Runnable {
    public final SplashScreenFragment fragment;

    @Override // java.lang.Runnable
    public final void run() {
        Fragment owner = this.fragment;
        Intrinsics.checkNotNullParameter(owner, "$this$lifecycleScope");
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(owner);
        NavigateAfterSplash navigate = new NavigateAfterSplash(this, null);
        // Navigation is launched in the fragment lifecycle's scope, so it runs on the main
        // dispatcher.
        scope.launchWhenStarted(navigate);
    }

    public DelayedLaunchRunnable(final SplashScreenFragment fragment) {
        this.fragment = fragment;
    }
}
