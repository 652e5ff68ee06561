/*
 * Mutable holder that pairs a bundle sub identifier and its display name with the ids of the
 * questions grouped under it; each accessor reads or writes one field directly, with no checks.
 */
package com.ralrivel.smartstudy.modules.correct.entity;

import java.util.List;

public class ItemSubEntity {
    private String bundleSubID;
    private String itemBundleSubNameCN;
    private List<String> questionIds;

    public String getBundleSubID() {
        return bundleSubID;
    }

    public void setBundleSubID(String bundleSubID) {
        this.bundleSubID = bundleSubID;
    }

    public String getItemBundleSubNameCN() {
        return itemBundleSubNameCN;
    }

    public void setItemBundleSubNameCN(String itemBundleSubNameCN) {
        this.itemBundleSubNameCN = itemBundleSubNameCN;
    }

    public List<String> getQuestionIds() {
        return questionIds;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through
     * getQuestionIds.
     */
    public void setQuestionIds(List<String> questionIds) {
        this.questionIds = questionIds;
    }
}
