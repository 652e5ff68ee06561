/*
 * Binds rows of a wrong-question summary list: each row shows an area name, its count of items not
 * passed over the total, and an image loaded by Glide. The constructor takes the list and an
 * OnBigItemClickListener, kept in a field.
 */
package com.ralrivel.smartstudy.student.modules.home.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.config.Config;
import com.ralrivel.smartstudy.student.modules.home.bean.AiErrorQuestionHomeModel;

import java.util.List;

public class HomeWrongItemAdapter extends BaseQuickAdapter<AiErrorQuestionHomeModel.AiAreaErrorCountModel, BaseViewHolder> {

    private OnBigItemClickListener listener;

    public HomeWrongItemAdapter(List<AiErrorQuestionHomeModel.AiAreaErrorCountModel> data, OnBigItemClickListener listener) {
        super(R.layout.stu_item_list_wrong, data);
        this.listener = listener;

    }


    @Override
    protected void convert(BaseViewHolder helper, AiErrorQuestionHomeModel.AiAreaErrorCountModel item) {
        helper.setText(R.id.subjectTxt, item.getAreaName());
        ImageView imageView = helper.getView(R.id.hhImg);
        helper.setText(R.id.subjectTxt, item.getAreaName());
        // The two counts sit in separate views, e.g. 3 not passed out of 10 shows 3 and /10.
        helper.setText(R.id.oneTxt, item.getNoPassedNum());
        helper.setText(R.id.twoTxt, "/" + item.getTotalCount());
        RequestOptions options = new RequestOptions();
        // The image URL is the H5 wrong-question static base from Config, then imageUrl, then
        // ".png"; empty options and a listener returning false leave Glide's default loading and
        // display.
        Glide.with(getContext()).load(Config.getDefault().getH5WrongStaticUrl() + item.getImageUrl() + ".png").apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }


            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(imageView);
    }


    public interface OnBigItemClickListener {
        void onBig(String path);
    }
}
