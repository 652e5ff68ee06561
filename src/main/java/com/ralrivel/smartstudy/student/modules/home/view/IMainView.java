/*
 * View callbacks for the main home screen, reporting the subject list with a delete code and a
 * page of tasks with the paging and display flags sent with it. A third callback reports a status
 * value with its grouped maps of strings.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import com.ralrivel.smartstudy.student.modules.home.bean.HomeTaskItemModel;
import com.ralrivel.smartstudy.student.modules.home.bean.SubjectModel;

import java.util.List;
import java.util.Map;

import net.ralrivel.aedu.mvp.IMvpView;

public interface IMainView extends IMvpView {

    void onGetSubjectList(List<SubjectModel> subjectModelList, String deleteCode);

    void onGetTaskList(List<HomeTaskItemModel.Items> items, int page, String tabnavShowFlag, String pageNum, String taskType,
                       String isDefault);

    void onGetStatusType(String status, Map<String, List<Map<String, String>>> data);
}
