/*
 * Shows grades as toggleable cells that reuse the class-cell layout. Each bind sets the grade name
 * and shows the tag image when the entry is checked. It also installs a click handler that flips
 * that entry's checked flag, rebinds only that cell and reports the entry to the listener. Several
 * grades can be checked at once. Because the list is held by reference, the caller reads the
 * selection straight from its own GrageInformationEntry objects. Unlike TeacherClassItemAdapter,
 * every cell here responds to taps.
 */
package com.ralrivel.smartstudy.modules.perfectinformation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.perfectinformation.model.GrageInformationEntry;

import java.util.List;

public class TeacherGradeAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
    private Context mContext;
    private ItemClickListener mItemClickListener;
    private List<GrageInformationEntry> mList;

    /**
     * 给adapter设置数据源
     */
    public void setDataList(List<GrageInformationEntry> list) {
        // Replaces the list reference and redraws every cell.
        this.mList = list;
        //当传入的值改变后就是调用该方法，动态刷新adapter。
        notifyDataSetChanged();
    }

    /**
     * 获取adapter中已存在数据源
     */
    public List<GrageInformationEntry> getData() {
        return mList;
    }

    public TeacherGradeAdapter(Context context) {
        // The list stays null until setDataList is called, and getItemCount gives zero until then.
        this.mContext = context;
    }

    public TeacherGradeAdapter(Context context, List<GrageInformationEntry> list, ItemClickListener itemClickListener) {
        this.mContext = context;
        this.mList = list;
        this.mItemClickListener = itemClickListener;
        notifyDataSetChanged();
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same layout as the class cells, so the ids tv_class_name and iv_class_tag are
        // shared with TeacherClassItemAdapter.
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_teaching_class_or_grade, parent, false));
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

            viewHolder.classNameTv.setText(mList.get(position).getName());

            viewHolder.mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is looked up by the position captured at bind time. A tap on a
                    // checked grade unchecks it, and the listener then receives the entry with its
                    // flag already flipped.
                    mList.get(position).setChecked(!mList.get(position).isChecked());
                    notifyItemChanged(position);
                    mItemClickListener.onItemClick(mList.get(position), position);
                }
            });

            // GONE hides the tag without keeping its space.
            viewHolder.mClassTagIv.setVisibility(mList.get(position).isChecked() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero cells.
        if (mList == null || mList.isEmpty()) {
            return 0;
        }

        return mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Holds the RecyclerView while attached and clears it on detach.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    private RecyclerView recyclerView;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView classNameTv;
        private RelativeLayout mRootView;
        private ImageView mClassTagIv;

        public ViewHolder(View itemView) {
            super(itemView);
            classNameTv = (TextView) itemView.findViewById(R.id.tv_class_name);
            // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
            mRootView = (RelativeLayout) itemView;
            mClassTagIv = itemView.findViewById(R.id.iv_class_tag);
        }
    }

    public interface ItemClickListener {
        /**
         * The entry passed here already carries its new checked state.
         */
        void onItemClick(GrageInformationEntry grageInformationEntry, int position);
    }
}
