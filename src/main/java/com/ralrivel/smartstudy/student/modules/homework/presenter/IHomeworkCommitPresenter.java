/*
 * Presenter contract for the homework commit screen, which loads the homework for a preview code.
 */
package com.ralrivel.smartstudy.student.modules.homework.presenter;

import com.ralrivel.smartstudy.student.modules.homework.view.IHomeworkCommitView;

import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;

public interface IHomeworkCommitPresenter extends IMvpPresenter<IHomeworkCommitView, IMvpModel> {
    void getHomework(String previewCode);
}
