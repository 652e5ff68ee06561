/*
 * Binds each YearItemBean's name into an item_onepop row. The row whose name equals className gets
 * a fixed text color and the bg_gw_pop_item background. Every other row gets back the text colors
 * and background its view had when first bound, which are cached on the view itself, so a recycled
 * view that once showed the highlight does not carry it into another row.
 */
package com.ralrivel.smartstudy.modules.home.view;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.student.modules.home.bean.YearItemBean;

import java.util.List;

public class OnePopAdapter extends BaseQuickAdapter<YearItemBean, BaseViewHolder> {
    private OnePopAdapter.ItemSelectedCallBackTwo mCallBack;
    private String className = "";

    public OnePopAdapter(List<YearItemBean> data, String className) {
        super(R.layout.item_onepop, data);
        this.className = className;
    }

    public void setItemSelectedCallBackTwo(OnePopAdapter.ItemSelectedCallBackTwo mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public void convert(BaseViewHolder helper, YearItemBean item) {
        helper.setText(R.id.popTxt,item.getName());
        TextView popTxt = helper.getView(R.id.popTxt);
        // Captured only on the view's first bind, before any highlight is applied, so these are
        // always the layout's own colors and background.
        Object[] defaults = (Object[]) popTxt.getTag(R.id.popTxt);
        if (defaults == null) {
            defaults = new Object[]{popTxt.getTextColors(), popTxt.getBackground()};
            popTxt.setTag(R.id.popTxt, defaults);
        }
        if (item.getName().equals(this.className)){
            //刷新被选中的条目
            ((TextView) helper.getView(R.id.popTxt)).setTextColor(Color.parseColor("#357BF7"));
            ((TextView) helper.getView(R.id.popTxt)).setBackgroundResource(R.drawable.bg_gw_pop_item);
        } else {
            popTxt.setTextColor((ColorStateList) defaults[0]);
            popTxt.setBackground((Drawable) defaults[1]);
        }
    }
    public interface ItemSelectedCallBackTwo{
        void convert(BaseViewHolder helper, int pos);
    }
}
