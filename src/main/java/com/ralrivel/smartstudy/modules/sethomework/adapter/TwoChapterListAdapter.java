/*
 * Shows a tree of sections as nested lists. Each row shows a section name and page number, and a
 * row with children holds an inner RecyclerView driven by a new TwoChapterListAdapter over its
 * child list. Every nested adapter shares the same PageSeleteListener, so tapping a childless row
 * at any depth reports that row's page number to one place. Tapping a row with children instead
 * toggles its inner list. On bind, a row's inner list is expanded when the current section is
 * among its children or grandchildren, and the current section's name is highlighted.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.home.view.CdyUtils;
import com.ralrivel.smartstudy.modules.sethomework.vo.SectioninfoVO;
import com.ralrivel.smartstudy.modules.sethomework.widget.RecyclerViewForScrollView;

import java.util.List;

public class TwoChapterListAdapter extends RecyclerView.Adapter<TwoChapterListAdapter.ViewHolder> {
    /**
     * Each element may carry its own child list through getList, which is what the nested adapters
     * display.
     */
    private List<SectioninfoVO> mList;
    private Context mContext;
    private PageSeleteListener mListener;


    public TwoChapterListAdapter(Context context, List<SectioninfoVO> list, PageSeleteListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    /**
     * Called with the page number of a tapped row that has no children.
     */
    public interface PageSeleteListener {
        void onPageSelete(int pageNum);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Log.d("hahaha", "onBindViewHolder: 12312312");
        holder.nameTv.setText(mList.get(position).getItemBundleSectionNameCN());
        // Tree level 5 gets the larger sp10 dimension and every other level gets sp8. The size is
        // applied in pixels because getDimensionPixelSize has already converted it.
        if (5 == mList.get(position).getTreeLevel()) {
            holder.nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp10));
        } else {
            holder.nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp8));
        }
        // Appending "" turns the int page number into text.
        holder.numberTv.setText(mList.get(position).getPageNum() + "");
        if (1 == mList.get(position).getIsLeaf()) {
            holder.leafRcv.setVisibility(View.GONE);
        } else {
            holder.leafRcv.setVisibility(View.GONE);
            // Gives the inner list a vertical layout manager so the nested adapter assigned below
            // can lay out its rows.
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(RecyclerView.VERTICAL);
            holder.leafRcv.setLayoutManager(manager);
        }
        // The color is set in both branches so a recycled row does not keep the highlight.
        if (1 == mList.get(position).getIsCurrentSection()) {
            holder.nameTv.setTextColor(Color.parseColor("#50AAFF"));
        } else {
            holder.nameTv.setTextColor(Color.parseColor("#ffffff"));
        }

        // Expand the child list when this section or one of its grandchildren is the current one
        if (mList.get(position).getList() != null && mList.get(position).getList().size() > 0) {
            // Each child examined reassigns the child adapter over the same child list. Visibility
            // only moves from GONE to VISIBLE in this loop, so any matching child or grandchild
            // leaves the list expanded. For example, children [a, b] where b's own child is
            // current keep the inner list visible.
            for (int i = 0; i < mList.get(position).getList().size(); i++) {
                if (mList.get(position).getList().get(i).getIsCurrentSection() == 1) {
                    Log.d("ugg", "这里等于1: --i:" + i);
                    holder.leafRcv.setVisibility(View.VISIBLE);
                    holder.leafRcv.setAdapter(new TwoChapterListAdapter(mContext, mList.get(position).getList(), mListener));

                } else {
                    holder.leafRcv.setAdapter(new TwoChapterListAdapter(mContext, mList.get(position).getList(), mListener));

                    if (mList.get(position).getList().get(i).getList() != null && !mList.get(position).getList().get(i).getList().equals("")) {
                        for (int j = 0; j < mList.get(position).getList().get(i).getList().size(); j++) {
                            if (mList.get(position).getList().get(i).getList().get(j).getIsCurrentSection() == 1) {
                                holder.leafRcv.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    Log.d("ugg", "这里 不等于1: --i:" + i);
                }
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // The choice uses the data, not the view: a non-empty child list means toggle,
                // otherwise report the page. The inner adapter is replaced before toggling so it
                // shows the current child list.
                if (mList.get(position).getList() != null && mList.get(position).getList().size() > 0) {
                    Log.d("ugg", "holder.leafRcv.getVisibility(): " + holder.leafRcv.getVisibility());
                    holder.leafRcv.setAdapter(new TwoChapterListAdapter(mContext, mList.get(position).getList(), mListener));
                    if (holder.leafRcv.getVisibility() == View.VISIBLE) {
                        holder.leafRcv.setVisibility(View.GONE);

                    } else {
                        holder.leafRcv.setVisibility(View.VISIBLE);

                    }
                } else {
                    // Rows without children jump straight to their page through the shared
                    // listener.
                    CdyUtils.getLogd("position:" + position + "---没有直接跳转", "ugg");
                    mListener.onPageSelete(mList.get(position).getPageNum());
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * The leaf flag becomes the view type, so leaf and non-leaf rows are recycled in separate
     * pools even though both inflate the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getIsLeaf();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Holds the name, page-number and inner-list views of one row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;
        private TextView numberTv;
        private RecyclerViewForScrollView leafRcv;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            leafRcv = itemView.findViewById(R.id.rcv_chapter_leaf);
            nameTv = itemView.findViewById(R.id.tv_item_name);
            numberTv = itemView.findViewById(R.id.tv_item_number);
        }
    }
}
