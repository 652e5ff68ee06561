/*
 * Serializable page of paper results: the items of this page plus the total count across all
 * pages.
 */
package com.ralrivel.smartstudy.modules.sethomework.vo;

import java.io.Serializable;
import java.util.List;
import com.ralrivel.smartstudy.modules.sethomework.entity.PaperTestBean;

/**
 * One page of the paper library.
 */
public class QueryTestPaperVO implements Serializable {
    /**
     * A total over every page, so it can be larger than items.size().
     */
    private int totalCount;
    private List<PaperTestBean> items;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<PaperTestBean> getItems() {
        return items;
    }

    public void setItems(List<PaperTestBean> items) {
        this.items = items;
    }
}
