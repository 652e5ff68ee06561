/*
 * Shows a list of papers as cards, each with name, category, question count, full score, sharing
 * label, uploader, upload date, an add button and a menu icon. onCreateViewHolder inflates one
 * card layout and ViewHolder caches its child views. onBindViewHolder fills those views from the
 * PaperTestBean at the position and wires three click targets to the single
 * OnPaperPublishListener. Each click reads the listener field when it happens, so the listener may
 * be set at any time after construction, and with none set the clicks do nothing.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.context.TeacherInfoContext;
import com.ralrivel.smartstudy.modules.sethomework.entity.PaperTestBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PaperAdapter extends RecyclerView.Adapter<PaperAdapter.ViewHolder> {

    /**
     * Null until setOnPaperPublishListener is called; every click handler checks it before
     * calling.
     */
    private OnPaperPublishListener listener;

    /**
     * Each callback receives the bound bean and the adapter position captured at bind time; onMenu
     * also receives the tapped menu icon view.
     */
    public interface OnPaperPublishListener {
        void onAdd(PaperTestBean paperTestBean, int position);

        void onMenu(PaperTestBean paperTestBean, int position, View view);

        void onPreview(PaperTestBean paperTestBean, int position);
    }

    public void setOnPaperPublishListener(OnPaperPublishListener listener) {
        this.listener = listener;
    }

    /**
     * Read by index in onBindViewHolder and by size in getItemCount; a null list yields zero rows.
     */
    private List<PaperTestBean> mDataList;
    private Context mContext;

    public PaperAdapter(Context context, List<PaperTestBean> mDataList) {
        mContext = context;
        this.mDataList = mDataList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_paper_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every text and visibility below is set on both branches because holders are recycled, so
        // a missing value must overwrite whatever a previously shown paper left in the views.
        PaperTestBean paperTestBean = mDataList.get(position);

        if (!TextUtils.isEmpty(paperTestBean.getItemBundleNameCN())) {
            holder.paperNameTv.setText(paperTestBean.getItemBundleNameCN());
        } else {
            holder.paperNameTv.setText("");
        }
        if (!TextUtils.isEmpty(paperTestBean.getCategoryName())) {
            holder.categoryNameTv.setText(paperTestBean.getCategoryName());
        } else {
            holder.categoryNameTv.setText("");
        }
        // For a count of 12 and a score of 100 the labels read 共12题 and 满分100分.
        holder.countTv.setText("共" + paperTestBean.getCount() + "题");
        holder.scoreTv.setText("满分" + paperTestBean.getScore() + "分");

        // Sharing methods 0 to 4 each map to a fixed label, and only method 3 shows the personnel
        // icon; any other value shows the bare prefix with the icon hidden.
        if (paperTestBean.getSharingMethod() == 0) {
            holder.shareTypeTv.setText("分享：不限");
            holder.sharePersonnelIv.setVisibility(View.GONE);
        } else if (paperTestBean.getSharingMethod() == 1) {
            holder.shareTypeTv.setText("分享：集团校共享");
            holder.sharePersonnelIv.setVisibility(View.GONE);
        } else if (paperTestBean.getSharingMethod() == 2) {
            holder.shareTypeTv.setText("分享：校内共享");
            holder.sharePersonnelIv.setVisibility(View.GONE);
        } else if (paperTestBean.getSharingMethod() == 3) {
            holder.shareTypeTv.setText("分享：指定共享");
            holder.sharePersonnelIv.setVisibility(View.VISIBLE);
        } else if (paperTestBean.getSharingMethod() == 4) {
            holder.shareTypeTv.setText("分享：个人专享");
            holder.sharePersonnelIv.setVisibility(View.GONE);
        }else {
            holder.shareTypeTv.setText("分享：");
            holder.sharePersonnelIv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(paperTestBean.getCreateByName())) {
            holder.uploadNameTv.setText("上传：" + paperTestBean.getCreateByName());
        } else {
            holder.uploadNameTv.setText("上传：");

        }

        // Formatted with the year-month-day pattern in the device's default time zone, with a new
        // formatter built on each bind.
        Date dateTime = new Date(paperTestBean.getCreateDate());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        holder.publishedDateTv.setText(simpleDateFormat.format(dateTime) + "上传");

        // Tapping the card body asks the listener for a preview of this paper.
        holder.itemTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPreview(paperTestBean, position);
                }
            }
        });

        // The menu icon appears only when a teacher is known, has a non-empty id, and that id
        // equals the paper's creator. Otherwise it is INVISIBLE, which keeps its space in the row,
        // unlike GONE. A null creator fails the equals check and hides the icon.
        if (TeacherInfoContext.getInstance().getTeacherInfo() != null
                && !TextUtils.isEmpty(TeacherInfoContext.getInstance().getTeacherInfo().getId()) &&
                TeacherInfoContext.getInstance().getTeacherInfo().getId().equals(paperTestBean.getCreateBy())) {
            holder.rightMenuIv.setVisibility(View.VISIBLE);
        } else {
            holder.rightMenuIv.setVisibility(View.INVISIBLE);
        }

        // An added value of 1 gives the grey-style added button; any other value gives the add
        // button with white text.
        if (paperTestBean.getAdded() == 1) {
            holder.addTv.setBackgroundResource(R.drawable.shape_dialog_cancel);
            holder.addTv.setTextColor(Color.parseColor("#363A48"));
            holder.addTv.setText("已添加");
        } else {
            holder.addTv.setBackgroundResource(R.drawable.shape_paper_set);
            holder.addTv.setTextColor(Color.parseColor("#ffffff"));
            holder.addTv.setText("添加");
        }

        holder.addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onAdd fires only when added is 0, so a tap on an added paper, or on any added
                // value other than 0, is ignored.
                if (listener != null && paperTestBean.getAdded() == 0) {
                    listener.onAdd(paperTestBean, position);
                }
            }
        });

        // The menu callback passes the tapped icon view along with the bean and position.
        holder.rightMenuIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMenu(paperTestBean, position, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }


    /**
     * Caches the card's child views once per inflated row; if an id is missing from
     * item_paper_list, findViewById returns null and the later calls in onBindViewHolder fail.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView paperNameTv, countTv, categoryNameTv, scoreTv, shareTypeTv, uploadNameTv, publishedDateTv, addTv;
        ImageView sharePersonnelIv, rightMenuIv;
        LinearLayout itemTab;

        public ViewHolder(View view) {
            super(view);
            paperNameTv = (TextView) view.findViewById(R.id.tv_paper_name);
            countTv = (TextView) view.findViewById(R.id.tv_count);
            categoryNameTv = (TextView) view.findViewById(R.id.tv_category_name);
            scoreTv = (TextView) view.findViewById(R.id.tv_score);
            shareTypeTv = (TextView) view.findViewById(R.id.tv_share_type);
            sharePersonnelIv = (ImageView) view.findViewById(R.id.iv_share_personnel);
            uploadNameTv = (TextView) view.findViewById(R.id.tv_upload_name);
            publishedDateTv = (TextView) view.findViewById(R.id.tv_published_date);
            itemTab = (LinearLayout) view.findViewById(R.id.ll_item_tab);
            rightMenuIv = (ImageView) view.findViewById(R.id.iv_right_menu);
            addTv = (TextView) view.findViewById(R.id.tv_publish);
        }
    }
}
