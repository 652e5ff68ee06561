/*
 * An ImageView that, in CROP mode, overlays a four-corner selection on the image, lets the user
 * drag the corners, and turns the selection into a cropped bitmap or JPEG file. onMeasure shrinks
 * the view to the bitmap's aspect ratio and records mScaleFactor. onDraw builds the default
 * corners when pointList is null and paints the outline, handles and a corner preview.
 * onTouchEvent moves the same PointF objects in place. getCroppedBitmap maps those view points
 * back to bitmap pixels using mScaleFactor and crops with Scanner.refineImage on a background
 * thread, so measure and draw must have run before a crop can succeed. In VIEW mode, drawing,
 * measuring and touch fall back to plain ImageView behaviour.
 */
package com.ralrivel.smartstudy.student.modules.homework.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.Scanner;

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
     * Bound to the main looper so a successful crop result reaches its callback on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Single worker that runs crops one at a time; it is shut down on detach and recreated by
     * getCroppedBitmap if needed.
     */
    private ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    /**
     * VIEW leaves the ImageView behaviour untouched; CROP turns on the custom measuring, drawing,
     * dragging and cropping.
     */
    public enum Mode {
        VIEW,
        CROP
    }

    /**
     * Off-screen layer the size of the view, holding the image plus the outline and handles; it is
     * also the source for the corner preview.
     */
    private Bitmap markBitmap;

    private Bitmap previewBitmap;
    private Canvas previewCanvas;
    private Paint previewPaint;

    private Canvas markCanvas;

    /**
     * Corners in view coordinates, ordered top-left, top-right, bottom-right, bottom-left; null
     * means onDraw rebuilds them on the next pass.
     */
    private List<PointF> pointList = null;
    /**
     * Handle radius in pixels; the touch hit distance is 4x this (60) and the preview square 8x
     * (120).
     */
    private float radius = 15f;
    private Paint borderPaint;
    private float border = 2;
    private Path path = new Path();
    /**
     * Inset of the default corners from the image edge, applied before the handle radius.
     */
    private float padding = 35;
    /**
     * View pixels per bitmap pixel; set only by onMeasure in CROP mode with a bitmap drawable, and
     * read by the crop task.
     */
    private float mScaleFactor;
    /**
     * The corner being dragged; it is the same object held in pointList, and while it is non-null
     * the preview is drawn.
     */
    private PointF touchPoint;

    /**
     * Raw screen coordinates of the previous event, used to compute per-move deltas.
     */
    private float lastX;
    private float lastY;

    private Mode mode = Mode.CROP;

    /**
     * SRC_IN keeps source pixels only where the destination is already opaque, which clips the
     * preview to the white circle drawn first.
     */
    private final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();

    /**
     * Rotates by 90 degrees through ImageUtils and recycles the old bitmap; setImageBitmap then
     * nulls the corners so they are rebuilt around the rotated image.
     */
    public void rotate(){
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        Bitmap bitmap2 = ImageUtils.rotate(bitmap,90);
        bitmap.recycle();
        pointList = null;
        setImageBitmap(bitmap2);
    }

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

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * Every image setter clears the corners so stale points from the previous image are never
     * used; the current mode is kept.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        pointList = null;
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageURI(Uri uri) {
        pointList = null;
        super.setImageURI(uri);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        pointList = null;
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        pointList = null;
        super.setImageResource(resId);
    }

    @Override
    public void setImageIcon(Icon icon) {
        pointList = null;
        super.setImageIcon(icon);
    }

    /**
     * These overloads also switch the mode, and that takes effect for the next measure, draw and
     * touch.
     */
    public void setImageBitmap(Bitmap bm, Mode mode) {
        this.mode = mode;
        pointList = null;
        super.setImageBitmap(bm);
    }

    public void setImageURI(Uri uri, Mode mode) {
        this.mode = mode;
        pointList = null;
        super.setImageURI(uri);
    }

    public void setImageDrawable(Drawable drawable, Mode mode) {
        this.mode = mode;
        pointList = null;
        super.setImageDrawable(drawable);
    }

    public void setImageResource(int resId, Mode mode) {
        this.mode = mode;
        pointList = null;
        super.setImageResource(resId);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Shutdown lets an already-queued crop finish; a later crop request creates a fresh
        // executor.
        sExecutor.shutdown();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        // Outside CROP mode the ImageView's own size is kept and mScaleFactor is left unchanged.
        if (!Mode.CROP.equals(mode)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        float imgWidth = bitmap.getWidth();
        float imgHeight = bitmap.getHeight();
        float newWith = getMeasuredWidth();
        float newHeight = getMeasuredHeight();
        // In CROP mode the measured size shrinks to the bitmap's aspect ratio. Example: a
        // 1080x1920 slot with a 3000x4000 image compares 0.5625 < 0.75, so the height becomes
        // 1080*4000/3000 = 1440 and mScaleFactor = 0.36. When the ratios are equal, the size stays
        // and mScaleFactor is set as well.
        int imgRatio = Float.compare(newWith / newHeight, imgWidth / imgHeight);
        if (imgRatio > 0) {
            newWith = newHeight * imgWidth / imgHeight;
        } else if (imgRatio < 0) {
            newHeight = newWith * imgHeight / imgWidth;
        }
        // Both axes share one factor because the aspect ratio was preserved above.
        mScaleFactor = newWith / imgWidth;
        setMeasuredDimension((int) newWith, (int) newHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }
        if (!Mode.CROP.equals(mode)) {
            super.onDraw(canvas);
            return;
        }
        // Default corners sit in the fit-centred image rect, inset by padding plus radius.
        // Example: a 1080x1440 view with a 3000x4000 image has equal ratios (0.75), so the rect is
        // the whole view and the corners are (50,50), (1030,50), (1030,1390), (50,1390).
        if (pointList == null) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            float newWidth, newHeight;
            float imgWidth = bitmap.getWidth();
            float imgHeight = bitmap.getHeight();
            float frameWidth = getWidth();
            float frameHeight = getHeight();
            int imgRatio = Float.compare(imgWidth / imgHeight, frameWidth * 1.0f / frameHeight);
            if (imgRatio > 0) {
                newWidth = getWidth();
                newHeight = newWidth * imgHeight / imgWidth;
            } else if (imgRatio < 0) {
                newHeight = getHeight();
                newWidth = newHeight * imgWidth / imgHeight;
            } else {
                newWidth = getWidth();
                newHeight = getHeight();
            }

            float newTop = (getHeight() - newHeight) / 2;
            float newBottom = getHeight() - newTop;
            float newLeft = (getWidth() - newWidth) / 2;
            float newRight = getWidth() - newLeft;
            newTop += padding;
            newBottom -= padding;
            newLeft += padding;
            newRight -= padding;
            // Fixed-size list; its order defines both the outline path and the corner order handed
            // to the crop.
            pointList = Arrays.asList(
                    new PointF(newLeft + radius, newTop + radius),
                    new PointF(newRight - radius, newTop + radius),
                    new PointF(newRight - radius, newBottom - radius),
                    new PointF(newLeft + radius, newBottom - radius)
            );
        }
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStrokeWidth(border);
        }
        // Rebuilt on every draw because dragging mutates the points.
        path.reset();
        path.moveTo(pointList.get(0).x, pointList.get(0).y);
        for (int i = 1; i < pointList.size(); i++) {
            path.lineTo(pointList.get(i).x, pointList.get(i).y);
        }
        path.close();
        borderPaint.setStyle(Paint.Style.STROKE);

        // markBitmap is reused across draws and is recreated when the view size changes.
        if (markCanvas == null || markBitmap.getWidth() != getWidth() || markBitmap.getHeight() != getHeight()) {
            if (markBitmap != null) {
                markBitmap.recycle();
            }
            markBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            markCanvas = new Canvas(markBitmap);
        }
        // The reused layer is cleared before the image is drawn into it through the ImageView's
        // matrix, and then the outline and handles are drawn on top.
        markCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        super.onDraw(markCanvas);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        markCanvas.drawPath(path, borderPaint);
        borderPaint.setStyle(Paint.Style.FILL);
        for (PointF pointF : pointList) {
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.FILL);
            markCanvas.drawCircle(pointF.x, pointF.y, radius, borderPaint);

        }
        canvas.drawBitmap(markBitmap, 0, 0, null);

        // Magnified preview of the area around the dragged corner
        if (touchPoint != null) {
            // Copies a 120x120 square of the layer centred on the dragged corner, at the same
            // scale, into a circle shown at the centre of the view.
            float size = radius * 8f;
            float touchX = touchPoint.x;
            float touchY = touchPoint.y;

            if (previewBitmap == null) {
                previewBitmap = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
            }

            if (previewCanvas == null) {
                previewCanvas = new Canvas(previewBitmap);
            }

            if (previewPaint == null) {
                previewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                previewPaint.setColor(Color.WHITE);
                previewPaint.setStyle(Paint.Style.FILL);
            }

            src.set(
                    (int) (touchX - size / 2),
                    (int) (touchY - size / 2),
                    (int) (touchX + size / 2),
                    (int) (touchY + size / 2)
            );

            dst.set(
                    0, 0,
                    (int) (size), (int) (size)
            );

            // The white circle is drawn without a transfer mode first, so that the SRC_IN pass
            // keeps only the layer pixels inside it.
            previewPaint.setXfermode(null);
            previewCanvas.drawCircle(size / 2, size / 2, size / 2, previewPaint);

            previewPaint.setXfermode(xfermode);
            previewCanvas.drawBitmap(markBitmap, src, dst, previewPaint);

            canvas.drawBitmap(previewBitmap, getWidth() / 2f - size / 2, getHeight() / 2f - size / 2, null);

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!Mode.CROP.equals(mode)) {
            return super.onTouchEvent(event);
        }
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (!(getDrawable() instanceof BitmapDrawable)) {
            return super.onTouchEvent(event);
        }
        // Returning true when a corner is grabbed keeps the following move events coming to this
        // view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchPoint = findTouchPoint(event);
            lastX = event.getRawX();
            lastY = event.getRawY();
            return touchPoint != null || super.onTouchEvent(event);
        } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
            if (touchPoint != null) {
                float dX = event.getRawX() - lastX;
                float dY = event.getRawY() - lastY;
                // Moves the PointF stored in pointList by the finger's raw delta, so the next draw
                // shows the new outline.
                touchPoint.offset(dX, dY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                invalidate();
            }
        } else {
            // Any other action value ends the drag and hides the preview.
            touchPoint = null;
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns the first corner, in list order, within 4x radius of the touch, as the list element
     * itself. It relies on onDraw having already built pointList.
     */
    private PointF findTouchPoint(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        for (PointF pointF : pointList) {
            if (Double.compare(Math.sqrt((pointF.x - touchX) * (pointF.x - touchX) + (pointF.y - touchY) * (pointF.y - touchY)), radius * 4) <= 0) {
                return pointF;
            }
        }
        return null;
    }

    /**
     * The temp file name combines the current time with a random 0–999 number; a failure to create
     * it is reported through onError.
     */
    public void getCroppedFile(FileCallback callback) {
        try {
            File file = File.createTempFile(System.currentTimeMillis() + "-" + (int) (Math.random() * 1000), ".jpg");
            getCroppedFile(file, callback);
        } catch (IOException e) {
            callback.onError(e.getMessage());
        }
    }

    /**
     * The write runs inside the bitmap callback, which is delivered on the main thread. The
     * cropped bitmap is recycled after it is written, so the caller receives only the file.
     */
    public void getCroppedFile(final File file, final FileCallback callback) {
        getCroppedBitmap(new BitmapCallback() {
            @Override
            public void onResult(final Bitmap bitmap) {
                if (bitmap == null) {
                    callback.onError("裁剪失败");
                    return;
                }
                try {
                    // Missing parent directories and the file are created first; an existing file
                    // is overwritten by the stream.
                    if (!file.exists()) {
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        file.createNewFile();
                    }
                    OutputStream os = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.close();
                    bitmap.recycle();
                    callback.onResult(file);
                } catch (IOException e) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        });
    }

    public void getCroppedBitmap(final BitmapCallback callback) {
        if (!Mode.CROP.equals(mode)) {
            callback.onError("Not crop mode");
            return;
        }
        // Recreates the worker if onDetachedFromWindow shut it down.
        if (sExecutor.isShutdown()) {
            sExecutor = Executors.newSingleThreadExecutor();
        }
        // Captures the list reference now, so an image change that nulls pointList does not affect
        // this task. The PointF objects themselves are still shared.
        final List<PointF> points = pointList;
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (!(getDrawable() instanceof BitmapDrawable) || points == null) {
                    callback.onError("裁剪失败");
                    return;
                }
                // The corners are mapped from view coordinates (the fit-centred image, scaled by
                // mScaleFactor) to the bitmap's pixels.
                try {
                    Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
                    // Offset of the centred image inside the view. Example: with view 1080x1440,
                    // image 3000x4000 and factor 0.36, left and top are 0, and the corner (50,50)
                    // maps to about (138.9,138.9) in bitmap pixels.
                    float left = (getWidth() - bitmap.getWidth() * mScaleFactor) / 2;
                    float top = (getHeight() - bitmap.getHeight() * mScaleFactor) / 2;
                    List<PointF> corners = new ArrayList<>();
                    for (PointF point : points) {
                        corners.add(new PointF((point.x - left) / mScaleFactor, (point.y - top) / mScaleFactor));
                    }
                    // The result is posted to the main thread; the error paths in this task call
                    // onError directly on the worker thread.
                    final Bitmap croppedBitmap = Scanner.refineImage(bitmap, corners);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(croppedBitmap);
                        }
                    });
                } catch (RuntimeException e) {
                    callback.onError("裁剪失败");
                }
            }
        });
    }

    /**
     * Receives a crop result; onResult is delivered on the main thread.
     */
    public interface BitmapCallback {

        void onResult(Bitmap bitmap);

        void onError(String msg);
    }

    /**
     * Receives the written JPEG file, or a failure message covering both crop and file errors.
     */
    public interface FileCallback {

        void onResult(File file);

        void onError(String msg);
    }
}
