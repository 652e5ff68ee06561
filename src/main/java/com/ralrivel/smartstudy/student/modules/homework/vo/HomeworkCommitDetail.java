/*
 * Holds a submitted homework's image details: a time string plus a list of ListBean entries, each
 * with an id, a url and two int flags. It has no logic beyond getters and setters, and list stays
 * null until setList is called.
 */
package com.ralrivel.smartstudy.student.modules.homework.vo;

import java.util.List;

/**
 * 作业已提交图片详情：time为最近提交时间，list为服务器上的图片
 */
public class HomeworkCommitDetail {
    private String time;
    private List<ListBean> list;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 单张图片：isDelete为1时可删除，isError为1时显示错误标记
     */
    public static class ListBean {
        private String id;
        private String url;
        /**
         * This is an int flag, not a boolean. Per the class comment, 1 means deletable, and no
         * other value is interpreted here.
         */
        private int isDelete;
        private int isError;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public int getIsError() {
            return isError;
        }

        public void setIsError(int isError) {
            this.isError = isError;
        }
    }
}
