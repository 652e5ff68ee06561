/*
 * Base for dialogs that build their own view. onCreate drops the title, makes the window
 * background transparent, lets the subclass set its layout in onCreateView, binds annotated views
 * with ButterKnife, and then calls initView with the window's decor view.
 */
package com.ralrivel.smartstudy.modules.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * 对话框基类：onCreateView设置布局，然后绑定控件并调用initView
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and before any content exists, because Android refuses
        // window features requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        onCreateView(savedInstanceState);
        // Binding comes after onCreateView so that the views it looks up already exist in the
        // layout set there.
        ButterKnife.bind(this);
        initView(getWindow().getDecorView());
    }

    protected abstract void onCreateView(Bundle savedInstanceState);

    protected abstract void initView(android.view.View view);
}
