/*
 * Lets the user pick one target layer from a list and confirm it. The dialog and
 * MoveStudentLayeredAdapter share mLayeredList. The adapter reports a tapped row, and the dialog
 * rewrites every item's check flag so that only that row is checked. Confirm then scans the same
 * flags to find the position it reports. Cancel and close only dismiss; confirm leaves closing to
 * the listener.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;
import com.ralrivel.smartstudy.modules.sethomework.adapter.MoveStudentLayeredAdapter;
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskLayeredEntity;

import java.util.List;

/**
 * Picks the layer the ticked students move into. A tap checks one layer (the check flag of the
 * layer items, which the caller clears on dismiss); confirm hands its position to the listener.
 */
public class MoveStudentLayeredDialog extends BaseDialog {

    /**
     * Shared with the adapter and not copied, so the flags written here are the ones the adapter
     * draws.
     */
    private List<TaskLayeredEntity.LayeredItemBean> mLayeredList;

    private OnMoveStudentListener listener;

    private MoveStudentLayeredAdapter mAdapter;

    public MoveStudentLayeredDialog(Context context, List<TaskLayeredEntity.LayeredItemBean> layeredList, OnMoveStudentListener listener) {
        super(context);
        this.mLayeredList = layeredList;
        this.listener = listener;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_move_student_layered);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View view) {
        RecyclerView layeredRcView = view.findViewById(R.id.rc_layered);
        layeredRcView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MoveStudentLayeredAdapter(getContext(), mLayeredList, new MoveStudentLayeredAdapter.OnMoveStudentLayeredListener() {
            @Override
            public void onCheck(int position) {
                for (int i = 0; i < mLayeredList.size(); i++) {
                    mLayeredList.get(i).setCheck(i == position);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        layeredRcView.setAdapter(mAdapter);
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        view.findViewById(R.id.iv_close).setOnClickListener(dismissListener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(dismissListener);
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the first checked index. If no layer is checked, nothing happens and the
                // dialog stays open.
                for (int i = 0; i < mLayeredList.size(); i++) {
                    if (mLayeredList.get(i).isCheck()) {
                        if (listener != null) {
                            listener.onMove(MoveStudentLayeredDialog.this, i);
                        }
                        return;
                    }
                }
            }
        });
    }

    /**
     * layeredPosition is an index into the list given to the constructor.
     */
    public interface OnMoveStudentListener {
        void onMove(Dialog dialog, int layeredPosition);
    }
}
