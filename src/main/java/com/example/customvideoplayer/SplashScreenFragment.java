/*
 * Shows the splash layout. Once its view exists, it posts a DelayedLaunchRunnable on the current
 * thread's Looper to run 3000 ms later. That runnable navigates to the dashboard pager after the
 * fragment is at least started.
 */
package com.example.customvideoplayer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.play.video.player.videoplayer.R;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint("CustomSplashScreen")
public final class SplashScreenFragment extends Fragment {
    @Override // Fragment
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override // Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_splash_screen, viewGroup, false);
    }

    @Override // Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // onViewCreated runs on the main thread, which always has a Looper, so the null check
        // fails only on a thread without one.
        Looper looper = Looper.myLooper();
        Intrinsics.checkNotNull(looper);
        final Handler handler = new Handler(looper);
        final DelayedLaunchRunnable runnable = new DelayedLaunchRunnable(this);
        handler.postDelayed(runnable, 3000);
    }
}
