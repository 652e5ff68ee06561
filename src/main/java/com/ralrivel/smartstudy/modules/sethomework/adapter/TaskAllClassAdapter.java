/*
 * Renders the classes to choose from when setting homework. Each row shows a checked or unchecked
 * tag, the class name and the minutes of homework already accumulated for that class today.
 * Selection lives in each item's isSelect flag, and the adapter never changes that flag. It only
 * reports taps through OnAllClassSelectListener, so the tag changes only after the caller updates
 * the flag and notifies the adapter.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.vo.TaskAllClassVO;

import java.util.List;

public class TaskAllClassAdapter extends RecyclerView.Adapter<TaskAllClassAdapter.ViewHolder> {

    private Context mContext;
    private List<TaskAllClassVO> mDataList;
    private OnAllClassSelectListener listener;

    public TaskAllClassAdapter(Context context, List<TaskAllClassVO> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    /**
     * This can be set at any time, even after rows are bound, because each click handler reads the
     * field at tap time rather than capturing it.
     */
    public void setOnAllClassSelectListener(OnAllClassSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_task_klass, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final TaskAllClassVO item = mDataList.get(position);
        // The tag image is the only visual sign of selection. It is set in both branches so that a
        // recycled row does not keep a stale checked state.
        if (item.isSelect()) {
            viewHolder.tagIv.setImageResource(R.drawable.ic_klass_checked);
        } else {
            viewHolder.tagIv.setImageResource(R.drawable.ic_klass_passed);
        }
        if (!TextUtils.isEmpty(item.getClassName())) {
            viewHolder.classNameTv.setText(item.getClassName());
        } else {
            viewHolder.classNameTv.setText("");
        }
        // Zero minutes switches to the empty-day label and hides the minute view. For example, 25
        // minutes shows the cumulative label, and the minute view becomes visible with 25 followed
        // by the minute unit.
        if (item.getMinute() == 0) {
            viewHolder.leftTv.setText("今日暂无作业");
            viewHolder.minuteTv.setVisibility(View.GONE);
            viewHolder.minuteTv.setText("");
        } else {
            viewHolder.leftTv.setText("今日作业已累计");
            viewHolder.minuteTv.setVisibility(View.VISIBLE);
            viewHolder.minuteTv.setText(item.getMinute() + "分钟");
        }
        // onSelect receives the position captured at this bind, not the holder's current adapter
        // position.
        viewHolder.itemTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelect(item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView tagIv;
        private TextView classNameTv;
        private TextView minuteTv;
        private RelativeLayout itemTab;
        private TextView leftTv;

        public ViewHolder(View itemView) {
            super(itemView);
            tagIv = itemView.findViewById(R.id.iv_item_tag);
            classNameTv = itemView.findViewById(R.id.tv_class_name);
            minuteTv = itemView.findViewById(R.id.tv_minute);
            itemTab = itemView.findViewById(R.id.rl_item_tab);
            leftTv = itemView.findViewById(R.id.tv_item_left);
        }
    }

    public interface OnAllClassSelectListener {
        void onSelect(TaskAllClassVO item, int position);
    }
}
