package com.example.customvideoplayer;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import d9.o0_2;
import d9.r0_2;
import d9.w0_2;

public final class DelayedLaunchRunnable implements Runnable {
    public final SplashScreenFragment fragment;

    @Override // java.lang.Runnable
    public final void run() {
        androidx.fragment.app.o_2 owner = this.fragment;
        g1.a_2.g(owner, "$this$lifecycleScope");
        androidx.lifecycle.f_2 lifecycle = owner.b0;
        g1.a_2.c(lifecycle, "lifecycle");
        LifecycleCoroutineScopeImpl scope;
        // Reuses the lifecycle's scope, or creates one and stores it unless another caller got there first
        while (true) {
            scope = (LifecycleCoroutineScopeImpl) lifecycle.a_5.get();
            if (scope != null) {
                break;
            }
            // Builds a candidate scope from a new job plus the main dispatcher. Only the candidate
            // stored by compareAndSet gets its startup coroutine launched. A losing candidate is
            // dropped and the loop rereads.
            o0_2 job = new w0_2(null);
            d9.l_2 dispatcher = d9.x_2.a;
            r0_2 mainDispatcher = f9.q_2.a;
            s8.f_2 context = job.plus(mainDispatcher.y());
            scope = new LifecycleCoroutineScopeImpl(lifecycle, context);
            if (lifecycle.a_5.compareAndSet(null, scope)) {
                x5.a_2.k(scope, mainDispatcher.y(), null, new androidx.lifecycle.i_2(scope, null), 2, null);
                break;
            }
        }
        NavigateAfterSplash navigate = new NavigateAfterSplash(this, null);
        // Navigation is launched in the fragment lifecycle's scope, so it runs on the main
        // dispatcher.
        x5.a_2.k(scope, null, null, new androidx.lifecycle.g_2(scope, navigate, null), 3, null);
    }

    public DelayedLaunchRunnable(final SplashScreenFragment fragment) {
        this.fragment = fragment;
    }
}
