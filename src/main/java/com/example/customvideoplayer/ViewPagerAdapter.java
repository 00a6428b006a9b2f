/*
 * Serves pre-built fragments by position to a ViewPager2. Callers fill fragmentList and titleList
 * in step, and the page count follows fragmentList alone.
 */
package com.example.customvideoplayer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * The dashboard's pages, with their tab titles at the same positions.
 */
public final class ViewPagerAdapter extends FragmentStateAdapter {
    public final ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Not read in this class; each title must sit at the same index as its fragment.
     */
    public final ArrayList<String> titleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public Fragment createFragment(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }
}
