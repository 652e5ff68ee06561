/*
 * Draws a row of numbered page buttons from the shared static list CorrectUtil.pages, highlighting
 * one selected page and styling every other page as finished or not finished. The selected index
 * is held in this adapter. A tap on another page only reports its index to ItemClickListener, so
 * the caller must then call updapteSeleted to move the highlight. The type passed to the
 * constructor decides the finish test: type 3 checks each page's annotation picture URL, and any
 * other type checks that page's questions.
 */
package com.ralrivel.smartstudy.modules.correct.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.correct.entity.QuestionBean;
import com.ralrivel.smartstudy.modules.correct.utils.CorrectUtil;

import java.util.List;

public class PageCounterAdapter extends RecyclerView.Adapter<PageCounterAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Index into CorrectUtil.pages of the page drawn as selected; a value matching no position,
     * such as -1, leaves every page unhighlighted.
     */
    private int mSeletePosition;
    private ItemClickListener mListener;

    //3 标注答案页码
    private int itemType;

    public PageCounterAdapter(Context context, int selectePosition, ItemClickListener listener, int type) {
        mContext = context;
        mSeletePosition = selectePosition;
        mListener = listener;
        itemType = type;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Stores the new index and rebinds every row, because both the previously selected row and the
     * new one change their style.
     */
    public void updapteSeleted(int position) {
        mSeletePosition = position;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_page_counter, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        // The label is one-based, so position 0 shows "1"; building a String keeps
        // TextView.setText from treating the number as a resource id.
        viewHolder.mPageCounter.setText("" + (position + 1));

        // The selected style is checked first, so the current page is never drawn with the
        // finished style.
        if (position == mSeletePosition) {
            viewHolder.mPageCounter.setTextColor(Color.parseColor("#FFFFFF"));
            viewHolder.mPageCounter.setBackgroundResource(R.drawable.shape_item_page_counter_seleted);
        } else {
            if (3 == itemType) {
                // In annotation mode a page counts as finished once its annotate picture URL is
                // non-empty; both null and "" leave it not finished.
                if (!TextUtils.isEmpty(CorrectUtil.pages.get(position).getAnnotatePictureUrl())) {
                    viewHolder.mPageCounter.setTextColor(Color.parseColor("#31CC91"));
                    viewHolder.mPageCounter.setBackgroundResource(R.drawable.shape_item_page_counter_finish);
                } else {
                    viewHolder.mPageCounter.setTextColor(Color.parseColor("#454D66"));
                    viewHolder.mPageCounter.setBackgroundResource(R.drawable.shape_item_page_counter_normal);
                }
            } else {
                // Starts true, so a page whose question list is null or empty is drawn as
                // finished; the first question failing isLegal clears it and ends the scan.
                // Example: isLegal results true, false, true stop at the second question and draw
                // the page as not finished.
                boolean hasFinished = true;
                List<QuestionBean> questions = CorrectUtil.pages.get(position).getQuestions();
                if (questions != null && CorrectUtil.pages.get(position).getQuestions().size() > 0) {
                    for (int i = 0; i < CorrectUtil.pages.get(position).getQuestions().size(); i++) {
                        if (!((QuestionBean) CorrectUtil.pages.get(position).getQuestions().get(i)).isLegal()) {
                            hasFinished = false;
                            break;
                        }
                    }
                }
                if (hasFinished) {
                    viewHolder.mPageCounter.setTextColor(Color.parseColor("#31CC91"));
                    viewHolder.mPageCounter.setBackgroundResource(R.drawable.shape_item_page_counter_finish);
                } else {
                    viewHolder.mPageCounter.setTextColor(Color.parseColor("#454D66"));
                    viewHolder.mPageCounter.setBackgroundResource(R.drawable.shape_item_page_counter_normal);
                }
            }
        }

        // Each bind sets a new listener, so a recycled view never keeps the position of the row it
        // showed before.
        viewHolder.mPageCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time, compared with the selection current
                // at tap time; tapping the page already selected does nothing.
                if (position == mSeletePosition) return;
                mListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared static list on every call, so a null list yields zero rows.
        return (CorrectUtil.pages != null) ? CorrectUtil.pages.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder, so binds do not repeat findViewById.
         */
        private TextView mPageCounter;

        public MyViewHolder(View itemView) {
            super(itemView);
            mPageCounter = (TextView) itemView.findViewById(R.id.tv_page_counter);
        }
    }

}
