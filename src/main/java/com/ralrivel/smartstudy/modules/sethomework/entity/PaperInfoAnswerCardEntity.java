/*
 * Groups questions under one answer-card section: a section name, an integer sequence and that
 * section's question list, exposed as a plain mutable bean.
 */
package com.ralrivel.smartstudy.modules.sethomework.entity;

import com.ralrivel.smartstudy.modules.sethomework.vo.PaperInfoVO;

import java.util.List;

public class PaperInfoAnswerCardEntity {
    private String itemBundleSubNameCN;
    /**
     * Plain int that defaults to 0; nothing here checks it against other sections, so order and
     * uniqueness are up to the caller.
     */
    private int sequence;
    /**
     * Null until set; the setter stores the given list itself, not a copy.
     */
    private List<PaperInfoVO.QuestionItemBean> questionList;

    public String getItemBundleSubNameCN() {
        return itemBundleSubNameCN;
    }

    public void setItemBundleSubNameCN(String itemBundleSubNameCN) {
        this.itemBundleSubNameCN = itemBundleSubNameCN;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public List<PaperInfoVO.QuestionItemBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<PaperInfoVO.QuestionItemBean> questionList) {
        this.questionList = questionList;
    }
}
