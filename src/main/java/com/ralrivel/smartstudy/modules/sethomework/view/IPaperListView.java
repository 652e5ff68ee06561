/*
 * Receives results for the paper library screen: the teacher's classes, paper types, paged paper
 * queries and deletions, plus loading toggles.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import com.ralrivel.smartstudy.modules.sethomework.entity.TeacherClassification;
import com.ralrivel.smartstudy.modules.sethomework.vo.QueryTestPaperVO;
import com.ralrivel.smartstudy.modules.sethomework.vo.TestpapertypeVO;

import java.util.List;

import net.ralrivel.aedu.mvp.IMvpView;

public interface IPaperListView extends IMvpView {

    //判老师所教班级
    void onGetTeacherClassSuccess(List<TeacherClassification> list);

    void onGetTeacherClassError();

    //试题类型
    void onGetPaperTypeSuccess(List<TestpapertypeVO> list);

    //试卷库列表
    void onQueryTestPaperSuccess(QueryTestPaperVO queryTestPaperVO, boolean isLoadMoreRefresh, boolean isLoadMoreComplete);

    /**
     * The error callback carries the same two load-more flags as the success callback, so either
     * outcome tells the view which kind of load it belongs to.
     */
    void onQueryTestPaperError(String msg, boolean isLoadMoreRefresh, boolean isLoadMoreComplete);

    void showLoading();

    void disLoading();

    void onDeletePaperSuccess(int position);

    void onDeletePaperError(String msg);
}
