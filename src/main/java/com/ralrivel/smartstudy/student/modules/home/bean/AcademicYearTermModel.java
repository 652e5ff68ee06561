/*
 * Holds one academic year and term pairing as plain fields with getters and setters and no logic
 * of its own. It carries identifiers and display names for both year and term, a combined name,
 * begin and end times for each, and two integer default markers. Every date-time is kept as the
 * raw String it was set with. Nothing here parses these times, orders them or checks that the term
 * falls inside its year.
 */
package com.ralrivel.smartstudy.student.modules.home.bean;

public class AcademicYearTermModel {
    /**
     * Term and year each carry their own ID and name, set independently. Nothing here ties
     * acadTermID to acadYearID.
     */
    private String acadTermID;
    private String acadTermName;
    private String acadYearID;
    private String acadYearName;
    private String name;
    /**
     * Begin and end values are unparsed Strings, so comparing or formatting them is left to
     * callers.
     */
    private String yearBeginDateTime;
    private String yearEndDateTime;
    private String termBeginDateTime;
    private String termEndDateTime;
    /**
     * Both markers are plain ints that default to 0 when never set. No code here reads or
     * interprets their values.
     */
    private int yearIsDefault;
    private int termIsDefault;

    public int getYearIsDefault() {
        return yearIsDefault;
    }

    public void setYearIsDefault(int yearIsDefault) {
        this.yearIsDefault = yearIsDefault;
    }

    public int getTermIsDefault() {
        return termIsDefault;
    }

    public void setTermIsDefault(int termIsDefault) {
        this.termIsDefault = termIsDefault;
    }

    public String getAcadTermID() {
        return acadTermID;
    }

    public void setAcadTermID(String acadTermID) {
        this.acadTermID = acadTermID;
    }

    public String getAcadTermName() {
        return acadTermName;
    }

    public void setAcadTermName(String acadTermName) {
        this.acadTermName = acadTermName;
    }

    public String getAcadYearID() {
        return acadYearID;
    }

    public void setAcadYearID(String acadYearID) {
        this.acadYearID = acadYearID;
    }

    public String getAcadYearName() {
        return acadYearName;
    }

    public void setAcadYearName(String acadYearName) {
        this.acadYearName = acadYearName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYearBeginDateTime() {
        return yearBeginDateTime;
    }

    public void setYearBeginDateTime(String yearBeginDateTime) {
        this.yearBeginDateTime = yearBeginDateTime;
    }

    public String getYearEndDateTime() {
        return yearEndDateTime;
    }

    public void setYearEndDateTime(String yearEndDateTime) {
        this.yearEndDateTime = yearEndDateTime;
    }

    public String getTermBeginDateTime() {
        return termBeginDateTime;
    }

    public void setTermBeginDateTime(String termBeginDateTime) {
        this.termBeginDateTime = termBeginDateTime;
    }

    public String getTermEndDateTime() {
        return termEndDateTime;
    }

    public void setTermEndDateTime(String termEndDateTime) {
        this.termEndDateTime = termEndDateTime;
    }
}
