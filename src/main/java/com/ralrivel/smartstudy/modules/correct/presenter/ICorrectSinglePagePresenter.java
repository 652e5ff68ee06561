package com.ralrivel.smartstudy.modules.correct.presenter;

import com.ralrivel.smartstudy.modules.correct.model.ICorrectModel;
import com.ralrivel.smartstudy.modules.correct.view.ICorrectSinglePageView;

import net.ralrivel.aedu.mvp.IMvpPresenter;

/**
 * 批阅详情接口
 */
public interface ICorrectSinglePagePresenter extends IMvpPresenter<ICorrectSinglePageView, ICorrectModel> {

}
