/*
 * Image view that sizes itself to an image's aspect ratio and maps rectangles given in image
 * pixels onto the view. It draws a marking icon for each area's status and reports taps on areas
 * as single, double or triple clicks. init or update supplies the areas, onMeasure computes
 * scaleFactor, and the next onDraw builds actualAreaList by scaling each source rectangle. Touches
 * are swallowed until that list exists. Each ACTION_UP is queued in clickInfo, and a main-looper
 * handler resolves the queue one double-tap timeout after the last tap.
 */
package com.ralrivel.smartstudy.widget.paperview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.correct.entity.QuestionBean;
import com.ralrivel.smartstudy.modules.correct.utils.CorrectUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaperCorrectSingle extends ImageView {

    private float imageWidth;
    private float imageHeight;
    /**
     * View pixels per image pixel, set during measurement; for example, a 540-wide view showing a
     * 1080-wide image gives 0.5.
     */
    private float scaleFactor;
    /**
     * Areas in image pixel coordinates, exactly as the caller supplied them.
     */
    private List<Area> originAreaList;
    /**
     * Scaled copies in view coordinates. Null means they are rebuilt on the next draw, and init
     * and update both force that.
     */
    private List<Area> actualAreaList;
    private Paint borderPaint;
    private OnAreaClickListener mOnAreaClickListener;


    /**
     * Each callback receives the hit area's index in the list and the caller's original Area, not
     * the scaled copy.
     */
    public interface OnAreaClickListener {

        void onAreaClick(int index, Area area);

        void onAreaDoubleClick(int index, Area area);

        void onAreaTripleClick(int index, Area area);
    }

    public PaperCorrectSingle(Context context) {
        super(context);
        init(context);
    }

    public PaperCorrectSingle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PaperCorrectSingle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        //设置原始图像的缩放方式
        setScaleType(ScaleType.FIT_CENTER);
    }


    /**
     * Sets the image's pixel size and its areas. A zero for either dimension makes the view
     * measure to 0×0. Clearing actualAreaList makes the next draw rescale the areas.
     */
    public void init(int imageWidth, int imageHeight, List<Area> originAreaList) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;

        this.actualAreaList = null;
        this.originAreaList = originAreaList;

        postInvalidate();

    }


    /**
     * Replaces the areas but keeps the image size. Layout and redraw are posted to the view's
     * queue, so they run on the UI thread whichever thread calls this.
     */
    public void update(List<Area> originAreaList) {
        this.actualAreaList = null;
        this.originAreaList = originAreaList;
        PaperCorrectSingle.this.post(new Runnable() {
            @Override
            public void run() {
                PaperCorrectSingle.this.requestLayout();
                PaperCorrectSingle.this.postInvalidate();
            }
        });
    }

    public void setOnAreaClickListener(OnAreaClickListener listener) {
        mOnAreaClickListener = listener;
    }

    /**
     * Returns the caller's list in image coordinates, not the scaled copies used for hit-testing.
     */
    public List<Area> getAreaList() {
        return originAreaList;
    }


    /**
     * The body is empty, so no scale type set from XML or from code takes effect on this view.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        adjustSize(widthMeasureSpec, heightMeasureSpec);
    }

    //根据设备尺寸和图像尺寸调整跟View的尺寸
    private void adjustSize(int widthMeasureSpec, int heightMeasureSpec) {


        // Without an image size there is no aspect ratio to keep, so the view takes no space.
        if (0 == imageWidth || 0 == imageHeight) {
            setMeasuredDimension(0, 0);
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // At least one side must be EXACTLY, because the other side is derived from it. If both
        // are wrap_content or unspecified, measuring throws.
        if ((widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.AT_MOST) && (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST)) {
            throw new RuntimeException("not supported for width = (wrap_content or not specified) && height = (wrap_content or not specified)");
        } else {
            // AT_MOST and EXACTLY yield the spec size and UNSPECIFIED yields the image size. The
            // branches below then replace any non-exact side with a value computed from the other
            // side.
            float width = getSize(widthMeasureSpec, 1.0f * imageWidth);
            float height = getSize(heightMeasureSpec, 1.0f * imageHeight);

            if (widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.AT_MOST) {
                width = (height * imageWidth * 1.0f) / imageHeight;
            } else if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {
                height = (width * imageHeight * 1.0f) / imageWidth;
            } else {
                float scaleFactorWidth = (width * 1.0f) / imageWidth;
                float scaleFactorHeight = (height * 1.0f) / imageHeight;
                // When both sides are exact, the smaller scale wins so the whole image fits. For
                // example, a 600×600 box and a 1200×800 image give scales 0.5 and 0.75, so height
                // becomes 600×800/1200 = 400.
                int compareResult = Float.compare(scaleFactorWidth, scaleFactorHeight);
                if (compareResult > 0) {
                    width = (height * imageWidth * 1.0f) / imageHeight;
                } else if (compareResult < 0) {
                    height = (width * imageHeight * 1.0f) / imageWidth;
                }
            }

            // Computed from width, which the branches above keep in the image's ratio to height,
            // so both axes share this one factor.
            scaleFactor = width / (1.0f * imageWidth);

            // The cast truncates, so the measured size can be up to a pixel smaller than the
            // computed float.
            setMeasuredDimension((int) width, (int) height);
        }


    }

    /**
     * AT_MOST is returned as the spec size just like EXACTLY, and adjustSize then recomputes that
     * side from the other one.
     */
    private float getSize(int measureSpec, float defaultSize) {
        float result = 0.0f;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
        }

        return result;
    }


    /**
     * Tap positions queued since the handler last fired, each stored as float[]{x, y}; null when
     * no taps are pending.
     */
    private Object[] clickInfo = null;

    private void dispatchClick(MotionEvent event) {

        // Every tap restarts the double-tap timeout, so the queue is resolved only after taps stop
        // arriving within that window.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, ViewConfiguration.getDoubleTapTimeout());

        if (clickInfo == null) {
            clickInfo = new Object[0];
        }
        int clickCount = clickInfo.length;
        // Grows the array by one slot per tap; for example, after two taps it holds two points,
        // and a third tap makes it length 3.
        clickInfo = Arrays.copyOf(clickInfo, clickInfo.length + 1);
        clickInfo[clickCount] = new float[]{event.getX(), event.getY()};
    }

    /**
     * Runs on the main looper, the same thread that delivers touches, so clickInfo is read and
     * reset in step with dispatchClick.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            System.out.println("clickInfo confirmed:" + Arrays.toString(clickInfo));
            // Takes the queue and clears it before handling, so a tap arriving afterwards starts a
            // new group.
            Object[] currClickInfo = clickInfo;
            clickInfo = null;
            if (currClickInfo == null || currClickInfo.length == 0)
                return true;

            // A lone tap reports a click at its position, with no distance check.
            if (1 == currClickInfo.length) {
                float[] pos = (float[]) currClickInfo[currClickInfo.length - 1];
                onAreaClick(pos[0], pos[1]);
            } else {
                boolean isSinglePoint = true;
                // Each tap must lie within the touch slop of the one before it. For example, with
                // an 8 px slop, taps at (0,0) and (6,6) are about 8.49 apart, so the group
                // produces no callback.
                for (int i = 0; i < currClickInfo.length - 1; i++) {
                    float[] p1 = (float[]) currClickInfo[i];
                    float[] p2 = (float[]) currClickInfo[i + 1];
                    if (Double.compare(Math.sqrt((p1[0] - p2[0]) * (p1[0] - p2[0]) + (p1[1] - p2[1]) * (p1[1] - p2[1])),
                            ViewConfiguration.get(PaperCorrectSingle.this.getContext()).getScaledTouchSlop()) > 0) {
                        isSinglePoint = false;
                        break;
                    }
                }
                // Groups of four or more close taps, and any group with a tap beyond the slop,
                // produce no callback.
                if (isSinglePoint) {
                    if (2 == currClickInfo.length) {
                        // The last tap's position decides which area is hit.
                        float[] pos = (float[]) currClickInfo[currClickInfo.length - 1];
                        onAreaDoubleClick(pos[0], pos[1]);
                    } else if (3 == currClickInfo.length) {
                        float[] pos = (float[]) currClickInfo[currClickInfo.length - 1];
                        onAreaTripleClick(pos[0], pos[1]);
                    }
                }
            }
            return true;
        }
    });

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Consumes every event until areas have been scaled, which happens on the first draw after
        // areas are set.
        if (actualAreaList == null)
            return true;

        // Only ACTION_UP counts as a tap. Every event returns true without reaching ImageView, so
        // the view's default touch handling does not run.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            dispatchClick(event);
            System.out.println("clickInfo:" + Arrays.toString(clickInfo));
        }

        return true;

    }

    /**
     * Does nothing when there is no listener or the point lies outside every area.
     */
    private void onAreaClick(float x, float y) {
        if (mOnAreaClickListener != null) {
            Object[] areaInfo = findArea(x, y);
            if (areaInfo == null)
                return;
            int areaIndex = (int) areaInfo[0];
            Area area = (Area) areaInfo[1];
            mOnAreaClickListener.onAreaClick(areaIndex, area.originArea);
        }
    }

    private void onAreaDoubleClick(float x, float y) {
        if (mOnAreaClickListener != null) {
            Object[] areaInfo = findArea(x, y);
            if (areaInfo == null)
                return;

            int areaIndex = (int) areaInfo[0];
            Area area = (Area) areaInfo[1];
            mOnAreaClickListener.onAreaDoubleClick(areaIndex, area.originArea);
        }
    }

    private void onAreaTripleClick(float x, float y) {
        if (mOnAreaClickListener != null) {
            Object[] areaInfo = findArea(x, y);
            if (areaInfo == null)
                return;
            int areaIndex = (int) areaInfo[0];
            Area area = (Area) areaInfo[1];

            mOnAreaClickListener.onAreaTripleClick(areaIndex, area.originArea);
        }
    }

    /**
     * Returns {index, scaled Area} for the first area in list order that contains the point, so
     * overlapping areas resolve to the earlier one. Returns null when no area contains it.
     */
    private Object[] findArea(float x, float y) {

        Object[] areaInfo = new Object[2];
        for (int i = 0; i < actualAreaList.size(); i++) {
            Area area = actualAreaList.get(i);
            if (area.getRect().contains(x, y)) {
                areaInfo[0] = i;
                areaInfo[1] = area;
                return areaInfo;
            }
        }

        return null;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Relies on scaleFactor having been set by measurement. The copy constructor shares the
        // source's RectF, so setRect installs a new scaled rectangle instead of altering the
        // caller's.
        if (actualAreaList == null && originAreaList != null && originAreaList.size() > 0) {

            actualAreaList = new ArrayList<>();
            for (Area originArea : originAreaList) {
                Area area = new Area(originArea);
                area.setStatus(originArea.getStatus());
                area.setRect(new RectF(originArea.getRect().left * scaleFactor,
                        originArea.getRect().top * scaleFactor,
                        originArea.getRect().right * scaleFactor,
                        originArea.getRect().bottom * scaleFactor));
                actualAreaList.add(area);
            }
        }

        // A null or empty source list leaves nothing to draw beyond the image itself.
        if (actualAreaList == null)
            return;


        for (Area area : actualAreaList) {
            drawArea(canvas, area);
        }

        for (Area area : originAreaList) {
        }
    }


    /**
     * Icons are placed relative to the view's centre, whatever the area's rectangle is. A null
     * status matches no branch and draws nothing.
     */
    private void drawArea(Canvas canvas, Area area) {
        if (Status.NONE.equals(area.status)) {
            // NONE draws a 30×30 pixel tag whose box runs from 20 px left and 10 px above the
            // centre.
            RectF rect = new RectF(getWidth() / 2 - 20, getHeight() / 2 - 10, getWidth() / 2 + 10, getHeight() / 2 + 20);
            Bitmap src = BitmapFactory.decodeResource(getResources(), R.drawable.ic_uncorrect_tag);
            canvas.drawBitmap(src, null, rect, new Paint());
        }

        if (Status.CORRECT.equals(area.status)) {
            drawCorrect(canvas, area, R.drawable.ic_correct_right);
        } else if (Status.INCORRECT.equals(area.status)) {
            drawCorrect(canvas, area, R.drawable.ic_correct_wrong);
        } else if (Status.HALF_INCORRECT.equals(area.status)) {
            drawCorrect(canvas, area, R.drawable.ic_correct_half);
        }
    }

    /**
     * Expects the area's data to be a question ID string that CorrectUtil can resolve. The status
     * icon is drawn in a 40×30 box starting at the centre line.
     */
    private void drawCorrect(Canvas canvas, Area area, int correctIcon) {

            //得到题目信息
            QuestionBean question = CorrectUtil.getQuestionByID((String) area.getData());
            //批阅图标显示在中心偏下一点
                RectF rect = new RectF(getWidth() / 2 - 20, getHeight() / 2, getWidth() / 2 + 20,getHeight() / 2+30);
                Bitmap src = BitmapFactory.decodeResource(getResources(), correctIcon);
                canvas.drawBitmap(src, null, rect, new Paint());

            //题目不合法且不是概率类型时额外显示图标
            if (!question.isLegal() && !question.isProbabilityType()){
                // This icon overlaps the status icon in a 40×30 box starting 10 px above the
                // centre.
                RectF rectIcon = new RectF(getWidth()/2 - 20, getHeight()/2 - 10, getWidth()/2 + 20,getHeight()/2+20);
                Bitmap srcIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_teacher_uncorrect);
                canvas.drawBitmap(srcIcon, null, rectIcon, new Paint());
            }
    }

    public enum Status{
        NONE,
        CORRECT,
        INCORRECT,
        HALF_INCORRECT;
    }

    /**
     * Rectangle with an attached payload and a marking status. Scaled copies point back to their
     * source through originArea, so callbacks can return the caller's own object.
     */
    public static class Area implements Cloneable {
        private RectF rect;
        private Object data;
        private Status status;
        private Area originArea;

        Area() {

        }

        /**
         * Shares the source's rect and data references and records the source as originArea;
         * status is not copied here.
         */
        Area(Area area) {
            this(area.rect, area.data);
            this.originArea = area;
        }

        public Area(RectF rect) {
            this(rect, null);
        }

        public Area(RectF rect, Object data) {
            this.rect = rect;
            this.data = data;
        }

        public Area(RectF rect, Object data, RectF bounds) {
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

        /**
         * Copies references only, so afterwards both Areas share one RectF and one data object.
         */
        public void copyTo(Area area) {
            area.rect = rect;
            area.data = data;
            area.status = status;
            area.originArea = originArea;
        }

        /**
         * Equality depends only on rect, so Areas with equal rectangles but different data or
         * status compare equal, and an Area with a null rect equals nothing.
         */
        @Override
        public boolean equals(Object obj) {

            if (!(obj instanceof Area))
                return false;

            if (this.rect != null && this.rect.equals(((Area) obj).rect))
                return true;

            return false;
        }
    }
}
