/*
 * Model for the teaching-information screen; it holds no state and no behavior.
 */
package com.ralrivel.smartstudy.modules.perfectinformation.model;

/**
 * @desc : * 完善教学信息module类
 */
public class PerfectInformationModel implements IPerfectInformationModel {
    public PerfectInformationModel(){
    }
}
