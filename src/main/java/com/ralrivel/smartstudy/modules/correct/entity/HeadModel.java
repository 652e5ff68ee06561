/*
 * Groups the corrected and uncorrected students, each list paired with a count, as filled in
 * through its setters.
 */
package com.ralrivel.smartstudy.modules.correct.entity;

import java.util.List;

public class HeadModel {
    /**
     * The counts are stored apart from the lists, so nothing keeps correctedNum equal to
     * correctedStudents.size(); a model can hold correctedNum 5 with a list of 3.
     */
    private int correctedNum;
    private int uncorrectedNum;
    private List<CorrectedStudent> correctedStudents;
    private List<CorrectedStudent> uncorrectedStudents;

    public int getCorrectedNum() {
        return correctedNum;
    }

    public void setCorrectedNum(int correctedNum) {
        this.correctedNum = correctedNum;
    }

    public int getUncorrectedNum() {
        return uncorrectedNum;
    }

    public void setUncorrectedNum(int uncorrectedNum) {
        this.uncorrectedNum = uncorrectedNum;
    }

    public List<CorrectedStudent> getCorrectedStudents() {
        return correctedStudents;
    }

    public void setCorrectedStudents(List<CorrectedStudent> correctedStudents) {
        this.correctedStudents = correctedStudents;
    }

    public List<CorrectedStudent> getUncorrectedStudents() {
        return uncorrectedStudents;
    }

    public void setUncorrectedStudents(List<CorrectedStudent> uncorrectedStudents) {
        this.uncorrectedStudents = uncorrectedStudents;
    }
}
