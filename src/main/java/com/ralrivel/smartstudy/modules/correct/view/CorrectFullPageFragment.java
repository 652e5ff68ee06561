/*
 * Shows one page of a student's paper on a PaperCorrectView so a teacher can grade it by tapping,
 * and saves the drawn results. It reads the page index and IDs from its arguments, takes that
 * page's PageEntity from the shared CorrectUtil.pages list, and turns each question's stored
 * rectangles into clickable areas. The gesture handlers update the question beans, report each
 * mark to CorrectUtil, and redraw by passing tmpList back to the view. EventBus events from other
 * screens change the mode, refresh or reset the page. When the fragment is paused or hidden, the
 * result image and any annotation layer are written to PNG files, compressed, uploaded and, for
 * annotations, posted to the server.
 */
package com.ralrivel.smartstudy.modules.correct.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.TeacherApp;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.common.utils.CompressUtils;
import com.ralrivel.smartstudy.common.utils.Executors;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.common.vo.UploadResult;
import com.ralrivel.smartstudy.modules.correct.entity.AnswerBean;
import com.ralrivel.smartstudy.modules.correct.entity.PageEntity;
import com.ralrivel.smartstudy.modules.correct.entity.QuestionBean;
import com.ralrivel.smartstudy.modules.correct.event.CorrectAllEvent;
import com.ralrivel.smartstudy.modules.correct.event.CorrectResetEvent;
import com.ralrivel.smartstudy.modules.correct.utils.CorrectUtil;
import com.ralrivel.smartstudy.widget.loading.TeacherLoading;
import com.ralrivel.smartstudy.widget.paperview.PaperCorrectView;
import com.ralrivel.smartstudy.widget.paperview.PaperCorrectViewEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CorrectFullPageFragment extends Fragment {
    /**
     * Kept as a field so the compound-question handlers can call the single-question handlers
     * through it, applying the same grading to each child question.
     */
    private PaperCorrectView.OnAreaClickListener onAreaClickListener;

    private PaperCorrectView correctView;
    private PageEntity pageEntity;
    private int position;
    /**
     * The area list last given to the view. The gesture handlers change its areas in place and
     * pass the same list back to update(). initView replaces it on every build, and the listener
     * reads this field rather than a captured list, so a refresh is seen by later gestures.
     */
    private List<PaperCorrectView.Area> tmpList;
    private String projectID;
    private String classGroupID;
    private String projectItemID;
    private String studentID;
    /**
     * Drawing mode from the arguments: 0, 1 and 2 map to CORRECT, MARK and ERASER in initView; any
     * other value leaves the view's mode untouched.
     */
    private int mode;
    /**
     * The page picture ID this fragment was opened with. It is compared with the entity's current
     * ID before a saved annotation URL is stored on the entity.
     */
    private String pagePictureID;
    /**
     * Compound-question areas from the first build, stored only when that build found some. A
     * refresh does not rebuild compound areas and reuses this list instead.
     */
    private List<PaperCorrectView.Area> tmpComplexList;
    /**
     * An item type of 3 stops saveComment from uploading the result image; the annotation upload
     * does not depend on it.
     */
    private int itemType;
    private TextView mDisTagTv;


    /**
     * Set once a MARK or ERASER event is received and checked by saveComment. Nothing shown here
     * sets it back to false, so after the first annotation stroke every later pause or hide
     * uploads the annotation layer again.
     */
    private boolean shouldSaveComment = false;
    private String sessionLearnerID;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving runs both on pause and when the fragment is hidden, so leaving the page by either
        // route stores the grading images.
        saveComment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            saveComment();
        }
    }

    private TextView mDingTagTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events are only handled while
        // correctView exists.
        EventBus.getDefault().register(this);
        position = getArguments().getInt("position");
        projectID = getArguments().getString("projectID");
        mode = getArguments().getInt("mode");
        itemType = getArguments().getInt("itemType");
        classGroupID = getArguments().getString("classGroupID");
        projectItemID = getArguments().getString("projectItemID");
        studentID = getArguments().getString("studentID");
        sessionLearnerID = getArguments().getString("sessionLearnerID");
        pagePictureID = getArguments().getString("pagePictureID");
        // The page comes from the static CorrectUtil.pages list, so position must be a valid index
        // into it when the view is created.
        pageEntity = CorrectUtil.pages.get(position);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_correct_full_page, container, false);
        correctView = (PaperCorrectView) view.findViewById(R.id.correctView);
        mDisTagTv = (TextView) view.findViewById(R.id.tv_distinguish_error_tag);
        // Any non-zero error code shows the recognition-error tag; zero hides it.
        if (pageEntity.getErrorCode() != 0) {
            //信息识别错误
            mDisTagTv.setVisibility(View.VISIBLE);
        } else {
            mDisTagTv.setVisibility(View.GONE);
        }
        mDingTagTv = (TextView) view.findViewById(R.id.tv_ding_tag);
        // A redo flag of 1 labels the page as already corrected and 2 labels it as correction
        // homework, each with its own background. Flags of 0 or other values leave the tag as
        // inflated.
        if (pageEntity.getRedoFlag() != 0) {
            if (pageEntity.getRedoFlag() == 1) {
                //此页已订正
                mDingTagTv.setVisibility(View.VISIBLE);
                mDingTagTv.setText("此页已订正");
                mDingTagTv.setBackgroundResource(R.drawable.shape_ding_1);
            } else if (pageEntity.getRedoFlag() == 2) {
                //订正
                mDingTagTv.setVisibility(View.VISIBLE);
                mDingTagTv.setText("订正作业");
                mDingTagTv.setBackgroundResource(R.drawable.shape_ding_2);
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the view's resources before unsubscribing; no event handler runs after
        // onDestroyView returns.
        correctView.recycle();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 保存批注图片与批改结果图至服务器并通知后台
     */
    private void saveComment() {
        // The result image is saved for every item type except 3, whether or not the teacher drew
        // anything.
        if (3 != itemType) {
            saveResult();
        }

        // The annotation upload below only runs after a MARK or ERASER event has set the flag.
        if (!shouldSaveComment) {
            return;
        }

        Context context = TeacherApp.getInstance().getApplicationContext();
        // A null or recycled annotation bitmap skips the upload without any message.
        Bitmap commentBitmap = correctView.getComment();
        if (null != commentBitmap && !commentBitmap.isRecycled()) {
            // The file work is handed to Executors.execute, so it may finish after saveComment
            // returns.
            Executors.execute(new Runnable() {
                @Override
                public void run() {
                    //生成批注png临时文件
                    try {
                        // A random UUID plus the current time gives each PNG a unique name in the
                        // external cache directory, so repeated saves never overwrite each other.
                        final File commentFile = new File(context.getExternalCacheDir(), UUID.randomUUID().toString()
                                + "-" + System.currentTimeMillis() + ".png");
                        if (!commentFile.exists()) {
                            if (!commentFile.getParentFile().exists()) {
                                commentFile.getParentFile().mkdirs();
                            }
                            commentFile.createNewFile();
                        }

                        FileOutputStream fos = new FileOutputStream(commentFile);
                        commentBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.close();

                        //获取批改结果图
                        getResultImageFile(new ResultImageFileCallback() {
                            @Override
                            public void onFileGet(File resultImageFile) {
                                //压缩图片
                                List<File> files = new ArrayList<File>();
                                files.add(commentFile);
                                // The result file is null when the view had no usable result
                                // bitmap or writing it failed; then only the annotation is
                                // uploaded and no result URL is sent.
                                if (null != resultImageFile) {
                                    files.add(resultImageFile);
                                }
                                CompressUtils.compress(context, files, new CompressUtils.Listener() {
                                    @Override
                                    public void onComplete(final List<File> files) {
                                        // The view keeps the first compressed file as its
                                        // annotation file, which assumes the compressed list keeps
                                        // the order of the input list.
                                        correctView.setCommentFile(files.get(0));
                                        // The annotation bitmap is recycled only after compression
                                        // has finished; on a compression or upload error it is
                                        // left alone.
                                        commentBitmap.recycle();
                                        HttpUtil.uploadFilesToFileServer(files, new HttpUtil.Listener() {
                                            @Override
                                            public void onError(Throwable e) {
                                                e.printStackTrace();
                                                TeacherLoading.dismiss();
                                                ToastUtils.show("批注保存失败");
                                            }

                                            @Override
                                            public void onComplete(List<UploadResult> resultList) {
                                                Map<String, Object> params = new HashMap<String, Object>();
                                                params.put("pagePictureID", pageEntity.getPagePictureID());
                                                // The annotation URL is always taken from the first
                                                // upload result; the result-image URL is added only
                                                // when a second file was uploaded.
                                                params.put("annotatePictureUrl", resultList.get(0).getData().getUrl());

                                                //批改结果图地址
                                                if (resultList.size() > 1) {
                                                    params.put("resultPictureUrl", resultList.get(1).getData().getUrl());
                                                }
                                                params.put("projectID", projectID);
                                                params.put("classGroupID", classGroupID);
                                                params.put("projectItemID", projectItemID);
                                                params.put("studentID", studentID);
                                                params.put("sessionLearnerID", sessionLearnerID);
                                                HttpUtil.post(HttpUrls.SAVE_COMMENT, params, new Callback<Object>() {
                                                    @Override
                                                    public void onSuccess(Response<Object> response) {
                                                        // The URL is stored on the entity only if its page
                                                        // picture ID still matches the one this fragment was
                                                        // opened with. A failing setter is caught so the
                                                        // success path still finishes.
                                                        if (pagePictureID.equals(pageEntity.getPagePictureID())) {
                                                            try {
                                                                pageEntity.setAnnotatePictureUrl(resultList.get(0).getData().getUrl());
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                        System.out.println("save comment onSuccess");
                                                    }

                                                    @Override
                                                    public void onComplete() {
                                                        // The loading indicator is dismissed in onComplete
                                                        // rather than in onSuccess.
                                                        TeacherLoading.dismiss();
                                                    }
                                                });
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                        TeacherLoading.dismiss();
                                        ToastUtils.show("批注保存失败");
                                    }
                                });
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        TeacherLoading.dismiss();
                        ToastUtils.show("批注保存失败");
                    }
                }
            });
        }
    }

    /**
     * 保存批改结果图
     */
    public void saveResult() {
        // Saves the result image with no follow-up action.
        saveResult(null);
    }

    /**
     * 保存批改结果图
     */
    public void saveResult(final ResultImageSaveCallback callback) {
        // A null file means there is no result image, so the callback runs at once. Otherwise the
        // file is compressed, uploaded, and its URL is stored on the page entity before the
        // callback runs. On a compression or upload error only a toast is shown and the callback
        // is never called.
        getResultImageFile(new ResultImageFileCallback() {
            @Override
            public void onFileGet(File file) {
                if (null == file) {
                    if (null != callback) {
                        callback.onComplete();
                    }
                } else {
                    //压缩图片
                    CompressUtils.compress(TeacherApp.getInstance(), Collections.singletonList(file), new CompressUtils.Listener() {
                        @Override
                        public void onComplete(final List<File> files) {
                            //上传图片到文件服务器
                            HttpUtil.uploadFilesToFileServer(Collections.singletonList(files.get(0)), new HttpUtil.Listener() {
                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    ToastUtils.show("批改结果图片保存失败");
                                }

                                @Override
                                public void onComplete(List<UploadResult> resultList) {
                                    try {
                                        // A failure reading the upload result is caught and
                                        // logged, and the callback still runs.
                                        pageEntity.setResultPictureUrl(resultList.get(0).getData().getUrl());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (null != callback) {
                                        callback.onComplete();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            ToastUtils.show("批改结果图片保存失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * Writes the view's current result bitmap to a new PNG in the external cache and passes the
     * file, or null, to the callback. With a bitmap the write runs through Executors.execute and
     * the callback fires from there. Without a usable bitmap the callback is called at once with
     * null on the calling thread.
     */
    private void getResultImageFile(final ResultImageFileCallback callback) {
        final Context context = TeacherApp.getInstance().getApplicationContext();
        // Taken on the calling thread before the write is scheduled, so the PNG shows the marks as
        // they were at this moment.
        final Bitmap resultBitmap = correctView.getResultBitmap();
        if (null != resultBitmap && !resultBitmap.isRecycled()) {
            Executors.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        //生成批改结果图png临时文件
                        final File resultImageFile = new File(context.getExternalCacheDir(), UUID.randomUUID().toString()
                                + "-" + System.currentTimeMillis() + ".png");
                        if (!resultImageFile.exists()) {
                            if (!resultImageFile.getParentFile().exists()) {
                                resultImageFile.getParentFile().mkdirs();
                            }
                            resultImageFile.createNewFile();
                        }
                        FileOutputStream fos = new FileOutputStream(resultImageFile);
                        resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.close();

                        if (null != callback) {
                            // On success the callback gets the written file; on an IOException a
                            // toast is shown and the callback gets null, so callers always hear
                            // back once.
                            callback.onFileGet(resultImageFile);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.show("批改结果图片保存失败");
                        if (null != callback) {
                            callback.onFileGet(null);
                        }
                    } finally {
                        // The bitmap is recycled whether the write succeeded or failed, so each
                        // call uses up the bitmap it was handed.
                        resultBitmap.recycle();
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.onFileGet(null);
            }
        }
    }

    @Subscribe
    public void onModeChange(CorrectModeEvent event) {
        // only change correct view in current page
        if (position != event.getPage())
            return;

        correctView.setMode(event.getMode());
    }

    @Subscribe
    public void onPaperCorrectViewEvent(PaperCorrectViewEvent event) {
        // Unlike the other handlers, this one compares no page number, so a MARK or ERASER event
        // received by this fragment sets its flag.
        if ((PaperCorrectView.Mode.MARK.equals(event.getMode()) || PaperCorrectView.Mode.ERASER.equals(event.getMode())) && !shouldSaveComment) {
            shouldSaveComment = true;
        }
    }

    @Subscribe
    public void onCorrectAll(CorrectAllEvent event) {
        if (position == event.getPageNumber()) {
            // Rebuilds the question areas from the page entity and redraws them; compound areas
            // and the click listener are kept from the first build.
            initView(true);
        }
    }

    @Subscribe
    public void onReset(CorrectResetEvent event) {
        if (position == event.getPageNumber()) {
            // Resets only the fragment showing the event's page; other pages keep their marks.
            if (null != correctView) {
                correctView.reset();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first build runs the full setup: compound areas, mode, listener and page image.
        initView(false);
    }

    /**
     * Builds one area for each rectangle of each question. A rectangle is stored as a list of
     * corner points, and point 0 is used as the top-left and point 2 as the opposite corner;
     * points (10,20),(110,20),(110,80),(10,80) give RectF(10, 20, 110, 80). A question with two
     * rectangles yields two areas that share one QuestionBean.
     */
    private void initView(boolean isRefresh) {
        final List<PaperCorrectView.Area> areaList = new ArrayList<PaperCorrectView.Area>();
        final List<PaperCorrectView.Area> complexAreaList = new ArrayList<PaperCorrectView.Area>();
        for (int i = 0; i < pageEntity.getQuestions().size(); i++) {
            QuestionBean question = pageEntity.getQuestions().get(i);
            // Null questions are skipped; every other question must have a question position list,
            // or the loop throws.
            if (question != null) {
                for (int j = 0; j < question.getQuestionPosition().size(); j++) {
                    RectF rect = new RectF(question.getQuestionPosition().get(j).get(0).get(0), question
                            .getQuestionPosition().get(j).get(0).get(1), question.getQuestionPosition().get(j).get(2)
                            .get(0), question.getQuestionPosition().get(j).get(2).get(1));
                    PaperCorrectView.Area filledArea = new PaperCorrectView.Area(rect, question);
                    // A question that cannot be half right is drawn as objective.
                    filledArea.setObjective(!question.isCanHalf());
                    // 答案是否合法
                    if (question.isLegal()) {
                        if (1 == question.getIsPassed()) {
                            filledArea.setStatus(PaperCorrectView.Status.CORRECT);
                        } else if (2 == question.getIsPassed()) {
                            filledArea.setStatus(PaperCorrectView.Status.HALF_INCORRECT);
                        } else {
                            filledArea.setStatus(PaperCorrectView.Status.INCORRECT);
                        }
                    } else {
                        filledArea.setStatus(PaperCorrectView.Status.NONE);
                    }
                    List<PaperCorrectView.Area> subAreaList = new ArrayList<PaperCorrectView.Area>();
                    // 有子题的题目
                    if (question.getAnswerAreas() != null && question.getAnswerAreas().size() > 0) {
                        for (int k = 0; k < question.getAnswerAreas().size(); k++) {
                            AnswerBean subAnswer = question.getAnswerAreas().get(k);
                            // Each sub-answer takes its parent's subjective flag before its area
                            // is built.
                            subAnswer.setSubjectiveQuestion(question.isSubjectiveQuestion());
                            // 不管几个子题目都循环进行处理
                            RectF subRect = new RectF(subAnswer.getPosition().get(0).get(0), subAnswer.getPosition().get(0)
                                    .get(1), subAnswer.getPosition().get(2).get(0), subAnswer.getPosition().get(2).get(1));
                            PaperCorrectView.Area filledSubArea = new PaperCorrectView.Area(subRect, subAnswer);
                            if (subAnswer.isLegal()) {
                                if (1 == subAnswer.getIsPassed()) {
                                    filledSubArea.setStatus(PaperCorrectView.Status.CORRECT);
                                } else if (2 == subAnswer.getIsPassed()) {
                                    filledSubArea.setStatus(PaperCorrectView.Status.HALF_INCORRECT);
                                } else {
                                    filledSubArea.setStatus(PaperCorrectView.Status.INCORRECT);
                                }
                            } else {
                                filledSubArea.setStatus(PaperCorrectView.Status.NONE);
                            }
                            filledSubArea.setObjective(!subAnswer.isCanHalf());
                            subAreaList.add(filledSubArea);
                        }
                    }
                    // Every area gets a sub-area list, possibly empty, so the handlers can call
                    // getSubAreas() without a null check.
                    filledArea.setSubAreas(subAreaList);
                    areaList.add(filledArea);
                }
            }
        }

        if(isRefresh){
            // On refresh the new list replaces tmpList before update(), so later gestures change
            // the areas now on screen.
            tmpList = areaList;
            if (null != tmpComplexList && tmpComplexList.size() > 0) {
                Log.d("believe", "initView isRefresh 1 update");
                correctView.update(areaList,tmpComplexList);
            } else {
                Log.d("believe", "initView isRefresh 2 update");
                correctView.update(areaList);
            }
        }else {
            // A compound area starts as CORRECT and drops to NONE if any question in
            // CorrectUtil.questions whose root bundle ID matches it is still ungraded. For
            // example, three child questions with one ungraded make the compound area NONE.
            if (pageEntity.getCompoundQuestions() != null && pageEntity.getCompoundQuestions().size() > 0) {
                for (int i = 0; i < pageEntity.getCompoundQuestions().size(); i++) {
                    QuestionBean question = pageEntity.getCompoundQuestions().get(i);
                    if (question != null) {
                        for (int j = 0; j < question.getQuestionPosition().size(); j++) {
                            RectF rect = new RectF(question.getQuestionPosition().get(j).get(0).get(0), question
                                    .getQuestionPosition().get(j).get(0).get(1), question.getQuestionPosition().get(j).get(2)
                                    .get(0), question.getQuestionPosition().get(j).get(2).get(1));
                            PaperCorrectView.Area filledArea = new PaperCorrectView.Area(rect, question);
                            filledArea.setObjective(!question.isCanHalf());
                            // 根节点是否已批改
                            filledArea.setStatus(PaperCorrectView.Status.CORRECT);
                            for (int k = 0; k < CorrectUtil.questions.size(); k++) {
                                if (question.getItemBundleItemID()
                                        .equals(CorrectUtil.questions.get(k).getRootBundleItemID())
                                        && !CorrectUtil.questions.get(k).isLegal()) {
                                    filledArea.setStatus(PaperCorrectView.Status.NONE);
                                    break;
                                }
                            }
                            complexAreaList.add(filledArea);
                        }
                    }
                }
            }

            correctView.setBackgroundColor(Color.WHITE);

            // Only modes 0 to 2 are mapped; other values keep the view's current mode.
            switch (mode) {
                case 0:
                    correctView.setMode(PaperCorrectView.Mode.CORRECT);
                    break;
                case 1:
                    correctView.setMode(PaperCorrectView.Mode.MARK);
                    break;
                case 2:
                    correctView.setMode(PaperCorrectView.Mode.ERASER);
                    break;
            }

            // The compound list is passed to the view and stored for refreshes only when this page
            // has compound questions.
            if (complexAreaList.size() > 0) {
                tmpComplexList = complexAreaList;
                correctView.init(areaList, complexAreaList);
            } else {
                correctView.init(areaList);

            }

            tmpList = areaList;


            correctView.setComment(pageEntity);
            // All gestures write into the QuestionBean or AnswerBean behind the tapped area,
            // report the mark to CorrectUtil, and redraw tmpList. Single, double and triple taps
            // mean correct, incorrect and half right.
            onAreaClickListener = new PaperCorrectView.OnAreaClickListener() {
                @Override
                public void onAreaClick(PaperCorrectView.Area area) {
                    Log.d("CorrectFullPageFragment", "onAreaClick");
                    Log.d("believe", "onAreaClick");
                    QuestionBean question = (QuestionBean) area.getData();
                    // When a question has more than one sub-answer and every one is already graded
                    // as a probability type, a tap on the whole question is ignored; one ungraded
                    // or non-probability sub-answer lets it through.
                    if ((null != question.getAnswerAreas() && question.getAnswerAreas().size() > 1)) {
                        boolean allProbabilityTypeAndLegal = true;
                        for (int i = 0; i < question.getAnswerAreas().size(); i++) {
                            if (!question.getAnswerAreas().get(i).isProbabilityType() || !question.getAnswerAreas().get(i).isLegal()) {
                                allProbabilityTypeAndLegal = false;
                                break;
                            }
                        }
                        // 子题已全部批改时不再整体批改
                        if (allProbabilityTypeAndLegal) {
                            return;
                        }
                    }
                    // 点对了,先把后台数据改掉
                    Log.d("believe", "setAnswerScoreA: " + question.getScore());
                    // A full mark gives the question its whole score.
                    question.setAnswerScore(question.getScore());
                    question.setIsPassed(1);
                    // 正确 1 错误 0 半对 2
                    CorrectUtil.updateTeacherCorrect(question.getId(), 1);
                    // Every area of the same question ID is updated, which covers questions drawn
                    // with several rectangles.
                    for (int i = 0; i < tmpList.size(); i++) {
                        if (((QuestionBean) tmpList.get(i).getData()).getId().equals(question.getId())) {
                            // 把批改单列为正确的
                            tmpList.get(i).setStatus(PaperCorrectView.Status.CORRECT);
                            ((QuestionBean) tmpList.get(i).getData()).setLegal(true);
                            if (tmpList.get(i).getSubAreas() != null && tmpList.get(i).getSubAreas().size() > 0) {
                                for (int j = 0; j < tmpList.get(i).getSubAreas().size(); j++) {
                                    // Only ungraded sub-areas, or the only sub-area, follow the
                                    // whole-question mark; for example sub-areas CORRECT, NONE,
                                    // INCORRECT become CORRECT, CORRECT, INCORRECT. The sub-answer
                                    // beans themselves are not changed here.
                                    if (tmpList.get(i).getSubAreas().get(j).getStatus().equals(PaperCorrectView.Status.NONE)
                                            || tmpList.get(i).getSubAreas().size() == 1) {
                                        tmpList.get(i).getSubAreas().get(j).setStatus(PaperCorrectView.Status.CORRECT);
                                    }
                                }
                            }
                        }
                    }
                    correctView.update(tmpList);
                }

                @Override
                public void onAreaDoubleClick(PaperCorrectView.Area area) {
                    Log.d("CorrectFullPageFragment", "onAreaDoubleClick");
                    Log.d("believe", "onAreaDoubleClick");
                    QuestionBean question = (QuestionBean) area.getData();
                    if ((null != question.getAnswerAreas() && question.getAnswerAreas().size() > 1)) {
                        boolean allProbabilityTypeAndLegal = true;
                        for (int i = 0; i < question.getAnswerAreas().size(); i++) {
                            if (!question.getAnswerAreas().get(i).isProbabilityType() || !question.getAnswerAreas().get(i).isLegal()) {
                                allProbabilityTypeAndLegal = false;
                                break;
                            }
                        }
                        if (allProbabilityTypeAndLegal) {
                            return;
                        }
                    }
                    // 点错了,先把后台数据改掉
                    Log.d("believe", "setAnswerScoreB: 0");
                    // A wrong mark sets the score to zero and isPassed to 0.
                    question.setAnswerScore(0f);
                    question.setIsPassed(0);
                    CorrectUtil.updateTeacherCorrect(question.getId(), 0);

                    for (int i = 0; i < tmpList.size(); i++) {
                        if (((QuestionBean) tmpList.get(i).getData()).getId().equals(question.getId())) {
                            // 把批改单列为错误的
                            tmpList.get(i).setStatus(PaperCorrectView.Status.INCORRECT);
                            ((QuestionBean) tmpList.get(i).getData()).setLegal(true);

                            if (tmpList.get(i).getSubAreas() != null && tmpList.get(i).getSubAreas().size() > 0) {
                                for (int j = 0; j < tmpList.get(i).getSubAreas().size(); j++) {
                                    if (tmpList.get(i).getSubAreas().get(j).getStatus().equals(PaperCorrectView.Status.NONE)
                                            || tmpList.get(i).getSubAreas().size() == 1) {
                                        tmpList.get(i).getSubAreas().get(j).setStatus(PaperCorrectView.Status.INCORRECT);
                                    }
                                }
                            }
                        }
                    }
                    correctView.update(tmpList);
                }

                @Override
                public void onAreaTripleClick(PaperCorrectView.Area area) {
                    Log.d("CorrectFullPageFragment", "onAreaTripleClick");
                    QuestionBean question = (QuestionBean) area.getData();
                    // Questions that cannot be half right ignore a triple tap.
                    if (!question.isCanHalf()) {
                        // 不能半对的题不能打半对标记
                        return;
                    }
                    if ((null != question.getAnswerAreas() && question.getAnswerAreas().size() > 1)) {
                        boolean allProbabilityTypeAndLegal = true;
                        for (int i = 0; i < question.getAnswerAreas().size(); i++) {
                            if (!question.getAnswerAreas().get(i).isProbabilityType() || !question.getAnswerAreas().get(i).isLegal()) {
                                allProbabilityTypeAndLegal = false;
                                break;
                            }
                        }
                        if (allProbabilityTypeAndLegal) {
                            return;
                        }
                    }
                    // 点半对,先把后台数据改掉
                    Log.d("believe", "setAnswerScoreC: " + (question.getScore() / 2f));
                    // The score is halved as a float, so a 5-point question gets 2.5.
                    question.setAnswerScore(question.getScore() / 2f);
                    question.setIsPassed(2);
                    CorrectUtil.updateTeacherCorrect(question.getId(), 2);

                    for (int i = 0; i < tmpList.size(); i++) {
                        if (((QuestionBean) tmpList.get(i).getData()).getId().equals(question.getId())) {
                            // 把批改单列为半对的
                            tmpList.get(i).setStatus(PaperCorrectView.Status.HALF_INCORRECT);
                            ((QuestionBean) tmpList.get(i).getData()).setLegal(true);
                            if (tmpList.get(i).getSubAreas() != null && tmpList.get(i).getSubAreas().size() > 0) {
                                for (int j = 0; j < tmpList.get(i).getSubAreas().size(); j++) {
                                    if (tmpList.get(i).getSubAreas().get(j).getStatus().equals(PaperCorrectView.Status.NONE)
                                            || tmpList.get(i).getSubAreas().size() == 1) {
                                        tmpList.get(i).getSubAreas().get(j).setStatus(PaperCorrectView.Status.HALF_INCORRECT);
                                    }
                                }
                            }
                        }
                    }
                    correctView.update(tmpList);
                }

                @Override
                public boolean onSubAreaClick(PaperCorrectView.Area parentArea, int subAreaPosition, PaperCorrectView.Area subArea) {
                    Log.d("CorrectFullPageFragment", "onSubAreaClick");
                    QuestionBean parentQuestion = (QuestionBean) parentArea.getData();
                    // 对第几道子题做的操作
                    CorrectUtil.updateTeacherCorrect(parentQuestion.getId(),
                            parentQuestion.getAnswerAreas().get(subAreaPosition).getBoxId(), 1);
                    // 更新外围的题目
                    for (int i = 0; i < tmpList.size(); i++) {
                        if (((QuestionBean) tmpList.get(i).getData()).getId().equals(parentQuestion.getId())) {
                            ((QuestionBean) tmpList.get(i).getData())
                                    .setLegal(CorrectUtil.getQuestionByID(parentQuestion.getId()).isLegal());
                            ((QuestionBean) tmpList.get(i).getData()).setProbabilityType(true);
                            // With a single sub-answer the parent follows its mark. With several,
                            // the parent becomes CORRECT once CorrectUtil reports the question
                            // graded, and otherwise keeps its current status.
                            if (((QuestionBean) tmpList.get(i).getData()).getAnswerAreas().size() == 1) {
                                tmpList.get(i).setStatus(PaperCorrectView.Status.CORRECT);
                            } else {
                                tmpList.get(i).setStatus(CorrectUtil.getQuestionByID(parentQuestion.getId()).isLegal()
                                        ? PaperCorrectView.Status.CORRECT : tmpList.get(i).getStatus());
                            }
                            // 更新子类的,点对了直接给满分
                            try {
                                // Any exception here, such as a sub-area index past the end of the
                                // list, is caught and logged as a missing sub-question, leaving
                                // the parent's changes in place.
                                Log.d("believe", "setAnswerScoreD: " + ((AnswerBean) tmpList.get(i).getSubAreas().get(subAreaPosition).getData()).getScore());
                                ((AnswerBean) tmpList.get(i).getSubAreas().get(subAreaPosition).getData())
                                        .setAnswerScore(((AnswerBean) tmpList.get(i).getSubAreas().get(subAreaPosition).getData()).getScore());
                                ((AnswerBean) tmpList.get(i).getSubAreas().get(subAreaPosition).getData()).setProbabilityType(true);
                                ((AnswerBean) tmpList.get(i).getSubAreas().get(subAreaPosition).getData()).setLegal(true);
                                ((AnswerBean) tmpList.get(i).getSubAreas().get(subAreaPosition).getData()).setIsPassed(1);
                                tmpList.get(i).getSubAreas().get(subAreaPosition).setStatus(PaperCorrectView.Status.CORRECT);
                            } catch (Exception e) {
                                Log.e("CorrectFullPageFragment", "未找到子题");
                            }
                        }
                    }
                    correctView.update(tmpList);
                    return true;
                }

                @Override
                public boolean onSubAreaDoubleClick(PaperCorrectView.Area parentArea, int subAreaPosition,
                                                    PaperCorrectView.Area subArea) {
                    Log.d("CorrectFullPageFragment", "onSubAreaDoubleClick");
                    QuestionBean parentQuestion = (QuestionBean) parentArea.getData();
                    // 对第几道子题做的操作
                    CorrectUtil.updateTeacherCorrect(
                            parentQuestion.getId(),
                            parentQuestion.getAnswerAreas().get(subAreaPosition)
                                    .getBoxId(), 0);
                    // 更新外围的题目,概率类型置为true
                    for (int i = 0; i < tmpList.size(); i++) {
                        if (((QuestionBean) tmpList.get(i).getData()).getId().equals(parentQuestion.getId())) {
                            ((QuestionBean) tmpList.get(i).getData())
                                    .setLegal(CorrectUtil.getQuestionByID(parentQuestion.getId()).isLegal());
                            ((QuestionBean) tmpList.get(i).getData()).setProbabilityType(true);
                            if (((QuestionBean) tmpList.get(i).getData()).getAnswerAreas().size() == 1) {
                                tmpList.get(i).setStatus(PaperCorrectView.Status.INCORRECT);
                            } else {
                                tmpList.get(i).setStatus(CorrectUtil.getQuestionByID(parentQuestion.getId()).isLegal()
                                        ? PaperCorrectView.Status.CORRECT : tmpList.get(i).getStatus());
                            }
                            // 更新子类的,点错了直接给0分
                            try {
                                // The sub-answer is given zero points, marked graded, and its area
                                // is drawn as INCORRECT.
                                Log.d("believe", "setAnswerScoreE: 0");
                                ((AnswerBean) tmpList.get(i).getSubAreas().get(subAreaPosition).getData())
                                        .setAnswerScore(0f);
                                ((AnswerBean) tmpList.get(i).getSubAreas().get(subAreaPosition).getData()).setProbabilityType(true);
                                ((AnswerBean) tmpList.get(i).getSubAreas().get(subAreaPosition).getData()).setLegal(true);
                                ((AnswerBean) tmpList.get(i).getSubAreas().get(subAreaPosition).getData()).setIsPassed(0);
                                tmpList.get(i).getSubAreas().get(subAreaPosition).setStatus(PaperCorrectView.Status.INCORRECT);
                            } catch (Exception e) {
                                Log.e("CorrectFullPageFragment", "未找到子题");
                            }
                        }
                    }

                    correctView.update(tmpList);
                    return true;
                }

                @Override
                public boolean onSubAreaTripleClick(PaperCorrectView.Area parentArea, int subAreaPosition,
                                                    PaperCorrectView.Area subArea) {
                    // Returns true without changing anything when the tapped sub-answer cannot be
                    // half right.
                    if (!((AnswerBean) subArea.getData()).isCanHalf()) {
                        // 不能半对的题不能打半对标记
                        return true;
                    }
                    QuestionBean parentQuestion = (QuestionBean) parentArea.getData();
                    // 对第几道子题做的操作
                    CorrectUtil.updateTeacherCorrect(
                            parentQuestion.getId(),
                            parentQuestion.getAnswerAreas().get(subAreaPosition)
                                    .getBoxId(), 2);
                    // 更新外围的题目,概率类型置为true
                    if (tmpList.size() > 0) {
                        for (int i = 0; i < tmpList.size(); i++) {
                            if (((QuestionBean) tmpList.get(i).getData()).getId().equals(parentQuestion.getId())) {
                                ((QuestionBean) tmpList.get(i).getData())
                                        .setLegal(CorrectUtil.getQuestionByID(parentQuestion.getId()).isLegal());
                                ((QuestionBean) tmpList.get(i).getData()).setProbabilityType(true);
                                if (((QuestionBean) tmpList.get(i).getData()).getAnswerAreas().size() == 1) {
                                    tmpList.get(i).setStatus(PaperCorrectView.Status.HALF_INCORRECT);
                                } else {
                                    tmpList.get(i).setStatus(CorrectUtil.getQuestionByID(parentQuestion.getId()).isLegal()
                                            ? PaperCorrectView.Status.CORRECT : tmpList.get(i).getStatus());
                                }
                                // 更新子类的,点半对给一半分
                                try {
                                    // The sub-answer gets half its score as a float, for example 3
                                    // points become 1.5.
                                    Log.d("believe", "setAnswerScoreF: " + (((AnswerBean) tmpList.get(i).getSubAreas()
                                            .get(subAreaPosition).getData()).getScore() / 2f));
                                    ((AnswerBean) tmpList.get(i).getSubAreas().get(subAreaPosition).getData())
                                            .setAnswerScore((((AnswerBean) tmpList.get(i).getSubAreas()
                                                    .get(subAreaPosition).getData()).getScore()) / 2f);
                                    ((AnswerBean) tmpList.get(i).getSubAreas().get(subAreaPosition).getData()).setProbabilityType(true);
                                    ((AnswerBean) tmpList.get(i).getSubAreas().get(subAreaPosition).getData()).setLegal(true);
                                    ((AnswerBean) tmpList.get(i).getSubAreas().get(subAreaPosition).getData()).setIsPassed(2);
                                    tmpList.get(i).getSubAreas().get(subAreaPosition).setStatus(PaperCorrectView.Status.HALF_INCORRECT);
                                } catch (Exception e) {
                                    Log.e("CorrectFullPageFragment", "未找到子题");
                                }
                            }
                        }
                    }
                    Log.d("believe", "setAnswerScoreF:for循环后触发update " + tmpList.size());
                    Log.d("believe", "setAnswerScoreF:for循环后触发update subAreaPosition:" + subAreaPosition);
                    correctView.update(tmpList);
                    return true;
                }

                @Override
                public void onLongPressed(PaperCorrectView.Area area) {
                    Log.d("believe", "onLongPressed: 长按");
                    // A long press opens a dialog for grading the pressed area, tied to this view.
                    SingleCorrectDialog dialog = new SingleCorrectDialog(getActivity());
                    Log.d("believe", "init() 长按调用");
                    dialog.init(correctView,area);
                    dialog.show();
                }

                @Override
                public void onComplexAreaClick(PaperCorrectView.Area complexArea) {
                    // Works only while the compound area is NONE, meaning at least one child was
                    // ungraded when it was checked. All compound areas with the same bundle ID are
                    // set to CORRECT as graded, then each ungraded child in tmpList is sent
                    // through the single-tap handler, which redraws after each child.
                    QuestionBean question = (QuestionBean) complexArea.getData();
                    // 复合题只有全是未批改的单子才能单纯的通过点击复合题目进行题单的批改
                    if (!complexArea.getStatus().equals(PaperCorrectView.Status.NONE)) {
                        return;
                    }
                    if (complexAreaList != null && complexAreaList.size() > 0) {
                        for (int i = 0; i < complexAreaList.size(); i++) {
                            if (((QuestionBean) complexAreaList.get(i).getData()).getItemBundleItemID().equals(question.getItemBundleItemID())) {
                                // 把对应的复合题目区标记为已批改
                                complexAreaList.get(i).setStatus(PaperCorrectView.Status.CORRECT);
                            }
                        }
                    }
                    // 批改该复合题下的题目
                    if (tmpList != null && tmpList.size() > 0) {
                        for (int i = 0; i < tmpList.size(); i++) {
                            if (question.getItemBundleItemID().equals(((QuestionBean) tmpList.get(i).getData()).getRootBundleItemID())) {
                                if (!((QuestionBean) tmpList.get(i).getData()).isLegal()) {
                                    // 只批没有批过的题目
                                    Log.d("believe", "PaperCorrectView-G 查询到对应的题目区: ");
                                    onAreaClickListener.onAreaClick(tmpList.get(i));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onComplexAreaDoubleClick(PaperCorrectView.Area complexArea) {
                    // Same flow as the single tap on a compound question, but each ungraded child
                    // is sent through the double-tap handler and so is marked wrong.
                    QuestionBean question = (QuestionBean) complexArea.getData();
                    // 复合题只有全是未批改的单子才能单纯的通过点击复合题目进行题单的批改
                    if (!complexArea.getStatus().equals(PaperCorrectView.Status.NONE)) {
                        return;
                    }
                    if (complexAreaList != null && complexAreaList.size() > 0) {
                        for (int i = 0; i < complexAreaList.size(); i++) {
                            if (((QuestionBean) complexAreaList.get(i).getData()).getItemBundleItemID().equals(question.getItemBundleItemID())) {
                                // 把对应的复合题目区标记为已批改
                                complexAreaList.get(i).setStatus(PaperCorrectView.Status.CORRECT);
                            }
                        }
                    }
                    // 批改该复合题下的题目
                    if (tmpList != null && tmpList.size() > 0) {
                        for (int i = 0; i < tmpList.size(); i++) {
                            if (question.getItemBundleItemID().equals(((QuestionBean) tmpList.get(i).getData()).getRootBundleItemID())) {
                                if (!((QuestionBean) tmpList.get(i).getData()).isLegal()) {
                                    onAreaClickListener.onAreaDoubleClick(tmpList.get(i));
                                }
                            }
                        }
                    }
                }

                // A triple tap on a compound question is ignored.
                @Override
                public void onComplexAreaTripleClick(PaperCorrectView.Area complexArea) {
                }
            };
            // The listener is attached only on the first build; a refresh keeps it, and it reads
            // tmpList through the field.
            correctView.setOnAreaClickListener(onAreaClickListener);

            // The page image address is the file host, a slash, and the entity's file URL.
            correctView.setImageUrl(TeacherContext.getInstance().getFshost() + "/" + pageEntity.getFileUrl());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Receives the written result PNG, or null when there was no bitmap or the write failed.
     */
    private interface ResultImageFileCallback {
        void onFileGet(File file);
    }

    /**
     * Called after the result image URL is stored, or at once when there is no result image; it is
     * not called after a compression or upload error.
     */
    public interface ResultImageSaveCallback {
        void onComplete();
    }
}
