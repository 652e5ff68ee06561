/*
 * Sends each correcting action of the task screen to the server with HttpUtil.post and routes the
 * reply back to ICorrectTaskView. Every save of correction results first calls
 * appendResultPictures, which copies the marked page pictures from the shared CorrectUtil.pages
 * list into the request map, so those pages must be set before saving. Most callbacks call
 * requestSucc whether the request succeeds or fails. The remaining view call then decides what the
 * screen does next, such as moving to another student or going back.
 */
package com.ralrivel.smartstudy.modules.correct.presenter;

import android.app.Dialog;
import android.content.Context;

import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.modules.correct.entity.CorrectedStudent;
import com.ralrivel.smartstudy.modules.correct.entity.PageEntity;
import com.ralrivel.smartstudy.modules.correct.model.CorrectModel;
import com.ralrivel.smartstudy.modules.correct.model.ICorrectModel;
import com.ralrivel.smartstudy.modules.correct.utils.CorrectUtil;
import com.ralrivel.smartstudy.modules.correct.view.ICorrectTaskView;
import com.ralrivel.smartstudy.modules.correct.vo.GetCorrectHomeworkVO;
import com.ralrivel.smartstudy.modules.correct.vo.GetstudenthomeworkVO;
import com.ralrivel.smartstudy.modules.correct.vo.SaveCorrectResultVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.aedu.mvp.MvpBasePresenter;

/**
 * 批阅任务实现
 *
 */
public class CorrectTaskPresenter extends MvpBasePresenter<ICorrectTaskView, ICorrectModel> implements ICorrectTaskPresenter {
    public CorrectTaskPresenter(Context context, ICorrectTaskView view) {
        super(context, view);
    }

    /**
     * Returns a new, memberless CorrectModel; none of the requests below go through it.
     */
    @Override
    public ICorrectModel createModel() {
        return new CorrectModel();
    }

