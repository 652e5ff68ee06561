/*
 * Lists the layers of a layered task as checkable rows, numbered from one by position and labelled
 * by the groups whose students each layer holds. The label comes from each layer's student and
 * group maps. The group map's values are JSON strings that GsonUtil turns back into
 * TaskClassGroupEntity. A tap reports only the position to OnMoveStudentLayeredListener, leaving
 * the check state and any move of students to the listener.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskClassGroupEntity;
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskLayeredEntity;

import java.util.Iterator;
import java.util.List;

import net.ralrivel.aedu.gson.GsonUtil;

public class MoveStudentLayeredAdapter extends RecyclerView.Adapter<MoveStudentLayeredAdapter.ViewHolder> {

    private Context mContext;

    private List<TaskLayeredEntity.LayeredItemBean> mDataList;

    private OnMoveStudentLayeredListener listener;

    public MoveStudentLayeredAdapter(Context context, List<TaskLayeredEntity.LayeredItemBean> datalist, OnMoveStudentLayeredListener listener) {
        mContext = context;
        mDataList = datalist;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_move_student_layered, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        TaskLayeredEntity.LayeredItemBean item = mDataList.get(position);

        // The check mark is set in both branches so a recycled row shows only its own layer's
        // state.
        if(item.isCheck()){
            holder.checkBoxIv.setImageResource(R.drawable.ic_circle_check_box_select);
        }else{
            holder.checkBoxIv.setImageResource(R.drawable.ic_circle_check_box_normal);
        }

        // The number comes from the adapter position, not the bean, so position 0 shows layer 1.
        // Removing a layer renumbers the ones after it on their next bind.
        holder.layeredNumTv.setText("分层" + (position+1));

        // The label follows a precedence. A layer with no students gets the empty label. Otherwise
        // a custom layer or a layer without groups gets the custom label. Otherwise the group
        // names are joined.
        if(item.getStudentMap() == null || item.getStudentMap().isEmpty()){
            holder.layeredNameTv.setText("暂无学生");
        } else if(item.isCustom() || item.getGroupMap() == null || item.getGroupMap().isEmpty()){//自定义学生
            holder.layeredNameTv.setText("自定义学生");
        }else{
            // Each group map value is parsed from JSON to get its name, and every name is followed
            // by a separator, so groups A and B build "A、B、".
            StringBuilder groupBuilder = new StringBuilder();
            Iterator iterator = item.getGroupMap().values().iterator();
            while (iterator.hasNext()){
                String value = (String) iterator.next();
                TaskClassGroupEntity groupEntity = GsonUtil.fromJson(value, TaskClassGroupEntity.class);
                groupBuilder.append(groupEntity.getGroupName()).append("、");
            }
            // Drops the trailing separator, giving "A、B". The group map is non-empty on this
            // branch, so there is always a separator to remove.
            groupBuilder.deleteCharAt(groupBuilder.length()-1);
            holder.layeredNameTv.setText(groupBuilder.toString());
        }

        holder.itemTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the position is passed, and nothing here changes the check flag, so the
                // listener must update the bean and refresh the row.
                if(listener != null){
                    listener.onCheck(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView checkBoxIv;
        TextView layeredNumTv;
        TextView layeredNameTv;
        LinearLayout itemTab;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBoxIv = (ImageView) itemView.findViewById(R.id.iv_check_box);
            layeredNumTv = (TextView) itemView.findViewById(R.id.tv_layered_num);
            layeredNameTv = (TextView) itemView.findViewById(R.id.tv_layered_name);
            itemTab = (LinearLayout) itemView.findViewById(R.id.ll_item_tab);
        }
    }

    public interface OnMoveStudentLayeredListener{
        void onCheck(int position);
    }
}
