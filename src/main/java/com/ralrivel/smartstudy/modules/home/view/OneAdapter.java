/*
 * Fills each item_oneadapter row with one class's homework figures: class name, correction count,
 * homework count, completion percent, student count and a progress bar. A selection callback can
 * be stored through setItemSelectedCallBackTwo.
 */
package com.ralrivel.smartstudy.modules.home.view;

import android.util.Log;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.vo.TeacherClassesHomeworkResponseModel;

import java.util.List;

public class OneAdapter extends BaseQuickAdapter<TeacherClassesHomeworkResponseModel, BaseViewHolder> {


    private ItemSelectedCallBackTwo mCallBack;



    public OneAdapter(List<TeacherClassesHomeworkResponseModel> datas) {
        super(R.layout.item_oneadapter, datas);
    }

    public void setItemSelectedCallBackTwo(ItemSelectedCallBackTwo callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public void convert(BaseViewHolder holder, TeacherClassesHomeworkResponseModel item) {
        holder.setText(R.id.tv_klass_name, item.getClassName());
        holder.setText(R.id.wpgTxt, item.getCorrectCount() + "");
        holder.setText(R.id.allTxt, item.getHomeworkCount() + "");
        // The rate is a fraction scaled to a percent and rounded: 0.456 gives 45.6, which rounds
        // to 46, shown as '46%'; the bar's progress uses the same 46.
        holder.setText(R.id.progressTxt, Math.round(item.getHomeworkRate().doubleValue() * 100) + "%");
        holder.setText(R.id.allStuTxt, item.getStuCount() + "人");
        ((ProgressBar) holder.getView(R.id.progress_bar)).setProgress((int) Math.round(item.getHomeworkRate().doubleValue() * 100));

        Log.d("shenme", "convert:pos: "+getItemPosition(item));
    }


    //条目选中
    public interface ItemSelectedCallBackTwo {
        /**
         * Hands a row's view holder and its position to the listener.
         */
        void convert(BaseViewHolder holder,int position);
    }
}
