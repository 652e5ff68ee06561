/*
 * A FrameLayout that inflates a layout holding the library CameraView and passes almost every
 * camera, gesture, capture and video call straight to that inner view. On top of it, the wrapper
 * focuses on the point where a touch is released and paints a fixed 3x3 white guide grid over its
 * children. takePicture(PictureCallback) registers a listener that removes itself, triggers a
 * capture and turns the result into a Bitmap. It then writes that Bitmap as a JPEG into the
 * external cache directory on a shared background thread and posts the File, or an error message,
 * to the main thread. Every forwarding method needs the inner view found by init, which each
 * constructor runs.
 */
package com.ralrivel.smartstudy.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralrivel.smartstudy.R;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.AudioCodec;
import com.otaliastudios.cameraview.controls.Control;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.controls.VideoCodec;
import com.otaliastudios.cameraview.controls.WhiteBalance;
import com.otaliastudios.cameraview.filter.Filter;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.otaliastudios.cameraview.markers.AutoFocusMarker;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import net.ralrivel.aedu.encrypt.Md5;

public class CameraView extends FrameLayout {
    /**
     * Reused by every dispatchDraw call. It is anti-aliased and keeps the default stroke width of
     * 0, so the grid lines are hairlines one pixel wide whatever the canvas scale.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Static, so every instance shares one background thread, and JPEG writes from several
     * captures run one after another rather than in parallel.
     */
    private static final Executor sExecutor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so the results posted through it reach PictureCallback on the UI
     * thread, whichever thread produced them.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * All three constructors end with init, so the inner camera view is in place before any other
     * method can be called.
     */
    public CameraView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The library view found in the inflated layout. Every forwarding method dereferences it, so
     * it is set only after init, and findViewById leaves it null if the layout has no such id.
     */
    com.otaliastudios.cameraview.CameraView cameraView;

    private void init(Context context) {
        // Inflating with this as the root attaches the layout's views as children of this
        // FrameLayout, which is why findViewById on the next line can find the inner view.
        LayoutInflater.from(context).inflate(R.layout.layout_widget_camera_view, this);
        cameraView = findViewById(R.id.actual_camera_view);
        // Shutter sounds start off; setPlaySounds can turn them on again later.
        cameraView.setPlaySounds(false);
    }

    /**
     * Receives the outcome of takePicture(PictureCallback): onSuccess gets the written JPEG file
     * and onFailure gets a message, along the paths traced in that method.
     */
    public interface PictureCallback {
        void onSuccess(File file);

        void onFailure(String message);
    }

    private CameraView.PictureCallback mPictureCallback;

    public void setPictureCallback(CameraView.PictureCallback callback) {
        mPictureCallback = callback;
    }

    /**
     * The mapping lives only in the inner view, and the returned flag is that view's own answer.
     */
    public boolean mapGesture(Gesture gesture, GestureAction action) {
        return cameraView.mapGesture(gesture, action);
    }

    public void clearGesture(Gesture gesture) {
        cameraView.clearGesture(gesture);
    }

    public GestureAction getGestureAction(Gesture gesture) {
        return cameraView.getGestureAction(gesture);
    }

    public void setRequestPermissions(boolean requestPermissions) {
        cameraView.setRequestPermissions(requestPermissions);
    }

    public boolean isOpened() {
        return cameraView.isOpened();
    }

    /**
     * The inner view follows the owner's lifecycle by itself; this call does not register this
     * wrapper's annotated open, close and destroy methods.
     */
    public void setLifecycleOwner(@NonNull LifecycleOwner owner) {
        cameraView.setLifecycleOwner(owner);
    }

