/*
 * Binds the photo preview child view to the MVP base class with no requests or logic of its own;
 * createModel returns an empty anonymous IMvpModel because there is no model state.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.modules.sethomework.view.IPhotoPreviewChildView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

/**
 * 选择照片布置作业的子页面Presenter
 */
public class PhotoPreviewChildPresenter extends MvpBasePresenter<IPhotoPreviewChildView, IMvpModel> implements IPhotoPreviewChildPresenter {

    public PhotoPreviewChildPresenter(Context context, IPhotoPreviewChildView view) {
        super(context, view);
    }

    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }

}
