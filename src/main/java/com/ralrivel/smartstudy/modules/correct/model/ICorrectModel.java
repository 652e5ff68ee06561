package com.ralrivel.smartstudy.modules.correct.model;

import net.ralrivel.aedu.mvp.IMvpModel;

/**
 * 批阅详情接口
 *
 */
public interface ICorrectModel extends IMvpModel{

}
