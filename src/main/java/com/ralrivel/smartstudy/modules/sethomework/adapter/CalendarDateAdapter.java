/*
 * Binds a list of DateBean items to day cells of a calendar grid. The flagged item is highlighted,
 * and items whose month value is not 1 are greyed out. Clicks reach the listener installed through
 * setOnCalendarDaySelectListener only for month-1 items, carrying the bean and its adapter
 * position. The adapter never changes the list or the flags itself, so a new selection shows only
 * after the caller updates the beans and notifies.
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
import com.ralrivel.smartstudy.modules.sethomework.entity.DateBean;

import java.util.List;

public class CalendarDateAdapter extends RecyclerView.Adapter<CalendarDateAdapter.ViewHolder> {

    private Context mContext;
    private List<DateBean> mDataList;

    public CalendarDateAdapter(Context context, List<DateBean> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_calendar_day, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final DateBean dateBean = mDataList.get(position);
        // The cell text is the bean's getWeek value converted to a string.
        holder.dayTv.setText(String.valueOf(dateBean.getWeek()));
        // The flagged state is checked before the month, so a flagged item is drawn as selected
        // whatever its month.
        if (dateBean.isFlag()) {
            holder.dayTv.setBackgroundResource(R.drawable.date_sel_shape);
            holder.dayTv.setTextColor(Color.WHITE);
        } else {
            if (dateBean.getMonth() == 1) {
                // 展示当前月
                holder.dayTv.setTextColor(Color.parseColor("#333333"));
            } else {
                // 非当前月
                holder.dayTv.setTextColor(Color.parseColor("#CCCCCC"));
            }
            // Resource 0 clears the selection shape, which a recycled holder may still carry from
            // an earlier flagged item.
            holder.dayTv.setBackgroundResource(0);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Items outside the current month are shown but ignore taps.
                if (dateBean.getMonth() != 1) {
                    return;
                }
                if (listener != null) {
                    listener.onDaySelect(dateBean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mDataList != null) {
            return mDataList.size();
        } else {
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView dayTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dayTv = itemView.findViewById(R.id.item_number);
        }
    }

    public interface OnCalendarDaySelectListener {
        void onDaySelect(DateBean day, int position);
    }

    /**
     * Null until the setter is called; taps made before then are not reported.
     */
    private OnCalendarDaySelectListener listener;

    public void setOnCalendarDaySelectListener(OnCalendarDaySelectListener listener) {
        this.listener = listener;
    }
}
