/*
 * Wraps one AiErrorQuestionHomeModel in a data field, null until set, with plain accessors.
 */
package com.ralrivel.smartstudy.student.modules.home.bean;

public class WrongItemModel {
    private AiErrorQuestionHomeModel data;

    public AiErrorQuestionHomeModel getData() {
        return data;
    }

    public void setData(AiErrorQuestionHomeModel data) {
        this.data = data;
    }
}
