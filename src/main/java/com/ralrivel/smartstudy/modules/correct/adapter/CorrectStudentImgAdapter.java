/*
 * BaseAdapter for the answer pictures of one question, identified by questionId. Each row is a
 * PaperCorrectSingle holding a single area that covers the whole image. Its status comes from the
 * QuestionBean that CorrectUtil returns for that id. A single, double or triple tap on the area
 * marks it correct, incorrect or half incorrect. Each tap reports to the ChangeStateListener and
 * calls CorrectUtil.updateTeacherCorrect. updateState sets one state on every picture and on the
 * question, then redraws.
 */
package com.ralrivel.smartstudy.modules.correct.adapter;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.modules.correct.entity.AnswerPictures;
import com.ralrivel.smartstudy.modules.correct.entity.QuestionBean;
import com.ralrivel.smartstudy.modules.correct.utils.CorrectUtil;
import com.ralrivel.smartstudy.widget.paperview.PaperCorrectSingle;

import java.util.ArrayList;
import java.util.List;

public class CorrectStudentImgAdapter extends BaseAdapter {

    private Context mContext;
    private List<AnswerPictures> mList;
    private String questionId;
    private ChangeStateListener mListener;

    public CorrectStudentImgAdapter(Context mContext, List<AnswerPictures> mList, String questionId,ChangeStateListener mListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.questionId = questionId;
        this.mListener = mListener;
    }

    /**
     * Writes the state to every picture and marks the question legal with isPassed = state, then
     * redraws. Because getView reads status from the question, 1 then shows as correct, 2 as half
     * incorrect and any other value as incorrect. The question must be found by
     * CorrectUtil.getQuestionByID, because its result is used directly.
     */
    public void updateState(int state){
        for (AnswerPictures item:mList) {
              item.setState(state);
        }
        QuestionBean questionBean=CorrectUtil.getQuestionByID(questionId);
         questionBean.setLegal(true);
         questionBean.setIsPassed(state);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = mList != null ? mList.size() : 0;
        return count;
    }

    @Override
    public AnswerPictures getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_correct_pic, null);
            holder = new ViewHolder();
            holder.paperCorrectView = convertView.findViewById(R.id.correctView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new area list is built on every getView. Its one area spans (0, 0) to the picture's
        // width and height and carries questionId as its data.
        List<PaperCorrectSingle.Area> areaList = new ArrayList<>();
        RectF rectF = new RectF(0, 0, mList.get(i).getImgWidth(), mList.get(i).getImgHeight());
        PaperCorrectSingle.Area area = new PaperCorrectSingle.Area(rectF, questionId);
        QuestionBean questionBean=CorrectUtil.getQuestionByID(questionId);
        // A question not yet legal shows no status. Otherwise isPassed 1 gives CORRECT, 2 gives
        // HALF_INCORRECT and anything else gives INCORRECT.
        if(questionBean.isLegal()){
            if(1==questionBean.getIsPassed()){
                area.setStatus(PaperCorrectSingle.Status.CORRECT);
            }else if(2==questionBean.getIsPassed()){
                area.setStatus(PaperCorrectSingle.Status.HALF_INCORRECT);
            }else{
                area.setStatus(PaperCorrectSingle.Status.INCORRECT);
            }
        }else{
            area.setStatus(PaperCorrectSingle.Status.NONE);
        }

        areaList.add(area);

        holder.paperCorrectView.init(mList.get(i).getImgWidth(), mList.get(i).getImgHeight(), areaList);

        //加载图片基于url
        Glide.with(mContext).load(TeacherContext.getInstance().getFshost() + "/" + mList.get(i).getImgUrl()).placeholder(R.drawable.shape_round_cccccc_4).into(holder.paperCorrectView);

        // The listener is replaced on each getView and captures this call's areaList and
        // questionBean, so a tap updates only the row it was bound with.
        holder.paperCorrectView.setOnAreaClickListener(new PaperCorrectSingle.OnAreaClickListener() {
            @Override
            public void onAreaClick(int pageIndex, PaperCorrectSingle.Area selectedArea) {

                Log.d("CorrectStude", "onAreaClick");
                // A single tap reports CORRECT and sends 1 to updateTeacherCorrect. A double tap
                // sends 0 with INCORRECT, and a triple tap also sends 0, with HALF_INCORRECT.
                mListener.onStateChange(PaperCorrectSingle.Status.CORRECT);
                CorrectUtil.updateTeacherCorrect((String )selectedArea.getData(),1);
                // Re-marks every area whose data equals the question's id, then pushes the list
                // back to the view so it redraws.
                for (int i = 0; i < areaList.size() ; i++) {
                    if(areaList.get(i).getData().equals(questionBean.getId())){
                        areaList.get(i).setStatus(PaperCorrectSingle.Status.CORRECT);
                    }
                }

                holder.paperCorrectView.update(areaList);

            }

            @Override
            public void onAreaDoubleClick(int pageIndex, PaperCorrectSingle.Area selectedArea) {
                Log.d("CorrectStude", "onAreaDoubleClick");
                mListener.onStateChange(PaperCorrectSingle.Status.INCORRECT);
                CorrectUtil.updateTeacherCorrect((String )selectedArea.getData(),0);
                for (int i = 0; i < areaList.size() ; i++) {
                    if(areaList.get(i).getData().equals(questionBean.getId())){
                        areaList.get(i).setStatus(PaperCorrectSingle.Status.INCORRECT);
                    }
                }
                holder.paperCorrectView.update(areaList);

            }

            @Override
            public void onAreaTripleClick(int pageIndex, PaperCorrectSingle.Area selectedArea) {
                Log.d("CorrectStude", "onAreaTripleClick");
                mListener.onStateChange(PaperCorrectSingle.Status.HALF_INCORRECT);
                CorrectUtil.updateTeacherCorrect((String )selectedArea.getData(),0);
                for (int i = 0; i < areaList.size() ; i++) {
                    if(areaList.get(i).getData().equals(questionBean.getId())){
                        areaList.get(i).setStatus(PaperCorrectSingle.Status.HALF_INCORRECT);
                    }
                }
                    holder.paperCorrectView.update(areaList);
            }
        });


        return convertView;
    }

    public void updateStateView(){
         
    }

    class ViewHolder {
        PaperCorrectSingle paperCorrectView;

    }

    /**
     * Receives the new status after each single, double or triple tap on an area.
     */
    public interface ChangeStateListener {
        void onStateChange(PaperCorrectSingle.Status state);
    }
}
