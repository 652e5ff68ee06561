/*
 * Renders a list of SectioninfoVO sections, each row showing a name, a page number and, for
 * non-leaf sections, a nested list driven by TwoChapterListAdapter. Page numbers flow to one
 * PageSeleteListener from two places: a tap on the row sends that section's page, and a tap inside
 * the nested list is forwarded unchanged. The listener is called without a null check, so it must
 * be supplied. The isLeaf value doubles as the view type, keeping leaf and non-leaf rows in
 * separate recycling pools.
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
import com.ralrivel.smartstudy.modules.sethomework.vo.SectioninfoVO;
import com.ralrivel.smartstudy.modules.sethomework.widget.RecyclerViewForScrollView;

import java.util.List;

public class ChapterListAdapter extends RecyclerView.Adapter<ChapterListAdapter.ViewHolder> {
    private Context mContext;
    private List<SectioninfoVO> mList;
    private PageSeleteListener mListener;


    public ChapterListAdapter(Context context, List<SectioninfoVO> list, PageSeleteListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent, so the layout_ attributes on the item's root view apply.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.nameTv.setText(mList.get(position).getItemBundleSectionNameCN());
        // Sections at tree level 5 get the sp10 dimension and all other levels sp8.
        // getDimensionPixelSize already returns pixels, so the size is applied with
        // COMPLEX_UNIT_PX to avoid scaling it a second time.
        if (5 == mList.get(position).getTreeLevel()) {
            holder.nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp10));
        } else {
            holder.nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp8));
        }
        // Concatenating with an empty string turns the int page number into text; setText with a
        // bare int would be read as a resource id.
        holder.numberTv.setText("" + mList.get(position).getPageNum());
        // A leaf (isLeaf 1) hides the nested list; other rows get a fresh vertical
        // LinearLayoutManager on every bind.
        if (1 == mList.get(position).getIsLeaf()) {
            holder.leafRcv.setVisibility(View.GONE);
        } else {
            holder.leafRcv.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.leafRcv.setLayoutManager(manager);
        }
        // A new nested adapter is attached on every bind, leaf rows included, so the nested list
        // never keeps children from a section it showed earlier.
        holder.leafRcv.setAdapter(new TwoChapterListAdapter(mContext, mList.get(position).getList(), new TwoChapterListAdapter.PageSeleteListener() {
            @Override
            public void onPageSelete(int pageNumber) {
                Log.d("dianjile", "leafRcv onPageSelete: " + pageNumber);
                mListener.onPageSelete(pageNumber);
            }
        }));
        // The section flagged as current gets the highlight color; every other section is reset so
        // recycled rows do not keep it.
        if (1 == mList.get(position).getIsCurrentSection()) {
            holder.nameTv.setTextColor(Color.parseColor("#50AAFF"));
        } else {
            holder.nameTv.setTextColor(Color.parseColor("#ffffff"));
        }

        // Uses the position captured at bind time to look up the page number when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("dianjile", "itemView onPageSelete: " + mList.get(position).getPageNum());
                mListener.onPageSelete(mList.get(position).getPageNum());
            }
        });
    }

    public interface PageSeleteListener {
        void onPageSelete(int pageNumber);
    }

    /**
     * Returns isLeaf itself as the type id; onCreateViewHolder receives it but inflates the same
     * layout for both types.
     */
    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getIsLeaf();
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTv;
        private TextView numberTv;
        private RecyclerViewForScrollView leafRcv;

        public ViewHolder(View view) {
            super(view);
            leafRcv = view.findViewById(R.id.rcv_chapter_leaf);
            nameTv = view.findViewById(R.id.tv_item_name);
            numberTv = view.findViewById(R.id.tv_item_number);
        }
    }

}
