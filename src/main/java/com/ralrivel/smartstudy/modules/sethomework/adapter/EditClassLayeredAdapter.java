/*
 * Shows each layer of a task as a card titled with its one-based number and holding an
 * eight-column grid of its students, built by a nested EditDeleteStudentAdapter. Students come
 * from the layer's student map, whose values are JSON strings parsed with GsonUtil into
 * TaskClassStudentEntity objects and sorted by index on every bind. A layer enters edit mode
 * through OnEditClassLayeredListener.onEdit, fired by a long press on the card or a one-second
 * hold on the grid, and only while the bean is not already in edit mode. The edit flag is read
 * from the bean, so the new look appears after the caller updates it and rebinds.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskClassStudentEntity;
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskLayeredEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.ralrivel.aedu.gson.GsonUtil;

public class EditClassLayeredAdapter extends RecyclerView.Adapter<EditClassLayeredAdapter.ViewHolder> {

    private Context mContext;
    private List<TaskLayeredEntity.LayeredItemBean> mDataList;
    private OnEditClassLayeredListener listener;
    private EditDeleteStudentAdapter.OnEditDeleteStudentListener studentListener;

    public EditClassLayeredAdapter(Context context, List<TaskLayeredEntity.LayeredItemBean> dataList,
                                   OnEditClassLayeredListener listener,
                                   EditDeleteStudentAdapter.OnEditDeleteStudentListener studentListener) {
        this.mContext = context;
        this.mDataList = dataList;
        this.listener = listener;
        this.studentListener = studentListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_edit_class_layered, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final TaskLayeredEntity.LayeredItemBean bean = mDataList.get(position);
        // The label uses position plus one, so the first layer reads as layer 1.
        holder.layeredNumTv.setText("分层 " + (position + 1));
        // The edit flag swaps both the header and card backgrounds between their selected and
        // normal shapes.
        if (bean.isEdit()) {
            holder.layeredNumTv.setBackgroundResource(R.drawable.shape_round_edit_class_top_layered_bg_select);
            holder.itemTab.setBackgroundResource(R.drawable.shape_round_edit_class_layered_bg_select);
        } else {
            holder.layeredNumTv.setBackgroundResource(R.drawable.shape_round_edit_class_top_layered_bg_normal);
            holder.itemTab.setBackgroundResource(R.drawable.shape_round_edit_class_layered_bg_normal);
        }
        // Nested scrolling is off so the grid moves with the outer list instead of scrolling on
        // its own.
        holder.studentRcView.setLayoutManager(new GridLayoutManager(mContext, 8));
        holder.studentRcView.setNestedScrollingEnabled(false);
        List<TaskClassStudentEntity> studentList = new ArrayList<>();
        // Only the map's values are read and its keys are ignored; the grid order comes from the
        // sort below, not from map order.
        for (String student : bean.getStudentMap().values()) {
            studentList.add(GsonUtil.fromJson(student, TaskClassStudentEntity.class));
        }
        // Ascending index order; Collections.sort is stable, so students with equal index keep the
        // order in which the map yielded them.
        Collections.sort(studentList, new Comparator<TaskClassStudentEntity>() {
            @Override
            public int compare(TaskClassStudentEntity o1, TaskClassStudentEntity o2) {
                if (o1.getIndex() > o2.getIndex()){
                    return 1;
                }else if (o1.getIndex() < o2.getIndex()){
                    return -1;
                }else {
                    return 0;
                }
            }
        });
        // The nested adapter receives this layer's edit flag and position along with the shared
        // studentListener, passed through unchanged.
        EditDeleteStudentAdapter adapter = new EditDeleteStudentAdapter(mContext,studentList, bean.isEdit(),
                position, studentListener);
        holder.studentRcView.setAdapter(adapter);
        holder.itemTab.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returns true in every case, consuming the long press so no click follows, even
                // when no edit starts.
                if (listener != null && !bean.isEdit()) {
                    listener.onEdit(bean, position);
                }
                return true;
            }
        });
        // A press held on the student grid for one second without horizontal movement also starts editing
        holder.studentRcView.setOnTouchListener(new View.OnTouchListener() {

            // Raw X of the previous event, so movement is measured between consecutive events
            // rather than from the down point.
            private float lastX = 0;
            // Message 0 runs on the main thread 1000 ms after ACTION_DOWN unless a move,
            // ACTION_UP or ACTION_CANCEL removes it first.
            private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    // Rechecks the edit flag when the delay ends, because the bean may have
                    // entered edit mode during the hold.
                    if (listener != null && !bean.isEdit()) {
                        listener.onEdit(bean, position);
                    }
                    return false;
                }
            });

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.sendEmptyMessageDelayed(0, 1000);
                    lastX = motionEvent.getRawX();
                } else if (MotionEvent.ACTION_MOVE == motionEvent.getAction()) {
                    // Only horizontal travel above the system touch slop cancels the pending
                    // message; vertical movement does not.
                    if (Float.compare(Math.abs(motionEvent.getRawX() - lastX), ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) > 0) {
                        handler.removeMessages(0);
                    }
                    lastX = motionEvent.getRawX();
                } else if (MotionEvent.ACTION_UP == motionEvent.getAction()
                        || MotionEvent.ACTION_CANCEL == motionEvent.getAction()) {
                    handler.removeMessages(0);
                }
                // Returning false leaves the event to the grid, so its own taps and scrolling
                // still work.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mDataList != null) {
            return mDataList.size();
        } else {
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemTab;
        RecyclerView studentRcView;
        TextView layeredNumTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            studentRcView = itemView.findViewById(R.id.rc_student);
            layeredNumTv = itemView.findViewById(R.id.tv_layered_num);
            itemTab = itemView.findViewById(R.id.rl_item_tab);
        }
    }

    public interface OnEditClassLayeredListener {
        void onEdit(TaskLayeredEntity.LayeredItemBean bean, int position);
    }
}
