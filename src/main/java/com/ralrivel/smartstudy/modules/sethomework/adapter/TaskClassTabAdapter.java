/*
 * Draws a row of class tabs. The selected class gets a filled background and white text, the
 * others a plain style, and divider lines separate the tabs. Selection comes from each item's
 * isSelect flag. Tapping an unselected tab reports it through OnItemClickedListener, and the
 * caller is left to move the flag and refresh.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.vo.TaskAllClassVO;

import java.util.List;

public class TaskClassTabAdapter extends RecyclerView.Adapter<TaskClassTabAdapter.ViewHolder> {
    private Context mContext;
    private List<TaskAllClassVO> mDataList;
    private OnItemClickedListener listener;

    public TaskClassTabAdapter(Context context, List<TaskAllClassVO> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_task_class_tab, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final TaskAllClassVO item = mDataList.get(position);
        if (item.isSelect()) {
            viewHolder.classNameTv.setBackgroundResource(R.drawable.shape_round_357bf7_4);
            viewHolder.classNameTv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            // Resource id 0 removes the background, so a recycled tab loses the selected shape.
            viewHolder.classNameTv.setBackgroundResource(0);
            viewHolder.classNameTv.setTextColor(Color.parseColor("#434B64"));
        }
        if (!TextUtils.isEmpty(item.getClassName())) {
            viewHolder.classNameTv.setText(item.getClassName());
        } else {
            viewHolder.classNameTv.setText("");
        }

        // The divider shows only after a tab that is neither selected nor last. With three tabs
        // and the second selected, only the first tab's line shows: the second is selected and the
        // third is last.
        if (position < mDataList.size() - 1) {
            if (item.isSelect()) {
                viewHolder.lineView.setVisibility(View.GONE);
            } else {
                viewHolder.lineView.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.lineView.setVisibility(View.GONE);
        }

        viewHolder.classNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSelect is read from the bound item at tap time. Once the caller sets an item's
                // flag, taps on that tab produce no callback, even before the row is rebound.
                if (!item.isSelect()) {
                    if (listener != null) {
                        listener.onClicked(item, position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView classNameTv;
        View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            classNameTv = itemView.findViewById(R.id.tv_class_name);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }

    public interface OnItemClickedListener {
        void onClicked(TaskAllClassVO item, int position);
    }
}
