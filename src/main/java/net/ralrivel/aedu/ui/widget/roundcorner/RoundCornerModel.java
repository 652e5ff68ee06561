/*
 * Paints a rounded-rectangle background and border sized to the target view, as the round-corner
 * model that ViewGroupRoundModel.create returns. Attributes are read once, at construction. draw
 * then rebuilds the outline path from the view's measured size on every call. It paints that path
 * twice with one shared Paint, first filled and then stroked.
 */
package net.ralrivel.aedu.ui.widget.roundcorner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import net.ralrivel.aedu.ui.R;

class RoundCornerModel extends ViewGroupRoundModel {

    private final View mTarget;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * A negative radius, including the default -1, means half the shorter side, which gives pill
     * or circle ends. Both colors default to 0, which is fully transparent.
     */
    private int mRadius = -1;
    private int mBorderWidth = 1;
    private int mBorderColor = 0;
    private int mBackgroundColor = 0;

    private Path mPath = new Path();
    private RectF mOutlineRectF = new RectF();

    RoundCornerModel(View target, AttributeSet attrs) {
        super(target, attrs);

        mTarget = target;
        init(target.getContext(), attrs);
    }

    /**
     * With null attrs every field keeps its default. recycle hands the TypedArray back to the
     * framework, so it must come after the last read.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AeduRoundedCorner);
            mRadius = a.getDimensionPixelSize(R.styleable.AeduRoundedCorner_aedu_radius, mRadius);
            mBorderWidth = a.getDimensionPixelSize(R.styleable.AeduRoundedCorner_aedu_border_width, mBorderWidth);
            mBorderColor = a.getColor(R.styleable.AeduRoundedCorner_aedu_border_color, mBorderColor);
            mBackgroundColor = a.getColor(R.styleable.AeduRoundedCorner_aedu_background_color, mBackgroundColor);
            a.recycle();
        }
        mPaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        int width = mTarget.getMeasuredWidth();
        int height = mTarget.getMeasuredHeight();
        //半径小于0时，取短边的一半作为圆角半径
        float radius = mRadius;
        // Example: width 200, height 80 and mRadius -1 give min 80 times 0.5, so the radius is 40.
        if (radius < 0) {
            radius = Math.min(width, height);
            radius *= (1.0f / 2.0f);
        }

        //1、生成与view等大的圆角路径
        mOutlineRectF.set(0,0, width, height);
        mPath.reset();
        mPath.addRoundRect(mOutlineRectF, radius, radius, Path.Direction.CCW);
        mPath.close();

        //2、填充背景色
        mPaint.setColor(mBackgroundColor);
        // The fill is drawn before the stroke so the border lies over the background edge. Style
        // and stroke width are reset before each pass because the Paint is shared between them.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        canvas.drawPath(mPath, mPaint);

        //3、画外环线
        mPaint.setColor(mBorderColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBorderWidth);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int radius = right;
        mOutlineRectF.set(0, 0, width, height);
        //与view等大的矩形
        mPath.reset();
        mPath.addRoundRect(mOutlineRectF, radius, radius, Path.Direction.CCW);
        mPath.close();
    }

}
