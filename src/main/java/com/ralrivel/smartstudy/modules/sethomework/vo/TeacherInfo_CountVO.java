/*
 * Holds three homework tallies, the edited, paid and waiting-to-edit counts, as plain ints with
 * getters and setters; any count that is never set reads as 0.
 */
package com.ralrivel.smartstudy.modules.sethomework.vo;

public class TeacherInfo_CountVO {

    private int editedCount;

    private int paidCount;

    private int waitEditCount;

    public int getEditedCount() {
        return editedCount;
    }

    public void setEditedCount(int editedCount) {
        this.editedCount = editedCount;
    }

    public int getPaidCount() {
        return paidCount;
    }

    public void setPaidCount(int paidCount) {
        this.paidCount = paidCount;
    }

    public int getWaitEditCount() {
        return waitEditCount;
    }

    public void setWaitEditCount(int waitEditCount) {
        this.waitEditCount = waitEditCount;
    }
}
