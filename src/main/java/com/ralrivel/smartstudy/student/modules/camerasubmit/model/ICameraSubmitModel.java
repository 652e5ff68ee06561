package com.ralrivel.smartstudy.student.modules.camerasubmit.model;

import net.ralrivel.aedu.mvp.IMvpModel;

/**
 * 作业提交 Model
 */
public interface ICameraSubmitModel extends IMvpModel {
}
