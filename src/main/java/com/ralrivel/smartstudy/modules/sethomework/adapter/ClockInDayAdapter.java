/*
 * Spinner adapter over TimeBean pairs for the clock-in interval. Rows show each bean's name, and
 * the chosen bean's type is the day count read back.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrivel.smartstudy.R;

import java.util.List;

/**
 * Spinner items for the clock-in interval. Each item shows its name; its type is the number of
 * days sent as intervalDays.
 */
public class ClockInDayAdapter extends BaseAdapter {

    private Context mContext;
    private List<TimeBean> mDataList;

    public ClockInDayAdapter(Context context, List<TimeBean> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty. The given list is stored as is, so changes to it appear
        // after notifyDataSetChanged.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public TimeBean getItem(int position) {
        // No bounds or null check is made, so the position must be below getCount.
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // An existing convertView is reused, and only its name text is rewritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_submit_setting_spinner, parent, false);
        }
        // This row also serves as the dropdown row, since BaseAdapter's getDropDownView falls back
        // to getView.
        TextView nameTv = convertView.findViewById(R.id.tv_name);
        nameTv.setText(mDataList.get(position).getName());
        return convertView;
    }

    /**
     * Immutable pair of an interval value, type, and its display name.
     */
    public static class TimeBean {
        private int type;
        private String name;

        public TimeBean(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
