/*
 * Shows a class's students as selectable rows, each with a check mark and the student's name. The
 * student map holds the ids currently selected, and the other-student map holds ids taken
 * elsewhere. A student found in the other-student map is disabled and shows no check. Taps report
 * the inverted selection through OnTaskClassStudentSelectListener without touching either map, so
 * the check mark changes only after the caller updates the map and refreshes.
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
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskClassStudentEntity;

import java.util.List;
import java.util.Map;

public class TaskClassStudentAdapter extends RecyclerView.Adapter<TaskClassStudentAdapter.ViewHolder> {

    private Context mContext;
    private List<TaskClassStudentEntity> mDataList;
    private OnTaskClassStudentSelectListener listener;
    /**
     * Keys are the ids of selected students; only key presence matters, and the values are not
     * read.
     */
    private Map<String, String> mStudentMap;
    /**
     * Ids of students that cannot be picked here. This map may stay null, and when it is null the
     * bind leaves each row's enabled state as it already was.
     */
    private Map<String, String> mOtherStudentMap;

    public TaskClassStudentAdapter(Context context, List<TaskClassStudentEntity> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    public void setOnTaskClassStudentSelectListener(OnTaskClassStudentSelectListener listener) {
        this.listener = listener;
    }

    public void setStudentMap(Map<String, String> studentMap) {
        this.mStudentMap = studentMap;
    }

    public void setOtherStudentMap(Map<String, String> otherStudentMap) {
        this.mOtherStudentMap = otherStudentMap;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_task_class_student, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final TaskClassStudentEntity item = mDataList.get(position);
        if (mOtherStudentMap != null) {
            // A student in the other-student map is greyed out and unchecked regardless of what
            // the student map says.
            if (mOtherStudentMap.containsKey(item.getId())) {
                viewHolder.itemTab.setEnabled(false);
                viewHolder.studentNameTv.setEnabled(false);
                viewHolder.checkIv.setVisibility(View.GONE);
            } else {
                viewHolder.itemTab.setEnabled(true);
                viewHolder.studentNameTv.setEnabled(true);
                if (mStudentMap != null) {
                    if (mStudentMap.containsKey(item.getId())) {
                        viewHolder.checkIv.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.checkIv.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.checkIv.setVisibility(View.GONE);
                }
            }
        } else {
            if (mStudentMap != null) {
                if (mStudentMap.containsKey(item.getId())) {
                    viewHolder.checkIv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.checkIv.setVisibility(View.GONE);
                }
            } else {
                viewHolder.checkIv.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(item.getName())) {
            viewHolder.studentNameTv.setText(item.getName());
        } else {
            viewHolder.studentNameTv.setText("");
        }
        viewHolder.itemTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the opposite of current membership, so a student already in the map
                // yields isSelect false. A disabled row tab performs no click, so excluded
                // students never reach this handler.
                boolean isSelect = false;
                if (mStudentMap != null) {
                    isSelect = mStudentMap.containsKey(item.getId());
                }
                if (listener != null) {
                    listener.onSelect(item, position, !isSelect);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView checkIv;
        TextView studentNameTv;
        RelativeLayout itemTab;

        public ViewHolder(View itemView) {
            super(itemView);
            checkIv = itemView.findViewById(R.id.iv_check);
            studentNameTv = itemView.findViewById(R.id.tv_student_name);
            itemTab = itemView.findViewById(R.id.rl_item_tab);
        }
    }

    public interface OnTaskClassStudentSelectListener {
        void onSelect(TaskClassStudentEntity item, int position, boolean isSelect);
    }
}
