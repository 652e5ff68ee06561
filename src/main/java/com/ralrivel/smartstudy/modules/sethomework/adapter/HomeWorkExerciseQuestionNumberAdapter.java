/*
 * Fills one grid cell per question in a module with its display number, leaving the cell blank
 * when the number is empty. It keeps the list it was given and handles no clicks; taps on the grid
 * are caught by the touch listener that the module adapter sets on the enclosing RecyclerView.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.home.view.CdyUtils;
import com.ralrivel.smartstudy.modules.sethomework.entity.CarpItemBundleItemModel;

import java.util.List;

/**
 * 布置作业的试题编号Adapter
 */
public class HomeWorkExerciseQuestionNumberAdapter extends RecyclerView.Adapter<HomeWorkExerciseQuestionNumberAdapter.ViewHolder> {

    private Context mContext;
    private List<CarpItemBundleItemModel> mDataList;

    public HomeWorkExerciseQuestionNumberAdapter(Context mContext, List<CarpItemBundleItemModel> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_home_work_exercise_question_number, parent, false);

        return new ViewHolder(v);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The module adapter sorts this list by sequence before handing it over, so the cell order
        // follows the question sequence.
        CarpItemBundleItemModel model = mDataList.get(position);
        CdyUtils.getGsonStr(model, "niyou");

        // An empty string clears the number of a recycled cell when the question has none.
        if (!TextUtils.isEmpty(model.getNumber())) {
            holder.numberTv.setText(model.getNumber());
        } else {
            holder.numberTv.setText("");
        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows no cells.
        return mDataList != null ? mDataList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView numberTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            numberTv = (TextView) itemView.findViewById(R.id.tv_question_number);
        }
    }

}
