package com.ralrivel.smartstudy.modules.perfectinformation.presenter;

import com.ralrivel.smartstudy.modules.perfectinformation.model.IPerfectInformationModel;
import com.ralrivel.smartstudy.modules.perfectinformation.view.IPerfectInformationView;

import net.ralrivel.aedu.mvp.IMvpPresenter;

/**
 * @desc : * 完善教学信息presenter接口
 */
public interface IPerfectInformationPresenter extends IMvpPresenter <IPerfectInformationView, IPerfectInformationModel>{

    /**
     * 获取已经教的班级信息
     */
    void getTeacherClassInfo();
    /**
     * 保存教学信息
     */
    void saveInfo();
}
