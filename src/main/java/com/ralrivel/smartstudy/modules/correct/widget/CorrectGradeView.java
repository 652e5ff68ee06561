/*
 * Shows the grade choices from GetCorrectHomeworkVO as a grid in a popup, sized to its content.
 * Each tapped cell marks that grade as selected and passes its Grade to a GradeClickListener. The
 * selection is held only as a position inside the adapter, so a newly created popup starts with
 * nothing highlighted. The list and the listener are used without null checks, so both must be
 * non-null.
 */
package com.ralrivel.smartstudy.modules.correct.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.correct.vo.GetCorrectHomeworkVO;
import com.ralrivel.smartstudy.modules.sethomework.widget.GridViewForScrollView;

import java.util.List;

public class CorrectGradeView extends PopupWindow {
    private List<GetCorrectHomeworkVO.Grade> mList;
    private Context mContext;
    private GradeClickListener mListener;

    public CorrectGradeView(Context context, List<GetCorrectHomeworkVO.Grade> list, GradeClickListener listener) {
        super(context);
        mContext = context;
        mList = list;
        mListener = listener;
        // Inflated with a null parent because a PopupWindow has no parent view yet; the
        // WRAP_CONTENT size set below takes the place of layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_correct_grade_view, null);
        GridViewForScrollView grvType = (GridViewForScrollView) view.findViewById(R.id.grv_type);
        grvType.setAdapter(new GrvAdapter());
        setContentView(view);
        ButterKnife.bind(this,view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background, so only the layout's own shapes show; with
        // outside-touchable and focusable set, a touch outside the popup or the back key dismisses
        // it.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setOutsideTouchable(true);
        setFocusable(true);

    }

    public interface GradeClickListener {
        void onGradeClick(GetCorrectHomeworkVO.Grade grade);
    }

    /**
     * Caches each row's TextView in the view tag, so a reused row skips findViewById.
     */
    class Holder {
        TextView textView;
    }

    class GrvAdapter extends BaseAdapter {
        /**
         * -1 matches no position, so no cell is highlighted until the first tap.
         */
        int seletePosition = -1;

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public GetCorrectHomeworkVO.Grade getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            Holder holder;
            // A null view means a new row is inflated; otherwise a recycled row is reused along
            // with the Holder stored on it.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_score_type, viewGroup, false);
                holder = new Holder();
                holder.textView = (TextView) view.findViewById(R.id.tv_type_show);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            // Set on each bind, so a reused row reports the position it now shows.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seletePosition = position;
                    // The popup is not dismissed here; after reporting the grade it stays open
                    // until it is dismissed elsewhere or by an outside touch.
                    mListener.onGradeClick(mList.get(position));
                    // Rebinds every visible cell, so the old highlight is cleared and the new one
                    // drawn: after tapping 2 and then 0, cell 2 goes back to the unchecked shape
                    // and cell 0 turns checked.
                    notifyDataSetChanged();
                }
            });

            // Both branches set the background and the text colour because rows are reused;
            // without the else branch, a recycled row that was checked would keep the checked look
            // at a new position.
            if (position == seletePosition) {
                holder.textView.setBackgroundResource(R.drawable.shape_score_type_checked);
                holder.textView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.textView.setBackgroundResource(R.drawable.shape_score_type_unchecked);
                holder.textView.setTextColor(Color.parseColor("#434B64"));
            }
            holder.textView.setText(mList.get(position).getGradeName());

            return view;
        }
    }


}
