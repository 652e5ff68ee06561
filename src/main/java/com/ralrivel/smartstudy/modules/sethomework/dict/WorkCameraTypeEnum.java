package com.ralrivel.smartstudy.modules.sethomework.dict;

/**
 * Modes of the homework camera: own homework photos, or a page of an exercise book to recognise.
 */
public enum WorkCameraTypeEnum {
    Customize,
    TestBook
}
