/*
 * Holds one marking session's state in static fields and applies a teacher's marks to it. When a
 * question or one of its answer boxes is marked right, wrong or half, the change is made in the
 * flat question list and again in the page-grouped list. Each change sets the box scores, the
 * question score and the typical-solution and typical-error flags from the marked states. After
 * each marking call the learner's total is summed, rounded to one decimal and written into the
 * homework result with its percent and grade, and EventBus events announce the new score and the
 * question and box IDs to redraw. Counting helpers tally right, wrong, half and unmarked items for
 * the current learner, grouping bundled sub-questions under their root, and getSaveQuestions packs
 * the marks for saving. The setters must run before any marking call, because the marking methods
 * read questions and homeworkResult without a null check.
 */
package com.ralrivel.smartstudy.modules.correct.utils;

import android.text.TextUtils;
import android.util.Log;

import com.ralrivel.smartstudy.modules.correct.entity.HomeworkResult;
import com.ralrivel.smartstudy.modules.correct.entity.PageEntity;
import com.ralrivel.smartstudy.modules.correct.entity.QuestionBean;
import com.ralrivel.smartstudy.modules.correct.entity.SaveQuestionBean;
import com.ralrivel.smartstudy.modules.correct.event.CorrectEvent;
import com.ralrivel.smartstudy.modules.correct.event.CorrectSaveScoreEvent;
import com.ralrivel.smartstudy.modules.correct.vo.GetCorrectHomeworkVO;
import com.ralrivel.smartstudy.widget.paperview.PaperCorrectView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.aedu.gson.GsonUtil;

import org.greenrobot.eventbus.EventBus;

public class CorrectUtil  {

    /**
     * Flat list of every question in the session. Marking methods change the matching entry here
     * first, then the matching entries under pages, and all totals and counts are computed from
     * this list alone.
     */
    public static List<QuestionBean> questions;
    /**
     * The questions grouped by page; each marking method repeats its change on these entries, and
     * a null or empty list is skipped.
     */
    public static List<PageEntity> pages;
    /**
     * Written by updateAnswerScore(float) at the end of every marking call, so it must be set
     * before the first mark.
     */
    public static HomeworkResult homeworkResult;
    /**
     * Grade bands searched by makeGrade; when null or empty every grade comes out null.
     */
    public static  List<GetCorrectHomeworkVO.Grade> gradeNames;
    /**
     * getNum, getUnCorrectNum, updateAnswerScore and getAIScore only count questions whose learner
     * ID equals this value.
     */
    public static String sessionLearnerID;
    /**
     * While true, updateAnswerScore() still sums the total but neither writes it into
     * homeworkResult nor posts the score event.
     */
    public static boolean finishCorrect;

    public static void setSessionLearnerID(String sessionLearnerID) {
        CorrectUtil.sessionLearnerID = sessionLearnerID;
    }

    public static void setQuestions(List<QuestionBean> questions) {
        CorrectUtil.questions = questions;
    }

    public static void setPages(List<PageEntity> pages) {
        CorrectUtil.pages = pages;
    }

    public static void setResult(HomeworkResult homeworkResult) {
        CorrectUtil.homeworkResult = homeworkResult;
    }

    public static void setGradeNames(List<GetCorrectHomeworkVO.Grade> gradeNames) {
        CorrectUtil.gradeNames = gradeNames;
    }


    public static void setFinishCorrect(boolean finishCorrect) {
        CorrectUtil.finishCorrect = finishCorrect;
    }

    /**
     * Tag kinds a teacher can attach to a question, each with a display label and a number.
     * setQuestionSign switches on the constant itself, so the number plays no part there. The
     * setters change the shared constant for every caller in the process, because each enum
     * constant is a single instance.
     */
    public enum SignTypeEnum {

        QuestionSign("典型题",1),GoodSign("典型解法",2),WrongSign("典型错误",3),
        NonStandardAnswerSign("解答不规范",4);

        private String table;
        private int value;
        SignTypeEnum(String table,int value) {
            this.table=table;
            this.value=value;
        }

        public String getTable() {
            return table;
        }

