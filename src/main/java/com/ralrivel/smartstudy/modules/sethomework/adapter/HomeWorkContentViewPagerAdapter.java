/*
 * Supplies prebuilt SetHomeWorkContentFragment pages to a ViewPager2 and gives each a stable id
 * from its hashCode. The caller must keep mFragmentHashCodes holding the hashCode of every
 * fragment in the fragments list, because FragmentStateAdapter asks containsItem whether an id is
 * still present when the data set changes.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ralrivel.smartstudy.modules.sethomework.view.SetHomeWorkContentFragment;

import java.util.List;

public class HomeWorkContentViewPagerAdapter extends FragmentStateAdapter {

    List<SetHomeWorkContentFragment> fragments;
    List<Integer> mFragmentHashCodes;

    public HomeWorkContentViewPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<SetHomeWorkContentFragment> fragments, List<Integer> mFragmentHashCodes) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
        this.mFragmentHashCodes = mFragmentHashCodes;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // With a null list getItemCount is zero, so the empty fallback fragment is only created if
        // the pager asks for a position anyway.
        return fragments != null ? fragments.get(position) : new Fragment();
    }

    @Override
    public int getItemCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The int hash is widened to a long id here; containsItem narrows it back for the lookup.
        return fragments.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        // item ids are int hash codes; compare as Integer so the list lookup can match
        return mFragmentHashCodes.contains((int) itemId);
    }
}
