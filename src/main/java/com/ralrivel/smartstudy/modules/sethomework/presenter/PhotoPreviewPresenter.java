/*
 * Connects the photo preview view to the MVP base class and does nothing else: it makes no
 * requests, and its model is an empty anonymous IMvpModel that holds no state.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import android.content.Context;

import com.ralrivel.smartstudy.modules.sethomework.view.IPhotoPreviewView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

/**
 * 选择照片布置作业的Presenter
 */
public class PhotoPreviewPresenter extends MvpBasePresenter<IPhotoPreviewView, IMvpModel> implements IPhotoPreviewPresenter {

    public PhotoPreviewPresenter(Context context, IPhotoPreviewView view) {
        super(context, view);
    }

    @Override
    public IMvpModel createModel() {
        return new IMvpModel() {
        };
    }

}
