/*
 * Callbacks a presenter uses to drive the correction task screen: loading the homework, saving a
 * student's paper, handing work back, saving comments, and refreshing the header and score.
 * Several calls come in overloaded pairs.
 */
package com.ralrivel.smartstudy.modules.correct.view;

import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.modules.correct.entity.CorrectedStudent;
import com.ralrivel.smartstudy.modules.correct.vo.GetCorrectHomeworkVO;
import com.ralrivel.smartstudy.modules.correct.vo.GetstudenthomeworkVO;
import com.ralrivel.smartstudy.modules.correct.vo.SaveCorrectResultVO;

import java.util.List;

import net.ralrivel.aedu.mvp.IMvpView;

public interface ICorrectTaskView extends IMvpView {

    void getCorrectHomeworkVOSucc(GetCorrectHomeworkVO getCorrectHomeworkVO);

    void requestSucc();

    void back();

    void updateGoodSucc();

    void seleteNextStu(SaveCorrectResultVO vo);

    void giveBackSucc();
    void giveBackFaile();


    /**
     * There are two savePaperSucc overloads: this one takes a flag and a list position, the other
     * a CorrectedStudent, and implementers must provide both.
     */
    void savePaperSucc(SaveCorrectResultVO vo, boolean isFlag, int position);
    void savePaper(boolean isCounter, int position);
    void savePaperFinish(boolean isLast, int position, boolean isFlag);

    void homeworkChange();

    void savePaperSucc(SaveCorrectResultVO vo, CorrectedStudent student);

    /**
     * Success and failure for loading one student's homework; the failure passes only a message
     * text.
     */
    void getStudentHomeworkSucc(CorrectedStudent student,GetstudenthomeworkVO vo);
    void getStudentHomeworkFail(String msg);

    void onSaveCommentSuccess(Response<String> response, String comments);

    void updateGrade();

    void saverecommendation(boolean isCounter);

    void updateHeaderView(SaveCorrectResultVO vo,boolean isCounter);
    void updateHeaderView(SaveCorrectResultVO vo);

    void updateScore(List<String> studentAnswer, List<String> standAnswer);
}
