/*
 * RecyclerView adapter that shows one card per homework item in the correction list.
 * onBindViewHolder fills each card from a CorrectListItemEntity: name, range, category, subtitle,
 * submit rule, times and the corrected and waiting counts. It picks one of four action labels for
 * the card's button. A click on that button is routed to the ItemClickListener by reading the
 * label back. A click on the card always asks for the report.
 */
package com.ralrivel.smartstudy.modules.correct.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.correct.entity.CorrectListItemEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CorrectListAdapter extends RecyclerView.Adapter<CorrectListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference and read on every bind. A null list gives a count of 0.
     */
    private List<CorrectListItemEntity> mDataList;
    private ItemClickListener mListener;


    /**
     * One callback per action the card can start. The callback chosen depends on the button label,
     * or onLookReport for a tap on the card itself.
     */
    public interface ItemClickListener {
        void onCorrectClick(CorrectListItemEntity correctListItemEntity);

        void onLookReport(CorrectListItemEntity correctListItemEntity);

        void onEvaluate(CorrectListItemEntity correctListItemEntity);

        void onGoLook(CorrectListItemEntity correctListItemEntity);
    }


    public CorrectListAdapter(Context mContext, List<CorrectListItemEntity> mDataList, ItemClickListener mListener) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.mListener = mListener;
    }


    @Override
    public CorrectListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_correct_list, viewGroup, false);

        return new CorrectListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CorrectListItemEntity item = mDataList.get(position);
        // Empty values are written as "" on purpose: holders are reused, so skipping the set would
        // leave the previous item's text on screen.
        if (!TextUtils.isEmpty(item.getProjectName())) {
            holder.homeWorkNameTv.setText(item.getProjectName());
        } else {
            holder.homeWorkNameTv.setText("");
        }

        // Range type 1 is by class; an empty name list shows as the whole class. Type 2 is by
        // group. Any other value hides the group tag and clears the range text.
        if (item.getRangeType() == 1) {//按班级查看
            holder.groupTagIv.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getClassGroupNames())) {
                holder.rangeTyeTv.setText(item.getClassGroupNames());
            } else {
                holder.rangeTyeTv.setText("全班");
            }
        } else if (item.getRangeType() == 2) { //按分组查看
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(item.getTagSubNames())) {
                sb.append(item.getTagSubNames());
            }
            if (!TextUtils.isEmpty(item.getLearnerNames())) {
                sb.append("  ");
                sb.append(item.getLearnerNames());
            }
            holder.rangeTyeTv.setText(sb.toString());
            holder.groupTagIv.setVisibility(View.VISIBLE);

        } else {
            holder.rangeTyeTv.setText("");
            holder.groupTagIv.setVisibility(View.GONE);
        }

        // This reads groupTagIv's visibility, which the range block above has just set, so the
        // block must stay below it. Range type 2 shows the group tag, so the group-data entry goes
        // left. With the tag gone, it goes right. Any isMark other than 1 hides both.
        if (item.getIsMark() == 1) { //判断是否显示小组数据查看入口  0:不显示，1：显示；组标识为空不显示
            int visibilityValue = holder.groupTagIv.getVisibility();
            if (visibilityValue==View.VISIBLE) { //小组数据居左显示
                holder.mTvGroupDataLeft.setVisibility(View.VISIBLE);
                holder.mTvGroupDataRight.setVisibility(View.GONE);
            } else if (visibilityValue==View.INVISIBLE) { //小组数据居右显示
                holder.mTvGroupDataLeft.setVisibility(View.GONE);
                holder.mTvGroupDataRight.setVisibility(View.VISIBLE);
            } else if (visibilityValue==View.GONE) { //小组数据居右显示
                holder.mTvGroupDataLeft.setVisibility(View.GONE);
                holder.mTvGroupDataRight.setVisibility(View.VISIBLE);

            }else{
                holder.mTvGroupDataLeft.setVisibility(View.GONE);
                holder.mTvGroupDataRight.setVisibility(View.GONE);

            }
        } else {
            holder.mTvGroupDataLeft.setVisibility(View.GONE);
            holder.mTvGroupDataRight.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(item.getCategoryName())) {
            holder.categoryNameTv.setText(item.getCategoryName());

        } else {
            holder.categoryNameTv.setText("");
        }

        // The subtitle line is hidden, not blanked, when empty, so it takes no space.
        if(!TextUtils.isEmpty(item.getSubTitle())){
            holder.zxzyTxt.setText(item.getSubTitle());
            holder.zxzyTxt.setVisibility(View.VISIBLE);
        }else {
            holder.zxzyTxt.setVisibility(View.GONE);
        }

        // Mode 1 formats getEndTime as milliseconds with "MM-dd HH:mm" in the default time zone.
        // Mode 2 shows the no-limit text, and any other mode shows nothing.
        if (item.getAnswerMode() == 1) { // 限时提交
            Date date=new Date(item.getEndTime());
            SimpleDateFormat sdf=new SimpleDateFormat("MM-dd HH:mm");
            holder.submitTimeTv.setText(sdf.format(date)+"前提交");
        } else if (item.getAnswerMode() == 2) {//不限时
            holder.submitTimeTv.setText("不限时提交");
        } else {
            holder.submitTimeTv.setText("");
        }


        // The assign time is always shown, with the year; this formatter is reused below for the
        // correction time.
        Date date=new Date(item.getStartTime());
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");

        holder.startTimeTv.setText(sdf.format(date)+"布置");

        // A modify date of 0 means no correction time, so the line is hidden instead of showing a
        // formatted zero.
        if (item.getModifyDate() != 0) {
            Date date2=new Date(item.getModifyDate());
            holder.correctTimeTv.setText(sdf.format(date2)+"批改");
            holder.correctTimeTv.setVisibility(View.VISIBLE);
        } else {
            holder.correctTimeTv.setText("");
            holder.correctTimeTv.setVisibility(View.GONE);
        }
        holder.editedCountTv.setText(String.valueOf(item.getEditedCount()));
        holder.waitEditCountTv.setText(String.valueOf(item.getWaitEditCount()));

        // The first matching rule wins. For example, waiting 0 and corrected 0 gives 去查看. Waiting
        // 3 and corrected 5 gives 去批改. Waiting 0 and corrected 5 gives 看报告.
        if (item.getWaitEditCount() == 0 && item.getEditedCount() == 0) {
            holder.correctBtn.setText("去查看");
            holder.correctBtn.setBackgroundResource(R.drawable.shape_round_white_border_b0bbcd_45);
            holder.correctBtn.setTextColor(Color.parseColor("#363A48"));
        } else if (item.getWaitEditCount() != 0) {
            holder.correctBtn.setText("去批改");
            holder.correctBtn.setBackgroundResource(R.drawable.shape_round_44d29a_45);
            holder.correctBtn.setTextColor(Color.parseColor("#ffffff"));
        } else if (item.getWaitEditCount() == 0) {
            holder.correctBtn.setText("看报告");
            holder.correctBtn.setBackgroundResource(R.drawable.shape_round_ff6a00_45);
            holder.correctBtn.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.correctBtn.setText("去评价");
            holder.correctBtn.setBackgroundResource(R.drawable.shape_round_white_border_b0bbcd_45);
            holder.correctBtn.setTextColor(Color.parseColor("#363A48"));
        }

        // The handler picks its callback by comparing the button text, so these label strings must
        // stay identical to the ones set above. Renaming one without the other would leave the
        // button doing nothing.
        holder.correctBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.correctBtn.getText().toString().equals("去查看")) {
                    mListener.onGoLook(item);
                } else if (holder.correctBtn.getText().toString().equals("去批改")) {
                    mListener.onCorrectClick(item);
                } else if (holder.correctBtn.getText().toString().equals("看报告")) {
                    mListener.onLookReport(item);
                } else if (holder.correctBtn.getText().toString().equals("去评价")) {
                    mListener.onEvaluate(item);
                }
            }
        });


        // A tap anywhere else on the card opens the report, whatever the counts are.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onLookReport(item);
            }
        });

    }

    @Override
    public int getItemCount() {
        return null != mDataList ? mDataList.size() : 0;
    }


    /**
     * Caches the card's views once per inflated layout so each bind skips findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView homeWorkNameTv;
        TextView rangeTyeTv;
        TextView categoryNameTv;
        TextView groupTagIv;
        TextView editedCountTv;
        TextView waitEditCountTv;
        TextView submitTimeTv;
        Button correctBtn;
        TextView correctTimeTv;
        TextView startTimeTv;
        TextView zxzyTxt;
        TextView mTvGroupDataLeft; //居左显示的小组数据入口
        TextView mTvGroupDataRight; //居右显示的小组数据入口

        public ViewHolder(View itemView) {
            super(itemView);
            zxzyTxt=itemView.findViewById(R.id.zxzyTxt);
            homeWorkNameTv = itemView.findViewById(R.id.tv_home_work_name);
            rangeTyeTv = itemView.findViewById(R.id.tv_range_type);
            categoryNameTv = itemView.findViewById(R.id.tv_category_name);
            groupTagIv = itemView.findViewById(R.id.iv_group_tag);
            editedCountTv = itemView.findViewById(R.id.tv_edited_count);
            waitEditCountTv = itemView.findViewById(R.id.tv_wait_edit_count);
            submitTimeTv = itemView.findViewById(R.id.tv_submit_time);
            correctBtn = itemView.findViewById(R.id.btn_correct);
            correctTimeTv = itemView.findViewById(R.id.tv_correct_time);
            startTimeTv = itemView.findViewById(R.id.tv_start_time);
            mTvGroupDataLeft = (TextView) itemView.findViewById(R.id.tv_group_data_left); //居左显示的小组数据入口
            mTvGroupDataRight = (TextView) itemView.findViewById(R.id.tv_group_data_right); //居右显示的小组数据入口

        }
    }


}
