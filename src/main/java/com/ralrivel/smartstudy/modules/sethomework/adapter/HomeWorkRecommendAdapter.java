/*
 * Shows recommended items as rows, each with a cover image and a name, and loads each cover with
 * Glide from the file host reported by TeacherContext. There are three cover cases. A fixed marker
 * value selects a bundled drawable, any other non-empty path is appended to the host, and an empty
 * path shows only the placeholder shape. Tapping a row hands the whole HomeWorkRecommendVO to the
 * listener given at construction, which may be null.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.modules.sethomework.vo.HomeWorkRecommendVO;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class HomeWorkRecommendAdapter extends RecyclerView.Adapter<HomeWorkRecommendAdapter.ViewHolder> {

    private Context mContext;

    private List<HomeWorkRecommendVO> mDataList;

    private HomeWorkRecommendAdapter.OnRecommendItemClickListener listener;

    public HomeWorkRecommendAdapter(Context context, List<HomeWorkRecommendVO> datalist, HomeWorkRecommendAdapter.OnRecommendItemClickListener listener) {
        mContext = context;
        mDataList = datalist;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_work_recommend_book, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        HomeWorkRecommendVO item = mDataList.get(position);

        // The name is set in both branches so a recycled row never keeps a previous name.
        if(!TextUtils.isEmpty(item.getItemBundleNameCN())){
            holder.bookNameTv.setText(item.getItemBundleNameCN());
        } else {
            holder.bookNameTv.setText("");
        }

        if(!TextUtils.isEmpty(item.getImgUrl())){
            // The pending Glide request on the view is cleared before the local drawable is set.
            // Otherwise an earlier load started for a recycled row could finish later and
            // overwrite the local image.
            if(item.getImgUrl().equals("试卷")){
                Glide.with(mContext).clear(holder.bookPhotoIv);
                holder.bookPhotoIv.setImageResource(R.drawable.ic_test_library);
            } else {
                // The URL is the host, a slash and the relative path, so host "H" and path "p.png"
                // give "H/p.png". The placeholder shows until the load finishes.
                Glide.with(mContext)
                        .load(TeacherContext.getInstance().getFshost() + "/" + item.getImgUrl())
                        .placeholder(R.drawable.shape_round_cccccc_4)
                        .into(holder.bookPhotoIv);
            }
        } else{
            // Loading the placeholder through Glide also replaces any request still attached to
            // the recycled view.
            Glide.with(mContext).load(R.drawable.shape_round_cccccc_4).into(holder.bookPhotoIv);
        }

        holder.itemTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener means taps have no effect.
                if(listener != null){
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView bookPhotoIv;
        TextView bookNameTv;
        LinearLayout itemTab;

        public ViewHolder(View itemView) {
            super(itemView);
            this.bookPhotoIv = (RoundedImageView) itemView.findViewById(R.id.iv_book_photo);
            bookNameTv = (TextView) itemView.findViewById(R.id.tv_book_name);
            itemTab = (LinearLayout) itemView.findViewById(R.id.ll_item_tab);
        }
    }

    public interface OnRecommendItemClickListener{
        void onItemClick(HomeWorkRecommendVO item);
    }
}
