package com.ralrivel.smartstudy.modules.correct.presenter;

import com.ralrivel.smartstudy.modules.correct.model.ICorrectModel;
import com.ralrivel.smartstudy.modules.correct.view.ICorrectFullPageView;

import net.ralrivel.aedu.mvp.IMvpPresenter;

/**
 * 全屏批阅接口
 */
public interface ICorrectFullPagePresenter extends IMvpPresenter<ICorrectFullPageView, ICorrectModel> {

}
