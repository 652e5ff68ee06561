/*
 * Binds each TeacherClassesHomeworkResponseModel's class name into an item_twopop row and
 * highlights the row whose name equals className. It uses the same color, background and restore
 * scheme as OnePopAdapter. The row's position is looked up from the item and is only written to
 * the log.
 */
package com.ralrivel.smartstudy.modules.home.view;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.vo.TeacherClassesHomeworkResponseModel;

import java.util.List;

public class PopAdapter extends BaseQuickAdapter<TeacherClassesHomeworkResponseModel, BaseViewHolder> {
    private ItemSelectedCallBackTwo mCallBack;
    private String className = "";

    public PopAdapter(List<TeacherClassesHomeworkResponseModel> data, String className) {
        super(R.layout.item_twopop, data);
        this.className = className;
    }

    public void setItemSelectedCallBackTwo(ItemSelectedCallBackTwo mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public void convert(BaseViewHolder helper, TeacherClassesHomeworkResponseModel item) {
        helper.setText(R.id.popTxt,item.getClassName());
        int pos = getItemPosition(item);
        TextView popTxt = (TextView) helper.getView(R.id.popTxt);
        // Default colors and background are cached on the view at its first bind, before any
        // highlight, so a recycled view that showed the highlight is restored for a non-matching
        // row.
        if (popTxt.getTag(R.id.popTxt) == null) {
            popTxt.setTag(R.id.popTxt, new Object[]{popTxt.getTextColors(), popTxt.getBackground()});
        }
        Object[] defaults = (Object[]) popTxt.getTag(R.id.popTxt);
        // getClassName() must not return null here, or equals throws.
        if (item.getClassName().equals(this.className)){
            //刷新被选中的条目
            ((TextView) helper.getView(R.id.popTxt)).setTextColor(Color.parseColor("#357BF7"));
            ((TextView) helper.getView(R.id.popTxt)).setBackgroundResource(R.drawable.bg_gw_pop_item);
        } else {
            popTxt.setTextColor((ColorStateList) defaults[0]);
            popTxt.setBackground((Drawable) defaults[1]);
        }
        Log.d("shenme", "convert:pos: "+pos);
    }
    public interface ItemSelectedCallBackTwo{
        void convert(BaseViewHolder helper,int pos);
    }
}
