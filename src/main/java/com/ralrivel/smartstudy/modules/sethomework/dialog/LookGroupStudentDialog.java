/*
 * Shows one group's students, read only. The title joins the group name with its student count,
 * and a five-column grid lists the students through StudentAdapter. The close icon or a touch
 * outside dismisses it.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;
import com.ralrivel.smartstudy.modules.sethomework.adapter.StudentAdapter;
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskClassGroupEntity;

/**
 * Shows the students of a group, read only.
 */
public class LookGroupStudentDialog extends BaseDialog {

    /**
     * Must be non-null: initView reads its name and students with no check on the entity itself.
     */
    private TaskClassGroupEntity mGroupEntity;

    public LookGroupStudentDialog(Context context, TaskClassGroupEntity groupEntity) {
        super(context);
        this.mGroupEntity = groupEntity;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_look_group_student);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView(View view) {
        TextView titleTv = view.findViewById(R.id.tv_title);
        // A null student list counts as 0, so a group "A" with 3 students is titled "A（3人）" and
        // one with no list "A（0人）".
        int count = mGroupEntity.getStudents() != null ? mGroupEntity.getStudents().size() : 0;
        titleTv.setText(mGroupEntity.getGroupName() + "（" + count + "人）");
        RecyclerView studentRcView = view.findViewById(R.id.rc_student);
        // The grid always uses five columns, whatever the screen width.
        studentRcView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        studentRcView.setAdapter(new StudentAdapter(getContext(), mGroupEntity.getStudents()));
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
