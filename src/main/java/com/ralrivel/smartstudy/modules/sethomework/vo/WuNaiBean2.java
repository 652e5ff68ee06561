package com.ralrivel.smartstudy.modules.sethomework.vo;

import java.util.List;

/**
 * One page of a class's homework projects (projectlist): the total number of projects, the
 * count text shown after it, and the rows of this page.
 */
public class WuNaiBean2 {
    private int totalCount;
    private String msg;
    private List<WuNaiBean_small> items;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<WuNaiBean_small> getItems() {
        return items;
    }

    public void setItems(List<WuNaiBean_small> items) {
        this.items = items;
    }
}
