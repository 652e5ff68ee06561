/*
 * Shows a page image with an annotation layer and clickable question areas, composes them in image
 * pixels into one bitmap, and draws that bitmap fitted and centred in the view, zoomed and panned
 * by the user and optionally clipped to rounded corners. In CORRECT mode touches become pans,
 * pinches, long presses and taps. A tap on an area that already has a status is reported at once;
 * on an unmarked area, taps are counted over a 500 ms window and reported as a single, double or
 * triple click, with sub-area callbacks tried before area ones. In MARK and ERASER modes touches
 * build Pen or Eraser strokes, which each onDraw bakes into the annotation bitmap through the
 * inverse view matrix. A view can crop one area into a child view with its own image and
 * annotation copies, whose strokes are written back into the parent's annotation, and a statically
 * held dialog reference lets navigation and updates reach those child views.
 */
package com.ralrivel.smartstudy.widget.paperview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.modules.correct.entity.AnswerBean;
import com.ralrivel.smartstudy.modules.correct.entity.PageEntity;
import com.ralrivel.smartstudy.modules.correct.entity.QuestionBean;
import com.ralrivel.smartstudy.modules.correct.event.CorrectChangePageEvent;
import com.ralrivel.smartstudy.modules.correct.view.SingleCorrectDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class PaperCorrectView extends View {
    /**
     * Corner tag bitmaps used by drawAreaRed; they are decoded in onAttachedToWindow and recycled
     * in onDetachedFromWindow, so they exist only while the view is attached.
     */
    private Bitmap uncorrectTagBp;//未批改标志
    private Bitmap teacherUncorrectBp;//老师未批改标识
    /**
     * Stroke being drawn in MARK or ERASER mode; created on ACTION_DOWN and extended on each
     * ACTION_MOVE.
     */
    private Path temp;
    /**
     * Red stroke paint and reusable path for the marks drawn by drawCorrect; the CornerPathEffect
     * rounds the joints of each mark.
     */
    private Paint mPaint;
    private PathEffect mEffect;
    private android.graphics.Path path;
    /**
     * Corner radii in pixels; only values above zero take effect in onDraw, and a positive uniform
     * radius overrides the four corner values.
     */
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private float radius;

    // 可点击的题目区域，可包含子区域
    public static class Area implements Cloneable {
        /**
         * Set only by the offset-copy constructor; points to the area this one was copied from, so
         * a cropped child view can report the parent's areas and write back into the parent's
         * rectangle.
         */
        private Area originArea;
        private RectF rect;
        private Object data;
        private Status status;
        private List<Area> subAreas;
        private boolean objective;

        public Area(RectF rect) {
            this(rect, null);
        }

        /**
         * Deep copy shifted by (x, y): the rectangle and each sub-area are copied and offset
         * recursively, while data, status and objective are taken as they are at copy time, so
         * later status changes on the origin don't show here. Example: origin rect (100, 200, 300,
         * 260) with x = -100 and y = -200 gives (0, 0, 200, 60).
         */
        public Area(Area originArea, float x, float y) {
            this.originArea = originArea;
            this.rect = new RectF(originArea.rect);
            this.rect.offset(x, y);
            this.data = originArea.data;
            this.status = originArea.status;
            this.objective = originArea.objective;
            if (originArea.subAreas != null) {
                List<Area> subAreas = new ArrayList<>();
                for (Area subArea : originArea.subAreas) {
                    subAreas.add(new Area(subArea, x, y));
                }
                this.subAreas = subAreas;
            }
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

        public Status getStatus() {
            return status;
        }

        public void setStatus(Status status) {
            this.status = status;
        }

        public List<Area> getSubAreas() {
            return subAreas;
        }

        public void setSubAreas(List<Area> subAreas) {
            this.subAreas = subAreas;
        }

        public boolean isObjective() {
            return objective;
        }

        public void setObjective(boolean objective) {
            this.objective = objective;
        }

        /**
         * Two areas are equal when their rectangles match; an area with a null rect equals
         * nothing, and data, status and sub-areas are ignored.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Area)) {
                return false;
            }

            return rect != null && rect.equals(((Area) o).rect);
        }

        public Area getOriginArea() {
            return originArea;
        }
    }

    /**
     * NONE marks an area not yet graded; the other three choose which mark drawCorrect draws and
     * which callback dispatchClick fires for a tap.
     */
    public enum Status {
        NONE, CORRECT, INCORRECT, HALF_INCORRECT,
    }

    /**
     * Handler message codes: MSG_ACTION_UP fires when the tap-counting window closes,
     * MSG_ACTION_DOWN when a press has been held for 500 ms.
     */
    private static final int MSG_ACTION_UP = 0x7001;

    private static final int MSG_ACTION_DOWN = 0x7002;

    /**
     * One background thread shared by all instances for image and annotation loading, so loads run
     * one at a time in submission order.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    /**
     * Held weakly so the static field does not keep the dialog reachable; getSingleCorrectDialog
     * returns null once it is collected or cleared.
     */
    private static WeakReference<SingleCorrectDialog> singleCorrectDialog = null;

    /**
     * Passing null clears the held reference before dropping it; any other value replaces it.
     */
    public static void setSingleCorrectDialog(SingleCorrectDialog singleCorrectDialog) {
        if (singleCorrectDialog == null) {
            if (PaperCorrectView.singleCorrectDialog != null) {
                PaperCorrectView.singleCorrectDialog.clear();
            }

            PaperCorrectView.singleCorrectDialog = null;
        } else {
            PaperCorrectView.singleCorrectDialog = new WeakReference<>(singleCorrectDialog);
        }
    }

    public static SingleCorrectDialog getSingleCorrectDialog() {
        return singleCorrectDialog == null ? null : singleCorrectDialog.get();
    }

    /**
     * Wraps a listener so callbacks receive origin areas: when an area is an offset copy in a
     * child view, the listener gets the area from the parent's list instead, and a null listener
     * becomes the no-op listener so the wrapper never delegates to null.
     */
    private static class OnAreaClickListenerWrapper implements OnAreaClickListener {
        private final OnAreaClickListener origin;

        public OnAreaClickListenerWrapper(OnAreaClickListener origin) {
            this.origin = origin == null ? EMPTY_ON_AREA_CLICK_LISTENER : origin;
        }

        private Area meOrOrigin(Area area) {
            return area.originArea == null ? area : area.originArea;
        }

        @Override
        public void onAreaClick(Area area) {
            Log.d("believe", "PaperCorrectView-H OnAreaClickListenerWrapper onAreaClick: ");
            origin.onAreaClick(meOrOrigin(area));
        }

        @Override
        public void onAreaDoubleClick(Area area) {
            origin.onAreaDoubleClick(meOrOrigin(area));
        }

        @Override
        public void onAreaTripleClick(Area area) {
            origin.onAreaTripleClick(meOrOrigin(area));
        }

        /**
         * The sub-area is mapped separately, since each copied sub-area keeps its own origin link.
         */
        @Override
        public boolean onSubAreaClick(Area area, int indexOfSubArea, Area subArea) {
            return origin.onSubAreaClick(meOrOrigin(area), indexOfSubArea, meOrOrigin(subArea));
        }

        @Override
        public boolean onSubAreaDoubleClick(Area area, int indexOfSubArea, Area subArea) {
            return origin.onSubAreaDoubleClick(meOrOrigin(area), indexOfSubArea, meOrOrigin(subArea));
        }

        @Override
        public boolean onSubAreaTripleClick(Area area, int indexOfSubArea, Area subArea) {
            return origin.onSubAreaTripleClick(meOrOrigin(area), indexOfSubArea, meOrOrigin(subArea));
        }

        @Override
        public void onLongPressed(Area area) {
            origin.onLongPressed(meOrOrigin(area));
        }

        @Override
        public void onComplexAreaClick(Area area) {
            origin.onComplexAreaClick(meOrOrigin(area));
        }

        @Override
        public void onComplexAreaDoubleClick(Area area) {
            origin.onComplexAreaDoubleClick(meOrOrigin(area));
        }

        @Override
        public void onComplexAreaTripleClick(Area area) {
            origin.onComplexAreaTripleClick(meOrOrigin(area));
        }
    }

    /**
     * The sub-area callbacks return true to consume the tap; on false the dispatching code falls
     * back to the matching area callback.
     */
    public interface OnAreaClickListener {

        void onAreaClick(Area area);

        void onAreaDoubleClick(Area area);

        void onAreaTripleClick(Area area);

        boolean onSubAreaClick(Area area, int indexOfSubArea, Area subArea);

        boolean onSubAreaDoubleClick(Area area, int indexOfSubArea, Area subArea);

        boolean onSubAreaTripleClick(Area area, int indexOfSubArea, Area subArea);

        void onLongPressed(Area area);

        void onComplexAreaClick(Area area);

        void onComplexAreaDoubleClick(Area area);

        void onComplexAreaTripleClick(Area area);
    }

    /**
     * setOnAreaClickListener always wraps what it receives, including null, so this field holds a
     * wrapper from construction on.
     */
    private OnAreaClickListener mOnAreaClickListener = new OnAreaClickListenerWrapper(null);

    private static final OnAreaClickListener EMPTY_ON_AREA_CLICK_LISTENER = new OnAreaClickListener() {
        @Override
        public void onAreaClick(Area area) {}

        @Override
        public void onAreaDoubleClick(Area area) {}

        @Override
        public void onAreaTripleClick(Area area) {}

        @Override
        public boolean onSubAreaClick(Area area, int indexOfSubArea, Area subArea) {
            return false;
        }

        @Override
        public boolean onSubAreaDoubleClick(Area area, int indexOfSubArea, Area subArea) {
            return false;
        }

        @Override
        public boolean onSubAreaTripleClick(Area area, int indexOfSubArea, Area subArea) {
            return false;
        }

        @Override
        public void onLongPressed(Area area) {}

        @Override
        public void onComplexAreaClick(Area area) {}

        @Override
        public void onComplexAreaDoubleClick(Area area) {}

        @Override
        public void onComplexAreaTripleClick(Area area) {}
    };

    /**
     * Annotation layer in image pixels and the canvas that wraps it; both stay null until the
     * background load finishes or setCommentBitmap runs, and onDraw drops them after init().
     */
    private Bitmap mCommentBitmap;
    private Canvas mCommentCanvas;

    /**
     * Finger distance at the last applied zoom step; compared with the current span to choose
     * zooming in or out.
     */
    private float lastSpan;
    /**
     * Fingers counted since ACTION_DOWN; raised on ACTION_POINTER_DOWN only before the gesture has
     * moved and never lowered, so a pinch needs the second finger to land before any drag.
     */
    private int pointerCount;

    /**
     * Last single-finger position in view coordinates, the base for pan deltas and for the drag
     * threshold.
     */
    private float lastX;
    private float lastY;

    private Mode mode = Mode.CORRECT;
    /**
     * Holds at most the one stroke in progress; onDraw redraws every listed stroke into the
     * annotation bitmap each frame, and the pixels stay there after the stroke leaves the list.
     */
    private final List<Path> pathList = new ArrayList<>();
    /**
     * Pen colour is opaque red, pen width 3 and eraser width 50, measured in image pixels because
     * strokes are drawn through the inverse view matrix.
     */
    private final int penColor = 0XFFFF0000;
    private final int penSize = 3;
    private final int eraserSize = 50;

    /**
     * Question areas and complex areas, both in image pixels; hit tests try originAreaList first
     * and fall back to complexAreaList.
     */
    private List<Area> originAreaList;
    private List<Area> complexAreaList;

    private final boolean isDebug = false;
    /**
     * Set by init(); the next onDraw discards the composite and annotation bitmaps so both are
     * rebuilt for the new areas.
     */
    private boolean reInit = false;
    private boolean longPressEnabled = true;

    /**
     * Set by init() so that the first draw that has an annotation bitmap also re-crops every open
     * single-question view.
     */
    private boolean pendingUpdateSingleCorrectViews = false;

    /**
     * CLEAR transfer mode: a rect drawn with this paint becomes fully transparent, which restore
     * uses to wipe the target region before copying.
     */
    private static Paint clearPaint = new Paint();
    static {
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Tap points collected in the current 500 ms window, one image-space float[2] per tap; the
     * length is the tap count and the last element is the point that gets hit-tested.
     */
    private Object[] clickInfo = null;
    private boolean moved = false;
    /**
     * -1 until the first touch, then three times the platform touch slop; used both as the drag
     * threshold and the pinch-span threshold.
     */
    private int touchSlop = -1;
    /**
     * Set when the long-press message finds an area; ACTION_UP then skips the click, so a long
     * press is not also reported as a tap.
     */
    private boolean isLongPressed = false;

    /**
     * Runs on the main looper, so the delayed tap and long-press work touches view state on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (MSG_ACTION_UP == msg.what) {
                System.out.println("clickInfo confirmed:" + Arrays.toString(clickInfo));
                // Taken and cleared before any callback runs, so a tap arriving afterwards starts
                // a fresh count.
                Object[] clickInfo = PaperCorrectView.this.clickInfo;
                PaperCorrectView.this.clickInfo = null;
                if (clickInfo == null || mOnAreaClickListener == null) {
                    return true;
                }

                // Only the last tap's point is hit-tested; earlier points only add to the count.
                // Example: two quick taps, then 500 ms of quiet, give length 2 and a double-click
                // callback for the area under the second tap.
                float[] clickPoint = (float[])clickInfo[clickInfo.length - 1];
                Object[] areaData = findArea(clickPoint[0], clickPoint[1]);
                System.out.println("clickInfo area:" + Arrays.toString(areaData));
                if (areaData != null) {
                    int indexOfArea = (Integer)areaData[0];
                    Area area = (Area)areaData[1];

                    // If the point falls in one of the area's sub-areas, the sub-area callback
                    // gets the first chance and the area callback runs only when it returns false.
                    // More than three taps match no branch and produce no callback.
                    Object[] subAreaData = findSubArea(area, clickPoint[0], clickPoint[1]);
                    if (subAreaData != null) {
                        int indexOfSubArea = (Integer)subAreaData[0];
                        Area subArea = (Area)subAreaData[1];
                        if (1 == clickInfo.length) {
                            if (!mOnAreaClickListener.onSubAreaClick(area, indexOfSubArea, subArea)) {
                                Log.d("believe", "PaperCorrectView-E: ");
                                mOnAreaClickListener.onAreaClick(area);
                            }
                        } else if (2 == clickInfo.length) {
                            if (!mOnAreaClickListener.onSubAreaDoubleClick(area, indexOfSubArea, subArea)) {
                                mOnAreaClickListener.onAreaDoubleClick(area);
                            }
                        } else if (3 == clickInfo.length) {
                            if (!mOnAreaClickListener.onSubAreaTripleClick(area, indexOfSubArea, subArea)) {
                                mOnAreaClickListener.onAreaTripleClick(area);
                            }
                        }
                    } else {
                        if (1 == clickInfo.length) {
                            Log.d("believe", "PaperCorrectView-F: ");
                            mOnAreaClickListener.onAreaClick(area);
                        } else if (2 == clickInfo.length) {
                            mOnAreaClickListener.onAreaDoubleClick(area);
                        } else if (3 == clickInfo.length) {
                            mOnAreaClickListener.onAreaTripleClick(area);
                        }
                    }
                } else {
                    // Complex areas are tried only when no question area or sub-area contains the
                    // point.
                    areaData = findComplexArea(clickPoint[0], clickPoint[1]);
                    if (areaData != null) {
                        int indexOfArea = (Integer)areaData[0];
                        Area area = (Area)areaData[1];

                        if (1 == clickInfo.length) {
                            mOnAreaClickListener.onComplexAreaClick(area);
                        } else if (2 == clickInfo.length) {
                            mOnAreaClickListener.onComplexAreaDoubleClick(area);
                        } else if (3 == clickInfo.length) {
                            mOnAreaClickListener.onComplexAreaTripleClick(area);
                        }
                    }
                }
            } else if (MSG_ACTION_DOWN == msg.what) {
                // msg.obj is the copy of the ACTION_DOWN event made in dispatchActionDown, since
                // the framework reuses the delivered event object.
                MotionEvent e = (MotionEvent)msg.obj;
                if (mOnAreaClickListener == null) {
                    return true;
                }

                // View coordinates are mapped into image pixels through the inverse of the current
                // draw matrix before hit-testing.
                float[] clickPoint = { e.getX(), e.getY() };
                invertMatrix.mapPoints(clickPoint);
                Object[] areaData = findArea(clickPoint[0], clickPoint[1]);
                if (areaData != null) {
                    // Flagged even when long presses are disabled, so holding over an area still
                    // suppresses the tap on release.
                    isLongPressed = true;
                    int indexOfArea = (Integer)areaData[0];
                    Area area = (Area)areaData[1];
                    if (PaperCorrectView.this.longPressEnabled) {
                        mOnAreaClickListener.onLongPressed(area);
                    }
                }
            }
            return true;
        }
    });

    /**
     * Image-to-view transform rebuilt in every onDraw: fit-centre first, then the user zoom about
     * its centre, then the user pan; invertMatrix maps touches back into image pixels.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix invertMatrix = new Matrix();
    /**
     * User zoom is kept between 1 and 2 by dispatchScale; the pan offsets are view pixels applied
     * after the zoom.
     */
    private float userScale = 1;
    private float userScaleCenterX = 0;
    private float userScaleCenterY = 0;
    private float userTranslateX = 0;
    private float userTranslateY = 0;

    private int imageWidth;
    private int imageHeight;
    private Bitmap mImageBitmap;

    /**
     * Composite of image, annotation, area frames and marks at image resolution; recreated after
     * init() or recycle(), and cleared and redrawn each frame.
     */
    private Bitmap finalBitmap = null;
    private Canvas finalCanvas = null;
    /**
     * defaultImageRect is where the image lands after the fit-centre step alone, imageRect where
     * it lands after user zoom and pan; dispatchImageMove compares them so panning starts only
     * once the image is zoomed.
     */
    private final RectF defaultImageRect = new RectF();
    private final RectF imageRect = new RectF();
    private final RectF realImageRect = new RectF();
    private final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Used only for rounded corners; reset to null whenever finalBitmap is replaced so it always
     * samples the current composite.
     */
    private BitmapShader finalBitmapShader = null;
    private android.graphics.Path shapePath = new android.graphics.Path();
    /**
     * Eight values, an x and y radius per corner in the order top-left, top-right, bottom-right,
     * bottom-left, as Path.addRoundRect expects.
     */
    private float[] radii = new float[8];
    private final Paint finalBitmapShaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Source of the annotation image, either a file or a URL; drawComment reads it whenever no
     * annotation bitmap is loaded.
     */
    private PageEntity pageEntity;
    private boolean scaleEnabled = true;
    private boolean translateEnabled = true;

    /**
     * Non-null only for a single-question view made by getAreaView; such a view writes its strokes
     * back into this parent and cannot make child views of its own.
     */
    private PaperCorrectView parent;

    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PaperCorrectView(Context context) {
        super(context);
        init(context, null);
    }

    public PaperCorrectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PaperCorrectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Decodes the tag bitmaps on each attach; onDetachedFromWindow recycles them, so area tags can
     * be drawn only while the view is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        teacherUncorrectBp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_teacher_uncorrect);
        uncorrectTagBp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_uncorrect_tag);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (uncorrectTagBp != null) {
            uncorrectTagBp.recycle();
            uncorrectTagBp = null;
        }

        if (teacherUncorrectBp != null) {
            teacherUncorrectBp.recycle();
            teacherUncorrectBp = null;
        }
    }

    /**
     * Frees the annotation and composite bitmaps but keeps the image; the next onDraw recreates
     * the composite, and the annotation is reloaded only when a page entity is set.
     */
    public void recycle() {
        if (mCommentBitmap != null && !mCommentBitmap.isRecycled()) {
            mCommentBitmap.recycle();
            mCommentBitmap = null;
        }

        if (finalBitmap != null && !finalBitmap.isRecycled()) {
            finalBitmap.recycle();
            finalBitmap = null;
            finalCanvas = null;
        }
    }

    /**
     * Drops only the stroke in progress; strokes already drawn into the annotation bitmap stay.
     */
    public void clearComment() {
        if (pathList != null) {
            pathList.clear();
            invalidate();
        }
    }

    /**
     * Reads styleable dimensions by index: 0 is the uniform radius, 1 top-left, 2 top-right, 3
     * bottom-left and 4 bottom-right, each defaulting to -1 so an unset value stays disabled.
     */
    private void init(Context context, AttributeSet attrs){
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PaperCorrectView);
            radius = a.getDimension(0, -1f);
            topLeftRadius = a.getDimension(1, -1f);
            topRightRadius = a.getDimension(2, -1f);
            bottomRightRadius = a.getDimension(4, -1f);
            bottomLeftRadius = a.getDimension(3, -1f);
            setRadius(radius);
            setRadius(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius);
            a.recycle();
        }

        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#ff0000"));
        mPaint.setStrokeWidth(3);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mEffect = new CornerPathEffect(20);
        mPaint.setPathEffect(mEffect);
        path = new android.graphics.Path();
    }

    public void setRadius(float radius) {
        this.radius = radius ;
        postInvalidate();
    }

    public void setRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        this.topLeftRadius = topLeft;
        this.topRightRadius = topRight;
        this.bottomLeftRadius = bottomLeft;
        this.bottomRightRadius = bottomRight;
        postInvalidate();
    }

    /**
     * Same as init(areaList, complexAreaList) with an empty complex list.
     */
    public void init(List<Area> areaList) {
        init(areaList, new ArrayList<Area>());
    }

    /**
     * Replaces the areas and resets zoom and pan, sets reInit so the next draw rebuilds the
     * composite and reloads the annotation, and flags open single-question views for re-cropping.
     * The zoom centre uses the current size, so before layout it is (0, 0).
     */
    public void init(List<Area> areaList, List<Area> complexAreaList) {
        reInit = true;
        this.originAreaList = areaList;
        this.complexAreaList = complexAreaList == null ? new ArrayList<Area>() : complexAreaList;

        userScale = 1.0f;
        userScaleCenterX = getWidth() / 2.0f;
        userScaleCenterY = getHeight() / 2.0f;
        userTranslateX = 0.0f;
        userTranslateY = 0.0f;
        matrix.reset();
        pendingUpdateSingleCorrectViews = true;
        this.postInvalidate();
    }

    public void update(List<Area> areaList) {
        Log.d("believe", "PaperCorrectView:一级 update");
        update(areaList, new ArrayList<Area>());
    }

    /**
     * Swaps the area lists while keeping zoom, pan and bitmaps, unlike init. When a dialog is open
     * it is updated too, and originAreas must then be non-empty with QuestionBean data on its
     * first area, which the log line reads. Layout and redraw are posted to the UI queue.
     */
    public void update(List<Area> originAreas, List<Area> complexAreas) {
        this.originAreaList = originAreas;
        this.complexAreaList = complexAreas;

        SingleCorrectDialog dialog = getSingleCorrectDialog();
        if (dialog != null) {
            Log.d("believe", "PaperCorrectView:二级 update" + ((QuestionBean)originAreas.get(0).getData()).getAnswerScore());
            dialog.update(originAreas);
        }

        post(new Runnable() {
            @Override
            public void run() {
                Log.d("believe", " post(new R");
                requestLayout();
                postInvalidate();
            }
        });
    }


    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnAreaClickListener(OnAreaClickListener mOnAreaClickListener) {
        this.mOnAreaClickListener = new OnAreaClickListenerWrapper(mOnAreaClickListener);
    }

    public List<Area> getAreaList() {
        return originAreaList;
    }



    //单个题目查询
    public List<Area> getQuestionAreaList(String questionId) {
        List<Area> result = new ArrayList<>();
        for (Area area : originAreaList) {
            if (((QuestionBean)area.getData()).getId().equals(questionId)) {
                result.add(area);
            }
        }
        return result;
    }

    /**
     * Keeps the image's aspect ratio on any side that isn't fixed exactly. Example: exact width
     * 1000 with a 2000 × 3000 image gives height 1000 × 3000 / 2000 = 1500. With neither side
     * exact the image's pixel size is used, and with no image yet the default measure stands.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (imageWidth == 0 || imageHeight == 0) {
            return;
        }

        int widthSize;
        int heightSize;

        int w;
        int h;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) { //精确值模式
            setMeasuredDimension(widthSize, heightSize);
        } else if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            w = widthSize;
            h = (int)(1.0f * widthSize * 1.0f * imageHeight / imageWidth);
            setMeasuredDimension(w, h);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            w = (int)(1.0f * heightSize * 1.0f * imageWidth / imageHeight);
            h = heightSize;
            setMeasuredDimension(w, h);
        } else {
            setMeasuredDimension(imageWidth, imageHeight);
        }
    }

    /**
     * Returns the spec size in EXACTLY mode and defaultSize for AT_MOST and UNSPECIFIED.
     */
    private int getSize(int measureSpec, int defaultSize) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = defaultSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
        }
        return result;
    }

    /**
     * Handles a finished tap. An area or sub-area that already has a status gets its callback at
     * once, chosen by its status and whether it is objective; an unmarked one goes through the 500
     * ms tap counter instead.
     */
    private void dispatchClick(MotionEvent event) {
        if (mOnAreaClickListener == null) {
            return;
        }

        float[] clickPoint = { event.getX(), event.getY() };
        invertMatrix.mapPoints(clickPoint);
        Object[] areaData = findArea(clickPoint[0], clickPoint[1]);
        if (areaData != null) {
            Log.d("believe", "dispatchClick: " + areaData.length);
            int indexOfArea = (Integer)areaData[0];
            Area area = (Area)areaData[1];
            Object[] subAreaData = findSubArea(area, clickPoint[0], clickPoint[1]);
            if (subAreaData != null) {
                int indexOfSubArea = (Integer)subAreaData[0];
                Area subArea = (Area)subAreaData[1];
                // The immediate path needs a non-null area status and a sub-area status other than
                // NONE. Objective sub-areas map CORRECT to the double-click and INCORRECT to the
                // single-click callbacks, and HALF_INCORRECT fires nothing there.
                if (area.status != null && !Status.NONE.equals(subArea.status)) {
                    if (subArea.isObjective()) {

                        if (Status.CORRECT.equals(subArea.status)) {
                            if (!mOnAreaClickListener.onSubAreaDoubleClick(area, indexOfSubArea, subArea)) {
                                mOnAreaClickListener.onAreaDoubleClick(area);
                            }
                        } else if (Status.INCORRECT.equals(subArea.status)) {
                            if (!mOnAreaClickListener.onSubAreaClick(area, indexOfSubArea, subArea)) {
                                Log.d("believe", "PaperCorrectView-A: ");
                                mOnAreaClickListener.onAreaClick(area);
                            }
                        }
                    } else {
                        // Subjective sub-areas map CORRECT to double, INCORRECT to triple and
                        // HALF_INCORRECT to single click, each trying the sub-area callback before
                        // the area one.
                        if (Status.CORRECT.equals(subArea.status)) {
                            if (!mOnAreaClickListener.onSubAreaDoubleClick(area, indexOfSubArea, subArea)) {
                                mOnAreaClickListener.onAreaDoubleClick(area);
                            }
                        } else if (Status.INCORRECT.equals(subArea.status)) {
                            if (!mOnAreaClickListener.onSubAreaTripleClick(area, indexOfSubArea, subArea)) {
                                mOnAreaClickListener.onAreaTripleClick(area);
                            }
                        } else if (Status.HALF_INCORRECT.equals(subArea.status)) {
                            if (!mOnAreaClickListener.onSubAreaClick(area, indexOfSubArea, subArea)) {
                                Log.d("believe", "PaperCorrectView-B: ");
                                mOnAreaClickListener.onAreaClick(area);
                            }
                        }
                    }
                } else {
                    // Unmarked sub-area: the tap is only counted, and the handler hit-tests the
                    // stored point again when the window closes.
                    sendClickInfoDelayed(subArea, clickPoint);
                }
            } else {
                // No sub-area was hit, so the area's own status picks the callback with the same
                // mapping, and no sub-area callback is tried first.
                if (area.status != null && !Status.NONE.equals(area.status)) {
                    if (area.isObjective()) {
                        if (Status.CORRECT.equals(area.status)) {
                            Log.d("believe", "PaperCorrectView-C onAreaDoubleClick: ");
                            mOnAreaClickListener.onAreaDoubleClick(area);
                        } else if (Status.INCORRECT.equals(area.status)) {
                            Log.d("believe", "PaperCorrectView-C: ");
                            mOnAreaClickListener.onAreaClick(area);
                        }
                    } else {
                        if (Status.CORRECT.equals(area.status)) {
                            Log.d("believe", "PaperCorrectView-主观题，对、错、半对切换: onAreaDoubleClick");
                            mOnAreaClickListener.onAreaDoubleClick(area);
                        } else if (Status.INCORRECT.equals(area.status)) {
                            Log.d("believe", "PaperCorrectView-主观题，对、错、半对切换: onAreaTripleClick");
                            mOnAreaClickListener.onAreaTripleClick(area);
                        } else if (Status.HALF_INCORRECT.equals(area.status)) {
                            Log.d("believe", "PaperCorrectView-D: ");
                            mOnAreaClickListener.onAreaClick(area);
                        }
                    }
                } else {
                    sendClickInfoDelayed(area, clickPoint);
                }
            }
        } else {
            // Complex areas use the same status mapping with their own callbacks.
            areaData = findComplexArea(clickPoint[0], clickPoint[1]);
            if (areaData != null) {
                int indexOfArea = (Integer)areaData[0];
                Area area = (Area)areaData[1];
                if (area.status != null && !Status.NONE.equals(area.status)) {
                    if (area.isObjective()) {
                        if (Status.CORRECT.equals(area.status)) {
                            mOnAreaClickListener.onComplexAreaDoubleClick(area);
                        } else if (Status.INCORRECT.equals(area.status)) {
                            mOnAreaClickListener.onComplexAreaClick(area);
                        }
                    } else {
                        if (Status.CORRECT.equals(area.status)) {
                            mOnAreaClickListener.onComplexAreaDoubleClick(area);
                        } else if (Status.INCORRECT.equals(area.status)) {
                            mOnAreaClickListener.onComplexAreaTripleClick(area);
                        } else if (Status.HALF_INCORRECT.equals(area.status)) {
                            mOnAreaClickListener.onComplexAreaClick(area);
                        }
                    }
                } else {
                    sendClickInfoDelayed(area, clickPoint);
                }
            }
        }
    }

    /**
     * Each tap cancels the pending report, appends its point and reposts the report 500 ms out, so
     * taps less than 500 ms apart add to one count. Example: taps at 0, 300 and 600 ms give one
     * triple click at 1100 ms. A null area only cancels the pending report.
     */
    private void sendClickInfoDelayed(Area area, float[] point) {
        handler.removeMessages(MSG_ACTION_UP);

        if (area == null) {
            return;
        }

        if (clickInfo == null) {
            clickInfo = new Object[0];
        }

        int n = clickInfo.length;
        clickInfo = Arrays.copyOf(clickInfo, clickInfo.length + 1);
        clickInfo[n] = point;

        handler.sendEmptyMessageDelayed(MSG_ACTION_UP, 500L);
    }

    /**
     * Always consumes the event so the rest of the gesture keeps arriving here, and redraws after
     * each event because pans, zooms and strokes show only through onDraw.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        System.out.println(MotionEvent.actionToString(event.getAction()));

        if (Mode.CORRECT.equals(mode)) {
            dispatchCorrectTouchEvent(event);
        } else {
            dispatchPenTouchEvent(event);
        }

        invalidate();
        return true;
    }

    /**
     * A gesture stays a tap until one finger moves more than touchSlop from its down point or the
     * two-finger span changes by more than touchSlop; after that moved stays true and each move
     * pans or zooms directly. Crossing a threshold, a second finger or a release cancels the
     * long-press message.
     */
    private void dispatchCorrectTouchEvent(MotionEvent event) {
        // Computed once per view, from the first touch.
        if (-1 == touchSlop) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 3;
        }

        int action = event.getActionMasked();

        if (MotionEvent.ACTION_DOWN == action) {
            moved = false;
            pointerCount = 1;
            lastX = event.getX();
            lastY = event.getY();
            // Cleared on each new gesture so a long press from an earlier gesture can't suppress
            // this tap.
            isLongPressed = false;
            dispatchActionDown(event);
        } else if (MotionEvent.ACTION_POINTER_DOWN == action) {
            handler.removeMessages(MSG_ACTION_DOWN);
            if (!moved) {
                pointerCount++;
                float x1 = event.getX(0);
                float y1 = event.getY(0);

                float x2 = event.getX(1);
                float y2 = event.getY(1);

                float lenX = x2 - x1;
                float lenY = y2 - y1;

                // Starting span; the pinch must change it by more than touchSlop before zooming
                // begins.
                lastSpan = (float)Math.sqrt(lenX * lenX + lenY * lenY);
            }
        } else if (MotionEvent.ACTION_MOVE == action) {
            if (!moved) {
                if (1 == pointerCount) {
                    float x = event.getX();
                    float y = event.getY();

                    // Distance from the down point: lastX and lastY advance only after the
                    // threshold is passed, so small jitter never adds up to a drag.
                    double n = Math.sqrt((x - lastX) * (x - lastX) + (y - lastY) * (y - lastY));

                    if (Double.compare(n, touchSlop) > 0) {
                        handler.removeMessages(MSG_ACTION_DOWN);
                        moved = true;

                        // The first pan step covers the whole distance moved so far, so the image
                        // catches up with the finger.
                        dispatchImageMove(x - lastX, y - lastY);
                        lastX = x;
                        lastY = y;
                    }
                } else if (2 == pointerCount && event.getPointerCount() >= 2) {
                    handler.removeMessages(MSG_ACTION_DOWN);
                    float x1 = event.getX(0);
                    float y1 = event.getY(0);

                    float x2 = event.getX(1);
                    float y2 = event.getY(1);

                    float lenX = x2 - x1;
                    float lenY = y2 - y1;

                    float span = (float)Math.sqrt(lenX * lenX + lenY * lenY);

                    if (Double.compare(Math.abs(span - lastSpan), touchSlop) > 0) {
                        moved = true;
                        dispatchScale(span, x1, x2, y1, y2);
                        lastSpan = span;
                    }
                }
            } else {
                // Once moved, one finger pans and two fingers zoom on every event with no
                // threshold.
                if (1 == pointerCount) {
                    handler.removeMessages(MSG_ACTION_DOWN);
                    float x = event.getX();
                    float y = event.getY();
                    dispatchImageMove(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (2 == pointerCount && event.getPointerCount() >= 2) {
                    handler.removeMessages(MSG_ACTION_DOWN);
                    float x1 = event.getX(0);
                    float y1 = event.getY(0);

                    float x2 = event.getX(1);
                    float y2 = event.getY(1);

                    float lenX = x2 - x1;
                    float lenY = y2 - y1;

                    float span = (float)Math.sqrt(lenX * lenX + lenY * lenY);
                    dispatchScale(span, x1, x2, y1, y2);
                    lastSpan = span;
                }
            }
        } else if (MotionEvent.ACTION_POINTER_UP == action) {
            handler.removeMessages(MSG_ACTION_DOWN);
        } else if (MotionEvent.ACTION_UP == action) {
            handler.removeMessages(MSG_ACTION_DOWN);

            // A release counts as a tap only if no threshold was crossed and no long press fired.
            if (!moved && !isLongPressed) {
                dispatchClick(event);
            }
        }
    }

    /**
     * Schedules the long-press check 500 ms out with a copy of the event; the gesture code removes
     * it if the finger drags, a second finger lands or the finger lifts first.
     */
    private void dispatchActionDown(MotionEvent event) {
        handler.removeMessages(MSG_ACTION_DOWN);
        Message msg = Message.obtain();
        msg.what = MSG_ACTION_DOWN;
        msg.obj = MotionEvent.obtain(event);
        handler.sendMessageDelayed(msg, 500L);
    }

    /**
     * Zooms by a fixed 8% per event in the direction the span changed, not by the span ratio,
     * clamped to 1 to 2. Example: from 1, nine widening events give 1.08^9 ≈ 1.999 and a tenth
     * gives 2.159, clamped to 2. The zoom centre follows the midpoint of the fingers in view
     * coordinates.
     */
    private void dispatchScale(float span, float x1, float x2, float y1, float y2) {
        if (!scaleEnabled) {
            return;
        }

        if (span > lastSpan) {
            userScale *= 1.08f;
        } else if (span < lastSpan) {
            userScale /= 1.08f;
        }

        userScale = Math.max(userScale, 1);
        userScale = Math.min(userScale, 2);

        userScaleCenterX = (x1 + x2) / 2.0f;
        userScaleCenterY = (y1 + y2) / 2.0f;
        invalidate();
    }

    /**
     * Deltas are view pixels, applied after the zoom in onDraw. Panning is refused while the image
     * sits exactly at its fit-centre position, so one finger does nothing until the user has
     * zoomed.
     */
    private void dispatchImageMove(float dx, float dy) {
        if (!translateEnabled) {
            return;
        }

        if (imageRect.equals(defaultImageRect)) {
            return;
        }

        userTranslateX += dx;
        userTranslateY += dy;

        invalidate();
    }

    /**
     * 点评笔、橡皮的触摸处理
     */
    private void dispatchPenTouchEvent(MotionEvent event) {
        // Points are stored in view coordinates and drawComment maps them into image pixels when
        // baking. A new stroke replaces any listed one, and release drops it from the list; what
        // earlier frames drew stays in the annotation bitmap.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pathList.clear();

            if (Mode.MARK.equals(mode)) {
                temp = new Pen(penColor, penSize);
            } else {
                temp = new Eraser(eraserSize);
            }

            pathList.add(temp);
            temp.add(event.getX(), event.getY());
            invalidate();
        } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
            temp.add(event.getX(), event.getY());
            invalidate();
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            pathList.clear();
        }

        // In a single-question view every event also copies this view's annotation into the
        // parent's area, keeping the full page in step with strokes drawn here.
        if (parent != null) {
            restore();
        }

        // Posted on every pen or eraser event, not only when a stroke ends.
        EventBus.getDefault().post(new PaperCorrectViewEvent(mode));
    }

    /**
     * Builds a view holding only this area's crop at crop resolution, with zoom and pan disabled.
     * The image and annotation bitmaps must already be loaded; a child view returns null, so
     * nesting stops at one level.
     */
    public PaperCorrectView getAreaView(Area area) {
        Log.d("believe", "getAreaView: ");
        if (parent != null) {
            return null;
        }

        PaperCorrectView v = new PaperCorrectView(getContext());
        initSingleCorrectView(v, area);
        v.scaleEnabled = false;
        v.translateEnabled = false;
        return v;
    }

    private void initSingleCorrectView(PaperCorrectView v, Area area) {
        // 截取该区域的原图与点评图，交给单题视图
        Rect rect = offsetCopyRect(area, 0, 0);
        // The source rect is truncated to whole pixels and sets the crop size; the destination is
        // the float rect moved to the origin. Example: area (10.7, 20.2, 110.9, 70.5) crops Rect
        // (10, 20, 110, 70) into a 100 × 50 bitmap.
        RectF rectF = offsetCopyRectF(area, -area.rect.left, -area.rect.top);
        Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(mImageBitmap, rect, rectF, null);

        Bitmap commentBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas commentCanvas = new Canvas(commentBitmap);
        commentCanvas.drawBitmap(mCommentBitmap, rect, rectF, null);

        // The child's single area is an offset copy whose origin links let its callbacks and
        // restore reach this view's area, and it shares the listener.
        v.parent = this;
        v.init(Collections.singletonList(new Area(area, -area.rect.left, -area.rect.top)));
        v.setImageBitmap(bitmap);
        v.setCommentBitmap(commentBitmap);
        Log.d("believe", "initSingleCorrectView: ");
        v.setOnAreaClickListener(mOnAreaClickListener);
        v.longPressEnabled = false;
        // init() set reInit, which would make the child's first draw discard the annotation just
        // given; clearing it, and the composite, keeps the crops and builds a fresh composite at
        // crop size.
        v.reInit = false;
        v.finalBitmap = null;
        v.finalCanvas = null;
        v.postInvalidate();
    }

    /**
     * Truncates each edge toward zero, then offsets by the truncated x and y.
     */
    private Rect offsetCopyRect(Area area, float x, float y) {
        Rect rect = new Rect((int)area.rect.left, (int)area.rect.top, (int)area.rect.right, (int)area.rect.bottom);
        rect.offset((int)x, (int)y);
        return rect;
    }

    private RectF offsetCopyRectF(Area area, float x, float y) {
        RectF rectF = new RectF(area.rect);
        rectF.offset(x, y);
        return rectF;
    }

    // 把单题视图上的点评写回父视图的点评图对应区域，并通知重绘
    private void restore() {
        // Copies the child's whole annotation, in crop space, into the parent's area rect after
        // clearing that rect, so pixels erased here become transparent in the parent too. A
        // missing parent annotation is replaced by a blank one at full image size.
        if (parent == null) {
            return;
        }

        if (parent.mCommentBitmap == null || parent.mCommentBitmap.isRecycled()) {
            parent.mCommentBitmap = Bitmap.createBitmap(parent.imageWidth, parent.imageHeight, Bitmap.Config.ARGB_8888);
        }

        // The child's first area is the offset copy made by initSingleCorrectView: its rect starts
        // at (0, 0) and its originArea is the parent's area.
        Area area = originAreaList.get(0);

        Rect rect = new Rect((int)area.rect.left, (int)area.rect.top, (int)area.rect.right, (int)area.rect.bottom);
        Canvas canvas = new Canvas(parent.mCommentBitmap);
        canvas.drawRect(area.originArea.rect, clearPaint);
        canvas.drawBitmap(mCommentBitmap, rect, area.originArea.rect, null);
        postInvalidate();
        parent.invalidate();
    }

    /**
     * Returns {index, subArea} for the first sub-area containing the point, or null when there are
     * none or none is hit; RectF.contains includes the left and top edges but not the right and
     * bottom.
     */
    private Object[] findSubArea(Area area, float x, float y) {
        if (area.getSubAreas() == null) {
            return null;
        }

        for (int i = 0; i < area.getSubAreas().size(); ++i) {
            Area subArea = area.getSubAreas().get(i);
            if (subArea.rect.contains(x, y)) {
                return new Object[] { i, subArea };
            }
        }

        return null;
    }

    /**
     * Returns {index, area} for the first area whose rect, or any of whose sub-area rects,
     * contains the point, so a sub-area reaching outside its parent still selects that parent;
     * earlier list entries win overlaps. init() must have set the list.
     */
    private Object[] findArea(float x, float y) {
        Object[] result = new Object[2];
        for (int i = 0; i < originAreaList.size(); ++i) {
            Area area = originAreaList.get(i);
            if (area.rect.contains(x, y)) {
                result[0] = i;
                result[1] = area;
                return result;
            } else {
                if (area.getSubAreas() != null) {
                    for (Area subArea : area.getSubAreas()) {
                        if (subArea.rect.contains(x, y)) {
                            result[0] = i;
                            result[1] = area;
                            return result;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns {index, area} for the first complex area containing the point, or null.
     */
    private Object[] findComplexArea(float x, float y) {
        Object[] result = new Object[2];
        for (int i = 0; i < complexAreaList.size(); ++i) {
            Area area = complexAreaList.get(i);
            if (area.rect.contains(x, y)) {
                result[0] = i;
                result[1] = area;
                return result;
            }
        }

        return null;
    }

    /**
     * The draw matrix is rebuilt from the view size on every draw, so a resize needs only a
     * redraw.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.postInvalidate();
    }

    /**
     * Decodes on the calling thread; a failed decode gives null, which setImageBitmap reports and
     * ignores.
     */
    public void setImageFile(File imageFile) {
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        setImageBitmap(bitmap);
    }

    /**
     * Downloads on the shared executor and hands the bitmap to setImageBitmap through post, so it
     * is applied on the UI thread; a null decode still reaches setImageBitmap and its failure
     * toast.
     */
    public void setImageUrl(final String imageUrl) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream inputStream = new URL(imageUrl).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    ToastUtils.show("Image load failure");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes ownership and recycles the previous image; the new size drives onMeasure and the size
     * of a newly created composite.
     */
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.show("图片加载失败，请联系管理员处理!");
            return;
        }

        if (mImageBitmap != null && !mImageBitmap.isRecycled()) {
            mImageBitmap.recycle();
        }

        mImageBitmap = bitmap;
        imageWidth = mImageBitmap.getWidth();
        imageHeight = mImageBitmap.getHeight();
        requestLayout();
        invalidate();
    }

    /**
     * Resets zoom and pan like init() but keeps the areas and bitmaps.
     */
    public void reset() {
        userScale = 1.0f;
        userScaleCenterX = getWidth() / 2.0f;
        userScaleCenterY = getHeight() / 2.0f;
        userTranslateX = 0.0f;
        userTranslateY = 0.0f;
        matrix.reset();
        invalidate();
    }

    /**
     * Each frame rebuilds the composite at image resolution, recomputes the matrix from the view
     * size, bakes any live stroke into the annotation, adds frames, tags and marks, and then draws
     * the composite into the view through a rounded-corner shader or straight into imageRect.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);

        // Dropped without recycling; the annotation is reloaded by drawComment from pageEntity.
        if (reInit) {
            reInit = false;
            finalBitmap = null;
            finalCanvas = null;
            mCommentBitmap = null;
            mCommentCanvas = null;
        }

        if (mImageBitmap == null || mImageBitmap.isRecycled()) {
            return;
        }

        if (finalBitmap == null) {
            // Sized to the image, so frames and marks are drawn in image pixels whatever the view
            // size.
            finalBitmap = Bitmap.createBitmap(imageWidth , imageHeight, Bitmap.Config.ARGB_8888);
            finalBitmapShader = null;
        }

        if (finalCanvas == null) {
            finalCanvas = new Canvas(finalBitmap);
            finalCanvas.setDrawFilter(drawFilter);
        }

        // Cleared and redrawn from scratch every frame, so frames and marks never pile up on the
        // composite; only the annotation bitmap keeps history.
        finalCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        finalCanvas.drawBitmap(mImageBitmap, 0, 0, null);

        realImageRect.set(0, 0, imageWidth, imageHeight);

        matrix.reset();
        // Fit-centre. Example: view 1000 × 1000, image 2000 × 3000: scale = min(0.5, 0.333) =
        // 0.333, so the image is 666.7 × 1000, offset by (1000 − 666.7) / 2 = 166.7 in x and 0 in
        // y.
        float scale = Math.min(getWidth() * 1.0f / imageWidth, getHeight() * 1.0f / imageHeight);
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - imageWidth * scale) / 2.0f, (getHeight() - imageHeight * scale) / 2.0f);
        defaultImageRect.set(0, 0, imageWidth, imageHeight);
        matrix.mapRect(defaultImageRect);

        // User zoom is applied about its centre in view coordinates, then the pan.
        matrix.postScale(userScale, userScale, userScaleCenterX, userScaleCenterY);
        matrix.postTranslate(userTranslateX, userTranslateY);
        imageRect.set(0, 0, imageWidth, imageHeight);
        matrix.mapRect(imageRect);

        // Inverted before drawComment because strokes are baked through invertMatrix; touch
        // handling uses the same inverse until the next frame.
        matrix.invert(invertMatrix);

        drawComment(finalCanvas);

        // Draw order sets stacking: complex frames under area frames, with tags and marks on top;
        // init() always gives a non-null complex list alongside the area list.
        if (originAreaList != null) {
            for (Area area : complexAreaList) {
                drawComplexArea(finalCanvas, area);
            }

            for (Area area : originAreaList) {
                drawArea(finalCanvas, area);
            }

            for (Area area : originAreaList) {
                drawAreaRed(finalCanvas, area);
            }
        }

        // 有圆角时用BitmapShader按圆角形状绘制
        if (radius > 0 || topLeftRadius > 0 || topRightRadius > 0 || bottomRightRadius > 0 || bottomLeftRadius > 0) {
            // The shader samples the composite through the same matrix as the plain branch, so the
            // picture sits in the same place while the round-rect path shapes its outline.
            if (finalBitmapShader == null) {
                finalBitmapShader = new BitmapShader(finalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }

            shapePath.reset();
            // A positive uniform radius wins; otherwise each corner uses its own value.
            if (radius > 0) {
                shapePath.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, android.graphics.Path.Direction.CW);
            } else {
                radii[0] = radii[1] = topLeftRadius;
                radii[2] = radii[3] = topRightRadius;
                radii[4] = radii[5] = bottomRightRadius;
                radii[6] = radii[7] = bottomLeftRadius;
                shapePath.addRoundRect(0, 0, getWidth(), getHeight(), radii, android.graphics.Path.Direction.CW);
            }
            shapePath.close();
            finalBitmapShaderPaint.setShader(finalBitmapShader);
            finalBitmapShader.setLocalMatrix(matrix);
            canvas.drawPath(shapePath, finalBitmapShaderPaint);
        } else {
            // Without corners the composite is scaled straight into imageRect, the same placement
            // the matrix gives.
            canvas.drawBitmap(finalBitmap, null, imageRect, null);
        }
        // Runs once per init(), on the top-level view only and once the comment bitmap is present,
        // and refreshes every open single-question view from the first area.
        if (pendingUpdateSingleCorrectViews && mCommentBitmap != null) {
            pendingUpdateSingleCorrectViews = false;
            if (parent == null) {
                SingleCorrectDialog dialog = getSingleCorrectDialog();
                if (dialog != null) {
                    for (PaperCorrectView cv : dialog.getCorrectViews()) {
                        initSingleCorrectView(cv, originAreaList.get(0));
                    }
                }
            }
        }
    }

    /**
     * With no annotation bitmap, queues a background load from pageEntity and draws no annotation
     * this frame; the result arrives through postCommentBitmap. With one, bakes listed strokes
     * into it through the inverse matrix and draws it over the image.
     */
    private void drawComment(Canvas canvas) {
        if (mCommentBitmap == null) {
            if (pageEntity == null) {
                return;
            }

            final PageEntity entity = pageEntity;
            sExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    if (entity.getAnnotatePictureFile() != null) {
                        bitmap = BitmapFactory.decodeFile(entity.getAnnotatePictureFile().getAbsolutePath());
                    } else if (entity.getAnnotatePictureUrl() != null) {
                        try {
                            String imgUrl = entity.getAnnotatePictureUrl();
                            // A value without an http or https scheme, matched case-insensitively,
                            // is taken as a path on the configured file host. Example:
                            // "page/1.png" becomes host + "/page/1.png".
                            String url = imgUrl.toLowerCase().matches("^https?://.+") ? imgUrl : TeacherContext.getInstance().getFshost() + "/" + imgUrl;
                            InputStream inputStream = new URL(url).openStream();
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            byte[] buffer = new byte[1024];
                            int len;
                            try {
                                while ((len = inputStream.read(buffer)) > 0) {
                                    stream.write(buffer, 0, len);
                                }
                            } finally {
                                inputStream.close();
                            }
                            buffer = stream.toByteArray();
                            stream.close();
                            bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                            postInvalidate();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // When there is no source or the read or decode gives no bitmap, a blank
                    // transparent layer at image size is installed, so strokes have somewhere to
                    // go and no further load is queued.
                    if (bitmap == null) {
                        postCommentBitmap(Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888));
                    } else {
                        // Copied into a new ARGB_8888 bitmap because decoded bitmaps are immutable
                        // by default and the annotation must be wrapped by a Canvas; the decoded
                        // one is then recycled.
                        Bitmap temp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(temp);
                        c.drawBitmap(bitmap, 0, 0, null);
                        postCommentBitmap(temp);
                        bitmap.recycle();
                    }
                }
            });
        } else {
            if (mCommentCanvas != null) {
                // Touch points are view coordinates; the inverse matrix lands them, and their
                // stroke width, in image pixels. Example: at fit scale 0.333 with x offset 166.7,
                // a touch at x = 500 maps to (500 − 166.7) / 0.333 ≈ 1000.
                mCommentCanvas.setMatrix(invertMatrix);
                if (pathList != null && pathList.size() > 0) {
                    for (Path p : pathList) {
                        p.draw(mCommentCanvas);
                    }
                }
                mCommentCanvas.setMatrix(null);
            }

            if (mCommentBitmap != null && !mCommentBitmap.isRecycled()) {
                // Drawn into the image-size rect, so an annotation of a different pixel size is
                // stretched to fit.
                canvas.drawBitmap(mCommentBitmap, null, new RectF(0, 0, imageWidth, imageHeight), null);
            }
        }
    }

    /**
     * Drops the current annotation without recycling it, so the next draw loads it again from this
     * entity.
     */
    public void setComment(PageEntity pageEntity) {
        this.pageEntity = pageEntity;
        mCommentBitmap = null;
        mCommentCanvas = null;
        postInvalidate();
    }

    /**
     * Only points the entity at the file; the loaded annotation stays until setComment or init()
     * clears the layer.
     */
    public void setCommentFile(File file) {
        if (pageEntity != null) {
            pageEntity.setAnnotatePictureFile(file);
        }
        postInvalidate();
    }

    /**
     * Recycles the previous comment. The bitmap must be mutable because a Canvas wraps it. This runs
     * on the main thread.
     */
    public void setCommentBitmap(Bitmap bitmap) {
        if (mCommentBitmap != null && !mCommentBitmap.isRecycled()) {
            mCommentBitmap.recycle();
        }

        mCommentBitmap = bitmap;
        // Strokes and restoreBitmaps all draw through this canvas, so it is replaced together with
        // the bitmap.
        mCommentCanvas = new Canvas(mCommentBitmap);
        mCommentCanvas.setDrawFilter(drawFilter);
        postInvalidate();
    }

    /**
     * Used by the background loader to hand its bitmap to the UI thread.
     */
    private void postCommentBitmap(final Bitmap bitmap) {
        post(new Runnable() {
            @Override
            public void run() {
                setCommentBitmap(bitmap);
            }
        });
    }

    public Bitmap getComment() {
        return mCommentBitmap != null && !mCommentBitmap.isRecycled() ? Bitmap.createBitmap(mCommentBitmap) : null;
    }

    /**
     * Dashed frame with 1 dp dashes and 3 dp gaps, one pixel wide in image pixels.
     */
    private void drawComplexArea(Canvas canvas, Area area) {
        rectPaint.setColor(Color.parseColor("#00ff00"));
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(1);
        rectPaint.setPathEffect(new DashPathEffect(new float[]{getResources().getDimensionPixelSize(R.dimen.dp1),
                getResources().getDimensionPixelSize(R.dimen.dp3)}, 0));
        canvas.drawRect(area.rect, rectPaint);
    }

    /**
     * Solid frame for the question area, then a dashed frame with 1 dp dashes and gaps for each
     * sub-area; all are in image pixels, so they scale with the fit scale.
     */
    private void drawArea(Canvas canvas, Area area) {
        rectPaint.setColor(Color.parseColor("#405496FF"));
        rectPaint.setStrokeWidth(1);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setPathEffect(null);
        canvas.drawRect(area.rect, rectPaint);
        /*主观题下小题框**/
        rectPaint.setPathEffect(new DashPathEffect(new float[]{getResources().getDimensionPixelSize(R.dimen.dp1),
                getResources().getDimensionPixelSize(R.dimen.dp1)}, 0));

        if (area.getSubAreas() != null && area.getSubAreas().size() > 0) {
            for (int i = 0; i < area.getSubAreas().size(); ++i) {
                Area subArea = area.getSubAreas().get(i);
                Paint p = new Paint();
                p.setColor(Color.parseColor("#48188CFB"));
                p.setStyle(Paint.Style.STROKE);
                p.setPathEffect(new DashPathEffect(new float[]{getResources().getDimensionPixelSize(R.dimen.dp1),
                        getResources().getDimensionPixelSize(R.dimen.dp1)}, 0));
                p.setStrokeWidth(1);
                canvas.drawRect(subArea.rect, p);
            }
        }
    }

    /**
     * Puts a 15 dp tag in the area's top-right corner, one bitmap for NONE and the other for any
     * other status, including null, unless the question is of the probability type, then draws the
     * mark for each graded sub-area. Non-NONE areas need QuestionBean data and every sub-area
     * needs a non-null status.
     */
    private void drawAreaRed(Canvas canvas, Area area) {
        if (Status.NONE.equals(area.status)) {
            float w = getResources().getDimensionPixelSize(R.dimen.dp15);
            float h = getResources().getDimensionPixelSize(R.dimen.dp15);
            canvas.drawBitmap(uncorrectTagBp, null, new RectF(area.rect.right - w, area.rect.top, area.rect.right, area.rect.top + h), new Paint());
        } else {
            if (!((QuestionBean)area.getData()).isProbabilityType()) {
                float w = getResources().getDimensionPixelSize(R.dimen.dp15);
                float h = getResources().getDimensionPixelSize(R.dimen.dp15);
                canvas.drawBitmap(teacherUncorrectBp, null, new RectF(area.rect.right - w, area.rect.top, area.rect.right, area.rect.top + h), new Paint());
            }
        }

        if (area.getSubAreas() != null && area.getSubAreas().size() > 0) {
            for (int i = 0; i < area.getSubAreas().size(); ++i) {
                Area subArea = area.getSubAreas().get(i);
                if (subArea.status.equals(Status.CORRECT)) {
                    drawCorrect(canvas, subArea, subArea.status);
                } else if (subArea.status.equals(Status.INCORRECT)) {
                    drawCorrect(canvas, subArea, subArea.status);
                } else if (subArea.status.equals(Status.HALF_INCORRECT)) {
                    drawCorrect(canvas, subArea, subArea.status);
                }
            }
        }
    }

    /**
     * Mark size is 16 × 10 dp times the answer's enlarge factor. Subjective answers get the mark
     * centred in the area; others get it at the bottom-right corner, reaching h/3 below the bottom
     * edge. Example, subjective CORRECT, rect (0, 0, 100, 50), w = 16, h = 10, stroke 3: points
     * (43.5, 25), (46.8, 30), (55, 21.5).
     */
    private void drawCorrect(Canvas canvas, Area area, Enum status) {
        float w = getResources().getDimensionPixelSize(R.dimen.dp16) * ((AnswerBean)area.getData()).getEnlarge();
        float h = getResources().getDimensionPixelSize(R.dimen.dp10) * ((AnswerBean)area.getData()).getEnlarge();
        path.reset();
        if (((AnswerBean)area.getData()).isSubjectiveQuestion()){
            if (status.equals(Status.CORRECT)) {
                path.moveTo((area.rect.left + area.rect.right) / 2 - w / 2 + mPaint.getStrokeWidth() / 2, (area.rect.top + area.rect.bottom) / 2 - h / 2 + h * 0.5f);
                path.lineTo((area.rect.left + area.rect.right) / 2 - w / 2 + w * 0.3f, (area.rect.top + area.rect.bottom) / 2 + h / 2);
                path.lineTo((area.rect.left + area.rect.right) / 2 + w / 2 - mPaint.getStrokeWidth(), (area.rect.top + area.rect.bottom) / 2 - h / 2 + mPaint.getStrokeWidth() / 2);
            } else if (status.equals(Status.INCORRECT)) {
                path.moveTo((area.rect.left + area.rect.right) / 2 - w / 2 + w * 0.3f, (area.rect.top + area.rect.bottom) / 2 - h / 2 + mPaint.getStrokeWidth() / 2);
                path.lineTo((area.rect.left + area.rect.right) / 2 + w / 2 - w * 0.2f, (area.rect.top + area.rect.bottom) / 2 + h / 2 - mPaint.getStrokeWidth() / 2);
                path.moveTo((area.rect.left + area.rect.right) / 2 - w / 2 + w * 0.2f, (area.rect.top + area.rect.bottom) / 2 + h / 2 - mPaint.getStrokeWidth() / 2);
                path.lineTo((area.rect.left + area.rect.right) / 2 + w / 2 - w * 0.2f, (area.rect.top + area.rect.bottom) / 2 - h / 2 + mPaint.getStrokeWidth() / 2);
            } else if (status.equals(Status.HALF_INCORRECT)) {
                path.moveTo((area.rect.left + area.rect.right) / 2 - w / 2 + mPaint.getStrokeWidth() / 2, (area.rect.top + area.rect.bottom) / 2 - h / 2 + h * 0.5f);
                path.lineTo((area.rect.left + area.rect.right) / 2 - w / 2 + w * 0.3f, (area.rect.top + area.rect.bottom) / 2 + h / 2);
                path.lineTo((area.rect.left + area.rect.right) / 2 + w / 2 - mPaint.getStrokeWidth(), (area.rect.top + area.rect.bottom) / 2 - h / 2 + mPaint.getStrokeWidth() / 2);
                path.moveTo((area.rect.left + area.rect.right) / 2 - w / 2 + w * 0.5f, (area.rect.top + area.rect.bottom) / 2 - h / 2 + h * 0.1f);
                path.lineTo((area.rect.left + area.rect.right) / 2 - w / 2 + w * 0.9f, (area.rect.top + area.rect.bottom) / 2 - h / 2 + h * 0.8f);
            }
        }else {
            // Bottom-right placement. Example, CORRECT with right 100, bottom 50, w = 16, h = 10,
            // stroke 3: points (85.5, 48.33), (88.8, 53.33), (97, 44.83).
            if (status.equals(Status.CORRECT)) {
                path.moveTo(area.rect.right - w + mPaint.getStrokeWidth() / 2, area.rect.bottom - 2.0f * h / 3 + h * 0.5f);
                path.lineTo(area.rect.right - w + w * 0.3f, area.rect.bottom + h / 3);
                path.lineTo(area.rect.right - mPaint.getStrokeWidth(), area.rect.bottom - 2.0f * h / 3 + mPaint.getStrokeWidth() / 2);
            } else if (status.equals(Status.INCORRECT)) {
                path.moveTo(area.rect.right - w + w * 0.3f, area.rect.bottom - 2.0f * h / 3 + mPaint.getStrokeWidth() / 2);
                path.lineTo(area.rect.right - w * 0.2f, area.rect.bottom + h / 3 - mPaint.getStrokeWidth() / 2);
                path.moveTo(area.rect.right - w + w * 0.2f, area.rect.bottom + h / 3 - mPaint.getStrokeWidth() / 2);
                path.lineTo(area.rect.right - w * 0.2f, area.rect.bottom - 2.0f * h / 3 + mPaint.getStrokeWidth() / 2);
            } else if (status.equals(Status.HALF_INCORRECT)) {
                path.moveTo(area.rect.right - w + mPaint.getStrokeWidth() / 2, area.rect.bottom - 2.0f * h / 3 + h * 0.5f);
                path.lineTo(area.rect.right - w + w * 0.3f, area.rect.bottom + h / 3);
                path.lineTo(area.rect.right - mPaint.getStrokeWidth(), area.rect.bottom - 2.0f * h / 3 + mPaint.getStrokeWidth() / 2);
                path.moveTo(area.rect.right - w + w * 0.5f, area.rect.bottom - 2.0f * h / 3 + h * 0.1f);
                path.lineTo(area.rect.right - w + w * 0.9f, area.rect.bottom - 2.0f * h / 3 + h * 0.8f);
            }
        }
        canvas.drawPath(path, mPaint);
    }

    /**
     * Redraws from the current lists; status changes made on the Area objects show because marks
     * are drawn from them each frame.
     */
    public void notifyDataSetChanged() {
        postInvalidate();
    }

    /**
     * Crops the last composite at the area rect, truncated to whole pixels, only if some listed
     * area has an equal rect; needs at least one draw so the composite exists.
     */
    public Bitmap getBitmap(Area area) {
        if (originAreaList == null) {
            return null;
        }

        boolean found = false;
        for (Area a : originAreaList) {
            if (a.rect.equals(area.rect)) {
                found = true;
                break;
            }
        }

        return found ? Bitmap.createBitmap(finalBitmap, (int)area.rect.left, (int)area.rect.top, (int)area.rect.width(), (int)area.rect.height()) : null;
    }

    /**
     * Pairs bitmaps with areas by index. areaList must be at least as long as bitmapList. They go
     * into the comment layer, which each frame draws again, as the composite is rebuilt.
     */
    public void restoreBitmaps(List<Area> areaList, List<Bitmap> bitmapList) {
        // Needs the annotation canvas, so it works only after the annotation has loaded; each
        // bitmap is scaled into its area's rect.
        for (int i = 0; i < bitmapList.size(); ++i) {
            mCommentCanvas.drawBitmap(bitmapList.get(i), null, areaList.get(i).rect, null);
        }
        invalidate();
    }

    /**
     * Null for areas whose data isn't a QuestionBean, so prev and next skip them.
     */
    private String getQuestionId(Area area) {
        if (!(area.getData() instanceof QuestionBean)) {
            return null;
        }

        return ((QuestionBean)area.getData()).getId();
    }

    /**
     * Finds the question's first area scanning forward and opens the area before it in the dialog;
     * from the first area it asks for the previous page instead. An unknown id does nothing.
     */
    public void prev(String questionId) {
        int index = -1;

        for (int i = 0; i < originAreaList.size(); i++) {
            String qid = getQuestionId(originAreaList.get(i));
            if (qid != null && qid.equals(questionId)) {
                index = i;
                break;
            }
        }
        if (-1 == index) {
            return;
        }

        if (index > 0) {
            SingleCorrectDialog dialog = getSingleCorrectDialog();
            if (dialog != null) {
                Log.d("believe", "init() prev（）调用");
                dialog.init(this, originAreaList.get(index - 1));
            }
        } else {
            EventBus.getDefault().post(new CorrectChangePageEvent(-1));
        }
    }

    /**
     * Scans backward, so a question spread over several areas moves on from its last one; from the
     * final area it asks for the next page.
     */
    public void next(String questionId) {
        int index = -1;

        for (int i = originAreaList.size() - 1; i >= 0 ; i--) {
            String qid = getQuestionId(originAreaList.get(i));
            if (qid != null && qid.equals(questionId)) {
                index = i;
                break;
            }
        }
        if (-1 == index) {
            return;
        }

        if (index < originAreaList.size() - 1) {
            SingleCorrectDialog dialog = getSingleCorrectDialog();
            if (dialog != null) {
                Log.d("believe", "init() next（）调用");
                dialog.init(this, originAreaList.get(index + 1));
            }
        } else {
            EventBus.getDefault().post(new CorrectChangePageEvent(1));
        }
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public Bitmap getResultBitmap() {
        return finalBitmap != null && !finalBitmap.isRecycled() ? Bitmap.createBitmap(finalBitmap) : null;
    }

    public enum Mode {
        /**
         * Values match the Path.type codes set by Pen and Eraser.
         */
        CORRECT(0), MARK(1), ERASER(2),;

        private final int value;

        Mode(int value) {
            this.value = value;
        }

        /**
         * Unknown values fall back to CORRECT.
         */
        public static Mode parse(int value) {
            for (Mode mode : Mode.values()) {
                if (mode.value == value) {
                    return mode;
                }
            }

            return CORRECT;
        }
    }

    // 点评笔注释对象
    public static abstract class Path extends ArrayList<PointF> {

        /**
         * Set to the subclass's Mode value: 1 for Pen, 2 for Eraser.
         */
        public int type;

        /**
         * Draws the whole stroke from its first point on each call.
         */
        public abstract void draw(Canvas canvas);

        public void add(float x, float y) {
            add(new PointF(x, y));
        }
    }

    // 笔结构
    public static class Pen extends Path {

        /**
         * The default colour is replaced by the constructor argument.
         */
        public int color = 0XFFFF0000;
        public int size;
        private Paint paint = null;
        private android.graphics.Path path = new android.graphics.Path();

        public Pen(int color, int size) {
            type = Mode.MARK.value;
            this.color = color;
            this.size = size;
        }

        @Override
        public void draw(Canvas canvas) {
            if (paint == null) {
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
            }

            path.reset();
            paint.setColor(color);
            paint.setStrokeWidth(size);
            paint.setStyle(Paint.Style.STROKE);

            PointF prev = null;

            // Each point after the first is the control point of a quadratic that ends at the
            // midpoint towards the next, smoothing corners. Example: (0, 0), (10, 0), (10, 10)
            // give moveTo(0, 0), quadTo(0, 0, 5, 0), quadTo(10, 0, 10, 5); the curve stops at the
            // last midpoint, not the last point.
            for (int i = 0; i < size(); ++i) {
                PointF p = get(i);

                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    float cx = (p.x + prev.x) / 2;
                    float cy = (p.y + prev.y) / 2;
                    path.quadTo(prev.x, prev.y, cx, cy);
                }

                prev = p;
            }

            canvas.drawPath(path, paint);
        }
    }

    // 橡皮结构
    public static class Eraser extends Path {

        public int size;
        private Paint paint = null;
        private android.graphics.Path path = new android.graphics.Path();

        public Eraser(int size) {
            type = Mode.ERASER.value;
            this.size = size;
        }

        @Override
        public void draw(Canvas canvas) {
            if (paint == null) {
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
            }

            path.reset();
            // SRC_OUT keeps source × (1 − destination alpha); with a transparent source every
            // covered pixel becomes fully transparent, so the stroke erases the annotation.
            // FILL_AND_STROKE also clears the region the path encloses.
            paint.setColor(Color.TRANSPARENT);
            paint.setStrokeWidth(size);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

            PointF prev = null;

            for (int i = 0; i < size(); ++i) {
                PointF p = get(i);

                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    float cx = (p.x + prev.x) / 2;
                    float cy = (p.y + prev.y) / 2;
                    path.quadTo(prev.x, prev.y, cx, cy);
                }
                prev = p;
            }

            canvas.drawPath(path, paint);

        }
    }
}
