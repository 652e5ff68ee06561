package com.ralrivel.smartstudy.modules.sethomework.view;

import com.ralrivel.smartstudy.modules.sethomework.vo.DiscernTestImagePageVO;

import net.ralrivel.aedu.mvp.IMvpView;

/**
 * 选书，看看自身图书的识别结果
 */
public interface ICameraBookResultView extends IMvpView {

    //搜索成功
    void onDiscernTestImagePageSuccess(DiscernTestImagePageVO discernTestImagePageVO);

    //搜索失败
    void onDiscernTestImagePageError(String msg);
}