    // Focus on the point where a touch inside the view is released
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The bounds include 0 and the full width and height in this view's coordinates, so a
        // release outside the view after a drag gives no focus. super is called in every case, so
        // children still receive every event.
        if (ev.ACTION_UP == ev.getAction()
                && ev.getX() >= 0 && ev.getY() >= 0
                && ev.getX() <= getWidth() && ev.getY() <= getHeight()) {
            cameraView.startAutoFocus(ev.getX(), ev.getY());
        }
        return super.dispatchTouchEvent(ev);
    }

    // Draws a 3x3 guide grid over the preview
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // super runs first so the children, the preview included, are painted before the lines,
        // which leaves the grid on top. Example: a 900x1200 view gets vertical lines at x=300 and
        // x=600 and horizontal lines at y=400 and y=800.
        super.dispatchDraw(canvas);
        linePaint.setColor(Color.WHITE);
        float verticalSpace = getWidth() / 3f;
        canvas.drawLine(verticalSpace, 0, verticalSpace, getHeight(), linePaint);
        canvas.drawLine(2 * verticalSpace, 0, 2 * verticalSpace, getHeight(), linePaint);
        float horizontalSpace = (float) getHeight() / 3f;
        canvas.drawLine(0, horizontalSpace, getWidth(), horizontalSpace, linePaint);
        canvas.drawLine(0, 2 * horizontalSpace, getWidth(), 2 * horizontalSpace, linePaint);
    }


    /**
     * These annotations act only when this view is added as an observer to a Lifecycle. Then
     * ON_RESUME opens the camera, ON_PAUSE closes it and ON_DESTROY destroys it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)

    public void open() {
        cameraView.open();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void close() {
        cameraView.close();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)

    public void destroy() {
        cameraView.destroy();
    }

    public void setExperimental(boolean z) {
        cameraView.setExperimental(z);
    }

    /**
     * Generic setter for any control value; get below reads the inner view's current value for a
     * given Control class.
     */
    public void set(@NonNull Control control) {
        cameraView.set(control);
    }

    @Nullable
    public <T extends Control> T get(@NonNull Class<T> controlClass) {
        return cameraView.get(controlClass);
    }

    public void setPreview(@NonNull Preview preview) {
        cameraView.setPreview(preview);
    }

    @NonNull
    public Preview getPreview() {
        return cameraView.getPreview();
    }

    public void setEngine(@NonNull Engine engine) {
        cameraView.setEngine(engine);
    }

    @NonNull
    public Engine getEngine() {
        return cameraView.getEngine();
    }

    @NonNull
    public CameraOptions getCameraOptions() {
        return cameraView.getCameraOptions();
    }

    public void setExposureCorrection(float f) {
        cameraView.setExposureCorrection(f);
    }

    public float getExposureCorrection() {
        return cameraView.getExposureCorrection();
    }

    public void setZoom(float f) {
        cameraView.setZoom(f);
    }

    public float getZoom() {
        return cameraView.getZoom();
    }

    /**
     * Sets the library's own grid inside the inner view, which is separate from the white 3x3 grid
     * that dispatchDraw always paints over it.
     */
    public void setGrid(@NonNull Grid grid) {
        cameraView.setGrid(grid);
    }

    @NonNull
    public Grid getGrid() {
        return cameraView.getGrid();
    }

    /**
     * Colours only the library grid; the lines drawn in dispatchDraw stay white.
     */
    public void setGridColor(@ColorInt int i) {
        cameraView.setGridColor(i);
    }

    @ColorInt
    public int getGridColor() {
        return cameraView.getGridColor();
    }

    public void setHdr(@NonNull Hdr hdr) {
        cameraView.setHdr(hdr);
    }

    @NonNull
    public Hdr getHdr() {
        return cameraView.getHdr();
    }

    public void setLocation(double d, double d2) {
        cameraView.setLocation(d, d2);
    }

    public void setLocation(@Nullable Location location) {
        cameraView.setLocation(location);
    }

    @Nullable
    public Location getLocation() {
        return cameraView.getLocation();
    }

    public void setWhiteBalance(@NonNull WhiteBalance whiteBalance) {
        cameraView.setWhiteBalance(whiteBalance);
    }

    @NonNull
    public WhiteBalance getWhiteBalance() {
        return cameraView.getWhiteBalance();
    }

    public void setFacing(@NonNull Facing facing) {
        cameraView.setFacing(facing);
    }

    @NonNull
    public Facing getFacing() {
        return cameraView.getFacing();
    }

    /**
     * Returns the facing that the inner view switched to.
     */
    public Facing toggleFacing() {
        return cameraView.toggleFacing();
    }

    public void setFlash(@NonNull Flash flash) {
        cameraView.setFlash(flash);
    }

    @NonNull
    public Flash getFlash() {
        return cameraView.getFlash();
    }

    public void setAudio(@NonNull Audio audio) {
        cameraView.setAudio(audio);
    }

    @NonNull
    public Audio getAudio() {
        return cameraView.getAudio();
    }

    public void setAutoFocusMarker(@Nullable AutoFocusMarker autoFocusMarker) {
        cameraView.setAutoFocusMarker(autoFocusMarker);
    }

    public void setAutoFocusResetDelay(long j) {
        cameraView.setAutoFocusResetDelay(j);
    }

    public long getAutoFocusResetDelay() {
        return cameraView.getAutoFocusResetDelay();
    }

    /**
     * The same call that dispatchTouchEvent makes on a touch release, exposed for code that picks
     * the point itself.
     */
    public void startAutoFocus(float f, float f2) {
        cameraView.startAutoFocus(f, f2);
    }


    public void startAutoFocus(@NonNull RectF rectF) {
        cameraView.startAutoFocus(rectF);
    }

    public void setPreviewStreamSize(@NonNull SizeSelector sizeSelector) {
        cameraView.setPreviewStreamSize(sizeSelector);
    }

    public void setMode(@NonNull Mode mode) {
        cameraView.setMode(mode);
    }

    @NonNull
    public Mode getMode() {
        return cameraView.getMode();
    }

    public void setPictureSize(@NonNull SizeSelector sizeSelector) {
        cameraView.setPictureSize(sizeSelector);
    }

    public void setPictureMetering(boolean z) {
        cameraView.setPictureMetering(z);
    }

    public boolean getPictureMetering() {
        return cameraView.getPictureMetering();
    }

    public void setPictureSnapshotMetering(boolean z) {
        cameraView.setPictureSnapshotMetering(z);
    }

    public boolean getPictureSnapshotMetering() {
        return cameraView.getPictureSnapshotMetering();
    }

    public void setPictureFormat(@NonNull PictureFormat pictureFormat) {
        cameraView.setPictureFormat(pictureFormat);
    }

    @NonNull
    public PictureFormat getPictureFormat() {
        return cameraView.getPictureFormat();
    }

    public void setVideoSize(@NonNull SizeSelector sizeSelector) {
        cameraView.setVideoSize(sizeSelector);
    }

    public void setVideoBitRate(int i) {
        cameraView.setVideoBitRate(i);
    }

    public int getVideoBitRate() {
        return cameraView.getVideoBitRate();
    }

    public void setPreviewFrameRateExact(boolean z) {
        cameraView.setPreviewFrameRateExact(z);
    }

    public boolean getPreviewFrameRateExact() {
        return cameraView.getPreviewFrameRateExact();
    }

    public void setPreviewFrameRate(float f) {
        cameraView.setPreviewFrameRate(f);
    }

    public float getPreviewFrameRate() {
        return cameraView.getPreviewFrameRate();
    }

    public void setAudioBitRate(int i) {
        cameraView.setAudioBitRate(i);
    }

    public int getAudioBitRate() {
        return cameraView.getAudioBitRate();
    }

    public void setAudioCodec(@NonNull AudioCodec audioCodec) {
        cameraView.setAudioCodec(audioCodec);
    }

    @NonNull
    public AudioCodec getAudioCodec() {
        return cameraView.getAudioCodec();
    }

    /**
     * Listeners added here share the inner view's list with the listener that
     * takePicture(PictureCallback) registers.
     */
    public void addCameraListener(CameraListener cameraListener) {
        cameraView.addCameraListener(cameraListener);
    }

    public void removeCameraListener(CameraListener cameraListener) {
        cameraView.removeCameraListener(cameraListener);
    }

    /**
     * This also removes a listener that takePicture(PictureCallback) registered and that is still
     * waiting, so that capture's callback is never reached.
     */
    public void clearCameraListeners() {
        cameraView.clearCameraListeners();
    }

    /**
     * Captures without registering a listener, so the result reaches only listeners that were
     * already added.
     */
    public void takePicture() {
        cameraView.takePicture();
    }

    public void takePicture(CameraView.PictureCallback callback) {
        System.currentTimeMillis();
        // Registered before the capture is triggered at the end of this method, so the listener is
        // in place when the result or the error arrives.
        cameraView.addCameraListener(new CameraListener() {
            public void onCameraError(CameraException e) {
                super.onCameraError(e);
                // The listener removes itself on the first error as well as on the first picture,
                // so it cannot answer a later capture.
                cameraView.removeCameraListener(this);
                // Camera errors are posted to the main thread, like the success and write-failure
                // results.
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e.getMessage());
                    }
                });
            }

            @Override
            public void onPictureTaken(PictureResult result) {
                cameraView.removeCameraListener(this);
                System.currentTimeMillis();
                try {
                    result.getRotation();
                    // Each capture gets a new name, built from the Md5.encode result of a random
                    // UUID string plus ".jpg", in the app's external cache directory, so repeated
                    // captures do not overwrite each other.
                    final File temp = new File(getContext().getExternalCacheDir(), Md5.encode(UUID.randomUUID().toString()) + ".jpg");
                    // Creates any missing parent directories and an empty file before decoding
                    // starts; the stream below then writes into that file.
                    if (!temp.exists()) {
                        if (!temp.getParentFile().exists()) {
                            temp.getParentFile().mkdirs();
                        }
                        temp.createNewFile();
                    }
                    BitmapCallback bitmapCallback = new BitmapCallback() {
                        @Override
                        public void onBitmapReady(final Bitmap bitmap) {
                            // A null bitmap ends the capture with a fixed failure message without
                            // touching the executor. This branch calls the callback directly
                            // instead of through sMainHandler.
                            if (bitmap == null) {
                                callback.onFailure("拍照失败");
                                return;
                            }
                            // Write the JPEG off the main thread, report back on it
                            sExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try (
                                            FileOutputStream fos = new FileOutputStream(temp)
                                    ) {
                                        // Quality 100 is the top of compress's 0–100 range.
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                        fos.close();
                                        // The bitmap is recycled after compress has consumed it
                                        // and before onSuccess is posted, so the caller receives
                                        // only the file, never the bitmap.
                                        bitmap.recycle();
                                        sMainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onSuccess(temp);
                                            }
                                        });
                                    } catch (final Exception e) {
                                        // Any failure while opening, compressing or writing the
                                        // file lands here and is posted to the main thread with
                                        // the exception's message.
                                        e.printStackTrace();
                                        sMainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onFailure(e.getMessage());
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    };
                    // Hands decoding to the library, which answers through bitmapCallback. The
                    // file is therefore written after this call returns, not inside
                    // onPictureTaken.
                    result.toBitmap(bitmapCallback);

                } catch (final Exception e) {
                    e.printStackTrace();
                    callback.onFailure("拍照失败");
                }
            }
        });
        // Triggers the capture that the listener above is waiting for.
        cameraView.takePicture();
    }

    /**
     * Snapshots bypass the file-writing listener, so results reach only listeners added through
     * addCameraListener.
     */
    public void takePictureSnapshot() {
        cameraView.takePictureSnapshot();
    }

    /**
     * The video methods forward unchanged. The wrapper adds no listener for them, so the end of a
     * recording is seen only through addCameraListener.
     */
    public void takeVideo(@NonNull File video) {
        cameraView.takeVideo(video);
    }

    public void takeVideo(@NonNull FileDescriptor video) {
        cameraView.takeVideo(video);
    }

    public void takeVideoSnapshot(@NonNull File video) {
        cameraView.takeVideoSnapshot(video);
    }

    public void takeVideo(@NonNull File video, int i) {
        cameraView.takeVideo(video, i);
    }

    public void takeVideo(@NonNull FileDescriptor video, int i) {
        cameraView.takeVideo(video, i);
    }

    public void takeVideoSnapshot(@NonNull File video, int i) {
        cameraView.takeVideoSnapshot(video, i);
    }

    public void stopVideo() {
        cameraView.stopVideo();
    }

    public void setSnapshotMaxWidth(int i) {
        cameraView.setSnapshotMaxWidth(i);
    }

    public void setSnapshotMaxHeight(int i) {
        cameraView.setSnapshotMaxHeight(i);
    }

    public int getSnapshotMaxWidth() {
        return cameraView.getSnapshotMaxWidth();
    }

    public int getSnapshotMaxHeight() {
        return cameraView.getSnapshotMaxHeight();
    }

    @Nullable
    public Size getSnapshotSize() {
        return cameraView.getSnapshotSize();
    }

    @Nullable
    public Size getPictureSize() {
        return cameraView.getPictureSize();
    }

    @Nullable
    public Size getVideoSize() {
        return cameraView.getVideoSize();
    }

    /**
     * Turning sounds on here overrides the false that init set.
     */
    public void setPlaySounds(boolean z) {
        cameraView.setPlaySounds(z);
    }

    public boolean getPlaySounds() {
        return cameraView.getPlaySounds();
    }

    public void setUseDeviceOrientation(boolean z) {
        cameraView.setUseDeviceOrientation(z);
    }

    public boolean getUseDeviceOrientation() {
        return cameraView.getUseDeviceOrientation();
    }

    public void setVideoCodec(@NonNull VideoCodec videoCodec) {
        cameraView.setVideoCodec(videoCodec);
    }

    @NonNull
    public VideoCodec getVideoCodec() {
        return cameraView.getVideoCodec();
    }

    public void setVideoMaxSize(long j) {
        cameraView.setVideoMaxSize(j);
    }

    public long getVideoMaxSize() {
        return cameraView.getVideoMaxSize();
    }

    public void setVideoMaxDuration(int i) {
        cameraView.setVideoMaxDuration(i);
    }

    public int getVideoMaxDuration() {
        return cameraView.getVideoMaxDuration();
    }

    public boolean isTakingVideo() {
        return cameraView.isTakingVideo();
    }

    public boolean isTakingPicture() {
        return cameraView.isTakingPicture();
    }

    public void setDrawHardwareOverlays(boolean z) {
        cameraView.setDrawHardwareOverlays(z);
    }

    public boolean getDrawHardwareOverlays() {
        return cameraView.getDrawHardwareOverlays();
    }

    /**
     * Frame processors are held and run by the inner view; this wrapper keeps no list of its own.
     */
    public void addFrameProcessor(FrameProcessor frameProcessor) {
        cameraView.addFrameProcessor(frameProcessor);
    }

    public void removeFrameProcessor(FrameProcessor frameProcessor) {
        cameraView.removeFrameProcessor(frameProcessor);
    }

    public void clearFrameProcessors() {
        cameraView.clearFrameProcessors();
    }

    public void setFrameProcessingMaxWidth(int i) {
        cameraView.setFrameProcessingMaxWidth(i);
    }

    public void setFrameProcessingMaxHeight(int i) {
        cameraView.setFrameProcessingMaxHeight(i);
    }

    public int getFrameProcessingMaxWidth() {
        return cameraView.getFrameProcessingMaxWidth();
    }

    public int getFrameProcessingMaxHeight() {
        return cameraView.getFrameProcessingMaxHeight();
    }

    public void setFrameProcessingFormat(int i) {
        cameraView.setFrameProcessingFormat(i);
    }

    public int getFrameProcessingFormat() {
        return cameraView.getFrameProcessingFormat();
    }

    public void setFrameProcessingPoolSize(int i) {
        cameraView.setFrameProcessingPoolSize(i);
    }

    public int getFrameProcessingPoolSize() {
        return cameraView.getFrameProcessingPoolSize();
    }

    public void setFrameProcessingExecutors(int i) {
        cameraView.setFrameProcessingExecutors(i);
    }

    public int getFrameProcessingExecutors() {
        return cameraView.getFrameProcessingExecutors();
    }

    /**
     * The filter applies to the inner view's preview; the white grid is drawn by this wrapper and
     * is not filtered.
     */
    public void setFilter(@NonNull Filter filter) {
        cameraView.setFilter(filter);
    }


    @NonNull
    public Filter getFilter() {
        return cameraView.getFilter();
    }

}
