/*
 * Shows one image in a zoomable PhotoView. A caller creates the fragment and gives it an image URL
 * through setImageUrl before the fragment is shown. initView later loads that URL with Glide into
 * the view bound to R.id.iv_photo. The presenter and view hooks only connect this fragment to the
 * base fragment's presenter pattern.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseFragment;
import com.ralrivel.smartstudy.modules.sethomework.presenter.IPhotoPreviewChildPresenter;
import com.ralrivel.smartstudy.modules.sethomework.presenter.PhotoPreviewChildPresenter;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoPreviewChildFragment extends BaseFragment<IPhotoPreviewChildView, IPhotoPreviewChildPresenter> implements IPhotoPreviewChildView {

    private String mImageUrl;

    @BindView(R.id.iv_photo)
    PhotoView mImageView;

    public PhotoPreviewChildFragment(){

    }

    /**
     * Returns this same instance, so creating the fragment and setting the URL can be chained in
     * one expression. It must run before initView, which is the only place the URL is read.
     */
    public PhotoPreviewChildFragment setImageUrl(String imageUrl){
        mImageUrl = imageUrl;
        return PhotoPreviewChildFragment.this;
    }

    @Override
    public View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_preview_child, null);
        return view;
    }

    @Override
    protected void initView(View view) {
        // A null or empty URL skips loading and leaves the PhotoView without an image.
        if (!TextUtils.isEmpty(mImageUrl)) {
            Glide.with(mContext).load(mImageUrl).into(mImageView);
        }
    }

    @Override
    protected IPhotoPreviewChildPresenter createPresenter() {
        return new PhotoPreviewChildPresenter(mContext,this);
    }

    @Override
    protected IPhotoPreviewChildView createView() {
        return this;
    }
}
