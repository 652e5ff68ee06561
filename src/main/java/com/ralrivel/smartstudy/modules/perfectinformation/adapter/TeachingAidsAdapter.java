/*
 * Shows teaching aids as image cells that can each be toggled. Binding loads the entry's URL into
 * a rounded image with Glide, using the shape_round_cccccc_4 drawable as placeholder, or loads
 * that drawable itself when the URL is empty. It then shows the tag when the entry is checked and
 * installs a click handler. The handler flips the flag, rebinds that cell and notifies the
 * listener. Several aids can be checked at once, and because the list is held by reference the
 * caller's TeachingAidsEntry objects carry the selection.
 */
package com.ralrivel.smartstudy.modules.perfectinformation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.perfectinformation.model.TeachingAidsEntry;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class TeachingAidsAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
    private Context mContext;
    private ItemClickListener mItemClickListener;
    private List<TeachingAidsEntry> mList;

    /**
     * 给adapter设置数据源
     */
    public void setDataList(List<TeachingAidsEntry> list) {
        // Replaces the list reference and redraws every cell.
        this.mList = list;
        //当传入的值改变后就是调用该方法，动态刷新adapter。
        notifyDataSetChanged();
    }

    /**
     * 获取adapter中已存在数据源
     */
    public List<TeachingAidsEntry> getData() {
        // Returns the live list, so reading it after taps gives the current checked flags.
        return mList;
    }

    public TeachingAidsAdapter(Context context) {
        // The list stays null until setDataList is called, so getItemCount reports zero cells
        // until then.
        this.mContext = context;
    }

    public TeachingAidsAdapter(Context context, List<TeachingAidsEntry> list, ItemClickListener itemClickListener) {
        this.mContext = context;
        this.mList = list;
        this.mItemClickListener = itemClickListener;
        notifyDataSetChanged();
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_teaching_aids, parent, false));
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

            // Captured as final so the click handler toggles exactly this entry object.
            final TeachingAidsEntry teachingAidsEntry = mList.get(position);
            // A null or empty URL goes to the else branch, so a recycled image view still gets a
            // new image instead of keeping the previous entry's picture.
            if (!TextUtils.isEmpty(teachingAidsEntry.getUrl())) {
                // The placeholder stays visible while Glide fetches the URL.
                Glide.with(mContext)
                        .load(teachingAidsEntry.getUrl())
                        .placeholder(R.drawable.shape_round_cccccc_4)
                        .into(viewHolder.roundedImageView);
            } else {
                Glide.with(mContext)
                        .load(R.drawable.shape_round_cccccc_4)
                        .into(viewHolder.roundedImageView);
            }


            viewHolder.mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, a checked aid becomes unchecked. Its cell rebind is requested
                    // first, then the listener gets the entry in its new state.
                    teachingAidsEntry.setChecked(!teachingAidsEntry.isChecked());
                    notifyItemChanged(position);
                    mItemClickListener.onItemClick(teachingAidsEntry, position);
                }
            });

            // GONE rather than INVISIBLE, so the tag takes no space when unchecked.
            viewHolder.mClassTagIv.setVisibility(teachingAidsEntry.isChecked() ? View.VISIBLE : View.GONE);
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
        private RoundedImageView roundedImageView;
        private RelativeLayout mRootView;
        private ImageView mClassTagIv;

        public ViewHolder(View itemView) {
            super(itemView);
            roundedImageView = (RoundedImageView) itemView.findViewById(R.id.iv_teaching_aids_bg);
            // The root of item_teaching_aids must be a RelativeLayout, or this cast throws
            // ClassCastException.
            mRootView = (RelativeLayout) itemView;
            mClassTagIv = itemView.findViewById(R.id.iv_class_tag);
        }
    }

    public interface ItemClickListener {
        /**
         * The entry passed here already carries its toggled checked state.
         */
        void onItemClick(TeachingAidsEntry teachingAidsEntry, int position);
    }
}
