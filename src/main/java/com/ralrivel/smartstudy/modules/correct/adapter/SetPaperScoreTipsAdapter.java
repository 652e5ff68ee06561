/*
 * Shows each string of the given list as one line of tips text in a RecyclerView. The adapter
 * keeps the caller's list reference and reads it on every bind and count.
 */
package com.ralrivel.smartstudy.modules.correct.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;

import java.util.List;

public class SetPaperScoreTipsAdapter extends RecyclerView.Adapter<SetPaperScoreTipsAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mDataList;

    public SetPaperScoreTipsAdapter(Context context, List<String> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_set_paper_score_tips, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A null or empty entry sets empty text, so a recycled holder never keeps the text of the
        // row it showed before.
        if (!TextUtils.isEmpty(mDataList.get(position))) {
            holder.tipsTv.setText(mDataList.get(position));
        } else {
            holder.tipsTv.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as having no rows rather than throwing.
        return mDataList != null ? mDataList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tipsTv;

        public ViewHolder(View itemView) {
            super(itemView);
            tipsTv = itemView.findViewById(R.id.tv_tips);
        }
    }

}
