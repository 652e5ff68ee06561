/*
 * Draws its image at the image matrix's scale, or at natural size when the image is smaller than
 * the view in both directions, then moves it to one of nine anchor positions chosen by
 * FitScaleType. The type comes from the first attribute of the FitScaleImageView styleable in XML
 * or from setFitScaleType, and defaults to FIT_CENTER. Each onDraw forces the base scale type to
 * FIT_CENTER, reads the scale from the image matrix, computes the scaled image size, writes a
 * translation for the chosen anchor back into that matrix and then lets the base class draw.
 */
package com.ralrivel.smartstudy.student.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralrivel.smartstudy.R;

/**
 * 可以设置缩放填充位置Fit-Scale {@link ImageView}.
 */
public class FitScaleImageView extends AppCompatImageView {
    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    private String TAG = this.getClass().getName();
    /**
     * Must not be null, since onDraw switches on it and switching on a null enum throws
     * NullPointerException.
     */
    private FitScaleType mFitScaleType = FitScaleType.FIT_CENTER;


    public FitScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.FitScaleImageView);
            // Index 0 is the first attribute of the styleable; a missing value defaults to
            // FIT_CENTER's 8, and an unknown integer also ends as FIT_CENTER through parse.
            mFitScaleType = FitScaleType.parse(a.getInt(0, FitScaleType.FIT_CENTER.nativeInt));
            // After recycle the TypedArray must not be read again.
            a.recycle();
        }
    }

    /**
     * Passing 0 as defStyleAttr applies no default style attribute.
     */
    public FitScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitScaleImageView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Keeps the base ImageView on FIT_CENTER at every draw, whatever scale type was set
        // elsewhere; the scale read below comes from its image matrix.
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        Drawable drawable = getDrawable();
        Matrix imageMatrix = getImageMatrix();
        if (drawable != null && imageMatrix != null) {
            float MSCALE_X;
            float MSCALE_Y;
            float MTRANS_X;
            float MTRANS_Y;
            float[] values = new float[9];
            //尺寸相关信息都存放在values数组里，下标见Matrix的常量
            imageMatrix.getValues(values);//将矩阵数据拷贝到values数组中
            Rect bounds = drawable.getBounds();//获取图片大小
            // Both comparisons are strict, so only an image narrower and shorter than the view is
            // reset to scale 1, its natural size. Example: a 200x100 image in a 400x300 view gets
            // scale 1, while an 800x200 image in the same view keeps the matrix scale.
            if (getWidth() > bounds.width() && getHeight() > bounds.height()) {//当图片真实尺寸小于控件尺寸时
                values[Matrix.MSCALE_X] = 1;
                values[Matrix.MSCALE_Y] = 1;
            }
            MSCALE_X = values[Matrix.MSCALE_X];
            MSCALE_Y = values[Matrix.MSCALE_Y];
            // The scaled size is what each anchor case subtracts from the view size to find the
            // spare space. Example: an 800x400 image at scale 0.5 in a 400x300 view is 400x200,
            // leaving 0 pixels across and 100 down.
            float scaleWidth = bounds.width() * MSCALE_X;//图片宽度*缩放倍数后的实际宽度
            float scaleHeight = bounds.height() * MSCALE_Y;//图片高度*缩放倍数后的实际高度
            // Each of the nine types has a case that sets both translations and stores the whole
            // array, including any scale reset to 1, back into the matrix. Example: the 400x200
            // image above gets 0,50 for FIT_CENTER and 0,100 for FIT_CENTER_HORIZONTAL_BOTTOM; a
            // 200x100 image at scale 1 in a 400x300 view gets 200,200 for FIT_RIGHT_BOTTOM.
            switch (mFitScaleType) {
                case FIT_LEFT_TOP:
                    values[Matrix.MTRANS_X] = 0;
                    values[Matrix.MTRANS_Y] = 0;
                    imageMatrix.setValues(values);
                    break;
                case FIT_LEFT_BOTTOM:
                    values[Matrix.MTRANS_X] = 0;
                    values[Matrix.MTRANS_Y] = getHeight() - scaleHeight;//控件高度-图片实际高度
                    imageMatrix.setValues(values);
                    break;
                case FIT_RIGHT_TOP:
                    values[Matrix.MTRANS_X] = getWidth() - scaleWidth;//控件宽度-图片实际宽度
                    values[Matrix.MTRANS_Y] = 0;
                    imageMatrix.setValues(values);
                    break;
                case FIT_RIGHT_BOTTOM:
                    values[Matrix.MTRANS_X] = getWidth() - scaleWidth;
                    values[Matrix.MTRANS_Y] = getHeight() - scaleHeight;
                    imageMatrix.setValues(values);
                    break;
                case FIT_CENTER_HORIZONTAL_TOP:
                    values[Matrix.MTRANS_X] = (getWidth() - scaleWidth) / 2;//控件宽度-图片实际宽度   /2
                    values[Matrix.MTRANS_Y] = 0;
                    imageMatrix.setValues(values);
                    break;
                case FIT_CENTER_HORIZONTAL_BOTTOM:
                    values[Matrix.MTRANS_X] = (getWidth() - scaleWidth) / 2;
                    values[Matrix.MTRANS_Y] = getHeight() - scaleHeight;
                    imageMatrix.setValues(values);
                    break;
                case FIT_CENTER_VERTICAL_LEFT:
                    values[Matrix.MTRANS_X] = 0;
                    values[Matrix.MTRANS_Y] = (getHeight() - scaleHeight) / 2;
                    imageMatrix.setValues(values);
                    break;
                case FIT_CENTER_VERTICAL_RIGHT:
                    values[Matrix.MTRANS_X] = getWidth() - scaleWidth;
                    values[Matrix.MTRANS_Y] = (getHeight() - scaleHeight) / 2;
                    imageMatrix.setValues(values);
                    break;
                case FIT_CENTER:
                    values[Matrix.MTRANS_X] = (getWidth() - scaleWidth) / 2;
                    values[Matrix.MTRANS_Y] = (getHeight() - scaleHeight) / 2;
                    imageMatrix.setValues(values);
                    break;

                default:
                    break;
            }
            MTRANS_X = values[Matrix.MTRANS_X];
            MTRANS_Y = values[Matrix.MTRANS_Y];
            String msg = "MSCALE_X=" + MSCALE_X + ",MSCALE_Y=" + MSCALE_Y + ",MTRANS_X=" + MTRANS_X + ",MTRANS_Y=" + MTRANS_Y + ",,bd=" + bounds.toString() + ",cw=" + getWidth() + ",ch=" + getHeight() + ",scaleWidth=" + scaleWidth + ",scaleHeight=" + scaleHeight;
            // Logs scale, translation, drawable bounds and view size at error level on every draw
            // that has a drawable.
            Log.e(TAG, msg);
        }

        // The base ImageView then draws the drawable through the matrix adjusted above.
        super.onDraw(canvas);
    }

    /**
     * The new type is used at the next onDraw; this method does not request a redraw itself.
     */
    public void setFitScaleType(FitScaleType mFitScaleType) {
        this.mFitScaleType = mFitScaleType;
    }

    /**
     * Each constant's nativeInt is the integer read from the layout attribute, from 0 for
     * FIT_LEFT_TOP to 8 for FIT_CENTER.
     */
    public enum FitScaleType {
        /**
         * A fit-scale left top {FIT_LEFT_TOP — x,y = 0,0}
         */
        FIT_LEFT_TOP(0),
        /**
         * A fit-scale left bottom {FIT_LEFT_BOTTOM — x=0,y=getHeight() - scaleHeight}
         */
        FIT_LEFT_BOTTOM(1),
        /**
         * A fit-scale right top {FIT_RIGHT_TOP — x=getWidth() - scaleWidth,y = 0}
         */
        FIT_RIGHT_TOP(2),
        /**
         * A fit-scale right bottom {FIT_RIGHT_BOTTOM — x=getWidth() - scaleWidth,y=getHeight() - scaleHeight}
         */
        FIT_RIGHT_BOTTOM(3),
        /**
         * 居中上 {FIT_CENTER_HORIZONTAL_TOP — x=(getWidth() - scaleWidth) / 2,y = 0}
         */
        FIT_CENTER_HORIZONTAL_TOP(4),
        /**
         * 居中下 {FIT_CENTER_HORIZONTAL_BOTTOM — x=(getWidth() - scaleWidth) / 2,y=getHeight() - scaleHeight}
         */
        FIT_CENTER_HORIZONTAL_BOTTOM(5),
        /**
         * 居中左 {FIT_CENTER_VERTICAL_LEFT — x=0,y=(getHeight() - scaleHeight) / 2}
         */
        FIT_CENTER_VERTICAL_LEFT(6),
        /**
         * 居中右 {FIT_CENTER_VERTICAL_RIGHT — x=getWidth() - scaleWidth,y=(getHeight() - scaleHeight) / 2}
         */
        FIT_CENTER_VERTICAL_RIGHT(7),
        /**
         * 居中 {FIT_CENTER — x=(getWidth() - scaleWidth) / 2,y=(getHeight() - scaleHeight) / 2}
         */
        FIT_CENTER(8);

        final int nativeInt;

        FitScaleType(int nativeInt) {
            this.nativeInt = nativeInt;
        }

        /**
         * Linear search by nativeInt: 3 gives FIT_RIGHT_BOTTOM, and any value outside 0 to 8 gives
         * FIT_CENTER.
         */
        static FitScaleType parse(int ni) {
            for (FitScaleType value : FitScaleType.values()) {
                if (value.nativeInt == ni) {
                    return value;
                }
            }
            return FIT_CENTER;
        }
    }
}
