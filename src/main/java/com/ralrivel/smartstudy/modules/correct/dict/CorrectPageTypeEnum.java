/*
 * The two correcting modes, whole page or single question, each carrying its Chinese display label
 * in table.
 */
package com.ralrivel.smartstudy.modules.correct.dict;

/**
 * 批改方式：整页批改 / 单题批改
 */
public enum CorrectPageTypeEnum {
    FullPage("整页批改"),
    SingePage("单题批改");

    private String table;

    CorrectPageTypeEnum(String table) {
        this.table = table;
    }

    public String getTable() {
        return table;
    }
}
