/*
 * Declares the camera book result presenter contract: a single request that sends an image URL off
 * for page recognition.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import com.ralrivel.smartstudy.modules.sethomework.view.ICameraBookResultView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

public interface ICameraBookResultPresenter extends IMvpPresenter<ICameraBookResultView, IMvpModel> {
    /**
     * The result comes back asynchronously through the view's success or error callback, not as a
     * return value.
     */
    void discernTestImagePage(String imgUrl);
}
