/*
 * Shows an image fitted into the view, lets the user drag the four corners of a quadrilateral over
 * it, then crops the image file with those corners. The corners are kept twice. pointList holds
 * them in the drawable's own size. mappedPointList holds them in view pixels, after the image
 * matrix and padding are applied. onDraw fills and maps them, touches move the view copies, and
 * getPointList maps them back. While a corner is dragged, onDraw renders the view offscreen and
 * shows a round 240 px patch around the finger. getResult loads the file with Glide on a shared
 * single-thread executor, scales the corners to the file's width, passes them to
 * Scanner.refineImage and posts the outcome to the main thread.
 */
package com.ralrivel.smartstudy.modules.sethomework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralrivel.smartstudy.common.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 裁剪功能的自定义ImageView，可以显示一个在图片上有四个连接点的多边形<br />
 * 请不要使用setScaleType方法（内部固定为FIT_CENTER）
 */
public class CropView extends ImageView {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final int DOT_RADIUS = 30;
    /**
     * Starts true. setPointList and a finished getResult set it false. A new drawable, filling
     * corners while auto detection is on, or dragging a corner sets it true again.
     */
    private boolean adjusted = true;
    /**
     * Corners in the drawable's intrinsic coordinates. The default fill orders them clockwise from
     * top-left, and drawing joins them in list order.
     */
    private final List<PointF> pointList = new ArrayList<>();
    /**
     * The same corners in view pixels. Drags edit these objects directly, so they are the source
     * of truth until invertMapPoints copies them back.
     */
    private final List<PointF> mappedPointList = new ArrayList<>();
    private final Matrix currentImageMatrix = new Matrix();
    /**
     * Reused corner objects for the default fill. pointList holds these same instances, so later
     * writes through pointList change them.
     */
    private final PointF[] pointArray = new PointF[]{
            new PointF(), new PointF(), new PointF(), new PointF()};

    /**
     * Side in pixels of the square offscreen bitmap used for the round preview.
     */
    private final int previewSize = 240;
    private final PointF previewPosition = new PointF();
    /**
     * Points at one element of mappedPointList, not a copy, so setting its position moves that
     * corner.
     */
    private PointF touchPoint = null;
    /**
     * True only while preparePreviewImage renders the view into its own bitmap, so that pass
     * leaves out dots and the preview itself.
     */
    private boolean isCropTouchPoint = false;
    private android.graphics.Canvas imageCanvas;
    private android.graphics.Canvas previewImageCanvas;
    private Bitmap imageBitmap;
    private Bitmap previewImageBitmap;
    private Paint previewImageCropPaint;
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    private final RectF imageRect = new RectF();
    /**
     * Scratch buffer for four x,y pairs, used by both mapPoints and invertMapPoints.
     */
    private final float[] points = new float[8];
    private final Matrix invertImageMatrix = new Matrix();
    private boolean autoDetectRegion;
    /**
     * The drawable last seen by onDraw. A different object or bitmap resets the corners.
     */
    private BitmapDrawable lastDrawable;
    /**
     * Degrees added by rotate(), kept in 0..270 by the modulo. onDraw sets it back to 0 when it
     * sees a new drawable.
     */
    private int rotation = 0;

    /**
     * 外部调用者通过这个函数可以判断用户是否已经调整过多边形的当前点
     * @return boolean
     */
    public boolean isAdjusted(){
        return adjusted;
    }

    /**
     * 设置当前点
     * @param points List
     */
    public void setPointList(List<PointF> points){
        // Clearing mappedPointList makes the next onDraw remap. With null or an empty list, onDraw
        // rebuilds the corners from detection or the full image bounds. Clearing lastDrawable lets
        // the next drawn image keep these points, also when it is loaded after this call.
        pointList.clear();
        if(points != null) {
            pointList.addAll(points);
        }
        mappedPointList.clear();
        lastDrawable = null;
        adjusted = false;
        invalidate();
    }

    /**
     * 获取当前点。需要注意获取到的点是相对于原始图像的坐标，而不是画面手机上的坐标
     * @return pointList
     */
    public List<PointF> getPointList(){
        // Without this step, drags would stay only in mappedPointList. It returns the field
        // itself, and a later call writes into the same objects.
        invertMapPoints();
        return pointList;
    }

