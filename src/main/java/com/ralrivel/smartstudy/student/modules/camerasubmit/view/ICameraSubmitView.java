/*
 * View contract that adds one callback to IMvpView, receiving a loaded list of Subject entries.
 */
package com.ralrivel.smartstudy.student.modules.camerasubmit.view;

import com.ralrivel.smartstudy.student.entity.Subject;

import java.util.List;

import net.ralrivel.aedu.mvp.IMvpView;

public interface ICameraSubmitView extends IMvpView {
    void onGetSubjectsSuccess(List<Subject> subjects);
}
