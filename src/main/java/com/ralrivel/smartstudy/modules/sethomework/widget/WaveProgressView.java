/*
 * Draws a square record button whose picture follows touch. Released, it shows a normal icon.
 * Pressed, it shows a selected icon, with a copy of the normal icon on top in which a wave-shaped
 * region is repainted with the wave colour. A looping Animation advances waveMovingDistance each
 * frame and posts an invalidate, and onDraw rebuilds the wave path from that distance, the 20/60
 * fill level and the size from onMeasure. Touch only flips isActionUp and notifies an optional
 * listener, so the new look appears on the next redraw.
 */
package com.ralrivel.smartstudy.modules.sethomework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.ralrivel.smartstudy.R;

public class WaveProgressView extends View {
    private String TAG = "=WaveProgressView=";
    private Paint wavePaint;
    private Paint circlePaint;
    private Path wavePath;
    private Canvas backGroundCanvas;
    private Canvas foreGroundCanvas;
    private Bitmap backGroundBitmap;
    private Bitmap foreGroundBitmap;
    /**
     * Number of wave periods, each two waveWidth wide, needed to span the width. The path draws
     * twice this many so it still covers the view when shifted left.
     */
    private int waveNum;
    private float waveWidth;
    private int bgColor;//background color
    private int waveColor;
    private float waveHeight;
    /**
     * The ratio progressNum / maxNum sets the water level; neither value changes after init, so
     * the level stays at one third of the height.
     */
    private float progressNum;
    private float maxNum;
    private WaveProgressAnim waveProgressAnim;
    private Context mContext;
    //默认长或宽200dp转px
    private int defaultSize;
    /**
     * Leftward shift of the wave start in pixels, from 0 up to waveNum * waveWidth * 2, written by
     * the animation each frame.
     */
    private float waveMovingDistance;
    /**
     * Side of the square in pixels as set by onMeasure; zero until the first measure.
     */
    private int viewSize;
    private boolean isActionUp;

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        defaultSize = dip2px(context, 200);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveProgressView);
        //默认水波的高度为5dp，可通过attr设置不同的高度
        waveWidth = typedArray.getDimension(3, dip2px(context, 25));
        waveHeight = typedArray.getDimension(2, dip2px(context, 5));
        //水波的颜色默认透明，可通过attr自定义
        waveColor = typedArray.getColor(1, Color.argb(0x00, 0x00, 0x00, 0x00));
        //背景色可自定义，默认白色
        bgColor = typedArray.getColor(0, Color.parseColor("#ffffff"));
        typedArray.recycle();
        //根据宽度计算出能铺满view水平宽度的波形个数
        waveNum = (int) Math.ceil(Double.parseDouble(String.valueOf(defaultSize / waveWidth / 2)));
        //默认progress值为20
        progressNum = 20;
        maxNum = 60;
        waveProgressAnim = new WaveProgressAnim();
        waveMovingDistance = 0;
        wavePath = new Path();
        wavePaint = new Paint();
        wavePaint.setColor(waveColor);
        wavePaint.setAntiAlias(true);
        // SRC_IN keeps the source only where the destination has alpha. The wave therefore
        // replaces the icon's pixels under the path and never paints outside the icon's opaque
        // area.
        wavePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        circlePaint = new Paint();
        circlePaint.setColor(bgColor);
        circlePaint.setAntiAlias(true);
        waveProgressAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // The duration is set only when a cycle repeats, so the first cycle after
                // startAnim keeps the animation's earlier duration and later cycles take 3000 ms.
                waveProgressAnim.setDuration(3000);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: an exact width of 1080 and an AT_MOST height of 1800, with a default of 600 px
        // at density 3, give 1080 and 600, and the square becomes 600.
        int specHeight = measureSize(defaultSize, heightMeasureSpec);
        int specWidth = measureSize(defaultSize, widthMeasureSpec);
        //通过onMeasure方法强制转换为正方形
        int size = Math.min(specWidth, specHeight);
        setMeasuredDimension(size, size);
        //全局变量记录下view的大小
        viewSize = size;
        //重新计算绘制水波数量
        waveNum = (int) Math.ceil(Double.parseDouble(String.valueOf(viewSize / waveWidth / 2)));
    }

    private int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY takes the parent's size, AT_MOST caps the default at it, and UNSPECIFIED keeps
        // the default.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // isActionUp is true from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, that is, while the view is pressed.
        if (isActionUp) {
            //设置背景图形
            backGroundBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.ic_audio_recorde_select).copy(Bitmap.Config.ARGB_8888, true);
            backGroundBitmap = Bitmap.createScaledBitmap(backGroundBitmap, viewSize, viewSize, true);
            canvas.drawBitmap(backGroundBitmap, 0, 0, null);

            //设置前景图形
            foreGroundBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.ic_audio_recorde_normal).copy(Bitmap.Config.ARGB_8888, true);
            foreGroundBitmap = Bitmap.createScaledBitmap(foreGroundBitmap, viewSize, viewSize, true);
            foreGroundCanvas = new Canvas(foreGroundBitmap);

            //画出波形并裁剪
            foreGroundCanvas.drawPath(getWavePath(), wavePaint);
            canvas.drawBitmap(foreGroundBitmap, 0, 0, null);
        } else {
            //设置背景图形
            backGroundBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.ic_audio_recorde_normal);
            backGroundBitmap = Bitmap.createScaledBitmap(backGroundBitmap, viewSize, viewSize, true);
            canvas.drawBitmap(backGroundBitmap, 0, 0, null);
        }


    }


    private Path getWavePath() {
        wavePath.reset();
        //移动到起始点（右上角）
        wavePath.moveTo(viewSize, (1 - progressNum / maxNum) * viewSize);
        //画波形
        wavePath.lineTo(viewSize, viewSize);
        wavePath.lineTo(0, viewSize);
        // Runs up the left side to the water line at the shifted start x, where the wave curves
        // begin.
        wavePath.lineTo(-waveMovingDistance, (1 - progressNum / maxNum) * viewSize);

        // Each pass advances 2 * waveWidth, so the curves span 4 * waveNum * waveWidth. Even at
        // the largest shift of 2 * waveNum * waveWidth, they still reach at least viewSize.
        for (int i = 0; i < waveNum * 2; i++) {
            wavePath.rQuadTo(waveWidth / 2, waveHeight, waveWidth, 0);
            wavePath.rQuadTo(waveWidth / 2, -waveHeight, waveWidth, 0);
        }
        // Closing returns to the top-right start point, making a filled region from the wave down
        // to the bottom.
        wavePath.close();
        return wavePath;
    }

    /**
     * 开始动画效果
     */
    public void startAnim() {
        // Repeats forever at a constant speed until stopAnim cancels it.
        waveProgressAnim.setRepeatCount(Animation.INFINITE);
        waveProgressAnim.setInterpolator(new LinearInterpolator());
        startAnimation(waveProgressAnim);
    }

    /**
     * 停止动画效果
     */
    public void stopAnim() {
        waveProgressAnim.cancel();
    }

    public class WaveProgressAnim extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            //波形的移动距离应是单个波形宽度的倍数
            waveMovingDistance = interpolatedTime * waveNum * waveWidth * 2;
            // postInvalidate requests the redraw in which onDraw picks up the new shift.
            postInvalidate();
        }
    }

    private int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel; 25dp at density 2 gives 50.5,
        // truncated to 50.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isActionUp = true;
                if (listener != null) {
                    listener.onActionDown();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isActionUp = false;
                if (listener != null) {
                    listener.onActionUp();
                }
                break;
            default:
                break;
        }
        // Returning true for every event keeps the view receiving the rest of the gesture, so the
        // up or cancel that clears isActionUp arrives here.
        return true;
    }

    private WaveProgressView.OnWaveTouchListener listener;

    public void setOnWaveTouchListener(WaveProgressView.OnWaveTouchListener l) {
        this.listener = l;
    }

    public interface OnWaveTouchListener {
        void onActionDown();

        void onActionUp();
    }
}
