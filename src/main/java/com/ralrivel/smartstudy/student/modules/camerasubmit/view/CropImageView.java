/*
 * Displays an image and, in CROP mode, overlays a four-corner outline whose handles the user can
 * drag, then crops the bitmap to that shape. Every setImage call clears the corner list, and
 * onDraw rebuilds default corners just inside the fitted image. onDraw then draws the image,
 * outline, handles and, during a drag, a circular preview into an offscreen bitmap. Touch events
 * move corners in place in view coordinates. getCroppedBitmap maps the corners into bitmap pixels
 * on the calling thread, runs Scanner.refineImage on a single worker thread and posts the result
 * to the main thread, and getCroppedFile builds on it to write a JPEG.
 */
package com.ralrivel.smartstudy.student.modules.camerasubmit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ralrivel.smartstudy.common.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CropImageView extends ImageView {

    /**
     * Main-thread handler used to deliver crop results back to the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread per view, so bitmap recycling and crops run one at a time, in submission
     * order.
     */
    private final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    /**
     * Corners in view pixels, ordered top-left, top-right, bottom-right, bottom-left when built by
     * onDraw; null means they are rebuilt on the next draw.
     */
    private List<PointF> pointList = null;
    private Paint borderPaint;
    /**
     * Handle radius in pixels. It also sets the touch hit distance (4 × 15 = 60) and the preview
     * size (8 × 15 = 120).
     */
    private float radius = 15;
    private float border = 2;
    private Path path = new Path();
    /**
     * Gap between the fitted image edge and the default outline, before the extra inset by radius.
     */
    private float padding = 35;
    /**
     * Set once the user drags a corner; any new image resets it.
     */
    private boolean adjusted = false;
    private Mode mode = Mode.CROP;

    public CropImageView(Context context) {
        super(context);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Rotates a bitmap image by 90 degrees; other drawable types are ignored. The mode is kept and
     * the corners reset, so the default outline is rebuilt for the rotated image.
     */
    public void rotate() {
        if (!(getDrawable() instanceof BitmapDrawable)) return;

        BitmapDrawable drawable = (BitmapDrawable) getDrawable();
        final Bitmap origin = drawable.getBitmap();
        Bitmap bitmap = ImageUtils.rotate(origin, 90);
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                origin.recycle();
            }
        });
        pointList = null;
        setImageBitmap(bitmap);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * Each image setter without a Mode keeps the current mode but drops the corners and the
     * adjusted flag.
     */
    public void setImageBitmap(Bitmap bm) {
        pointList = null;
        adjusted = false;
        super.setImageBitmap(bm);

    }

    @Override
    public void setImageURI(Uri uri) {
        pointList = null;
        adjusted = false;
        super.setImageURI(uri);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        pointList = null;
        adjusted = false;
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        pointList = null;
        adjusted = false;
        super.setImageResource(resId);
    }

    @Override
    public void setImageIcon(Icon icon) {
        pointList = null;
        adjusted = false;
        super.setImageIcon(icon);
    }

    /**
     * The Mode overloads switch mode first, so the next measure and draw already use it.
     */
    public void setImageBitmap(Bitmap bitmap, Mode mode) {
        this.mode = mode;
        pointList = null;
        adjusted = false;
        super.setImageBitmap(bitmap);
    }

    public void setImageURI(Uri uri, Mode mode) {
        this.mode = mode;
        pointList = null;
        adjusted = false;
        super.setImageURI(uri);
    }

    public void setImageDrawable(Drawable drawable, Mode mode) {
        this.mode = mode;
        pointList = null;
        adjusted = false;
        super.setImageDrawable(drawable);
    }

    public void setImageResource(int resId, Mode mode) {
        this.mode = mode;
        pointList = null;
        adjusted = false;
        super.setImageResource(resId);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Drawable drawable = getDrawable();
        // Only a bitmap in CROP mode changes the measured size; otherwise the platform result
        // stands.
        if (!(drawable instanceof BitmapDrawable) || !Mode.CROP.equals(mode)) return;
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();

        float width = getMeasuredWidth();
        float height = getMeasuredHeight();

        // Shrinks one side to match the bitmap's aspect ratio. Example: measured 1000×1000 with a
        // 2000×1000 bitmap gives height 1000 × 1000 / 2000 = 500 and mScaleFactor 0.5. Equal
        // aspect ratios keep the size and leave mScaleFactor unchanged.
        int compare = Float.compare(width / height, bitmapWidth / bitmapHeight);

        if (compare > 0) {
            width = height * bitmapWidth / bitmapHeight;
        } else if (compare < 0) {
            height = width * bitmapHeight / bitmapWidth;
        } else {
            return;
        }
        mScaleFactor = width / bitmapWidth;
        setMeasuredDimension((int) width, (int) height);
    }

    private float mScaleFactor;

    @Override
    protected void onDraw(Canvas canvas) {

        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || !Mode.CROP.equals(mode)) {
            super.onDraw(canvas);
            return;
        }

        if (pointList == null) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();

            float width = getWidth();
            float height = getHeight();

            // Finds the image rectangle as FIT_CENTER places it. Example: a 1000×500 view and a
            // 2000×1000 bitmap have equal aspect ratios, so the image fills the view. Then left =
            // 0 + 35, top = 35, right = 965 and bottom = 465, and the corners become (50,50),
            // (950,50), (950,450), (50,450).
            int compare = Float.compare(bitmapWidth / bitmapHeight, getWidth() * 1f / getHeight());

            if (compare > 0) {
                width = getWidth();
                height = width * bitmapHeight / bitmapWidth;
            } else if (compare < 0) {
                height = getHeight();
                width = height * bitmapWidth / bitmapHeight;
            } else {
                width = getWidth();
                height = getHeight();
            }

            float left = (getWidth() - width) / 2 + padding;
            float top = (getHeight() - height) / 2 + padding;
            float right = getWidth() - left;
            float bottom = getHeight() - top;

            pointList = Arrays.asList(
                    new PointF(left + radius, top + radius),
                    new PointF(right - radius, top + radius),
                    new PointF(right - radius, bottom - radius),
                    new PointF(left + radius, bottom - radius));
        }

        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStrokeWidth(border);
        }
        path.reset();
        path.moveTo(pointList.get(0).x, pointList.get(0).y);
        for (int i = 1; i < pointList.size(); i++) {
            path.lineTo(pointList.get(i).x, pointList.get(i).y);
        }
        path.close();

        borderPaint.setStyle(Paint.Style.STROKE);

        //绘制图片
        if (markCanvas == null || markBitmap.getWidth() != getWidth() || markBitmap.getHeight() != getHeight()) {
            if (markBitmap != null) markBitmap.recycle();
            markBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            markCanvas = new Canvas(markBitmap);
        }

        markCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // The image is drawn into the offscreen canvas rather than the real one, so the outline
        // and handles are composited over it before a single blit.
        super.onDraw(markCanvas);

        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        markCanvas.drawPath(path, borderPaint);

        borderPaint.setStyle(Paint.Style.FILL);

        //绘制锚点
        for (PointF pointF : pointList) {
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.FILL);
            markCanvas.drawCircle(pointF.x, pointF.y, radius, borderPaint);
        }

        canvas.drawBitmap(markBitmap, 0, 0, null);

        // During a drag, a round preview is drawn at the view center.
        if (touchPoint != null) {
            float viewRadius = radius * 8;
            float x = touchPoint.x;
            float y = touchPoint.y;

            if (previewBitmap == null) {
                previewBitmap = Bitmap.createBitmap((int) viewRadius, (int) viewRadius, Bitmap.Config.ARGB_8888);
            }
            if (previewCanvas == null) {
                previewCanvas = new Canvas(previewBitmap);
            }
            if (previewPaint == null) {
                previewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                previewPaint.setColor(Color.WHITE);
                previewPaint.setStyle(Paint.Style.FILL);
            }
            // The source square is the 120×120 area centered on the touched corner, and the
            // destination is the same size, so the preview shows that area at 1:1.
            src.set((int) (x - viewRadius / 2), (int) (y - viewRadius / 2), (int) (x + viewRadius / 2), (int) (y + viewRadius / 2));
            dst.set(0, 0, (int) viewRadius, (int) viewRadius);
            previewPaint.setXfermode(null);
            // An opaque circle is painted first; SRC_IN then keeps the sampled pixels only where
            // that circle is, giving a round cut-out.
            previewCanvas.drawCircle(viewRadius / 2, viewRadius / 2, viewRadius / 2, previewPaint);
            previewPaint.setXfermode(xfermode);
            previewCanvas.drawBitmap(markBitmap, src, dst, previewPaint);
            canvas.drawBitmap(previewBitmap, getWidth() / 2f - viewRadius / 2, getHeight() / 2f - viewRadius / 2, null);
        }
    }

    private final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private Canvas previewCanvas;
    private Paint previewPaint;
    private Bitmap previewBitmap;
    private Canvas markCanvas;
    private Bitmap markBitmap;
    private PointF touchPoint;
    private float lastX;
    private float lastY;

    public boolean isAdjusted() {
        return adjusted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!Mode.CROP.equals(mode) || getDrawable() == null || !(getDrawable() instanceof BitmapDrawable)) {
            return super.onTouchEvent(event);
        }

        // A down event near a handle claims the gesture by returning true, so later moves reach
        // this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchPoint = findTouchPoint(event);
            lastX = event.getRawX();
            lastY = event.getRawY();
            return touchPoint != null || super.onTouchEvent(event);
        } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
            if (touchPoint != null) {
                // Raw screen deltas since the last event move the chosen PointF object itself,
                // which is an element of pointList, so the next draw shows the new corner.
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                touchPoint.offset(dx, dy);
                lastX = event.getRawX();
                lastY = event.getRawY();
                invalidate();
                adjusted = true;
            }
        } else {
            // Any other action, such as up or cancel, ends the drag and redraws to hide the
            // preview.
            touchPoint = null;
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    private PointF findTouchPoint(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The first corner in list order within 60 pixels wins, so overlapping handles favor the
        // earlier one.
        for (PointF pointF : pointList) {
            double distance = Math.sqrt((pointF.x - x) * (pointF.x - x) + (pointF.y - y) * (pointF.y - y));
            if (Double.compare(distance, radius * 4) <= 0) {
                return pointF;
            }
        }

        return null;
    }

    /**
     * Maps view points to bitmap pixels in three steps: remove the view padding, invert the image
     * matrix to get drawable coordinates, then scale by bitmap size over intrinsic size. Example:
     * intrinsic width 1000 and bitmap width 2000 give sx 2, so drawable x 250 becomes 500.
     */
    private List<PointF> toBitmapPoints(List<PointF> points, BitmapDrawable drawable) {
        if (points == null) return null;
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float sx = drawable.getBitmap().getWidth() / (float) drawable.getIntrinsicWidth();
        float sy = drawable.getBitmap().getHeight() / (float) drawable.getIntrinsicHeight();
        List<PointF> result = new ArrayList<>();
        for (PointF p : points) {
            float[] xy = {p.x - getPaddingLeft(), p.y - getPaddingTop()};
            inverse.mapPoints(xy);
            result.add(new PointF(xy[0] * sx, xy[1] * sy));
        }
        return result;
    }


    public void getCroppedFile(final FileCallback callback) {
        try {
            // The file goes in the default temp directory, named from the current time and a
            // random suffix from 0 to 999.
            File output = File.createTempFile(System.currentTimeMillis() + "-" + ((int) (Math.random() * 1000)), ".jpg");
            getCroppedFile(output, callback);
        } catch (IOException e) {
            callback.onError(e.getMessage());
        }
    }

    /**
     * Any existing file is overwritten. The write, the bitmap recycle and the callback run where
     * the bitmap result is delivered, which on success is the main thread.
     */
    public void getCroppedFile(final File file, final FileCallback callback) {
        getCroppedBitmap(new BitmapCallback() {
            @Override
            public void onResult(Bitmap bitmap) {
                if (bitmap == null) {
                    callback.onError("裁剪失败");
                    return;
                }
                try {
                    if (!file.exists()) {
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        file.createNewFile();
                    }
                    OutputStream outputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.close();
                    // The bitmap is recycled after compressing, so callers receive only the file.
                    bitmap.recycle();
                    callback.onResult(file);
                } catch (IOException e) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    public void getCroppedBitmap(final BitmapCallback callback) {
        // Outside CROP mode, the error is reported synchronously on the caller's thread.
        if (!Mode.CROP.equals(mode)) {
            callback.onError("Not crop mode");
            return;
        }
        final Drawable current = getDrawable();
        // Corners are converted before the hand-off, while the image matrix still matches the
        // drawable captured above. A null list (no draw yet) makes Scanner.refineImage return
        // null, which reaches onResult.
        final List<PointF> points = current instanceof BitmapDrawable ? toBitmapPoints(pointList, (BitmapDrawable) current) : null;
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (!(current instanceof BitmapDrawable)) {
                    // This error is called on the worker thread, not posted to the main thread.
                    callback.onError("裁剪失败");
                    return;
                }

                BitmapDrawable drawable = (BitmapDrawable) current;

                // A null result is still delivered through onResult, not onError.
                final Bitmap bitmap = Scanner.refineImage(drawable.getBitmap(), points);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(bitmap);
                    }
                });
            }
        });
    }

    public interface FileCallback {
        void onResult(File file);

        void onError(String message);
    }

    public interface BitmapCallback {
        void onResult(Bitmap bitmap);

        void onError(String message);
    }

    /**
     * VIEW draws the plain image with default touch handling; CROP adds the outline, handles and
     * cropping.
     */
    public enum Mode {
        VIEW,
        CROP,
    }
}
