/*
 * Carries the data for the grading screen: a HeadModel and the list of grades a teacher can pick
 * from. Each Grade pairs a display name with a comment text, two image URLs and two kpi codes.
 * CorrectGradeView shows gradeName for each Grade in this list and passes the tapped Grade object
 * to its listener. SaveCorrectResultVO also holds a Grade, so one type describes both the choice
 * offered and the grade saved.
 */
package com.ralrivel.smartstudy.modules.correct.vo;

import com.ralrivel.smartstudy.modules.correct.entity.HeadModel;

import java.util.List;

public class GetCorrectHomeworkVO {

    private HeadModel headModel;
    /**
     * Order matters: CorrectGradeView lays the grades out in list order, and its selection is
     * tracked by index into this same list.
     */
    private List<Grade> gradeNames;

    public HeadModel getHeadModel() {
        return headModel;
    }

    public void setHeadModel(HeadModel headModel) {
        this.headModel = headModel;
    }

    public List<Grade> getGradeNames() {
        return gradeNames;
    }

    public void setGradeNames(List<Grade> gradeNames) {
        this.gradeNames = gradeNames;
    }

    public static class Grade {

        /**
         * description : 漂亮宝贝儿，逻辑清晰，书写工整，再接再厉！
         * id : 1
         * gradeName : 优
         */
        private String description;
        private String pictureUrl;
        private String resultPictureUrl;
        /**
         * Kept as a String even though the sample above shows a number, so comparisons must use
         * equals rather than numeric checks.
         */
        private String id;
        private String gradeName;
        /**
         * A per-grade selection flag; CorrectGradeView tracks its highlight by position in its
         * adapter and neither reads nor writes this field.
         */
        private boolean selete;
        private int kpiCode;
        private int highKpiCode;

        public int getKpiCode() {
            return kpiCode;
        }

        public void setKpiCode(int kpiCode) {
            this.kpiCode = kpiCode;
        }

        public int getHighKpiCode() {
            return highKpiCode;
        }

        public void setHighKpiCode(int highKpiCode) {
            this.highKpiCode = highKpiCode;
        }

        public String getResultPictureUrl() {
            return resultPictureUrl;
        }

        public void setResultPictureUrl(String resultPictureUrl) {
            this.resultPictureUrl = resultPictureUrl;
        }

        public boolean isSelete() {
            return selete;
        }

        public void setSelete(boolean selete) {
            this.selete = selete;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }


        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }
    }
}
