package com.ralrivel.smartstudy.modules.perfectinformation.model;

import net.ralrivel.aedu.mvp.IMvpModel;

/**
 * @desc :完善教学信息module接口
 */
public interface IPerfectInformationModel extends IMvpModel {
}
