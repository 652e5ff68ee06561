/*
 * Renders homework type options as rows, each showing a name and a selection mark driven by its
 * SetHomeWorkTypeVO's checked flag. Every tap, on a selected row or not, is forwarded with its
 * position to the ItemClickListener passed to the constructor. Marking a different row is left to
 * that listener, which has to update the checked flags and refresh the adapter.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.vo.SetHomeWorkTypeVO;

import java.util.List;

public class HomeworkTypeAdapter extends RecyclerView.Adapter<HomeworkTypeAdapter.ViewHolder>{

    private Context mContext;
    private List<SetHomeWorkTypeVO> mList;
    private ItemClickListener itemClickListener;

    public HomeworkTypeAdapter(Context context, List<SetHomeWorkTypeVO> list, ItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_homework_type, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.typeTv.setText(mList.get(position).getName());
        // Checked rows use the darker text colour and a visible mark. Unchecked rows use INVISIBLE
        // rather than GONE so the mark keeps its space and the row layout does not shift.
        if(mList.get(position).isChecked()){
            holder.typeTv.setTextColor(Color.parseColor("#000000"));
            holder.seleteIv.setVisibility(View.VISIBLE);
        }else{
            holder.typeTv.setTextColor(Color.parseColor("#434B64"));
            holder.seleteIv.setVisibility(View.INVISIBLE);
        }

        // A null or empty name ends up as empty text here, replacing the text set above.
        if(!TextUtils.isEmpty(mList.get(position).getName())){
            holder.typeTv.setText(mList.get(position).getName());
        }else{
            holder.typeTv.setText("");
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The entry is read from the list at click time, using the position captured when
                // the row was bound.
                itemClickListener.onItemClick(mList.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView typeTv;
        ImageView seleteIv;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            typeTv = (TextView) itemView.findViewById(R.id.tv_item_type);
            seleteIv = (ImageView) itemView.findViewById(R.id.iv_item_selete_tag);
        }
    }

    public interface ItemClickListener{
        void onItemClick(SetHomeWorkTypeVO vo, int position);
    }
}
