/*
 * Shows a list of TimeEntity values as two-digit numbers, coloring selected entries differently
 * from the rest. Taps are reported to the listener given to the constructor, with the entity and
 * its position. Selection state lives in the entities: the adapter only reads isSelect, so a
 * change appears after the caller updates the entities and refreshes the adapter.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.entity.TimeEntity;

import java.util.List;

public class CalendarTimeAdapter extends RecyclerView.Adapter<CalendarTimeAdapter.ViewHolder> {

    private Context mContext;
    private List<TimeEntity> mDataList;
    private OnCalendarTimeSelectListener listener;

    public CalendarTimeAdapter(Context context, List<TimeEntity> dataList,  OnCalendarTimeSelectListener listener) {
        this.mContext = context;
        this.mDataList = dataList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_calendar_time, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final TimeEntity entity = mDataList.get(position);
        // Values below 10 get a leading zero so they line up: 7 shows as "07", while 12 goes
        // through the else branch and shows as "12".
        if (entity.getTime() < 10){
            holder.timeTv.setText("0" + entity.getTime());
        }else {
            holder.timeTv.setText(String.valueOf(entity.getTime()));
        }
        // Both branches set a color, so a recycled holder never keeps the color of its previous
        // entity.
        if (entity.isSelect()){
            holder.timeTv.setTextColor(Color.parseColor("#5696FC"));
        }else {
            holder.timeTv.setTextColor(Color.parseColor("#333333"));
        }
        // The tap target is the row container rather than the text view, so the whole cell
        // responds.
        holder.itemTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener passed to the constructor turns off tap reporting.
                if (listener != null){
                    listener.onTimeSelect(entity, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mDataList != null){
            return mDataList.size();
        }else {
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout itemTab;
        TextView timeTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemTab = itemView.findViewById(R.id.rl_item_tab);
            timeTv = itemView.findViewById(R.id.tv_item_time);
        }
    }

    public interface OnCalendarTimeSelectListener{
        void onTimeSelect(TimeEntity time, int position);
    }
}
