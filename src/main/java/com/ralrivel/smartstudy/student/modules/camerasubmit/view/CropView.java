/*
 * Subclass that only forwards each constructor to the CropView in the sethomework widget package,
 * so layouts in this package can name it by a local class.
 */
package com.ralrivel.smartstudy.student.modules.camerasubmit.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 拍照结果页的裁剪控件：四点多边形裁剪，功能同作业布置页的CropView
 */
public class CropView extends com.ralrivel.smartstudy.modules.sethomework.widget.CropView {
    public CropView(Context context) {
        super(context);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
