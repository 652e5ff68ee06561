/*
 * Lists RecommendSchoolEntity school names in layout_school_list_adpter rows. A tap anywhere on
 * the row's con_click layout, not just on the text, is reported to a listener set through
 * setListener. It works like RecommendAdapter but has its own listener interface and takes the
 * context first in its constructor.
 */
package com.ralrivel.smartstudy.student.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.student.modules.home.bean.RecommendSchoolEntity;

import java.util.List;

public class SchoolListAdapter extends RecyclerView.Adapter<SchoolListAdapter.ViewHolder> {

    private Context mContext;
    private List<RecommendSchoolEntity> mList;
    private onSchoolListListener listener;
    public SchoolListAdapter(Context mContext,List<RecommendSchoolEntity> mList){
        this.mContext =mContext;
        // Keeps the caller's list by reference, so the count and the bound rows always read the
        // current contents of that list.
        this.mList =mList;
    }

    public void setListener(onSchoolListListener listener){
        this.listener = listener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_school_list_adpter,parent,false);
        return new ViewHolder (view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecommendSchoolEntity RecommendSchoolEntity = mList.get(position);
        holder.mTvListName.setText(RecommendSchoolEntity.getSchoolName());
        // The click hands over the position captured at bind time plus the full list, and the
        // listener picks the entry itself. The listener is used without a null check, so it must
        // be set before any row is tapped.
        holder.mConClick.setOnClickListener(view -> listener.onClick(position,mList));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface onSchoolListListener {
        void onClick(int pos,List<RecommendSchoolEntity> mList);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvListName;
        private ConstraintLayout mConClick;
        public ViewHolder(View view) {
            super(view);
            mTvListName = (TextView) view.findViewById(R.id.tv_list_name);
            // No cast is written here because findViewById is generic on its target view type,
            // unlike the explicit TextView cast above.
            mConClick = view.findViewById(R.id.con_click);
        }
    }
}
