/*
 * Holds discussion attachments appended one at a time through add, and inflates item_task_voice
 * for each row. The list starts null, so the adapter reports zero rows until the first add creates
 * it.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.vo.LearningDiscussReplyVO;

import java.util.ArrayList;
import java.util.List;

public class TaskVoiceAdapter extends RecyclerView.Adapter<TaskVoiceAdapter.ViewHolder> {

    private List<LearningDiscussReplyVO.DiscussAttachmentDto> mList;
    private Context mContext;

    /**
     * Creates the list on first use and appends to it. It then refreshes every row with
     * notifyDataSetChanged rather than an insert notification.
     */
    public void add(LearningDiscussReplyVO.DiscussAttachmentDto discussAttachmentDto) {
        if (mList == null)
            mList = new ArrayList<>();
        mList.add(discussAttachmentDto);
        notifyDataSetChanged();
    }

    public TaskVoiceAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_voice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    /**
     * Holds only the inflated row view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
