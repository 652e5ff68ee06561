/*
 * Renders a list of layers, each row summarising which class groups and students it covers. Each
 * layer bean stores groups and students as maps whose values are JSON strings, and GsonUtil parses
 * them on every bind to get display names. A selected layer gets a tinted background, a layer with
 * no students shows an add icon, and only the last row shows a dashed divider. Row taps go to
 * onItemClicked, while the add icon and the student count both go to onAddStudent.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskClassStudentEntity;
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskLayeredEntity;

import java.util.List;

import net.ralrivel.aedu.gson.GsonUtil;

public class TaskLayeredAdapter extends RecyclerView.Adapter<TaskLayeredAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Read in place. The selection flag and maps on each bean drive the row's look, so callers
     * update the beans and notify the adapter to restyle rows.
     */
    private List<TaskLayeredEntity.LayeredItemBean> mDataList;
    private OnTaskLayeredMenuClickListener listener;

    public void setOnTaskLayeredMenuClickListener(OnTaskLayeredMenuClickListener listener) {
        this.listener = listener;
    }

    public TaskLayeredAdapter(Context mContext, List<TaskLayeredEntity.LayeredItemBean> dataList) {
        this.mContext = mContext;
        this.mDataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_layered, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final TaskLayeredEntity.LayeredItemBean bean = mDataList.get(position);

        // The background is set in both branches because recycled rows would otherwise keep the
        // previous row's tint.
        if (bean.isSelect()) {
            holder.itemTab.setBackgroundColor(Color.parseColor("#E5ECF5"));
        } else {
            holder.itemTab.setBackgroundColor(Color.TRANSPARENT);
        }

        // The label is numbered from the position, so position 0 shows "分层 1", and reordering the
        // list renumbers the rows.
        holder.indexTv.setText("分层 " + (position + 1));

        // A layer with no students shows placeholder text, blanks the name and count fields, and
        // reveals the add icon.
        if (bean.getStudentMap() == null || bean.getStudentMap().isEmpty()) {
            holder.groupNameTv.setText("暂无学生");
            holder.studentNameTv.setText("");
            holder.studentNumTv.setText("");
            holder.addStudentIv.setVisibility(View.VISIBLE);
        } else {
            // Custom layers, and layers without group data, show a fixed label instead of group
            // names.
            if (bean.isCustom() || bean.getGroupMap() == null || bean.getGroupMap().isEmpty()) {
                holder.groupNameTv.setText("自定义学生");
            } else {
                // Group names are joined with "、". For groups A and B the builder holds "A、B、",
                // and deleteCharAt trims the trailing separator to give "A、B". The map is
                // non-empty on this branch, so there is always a separator to trim.
                StringBuilder builder = new StringBuilder();
                for (String str : bean.getGroupMap().values()) {
                    TaskClassGroupEntity group = GsonUtil.fromJson(str, TaskClassGroupEntity.class);
                    builder.append(group.getGroupName());
                    builder.append("、");
                }
                builder.deleteCharAt(builder.length() - 1);
                holder.groupNameTv.setText(builder.toString());
            }

            // Student names are joined with four spaces and the trailing spaces are left in place.
            // The count comes from the map size, so three entries show "共3人".
            StringBuilder builder = new StringBuilder();
            for (String str : bean.getStudentMap().values()) {
                TaskClassStudentEntity student = GsonUtil.fromJson(str, TaskClassStudentEntity.class);
                builder.append(student.getName());
                builder.append("    ");
            }
            holder.studentNameTv.setText(builder.toString());
            holder.studentNumTv.setText("共" + bean.getStudentMap().size() + "人");
            holder.addStudentIv.setVisibility(View.GONE);
        }

        // Only the last row shows the dashed line. Both branches set visibility because rows are
        // recycled.
        if (position == mDataList.size() - 1) {
            holder.dashLineView.setVisibility(View.VISIBLE);
        } else {
            holder.dashLineView.setVisibility(View.GONE);
        }

        holder.itemTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClicked(bean, position);
                }
            }
        });

        // The add icon and the count text report the same onAddStudent call with the same bean and
        // position.
        holder.addStudentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAddStudent(bean, position);
                }
            }
        });

        holder.studentNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAddStudent(bean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView indexTv, groupNameTv, studentNameTv, studentNumTv;
        ImageView addStudentIv;
        LinearLayout itemTab;
        View dashLineView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            indexTv = itemView.findViewById(R.id.tv_index);
            groupNameTv = itemView.findViewById(R.id.tv_group_name);
            studentNameTv = itemView.findViewById(R.id.tv_student_name);
            studentNumTv = itemView.findViewById(R.id.tv_student_num);
            addStudentIv = itemView.findViewById(R.id.iv_add_student);
            itemTab = itemView.findViewById(R.id.ll_item_tab);
            dashLineView = itemView.findViewById(R.id.view_dash_line);
        }
    }

    /**
     * Both callbacks receive the bean itself and its position captured at bind time.
     */
    public interface OnTaskLayeredMenuClickListener {
        void onItemClicked(TaskLayeredEntity.LayeredItemBean bean, int position);

        void onAddStudent(TaskLayeredEntity.LayeredItemBean bean, int position);
    }
}
