/*
 * Builds an answer card with one row per section, each showing the section name above a six-column
 * grid of question numbers. Each bind sorts the section's questions by sequence and hands them to
 * a fresh PaperInfoAnswerCardQuestionNumberAdapter in the row's nested RecyclerView.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.entity.PaperInfoAnswerCardEntity;
import com.ralrivel.smartstudy.modules.sethomework.vo.PaperInfoVO;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PaperInfoAnswerCardAdapter extends RecyclerView.Adapter<PaperInfoAnswerCardAdapter.ViewHolder> {

    private List<PaperInfoAnswerCardEntity> dataList;
    private Context mContext;

    public PaperInfoAnswerCardAdapter(Context context, List<PaperInfoAnswerCardEntity> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_paper_info_answer_card, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An empty sub name sets blank text so a recycled row does not keep the previous section's
        // name.
        PaperInfoAnswerCardEntity item = dataList.get(position);
        if (!TextUtils.isEmpty(item.getItemBundleSubNameCN())) {
            holder.nameTv.setText(item.getItemBundleSubNameCN());
        } else {
            holder.nameTv.setText("");
        }

        // Six columns per row, so 14 questions fill rows of 6, 6 and 2. Nested scrolling is turned
        // off so the grid does not scroll on its own inside the outer list.
        holder.rcView.setLayoutManager(new GridLayoutManager(mContext, 6));
        holder.rcView.setNestedScrollingEnabled(false);

        // getQuestionList must not return null here, since Collections.sort throws on a null list.
        List<PaperInfoVO.QuestionItemBean> questionList = item.getQuestionList();
        // Sorts ascending by sequence, so 3, 1, 2 becomes 1, 2, 3. Equal sequences compare as 0,
        // and because the list sort is stable, they keep their existing order.
        Collections.sort(questionList, new Comparator<PaperInfoVO.QuestionItemBean>() {
            @Override
            public int compare(PaperInfoVO.QuestionItemBean o1, PaperInfoVO.QuestionItemBean o2) {
                if (o1.getSequence() > o2.getSequence()) {
                    return 1;
                } else if (o1.getSequence() < o2.getSequence()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        // A new layout manager and adapter are created on every bind, replacing whatever the
        // recycled row held.
        PaperInfoAnswerCardQuestionNumberAdapter adapter = new PaperInfoAnswerCardQuestionNumberAdapter(mContext, questionList);
        holder.rcView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        RecyclerView rcView;

        public ViewHolder(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.tv_name);
            rcView = (RecyclerView) view.findViewById(R.id.rc_view);
        }
    }
}
