/*
 * Lists the detail entries of a clock-in plan as rows with an order number, a project name and a
 * start-to-end time range, shading alternate rows. Each bind turns the entry's start and end
 * timestamps into Calendar values in the device's default time zone. It then builds the range text
 * from month, day, a weekday label from getWeek and an hour-minute time. The adapter only displays
 * data and sets no click handling.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.vo.ClockInPlanVO;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ClockInPlanAdapter extends RecyclerView.Adapter<ClockInPlanAdapter.ViewHolder> {

    private Context mContext;
    private List<ClockInPlanVO.DetailListBean> mDataList;

    public ClockInPlanAdapter(Context context, List<ClockInPlanVO.DetailListBean> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_clock_in_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ClockInPlanVO.DetailListBean bean = mDataList.get(position);
        holder.orderTv.setText(String.valueOf(bean.getOrder()));
        // An empty or null project name is written as an empty string so a recycled row does not
        // keep the previous title.
        if (!TextUtils.isEmpty(bean.getProjectName())){
            holder.titleTv.setText(bean.getProjectName());
        }else {
            holder.titleTv.setText("");
        }
        // getStartTime and getEndTime are taken as epoch milliseconds by Date.setTime.
        Date startTime = new Date();
        startTime.setTime(bean.getStartTime());
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startTime);
        Date endTime = new Date();
        endTime.setTime(bean.getEndTime());
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endTime);


        // HH gives 24-hour time, so a start at 14:05 prints as "14:05", not "02:05".
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        StringBuffer sb = new StringBuffer();
        // Calendar.MONTH counts from 0, hence the +1: a start in March has MONTH 2 and prints as
        // 3. The finished text gives month, day, weekday and time for the start, a tilde, then the
        // same four parts for the end, each separated by two spaces.
        sb.append(String.valueOf(startCal.get(Calendar.MONTH) + 1)).append("月").append(String.valueOf(startCal.get(Calendar.DATE)));
        sb.append("日").append("  ").append(getWeek(startCal.get(Calendar.DAY_OF_WEEK)));
        sb.append("  ").append(dateFormat.format(startTime));
        sb.append("  ").append("~").append("  ").append(String.valueOf(endCal.get(Calendar.MONTH) + 1)).append("月").append(String.valueOf(endCal.get(Calendar.DATE)));
        sb.append("日").append("  ").append(getWeek(endCal.get(Calendar.DAY_OF_WEEK)));
        sb.append("  ").append(dateFormat.format(endTime));
        holder.timeTv.setText(sb.toString());
        // Odd positions get the tinted background and even ones white, so position 0 is white, 1
        // tinted, 2 white.
        if (position % 2 == 1){
            holder.itemTab.setBackgroundColor(Color.parseColor("#F6F9FD"));
        }else {
            holder.itemTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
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

        TextView orderTv;
        TextView titleTv;
        TextView timeTv;
        LinearLayout itemTab;
        View lineView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            orderTv = itemView.findViewById(R.id.tv_order);
            titleTv = itemView.findViewById(R.id.tv_title);
            timeTv = itemView.findViewById(R.id.tv_time);
            itemTab = itemView.findViewById(R.id.ll_item_tab);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * Maps a Calendar.DAY_OF_WEEK value to a weekday label; Calendar numbers Sunday as 1 and
     * Saturday as 7, so 1 gives the Sunday label. Any value outside 1 to 7 returns an empty
     * string.
     */
    private String getWeek(int d){
        String week = "";
        switch (d){
            case 1:
                week = "周日";
                break;

            case 2:
                week = "周一";
                break;

            case 3:
                week = "周二";
                break;

            case 4:
                week = "周三";
                break;

            case 5:
                week = "周四";
                break;

            case 6:
                week = "周五";
                break;

            case 7:
                week = "周六";
                break;
        }

        return week;
    }

}
