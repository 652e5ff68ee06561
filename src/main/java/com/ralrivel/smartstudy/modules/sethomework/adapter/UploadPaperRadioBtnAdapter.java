/*
 * Shows selectable name buttons styled from each entity's isSelect flag. Selected entries get a
 * filled background and white text, and the others get a light background and dark text. The
 * adapter never changes the flag itself: a tap only reports the entity and position to the
 * listener. The listener must update the flags and notify the adapter for the highlight to move.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.entity.UploadPaperRadioBtnEntity;

import java.util.List;

public class UploadPaperRadioBtnAdapter extends RecyclerView.Adapter<UploadPaperRadioBtnAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Read in place. A null list gives no buttons.
     */
    private List<UploadPaperRadioBtnEntity> dataList;
    private OnPaperRadioBtnListener listener;

    public UploadPaperRadioBtnAdapter(Context context, List<UploadPaperRadioBtnEntity> dataList, OnPaperRadioBtnListener listener) {
        this.mContext = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_upload_paper_radio_btn, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final UploadPaperRadioBtnEntity entity = dataList.get(position);
        holder.nameTv.setText(entity.getName());
        // Both branches set the background and text color so a recycled button does not keep the
        // other state's look.
        if (entity.isSelect()) {
            holder.nameTv.setBackgroundResource(R.drawable.shape_round_357bf7_4);
            holder.nameTv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.nameTv.setBackgroundResource(R.drawable.shape_round_f6f9fd_4);
            holder.nameTv.setTextColor(Color.parseColor("#434B64"));
        }

        // Only the name text view takes clicks, and the handler is rebound each time so it carries
        // this row's entity and position.
        holder.nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelect(entity, position);
                }
            }
        });
    }


    /**
     * Receives the tapped entity and its position captured at bind time.
     */
    public interface OnPaperRadioBtnListener {
        void onSelect(UploadPaperRadioBtnEntity entity, int position);
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
        }
    }
}
