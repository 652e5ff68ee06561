package com.ralrivel.smartstudy.student.modules.home.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One academic term for the term pickers: the full name, the term id and the term's own name.
 */
public class YearItemBean implements IPickerViewData {
    private String name;
    private String yearID;
    private String oneName;

    public YearItemBean(String name, String yearID, String oneName) {
        this.name = name;
        this.yearID = yearID;
        this.oneName = oneName;
    }

    public String getName() {
        return name;
    }

    public String getYearID() {
        return yearID;
    }

    public String getOneName() {
        return oneName;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
