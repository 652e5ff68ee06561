/*
 * Shows full-screen paper images that the user can swipe between, with a "current/total" page
 * counter. initView builds one child fragment per URL in the IMAGE_LIST extra, puts them in a
 * ViewPager2, opens at the index given by PAGE_NUMBER, and updates the counter text on every page
 * change.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.adapter.ViewPagerAdapter;
import com.ralrivel.smartstudy.modules.base.BaseActivity;
import com.ralrivel.smartstudy.modules.sethomework.presenter.IPhotoPreviewPresenter;
import com.ralrivel.smartstudy.modules.sethomework.presenter.PhotoPreviewPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷图片预览界面
 */

public class PhotoPreviewActivity extends BaseActivity<IPhotoPreviewView, IPhotoPreviewPresenter> implements IPhotoPreviewView {
    /**
     * Intent extra key for the list of image URLs; it is required, because its size is read
     * without a null check.
     */
    public static final String IMAGE_LIST = "IMAGE_LIST";
    /**
     * Intent extra key for the zero-based page to open first, defaulting to 0.
     */
    public static final String PAGE_NUMBER = "PAGE_NUMBER";
    @BindView(R.id.tv_page_num)
    TextView mPageNumTv;
    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        int pageNumber = getIntent().getIntExtra(PAGE_NUMBER, 0);
        List<String> list = getIntent().getStringArrayListExtra(IMAGE_LIST);
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String s = list.get(i);
            PhotoPreviewChildFragment childFragment = new PhotoPreviewChildFragment();
            childFragment.setImageUrl(s);
            fragmentList.add(childFragment);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragmentList);
        mViewPager.setAdapter(adapter);
        // The offscreen limit equals the image count, so every page fragment is kept alive once
        // created.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        // Passing false jumps straight to the starting page without a swipe animation.
        mViewPager.setCurrentItem(pageNumber, false);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Positions are zero-based, so position 2 out of 5 images shows "3/5".
                mPageNumTv.setText(String.valueOf(position + 1 + "/" + fragmentList.size()));
            }
        });
        // Sets the counter for the starting page directly, because the callback is registered
        // after setCurrentItem. Example: pageNumber 0 with 4 images shows "1/4".
        mPageNumTv.setText(String.valueOf(pageNumber + 1 + "/" + fragmentList.size()));
    }

    @Override
    protected IPhotoPreviewPresenter createPresenter() {
        return new PhotoPreviewPresenter(this, this);
    }

    @Override
    protected IPhotoPreviewView createView() {
        return this;
    }
}
