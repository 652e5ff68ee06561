/*
 * Shows a swipeable gallery of images from a list of paths or URLs and starts on a chosen one. The
 * arguments carry the paths, the start position and a tapClose flag. ImageAdapter creates one
 * PinchImageView per page and loads it with Glide, and a CircleIndicator shows the current page.
 */
package com.ralrivel.smartstudy.student.fileviewer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.student.fileviewer.PinchImageView;

import me.relex.circleindicator.CircleIndicator;

public class ImageFragment extends Fragment {



    private String[] filePaths;
    private int selectedPosition;
    private boolean tapClose;

    public static ImageFragment newInstance(String[] filePaths, int selectedPosition) {
        return newInstance(filePaths,false,selectedPosition);
    }

    /**
     * When tapClose is true, tapping any image finishes the host activity; the two-argument
     * overload passes false.
     */
    public static ImageFragment newInstance(String[] filePaths, boolean tapClose, int selectedPosition) {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("filePaths", filePaths);
        bundle.putInt("selectedPosition", selectedPosition);
        bundle.putBoolean("tapClose", tapClose);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_viewer,null);
        Bundle bundle = getArguments();
        tapClose = bundle.getBoolean("tapClose");
        filePaths = bundle.getStringArray("filePaths");
        selectedPosition = bundle.getInt("selectedPosition");
        ViewPager vp = view.findViewById(R.id.view_pager);
        vp.setAdapter(new ImageAdapter());
        CircleIndicator indicator = view.findViewById(R.id.view_pager_indicator);
        // The indicator is bound after the adapter is set, so it takes its dot count from the
        // adapter's pages.
        indicator.setViewPager(vp);
        // ViewPager clamps the index to the valid range, so a position past the end shows the last
        // image.
        vp.setCurrentItem(selectedPosition);
        return view;
    }


    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Null paths give an empty pager instead of throwing.
            return filePaths == null ? 0 : filePaths.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PinchImageView piv=new PinchImageView(getActivity());
            container.addView(piv);
            // centerInside fits the whole image inside the page without cropping it.
            Glide.with(getActivity()).load(filePaths[position]).centerInside().into(piv);
            if(tapClose){
                piv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }else{
                // Pages get no click listener in this case.
                piv.setOnClickListener(null);
            }
            return piv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page view is removed when ViewPager drops it, so only the pages near the
            // current one stay in memory.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so identity is enough to match a view
            // with its key.
            return view == o;
        }
    }
}
