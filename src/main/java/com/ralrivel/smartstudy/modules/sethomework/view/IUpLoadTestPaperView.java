/*
 * Receives the results of fetching paper upload info and of uploading the paper, each through a
 * success or error callback, plus loading toggles.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import com.ralrivel.smartstudy.modules.sethomework.vo.GetPaperUploadInfoVO;

import net.ralrivel.aedu.mvp.IMvpView;

public interface IUpLoadTestPaperView extends IMvpView {

    //获取试卷上传信息成功
    void onGetPaperInfoSuccess(GetPaperUploadInfoVO getPaperUploadInfoVO);

    //获取试卷上传信息失败
    void onGetPaperInfoError(String msg);

    void showLoading();

    void disLoading();

    //成功上传
    void onUploadPaperSuccess();

    void onUploadPaperError(String msg);
}
