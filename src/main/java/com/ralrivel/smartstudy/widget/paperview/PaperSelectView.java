/*
 * Shows a question-paper image with rectangular answer areas drawn over it, and lets the user
 * toggle areas by tapping, or by sweeping one finger mostly vertically across them. Two fingers
 * zoom or pan the view. An image arrives through setImageFile, setImageUrl or setImageBitmap, and
 * its size drives onMeasure to fit its aspect ratio; init or update supplies the areas. onDraw
 * paints the image and area marks into an image-sized buffer and maps it onto the view with a
 * matrix. The inverse of that matrix, rebuilt on each draw, lets touch handling turn view
 * coordinates back into image pixels to find the area under a finger.
 */
package com.ralrivel.smartstudy.widget.paperview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.utils.ToastUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 支持手势缩放的试卷切题View
 */
public class PaperSelectView extends View {
    /**
     * Static, so every instance queues its URL downloads on one shared background thread, and they
     * run one at a time in the order they were submitted.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    /**
     * Rects are in image pixel coordinates, because they are drawn on the image-sized buffer and
     * hit-tested after inverse mapping.
     */
    private List<Area> originAreaList;  //试卷原本分析出来的切题区域

    private Bitmap imageBitmap;          //原始图片

    /**
     * Set when a new bitmap arrives so the next onDraw drops buffers sized for the previous image.
     */
    private boolean reInit = false;
    private int imageWidth;
    private int imageHeight;
    /**
     * -1 means the touch slop has not been read yet; it is filled in lazily on the first touch
     * event.
     */
    private int slot = -1;  //最小动作识别值
    /**
     * Area toggled most recently in the current single-finger gesture, so a sweep does not keep
     * re-toggling the area still under the finger.
     */
    private Area lastArea = null;
    /**
     * True once the finger has gone farther than the slop from the down point; an UP with this
     * still false counts as a tap.
     */
    private boolean moved = false;
    /**
     * Once a selection or multi-touch has handled the gesture, the remaining events are no longer
     * passed to the superclass.
     */
    private boolean consumed = false;

    /**
     * Scaling and scrolling are exclusive modes, picked on the first significant two-finger move;
     * they are cleared on pointer down and on a single-finger UP.
     */
    private boolean isScaling = false;
    private boolean isScrolling = false;
    private float lastSpan = 0;  //上次缩放间距
    private float lastX0, lastX1;  //上次两个触点的X坐标
    private float lastY0, lastY1;  //上次两个触点的Y坐标
    private float panStartX0, panStartY0;  //两指按下时第一个触点的坐标

    /**
     * Reused buffer for hit checks during move events, mapped in place from view to image
     * coordinates.
     */
    private final float[] clickPoints = new float[2];
    /**
     * matrix maps image pixels to view pixels; invertMatrix holds its inverse and is the identity
     * until the first draw.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix invertMatrix = new Matrix();

    /**
     * Zoom factor kept within 0.5 to 3.0, applied about the center point below, with the
     * translation applied after it.
     */
    private float userScale = 1.0f;
    private float userScaleCenterX = 0;
    private float userScaleCenterY = 0;
    private float userTranslateX = 0;
    private float userTranslateY = 0;

    private Paint borderPaint;
    private Paint solidPaint;
    private Paint textPaint;
    private Bitmap seleteTagBitmap;
    private Bitmap normalTagBitmap;
    private Bitmap finalBitmap = null;
    private Canvas finalCanvas = null;
    private Bitmap bitmap1 = null;
    private Canvas canvas1 = null;

    private OnAreaSelectChangeListener onAreaSelectChangeListener;

    public PaperSelectView(Context context) {
        super(context);
        init(context);
    }

