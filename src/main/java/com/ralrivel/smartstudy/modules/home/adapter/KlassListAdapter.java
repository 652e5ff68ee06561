/*
 * Adapter with no list of its own: the count and the items are read from the static
 * HomeActivity_ys.teacherKlassList on every call. After that list changes, notifyDataSetChanged is
 * enough to refresh the grid, and each cell shows one class name.
 */
package com.ralrivel.smartstudy.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.home.view.HomeActivity_ys;
import com.ralrivel.smartstudy.modules.sethomework.entity.TeacherKlass;

/**
 * Grid of the teacher's classes on the home screen. The rows are read from
 * HomeActivity_ys.teacherKlassList each time, so the list filled from the teacher info is shown.
 */
public class KlassListAdapter extends BaseAdapter {
    private Context mContext;

    public KlassListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing until the list is filled.
        return HomeActivity_ys.teacherKlassList == null ? 0 : HomeActivity_ys.teacherKlassList.size();
    }

    @Override
    public TeacherKlass getItem(int position) {
        return HomeActivity_ys.teacherKlassList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the cell proper layout params without
            // adding it to the grid; a recycled convertView is reused and only its text is
            // replaced.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_klass, parent, false);
        }
        TextView nameTxt = convertView.findViewById(R.id.tv_klass_name);
        nameTxt.setText(getItem(position).getClassName());
        return convertView;
    }
}
