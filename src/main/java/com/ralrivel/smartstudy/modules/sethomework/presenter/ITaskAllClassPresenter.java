package com.ralrivel.smartstudy.modules.sethomework.presenter;

import com.ralrivel.smartstudy.modules.sethomework.view.ITaskAllClassView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

/**
 * 全体作业布置presenter
 */
public interface ITaskAllClassPresenter extends IMvpPresenter<ITaskAllClassView, IMvpModel> {

    /**
     * 获取任教班级列表
     */
    void getAdministerClassList();

}
