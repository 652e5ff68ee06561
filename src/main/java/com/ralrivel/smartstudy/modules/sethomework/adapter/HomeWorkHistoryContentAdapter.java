/*
 * Lists the homework projects of a history entry as selectable rows. Each row has a round check
 * mark, the project name, a question count and the range of learners the project was set for. The
 * check mark mirrors each entity's select flag. Tapping a row that is not selected passes the
 * entity and its position to onHistoryContentSelectListener. Nothing here flips the flags, so any
 * change of selection depends on the listener updating them and refreshing the adapter.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.vo.HomeWorkHistoryListVO;

import java.util.List;

public class HomeWorkHistoryContentAdapter extends RecyclerView.Adapter<HomeWorkHistoryContentAdapter.ViewHolder> {

    private Context mContext;

    /**
     * Held by reference, so the caller can change select flags on these same entities and then
     * notify the adapter.
     */
    private List<HomeWorkHistoryListVO.HomeWorkProjectModelsEntity> mDataList;

    private onHistoryContentSelectListener onHistoryContentSelectListener;

    public HomeWorkHistoryContentAdapter(Context context, List<HomeWorkHistoryListVO.HomeWorkProjectModelsEntity> dataList){
        mContext = context;
        mDataList = dataList;
    }

    public void setOnHistoryContentSelectListener(HomeWorkHistoryContentAdapter.onHistoryContentSelectListener onHistoryContentSelectListener) {
        this.onHistoryContentSelectListener = onHistoryContentSelectListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_work_history_content, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        HomeWorkHistoryListVO.HomeWorkProjectModelsEntity item = mDataList.get(position);
        // Both images are set explicitly so a recycled row never keeps the previous entity's check
        // mark.
        if(item.isSelect()){
            holder.checkBoxIv.setImageResource(R.drawable.ic_circle_check_box_select);
        }else{
            holder.checkBoxIv.setImageResource(R.drawable.ic_circle_check_box_normal);
        }

        if(!TextUtils.isEmpty(item.getProjectName())){
            holder.titleTv.setText(item.getProjectName());
        }else{
            holder.titleTv.setText("");
        }

        // The count is treated as text. A non-empty value such as "12" is wrapped in the fixed
        // prefix and suffix labels, and a null or empty value clears the view.
        if(!TextUtils.isEmpty(item.getCount())){
            holder.countTv.setText("共  " + item.getCount() + "  题");
        }else{
            holder.countTv.setText("");
        }

        // Range type 1 shows a fixed label and hides the range tag. Every other value shows the
        // tag, and the text falls back from tag sub-names to learner names to empty. A row with
        // both names set therefore shows only the tag sub-names.
        if(item.getRangeType() == 1){//全班
            holder.rangeTv.setText("全班");
            holder.rangeTagTv.setVisibility(View.GONE);
        }else{
            holder.rangeTagTv.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(item.getTagSubNames())){
                holder.rangeTv.setText(item.getTagSubNames());
            }else{
                if(!TextUtils.isEmpty(item.getLearnerNames())){
                    holder.rangeTv.setText(item.getLearnerNames());
                }else{
                    holder.rangeTv.setText("");
                }
            }
        }

        holder.itemTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored when no listener is registered or the row is already selected.
                if(onHistoryContentSelectListener != null && !item.isSelect()){
                    onHistoryContentSelectListener.onSelect(item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView checkBoxIv;
        TextView titleTv;
        TextView countTv;
        TextView rangeTv;
        TextView rangeTagTv;
        RelativeLayout itemTab;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.tv_title);
            countTv = (TextView) itemView.findViewById(R.id.tv_count);
            rangeTv = (TextView) itemView.findViewById(R.id.tv_range);
            rangeTagTv = (TextView) itemView.findViewById(R.id.tv_range_tag);
            checkBoxIv = (ImageView) itemView.findViewById(R.id.iv_check_box);
            itemTab = (RelativeLayout) itemView.findViewById(R.id.rl_item_tab);
        }
    }

    public interface onHistoryContentSelectListener{
        void onSelect(HomeWorkHistoryListVO.HomeWorkProjectModelsEntity entity, int position);
    }
}
