/*
 * Serializable response holding a count and a list of per-day details, each giving an order
 * number, a project name and a start and end time.
 */
package com.ralrivel.smartstudy.modules.sethomework.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The clock-in days a plan gives.
 */
public class ClockInPlanVO implements Serializable {
    /**
     * Held apart from detailList; nothing here makes it match the list size.
     */
    private int count;
    private List<DetailListBean> detailList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    /**
     * One entry of detailList; it is a static nested class, so it can be built without an outer
     * instance.
     */
    public static class DetailListBean implements Serializable {
        /**
         * Position number of the entry; the list is not sorted by this field here.
         */
        private int order;
        private String projectName;
        /**
         * Start and end are longs, wide enough for millisecond timestamps; their unit is not set
         * by this class.
         */
        private long startTime;
        private long endTime;

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }
}
