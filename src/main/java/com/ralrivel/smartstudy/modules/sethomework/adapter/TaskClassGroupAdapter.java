/*
 * Shows a class's student groups as selectable rows, each with a check mark, the group name, its
 * student count and a button to view its members. Two caller-supplied maps drive the row state.
 * The group map holds the ids of chosen groups, and the other-student map holds student ids taken
 * elsewhere; a group that shares any student with the other-student map is disabled. Taps change
 * neither map: the adapter works out the requested state and passes it to
 * OnTaskClassGroupSelectListener, leaving the caller to update the map and refresh.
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
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskClassGroupEntity;

import java.util.List;
import java.util.Map;

public class TaskClassGroupAdapter extends RecyclerView.Adapter<TaskClassGroupAdapter.ViewHolder> {

    private Context mContext;
    private List<TaskClassGroupEntity> mDataList;
    private OnTaskClassGroupSelectListener listener;
    /**
     * Keys are group ids. Only key presence is checked; the values are never read here.
     */
    private Map<String, String> mGroupMap;
    /**
     * Keys are student ids, compared against each group's own student map. The values are not
     * read.
     */
    private Map<String, String> mOtherStudentMap;

    public TaskClassGroupAdapter(Context context, List<TaskClassGroupEntity> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    public void setOnTaskClassGroupSelectListener(OnTaskClassGroupSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the caller's map reference, so changes the caller makes later show up at the next
     * bind.
     */
    public void setGroupMap(Map<String, String> groupMap) {
        this.mGroupMap = groupMap;
    }

    public void setOtherStudentMap(Map<String, String> otherStudentMap) {
        this.mOtherStudentMap = otherStudentMap;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_task_class_group, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final TaskClassGroupEntity item = mDataList.get(position);
        // A group is disabled as soon as any one of its students appears in the other-student map.
        // For example, a group holding ids a and b is disabled if that map contains b. The loop
        // reads the map without a null check, so setOtherStudentMap must be called before the
        // first bind.
        boolean isEnable = true;
        for(String key : mOtherStudentMap.keySet()) {
            if (item.getStudentMap().containsKey(key)) {
                isEnable = false;
                break;
            }
        }
        // A disabled group never shows the check mark, even when its id is in the group map.
        if (isEnable) {
            if (mGroupMap != null) {
                if (mGroupMap.containsKey(item.getId())) {
                    viewHolder.checkIv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.checkIv.setVisibility(View.GONE);
                }
            } else {
                viewHolder.checkIv.setVisibility(View.GONE);
            }
        } else {
            viewHolder.checkIv.setVisibility(View.GONE);
        }
        // Disabling the row tab also stops its click listener, because a disabled View does not
        // perform clicks. The look-more button stays enabled.
        viewHolder.itemTab.setEnabled(isEnable);
        viewHolder.groupNameTv.setEnabled(isEnable);
        viewHolder.studentNumTv.setEnabled(isEnable);
        if (!TextUtils.isEmpty(item.getGroupName())) {
            viewHolder.groupNameTv.setText(item.getGroupName());
        } else {
            viewHolder.groupNameTv.setText("");
        }
        viewHolder.studentNumTv.setText("(" + item.getStudentsCount() + "人)");
        viewHolder.itemTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The requested state is the inverse of current membership. A group already in the
                // map is reported with isSelect false, meaning a deselect request.
                boolean isSelect = false;
                if (mGroupMap != null) {
                    isSelect = mGroupMap.containsKey(item.getId());
                }
                if (listener != null) {
                    listener.onSelect(item, position, !isSelect);
                }
            }
        });
        viewHolder.lookMoreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLookStudent(item, position);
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
        TextView groupNameTv;
        TextView studentNumTv;
        RelativeLayout itemTab;
        ImageView lookMoreIv;

        public ViewHolder(View itemView) {
            super(itemView);
            checkIv = itemView.findViewById(R.id.iv_check);
            groupNameTv = itemView.findViewById(R.id.tv_group_name);
            studentNumTv = itemView.findViewById(R.id.tv_student_num);
            itemTab = itemView.findViewById(R.id.item_tab);
            lookMoreIv = itemView.findViewById(R.id.iv_look_more);
        }
    }

    public interface OnTaskClassGroupSelectListener {
        void onSelect(TaskClassGroupEntity item, int position, boolean isSelect);
        void onLookStudent(TaskClassGroupEntity item, int position);
    }
}
