package com.ralrivel.smartstudy.modules.perfectinformation.model;

/**
 * One class of a grade. A class can be chosen unless it is marked not clickable.
 */
public class ClassInformationEntry {
    private String id;
    private String name;
    private boolean checked;
    private boolean clickable = true;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
