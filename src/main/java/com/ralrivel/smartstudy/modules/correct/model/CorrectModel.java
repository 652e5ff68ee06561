package com.ralrivel.smartstudy.modules.correct.model;

/**
 * 批阅详情实现
 *
 */
public class CorrectModel implements ICorrectModel {

}