    public PaperSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PaperSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    }

    /**
     * Replaces the areas and resets zoom and pan, centering the scale on the view's middle; before
     * layout getWidth and getHeight are 0, so the center starts at the origin. Layout and redraw
     * are posted so they run on the UI thread.
     */
    public void init(List<Area> originAreaList) {
        this.originAreaList = originAreaList;

        userScale = 1.0f;
        userScaleCenterX = getWidth() / 2.0f;
        userScaleCenterY = getHeight() / 2.0f;
        userTranslateX = 0;
        userTranslateY = 0;

        matrix.reset();
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
                postInvalidate();
            }
        });
    }

    /**
     * Unlike init, this keeps the current zoom and pan and only swaps the areas.
     */
    public void update(List<Area> originAreaList) {
        this.originAreaList = originAreaList;
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
                postInvalidate();
            }
        });
    }

    public void setOnAreaSelectChangeListener(OnAreaSelectChangeListener onAreaSelectChangeListener) {
        this.onAreaSelectChangeListener = onAreaSelectChangeListener;
    }

    public List<Area> getAreaList() {
        return originAreaList;
    }

    /**
     * Returns null when no areas are set, otherwise a new list of the selected areas in their
     * original order.
     */
    public List<Area> getSelectedAreaList() {
        if (originAreaList == null)
            return null;

        List<Area> selectedAreaList = new ArrayList<>();
        for (Area area : originAreaList) {
            if (area.isSelected())
                selectedAreaList.add(area);
        }

        return selectedAreaList;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Without image dimensions the superclass measurement stands unchanged.
        if (0 != imageWidth && 0 != imageHeight)
            adjustSize(widthMeasureSpec, heightMeasureSpec);
    }

    private void adjustSize(int widthMeasureSpec, int heightMeasureSpec) {
        if (0 == imageWidth || 0 == imageHeight) {
            setMeasuredDimension(0, 0);
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // With neither side fixed there is no dimension from which to derive the other through the
        // aspect ratio, so this combination is rejected.
        if ((MeasureSpec.AT_MOST == widthMode || MeasureSpec.UNSPECIFIED == widthMode)
                && (MeasureSpec.AT_MOST == heightMode || MeasureSpec.UNSPECIFIED == heightMode)) {
            throw new RuntimeException("not supported for width = (wrap_content or not specified) && height = (wrap_content or not specified)");
        }

        float width = MeasureSpec.getSize(widthMeasureSpec);
        float height = MeasureSpec.getSize(heightMeasureSpec);

        // Example: height exactly 1000 and an 800x1200 image give width 800*1000/1200 = 666.67,
        // truncated to 666.
        if (MeasureSpec.AT_MOST == widthMode || MeasureSpec.UNSPECIFIED == widthMode) {
            //限定高度宽度自适应
            width = imageWidth * height / imageHeight;
        } else if (MeasureSpec.AT_MOST == heightMode || MeasureSpec.UNSPECIFIED == heightMode) {
            //限定宽度高度自适应
            height = imageHeight * width / imageWidth;
        } else {
            //宽度和高度均固定，提前确定尺寸
            switch (Float.compare(width / height, imageWidth * 1.0f / imageHeight)) {
                case -1:
                    //限定宽度高度自适应
                    height = imageHeight * width / imageWidth;
                    break;
                case 0:
                    break;
                default:
                    //限定高度宽度自适应
                    width = imageWidth * height / imageHeight;
                    break;
            }
        }

        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (-1 == slot)
            slot = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        final int action = e.getAction() & MotionEvent.ACTION_MASK;
        final int count = e.getPointerCount();

        if (1 == count) {
            // Returns true on DOWN so the view keeps receiving the rest of the gesture; raw screen
            // coordinates are used for the slop test.
            if (action == MotionEvent.ACTION_DOWN) {
                moved = false;
                consumed = false;
                startX = e.getRawX();
                startY = e.getRawY();
                lastArea = null;
                super.dispatchTouchEvent(e);
                return true;
            } else if (MotionEvent.ACTION_MOVE == action) {
                if (!isScrolling && !isScaling) {
                    float curX = e.getRawX();
                    float curY = e.getRawY();
                    // The distance is measured from the DOWN point, not from the previous move
                    // event.
                    moved = Float.compare((float) Math.sqrt((startX - curX) * (startX - curX) + (startY - curY) * (startY - curY)), slot) > 0;

                    float xStepDis = Math.abs(startX - curX);
                    float yStepDis = Math.abs(startY - curY);
                    // Uses the total displacement since DOWN. For example, dx 10 and dy 30 give
                    // ratio 3 and the move can select, while dx 30 and dy 10 give 0.33 and it
                    // cannot. The 3 used for zero dx simply passes the test.
                    float ratio = 0 != xStepDis ? yStepDis / xStepDis : 3;   //只有以纵向为主的移动才切换选区
                    if (0 == xStepDis || Float.compare(ratio, 1) > 0) {
                        // View-relative coordinates are mapped through the inverse matrix into
                        // image pixels to compare against area rects.
                        clickPoints[0] = e.getX();
                        clickPoints[1] = e.getY();
                        invertMatrix.mapPoints(clickPoints);

                        if (moved) {
                            // A new toggle happens only after the finger leaves the last toggled
                            // area; dispatchAreaSelect repeats the same-area check by rect
                            // equality.
                            if (null != lastArea) {
                                RectF areaRect = lastArea.getRect();
                                if (!areaRect.contains(clickPoints[0], clickPoints[1])) {
                                    consumed = true;
                                    dispatchAreaSelect(e);
                                }
                            } else {
                                consumed = true;
                                dispatchAreaSelect(e);
                            }
                        }
                    }
                }
            } else if (MotionEvent.ACTION_UP == action) {
                // A tap toggles only when the finger stayed within the slop and no two-finger
                // gesture is active. If the second finger lifts while the first stays down, the
                // mode flags remain set until this UP, so those later moves select nothing.
                if (!isScrolling && !isScaling && !moved) {
                    consumed = true;
                    dispatchAreaSelect(e);
                }
                isScrolling = false;
                isScaling = false;
                moved = false;
            }

            return consumed || isScrolling || isScaling || super.dispatchTouchEvent(e);
        } else {
            // Marking consumed means that single-finger events left after the second finger lifts
            // are not forwarded to the superclass.
            consumed = true;
            // Records the starting span and both pointer positions as the baseline for deciding
            // between pinch and pan.
            if (MotionEvent.ACTION_POINTER_DOWN == action) {
                float x0 = e.getX(0);
                float y0 = e.getY(0);
                float x1 = e.getX(1);
                float y1 = e.getY(1);
                lastSpan = (float) Math.sqrt((x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0));
                isScaling = false;
                isScrolling = false;
                panStartX0 = x0;
                panStartY0 = y0;
                lastX0 = x0;
                lastX1 = x1;
                lastY0 = y0;
                lastY1 = y1;
            } else if (MotionEvent.ACTION_MOVE == action) {
                float x0 = e.getX(0);
                float y0 = e.getY(0);
                float x1 = e.getX(1);
                float y1 = e.getY(1);

                // Multiplies each finger's movement since the last event. A negative product means
                // the fingers moved opposite ways on that axis, which is a pinch; both positive
                // means the same direction, which is a pan. For example, finger 0 at dx +5 and
                // finger 1 at dx -4 give -20, which scales. A zero product, with one finger still
                // on that axis, starts neither.
                float xProduct = (x0 - lastX0) * (x1 - lastX1);
                float yProduct = (y0 - lastY0) * (y1 - lastY1);
                if (xProduct < 0 || yProduct < 0) {
                    //点1和点2相向而行或相背而离，开始缩放
                    if (!isScrolling) {
                        float dis = (float) Math.sqrt((x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0));
                        if (!isScaling) {
                            float deltaDis = Math.abs(dis - lastSpan);
                            // lastSpan stays at the pointer-down span until scaling starts, so the
                            // pinch must change the finger spacing by more than the slop overall.
                            if (deltaDis > slot) {
                                isScaling = true;
                                //防止刚一按下就有反馈
                                if (dis > lastSpan) {
                                    // Each qualifying event changes the scale by a fixed 8% step,
                                    // whatever the size of the span change. Starting from 1.0,
                                    // nine widening events give 1.08^9 ≈ 2.0, and the fifteenth
                                    // (≈3.17) is clamped to 3.0.
                                    userScale *= 1.08f;
                                } else if (dis < lastSpan) {
                                    userScale /= 1.08f;
                                }
                                userScale = Math.max(userScale, 0.5f);
                                userScale = Math.min(userScale, 3.0f);
                                // Scaling in onDraw happens about the latest finger midpoint, in
                                // view coordinates.
                                userScaleCenterX = (x0 + x1) / 2;
                                userScaleCenterY = (y0 + y1) / 2;
                                System.out.println("scale");
                                lastSpan = dis;
                            }
                        } else {
                            if (dis > lastSpan) {
                                userScale *= 1.08f;
                            } else if (dis < lastSpan) {
                                userScale /= 1.08f;
                            }
                            userScale = Math.max(userScale, 0.5f);
                            userScale = Math.min(userScale, 3.0f);
                            userScaleCenterX = (x0 + x1) / 2;
                            userScaleCenterY = (y0 + y1) / 2;
                            System.out.println("scale");
                            lastSpan = dis;
                        }
                    }
                } else if (xProduct > 0 && yProduct > 0 && !isScaling) {
                    //点1和点2同向而行，拖拽
                    if (!isScrolling) {
                        // This distance is measured from the pointer-down position.
                        float dis = (float) Math.sqrt((panStartX0 - x0) * (panStartX0 - x0) + (panStartY0 - y0) * (panStartY0 - y0));
                        // A pan begins only after the first finger has moved more than the slop
                        // from where the second finger came down. The translation then follows the
                        // first finger's movement since the previous event.
                        if (dis > slot) {
                            isScrolling = true;
                            userTranslateX += x0 - lastX0;
                            userTranslateY += y0 - lastY0;
                            System.out.println("drag");
                        }
                    } else {
                        userTranslateX += x0 - lastX0;
                        userTranslateY += y0 - lastY0;
                        System.out.println("drag");
                    }
                }

                // Updated on every move so the direction products compare consecutive events
                // rather than the start.
                lastX0 = x0;
                lastX1 = x1;
                lastY0 = y0;
                lastY1 = y1;
            }

            invalidate();
        }

        // Every multi-touch event is consumed here and never reaches the superclass.
        return true;
    }

    /**
     * Raw screen coordinates of the single-finger DOWN, used for the slop and direction tests.
     */
    float startX;
    float startY;

    /**
     * Toggles the area under the event. On MOVE it skips the area toggled last, so a sweep flips
     * each crossed area once; on UP it always toggles.
     */
    private void dispatchAreaSelect(MotionEvent e) {
        Object[] focusArea = findArea(e);
        if (null != focusArea) {
            int index = (int) focusArea[0];
            Area area = (Area) focusArea[1];

            if (MotionEvent.ACTION_MOVE == (e.getAction() & MotionEvent.ACTION_MASK) && area.equals(lastArea))
                return;

            lastArea = area;

            onAreaSelectChange(index, area);
        }
    }

    /**
     * Flips the selection, schedules a redraw, and reports the area's index in the list to the
     * listener if one is set.
     */
    private void onAreaSelectChange(int index, Area area) {
        area.setSelected(!area.isSelected());
        postInvalidate();

        if (null != onAreaSelectChangeListener)
            onAreaSelectChangeListener.onAreaSelectChange(index, area);
    }

    private Object[] findArea(MotionEvent e) {
        return findArea(e.getX(), e.getY());
    }

    /**
     * Returns {Integer index, Area} for the first area in list order that contains the point, so
     * with overlapping rects the lowest index wins. Returns null when there is no list or no hit.
     * It relies on invertMatrix from the last onDraw.
     */
    private Object[] findArea(float x, float y) {
        if (originAreaList == null)
            return null;

        float[] clickPoints = new float[2];
        clickPoints[0] = x;
        clickPoints[1] = y;
        invertMatrix.mapPoints(clickPoints);

        Object[] res = new Object[2];
        for (int i = 0; i < originAreaList.size(); i++) {
            Area area = originAreaList.get(i);
            if (area.rect.contains(clickPoints[0], clickPoints[1])) {
                res[0] = i;
                res[1] = area;
                return res;
            }
        }

        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Releases the offscreen buffers; because the fields are nulled, onDraw recreates them if
        // the view draws again.
        if (null != finalBitmap && !finalBitmap.isRecycled()) {
            finalBitmap.recycle();
            finalBitmap = null;
        }
        finalCanvas = null;

        if (null != bitmap1 && !bitmap1.isRecycled()) {
            bitmap1.recycle();
            bitmap1 = null;
        }
        canvas1 = null;
    }

    public interface OnAreaSelectChangeListener {
        void onAreaSelectChange(int index, Area area);
    }

    /**
     * Decodes on the calling thread; a file that cannot be decoded yields null, which
     * setImageBitmap reports with a toast.
     */
    public void setImageFile(File file) {
        setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
    }

    /**
     * Download and decode run on the shared executor, and the result is posted back to the UI
     * thread. A stream that decodes to null reaches setImageBitmap, which shows its toast, while
     * thrown exceptions are caught, toasted and printed.
     */
    public void setImageUrl(final String url) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                try {
                    in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    ToastUtils.show("Image load failure");
                    e.printStackTrace();
                } finally {
                    if (null != in) {
                        try {
                            in.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Recycles the previous image, so a caller must not keep using a bitmap it passed in earlier.
     * requestLayout lets onMeasure adopt the new aspect ratio.
     */
    public void setImageBitmap(Bitmap bitmap) {
        if (null == bitmap) {
            ToastUtils.show("图片加载失败，请联系管理员处理!");
            return;
        }

        if (null != imageBitmap && !imageBitmap.isRecycled())
            imageBitmap.recycle();

        this.imageBitmap = bitmap;
        imageWidth = imageBitmap.getWidth();
        imageHeight = imageBitmap.getHeight();
        reInit = true;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // References are dropped, not recycled, because the buffers match the old image and view
        // size and must be recreated at the new size.
        if (reInit) {
            reInit = false;
            finalBitmap = null;
            finalCanvas = null;
            bitmap1 = null;
            canvas1 = null;
        }

        if (null != imageBitmap && !imageBitmap.isRecycled()) {
            // The image stays undrawn until init or update supplies an area list.
            if (originAreaList == null) {
                super.onDraw(canvas);
                return;
            }

            // Image-sized buffer holding the image plus area marks, cleared and repainted on every
            // draw.
            if (finalBitmap == null) {
                finalBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            }
            if (finalCanvas == null) {
                finalCanvas = new Canvas(finalBitmap);
            }

            finalCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (imageBitmap != null) {
                finalCanvas.drawBitmap(imageBitmap, 0, 0, null);
            }

            // The matrix is rebuilt each frame. The base scale fits image width to view width, so
            // an 800px-wide image in a 1080px view gives 1.35; user zoom about its center and then
            // the pan follow.
            matrix.reset();
            float baseScale = 1.0f * getWidth() / imageWidth;
            matrix.postScale(baseScale, baseScale);

            // Marks are drawn onto the unscaled image buffer in image pixels, so they zoom
            // together with the image.
            for (Area area : originAreaList) {
                drawArea(finalCanvas, area);
            }

            matrix.postScale(userScale, userScale, userScaleCenterX, userScaleCenterY);
            matrix.postTranslate(userTranslateX, userTranslateY);
            // Touch hit-testing uses this inverse, so a tap lands correctly only against the
            // transform from the most recent draw.
            matrix.invert(invertMatrix);

            // View-sized buffer, allocated at the view's size at the first draw after each image
            // change.
            if (bitmap1 == null) {
                bitmap1 = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }
            if (canvas1 == null) {
                canvas1 = new Canvas(bitmap1);
            }
            canvas1.setMatrix(matrix);
            canvas1.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas1.drawBitmap(finalBitmap, 0, 0, null);
            canvas.drawBitmap(bitmap1, 0, 0, null);
        }
    }

    /**
     * A selected area gets a translucent fill, a dashed border and a checked icon; an unselected
     * one gets only the other icon. Paints and icons are created lazily on first need and then
     * reused.
     */
    private void drawArea(Canvas canvas, Area area) {
        if (area.isSelected()) {
            if (null == borderPaint) {
                float dpFive = getResources().getDimension(R.dimen.dp5);
                borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                borderPaint.setColor(Color.parseColor("#1F91FB"));
                borderPaint.setStrokeWidth(getResources().getDimension(R.dimen.dp1));
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setPathEffect(new DashPathEffect(new float[]{dpFive, dpFive}, 0));
            }

            if (null == solidPaint) {
                solidPaint = new Paint();
                solidPaint.setColor(Color.parseColor("#191f91fb"));
                solidPaint.setStyle(Paint.Style.FILL);
            }

            if (null == seleteTagBitmap)
                seleteTagBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_klass_checked);

            canvas.drawRect(area.rect, solidPaint);
            canvas.drawRect(area.rect, borderPaint);

            // The icon is a 36px square inset 12px from the rect's top-right corner in image
            // pixels; for example, right 500 and top 100 give (452, 112, 488, 148).
            RectF dst = new RectF(area.rect.right - 48, area.rect.top + 12, area.rect.right - 12, area.rect.top + 48);
            canvas.drawBitmap(seleteTagBitmap, null, dst, new Paint());
        } else {
            if (null == normalTagBitmap)
                normalTagBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_klass_passed);
            RectF dst = new RectF(area.rect.right - 48, area.rect.top + 12, area.rect.right - 12, area.rect.top + 48);
            canvas.drawBitmap(normalTagBitmap, null, dst, new Paint());
        }
    }

    /**
     * A rect in image pixels, an arbitrary data payload for the caller, and a selection flag
     * toggled by touch.
     */
    public static class Area implements Cloneable {
        private RectF rect;
        private Object data;
        private boolean selected;

        public Area(RectF rect) {
            this(rect, null);
        }

        public Area(RectF rect, Object data) {
            this.rect = rect;
            this.data = data;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Assigns the same RectF and data references to the target, together with the selection
         * flag.
         */
        public void copyTo(Area area) {
            area.rect = rect;
            area.data = data;
            area.selected = selected;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Area))
                return false;

            if (null != rect && rect.equals(((Area) o).rect))
                return true;

            return false;
        }
    }
}
