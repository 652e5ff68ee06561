/*
 * Displays a list of student entities in a RecyclerView, one row per entry, each with a fixed head
 * image and the student's name. The adapter reads the list it was given on every bind, so a caller
 * that changes that list must notify the adapter itself. It has no click handling and no selection
 * state.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskClassStudentEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.ViewHolder> {
    private Context mContext;
    private List<TaskClassStudentEntity> mDataList;

    /**
     * Keeps the passed list reference rather than a copy. A null list yields zero items instead of
     * failing.
     */
    public StudentAdapter(Context context, List<TaskClassStudentEntity> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_student, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final TaskClassStudentEntity entity = mDataList.get(position);
        // Every row gets the same drawable, because no per-student image is read from the entity.
        viewHolder.studentPhotoIv.setImageResource(R.drawable.ic_student_head);
        if (!TextUtils.isEmpty(entity.getName())) {
            viewHolder.studentNameTv.setText(entity.getName());
        } else {
            viewHolder.studentNameTv.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView studentPhotoIv;
        TextView studentNameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            studentPhotoIv = itemView.findViewById(R.id.iv_student_photo);
            studentNameTv = itemView.findViewById(R.id.tv_student_name);

        }
    }
}