    public void getResult(final File originFile, final BitmapCallback callback){
        final List<PointF> cropPoints = new ArrayList<PointF>();
        final Drawable drawable = getDrawable();
        // Captured now, so a rotate() after this call does not change the turn applied to the
        // file.
        final int degrees = rotation;
        if(drawable != null) {
            getImageRect();
            // Copies are taken so the background work does not see later drags.
            for(PointF point : getPointList()) {
                cropPoints.add(new PointF(point.x, point.y));
            }
        }
        // Glide is started from the shared single-thread executor, so calls from every CropView
        // run one at a time in submit order.
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Glide.with(getContext()).asBitmap().load(originFile).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // This runs on whatever thread Glide reports failure on, not through the
                        // main-thread handler.
                        callback.onError(e == null? "图片解析失败" : e.getMessage());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // The crop is sent back to the same executor instead of running in Glide's
                        // callback.
                        sExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    List<PointF> scaledPoints = new ArrayList<PointF>();
                                    // The file is turned as the shown image was, so the corners
                                    // fall on the same picture.
                                    Bitmap source = ImageUtils.rotate(resource, degrees);
                                    // The corners are in the shown drawable's size, which follows
                                    // the screen density, not its bitmap's pixels. Only the width
                                    // ratio is used, so both axes scale alike. A 4000 px wide file
                                    // shown 1000 wide gives 4, and corner (250, 100) becomes
                                    // (1000, 400).
                                    float scaleRate = source.getWidth()*1.0f / drawable.getIntrinsicWidth();
                                    for(PointF point : cropPoints) {
                                        scaledPoints.add(new PointF(
                                                point.x * scaleRate,
                                                point.y * scaleRate));
                                    }

                                    // Scanner.refineImage receives the corners at the file's full
                                    // resolution.
                                    final Bitmap refinedBitmap = Scanner.refineImage(source, scaledPoints);
                                    adjusted = false;
                                    // Results are posted to the main looper, so onResult can touch
                                    // views.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onResult(refinedBitmap);
                                        }
                                    });
                                }
                                catch (final Exception e) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onError(e.getMessage());
                                        }
                                    });
                                }
                            }
                        });
                        // Returning false lets Glide still deliver the bitmap to the empty target
                        // below.
                        return false;
                    }
                }).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    }
                });
            }
        });
    }

    /**
     * Static, so every CropView shares one main-thread poster and one worker thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public interface BitmapCallback {
        void onResult(Bitmap bitmap);
        void onError(String err);
    }

    public interface FileCallback {
        void onResult(File file);
        void onError(String err);
    }

    /**
     * Saves the cropped bitmap as a JPEG at quality 100 in the external cache directory, named by
     * the current time in milliseconds. It runs in the main-thread onResult of the bitmap version,
     * and any exception during writing goes to onError with its message.
     */
    public void getResult(File file, final FileCallback callback) {
        getResult(file, new BitmapCallback() {
            @Override
            public void onResult(Bitmap bitmap) {
                try {
                    File f = new File(getContext().getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
                    if(f.exists()) {
                        f.delete();
                    }
                    f.createNewFile();
                    FileOutputStream out = new FileOutputStream(f);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    callback.onResult(f);
                }
                catch(Exception e) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onError(String err) {
                callback.onError(err);
            }
        });
    }

    public CropView(Context context) {
        super(context);
        initView();
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setAutoDetectRegion(boolean autoDetectRegion) {
        this.autoDetectRegion = autoDetectRegion;

        // 需要监听这个属性改变的时候重新计算区域
        invalidate();
    }

    private void initView(){
        // Calls the parent directly because the override below ignores all calls.
        super.setScaleType(ScaleType.FIT_CENTER);

        dotPaint.setColor(Color.WHITE);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint.setStrokeJoin(Paint.Join.ROUND);

        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(3);

        // With 60 px padding, dots of radius 30 at the image's outer edges still fit inside the
        // view.
        setPadding(60, 60, 60, 60);
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        // Any drawable that is not a bitmap is drawn plainly, with no corners.
        if(!(getDrawable() instanceof BitmapDrawable)){
            super.onDraw(canvas);
            return;
        }
        super.onDraw(canvas);
        if(!isReady()) return;

        currentImageMatrix.set(getImageMatrix());

        // A drawable change is detected by object or by bitmap. rotate() also triggers it, because
        // it installs a new drawable.
        if(lastDrawable != null && (!lastDrawable.equals(getDrawable()) || !lastDrawable.getBitmap().equals(((BitmapDrawable)getDrawable()).getBitmap()))) {
            lastDrawable = (BitmapDrawable) getDrawable();
            adjusted = true;
            pointList.clear();
            mappedPointList.clear();
            rotation = 0;
        }
        // After setPointList cleared it, the current drawable is adopted without clearing the
        // corners the caller just set.
        if(lastDrawable == null) {
            lastDrawable = (BitmapDrawable) getDrawable();
        }

        // 计算点坐标
        if(pointList.size() == 0){
            List<PointF> points = null;
            if(autoDetectRegion) {
                points = Scanner.getPoints(((BitmapDrawable) getDrawable()).getBitmap());
            }
            // A detection result is used only when it has exactly four points. Otherwise the
            // corners are the full drawable bounds, for example (0,0), (w,0), (w,h), (0,h).
            if(points == null || 4 != points.size()){
                pointArray[0].x = 0;
                pointArray[0].y = 0;

                pointArray[1].x = getDrawable().getIntrinsicWidth();
                pointArray[1].y = 0;

                pointArray[2].x = getDrawable().getIntrinsicWidth();
                pointArray[2].y = getDrawable().getIntrinsicHeight();

                pointArray[3].x = 0;
                pointArray[3].y = getDrawable().getIntrinsicHeight();
                Collections.addAll(pointList, pointArray);
            }
            else {
                pointList.addAll(points);
            }
            // Set whenever auto detection is on, even when detection failed and the full bounds
            // were used.
            if(autoDetectRegion) {
                adjusted = true;
            }
        }
        // Stops here when a caller passed a list that does not hold four points, since drawing
        // indexes 0..3.
        if(4 != pointList.size()) return;
        // Mapping runs only when the cache is empty. That keeps dragged positions across redraws,
        // until setPointList or a new drawable clears the cache.
        if(mappedPointList.size() == 0){
            mapPoints();
        }

        // 绘制多边形的连线
        drawLine(canvas, mappedPointList.get(0), mappedPointList.get(1));
        drawLine(canvas, mappedPointList.get(1), mappedPointList.get(2));
        drawLine(canvas, mappedPointList.get(2), mappedPointList.get(3));
        drawLine(canvas, mappedPointList.get(3), mappedPointList.get(0));

        // 截取预览图片时不绘制多边形的圆形
        if(isCropTouchPoint) return;

        // 绘制多边形的圆形
        for(PointF point : mappedPointList) {
            drawDot(canvas, point);
        }

        // 如果为移动四边形的某个顶点，那么预览坐标处的图片
        if(touchPoint != null){
            // Drawn last, so the preview covers the lines and dots beneath it.
            preparePreviewImage();
            canvas.drawBitmap(previewImageBitmap, previewPosition.x, previewPosition.y, null);
        }
    }

    /**
     * Builds the round preview of the area around the dragged corner and picks where it is drawn.
     * Both bitmaps are created on first use and reused afterwards.
     */
    private void preparePreviewImage(){
        if(touchPoint ==  null) return;
        if(imageBitmap == null){
            imageBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            imageCanvas = new android.graphics.Canvas(imageBitmap);
        }
        // The flag stops the nested draw() from reaching the dots and this method again.
        isCropTouchPoint = true;
        imageCanvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
        draw(imageCanvas);
        isCropTouchPoint = false;

        if(previewImageBitmap == null) {
            previewImageBitmap = Bitmap.createBitmap(previewSize, previewSize, Bitmap.Config.ARGB_8888);
            previewImageCanvas = new android.graphics.Canvas(previewImageBitmap);

            previewImageCropPaint = new Paint();
            previewImageCropPaint.setColor(Color.WHITE);
            previewImageCropPaint.setStyle(Paint.Style.FILL);
        }

        previewImageCropPaint.setXfermode(null);
        previewImageCanvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
        // The white disc is the mask. Drawing the crop afterwards with SRC_IN keeps only the
        // pixels inside the circle.
        previewImageCanvas.drawCircle(
                previewSize/2.0f, previewSize/2.0f, previewSize/2.0f,
                previewImageCropPaint);

        previewImageCropPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // srcRect and dstRect have the same size, so the patch is copied at 1:1 scale around the
        // finger. The clamps keep srcRect inside the offscreen bitmap.
        srcRect.set(
                (int)(touchPoint.x -previewSize/2),
                (int)(touchPoint.y -previewSize/2),
                (int)(touchPoint.x +previewSize/2),
                (int)(touchPoint.y +previewSize/2));
        srcRect.left = Math.max(srcRect.left, 0);
        srcRect.top = Math.max(srcRect.top, 0);
        srcRect.right = Math.min(srcRect.right, imageBitmap.getWidth());
        srcRect.bottom = Math.min(srcRect.bottom, imageBitmap.getHeight());
        dstRect.set(0, 0, srcRect.width(), srcRect.height());
        previewImageCanvas.drawBitmap(imageBitmap, srcRect, dstRect, previewImageCropPaint);

        // 计算预览图片的坐标
        getImageRect();
        // Centered on the midpoint between the image's left edge and its center. For an image rect
        // from x 60 to 1020, the center is 540, x is (60+540)/2 = 300, and the offset below moves
        // the top-left to 180.
        previewPosition.x = (imageRect.left + imageRect.centerX())/2;
        // The preview goes in the half the finger is not in: a touch below center puts it in the
        // upper quarter, otherwise in the lower quarter.
        if(touchPoint.y > imageRect.centerY()){
            previewPosition.y = (imageRect.top + imageRect.centerY())/2;
        }
        else{
            previewPosition.y = (imageRect.bottom + imageRect.centerY())/2;
        }
        previewPosition.offset(-previewSize/2.0f, -previewSize/2.0f);
    }

    /**
     * Puts the image's on-screen rectangle in view coordinates into imageRect: the drawable bounds
     * are mapped by the image matrix, then shifted by padding, the same transform mapPoints uses.
     */
    private void getImageRect(){
        imageRect.set(getDrawable().getBounds());
        getImageMatrix().mapRect(imageRect);
        imageRect.offset(getPaddingLeft(), getPaddingTop());
    }

    private void drawDot(android.graphics.Canvas canvas, PointF point){
        canvas.drawCircle(point.x, point.y, DOT_RADIUS, dotPaint);
    }

    /**
     * Converts pointList to view pixels. It needs four points in pointList, which the caller's
     * size check ensures.
     */
    private void mapPoints(){
        for(int i = 0; i< pointList.size(); i++){
            points[2*i] = pointList.get(i).x;
            points[2*i+1] = pointList.get(i).y;
        }
        getImageMatrix().mapPoints(points);

        // Existing PointF objects are reused when four are present, so a touchPoint that
        // references one stays attached.
        if(4 != mappedPointList.size()){
            mappedPointList.clear();
            mappedPointList.add(new PointF());
            mappedPointList.add(new PointF());
            mappedPointList.add(new PointF());
            mappedPointList.add(new PointF());
        }
        for(int i = 0; i< points.length; i+=2){
            mappedPointList.get(i/2).x = points[i] + getPaddingLeft();
            mappedPointList.get(i/2).y = points[i+1] + getPaddingTop();
        }
    }

    /**
     * Reverse of mapPoints: it removes the padding, applies the inverted image matrix, and writes
     * the result into the existing pointList objects.
     */
    private void invertMapPoints(){
        if(4 != mappedPointList.size()) return;
        for(int i = 0; i< mappedPointList.size(); i++){
            points[2*i] = mappedPointList.get(i).x - getPaddingLeft();
            points[2*i+1] = mappedPointList.get(i).y - getPaddingTop();
        }

        getImageMatrix().invert(invertImageMatrix);
        invertImageMatrix.mapPoints(points);

        for(int i = 0; i< points.length; i+=2){
            pointList.get(i/2).x = points[i];
            pointList.get(i/2).y = points[i+1];
        }
    }

    private void drawLine(android.graphics.Canvas canvas, PointF p1, PointF p2){
        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, linePaint);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // 这里不需要改变scaleType
    }

    /**
     * 图片和控件都有有效尺寸时才能绘制和触摸调整
     * @return true if we can adjust the result
     */
    private boolean isReady(){
        return getDrawable() != null &&
                getDrawable().getIntrinsicWidth() > 0 &&
                getDrawable().getIntrinsicHeight() > 0 &&
                getWidth() > 0 &&
                getHeight() > 0;
    }

    /**
     * 将图片旋转90度
     */
    public void rotate() {
        // Only bitmap drawables can be turned. The turned copy is a new drawable, so the next
        // onDraw rebuilds the corners from scratch.
        Drawable d = getDrawable();
        if (!(d instanceof BitmapDrawable)) return;
        BitmapDrawable bitmapDrawable = (BitmapDrawable)d;
        Bitmap bitmap = bitmapDrawable.getBitmap();
        setImageBitmap(ImageUtils.rotate(bitmap, 90));
        rotation += 90;
        rotation %= 360;
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until the image and view have sizes, touches get default handling and no corner can be
        // grabbed.
        if(!isReady()) return super.onTouchEvent(event);
        super.onTouchEvent(event);

        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Grabs a corner only on the initial touch. Later moves drag that same corner
                // until up or cancel.
                touchPoint = findTouchPoint(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if(touchPoint != null) {
                    adjusted = true;
                    touchPoint.set(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clearing the grabbed corner also removes the preview on the next draw.
                touchPoint = null;
                break;
        }
        // The corner is clamped to imageRect, so it cannot leave the shown image.
        if(touchPoint != null){
            getImageRect();
            // 不要让触摸点移动到图片区域外面去了
            if(touchPoint.x < imageRect.left){
                touchPoint.x = imageRect.left;
            }
            if(touchPoint.x > imageRect.right){
                touchPoint.x = imageRect.right;
            }
            if(touchPoint.y < imageRect.top){
                touchPoint.y = imageRect.top;
            }
            if(touchPoint.y > imageRect.bottom){
                touchPoint.y = imageRect.bottom;
            }
        }
        invalidate();
        // Returning true consumes the gesture, so the view keeps receiving the move and up events
        // that follow a down.
        return true;
    }

    /**
     * Returns the first corner in list order within DOT_RADIUS*4 = 120 px, which is not
     * necessarily the nearest one. A touch at (100,100) picks a corner at (150,100), because its
     * distance of 50 is within 120.
     */
    private PointF findTouchPoint(float x,float y){
        if(4 != pointList.size()) return null;
        int touchIndex = -1;
        for(int i = 0; i < mappedPointList.size(); i++){
            if(MathUtils.getDistance(x, y, mappedPointList.get(i).x, mappedPointList.get(i).y) <= DOT_RADIUS*4){
                touchIndex = i;
                break;
            }
        }
        if(-1 != touchIndex){
            return mappedPointList.get(touchIndex);
        }
        else {
            return null;
        }

    }

    /**
     * A Euclidean distance helper, plus static pools of Matrix and RectF objects shared by all
     * callers.
     */
    public static class MathUtils {

        public static float getDistance(float x1, float y1, float x2, float y2) {
            float dx = x1 - x2;
            float dy = y1 - y2;
            return (float) Math.sqrt(dx * dx + dy * dy);
        }

        private static MatrixPool mMatrixPool = new MatrixPool(16);
        private static RectFPool mRectFPool = new RectFPool(16);

        public static android.graphics.Matrix matrixTake() {
            return mMatrixPool.take();
        }

        /**
         * With a null source, it returns a fresh or reset matrix, which is the identity.
         */
        public static android.graphics.Matrix matrixTake(android.graphics.Matrix src) {
            android.graphics.Matrix copy = mMatrixPool.take();
            if (null != src) {
                copy.set(src);
            }
            return copy;
        }

        public static void matrixGiven(android.graphics.Matrix m) {
            mMatrixPool.given(m);
        }

        public static RectF rectFTake() {
            return mRectFPool.take();
        }

        public static RectF rectFTake(float l, float t, float r, float b) {
            RectF rect = mRectFPool.take();
            rect.set(l, t, r, b);
            return rect;
        }

        /**
         * With a null source, it returns an empty rectangle.
         */
        public static RectF rectFTake(RectF r) {
            RectF copy = mRectFPool.take();
            if (null != r) {
                copy.set(r);
            }
            return copy;
        }

        public static void rectFGiven(RectF r) {
            mRectFPool.given(r);
        }
    }

    /**
     * take() makes a new object when the queue is empty, otherwise it resets and returns a queued
     * one. given() keeps at most mSize returned objects, ignores null, and drops the extras.
     */
    private static abstract class ObjectsPool<T> {

        private Queue<T> mQueue;
        private int mSize;

        /**
         * 创建新的对象
         * @return T instance
         */
        protected abstract T newInstance();

        /**
         * 重置从Pool里面出来的对象
         * @return T instance
         */
        protected abstract T resetInstance(T t);

        public ObjectsPool(int size) {
            mSize = size;
            mQueue = new LinkedList<T>();
        }

        public T take() {
            if (0 == mQueue.size()) {
                return newInstance();
            }
            else {
                T t = mQueue.poll();
                return resetInstance(t);
            }
        }

        public void given(T o) {
            if (null != o) {
                if (mQueue.size() < mSize) {
                    mQueue.offer(o);
                }
            }
        }
    }

    private static class MatrixPool extends ObjectsPool<android.graphics.Matrix> {

        public MatrixPool(int size) {
            super(size);
        }

        @Override
        protected android.graphics.Matrix newInstance() {
            return new android.graphics.Matrix();
        }

        @Override
        protected android.graphics.Matrix resetInstance(android.graphics.Matrix m) {
            m.reset();
            return m;
        }
    }

    private static class RectFPool  extends ObjectsPool<RectF>{

        public RectFPool(int size) {
            super(size);
        }

        @Override
        protected RectF newInstance() {
            return new RectF();
        }

        @Override
        protected RectF resetInstance(RectF r) {
            r.setEmpty();
            return r;
        }
    }
}
