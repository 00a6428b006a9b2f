/*
 * Runs the single navigation step from the splash fragment to the dashboard pager when
 * DelayedLaunchRunnable's coroutine resumes. invokeSuspend has no suspension point, so each launch
 * completes in one call.
 */
package com.example.customvideoplayer;

import androidx.navigation.fragment.NavHostFragment;

import com.play.video.player.videoplayer.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Coroutine body that moves from the splash screen to the dashboard pager. create builds a fresh
 * instance per launch, bound to the same runnable.
 */
@DebugMetadata(c = "com.example.customvideoplayer.SplashScreenFragment$onViewCreated$1$1", f = "SplashScreenFragment.kt", l = {}, m = "invokeSuspend")
public final class NavigateAfterSplash extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DelayedLaunchRunnable runnable;

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new NavigateAfterSplash(runnable, completion);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // A direct call through Function2 builds a fresh instance with the given continuation and
        // runs its body at once with Unit.
        return ((NavigateAfterSplash) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine resumed with a failure instead of navigating.
        ResultKt.throwOnFailure(result);
        // NavController throws if this action is not defined from the current destination, for
        // example when the splash fragment is no longer current.
        NavHostFragment.findNavController(runnable.fragment).navigate(R.id.action_splashScreenFragment_to_dashBoardViewPagerFragment, null);
        return Unit.INSTANCE;
    }

    public NavigateAfterSplash(final DelayedLaunchRunnable run, Continuation completion) {
        super(2, completion);
        runnable = run;
    }
}
