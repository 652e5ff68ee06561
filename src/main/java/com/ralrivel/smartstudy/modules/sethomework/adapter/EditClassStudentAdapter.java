/*
 * Lists class students with a name and a check mark; the mark shows whether the student's id is a
 * key of the map set through setStudentMap. A tap reports the student, its position and the state
 * it should move to, which is the opposite of its current membership in the map. The adapter never
 * changes the map, so the check mark updates only after the caller changes the map and rebinds.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskClassStudentEntity;

import java.util.List;
import java.util.Map;

public class EditClassStudentAdapter extends RecyclerView.Adapter<EditClassStudentAdapter.ViewHolder> {

    private Context mContext;
    private List<TaskClassStudentEntity> mDataList;
    private OnEditClassStudentSelectListener listener;
    /**
     * Keyed by student id; null until setStudentMap is called, and while null every student is
     * shown unchecked.
     */
    private Map<String, String> mStudentMap;

    public EditClassStudentAdapter(Context context, List<TaskClassStudentEntity> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    public void setOnEditClassStudentSelectListener(OnEditClassStudentSelectListener listener){
        this.listener = listener;
    }

    public void setStudentMap(Map<String, String> map){
        mStudentMap = map;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_edit_class_student, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TaskClassStudentEntity entity = mDataList.get(position);
        // Every branch sets visibility, so recycled rows never keep a stale check mark.
        if (mStudentMap != null){
            if (mStudentMap.containsKey(entity.getId())){
                holder.checkIv.setVisibility(View.VISIBLE);
            }else {
                holder.checkIv.setVisibility(View.GONE);
            }
        }else{
            holder.checkIv.setVisibility(View.GONE);
        }
        // An empty or null name is shown as blank text so the previous row's name does not remain.
        if (!TextUtils.isEmpty(entity.getName())){
            holder.studentNameTv.setText(entity.getName());
        }else {
            holder.studentNameTv.setText("");
        }

        holder.itemTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Membership is read at tap time rather than bind time, so it reflects map changes
                // made since the row was bound.
                boolean isSelect = false;
                if (mStudentMap != null && mStudentMap.containsKey(entity.getId())){
                    isSelect = true;
                }
                if (listener != null){
                    // The third argument is the requested state: a checked student sends false, an
                    // unchecked one sends true.
                    listener.onSelect(entity,position,!isSelect);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mDataList != null){
            return mDataList.size();
        }else {
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout itemTab;
        ImageView checkIv;
        TextView studentNameTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkIv = itemView.findViewById(R.id.iv_check);
            studentNameTv = itemView.findViewById(R.id.tv_student_name);
            itemTab = itemView.findViewById(R.id.rl_item_tab);
        }
    }

    public interface OnEditClassStudentSelectListener{
        void onSelect(TaskClassStudentEntity entity, int position, boolean isSelected);
    }
}
