/*
 * Shows a full-width popup listing a homework's students in two tag flow layouts, one for students
 * not yet marked and one for students already marked, each with a count label. setHeadModel fills
 * both backing lists from a HeadModel and resets the expand state; the adapters built in initView
 * read those same list objects. Tapping an unmarked student highlights only that student and
 * reports it through onStudentSelect. Tapping a marked student hands it to onFinishSelect and
 * removes it from the list. The ll_open_or_hide row toggles how much height the empty top area
 * takes.
 */
package com.ralrivel.smartstudy.modules.correct.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.correct.entity.CorrectedStudent;
import com.ralrivel.smartstudy.modules.correct.entity.HeadModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CorrectMoreStudentView extends PopupWindow {

    @BindView(R.id.view_empty_tab)
    View mEmptyTab;
    @BindView(R.id.tv_open_or_hide)
    TextView mOpenOrHideTv;
    @BindView(R.id.iv_open_or_hide)
    ImageView mOpenOrHideIv;
    @BindView(R.id.fl_un_correct)
    TagFlowLayout mUnCorrectFl;
    @BindView(R.id.fl_correct)
    TagFlowLayout mCorrectFl;
    @BindView(R.id.tv_un_correct_num)
    TextView mUnCorrectNumTv;
    @BindView(R.id.tv_correct_num)
    TextView mCorrectNumTv;

    /**
     * Used by both adapters to inflate one item view per student.
     */
    private Context mContext;
    // 批改对象
    private HeadModel mHeadModel;
    // 未批改学生列表
    private List<CorrectedStudent> mUnCorrectList;
    // 已批改学生列表
    private List<CorrectedStudent> mCorrectList;
    // 未批改学生
    private TagAdapter<CorrectedStudent> mUnCorrectAdapter;
    // 已批改学生
    private TagAdapter<CorrectedStudent> mCorrectAdapter;

    /**
     * Set through setOnStudentSelectListener and notified from the tag click handlers built in
     * initView.
     */
    private OnStudentSelectListener listener;
    // 是否展开全部
    private boolean mOpenFlag = false;

    public CorrectMoreStudentView(Context context) {
        super(context);
        mContext = context;
        // Inflated with a null root, so the popup's own setWidth and setHeight decide its size.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_correct_more_student_view, null);
        this.setContentView(contentView);
        // Fills the @BindView fields and wires onOpenOrHideClicked through
        // CorrectMoreStudentView_ViewBinding; initView must run after this because it uses those
        // fields.
        ButterKnife.bind(this, contentView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Translucent black backdrop; with outside touch and focus enabled, tapping outside the
        // popup closes it.
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#8C000000")));
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        initView();
    }

    private void initView() {
        // The empty area above the lists acts as a tap-to-close zone.
        mEmptyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The lists are created once here and never replaced; setHeadModel clears and refills them
        // in place so the adapters, which hold these references, see the new data.
        mUnCorrectList = new ArrayList<>();
        mUnCorrectAdapter = new TagAdapter<CorrectedStudent>(mUnCorrectList) {

            @Override
            public View getView(FlowLayout parent, int position, CorrectedStudent o) {
                // Each call inflates a fresh item view without reuse.
                View v = LayoutInflater.from(mContext).inflate(R.layout.correct_pop_student_item,null);
                LinearLayout mTab = v.findViewById(R.id.ll_item_tab);
                TextView mNameTv = v.findViewById(R.id.tv_student_name);
                TextView mScoreTv = v.findViewById(R.id.tv_score);
                ImageView mLikeIv = v.findViewById(R.id.iv_like);

                // Unmarked students show only their name, so the score and like icon are hidden.
                mScoreTv.setVisibility(View.GONE);
                mLikeIv.setVisibility(View.GONE);

                // An empty name leaves the layout's default text in place.
                if (!TextUtils.isEmpty(o.getName())) {
                    mNameTv.setText(o.getName());
                }

                // The model's selected flag picks the background, so onTagClick sets the flags and
                // then calls notifyDataChanged to redraw.
                if (o.isSelected()) {
                    mTab.setBackgroundResource(R.drawable.correct_pop_item_check_bg);
                } else {
                    mTab.setBackgroundResource(R.drawable.correct_pop_item_default_bg);
                }
                return v;
            }
        };
        mUnCorrectFl.setAdapter(mUnCorrectAdapter);
        mUnCorrectFl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // Clears every marked student's highlight first, so after the tap only the tapped
                // unmarked student appears selected in either list.
                for (int i = 0; i < mCorrectList.size(); i++) {
                    mCorrectList.get(i).setSelected(false);
                }
                mCorrectAdapter.notifyDataChanged();

                // Example: with three students and position 1, index 1 becomes selected and
                // indices 0 and 2 are cleared.
                for (int i = 0; i < mUnCorrectList.size(); i++) {
                    if (i == position) {
                        mUnCorrectList.get(position).setSelected(true);
                    } else {
                        mUnCorrectList.get(i).setSelected(false);
                    }
                }
                mUnCorrectAdapter.notifyDataChanged();

                if (listener != null) {
                    listener.onStudentSelect(mUnCorrectList.get(position));
                }

                return true;
            }
        });

        mCorrectList = new ArrayList<>();
        mCorrectAdapter = new TagAdapter<CorrectedStudent>(mCorrectList) {

            @Override
            public View getView(FlowLayout parent, int position, CorrectedStudent o) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.correct_pop_student_item,null);
                LinearLayout mTab = v.findViewById(R.id.ll_item_tab);
                TextView mNameTv = v.findViewById(R.id.tv_student_name);
                TextView mScoreTv = v.findViewById(R.id.tv_score);
                ImageView mLikeIv = v.findViewById(R.id.iv_like);

                if (!TextUtils.isEmpty(o.getName())) {
                    mNameTv.setText(o.getName());
                }

                // 模式：1 分数，2 等级，3 不显示成绩
                if (o.getHomeworkResult() != null) {
                    // Mode 1 truncates the float score with an int cast and appends the 分 suffix,
                    // so 87.9 shows as "87分".
                    if (o.getHomeworkResult().getMode() == 1) {
                        float score = o.getHomeworkResult().getScore();
                        mScoreTv.setText((int) score+ "分");
                        mScoreTv.setVisibility(View.VISIBLE);
                    } else if (o.getHomeworkResult().getMode() == 2) {
                        // Mode 2 shows the grade name when one is present.
                        if (o.getHomeworkResult().getGrade() != null
                                && !TextUtils.isEmpty(o.getHomeworkResult().getGrade().getGradeName())) {
                            mScoreTv.setText(o.getHomeworkResult().getGrade().getGradeName());
                        }
                        mScoreTv.setVisibility(View.VISIBLE);
                    } else if (o.getHomeworkResult().getMode() == 3) {
                        // Mode 3 hides the score; a null result or any other mode leaves the score
                        // view as it was inflated.
                        mScoreTv.setVisibility(View.GONE);
                    }
                }
                // The like icon marks students flagged as recommended.
                if (o.isRecommendation()) {
                    mLikeIv.setVisibility(View.VISIBLE);
                } else {
                    mLikeIv.setVisibility(View.GONE);
                }
                return v;
            }
        };
        mCorrectFl.setAdapter(mCorrectAdapter);
        mCorrectFl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The student is passed to onFinishSelect before it is removed. The marked count
                // then shrinks, for example from "(5)" to "(4)", while the unmarked count is left
                // unchanged.
                listener.onFinishSelect(mCorrectList.get(position));
                mCorrectList.remove(position);
                mCorrectAdapter.notifyDataChanged();
                mCorrectNumTv.setText("(" + mCorrectList.size() + ")");
                return false;
            }
        });

    }

    /**
     * Each new HeadModel resets the popup to the collapsed state: the label, the icon and a weight
     * of 1 on the empty area.
     */
    public void setHeadModel(HeadModel mHeadModel) {
        this.mHeadModel = mHeadModel;
        mOpenFlag = false;
        mOpenOrHideTv.setText("查看全部");
        mOpenOrHideIv.setImageResource(R.drawable.open_icon);
        // The weight sets the empty area's share of height against its siblings' weights: 1 here
        // when collapsed, and 3 in onOpenOrHideClicked when expanded.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        mEmptyTab.setLayoutParams(layoutParams);

        // Clearing and then adding keeps the same list objects that the adapters hold.
        mUnCorrectList.clear();
        mCorrectList.clear();

        // A null student list leaves that section empty, and its count reads "(0)".
        if (mHeadModel.getUncorrectedStudents()!= null) {
            mUnCorrectList.addAll(mHeadModel.getUncorrectedStudents());
        }
        mUnCorrectAdapter.notifyDataChanged();

        if (mHeadModel.getCorrectedStudents() != null) {
            mCorrectList.addAll(mHeadModel.getCorrectedStudents());
        }
        mCorrectAdapter.notifyDataChanged();

        // Count labels are wrapped in parentheses, so 12 students show as "(12)".
        mUnCorrectNumTv.setText("(" + mUnCorrectList.size() + ")");
        mCorrectNumTv.setText("(" + mCorrectList.size() + ")");
    }

    public void setOnStudentSelectListener(OnStudentSelectListener listener) {
        this.listener = listener;
    }

    public interface OnStudentSelectListener {
        void onStudentSelect(CorrectedStudent student);
        void onFinishSelect(CorrectedStudent student);
    }

    /**
     * Bound by CorrectMoreStudentView_ViewBinding through a debounced click listener.
     */
    @OnClick(R.id.ll_open_or_hide)
    void onOpenOrHideClicked(View view) {
        // Flips the state, then applies the label, icon and weight that match the new state.
        mOpenFlag = !mOpenFlag;
        LinearLayout.LayoutParams layoutParams;
        if (mOpenFlag) {
            mOpenOrHideTv.setText("收起");
            mOpenOrHideIv.setImageResource(R.drawable.close_icon);
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 3);
        } else {
            mOpenOrHideTv.setText("查看全部");
            mOpenOrHideIv.setImageResource(R.drawable.open_icon);
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        }
        mEmptyTab.setLayoutParams(layoutParams);
    }
}
