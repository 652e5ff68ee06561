/*
 * Declares the paper list presenter contract: delete a paper, load paper types and teacher
 * classes, and run a filtered, paged paper search.
 */
package com.ralrivel.smartstudy.modules.sethomework.presenter;

import com.ralrivel.smartstudy.modules.sethomework.view.IPaperListView;

import java.util.List;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

public interface IPaperListPresenter extends IMvpPresenter<IPaperListView, IMvpModel> {

     /**
      * Takes the paper id along with an int section value. Both are simply passed to the
      * implementation.
      */
     void deletePaper(String id,int section);

     void getPaperType();

     void getTeacherClass();

    /**
     * Paging is given by pageNum and pageSize, and filtering by a keyword, paper type, subject id,
     * a list of teacher ids and a source type. The two boolean flags select group-shared and
     * self-created papers.
     */
    void queryTestPaper(int pageNum,
                        int pageSize,
                        String keyword,
                        String paperType,
                        String subjectId,
                        List<String> teachers,
                        String sourceType,
                        boolean groupSharedFlag,
                        boolean selfCreatedFlag);

}