    /**
     * 获取批阅作业数据
     */
    @Override
    public void getCorrectHomework(Map reqParam) {
        HttpUtil.post(HttpUrls.GET_CORRECT_HOMEWORK, reqParam,
                new Callback<GetCorrectHomeworkVO>() {
                    @Override
                    public void onSuccess(Response<GetCorrectHomeworkVO> entityResponse) {
                        getView().requestSucc();
                        getView().getCorrectHomeworkVOSucc(
                                entityResponse.getData());
                    }

                    // A failure still ends with requestSucc but passes neither data nor an error
                    // message, so getCorrectHomeworkVOSucc is only reached on success.
                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        getView().requestSucc();
                    }
                });
    }

    /**
     * 请求学生作业，错误码 30001 表示作业已变更
     */
    @Override
    public void requestStudentHomework(final CorrectedStudent selectedStudent, Map reqParam) {
        // selectedStudent is captured so the reply stays tied to the student the request was made
        // for, not to whichever one is selected when it arrives.
        HttpUtil.post(HttpUrls.REQUEST_STUDENT_HOMEWORK, reqParam, new Callback<GetstudenthomeworkVO>() {
            @Override
            public void onSuccess(Response<GetstudenthomeworkVO> response) {
                // This code arrives inside a successful response, so it must be checked here
                // rather than in onFailure; when it matches, the view gets homeworkChange and no
                // student data.
                if (response.getData().getErrorCode() == 30001) {
                    getView().homeworkChange();
                } else {
                    getView().getStudentHomeworkSucc(selectedStudent, response.getData());
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            // Here a failure sends the exception message to the view, and requestSucc is not
            // called on either path of this request.
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                getView().getStudentHomeworkFail(e.getMessage());
            }
        });
    }

    /**
     * 保存推荐信息
     */
    @Override
    public void saverecommendation(Map params) {
        // Only success is handled; onFailure is not overridden, so the view gets no callback when
        // this save fails.
        HttpUtil.post(HttpUrls.SAVE_COMMENDATION, params, new Callback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().updateGoodSucc();
            }
        });
    }

    /**
     * 保存分数
     */
    @Override
    public void saveScore(Map params, final boolean needAnswer) {
        // Adds the page pictures to params before posting. The caller's map is changed in place,
        // so it must be mutable.
        appendResultPictures(params);
        HttpUtil.post(HttpUrls.SAVE_CORRECT_RESULT, params, new Callback<SaveCorrectResultVO>() {
            @Override
            public void onSuccess(Response<SaveCorrectResultVO> response) {
                getView().requestSucc();
                // needAnswer picks the follow-up. True refreshes the header with the saved result,
                // and false moves on to the next student with it.
                if (needAnswer) {
                    getView().updateHeaderView(response.getData());
                } else {
                    getView().seleteNextStu(response.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                getView().requestSucc();
            }
        });
    }

    /**
     * Same request and branching as the two-argument saveScore. isBack is only forwarded to
     * updateHeaderView and plays no part on the next-student path.
     */
    @Override
    public void saveScore(Map params, final boolean needAnswer, final boolean isBack) {
        appendResultPictures(params);
        HttpUtil.post(HttpUrls.SAVE_CORRECT_RESULT, params, new Callback<SaveCorrectResultVO>() {
            @Override
            public void onSuccess(Response<SaveCorrectResultVO> response) {
                getView().requestSucc();
                if (needAnswer) {
                    getView().updateHeaderView(response.getData(), isBack);
                } else {
                    getView().seleteNextStu(response.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                getView().requestSucc();
            }
        });
    }


    /**
     * The comment text is read back from params for the success callback, so params should keep
     * the comment key. String.valueOf turns a missing key into the text "null".
     */
    @Override
    public void saveComment(final Map params, final Dialog dialog) {
        HttpUtil.post(HttpUrls.SAVE_COMMENT_TEXT, params, new Callback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().onSaveCommentSuccess(response, String.valueOf(params.get("comment")));
            }

            // The caller's dialog is dismissed here, together with requestSucc, rather than in
            // onSuccess.
            @Override
            public void onComplete() {
                getView().requestSucc();
                dialog.dismiss();
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                getView().requestSucc();
            }
        });
    }

    /**
     * allLegal and checkedStuPosition are not sent to the server; they are only handed back
     * through savePaperSucc so the view can choose what to select next.
     */
    @Override
    public void savePaper(Map params, final boolean allLegal, final int checkedStuPosition) {
        appendResultPictures(params);
        HttpUtil.post(HttpUrls.SAVE_CORRECT_RESULT, params, new Callback<SaveCorrectResultVO>() {
            @Override
            public void onSuccess(Response<SaveCorrectResultVO> response) {
                getView().requestSucc();
                getView().savePaperSucc(response.getData(), allLegal, checkedStuPosition);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                getView().requestSucc();
            }
        });
    }

    @Override
    public void savePaperFinish(Map params, final boolean allLegal, final int checkedStuPosition, final boolean isBack) {
        // Success and failure are handled alike: the view gets no result data, and onComplete
        // alone decides the next step.
        appendResultPictures(params);
        HttpUtil.post(HttpUrls.SAVE_CORRECT_RESULT, params, new Callback<SaveCorrectResultVO>() {
            @Override
            public void onSuccess(Response<SaveCorrectResultVO> response) {
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // When isBack is true the screen is left through back(); otherwise only
                // requestSucc is called.
                if (isBack) {
                    getView().back();
                } else {
                    getView().requestSucc();
                }
            }
        });

    }

    @Override
    public void savePaper(Map params, final CorrectedStudent selectedStudent) {
        // This variant gives the view the saved result before requestSucc, the reverse of the
        // other saves, together with the student the save was made for.
        appendResultPictures(params);
        HttpUtil.post(HttpUrls.SAVE_CORRECT_RESULT, params, new Callback<SaveCorrectResultVO>() {
            @Override
            public void onSuccess(Response<SaveCorrectResultVO> response) {
                getView().savePaperSucc(response.getData(), selectedStudent);
                getView().requestSucc();
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                getView().requestSucc();
            }
        });
    }


    @Override
    public void giveBack(Map param) {
        HttpUtil.post(HttpUrls.GIVE_BACK, param, new
                Callback<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        getView().requestSucc();
                        getView().giveBackSucc();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the view gets only giveBackFaile, without the exception
                        // message.
                        getView().requestSucc();
                        getView().giveBackFaile();
                    }
                });
    }


    /**
     * 追加批阅结果图片
     */
    private void appendResultPictures(Map params) {
        // Builds one map per page from the shared CorrectUtil.pages list, keeping only pages that
        // have a result picture. For example, with three pages where only the second lacks a
        // result URL, the list holds two maps, for the first and third pages.
        List pagesList = new ArrayList();
        for (PageEntity page : CorrectUtil.pages) {
            if (page.getResultPictureUrl() != null) {   //没有结果图片的页不予保存
                Map pageMap = new HashMap();
                pageMap.put("pagePictureID", page.getPagePictureID());
                pageMap.put("resultPictureUrl", page.getResultPictureUrl());
                pagesList.add(pageMap);
            }
        }
        // The list is put even when it is empty, and it replaces any pages value already in
        // params.
        params.put("pages", pagesList);
    }


}
