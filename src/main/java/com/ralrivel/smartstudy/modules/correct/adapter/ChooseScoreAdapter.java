/*
 * Spinner adapter for choosing a partial score. The items are the numbers 1 to maxScore, each
 * shown with the 分 suffix, and the closed view and the dropdown share one binding routine with
 * different built-in layouts.
 */
package com.ralrivel.smartstudy.modules.correct.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 半对时的分数下拉：第 i 项为 i+1 分，共 maxScore 项
 */
public class ChooseScoreAdapter extends BaseAdapter {
    private Context mContext;
    private int maxScore;

    public ChooseScoreAdapter(Context context, int maxScore) {
        this.mContext = context;
        this.maxScore = maxScore;
    }

    @Override
    public int getCount() {
        // A zero or negative maxScore gives an empty list; maxScore 3 gives the items 1, 2 and 3.
        return maxScore > 0 ? maxScore : 0;
    }

    @Override
    public Integer getItem(int position) {
        // The position is not range-checked; the value is simply position + 1.
        return position + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Reuses convertView when one is given and otherwise inflates layoutId. The cast to TextView
     * relies on both built-in spinner layouts having a TextView as their root.
     */
    private View bindView(int position, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        ((TextView) convertView).setText(getItem(position) + "分");
        return convertView;
    }
}
