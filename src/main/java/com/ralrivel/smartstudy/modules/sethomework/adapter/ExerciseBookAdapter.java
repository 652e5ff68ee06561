/*
 * Shows the textbooks a teacher can pick from, each with a cover image and a Chinese name, and
 * reports the tapped book with its position to the listener. The cover source depends on the image
 * URL field: the exact literal "试卷库" selects a bundled drawable, any other non-empty value is
 * fetched from the file host returned by TeacherContext, and an empty value shows the rounded
 * placeholder drawable. All images are loaded through Glide bound to the adapter's context.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.modules.sethomework.vo.ExerciseBookVO;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 选择教材Adapter
 */
public class ExerciseBookAdapter extends RecyclerView.Adapter<ExerciseBookAdapter.ViewHolder> {

    private Context mContext;
    private List<ExerciseBookVO> mDataList;
    private OnItemClickListener listener;

    public ExerciseBookAdapter(Context mContext, List<ExerciseBookVO> mDataList, OnItemClickListener listener) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_exercise_book, parent, false);

        return new ViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ExerciseBookVO model = mDataList.get(position);
        if (!TextUtils.isEmpty(model.getImgUrl())) {
            // An exact string match against a marker value, not a path, chooses the bundled
            // library icon instead of a network load.
            if (model.getImgUrl().equals("试卷库")) {
                Glide.with(mContext)
                        .load(R.drawable.ic_test_library)
                        .into(holder.photoIv);
            } else {
                // The request URL is the host, a slash, then the stored path, so host H and path
                // p.png request H/p.png; the placeholder shows until the image arrives.
                Glide.with(mContext)
                        .load(TeacherContext.getInstance().getFshost() + "/" + model.getImgUrl())
                        .placeholder(R.drawable.shape_round_cccccc_4)
                        .into(holder.photoIv);
            }
        } else {
            // An empty URL loads the placeholder itself, which also replaces a cover left in a
            // recycled holder.
            Glide.with(mContext)
                    .load(R.drawable.shape_round_cccccc_4)
                    .into(holder.photoIv);
        }

        // An empty string clears the name of a recycled row when the book has no Chinese name.
        if (!TextUtils.isEmpty(model.getItemBundleNameCN())) {
            holder.nameTv.setText(model.getItemBundleNameCN());
        } else {
            holder.nameTv.setText("");
        }



        // The listener is called without a null check, so the adapter must be given a non-null
        // listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemClick(model, position);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDataList != null ? mDataList.size() : 0;
    }

    public interface OnItemClickListener {

        void itemClick(ExerciseBookVO model, int position);
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView photoIv;
        TextView nameTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            photoIv = (RoundedImageView) itemView.findViewById(R.id.iv_book_photo);
            nameTv = (TextView) itemView.findViewById(R.id.tv_book_name);
        }
    }
}
