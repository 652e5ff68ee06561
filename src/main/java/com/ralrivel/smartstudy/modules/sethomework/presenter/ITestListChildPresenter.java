package com.ralrivel.smartstudy.modules.sethomework.presenter;

import com.ralrivel.smartstudy.modules.sethomework.view.ITestListChildView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

/**
 * 首页-作业-布置-全体作业-布置作业-本地试卷-某个classification的Fragment的Presenter
 */
public interface ITestListChildPresenter extends IMvpPresenter<ITestListChildView, IMvpModel> {


}
