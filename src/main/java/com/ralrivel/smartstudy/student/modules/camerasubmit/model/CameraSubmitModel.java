package com.ralrivel.smartstudy.student.modules.camerasubmit.model;

/**
 * 作业提交 Model
 */
public class CameraSubmitModel implements ICameraSubmitModel {
}
