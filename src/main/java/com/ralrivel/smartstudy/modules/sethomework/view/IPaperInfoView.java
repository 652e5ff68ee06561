/*
 * Receives one paper-info request's result, either a PaperInfoVO or an error message, and toggles
 * a loading indicator around it.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import com.ralrivel.smartstudy.modules.sethomework.vo.PaperInfoVO;

import net.ralrivel.aedu.mvp.IMvpView;

public interface IPaperInfoView extends IMvpView {

    //获取试卷信息成功
    void onGetPaperInfoSuccess(PaperInfoVO paperInfoVO);

    //获取试卷信息失败
    void onGetPaperInfoError(String msg);

    void showLoading();

    void disLoading();

}
