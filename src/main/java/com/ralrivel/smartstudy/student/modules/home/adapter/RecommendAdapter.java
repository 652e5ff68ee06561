/*
 * Shows RecommendSchoolEntity entries in a RecyclerView, one layout_recommend_item row each with
 * the school name. Taps on that name go to a listener set through setListener. The adapter keeps
 * the caller's list by reference, so rows reflect later changes only after the caller notifies the
 * adapter.
 */
package com.ralrivel.smartstudy.student.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.student.modules.home.bean.RecommendSchoolEntity;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {

    private Context mContext;
    private List<RecommendSchoolEntity> mList;
    private onRecommendListener listener;
    /**
     * Stores the given list reference, not a copy, so the item count and every bound row come
     * straight from the caller's list.
     */
    public RecommendAdapter(List<RecommendSchoolEntity> mList, Context mContext){
        this.mList =mList;
        this.mContext =mContext;
    }

    public void setListener(onRecommendListener listener){
        this.listener = listener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_recommend_item,parent,false);
        return new ViewHolder (view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        RecommendSchoolEntity RecommendSchoolEntity = mList.get(position);
        holder.mTvSchoolName.setText(RecommendSchoolEntity.getSchoolName());
        // The tap passes the position captured when this row was bound, together with the whole
        // list, so the listener looks up the entry itself. The listener is called without a null
        // check, so setListener must run before the first tap.
        holder.mTvSchoolName.setOnClickListener(view -> listener.onClick(position,mList));
    }

    public interface onRecommendListener {
        void onClick(int pos,List<RecommendSchoolEntity> mList);
    }

    @Override
    public int getItemCount() {

        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvSchoolName;

        public ViewHolder(View view) {

            super(view);

            mTvSchoolName = (TextView) view.findViewById(R.id.tv_school_name);
        }
    }

}
