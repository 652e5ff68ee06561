package com.ralrivel.smartstudy.modules.perfectinformation.view;

import net.ralrivel.aedu.mvp.IMvpView;

/**
 * @desc :完善教学信息view接口
 */
public interface IPerfectInformationView extends IMvpView {


    /**
     * 获取班级信息失败
     *
     * @param msg
     */
    void getInfoError(String msg);

    /**
     * 获取班级信息成功
     */
    void getInfoSuccess();

    /**
     * 保存信息失败
     */
    void onSaveInfoError(String msg);
    /**
     * 保存信息成功
     */
    void onSaveInfoSuccess();

    /**
     * 显示加载框
     */
    void showLoading();
    /**
     * 隐藏加载框
     */
    void disLoading();

}
