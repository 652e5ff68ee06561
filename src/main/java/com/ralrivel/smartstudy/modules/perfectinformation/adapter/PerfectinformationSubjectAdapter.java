/*
 * Shows a single-choice list of subjects in a RecyclerView. Each row displays an entry's subject
 * name and, when the entry is checked, a selection mark and the checked text color. Tapping a row
 * rewrites the checked flag on every entry in the shared list so that only the tapped one stays
 * checked. It then tells the listener and rebinds all rows so the marks match the flags. The list
 * is held by reference, so the caller sees the updated flags in its own entries.
 */
package com.ralrivel.smartstudy.modules.perfectinformation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.perfectinformation.model.PerfectinformationEntry;

import java.util.List;

/**
 * 选择学科适配器
 */
public class PerfectinformationSubjectAdapter extends RecyclerView.Adapter<PerfectinformationSubjectAdapter.ViewHolder> {
    private Context mContext;
    private List<PerfectinformationEntry> mList;
    private ItemClickListener itemClickListener;


    /**
     * Receives the tapped entry and its adapter position after the checked flags have been
     * updated, so the listener can read the new selection from the list.
     */
    public interface ItemClickListener {
        void onItemClick(PerfectinformationEntry entry, int pos);
    }

    public PerfectinformationSubjectAdapter(Context mContext, List<PerfectinformationEntry> mList, ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The third argument false inflates the row with the parent's layout params but leaves
        // attaching to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_perfectinformatin_subject, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.subjectTv.setText(mList.get(position).getSubjectName());
        if (mList.get(position).isChecked()) {
            holder.subjectTv.setTextColor(Color.parseColor("#000000"));
            // The unchecked branch uses INVISIBLE rather than GONE, so the mark keeps its space
            // and the name does not shift when the selection moves.
            holder.seleteIv.setVisibility(View.VISIBLE);
        } else {
            holder.subjectTv.setTextColor(Color.parseColor("#434B64"));
            holder.seleteIv.setVisibility(View.INVISIBLE);
        }

        // TextUtils.isEmpty treats null and "" alike, so both show as empty text.
        if (!TextUtils.isEmpty(mList.get(position).getSubjectName())) {
            holder.subjectTv.setText(mList.get(position).getSubjectName());
        } else {
            holder.subjectTv.setText("");
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks the whole list. For example, tapping position 2 of 4 leaves entries 0, 1
                // and 3 unchecked and 2 checked, which gives single selection.
                for (int i = 0; i < mList.size(); i++) {
                    if (i == position) {
                        mList.get(i).setChecked(true);
                    } else {
                        mList.get(i).setChecked(false);
                    }
                }
                itemClickListener.onItemClick(mList.get(position), position);
                // A full refresh is needed because the previously checked row, wherever it sits,
                // must lose its mark too.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView subjectTv;
        ImageView seleteIv;
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            subjectTv = itemView.findViewById(R.id.tv_item_subject);
            seleteIv = itemView.findViewById(R.id.iv_item_selete_tag);
        }
    }


}
