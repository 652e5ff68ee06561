/*
 * Lists the question modules of one textbook page; each row shows an optional module title above a
 * grid of question numbers drawn by HomeWorkExerciseQuestionNumberAdapter. Before the grid is
 * built, the module's question list is sorted in place by sequence. A short tap on the grid
 * reports the enclosing content entity and its position through the shared
 * OnHomeWorkContentListener, the same callback the page adapter fires, so a tap anywhere in the
 * exercise block leads to the same action.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.entity.CarpItemBundleItemModel;
import com.ralrivel.smartstudy.modules.sethomework.entity.HomeWorkExerciseModuleEntity;
import com.ralrivel.smartstudy.modules.sethomework.entity.SetHomeWorkContentEntity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 布置作业的教材模块Adapter
 */
public class HomeWorkExerciseModuleAdapter extends RecyclerView.Adapter<HomeWorkExerciseModuleAdapter.ViewHolder> {

    private Context mContext;
    private List<HomeWorkExerciseModuleEntity> mDataList;
    private SetHomeWorkContentAdapter.OnHomeWorkContentListener contentListener;
    /**
     * Index of contentEntity in the outer content list; it is passed back unchanged on a tap.
     */
    private int questionPosition;
    private SetHomeWorkContentEntity contentEntity;

    public HomeWorkExerciseModuleAdapter(Context mContext, List<HomeWorkExerciseModuleEntity> mDataList, SetHomeWorkContentAdapter.OnHomeWorkContentListener contentListener, int questionPosition, SetHomeWorkContentEntity contentEntity) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.contentListener = contentListener;
        this.questionPosition = questionPosition;
        this.contentEntity = contentEntity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_work_exercise_module, parent, false);

        return new ViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeWorkExerciseModuleEntity model = mDataList.get(position);

        // The title is hidden when the module id is empty, equals the "无模块" group key used for
        // questions with no sub-bundle id, or the first question has no sub name. Hidden titles
        // get a 12-column grid, shown titles a 10-column grid. A non-empty id requires a non-empty
        // question list, since get(0) is read.
        if (!TextUtils.isEmpty(model.getModuleId())) {
            if (model.getModuleId().equals("无模块") || TextUtils.isEmpty(model.getQuestionList().get(0).getItemBundleSubNameCN())) {
                holder.moduleNameTv.setText("");
                holder.moduleNameTv.setVisibility(View.GONE);
                holder.questionNumRcView.setLayoutManager(new GridLayoutManager(mContext, 12));
            } else {
                holder.moduleNameTv.setText(model.getQuestionList().get(0).getItemBundleSubNameCN());
                holder.moduleNameTv.setVisibility(View.VISIBLE);
                holder.questionNumRcView.setLayoutManager(new GridLayoutManager(mContext, 10));
            }
        } else {
            holder.moduleNameTv.setText("");
            holder.moduleNameTv.setVisibility(View.GONE);
            holder.questionNumRcView.setLayoutManager(new GridLayoutManager(mContext, 12));
        }
        List<CarpItemBundleItemModel> list = model.getQuestionList();
        // Sorts the module's own list in place, so the new order stays in the entity; sequences 5,
        // 2, 9 become 2, 5, 9, and equal sequences compare as 0.
        Collections.sort(list, new Comparator<CarpItemBundleItemModel>() {
            @Override
            public int compare(CarpItemBundleItemModel o1, CarpItemBundleItemModel o2) {
                if (o1.getSequence() > o2.getSequence()) {
                    return 1;
                } else if (o1.getSequence() < o2.getSequence()) {
                    return -1;
                }
                return 0;
            }
        });
        // Keeps the inner grid out of nested scrolling so scroll gestures are handled by the outer
        // list.
        holder.questionNumRcView.setNestedScrollingEnabled(false);
        HomeWorkExerciseQuestionNumberAdapter adapter = new HomeWorkExerciseQuestionNumberAdapter(mContext, list);
        holder.questionNumRcView.setAdapter(adapter);

        // A new listener is made on each bind, so downTime belongs to this row. An up event at
        // most 1000 ms after the down counts as a tap whether or not the finger moved; a longer
        // hold fires nothing.
        holder.questionNumRcView.setOnTouchListener(new View.OnTouchListener() {
            long downTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downTime = System.currentTimeMillis();
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                    long upTime = System.currentTimeMillis();

                    if (upTime - downTime <= 1000 && contentListener != null) {

                        contentListener.onExerciseBookItemClick(contentEntity, questionPosition);
                    }
                }
                // Returning false leaves the event to the RecyclerView, so its own touch and
                // scroll handling still run.
                return false;
            }
        });


    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView moduleNameTv;
        RecyclerView questionNumRcView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            moduleNameTv = (TextView) itemView.findViewById(R.id.tv_module_name);
            questionNumRcView = (RecyclerView) itemView.findViewById(R.id.rc_question_number);
        }
    }
}
