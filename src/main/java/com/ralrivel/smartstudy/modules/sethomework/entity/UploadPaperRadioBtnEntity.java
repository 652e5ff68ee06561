/*
 * Serializable choice for a button grid, pairing the label shown with the code it stands for and a
 * selected flag.
 */
package com.ralrivel.smartstudy.modules.sethomework.entity;

import java.io.Serializable;

/**
 * One choice of a radio-style button grid (paper category or sharing).
 */
public class UploadPaperRadioBtnEntity implements Serializable {
    private String name;
    private String code;
    /**
     * Each entity keeps its own flag, so making the grid act like radio buttons means clearing the
     * others outside this class.
     */
    private boolean select;

    /**
     * Leaves name and code null and select false.
     */
    public UploadPaperRadioBtnEntity() {
    }

    public UploadPaperRadioBtnEntity(String name, String code, boolean select) {
        this.name = name;
        this.code = code;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
