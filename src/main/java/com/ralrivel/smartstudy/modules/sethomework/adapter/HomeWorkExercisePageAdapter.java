/*
 * Lists the textbook pages chosen for a homework item; each row shows a page label, a chapter name
 * and a nested list of modules. On each bind the page's selected questions are grouped by
 * sub-bundle id, with questions lacking one collected under the "无模块" key, and each group becomes
 * a HomeWorkExerciseModuleEntity. The groups are ordered by the sequence of their first question
 * and handed to a new HomeWorkExerciseModuleAdapter together with the content listener, entity and
 * position. A short tap on the module list fires the same onExerciseBookItemClick callback as the
 * module grid.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.home.view.CdyUtils;
import com.ralrivel.smartstudy.modules.sethomework.entity.CarpItemBundleItemModel;
import com.ralrivel.smartstudy.modules.sethomework.entity.HomeWorkExerciseModuleEntity;
import com.ralrivel.smartstudy.modules.sethomework.entity.SetHomeWorkContentEntity;
import com.ralrivel.smartstudy.modules.sethomework.entity.SetHomeWorkExerciseBookPageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 布置作业页码Adapter
 */
public class HomeWorkExercisePageAdapter extends RecyclerView.Adapter<HomeWorkExercisePageAdapter.ViewHolder> {

    private Context mContext;
    private List<SetHomeWorkExerciseBookPageEntity> mDataList;
    private SetHomeWorkContentAdapter.OnHomeWorkContentListener contentListener;
    private int questionPosition;
    private SetHomeWorkContentEntity contentEntity;

    public HomeWorkExercisePageAdapter(Context mContext, List<SetHomeWorkExerciseBookPageEntity> mDataList, SetHomeWorkContentAdapter.OnHomeWorkContentListener contentListener, int questionPosition, SetHomeWorkContentEntity contentEntity) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.contentListener = contentListener;
        this.questionPosition = questionPosition;
        this.contentEntity = contentEntity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_home_work_exercise_page, parent, false);

        return new ViewHolder(v);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SetHomeWorkExerciseBookPageEntity model = mDataList.get(position);

        // The page number is placed between fixed label text, so page 12 shows as "第12页".
        holder.pageNumTv.setText("第" + model.getPage() + "页");
        // An empty string clears the chapter of a recycled row when the page has none.
        if (!TextUtils.isEmpty(model.getChapterName())) {
            holder.chapterNameTv.setText(model.getChapterName());
        } else {
            holder.chapterNameTv.setText("");
        }

        // The layout manager and adapter are set again on every bind, replacing those left in a
        // recycled holder.
        holder.moduleRcView.setLayoutManager(new LinearLayoutManager(mContext));
        holder.moduleRcView.setNestedScrollingEnabled(false);
        if (model.getSelectQuestionList() != null) {
            // HashMap iteration order is unspecified, so the groups built below must be sorted
            // afterwards to get a stable order.
            Map<String, List<CarpItemBundleItemModel>> map = sortModule(model);
            List<HomeWorkExerciseModuleEntity> list = new ArrayList<>();
            for (Map.Entry<String, List<CarpItemBundleItemModel>> entry : map.entrySet()) {
                HomeWorkExerciseModuleEntity homeWorkExerciseModuleEntity = new HomeWorkExerciseModuleEntity();
                homeWorkExerciseModuleEntity.setModuleId(entry.getKey());
                homeWorkExerciseModuleEntity.setQuestionList(entry.getValue());

                list.add(homeWorkExerciseModuleEntity);
            }

            // Groups are compared by the sequence of their first element as grouped, which is the
            // first question of that group in the page's selection order; the nested adapter sorts
            // each group by sequence only later, when it binds. Integer.compare is used so that
            // large sequence values cannot overflow.
            Collections.sort(list, new Comparator<HomeWorkExerciseModuleEntity>() {
                @Override
                public int compare(HomeWorkExerciseModuleEntity o1, HomeWorkExerciseModuleEntity o2) {
                    if (o1.getQuestionList() != null &&
                            !o1.getQuestionList().isEmpty() &&
                            o2.getQuestionList() != null &&
                            !o2.getQuestionList().isEmpty()
                    ) {
                        // sortModule never produces an empty group, so this branch is taken for
                        // every pair it builds; the fallback 0 only covers lists built elsewhere.
                        return Integer.compare(o1.getQuestionList().get(0).getSequence(), o2.getQuestionList().get(0).getSequence());
                    }
                    return 0;
                }
            });


            CdyUtils.getGsonStr(list, "kanyou");
            HomeWorkExerciseModuleAdapter adapter = new HomeWorkExerciseModuleAdapter(mContext, list, contentListener, questionPosition, contentEntity);
            holder.moduleRcView.setAdapter(adapter);
        } else {
            // Clearing the adapter stops a recycled row from showing another page's modules when
            // this page has no selection.
            holder.moduleRcView.setAdapter(null);
        }


        // Uses the same tap rule as the module grid: an up event within 1000 ms of the down fires
        // the callback, and false is returned so scrolling still works.
        holder.moduleRcView.setOnTouchListener(new View.OnTouchListener() {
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
                return false;
            }
        });


    }

    /**
     * Groups the selected questions in one pass, appending each to its group in source order, so
     * every group holds at least one question. Example: ids "A", empty, "A" give {"A": [q0, q2],
     * "无模块": [q1]}. A null or empty id both go to "无模块". The caller must check that the selection
     * list is non-null before calling.
     */
    private Map<String, List<CarpItemBundleItemModel>> sortModule(SetHomeWorkExerciseBookPageEntity model) {
        Map<String, List<CarpItemBundleItemModel>> map = new HashMap<>();

        for (int i = 0; i < model.getSelectQuestionList().size(); i++) {
            if (!TextUtils.isEmpty(model.getSelectQuestionList().get(i).getBundleSubID())) {
                String key = model.getSelectQuestionList().get(i).getBundleSubID();
                if (map.get(key) == null) {
                    List<CarpItemBundleItemModel> list = new ArrayList<>();
                    list.add(model.getSelectQuestionList().get(i));
                    map.put(key, list);
                } else {
                    List<CarpItemBundleItemModel> list = map.get(key);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(model.getSelectQuestionList().get(i));
                    map.put(key, list);
                }
            } else {
                if (map.get("无模块") == null) {
                    List<CarpItemBundleItemModel> list = new ArrayList<>();
                    list.add(model.getSelectQuestionList().get(i));
                    map.put("无模块", list);
                } else {
                    List<CarpItemBundleItemModel> list = map.get("无模块");
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(model.getSelectQuestionList().get(i));
                    map.put("无模块", list);
                }
            }
        }

        return map;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDataList != null ? mDataList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView pageNumTv;
        TextView chapterNameTv;
        RecyclerView moduleRcView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            pageNumTv = (TextView) itemView.findViewById(R.id.tv_page_num);
            chapterNameTv = (TextView) itemView.findViewById(R.id.tv_chapter_name);
            moduleRcView = (RecyclerView) itemView.findViewById(R.id.rc_module);
        }
    }

}
