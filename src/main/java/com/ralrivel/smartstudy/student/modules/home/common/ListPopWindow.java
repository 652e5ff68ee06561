/*
 * A full-width popup whose content is a padded white grid of GalleryBean options built in the
 * constructor, with item selections passed straight to the GridViewAdapter listener. The optional
 * title views linked by setPictureTitleView change look together. The showAsDropDown(View)
 * override marks them open and the dismiss listener marks them closed, so this overload is the one
 * that updates the title on opening.
 */
package com.ralrivel.smartstudy.student.modules.home.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.student.modules.home.adapter.GridViewAdapter;

import java.util.List;

/**
 * 筛选下拉弹窗：按列数网格显示选项，打开时标题箭头朝上并高亮，关闭后恢复
 */
public class ListPopWindow extends PopupWindow {

    private final Context mContext;
    private final GridViewAdapter mAdapter;
    private LinearLayout mTitleLayout;
    private ImageView mTitleImage;
    private TextView mTitleText;

    public ListPopWindow(Context context, List<GalleryBean> list, int columnSize, String from, int selector) {
        super(context);
        mContext = context;
        RecyclerView recyclerView = new RecyclerView(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dp5);
        recyclerView.setPadding(padding, padding, padding, padding);
        recyclerView.setBackgroundColor(Color.WHITE);
        // columnSize sets the grid's span count and is also handed to the adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(context, columnSize));
        mAdapter = new GridViewAdapter(list, columnSize, selector, from);
        recyclerView.setAdapter(mAdapter);

        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a non-null background lets a tap outside or a back
        // press dismiss the popup, which fires the dismiss listener.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Resetting the title in the dismiss listener covers every dismissal path, whether an
        // outside tap, back or a dismiss() call.
        setOnDismissListener(() -> setTitleState(false));
    }

    /**
     * 关联打开弹窗的标题按钮、箭头和文字
     */
    public void setPictureTitleView(LinearLayout layout, ImageView imageView, TextView textView) {
        mTitleLayout = layout;
        mTitleImage = imageView;
        mTitleText = textView;
    }

    public void setOnItemSelectedListener(GridViewAdapter.OnPopItemSelectedListener listener) {
        mAdapter.setOnItemSelectedListener(listener);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        setTitleState(true);
    }

    /**
     * Each title view is null-checked, so the popup works without setPictureTitleView or with only
     * some views linked.
     */
    private void setTitleState(boolean open) {
        if (mTitleLayout != null) {
            mTitleLayout.setSelected(open);
        }
        if (mTitleImage != null) {
            mTitleImage.setImageResource(open ? R.mipmap.hashang : R.mipmap.haxia);
        }
        if (mTitleText != null) {
            mTitleText.setTextColor(mContext.getColor(open ? R.color.color_5696FC : R.color.color_333333));
        }
    }
}
