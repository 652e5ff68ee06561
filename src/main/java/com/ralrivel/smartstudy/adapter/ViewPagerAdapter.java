/*
 * Supplies ViewPager2 with one page per fragment in a list given at construction, handing out
 * those same fragment objects by position.
 */
package com.ralrivel.smartstudy.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 adapter over a fixed list of prebuilt fragments, one page each.
 */
public class ViewPagerAdapter extends FragmentStateAdapter {

    private List<Fragment> fragments;

    public ViewPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // position ranges over 0 to getItemCount() - 1, so it stays within the list.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields no pages instead of failing.
        return fragments != null ? fragments.size() : 0;
    }
}
