/*
 * Shows grades as rows, each holding a nested grid of class cells backed by
 * TeacherClassItemAdapter. Binding a row sets the grade name and gives the inner RecyclerView a
 * fresh nine-column vertical GridLayoutManager. When the grade has a class list, it also gets a
 * new inner adapter over that list. Taps on class cells travel from the inner adapter's listener
 * up through this adapter's ItemClickListener, carrying the class entry and its position inside
 * its own grade. The data list can be passed to the constructor or replaced later through
 * setDataList, which refreshes every row.
 */
package com.ralrivel.smartstudy.modules.perfectinformation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.perfectinformation.model.ClassInformationEntry;
import com.ralrivel.smartstudy.modules.perfectinformation.model.GrageInformationEntry;

import java.util.List;

public class TeacherClassAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
    private Context mContext;
    private ItemClickListener mItemClickListener;
    private List<GrageInformationEntry> mList;

    public void setDataList(List<GrageInformationEntry> list) {
        // Stores the list by reference and redraws all rows, since both the size and the content
        // may have changed.
        this.mList = list;
        //当传入的值改变后就是调用该方法，动态刷新adapter。
        notifyDataSetChanged();
    }

    /**
     * 获取adapter中已存在数据源
     */
    public List<GrageInformationEntry> getData() {
        // Returns the same list object the adapter reads, so changes made through it appear after
        // the next refresh.
        return mList;
    }

    public TeacherClassAdapter(Context context) {
        // The list stays null until setDataList is called, and getItemCount reports zero rows
        // until then.
        this.mContext = context;
    }

    public TeacherClassAdapter(Context context, List<GrageInformationEntry> list, ItemClickListener itemClickListener) {
        this.mContext = context;
        this.mList = list;
        this.mItemClickListener = itemClickListener;
        notifyDataSetChanged();
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_teacher_class, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Binding stops early while the list is null or empty.
            if (mList == null || mList.isEmpty()) {
                return;
            }

            GrageInformationEntry grageInformationEntry = mList.get(position);
            viewHolder.mGradeName.setText(grageInformationEntry.getName());

            // A new layout manager and inner adapter are built on every bind, so a recycled row
            // shows the classes of the grade now bound to it.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 9, GridLayoutManager.VERTICAL, false);
            viewHolder.mClassItemRecycleview.setLayoutManager(gridLayoutManager);

            List<ClassInformationEntry> classInformationEntries = grageInformationEntry.getClassInformationEntries();
            if (null != classInformationEntries) {
                TeacherClassItemAdapter teacherClassItemAdapter = new TeacherClassItemAdapter(mContext, classInformationEntries, new TeacherClassItemAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(ClassInformationEntry entry, int pos) {
                        // Forwards the position reported by the inner adapter, which indexes one
                        // grade's class list. For example, the third class of any grade arrives as
                        // position 2, whatever the grade row's position is.
                        mItemClickListener.onItemClick(entry, pos);
                    }
                });
                viewHolder.mClassItemRecycleview.setAdapter(teacherClassItemAdapter);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        if (mList == null || mList.isEmpty()) {
            return 0;
        }

        return mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Holds the RecyclerView while this adapter is attached and drops it on detach.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    private RecyclerView recyclerView;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mGradeName;
        private RecyclerView mClassItemRecycleview;

        public ViewHolder(View itemView) {
            super(itemView);
            mGradeName = (TextView) itemView.findViewById(R.id.mGradeName);
            // The ids mGradeName and mClassItemRecycleview must exist in item_teacher_class, or
            // the binding calls on these fields fail.
            mClassItemRecycleview = (RecyclerView) itemView.findViewById(R.id.mClassItemRecycleview);
        }
    }

    public interface ItemClickListener {
        /**
         * position is the index within one grade's class list, not the grade row's position.
         */
        void onItemClick(ClassInformationEntry classInformationEntry, int position);
    }
}
