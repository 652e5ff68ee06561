/*
 * Declares the question selection presenter contract: load a section's items, look up page numbers
 * for paper content, and fetch a paper's section info.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import com.ralrivel.smartstudy.modules.sethomework.view.ISelectTestQuestionsView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

public interface ISelectTestQuestionsPresenter extends IMvpPresenter<ISelectTestQuestionsView, IMvpModel> {


    /**
     * Takes a section id as a String and a separate int section value. Both go to the
     * implementation unchanged.
     */
    void getItemInfo(String sectionId,int section);

    void queryItemPageNum(String paperContentId);

    /**
     * Takes a paper id, while getItemInfo works on one section.
     */
    void sectioninfo(String paperId);
}
