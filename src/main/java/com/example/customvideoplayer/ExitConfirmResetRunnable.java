/*
 * Holds the fragment and, when run, sets its exit-confirm flag to false; the fragment stays
 * reachable until then.
 */
package com.example.customvideoplayer;

/**
 * Ends the window for the second back press.
 */
public final class ExitConfirmResetRunnable implements Runnable {
    public final DashBoardViewPagerFragment fragment;

    public ExitConfirmResetRunnable(DashBoardViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setExitConfirmPending(false);
    }
}
