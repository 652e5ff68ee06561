package com.ralrivel.smartstudy.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 拍照取景框：the same corner marks as the student camera's finder, over the homework camera.
 */
public class AreaFinderView extends com.ralrivel.smartstudy.student.modules.camerasubmit.view.AreaFinderView {

    public AreaFinderView(Context context) {
        super(context);
    }

    public AreaFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AreaFinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
