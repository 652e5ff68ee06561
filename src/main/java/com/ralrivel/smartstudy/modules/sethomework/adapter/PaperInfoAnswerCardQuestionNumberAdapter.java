/*
 * Renders one cell per question, showing its number text, for the grid inside each answer card
 * section. It does no sorting and no click handling; the order and contents come entirely from the
 * list the section adapter passes in.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.vo.PaperInfoVO;

import java.util.List;

public class PaperInfoAnswerCardQuestionNumberAdapter extends RecyclerView.Adapter<PaperInfoAnswerCardQuestionNumberAdapter.ViewHolder> {

    /**
     * Shown in list order; a null list gives zero cells.
     */
    private List<PaperInfoVO.QuestionItemBean> dataList;
    private Context mContext;

    public PaperInfoAnswerCardQuestionNumberAdapter(Context context, List<PaperInfoVO.QuestionItemBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_paper_info_answer_card_question_number, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PaperInfoVO.QuestionItemBean questionItemBean = dataList.get(position);

        // A missing or empty number clears the cell so a recycled cell does not keep the number it
        // showed before.
        if (!TextUtils.isEmpty(questionItemBean.getNumber())) {
            holder.questionNumberTv.setText(questionItemBean.getNumber());
        } else {
            holder.questionNumberTv.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView questionNumberTv;

        public ViewHolder(View view) {
            super(view);
            // The cell layout must contain tv_question_number, otherwise the view is null and
            // binding fails.
            questionNumberTv = (TextView) view.findViewById(R.id.tv_question_number);
        }
    }
}
