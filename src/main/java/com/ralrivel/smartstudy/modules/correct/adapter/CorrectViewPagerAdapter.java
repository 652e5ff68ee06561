/*
 * ViewPager2 adapter for the correction screen in one of two modes. In mode 0 (whole-paper
 * correction), the page count is the size of the pages list and createFragment returns null. In
 * any other mode (single-question correction), there is one CorrectSinglePageFragment per entry in
 * CorrectUtil.questions, and each is given its position and the project id.
 */
package com.ralrivel.smartstudy.modules.correct.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ralrivel.smartstudy.modules.correct.entity.PageEntity;
import com.ralrivel.smartstudy.modules.correct.utils.CorrectUtil;
import com.ralrivel.smartstudy.modules.correct.view.CorrectSinglePageFragment;

import java.util.List;

public class CorrectViewPagerAdapter extends FragmentStateAdapter {

    private int model = 0;//0 卷面批改  1单题批改
    private List<PageEntity> pages;
    private final String projectID;

    public CorrectViewPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, int model, String projectID, List<PageEntity> pages) {
        super(fragmentManager, lifecycle);
        this.model = model;
        this.pages = pages;
        this.projectID = projectID;
    }

    @Override
    public Fragment createFragment(int pagePosition) {
        // Any model other than 0 takes the single-question branch.
        if (model == 0) {
            return null;
        } else {
            CorrectSinglePageFragment fragment = new CorrectSinglePageFragment();
            Bundle bundle = new Bundle();
            // The fragment gets its page index and project id through these argument keys.
            bundle.putInt("position", pagePosition);
            bundle.putString("projectID", projectID);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public int getItemCount() {
        if (model == 0) {
            return pages != null ? pages.size() : 0;
        } else {
            // The count comes from the shared CorrectUtil.questions list, which must be non-null
            // whenever the pager asks for it.
            return CorrectUtil.questions.size();
        }
    }
}
