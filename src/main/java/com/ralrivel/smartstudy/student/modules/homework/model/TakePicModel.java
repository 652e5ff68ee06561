/*
 * Empty model that TakePicPresenter returns from createModel.
 */
package com.ralrivel.smartstudy.student.modules.homework.model;

public class TakePicModel implements ITakePicModel{
}
