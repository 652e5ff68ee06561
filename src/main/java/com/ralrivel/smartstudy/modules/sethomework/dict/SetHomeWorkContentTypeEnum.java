package com.ralrivel.smartstudy.modules.sethomework.dict;

/**
 * Kinds of homework content on a content page. The value is also the row's view type.
 */
public enum SetHomeWorkContentTypeEnum {
    ExerciseBook(1, "练习册"),
    TestLibrary(2, "试题库");

    private final int value;
    private final String label;

    SetHomeWorkContentTypeEnum(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
