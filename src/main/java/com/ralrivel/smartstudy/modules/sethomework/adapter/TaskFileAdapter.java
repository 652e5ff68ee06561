/*
 * Shows a list of attached files. Each row has the file name, an icon chosen from the file suffix,
 * a delete button and a tappable body. The list and listener come in through the constructor, and
 * the list is read in place, so callers change it and then notify the adapter. This adapter
 * handles no taps itself: a delete tap reports the row position and a body tap reports the file
 * entity, leaving removal and preview to the listener.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.entity.HomeWorkContentRemarkEntity;

import java.util.List;

public class TaskFileAdapter extends RecyclerView.Adapter<TaskFileAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Kept as passed in, not copied. A null list yields zero rows.
     */
    private List<HomeWorkContentRemarkEntity.AppendsFileEntity> mDataList;
    /**
     * May be null, in which case both taps do nothing.
     */
    private onTaskFileListener listener;

    public TaskFileAdapter(Context mContext, List<HomeWorkContentRemarkEntity.AppendsFileEntity> dataList, onTaskFileListener listener) {
        this.mContext = mContext;
        this.mDataList = dataList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_file, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HomeWorkContentRemarkEntity.AppendsFileEntity entity = mDataList.get(position);

        // An empty name is written as an empty string so a recycled row does not keep the previous
        // file's title.
        if (!TextUtils.isEmpty(entity.getName())) {
            holder.titleTv.setText(entity.getName());
        } else {
            holder.titleTv.setText("");
        }

        // Suffixes are matched by substring in this order, and the first match wins, so "docx"
        // gets the Word icon and "xlsx" the spreadsheet icon. An empty suffix gets the "other"
        // icon.
        if (!TextUtils.isEmpty(entity.getSuffix())) {
            if (entity.getSuffix().contains("doc")) {
                holder.iconIv.setImageResource(R.drawable.ic_task_file_word);
            } else if (entity.getSuffix().contains("ppt")) {
                holder.iconIv.setImageResource(R.drawable.ic_task_file_ppt);
            } else if (entity.getSuffix().contains("pdf")) {
                holder.iconIv.setImageResource(R.drawable.ic_task_file_pdf);
            } else if (entity.getSuffix().contains("xls")) {
                holder.iconIv.setImageResource(R.drawable.ic_task_file_xsl);
            } else if (entity.getSuffix().contains("txt")) {
                holder.iconIv.setImageResource(R.drawable.ic_task_file_txt);
            } else if (entity.getSuffix().contains("mp4")) {
                holder.iconIv.setImageResource(R.drawable.ic_task_file_video);
            } else {
                holder.iconIv.setImageResource(R.drawable.ic_task_file_other);
            }
        } else {
            holder.iconIv.setImageResource(R.drawable.ic_task_file_other);
        }

        // Click handlers are set again on every bind so each one refers to this row's entity and
        // position.
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Passes the position as of this bind rather than the entity, so the caller
                    // resolves it against its own list.
                    listener.onDelete(position);
                }
            }
        });

        holder.itemTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPreview(entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Callbacks for row taps: onPreview receives the file entity, while onDelete receives only the
     * position.
     */
    public interface onTaskFileListener {
        void onPreview(HomeWorkContentRemarkEntity.AppendsFileEntity entity);

        void onDelete(int position);
    }

    /**
     * Looks up the icon, title, delete and row views once per inflated item_task_file row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconIv, deleteIv;
        TextView titleTv;
        LinearLayout itemTab;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.iv_icon);
            titleTv = itemView.findViewById(R.id.tv_title);
            deleteIv = itemView.findViewById(R.id.iv_delete);
            itemTab = itemView.findViewById(R.id.ll_item_tab);
        }
    }
}
