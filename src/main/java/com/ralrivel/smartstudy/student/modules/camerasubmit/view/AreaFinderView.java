/*
 * Draws white L-shaped corner marks inside the view's bounds. Each draw pass derives an inset and
 * an arm length from the shorter side, then draws two strokes per corner with one paint that init
 * sets up once in every constructor.
 */
package com.ralrivel.smartstudy.student.modules.camerasubmit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 相机预览上的取景框：在四角画出对齐作业页面用的直角标记
 */
public class AreaFinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AreaFinderView(Context context) {
        super(context);
        init();
    }

    public AreaFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AreaFinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both sizes scale with the shorter side so the marks stay square; a 1000x2000 view gets a
        // 50 px inset and 100 px arms.
        float margin = Math.min(getWidth(), getHeight()) * 0.05f;
        float corner = Math.min(getWidth(), getHeight()) * 0.1f;
        float left = margin;
        float top = margin;
        float right = getWidth() - margin;
        float bottom = getHeight() - margin;
        // Each pair of lines starts at a corner point and runs inward along one edge, giving eight
        // lines for the four corners.
        canvas.drawLine(left, top, left + corner, top, paint);
        canvas.drawLine(left, top, left, top + corner, paint);
        canvas.drawLine(right, top, right - corner, top, paint);
        canvas.drawLine(right, top, right, top + corner, paint);
        canvas.drawLine(left, bottom, left + corner, bottom, paint);
        canvas.drawLine(left, bottom, left, bottom - corner, paint);
        canvas.drawLine(right, bottom, right - corner, bottom, paint);
        canvas.drawLine(right, bottom, right, bottom - corner, paint);
    }
}