        public void setTable(String table) {
            this.table = table;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public boolean isLastArea(PaperCorrectView.Area id) {
        return false;
    }

    public boolean isFirstArea(PaperCorrectView.Area id) {
        return false;
    }

    //根据题目ID获取题目
    public static QuestionBean getQuestionByID(String id){
        // Linear search that returns the first entry whose ID equals id. An empty or null id
        // returns null without touching the list; any other id needs questions to be set.
        if(TextUtils.isEmpty(id)){
            return null;
        }
        for(int i = 0;i<questions.size();i++){
            if(questions.get(i).getId().equals(id)){
                return questions.get(i);
            }
        }
        return null;
    }


    public static int queryPassed(String id,String boxId){

        // Returns 0 for an unknown question and -1 when none of its boxes has boxId. Otherwise it
        // returns the state of the last matching box, since the loop keeps going after a hit.
        QuestionBean questionBean = getQuestionByID(id);
        if(questionBean==null){
            return 0;
        }else{
            int isPassed=-1;
            for(int i=0;i<questionBean.getAnswerAreas().size();i++){
                if(questionBean.getAnswerAreas().get(i).getBoxId().equals(boxId)){
                    isPassed= questionBean.getAnswerAreas().get(i).getIsPassed();
                }
            }
            return isPassed;
        }
    }

    public static int queryPassed(String id){


        // An unknown ID gives 0, the same value a question marked wrong returns.
        QuestionBean questionBean = getQuestionByID(id);
        if(questionBean==null){
            return 0;
        }else{
            return questionBean.getIsPassed();
        }
    }

    /**
     * 按题更新状态（全对、半对、全错）
     */
    public static void updateTeacherCorrect(String id,int isPassed){

        // Marks a whole question with one state (1 right, 0 wrong, anything else half), first in
        // questions and then in pages. It then refreshes the total and posts a CorrectEvent
        // carrying the box IDs changed in questions. Only the first entry in questions with this
        // ID is changed. In pages, the first matching entry on each page is changed.
        List<String> needRefresBinds=new ArrayList<>();
        for(int j=0;j<questions.size();j++){
            if(questions.get(j).getId().equals(id)){
                questions.get(j).setProbabilityType(true);
                questions.get(j).setLegal(true);
                if(questions.get(j).getAnswerAreas()!=null&&questions.get(j).getAnswerAreas().size()>0){
                    for(int i=0;i<questions.get(j).getAnswerAreas().size();i++){

                        // Only boxes not yet marked are overwritten, so boxes the teacher marked
                        // one by one keep their own state. A question with a single box has that
                        // box overwritten every time.
                        if(!questions.get(j).getAnswerAreas().get(i).isLegal()||questions.get(j).getAnswerAreas().size()==1){
                            questions.get(j).getAnswerAreas().get(i).setIsPassed(isPassed);
                            questions.get(j).getAnswerAreas().get(i).setLegal(true);
                            // Box score from the state: 1 gives the full box score, 0 gives
                            // nothing, any other state half. A 4-point box marked 2 gets 2.
                            questions.get(j).getAnswerAreas().get(i).setAnswerScore(1==isPassed?questions.get(j).getAnswerAreas().get(i).getScore():(isPassed==0?0:questions.get(j).getAnswerAreas().get(i).getScore()/2));
                            needRefresBinds.add(questions.get(j).getAnswerAreas().get(i).getBoxId());
                        }
                    }
                    // The keys are the distinct box states, so the map's size tells how many
                    // different states the boxes hold; the stored value is never read.
                    Map<Integer,String> isCorrectMap = new HashMap<>();
                    for(int i=0;i<questions.get(j).getAnswerAreas().size();i++) {
                        //获取被批改的状态
                        isCorrectMap.put(questions.get(j).getAnswerAreas().get(i).getIsPassed(),questions.get(j).getId());
                    }
                    // Mixed box states make the question half right with half of the question
                    // score, whatever the box scores are. Boxes marked 1 and 0 on a 10-point
                    // question give state 2 and 5 points.
                    if(isCorrectMap.size()>1){
                        questions.get(j).setIsPassed(2);
                        questions.get(j).setAnswerScore(questions.get(j).getScore()/2);
                    }else{
                        try {
                            // All boxes share one state here, so box 0 stands for all of them.
                            questions.get(j).setIsPassed(questions.get(j).getAnswerAreas().get(0).getIsPassed());

                            // Wrong: no points and the typical-solution flag goes to 2. The
                            // typical-error flag is reset to 0 unless the teacher tagged it 1, so
                            // a manual tag survives the mark.
                            if(questions.get(j).getAnswerAreas().get(0).getIsPassed()==0){
                                questions.get(j).setAnswerScore(0);
                                questions.get(j).setClassicsSolvingProcess(2);
                                if(1!=questions.get(j).getClassicsWrongItem()){
                                    questions.get(j).setClassicsWrongItem(0);
                                }
                            }else if(1==questions.get(j).getAnswerAreas().get(0).getIsPassed()){
                                questions.get(j).setAnswerScore(questions.get(j).getScore());
                                if(questions.get(j).getClassicsSolvingProcess()!=1){
                                    questions.get(j).setClassicsSolvingProcess(0);
                                }
                                questions.get(j).setClassicsWrongItem(2);
                            }else {
                                questions.get(j).setAnswerScore(questions.get(j).getScore()/2);
                                questions.get(j).setClassicsSolvingProcess(2);
                                if(1!=questions.get(j).getClassicsWrongItem()){
                                    questions.get(j).setClassicsWrongItem(0);
                                }
                            }
                        }catch (Exception e){
                            // Any exception in the branch above leaves the question in the wrong
                            // state with no points.
                            questions.get(j).setIsPassed(0);
                            questions.get(j).setAnswerScore(0);
                            questions.get(j).setClassicsSolvingProcess(2);
                            if(1!=questions.get(j).getClassicsWrongItem()){
                                questions.get(j).setClassicsWrongItem(0);
                            }

                        }
                    }
                }
                break;
            }

        }

        // Same steps on the page copies. Box IDs changed here are not added to needRefresBinds, so
        // the event lists only boxes changed in questions.
        if(pages!=null&&pages.size()>0){
            for(int i=0;i<pages.size();i++){
                PageEntity pageEntity = pages.get(i);
                if(pageEntity.getQuestions()!=null&&pageEntity.getQuestions().size()>0){
                    // The break below leaves only this page's loop, so later pages are still
                    // searched for the same ID.
                    for(int j=0;j<pages.get(i).getQuestions().size();j++){
                        if(pages.get(i).getQuestions().get(j).getId().equals(id)){
                            pages.get(i).getQuestions().get(j).setProbabilityType(true);
                            pages.get(i).getQuestions().get(j).setLegal(true);
                            if(pages.get(i).getQuestions().get(j).getAnswerAreas()!=null&&pages.get(i).getQuestions().get(j).getAnswerAreas().size()>0){
                                for(int z=0;z<pages.get(i).getQuestions().get(j).getAnswerAreas().size();z++){

                                    if(!pages.get(i).getQuestions().get(j).getAnswerAreas().get(z).isLegal()||pages.get(i).getQuestions().get(j).getAnswerAreas().size()==1){
                                        pages.get(i).getQuestions().get(j).getAnswerAreas().get(z).setIsPassed(isPassed);
                                        pages.get(i).getQuestions().get(j).getAnswerAreas().get(z).setLegal(true);
                                        pages.get(i).getQuestions().get(j).getAnswerAreas().get(z).setAnswerScore(1==isPassed?pages.get(i).getQuestions().get(j).getAnswerAreas().get(z).getScore():(isPassed==0?0:pages.get(i).getQuestions().get(j).getAnswerAreas().get(z).getScore()/2));

                                    }
                                }
                                Map<Integer,String> isCorrectMap = new HashMap<>();
                                for(int z=0;z<pages.get(i).getQuestions().get(j).getAnswerAreas().size();z++) {
                                    //获取被批改的状态
                                    isCorrectMap.put(pages.get(i).getQuestions().get(j).getAnswerAreas().get(z).getIsPassed(),pages.get(i).getQuestions().get(j).getId());
                                }
                                if(isCorrectMap.size()>1){
                                    pages.get(i).getQuestions().get(j).setIsPassed(2);
                                    pages.get(i).getQuestions().get(j).setAnswerScore(pages.get(i).getQuestions().get(j).getScore()/2);
                                }else{
                                    try {
                                        pages.get(i).getQuestions().get(j).setIsPassed(pages.get(i).getQuestions().get(j).getAnswerAreas().get(0).getIsPassed());
                                        if(pages.get(i).getQuestions().get(j).getAnswerAreas().get(0).getIsPassed()==0){
                                            pages.get(i).getQuestions().get(j).setAnswerScore(0);
                                            pages.get(i).getQuestions().get(j).setClassicsSolvingProcess(2);
                                            if(1!=pages.get(i).getQuestions().get(j).getClassicsWrongItem()){
                                                pages.get(i).getQuestions().get(j).setClassicsWrongItem(0);
                                            }
                                        }else if(1==pages.get(i).getQuestions().get(j).getAnswerAreas().get(0).getIsPassed()){
                                            pages.get(i).getQuestions().get(j).setAnswerScore(pages.get(i).getQuestions().get(j).getScore());
                                            if(pages.get(i).getQuestions().get(j).getClassicsSolvingProcess()!=1){
                                                pages.get(i).getQuestions().get(j).setClassicsSolvingProcess(0);
                                            }
                                            pages.get(i).getQuestions().get(j).setClassicsWrongItem(2);
                                        }else {
                                            pages.get(i).getQuestions().get(j).setAnswerScore(pages.get(i).getQuestions().get(j).getScore()/2);
                                            pages.get(i).getQuestions().get(j).setClassicsSolvingProcess(2);
                                            if(1!=pages.get(i).getQuestions().get(j).getClassicsWrongItem()){
                                                pages.get(i).getQuestions().get(j).setClassicsWrongItem(0);
                                            }
                                        }
                                    }catch (Exception e){
                                        pages.get(i).getQuestions().get(j).setIsPassed(0);
                                        pages.get(i).getQuestions().get(j).setAnswerScore(0);
                                        pages.get(i).getQuestions().get(j).setClassicsSolvingProcess(2);
                                        if(1!=pages.get(i).getQuestions().get(j).getClassicsWrongItem()){
                                            pages.get(i).getQuestions().get(j).setClassicsWrongItem(0);
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
        //刷新总分
        updateAnswerScore();
        // The total and its CorrectSaveScoreEvent are updated before this event goes out.
        CorrectEvent event =new CorrectEvent(id,needRefresBinds);
        EventBus.getDefault().post(event);
    }


    /**
     * 按题更新状态（按绑定）
     */
    public static void updateTeacherCorrect(String id,String bindID,int isPassed){
        // Marks only the boxes whose box ID equals bindID, then rebuilds the question's state,
        // score and flags from all its boxes. This runs in questions and then in pages, and ends
        // with a total refresh and a CorrectEvent. If bindID matches no box, the question is still
        // recomputed from its existing boxes. A question without boxes is left as it is.
        List<String> needRefresBinds=new ArrayList<>();
        for(int j=0;j<questions.size();j++){
            if(questions.get(j).getId().equals(id)){
                if(questions.get(j).getAnswerAreas()!=null&&questions.get(j).getAnswerAreas().size()>0){
                    // The try logs a failing box lookup, with a message meaning the sub-question
                    // was not found, and lets the recompute below still run.
                    try {
                        for(int i=0;i<questions.get(j).getAnswerAreas().size();i++){
                            if(questions.get(j).getAnswerAreas().get(i).getBoxId().equals(bindID)){
                                questions.get(j).getAnswerAreas().get(i).setLegal(true);
                                questions.get(j).getAnswerAreas().get(i).setProbabilityType(true);
                                questions.get(j).getAnswerAreas().get(i).setIsPassed(isPassed);
                                questions.get(j).getAnswerAreas().get(i).setAnswerScore(1==isPassed?questions.get(j).getAnswerAreas().get(i).getScore():(isPassed==0?0:questions.get(j).getAnswerAreas().get(i).getScore()/2));
                                needRefresBinds.add(questions.get(j).getAnswerAreas().get(i).getBoxId());
                            }
                        }
                    }catch (Exception e){
                        Log.e("CorrectUtil","未找到子题");

                    }

                    // The question counts as marked only when every box is marked. One unmarked
                    // box leaves it unmarked, and getUnCorrectNum then counts it as pending.
                    boolean legal=true;
                    for(int i=0;i<questions.get(j).getAnswerAreas().size();i++){
                        if(!questions.get(j).getAnswerAreas().get(i).isLegal()){
                            legal=false;
                            break;
                        }
                    }

                    questions.get(j).setLegal(legal);


                    // The question's probabilityType is set true only when every box has it.
                    boolean probabilityType=true;
                    for(int i=0;i<questions.get(j).getAnswerAreas().size();i++){
                        if(!questions.get(j).getAnswerAreas().get(i).isProbabilityType()){
                            probabilityType=false;
                            break;
                        }
                    }


                    Map<Integer,String> isCorrectMap = new HashMap<>();
                    // Sum of box scores by state: 0 adds nothing, 1 the full box score, any other
                    // state half. Boxes worth 4 and 6 marked 1 and 2 give 4 + 3 = 7. Unmarked
                    // boxes add according to whatever state they currently hold.
                    float score = 0f;
                    for(int i=0;i<questions.get(j).getAnswerAreas().size();i++) {
                        //计算总分
                        score+=questions.get(j).getAnswerAreas().get(i).getIsPassed()==0?0f:
                                (1==questions.get(j).getAnswerAreas().get(i).getIsPassed()?
                                        questions.get(j).getAnswerAreas().get(i).getScore():questions.get(j).getAnswerAreas().get(i).getScore()/2);
                        //获取被批改的状态
                        isCorrectMap.put(questions.get(j).getAnswerAreas().get(i).getIsPassed(),questions.get(j).getId());
                    }
                    // Disagreeing boxes make the question half right; otherwise it takes box 0's
                    // state.
                    if(isCorrectMap.size()>1){
                        questions.get(j).setIsPassed(2);
                    }else{
                        try {
                            questions.get(j).setIsPassed(questions.get(j).getAnswerAreas().get(0).getIsPassed());
                        }catch (Exception e){
                            questions.get(j).setIsPassed(0);
                        }
                    }


                    questions.get(j).setProbabilityType(probabilityType);

                    // Right takes the question's own score rather than the box sum, so the box
                    // scores need not add up to it.
                    if(1==questions.get(j).getIsPassed()){
                        questions.get(j).setAnswerScore(questions.get(j).getScore());
                        if(1!=questions.get(j).getClassicsSolvingProcess()){
                            questions.get(j).setClassicsSolvingProcess(0);
                        }
                        questions.get(j).setClassicsWrongItem(2);
                    }else if(2==questions.get(j).getIsPassed()){
                        questions.get(j).setAnswerScore(score);
                        questions.get(j).setClassicsSolvingProcess(2);
                        if(!questions.get(j).isLegal()){
                            questions.get(j).setClassicsWrongItem(2);
                        }else{
                            if(1!=questions.get(j).getClassicsWrongItem()){
                                questions.get(j).setClassicsWrongItem(0);
                            }
                        }
                    }else {
                        questions.get(j).setAnswerScore(0);
                        questions.get(j).setClassicsSolvingProcess(2);
                        if(1!=questions.get(j).getClassicsWrongItem()){
                            questions.get(j).setClassicsWrongItem(0);
                        }

                    }
                }
                break;
            }

        }

        // Page copies get the same treatment. Box IDs matched here are appended to the same list,
        // so a box matched in both lists appears twice in the event.
        if(pages!=null&&pages.size()>0){
            for(int i=0;i<pages.size();i++){
                if(pages.get(i).getQuestions()!=null&&pages.get(i).getQuestions().size()>0){
                    for(int j=0;j<pages.get(i).getQuestions().size();j++){
                        if(pages.get(i).getQuestions().get(j).getId().equals(id)){
                            if(pages.get(i).getQuestions().get(j).getAnswerAreas()!=null&&pages.get(i).getQuestions().get(j).getAnswerAreas().size()>0){

                                try {
                                    for(int z=0;z<pages.get(i).getQuestions().get(j).getAnswerAreas().size();z++){
                                        if(pages.get(i).getQuestions().get(j).getAnswerAreas().get(z).getBoxId().equals(bindID)){
                                            pages.get(i).getQuestions().get(j).getAnswerAreas().get(z).setLegal(true);
                                            pages.get(i).getQuestions().get(j).getAnswerAreas().get(z).setProbabilityType(true);
                                            pages.get(i).getQuestions().get(j).getAnswerAreas().get(z).setIsPassed(isPassed);
                                            pages.get(i).getQuestions().get(j).getAnswerAreas().get(z).setAnswerScore(1==isPassed?pages.get(i).getQuestions().get(j).getAnswerAreas().get(z).getScore():(isPassed==0?0:pages.get(i).getQuestions().get(j).getAnswerAreas().get(z).getScore()/2));

                                            needRefresBinds.add(pages.get(i).getQuestions().get(j).getAnswerAreas().get(z).getBoxId());
                                        }
                                    }
                                }catch (Exception e){
                                    Log.e("CorrectUtil","未找到子题");

                                }

                                boolean legal=true;
                                for(int z=0;z<pages.get(i).getQuestions().get(j).getAnswerAreas().size();z++){
                                    if(!pages.get(i).getQuestions().get(j).getAnswerAreas().get(z).isLegal()){
                                        legal=false;
                                        break;
                                    }
                                }
                                pages.get(i).getQuestions().get(j).setLegal(legal);

                                boolean probabilityType=true;
                                for(int z=0;z<pages.get(i).getQuestions().get(j).getAnswerAreas().size();z++){
                                    if(!pages.get(i).getQuestions().get(j).getAnswerAreas().get(z).isProbabilityType()){
                                        probabilityType=false;
                                        break;
                                    }
                                }

                                Map<Integer,String> isCorrectMap = new HashMap<>();
                                float score = 0f;
                                for(int z=0;z<pages.get(i).getQuestions().get(j).getAnswerAreas().size();z++) {
                                    //计算总分
                                    score+=pages.get(i).getQuestions().get(j).getAnswerAreas().get(z).getIsPassed()==0?0f:
                                            (1==pages.get(i).getQuestions().get(j).getAnswerAreas().get(z).getIsPassed()?
                                                    pages.get(i).getQuestions().get(j).getAnswerAreas().get(z).getScore():pages.get(i).getQuestions().get(j).getAnswerAreas().get(z).getScore()/2);
                                    //获取被批改的状态
                                    isCorrectMap.put(pages.get(i).getQuestions().get(j).getAnswerAreas().get(z).getIsPassed(),pages.get(i).getQuestions().get(j).getId());
                                }


                                if(isCorrectMap.size()>1){
                                    pages.get(i).getQuestions().get(j).setIsPassed(2);
                                }else{
                                    try {
                                        pages.get(i).getQuestions().get(j).setIsPassed(pages.get(i).getQuestions().get(j).getAnswerAreas().get(0).getIsPassed());
                                    }catch (Exception e){
                                        pages.get(i).getQuestions().get(j).setIsPassed(0);
                                    }
                                }

                                // The sum is written first and then overwritten by whichever
                                // branch below applies.
                                pages.get(i).getQuestions().get(j).setAnswerScore(score);
                                if(1==pages.get(i).getQuestions().get(j).getIsPassed()){
                                    pages.get(i).getQuestions().get(j).setAnswerScore(pages.get(i).getQuestions().get(j).getScore());
                                    if(1!=pages.get(i).getQuestions().get(j).getClassicsSolvingProcess()){
                                        pages.get(i).getQuestions().get(j).setClassicsSolvingProcess(0);
                                    }
                                    pages.get(i).getQuestions().get(j).setClassicsWrongItem(2);
                                }else if(2==pages.get(i).getQuestions().get(j).getIsPassed()){
                                    pages.get(i).getQuestions().get(j).setAnswerScore(score);
                                    pages.get(i).getQuestions().get(j).setClassicsSolvingProcess(2);


                                    if(!pages.get(i).getQuestions().get(j).isLegal()){
                                        pages.get(i).getQuestions().get(j).setClassicsWrongItem(2);
                                    }else{
                                        if(1!=pages.get(i).getQuestions().get(j).getClassicsWrongItem()){
                                            pages.get(i).getQuestions().get(j).setClassicsWrongItem(0);
                                        }
                                    }
                                }else {
                                    pages.get(i).getQuestions().get(j).setAnswerScore(0);
                                    pages.get(i).getQuestions().get(j).setClassicsSolvingProcess(2);
                                    if(1!=pages.get(i).getQuestions().get(j).getClassicsWrongItem()){
                                        pages.get(i).getQuestions().get(j).setClassicsWrongItem(0);
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
        //刷新总分
        updateAnswerScore();
        CorrectEvent event =new CorrectEvent(id,needRefresBinds);
        EventBus.getDefault().post(event);
    }

    /**
     * 按批量的题目ID进行全对全错
     */
    public static void updateTeacherCorrectIds(List<String> ids,boolean isPassed){
        // Sets every question whose ID is in ids to fully right (true) or fully wrong (false),
        // with all its boxes marked the same way and given full or zero box scores. There is no
        // break, unlike the single-question versions, so every matching entry in questions and in
        // pages changes. The nested loops compare each question with each ID.
        for(int i=0;i<questions.size();i++){
            for(int j=0;j<ids.size();j++){
                if(questions.get(i).getId().equals(ids.get(j))){
                    questions.get(i).setLegal(true);
                    // The state is set together with the score: true gives the full question score
                    // and state 1, false gives 0 and state 0.
                    questions.get(i).setAnswerScore(isPassed?questions.get(i).getScore():0);
                    questions.get(i).setIsPassed(isPassed?1:0);
                    questions.get(i).setProbabilityType(true);
                    if(isPassed){
                        if(1!=questions.get(i).getClassicsSolvingProcess()){
                            questions.get(i).setClassicsSolvingProcess(0);
                        }
                        questions.get(i).setClassicsWrongItem(2);

                    }else{
                        questions.get(i).setClassicsSolvingProcess(2);
                        if(1!=questions.get(i).getClassicsWrongItem()){
                            questions.get(i).setClassicsWrongItem(0);
                        }
                    }

                    // Boxes are marked as well, so a later per-box mark on this question starts
                    // from fully marked boxes.
                    if(questions.get(i).getAnswerAreas()!=null&&questions.get(i).getAnswerAreas().size()>0){
                        for(int z=0;z<questions.get(i).getAnswerAreas().size();z++){
                            questions.get(i).getAnswerAreas().get(z).setAnswerScore(isPassed?questions.get(i).getAnswerAreas().get(z).getScore():0);
                            questions.get(i).getAnswerAreas().get(z).setProbabilityType(true);
                            questions.get(i).getAnswerAreas().get(z).setIsPassed(isPassed?1:0);
                            questions.get(i).getAnswerAreas().get(z).setLegal(true);
                        }
                    }
                }

            }
        }
        // Each page entry is checked against every ID, with the same changes as above.
        if(pages!=null&&pages.size()>0){
            for(int i=0;i<pages.size();i++){

                if(pages.get(i).getQuestions()!=null&&pages.get(i).getQuestions().size()>0){
                    for(int j=0;j<pages.get(i).getQuestions().size();j++){
                        for(int z=0;z<ids.size();z++){
                            if(pages.get(i).getQuestions().get(j).getId().equals(ids.get(z))){
                                pages.get(i).getQuestions().get(j).setLegal(true);
                                pages.get(i).getQuestions().get(j).setAnswerScore(isPassed?pages.get(i).getQuestions().get(j).getScore():0);
                                pages.get(i).getQuestions().get(j).setIsPassed(isPassed?1:0);
                                pages.get(i).getQuestions().get(j).setProbabilityType(true);
                                if(isPassed){
                                    if(1!=pages.get(i).getQuestions().get(j).getClassicsSolvingProcess()){
                                        pages.get(i).getQuestions().get(j).setClassicsSolvingProcess(0);
                                    }
                                    pages.get(i).getQuestions().get(j).setClassicsWrongItem(2);
                                }else{
                                    pages.get(i).getQuestions().get(j).setClassicsSolvingProcess(2);
                                    if(1!=pages.get(i).getQuestions().get(j).getClassicsWrongItem()){
                                        pages.get(i).getQuestions().get(j).setClassicsWrongItem(0);
                                    }
                                }

                                if(pages.get(i).getQuestions().get(j).getAnswerAreas()!=null&&pages.get(i).getQuestions().get(j).getAnswerAreas().size()>0){
                                    for(int x=0;x<pages.get(i).getQuestions().get(j).getAnswerAreas().size();x++){
                                        pages.get(i).getQuestions().get(j).getAnswerAreas().get(x).setAnswerScore(isPassed?pages.get(i).getQuestions().get(j).getAnswerAreas().get(x).getScore():0);
                                        pages.get(i).getQuestions().get(j).getAnswerAreas().get(x).setProbabilityType(true);
                                        pages.get(i).getQuestions().get(j).getAnswerAreas().get(x).setIsPassed(isPassed?1:0);
                                        pages.get(i).getQuestions().get(j).getAnswerAreas().get(x).setLegal(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        //刷新总分
        updateAnswerScore();
        // This event carries only the ID list, not box IDs.
        CorrectEvent event =new CorrectEvent(ids);
        EventBus.getDefault().post(event);
    }

    //获取批改小题的个数
    public static int getNum(int num){
        // Counts the current learner's items in state num. A stand-alone question is one item, and
        // all sub-questions sharing a root bundle ID form one item. A stand-alone question counts
        // only when marked. For a bundle the map keeps a merged state: the first child's state, or
        // 3 when that child is unmarked. A later child with a different state turns it into 2 if
        // that child is marked, or 3 if not, and 3 never changes once set. Children marked 1 and 0
        // give 2; children marked 1 and unmarked give 3.
        if(questions == null||questions.size()<1){
            return 0;
        }
        int count = 0;
        Map<String,Integer> correctMap = new HashMap<>();
        for(int i=0;i<questions.size();i++){
            if(!questions.get(i).getSessionLearnerID().equals(sessionLearnerID)) {
                continue;
            }
            if(TextUtils.isEmpty(questions.get(i).getRootBundleItemID())){
                if(questions.get(i).isLegal()){
                    if(num == questions.get(i).getIsPassed()){
                        count ++;
                    }
                }
            }else{
                if(correctMap.get(questions.get(i).getRootBundleItemID())==null){
                    correctMap.put(questions.get(i).getRootBundleItemID(),questions.get(i).isLegal()?questions.get(i).getIsPassed():3);
                }else if(correctMap.get(questions.get(i).getRootBundleItemID())!=3
                        &&correctMap.get(questions.get(i).getRootBundleItemID())!=(questions.get(i).isLegal()?questions.get(i).getIsPassed():3)){
                    if(!questions.get(i).isLegal()){
                        correctMap.put(questions.get(i).getRootBundleItemID(),3);
                    }else{
                        correctMap.put(questions.get(i).getRootBundleItemID(),2);
                    }
                }
            }
        }
        // Each bundle adds at most one, after the stand-alone questions are counted. A bundle left
        // at 3 is only matched when num is 3.
        for (Map.Entry<String, Integer> entry : correctMap.entrySet()) {
            if(entry.getValue()==num){
                count ++;
            }
        }
        return count;
    }

    //获取全对个数
    public static int getRightNum(){
        // A bundle counts here only when every child is marked right.
        return getNum(1);

    }

    //获取全错个数
    public static int getWrongNum(){
        // A bundle counts here only when every child is marked wrong.
        return getNum(0);
    }
    //获取半对个数
    public static int getHalfNum(){
        // This includes bundles whose marked children disagree, as well as questions and bundles
        // marked half outright.
        return getNum(2);
    }
    //获取待批个数
    public static int getUnCorrectNum(){
        // Counts unmarked stand-alone questions plus every bundle holding at least one unmarked
        // child, each bundle once. A bundle is entered in the map only on an unmarked child and
        // only while it has no entry yet, so the map's size is the number of such bundles. A
        // bundle with children marked, unmarked and unmarked adds one.
        if(questions == null||questions.size()<1){
            return 0;
        }
        int count = 0;
        Map<String,Integer> correctMap = new HashMap<>();
        for(int i=0;i<questions.size();i++){
            if(!questions.get(i).getSessionLearnerID().equals(sessionLearnerID)) {
                continue;
            }
            if(TextUtils.isEmpty(questions.get(i).getRootBundleItemID())){
                if(!questions.get(i).isLegal()){
                    count++;
                }
            }else{
                if(correctMap.get(questions.get(i).getRootBundleItemID())==null){
                    if(!questions.get(i).isLegal()){
                        correctMap.put(questions.get(i).getRootBundleItemID(),questions.get(i).isLegal()?questions.get(i).getIsPassed():3);
                    }
                }
            }
        }
        // Each map entry adds one; the stored values are not read.
        for (Map.Entry<String, Integer> entry : correctMap.entrySet()) {
            count++;
        }
        return count;

    }


    /**
     * 对某题加标签（典型题、解答不规范、典型错误、典型解法）
     */
    public static void setQuestionSign(String id,SignTypeEnum signTypeEnum,boolean add){
        // Sets (1) or clears (0) one tag field on every entry with this ID, in pages and in
        // questions. Here, unlike in the marking methods, each page must have a non-null question
        // list. No total refresh or event follows. A later right mark forces the typical-error
        // field back to 2, and a later wrong or half mark forces the typical-solution field to 2.
        if(pages!=null&&pages.size()>0){
            for(int i=0;i<pages.size();i++){
                for(int j=0;j<pages.get(i).getQuestions().size();j++){
                    if(pages.get(i).getQuestions().get(j).getId().equals(id)){
                        switch (signTypeEnum){
                            case QuestionSign:
                                pages.get(i).getQuestions().get(j).setClassicsItem(add?1:0);
                                break;
                            case GoodSign:
                                pages.get(i).getQuestions().get(j).setClassicsSolvingProcess(add?1:0);
                                break;
                            case WrongSign:
                                pages.get(i).getQuestions().get(j).setClassicsWrongItem(add?1:0);
                                break;
                            case NonStandardAnswerSign:
                                pages.get(i).getQuestions().get(j).setNonstandardAnswer(add?1:0);
                                break;

                        }
                    }
                }
            }
        }
        if(questions!=null&&questions.size()>0){
            for(int j=0;j<questions.size();j++){
                if(questions.get(j).getId().equals(id)){
                    switch (signTypeEnum){
                        case QuestionSign:
                            questions.get(j).setClassicsItem(add?1:0);
                            break;
                        case GoodSign:
                            questions.get(j).setClassicsSolvingProcess(add?1:0);
                            break;
                        case WrongSign:
                            questions.get(j).setClassicsWrongItem(add?1:0);
                            break;
                        case NonStandardAnswerSign:
                            questions.get(j).setNonstandardAnswer(add?1:0);
                            break;

                    }
                }
            }
        }
    }



    /**
     * Sums the current learner's question scores, rounds half up to one decimal, and hands the
     * result on unless finishCorrect is set. Nothing happens when questions is null or empty.
     * Scores of 12.25 and 30 give 42.25, which becomes 42.3.
     */
    public static void updateAnswerScore(){
        if(questions!=null&&questions.size()>0){
            float score = 0f;
            for(int i=0;i<questions.size();i++){
                if(!questions.get(i).getSessionLearnerID().equals(sessionLearnerID)) {
                    continue;
                }
                score+=questions.get(i).getAnswerScore();
            }
            BigDecimal bigDecimal =  new BigDecimal(score);
            // Rounding mode 4 is BigDecimal.ROUND_HALF_UP. The BigDecimal is built from the
            // float's exact binary value, so a sum stored just under a .x5 boundary rounds down.
            BigDecimal roundHalfUp =bigDecimal.setScale(1,4);
            float answer = roundHalfUp.floatValue();
            if(!finishCorrect) {
                updateAnswerScore(answer);
            }
        }
    }



    /**
     * Same sum and rounding as updateAnswerScore(), returned without writing anything; 0 when
     * questions is null or empty.
     */
    public static float getAIScore(){
        if(questions!=null&&questions.size()>0){
            float score = 0f;
            for(int i=0;i<questions.size();i++){
                if(!questions.get(i).getSessionLearnerID().equals(sessionLearnerID)) {
                    continue;
                }
                score+=questions.get(i).getAnswerScore();
            }
            BigDecimal bigDecimal =  new BigDecimal(score);
            BigDecimal roundHalfUp =bigDecimal.setScale(1,4);
            return roundHalfUp.floatValue();

        }
        return 0;
    }

    /**
     * Writes the total, the percent and the grade into homeworkResult, then posts
     * CorrectSaveScoreEvent. An answer of 45.5 on a 50-point homework gives 4550 / 50 = 91
     * percent.
     */
    public static void updateAnswerScore(float answer){
        homeworkResult.setAnswerScore(answer);
        // The product is cut to an int before dividing, so 45.57 becomes 4557.
        homeworkResult.setScorePercent((int)(answer*100)/homeworkResult.getScore());
        // The grade comes from the percent and is null when no band contains it.
        homeworkResult.setGrade(makeGrade(homeworkResult.getScorePercent()));
        CorrectSaveScoreEvent event =new CorrectSaveScoreEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * Returns the first band whose kpiCode is at or below rate and whose highKpiCode is at or
     * above it. Both bounds are inclusive, so a rate on a shared boundary goes to the earlier
     * band. A rate of 91 with a band from 90 to 100 returns that band. The result is null when
     * there are no bands, rate lies outside 0 to 100, or rate falls in a gap.
     */
    public static GetCorrectHomeworkVO.Grade makeGrade(float rate) {
        if (gradeNames == null  || gradeNames.size() < 1 || rate < 0 || rate > 100) {
            return null;
        }

        for(int i = 0; i< gradeNames.size(); i++){
            if(rate >= gradeNames.get(i).getKpiCode()&&rate<=gradeNames.get(i).getHighKpiCode()){
                return gradeNames.get(i);
            }
        }
        return null;
    }
    
    /**
     * Drops ".0" for whole numbers: 3.0 gives "3" and 3.5 gives "3.5". Only the first decimal
     * digit is tested, so 3.05 also gives "3".
     */
    public static String makeNumber(float num){
        if(((int)(num*10))%10==0){
            return (int)num+"";
        }else{
            return num+"";
        }
    }

    /**
     * Builds one save record per question in questions, for every learner, because no learner
     * filter is applied. Each record copies the ID, the answer boxes, both scores and the three
     * tag fields. It returns null rather than an empty list when there are no questions.
     */
    public static List<SaveQuestionBean> getSaveQuestions(){
        if(questions!=null&&questions.size()>0){
            List<SaveQuestionBean> questionBeans = new ArrayList<>();
            for(int i=0;i<questions.size();i++){
                SaveQuestionBean questionBean = new SaveQuestionBean();
                questionBean.setId(questions.get(i).getId());
                questionBean.setAnswerAreas(questions.get(i).getAnswerAreas());
                questionBean.setAnswerScore(questions.get(i).getAnswerScore());
                questionBean.setScore(questions.get(i).getScore());
                questionBean.setClassicsItem(questions.get(i).getClassicsItem());
                questionBean.setNonstandardAnswer(questions.get(i).getNonstandardAnswer());
                questionBean.setClassicsSolvingProcess(questions.get(i).getClassicsSolvingProcess());
                questionBean.setClassicsWrongItem(questions.get(i).getClassicsWrongItem());
                questionBeans.add(questionBean);
                GsonUtil.toJson(questionBean);
            }
            return questionBeans;
        }
        return null;
    }



}
