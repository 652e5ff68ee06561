/*
 * Receives the homework-type list result, the exercise-book list result and loading toggles for
 * the assignment home screen.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import com.ralrivel.smartstudy.modules.sethomework.vo.ExerciseBookVO;
import com.ralrivel.smartstudy.modules.sethomework.vo.SetHomeWorkTypeVO;

import java.util.List;

import net.ralrivel.aedu.mvp.IMvpView;

/**
 * 布置作业首页
 */
public interface ISetHomeworkHomeView extends IMvpView {

    //获取作业类型
    void onGetHomeWorkTypeSuccess(List<SetHomeWorkTypeVO> list);

    /**
     * Only the type list has an error callback; the exercise-book list has none.
     */
    void onGetHomeWorkTypeError(String msg);

    void showLading();

    void disLoading();

    //获取作业本
    void onGetExerciseBookListSuccess(List<ExerciseBookVO> list);
}
