package net.ralrivel.aedu.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

/**
 * 箭头图
 */

public class ArrowDrawable extends ShapeDrawable {
    /**
     * Degrees, color and width are only read in onDraw; each setter invalidates so the next draw
     * uses them.
     */
    private int mDegrees = 0;

    private int mColor = -1;
    private int mWidth = -1;

    public void setDegrees(int degrees) {
        this.mDegrees = degrees;
        invalidateSelf();
    }

    public void setStroke(int color, int width) {
        this.mColor = color;
        this.mWidth = width;
        invalidateSelf();
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        super.onDraw(shape, canvas, paint);
        // The -1 width default means the stroke is unset, so only the base shape is drawn until
        // setStroke is called. Any color, including an opaque one below zero, is drawn.
        if (0 <= mWidth) {
            paint.setColor(mColor);
            paint.setStrokeWidth(mWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // Turned about its centre before drawing, so the lines below come out rotated.
            canvas.rotate(mDegrees, getIntrinsicWidth() / 2f, getIntrinsicHeight() / 2f);
            // Two segments forming a right-pointing chevron: top-left to middle of the right edge,
            // then to bottom-left, in intrinsic size coordinates.
            canvas.drawLines(new float[]{
                    0, 0, getIntrinsicWidth(), getIntrinsicHeight() / 2,
                    getIntrinsicWidth(), getIntrinsicHeight() / 2, 0, getIntrinsicHeight(),
            }, paint);
        }
    }
}
