/*
 * Shows one grade's classes as toggleable cells. Each cell displays the class name and shows a tag
 * image when the entry is checked. Entries that are not clickable get a disabled background, grey
 * text and no click response. Clickable ones get the layout's own background back and a click
 * handler. A tap flips the entry's checked flag, rebinds only that cell and then tells the
 * listener, so several classes can be checked at once. TeacherClassAdapter builds one instance per
 * bound grade and forwards these taps upward.
 */
package com.ralrivel.smartstudy.modules.perfectinformation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.perfectinformation.model.ClassInformationEntry;

import java.util.List;

public class TeacherClassItemAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
    private Context mContext;
    private ItemClickListener mItemClickListener;
    private List<ClassInformationEntry> mList;

    public void setDataList(List<ClassInformationEntry> list) {
        // Replaces the list reference and redraws every cell.
        this.mList = list;
        //当传入的值改变后就是调用该方法，动态刷新adapter。
        notifyDataSetChanged();
    }

    /**
     * 获取adapter中已存在数据源
     */
    public List<ClassInformationEntry> getData() {
        return mList;
    }

    public TeacherClassItemAdapter(Context context) {
        // The list stays null until setDataList is called, so getItemCount reports zero cells
        // until then.
        this.mContext = context;
    }

    public TeacherClassItemAdapter(Context context, List<ClassInformationEntry> list, ItemClickListener itemClickListener) {
        this.mContext = context;
        // The list is held by reference, so toggling a cell changes the caller's
        // ClassInformationEntry objects directly.
        this.mList = list;
        this.mItemClickListener = itemClickListener;
        notifyDataSetChanged();
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_teaching_class_or_grade, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            if (mList == null || mList.isEmpty()) {
                return;
            }

            // Captured as final so the click handler toggles exactly this entry object.
            final ClassInformationEntry classInformationEntry = mList.get(position);

            viewHolder.classNameTv.setText(classInformationEntry.getName());

            if (classInformationEntry.isClickable()) {
                viewHolder.mRootView.setClickable(true);
                // Restores the background captured when the holder was built, because a recycled
                // view may still carry the disabled background from a non-clickable entry.
                viewHolder.mRootView.setBackground(viewHolder.mDefaultBg);
                viewHolder.mRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, an unchecked entry becomes checked on the first tap and
                        // unchecked on the second. The listener is called after the cell's rebind
                        // has been requested, with the new state already set.
                        classInformationEntry.setChecked(!classInformationEntry.isChecked());
                        notifyItemChanged(position);
                        mItemClickListener.onItemClick(classInformationEntry, position);
                    }
                });
                viewHolder.classNameTv.setTextColor(mContext.getResources().getColor(R.color.color_333));
            } else {
                viewHolder.mRootView.setClickable(false);
                // The check tag below is still updated for non-clickable entries, so a preset
                // checked state stays visible on a disabled cell.
                viewHolder.mRootView.setBackgroundResource(R.drawable.perfecinfo_teacher_choose_class_enable_bg);
                viewHolder.classNameTv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            }


            // GONE rather than INVISIBLE, so the tag takes no space when unchecked.
            viewHolder.mClassTagIv.setVisibility(classInformationEntry.isChecked() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Zero cells for a null or empty list.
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
        private Drawable mDefaultBg;

        public ViewHolder(View itemView) {
            super(itemView);
            classNameTv = (TextView) itemView.findViewById(R.id.tv_class_name);
            // The root of item_teaching_class_or_grade must be a RelativeLayout, or this cast
            // throws ClassCastException.
            mRootView = (RelativeLayout) itemView;
            mClassTagIv = itemView.findViewById(R.id.iv_class_tag);
            // Keeps the layout's original background so clickable cells can be restored after
            // showing as disabled.
            mDefaultBg = itemView.getBackground();
        }
    }

    public interface ItemClickListener {
        /**
         * The entry passed here already carries its flipped checked state.
         */
        void onItemClick(ClassInformationEntry classInformationEntry, int position);
    }
}
