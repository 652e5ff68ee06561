/*
 * Lists students by name as tappable tabs, keeping the selection in each CorrectedStudent's
 * selected flag rather than in the adapter. A tap on an unselected student hands that object to
 * ItemClickListener without changing any flag. The caller then calls updateView with the index to
 * select, which rewrites the flags and redraws. updateData swaps in a new list, and the flags
 * stored on those objects are then what decides the highlight.
 */
package com.ralrivel.smartstudy.modules.correct.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.correct.entity.CorrectedStudent;

import java.util.List;

public class UnCorrectHeaderNameAdapter extends RecyclerView.Adapter<UnCorrectHeaderNameAdapter.MViewHolder> {

    private Context mContext;
    private List<CorrectedStudent> mList;

    private ItemClickListener mListener;

    public interface ItemClickListener {
        void onItemClick(CorrectedStudent correctedStudent);
    }

    public UnCorrectHeaderNameAdapter(Context context, List<CorrectedStudent> list, ItemClickListener itemClickListener) {
        mContext = context;
        mList = list;
        mListener = itemClickListener;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes the caller makes to it show up on
     * the next bind.
     */
    public void updateData(List<CorrectedStudent> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Marks only the entry at select as selected and clears all the others. For three students,
     * updateView(1) gives false, true, false, and an index outside the list, such as -1, clears
     * every flag.
     */
    public void updateView(int select) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelected(i == select);
        }
        notifyDataSetChanged();
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_uncorrect_head, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MViewHolder viewHolder, int position) {
        viewHolder.nameTv.setText(mList.get(position).getName());

        // Both branches set the text color and the background, because a recycled holder would
        // otherwise keep the previous row's style.
        if (mList.get(position).isSelected()) {
            viewHolder.nameTv.setTextColor(Color.parseColor("#000000"));
            viewHolder.nameTv.setBackgroundResource(R.drawable.shape_uncorrect_bg_checked);
        } else {
            viewHolder.nameTv.setBackgroundResource(R.drawable.shape_uncorrect_bg_unchecked);
            viewHolder.nameTv.setTextColor(Color.parseColor("#434B64"));
        }

        viewHolder.nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read at tap time, so a tap on the student already selected never
                // reaches the listener.
                if (mList.get(position).isSelected()) {
                    return;
                }
                mListener.onItemClick(mList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class MViewHolder extends RecyclerView.ViewHolder {

        TextView nameTv;

        public MViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_item_name);
        }
    }

}
