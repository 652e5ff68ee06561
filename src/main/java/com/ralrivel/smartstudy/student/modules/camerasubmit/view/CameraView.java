/*
 * Wraps a camera library's view, inflated from a layout, and forwards nearly every setting,
 * lifecycle and capture call to it unchanged. It adds three things of its own: tap-to-focus when a
 * finger lifts inside the view, a white rule-of-thirds overlay drawn over the preview, and a
 * capture method that saves the picture as a JPEG in the external cache directory. That capture
 * registers a one-shot listener and starts the shot. It decodes the result to a bitmap, then
 * rotates and writes it on a shared background thread, and reports through PictureCallback. All
 * proxies depend on init having found the inner view, so the layout must contain that id.
 */
package com.ralrivel.smartstudy.student.modules.camerasubmit.view;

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
import com.ralrivel.smartstudy.common.utils.ImageUtils;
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
     * Main-thread handler shared by all instances. The camera-error, save-success and save-failure
     * results of takePicture(PictureCallback) are posted through it so they run on the UI thread.
     * The null-bitmap and outer-catch failures call the callback directly instead, on whatever
     * thread delivered them.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * One background thread shared by all instances. Rotation and JPEG compression run here one
     * job at a time, so back-to-back captures are written in the order they were submitted.
     */
    private static final Executor sExecutor = Executors.newSingleThreadExecutor();
    /**
     * Anti-aliased paint for the thirds overlay; dispatchDraw sets its colour to white before each
     * use.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    //=================================================================================
    //region Camera view
    //=================================================================================
    com.otaliastudios.cameraview.CameraView cameraView;

    /**
     * Each constructor ends in init, so the inner view exists whether this view is built in code
     * or inflated from XML.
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


    private void init(Context context) {
        // Passing this as the root attaches the layout's children to this FrameLayout, which lets
        // findViewById below locate the inner view.
        LayoutInflater.from(context).inflate(R.layout.stu_layout_widget_camera_view, this);
        cameraView = findViewById(R.id.actual_camera_view);
        // Shutter sound and audio start off; setPlaySounds and setAudio can turn them back on
        // later.
        cameraView.setPlaySounds(false);
        //初始化时禁止声音
        cameraView.setAudio(Audio.OFF);
    }


    //=================================================================================
    //endregion
    //=================================================================================


    public interface PictureCallback {
        /**
         * Receives the JPEG written to the external cache directory; called on the main thread.
         */
        void onSuccess(File file);

        /**
         * The message is either the camera or I/O exception's message, which may be null, or a
         * fixed failure text.
         */
        void onFailure(String errorMessage);
    }


    //拍照回调函数
    private PictureCallback mPictureCallback;

    public void setPictureCallback(PictureCallback pictureCallback) {
        mPictureCallback = pictureCallback;
    }


    //=================================================================================
    //region proxy
    //=================================================================================

    public boolean mapGesture(Gesture gesture, GestureAction action) {
        // Pure pass-throughs start here. Each returns or applies exactly what the inner view does,
        // with no extra state in this class.
        return cameraView.mapGesture(gesture, action);
    }


    public void clearGesture(Gesture gesture) {
        cameraView.clearGesture(gesture);
    }


    @Nullable
    public GestureAction getGestureAction(Gesture gesture) {
        return cameraView.getGestureAction(gesture);
    }

    public void setRequestPermissions(boolean requestPermissions) {
        cameraView.setRequestPermissions(requestPermissions);
    }

    public boolean isOpened() {
        return cameraView.isOpened();
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        cameraView.setLifecycleOwner(owner);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the final finger release counts, and only inside the bounds, where both edges are
        // inclusive. For a 1080-pixel-wide view, a release at x = 1080 focuses but one at x = 1081
        // does not. ACTION_POINTER_UP from a second finger never matches.
        if (MotionEvent.ACTION_UP == ev.getAction()
                && ev.getX() >= 0
                && ev.getY() >= 0
                && ev.getX() <= getWidth()
                && ev.getY() <= getHeight()) {
            cameraView.startAutoFocus(ev.getX(), ev.getY());
        }
        // The event is still dispatched normally afterwards, so the inner view's own gesture
        // mappings keep working.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the thirds lines land on top of the camera preview rather
        // than under it.
        super.dispatchDraw(canvas);
        linePaint.setColor(Color.WHITE);
        // For a 1080×1920 view, the vertical lines fall at x = 360 and x = 720, and the horizontal
        // ones at y = 640 and y = 1280.
        float start_v_x = getWidth() / 3f;
        canvas.drawLine(start_v_x, 0, start_v_x, getHeight(), linePaint);
        // The integer product is divided by a float, so the fraction is kept: 1080 * 2 = 2160,
        // then 2160 / 3f = 720.0.
        float end_v_x = getWidth() * 2 / 3f;
        canvas.drawLine(end_v_x, 0, end_v_x, getHeight(), linePaint);

        float start_h_y = getHeight() / 3f;
        canvas.drawLine(0, start_h_y, getWidth(), start_h_y, linePaint);
        float end_h_y = getHeight() * 2 / 3f;
        canvas.drawLine(0, end_h_y, getWidth(), end_h_y, linePaint);
    }

    /**
     * These three methods carry lifecycle annotations for resume, pause and destroy, so an
     * observing lifecycle opens the camera on resume, closes it on pause and releases it on
     * destroy.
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

    public void setExperimental(boolean experimental) {
        cameraView.setExperimental(experimental);
    }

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

    @Nullable
    public CameraOptions getCameraOptions() {
        return cameraView.getCameraOptions();
    }

    public void setExposureCorrection(float EVvalue) {
        cameraView.setExposureCorrection(EVvalue);
    }

    public float getExposureCorrection() {
        return cameraView.getExposureCorrection();
    }

    public void setZoom(float zoomValue) {
        cameraView.setZoom(zoomValue);
    }

    public float getZoom() {
        return cameraView.getZoom();
    }

    public void setGrid(@NonNull Grid grid) {
        cameraView.setGrid(grid);
    }

    @NonNull
    public Grid getGrid() {
        return cameraView.getGrid();
    }

    public void setGridColor(@ColorInt int color) {
        cameraView.setGridColor(color);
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

    public void setLocation(double latitude, double longitude) {
        cameraView.setLocation(latitude, longitude);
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
     * Switches between front and back cameras and returns the facing now selected.
     */
    public Facing toggleFacing() {
        return cameraView.toggleFacing();
    }

    public void setFlash(@NonNull Flash flash) {
        cameraView.setFlash(flash);
    }

    public Flash getFlash() {
        return cameraView.getFlash();
    }

    public void setAudio(@NonNull Audio audio) {
        cameraView.setAudio(audio);
    }

    public Audio getAudio() {
        return cameraView.getAudio();
    }

    public void setAutoFocusMarker(@Nullable AutoFocusMarker marker) {
        cameraView.setAutoFocusMarker(marker);
    }

    public void setAutoFocusResetDelay(long delay) {
        cameraView.setAutoFocusResetDelay(delay);
    }

    public long getAutoFocusResetDelay() {
        return cameraView.getAutoFocusResetDelay();
    }

    public void startAutoFocus(float x, float y) {
        cameraView.startAutoFocus(x, y);
    }

    public void startAutoFocus(@Nullable RectF regionOnScreen) {
        cameraView.startAutoFocus(regionOnScreen);
    }

    public void setPreviewStreamSize(@NonNull SizeSelector selector) {
        cameraView.setPreviewStreamSize(selector);
    }

    public void setMode(@NonNull Mode mode) {
        cameraView.setMode(mode);
    }

    @NonNull
    public Mode getMode() {
        return cameraView.getMode();
    }

    public void setPictureSize(@NonNull SizeSelector selector) {
        cameraView.setPictureSize(selector);
    }

    public void setPictureMetering(boolean enable) {
        cameraView.setPictureMetering(enable);
    }

    public boolean getPictureMetering() {
        return cameraView.getPictureMetering();
    }

    public void setPictureSnapshotMetering(boolean enable) {
        cameraView.setPictureSnapshotMetering(enable);
    }

    public boolean getPictureSnapshotMetering() {
        return cameraView.getPictureSnapshotMetering();
    }

    public void setPictureFormat(@NonNull PictureFormat format) {
        cameraView.setPictureFormat(format);
    }

    @NonNull
    public PictureFormat getPictureFormat() {
        return cameraView.getPictureFormat();
    }

    public void setVideoSize(@NonNull SizeSelector selector) {
        cameraView.setVideoSize(selector);
    }

    public void setVideoBitRate(int videoBitRate) {
        cameraView.setVideoBitRate(videoBitRate);
    }

    public int getVideoBitRate() {
        return cameraView.getVideoBitRate();
    }

    public void setPreviewFrameRateExact(boolean preview) {
        cameraView.setPreviewFrameRateExact(preview);
    }

    public boolean getPreviewFrameRateExact() {
        return cameraView.getPreviewFrameRateExact();
    }

    public void setPreviewFrameRate(float previewFrameRate) {
        cameraView.setPreviewFrameRate(previewFrameRate);
    }

    public float getPreviewFrameRate() {
        return cameraView.getPreviewFrameRate();
    }

    public void setAudioBitRate(int audioBitRate) {
        cameraView.setAudioBitRate(audioBitRate);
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

    public void addCameraListener(CameraListener listener) {
        cameraView.addCameraListener(listener);
    }

    public void removeCameraListener(CameraListener listener) {
        cameraView.removeCameraListener(listener);
    }

    public void clearCameraListeners() {
        cameraView.clearCameraListeners();
    }


    /**
     * Without a callback, the picture only reaches listeners added through addCameraListener.
     */
    public void takePicture() {
        cameraView.takePicture();
    }

    /**
     * The callback must be non-null, since every path dereferences it. While the anonymous
     * listener is attached, it handles any picture the inner view delivers, including one started
     * by another takePicture call.
     */
    public void takePicture(PictureCallback callback) {
        System.currentTimeMillis();
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onCameraError(@NonNull CameraException exception) {
                super.onCameraError(exception);
                // The listener removes itself first, so one error ends this request and later
                // captures cannot reach a stale callback.
                cameraView.removeCameraListener(this);
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(exception.getMessage());
                    }
                });
            }

            @Override
            public void onPictureTaken(PictureResult result) {
                // Removal happens before any work, so a second picture arriving later is not
                // written with this callback.
                cameraView.removeCameraListener(this);
                System.currentTimeMillis();
                try {
                    // Rotation is read here, while the result is in hand, for use later on the
                    // background thread.
                    final int rotation = result.getRotation();
                    // The file name is the MD5 of a random UUID plus ".jpg", so each capture gets
                    // its own file and none overwrites another.
                    final File temp = new File(getContext().getExternalCacheDir(),
                            Md5.encode(UUID.randomUUID().toString()) + ".jpg");
                    // Creates the parent directories and an empty file up front. An IOException
                    // here falls through to the outer catch and becomes the fixed failure text.
                    if(!temp.exists()){
                        if(!temp.getParentFile().exists()){
                            temp.getParentFile().mkdirs();
                        }
                        temp.createNewFile();
                    }
                    // The result is decoded asynchronously; the heavy rotate and write work is
                    // then moved off to sExecutor.
                    result.toBitmap(new BitmapCallback() {
                        @Override
                        public void onBitmapReady(final Bitmap bitmap) {
                            // A null bitmap means the decode failed. The callback is called
                            // directly rather than through sMainHandler.
                            if (null == bitmap) {
                                callback.onFailure("拍照失败");
                                return;
                            }
                            sExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmapRet;
                                    // Only landscape bitmaps are rotated. A 4000×3000 bitmap goes
                                    // through ImageUtils.rotate with the result's rotation, while
                                    // a 3000×4000 or square one is written as it is.
                                    if (bitmap.getWidth() > bitmap.getHeight()) {
                                        bitmapRet = ImageUtils.rotate(bitmap, rotation);
                                        // The source bitmap is recycled because only bitmapRet is
                                        // used from here on.
                                        bitmap.recycle();
                                    }else{
                                        bitmapRet = bitmap;
                                    }

                                    // Full-quality JPEG compression writes into the pre-created
                                    // file. Any exception in the write reaches the catch below,
                                    // which posts its message as a failure.
                                    try (final FileOutputStream fos = new FileOutputStream(temp)) {
                                        bitmapRet.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                        // The try-with-resources closes the stream again after
                                        // this call; a second close of a FileOutputStream has no
                                        // effect.
                                        fos.close();
                                        // The pixels are now on disk, so the bitmap is recycled
                                        // before success is posted.
                                        bitmapRet.recycle();
                                        sMainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onSuccess(temp);
                                            }
                                        });
                                    } catch (final Exception e) {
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
                    });

                } catch (Exception e) {
                    // Covers errors from file creation and from setting up the decode. The fixed
                    // failure text is delivered on the listener's thread, not through the main
                    // handler.
                    e.printStackTrace();
                    callback.onFailure("拍照失败");
                }
            }
        });
        // Capture starts only after the listener is registered, so the result cannot arrive before
        // anything is listening.
        cameraView.takePicture();
    }


    /**
     * Snapshot results reach only listeners added through addCameraListener; this class saves
     * nothing for them.
     */
    public void takePictureSnapshot() {
        cameraView.takePictureSnapshot();
    }

    public void takeVideo(@NonNull File videoFile) {
        cameraView.takeVideo(videoFile);
    }

    public void takeVideo(@NonNull FileDescriptor videoFileDescriptor) {
        cameraView.takeVideo(videoFileDescriptor);
    }

    public void takeVideoSnapshot(@NonNull File videoFile) {
        cameraView.takeVideoSnapshot(videoFile);
    }

    public void takeVideo(@NonNull File videoFile, int maxDuration) {
        cameraView.takeVideo(videoFile, maxDuration);
    }

    public void takeVideo(@NonNull FileDescriptor videoFileDescriptor, int maxDuration) {
        cameraView.takeVideo(videoFileDescriptor, maxDuration);
    }

    public void takeVideoSnapshot(@NonNull File videoFile, int maxDuration) {
        cameraView.takeVideoSnapshot(videoFile, maxDuration);
    }

    public void stopVideo() {
        cameraView.stopVideo();
    }

    public void setSnapshotMaxWidth(int maxWidth) {
        cameraView.setSnapshotMaxWidth(maxWidth);
    }

    public void setSnapshotMaxHeight(int maxHeight) {
        cameraView.setSnapshotMaxHeight(maxHeight);
    }

    public int getSnapshotMaxWidth() {
        return cameraView.getSnapshotMaxWidth();
    }

    public int getSnapshotMaxHeight() {
        return cameraView.getSnapshotMaxHeight();
    }

    public Size getSnapshotSize() {
        return cameraView.getSnapshotSize();
    }

    public Size getPictureSize() {
        return cameraView.getPictureSize();
    }

    public Size getVideoSize() {
        return cameraView.getVideoSize();
    }

    /**
     * Overrides the shutter-sound setting that init turned off.
     */
    public void setPlaySounds(boolean playSound) {
        cameraView.setPlaySounds(playSound);
    }

    public boolean getPlaySounds() {
        return cameraView.getPlaySounds();
    }

    public void setUseDeviceOrientation(boolean useDeviceOrientation) {
        cameraView.setUseDeviceOrientation(useDeviceOrientation);
    }

    public boolean getUseDeviceOrientation() {
        return cameraView.getUseDeviceOrientation();
    }

    public void setVideoCodec(@NonNull VideoCodec videoCodec) {
        cameraView.setVideoCodec(videoCodec);
    }

    public VideoCodec getVideoCodec() {
        return cameraView.getVideoCodec();
    }

    public void setVideoMaxSize(long videoMaxSize) {
        cameraView.setVideoMaxSize(videoMaxSize);
    }

    public long getVideoMaxSize() {
        return cameraView.getVideoMaxSize();
    }

    public void setVideoMaxDuration(int videoMaxDuration) {
        cameraView.setVideoMaxDuration(videoMaxDuration);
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

    public void setDrawHardwareOverlays(boolean draw) {
        cameraView.setDrawHardwareOverlays(draw);
    }

    public boolean getDrawHardwareOverlays() {
        return cameraView.getDrawHardwareOverlays();
    }

    public void addFrameProcessor(@NonNull FrameProcessor frameProcessor) {
        cameraView.addFrameProcessor(frameProcessor);
    }

    public void removeFrameProcessor(@NonNull FrameProcessor frameProcessor) {
        cameraView.removeFrameProcessor(frameProcessor);
    }

    public void clearFrameProcessors() {
        cameraView.clearFrameProcessors();
    }

    public void setFrameProcessingMaxWidth(int maxWidth) {
        cameraView.setFrameProcessingMaxWidth(maxWidth);
    }

    public void setFrameProcessingMaxHeight(int maxHeight) {
        cameraView.setFrameProcessingMaxHeight(maxHeight);
    }

    public int getFrameProcessingMaxWidth() {
        return cameraView.getFrameProcessingMaxWidth();
    }

    public int getFrameProcessingMaxHeight() {
        return cameraView.getFrameProcessingMaxHeight();
    }

    public void setFrameProcessingFormat(int format) {
        cameraView.setFrameProcessingFormat(format);
    }

    public int getFrameProcessingFormat() {
        return cameraView.getFrameProcessingFormat();
    }

    public void setFrameProcessingPoolSize(int poolSize) {
        cameraView.setFrameProcessingPoolSize(poolSize);
    }

    public int getFrameProcessingPoolSize() {
        return cameraView.getFrameProcessingPoolSize();
    }

    public void setFrameProcessingExecutors(int threads) {
        cameraView.setFrameProcessingExecutors(threads);
    }

    public int getFrameProcessingExecutors() {
        return cameraView.getFrameProcessingExecutors();
    }

    public void setFilter(@Nullable Filter filter) {
        cameraView.setFilter(filter);
    }

    @Nullable
    public Filter getFilter() {
        return cameraView.getFilter();
    }

    //endregion
}
