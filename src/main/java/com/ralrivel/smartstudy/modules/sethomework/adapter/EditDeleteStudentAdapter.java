/*
 * Renders the students chosen for a homework assignment as a list of names, each with a delete
 * icon that is shown and active only in edit mode. The edit flag and the outer group position are
 * fixed when the adapter is built, so changing either needs a new adapter instance. Each delete
 * tap reports the outer position, the row position and the student entity to the listener, which
 * handles any removal from the list and any refresh.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.annotation.SuppressLint;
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

/**
 * 编辑删除选择布置作业的学生
 */
public class EditDeleteStudentAdapter extends RecyclerView.Adapter<EditDeleteStudentAdapter.ViewHolder> {

    private Context mContext;
    private List<TaskClassStudentEntity> mDataList;
    /**
     * Position of the group this list belongs to within an enclosing list; it is never used for
     * lookup here, only passed back unchanged as the first argument of onDelete.
     */
    private int layeredPosition;
    private OnEditDeleteStudentListener listener;
    /**
     * Read on every bind and on every click; nothing in this adapter changes it after
     * construction.
     */
    private boolean mEdit; //是否编辑

    public EditDeleteStudentAdapter(Context mContext, List<TaskClassStudentEntity> mDataList, boolean edit, int layeredPosition, OnEditDeleteStudentListener listener) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.mEdit = edit;
        this.layeredPosition = layeredPosition;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_edit_delete_student, parent, false);

        return new ViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskClassStudentEntity model = mDataList.get(position);
        // Writing an empty string for a missing name clears text left over from a recycled row.
        if (!TextUtils.isEmpty(model.getName())) {
            holder.studentNameTv.setText(model.getName());
        } else {
            holder.studentNameTv.setText("");
        }

        // Visibility is set on every bind in both branches so a recycled holder never keeps the
        // icon state of another row.
        if (mEdit) {
            holder.deleteIv.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIv.setVisibility(View.GONE);
        }


        // The listener gets the row index as bound here together with the model itself, so a
        // caller can identify the student by either.
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // Repeats the edit check at click time, so no delete is reported while the adapter
                // is not in edit mode.
                if (mEdit) {
                    listener.onDelete(layeredPosition, position, model);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return mDataList != null ? mDataList.size() : 0;
    }

    public interface OnEditDeleteStudentListener {

        /**
         * firstPosition receives the adapter's layeredPosition and seccondPosition the row index
         * inside this list.
         */
        void onDelete(int firstPosition, int seccondPosition, TaskClassStudentEntity model);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView studentNameTv;
        RelativeLayout itemTab;
        ImageView deleteIv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            studentNameTv = (TextView) itemView.findViewById(R.id.tv_student_name);
            itemTab = (RelativeLayout) itemView.findViewById(R.id.rl_item_tab);
            deleteIv = (ImageView) itemView.findViewById(R.id.iv_delete_student);
        }
    }
}
