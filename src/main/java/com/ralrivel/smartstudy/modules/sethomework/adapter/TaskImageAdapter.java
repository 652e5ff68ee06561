/*
 * Shows images given as strings that Glide loads, each with a delete button. The listener is
 * optional and set after construction, and taps are ignored until it is set. Both delete and
 * preview report only the row position, so the caller maps it back to its own list.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrivel.smartstudy.R;

import java.util.List;

public class TaskImageAdapter extends RecyclerView.Adapter<TaskImageAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Entries are handed to Glide as they are. A null list gives no rows.
     */
    private List<String> mDataList;
    private onTaskImageListener onTaskImageListener;

    /**
     * Can be called at any time, because each click reads the field when it fires, not when the
     * row is bound.
     */
    public void setOnTaskImageListener(TaskImageAdapter.onTaskImageListener onTaskImageListener) {
        this.onTaskImageListener = onTaskImageListener;
    }

    public TaskImageAdapter(Context mContext, List<String> dataList) {
        this.mContext = mContext;
        this.mDataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Null or empty entries clear any earlier image. Otherwise the loading drawable is shown as a
        // thumbnail until the full image arrives.
        if (!TextUtils.isEmpty(mDataList.get(position))) {
            Glide.with(mContext).load(mDataList.get(position))
                    .thumbnail(Glide.with(mContext).load(R.drawable.image_loading_anim)).into(holder.imageIv);
        } else {
            Glide.with(mContext).clear(holder.imageIv);
        }

        // Handlers are rebound on every bind so they carry this row's position.
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTaskImageListener != null) {
                    onTaskImageListener.onDelete(position);
                }
            }
        });

        holder.imageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTaskImageListener != null) {
                    onTaskImageListener.onPreview(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Both callbacks receive the adapter position captured at bind time.
     */
    public interface onTaskImageListener {
        void onDelete(int position);

        void onPreview(int position);
    }

    /**
     * Looks up the image and delete views once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageIv, deleteIv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageIv = itemView.findViewById(R.id.iv_image);
            deleteIv = itemView.findViewById(R.id.iv_delete);
        }
    }
}
