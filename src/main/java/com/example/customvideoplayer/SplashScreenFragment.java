package com.example.customvideoplayer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.play.video.player.videoplayer.R;

@SuppressLint("CustomSplashScreen")
public final class SplashScreenFragment extends androidx.fragment.app.o_2 {
    @Override // androidx.fragment.app.o_2
    public void Q() {
        // Sets the base class flag directly instead of calling super
        this.Q = true;
    }

    @Override // androidx.fragment.app.o_2
    public View O(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        g1.a_2.f(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_splash_screen, viewGroup, false);
    }

    @Override // androidx.fragment.app.o_2
    public void Y(View view, Bundle bundle) {
        g1.a_2.f(view, "view");
        // 3000 ms after the view is created, DelayedLaunchRunnable is run on this thread's looper
        // to start navigation to the dashboard.
        Looper looper = Looper.myLooper();
        g1.a_2.d(looper);
        final Handler handler = new Handler(looper);
        final DelayedLaunchRunnable runnable = new DelayedLaunchRunnable(this);
        handler.postDelayed(runnable, 3000);
    }
}
