/*
 * Binds GalleryBean entries as title chips in a popup grid and highlights one chosen position.
 * convert picks one of two TextViews in the item layout, depending on whether the grid has three
 * columns, and hides the other. It styles the chip as selected when its layout position equals
 * selectorPosition. A tap reports the item's id and title to OnPopItemSelectedListener, then
 * changeState stores the position and rebinds every row so the old highlight clears.
 * selectorPosition is static, so every instance of this adapter shares it.
 */
package com.ralrivel.smartstudy.student.modules.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.student.modules.home.common.GalleryBean;

import java.util.List;

/**
 * 类描述：PopWindowView Adapter
 *
 */

public class GridViewAdapter extends BaseQuickAdapter<GalleryBean, BaseViewHolder> {

    /**
     * Static: a selection made in one adapter carries into the next one created, unless its
     * constructor gets selector 0 or its first bind resets it.
     */
    private static int selectorPosition;
    /**
     * These counters, one per layout mode, limit the reset to position 0 to the first bind of this
     * instance, so rebinds after a tap do not undo the user's choice.
     */
    private int check = 0;
    private int checkOne = 0;
    private int mColumnSize;
    private String mFrom;

    private OnPopItemSelectedListener mOnPopItemSelectedListener;

    public GridViewAdapter(List<GalleryBean> list, int columnSize, int selector, String from) {
        super(R.layout.stu_item_pic_pop_show, list);
        if (selector == 0) {
            selectorPosition = 0;
        }
        mColumnSize = columnSize;
        mFrom = from;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GalleryBean item) {

        final TextView title;
        if (mColumnSize == 3) {
            // mFrom must be non-null here; when it is "study" the shared selection is left as it
            // was instead of reset.
            if (checkOne == 0 && !mFrom.equals("study")) {
                selectorPosition = 0;
                checkOne++;
            }
            ((TextView) helper.getView(R.id.tvTitleNameTwo)).setVisibility(View.GONE);
            title = ((TextView) helper.getView(R.id.tvTitleName));
        } else {
            if (check == 0 && !mFrom.equals("study")) {
                selectorPosition = 0;
                check++;
            }
            ((TextView) helper.getView(R.id.tvTitleName)).setVisibility(View.GONE);
            title = ((TextView) helper.getView(R.id.tvTitleNameTwo));
        }
        // Captured per bind and closed over by the click listener, so changeState marks exactly
        // the row that was tapped.
        final int postion = helper.getLayoutPosition();
        if (selectorPosition == postion) {
            title.setBackground(getContext().getDrawable(R.drawable.task_list_type_item_status_select_round));
            title.setTextColor(getContext().getColor(R.color.color_5696FC));
        } else {
            title.setBackground(getContext().getDrawable(R.drawable.task_list_type_item_status_unselect_round));
            title.setTextColor(getContext().getColor(R.color.color_333333));
        }

        title.setText(item.getTitle());
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPopItemSelectedListener != null) {
                    mOnPopItemSelectedListener.popItemSelected(item.getmId(), item.getTitle());
                }
                changeState(postion);
            }
        });
    }

    /**
     * 接口回调
     *
     * @param listener
     */
    public  void setOnItemSelectedListener(OnPopItemSelectedListener listener) {
        mOnPopItemSelectedListener = listener;
    }

    /**
     * 刷新
     *
     * @param position
     */
    public void changeState(int position) {
        selectorPosition = position;
        // Rebinds every row rather than only the two that changed, so the old highlight clears and
        // the new one shows in one pass.
        notifyDataSetChanged();
    }

    public interface OnPopItemSelectedListener {
        void popItemSelected(String id, String title);
    }

}
