/*
 * Binds a list of class entries to tab views, showing each entry's class group name and
 * highlighting it when its select flag is set. A divider may follow each tab. Taps on an
 * unselected tab go to the registered OnItemClickedListener with the entry and its position. The
 * adapter never changes a select flag itself, so the caller must update the flags and refresh the
 * adapter for the highlight to move.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.vo.HomeWorkHistoryListVO;

import java.util.List;

public class HomeWorkHistoryClassTabAdapter extends RecyclerView.Adapter<HomeWorkHistoryClassTabAdapter.ViewHolder> {

    private Context mContext;

    /**
     * Held by reference, not copied, so changes the caller makes to this list appear after the
     * caller notifies the adapter.
     */
    private List<HomeWorkHistoryListVO> mDataList;

    private OnItemClickedListener listener;

    public HomeWorkHistoryClassTabAdapter(Context context, List<HomeWorkHistoryListVO> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_work_history_class_tab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        HomeWorkHistoryListVO item = mDataList.get(position);
        // Both branches set the background and the text colour because a recycled holder keeps the
        // styling of the entry it showed before; resource 0 clears the background.
        if(item.isSelect()){
            holder.classNameTv.setBackgroundResource(R.drawable.shape_round_357bf7_4);
            holder.classNameTv.setTextColor(Color.parseColor("#ffffff"));
        }else{
            holder.classNameTv.setBackgroundResource(0);
            holder.classNameTv.setTextColor(Color.parseColor("#434B64"));
        }

        if(!TextUtils.isEmpty(item.getClassGroupName())){
            holder.classNameTv.setText(item.getClassGroupName());
        }else{
            holder.classNameTv.setText("");
        }

        // The divider appears only between tabs and is hidden after the last tab and after a
        // selected tab. For three tabs with the middle one selected, only the first tab shows a
        // line.
        if(position < mDataList.size()-1){
            if(item.isSelect()){
                holder.lineView.setVisibility(View.GONE);
            }else{
                holder.lineView.setVisibility(View.VISIBLE);
            }
        }else{
            holder.lineView.setVisibility(View.GONE);
        }

        holder.classNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tab that is already selected does nothing, so the listener only
                // hears about an actual change of tab.
                if(!item.isSelect() && listener != null){
                    listener.onClicked(item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView classNameTv;
        View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            classNameTv = (TextView) itemView.findViewById(R.id.tv_class_name);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }

    public interface OnItemClickedListener{
        void onClicked(HomeWorkHistoryListVO item, int position);
    }
}
