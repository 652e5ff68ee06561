/*
 * View callback that hands the study screen its loaded study items.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import com.ralrivel.smartstudy.student.modules.home.bean.StudyItemModel;

import net.ralrivel.aedu.mvp.IMvpView;

public interface IStudyView extends IMvpView {

    void onGetStudyList(StudyItemModel items);

}
