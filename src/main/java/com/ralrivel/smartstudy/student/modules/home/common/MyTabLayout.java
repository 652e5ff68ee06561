/*
 * TabLayout subclass that adds no behavior; its three constructors pass straight through, so it
 * inflates from XML like TabLayout.
 */
package com.ralrivel.smartstudy.student.modules.home.common;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * 首页作业学科标签栏
 */
public class MyTabLayout extends TabLayout {

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
