package com.example.customvideoplayer;

import com.play.video.player.videoplayer.R;

/**
 * Coroutine body that moves from the splash screen to the dashboard pager. f builds a fresh
 * instance per launch, bound to the same runnable.
 */
@u8.e_2(c = "com.example.customvideoplayer.SplashScreenFragment$onViewCreated$1$1", f = "SplashScreenFragment.kt", l = {}, m = "invokeSuspend")
public final class NavigateAfterSplash extends u8.h_2 implements x8.p_2 {

    public final DelayedLaunchRunnable runnable;

    @Override
    public final s8.d_2<q8.j_2> f(Object obj, s8.d_2<?> completion) {
        return new NavigateAfterSplash(runnable, completion);
    }

    @Override // x8.p_2
    public final Object e(Object obj, Object completion) {
        g1.a_2.f(completion, "completion");
        return ((NavigateAfterSplash) f(obj, (s8.d_2) completion)).g(q8.j_2.a);
    }

    @Override
    public final Object g(Object result) {
        x5.b_2.k(result);
        // Uses the splash-to-dashboard action, which resolves only while the splash fragment is
        // the current destination.
        d.a_2.b(runnable.fragment).d(R.id.action_splashScreenFragment_to_dashBoardViewPagerFragment, null);
        return q8.j_2.a;
    }

    public NavigateAfterSplash(final DelayedLaunchRunnable run, s8.d_2 completion) {
        super(2, completion);
        runnable = run;
    }
}
