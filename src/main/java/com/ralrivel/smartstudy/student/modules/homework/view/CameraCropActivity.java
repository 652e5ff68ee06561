/*
 * Lets a student photograph or pick homework pages, crop them one at a time, and upload them,
 * handing the upload results back to the calling screen. Pages live in fileList as FileItems, each
 * with an original file and an optional cropped one. currentPage is a 1-based cursor into that
 * list, and setCurrentPage keeps the page counter and crop view in step with it. The bottom bar's
 * status (PREVIEW, CROP, Loading) decides which overlays onStatusChanged shows. A camera frame
 * processor measures scene brightness to show or hide the flashlight button, and uploadFiles
 * compresses, uploads and finishes with RESULT_OK.
 */
package com.ralrivel.smartstudy.student.modules.homework.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.ColorDrawable;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornelor.android.permissions.Options;
import com.tornelor.android.permissions.Permissions;
import com.tornelor.android.permissions.RequestPermissions;
import com.tornelor.android.permissions.TipMode;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.common.utils.CompressUtils;
import com.ralrivel.smartstudy.common.utils.ToastUtil;
import com.ralrivel.smartstudy.common.vo.UploadResult;
import com.ralrivel.smartstudy.student.entity.Subject;
import com.ralrivel.smartstudy.student.modules.base.BaseActivity;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CameraView;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CommitFailureDialog;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CommitSuccessDialog;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.FileItem;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.ScanningView;
import com.ralrivel.smartstudy.student.modules.homework.presenter.ITakePicPresenter;
import com.ralrivel.smartstudy.student.modules.homework.presenter.TakePicPresenter;
import com.ralrivel.smartstudy.student.modules.homework.vo.HomeworkCommitResult;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivity;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.ralrivel.aedu.gson.GsonUtil;

/**
 * Acts as its own view for the presenter and handles both the bottom bar callbacks and clicks on
 * the page, rotate and preview controls.
 */
public class CameraCropActivity extends BaseActivity<ITakePicView, ITakePicPresenter> implements ITakePicView, TakePicBottomView.Listener, View.OnClickListener {
    private CameraView cameraView;
    private ScanningView scanningView;
    private ImageView flashlightButton;
    private CropImageView cropView;
    private TakePicBottomView bottomView;
    /**
     * Holds subjects in the same order as the names given to the bottom bar's wheel, so a wheel
     * position indexes straight into this list.
     */
    private List<Subject> mSubjectList;
    /**
     * Stays null until the user picks a subject on the wheel; uploadFiles then sends a null
     * subject extra.
     */
    private Subject mSelectedSubject = null;
    /**
     * Ordered pages; the position in this list plus one is the page number shown to the user.
     */
    private final List<FileItem> fileList = new ArrayList<>();

    protected ImageView pagePrev;
    protected TextView pageValue;
    protected ImageView pageNext;
    protected LinearLayout pageContainer;

    protected LinearLayout exampleButton;

    protected ImageView rotateImage;
    protected ImageView previewImages;
    protected LinearLayout previewAndRotate;

    /**
     * 1-based page number, or 0 when the list is empty; showPageImage subtracts one to index
     * fileList.
     */
    private int currentPage;

    /**
     * Identifies the album picker's result in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 7003;

    /**
     * Read from the launching intent; only when true does initView ask the presenter for subjects.
     */
    private boolean showSubject = false;

    /**
     * Passed unchanged to the commit result dialogs.
     */
    private String from;

    /**
     * 上一页/下一页/预览页
     */
    private void setCurrentPage(int index) {
        // Clamps to the last page. On the first call from initView the list is empty, so 1 becomes
        // 0, the counter is hidden and currentPage ends at 0.
        if (index > fileList.size()) {
            index = fileList.size();
        }

        if (fileList.size() == 0) {
            pageContainer.setVisibility(View.GONE);
        } else {
            pageContainer.setVisibility(View.VISIBLE);
            // For example, the third of five pages shows "3/5".
            pageValue.setText(String.format(Locale.getDefault(), "%d/%d", index, fileList.size()));
            showPageImage(index);
        }
        currentPage = index;
    }

    private void showPageImage(int page) {
        // Precondition: page is between 1 and fileList.size(). A cropped version, when present,
        // takes precedence over the original.
        FileItem fileItem = fileList.get(page - 1);
        cropView.setImageURI(Uri.fromFile(fileItem.cropped == null ? fileItem.origin : fileItem.cropped));
    }

    @Override
    public void onTakePictureClick() {
        // Loading hides the page and rotate controls until the camera callback sets a new status.
        bottomView.setStatus(TakePicBottomView.Status.Loading, "图片处理中...");
        cameraView.takePicture(new CameraView.PictureCallback() {
            @Override
            public void onSuccess(File file) {
                fileList.add(new FileItem(file));
                bottomView.setStatus(TakePicBottomView.Status.CROP);
                bottomView.setDoneCount(fileList.size());
                // Jumps to the new last page, so the fresh photo fills the crop view ready for
                // cropping.
                setCurrentPage(fileList.size());
            }

            @Override
            public void onFailure(String message) {
                // On failure nothing is added, and the bar goes back to live preview.
                bottomView.setStatus(TakePicBottomView.Status.PREVIEW);
                ToastUtil.show(message);
            }
        });
    }

    @Override
    public void onTakeOneMorePictureClick() {
        // Saves the crop of the current page, then plays a fly-to-album animation of that crop
        // before the camera preview is used again.
        cropView.getCroppedFile(new CropImageView.FileCallback() {
            @Override
            public void onResult(final File cropped) {
                // With an empty list there is no page to attach the crop to, so only the animation
                // runs.
                if (fileList.size() > 0) {
                    fileList.get(currentPage - 1).cropped = cropped;
                }

                // The overlay is added to the window's decor view, so it draws above the whole
                // layout while cropView is cleared underneath.
                final CroppedImageView croppedImageView = new CroppedImageView(CameraCropActivity.this);
                final FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
                decorView.addView(croppedImageView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                cropView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                bottomView.setStatus(TakePicBottomView.Status.PREVIEW);

                croppedImageView.setImageURI(Uri.fromFile(cropped));
                // Returning true consumes every touch, so controls under the overlay can't be
                // tapped while it is animating.
                croppedImageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });

                // The 500 ms delay lets the overlay lay out first, so getLocalVisibleRect returns
                // real sizes rather than an empty rect.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int[] imageLocation = new int[2];
                        Rect imageRect = new Rect();
                        croppedImageView.getImageView().getLocalVisibleRect(imageRect);
                        croppedImageView.getImageView().getLocationInWindow(imageLocation);

                        View button = findViewById(R.id.album);
                        int[] buttonLocation = new int[2];
                        Rect buttonRect = new Rect();
                        button.getLocalVisibleRect(buttonRect);
                        button.getLocationInWindow(buttonLocation);

                        AnimationSet animationSet = new AnimationSet(true);
                        // Shrinks the image to the album button's width; a 100 px button and a
                        // 1000 px visible image give 0.1.
                        float scale = 1.0f * buttonRect.width() / imageRect.width();

                        // The pivot is worked out from the album button's window position and
                        // width, so the shrink heads toward the button.
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, scale, 1f, scale,
                                Animation.ABSOLUTE, buttonLocation[0] - buttonRect.width() / 2f,
                                Animation.ABSOLUTE, buttonLocation[1] + buttonRect.width() * 1.414f);
                        scaleAnimation.setDuration(2000);
                        animationSet.addAnimation(scaleAnimation);

                        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.5f);
                        alphaAnimation.setDuration(2000);
                        animationSet.addAnimation(alphaAnimation);

                        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Removing the overlay when the fade ends is what returns the
                                // screen to normal; the scale and fade share the same 2000 ms.
                                decorView.removeView(croppedImageView);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        // Fill-after keeps the last shrunk, half-transparent frame showing until
                        // the overlay is removed.
                        animationSet.setFillAfter(true);
                        animationSet.setDuration(2000);
                        croppedImageView.getImageView().startAnimation(animationSet);
                    }
                }, 500);
            }

            @Override
            public void onError(String message) {
                ToastUtil.show(message);
            }
        });
    }

    @Override
    public void onReTakePictureClick() {
        reTakePicture();
    }

    private void reTakePicture() {
        // The bounds check keeps an empty list or a cursor of 0 from removing anything.
        // currentPage itself is not moved here.
        if (currentPage > 0 && currentPage <= fileList.size()) {
            fileList.remove(currentPage - 1);
        }
        bottomView.setStatus(TakePicBottomView.Status.PREVIEW);
        cropView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomView.setDoneCount(fileList.size());
    }

    @Override
    public void onDoneClick() {
        // Does nothing with no pages, so an empty upload is never started.
        if(fileList.size() == 0) return;
        uploadFiles();
    }

    @Override
    @RequestPermissions({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE})
    public void onAlbumClick() {
        int existCounts = fileList.size();
        // Opens the image picker for up to nine images; the chosen paths come back through
        // onActivityResult with REQUEST_CODE_CHOOSE.
        Matisse.from(CameraCropActivity.this)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(9)// 允许选择的最大数
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .showPreview(false)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_CHOOSE == requestCode && RESULT_OK == resultCode) {
            List<String> filePathList = Matisse.obtainPathResult(data);
            if (filePathList != null && filePathList.size() != 0) {
                // Remembers the size before appending, so the pre-increment below points at the
                // first newly picked page. With 2 pages and 3 picked, the list grows to 5 and page
                // 3 is shown.
                int position = fileList.size();
                for (String s : filePathList) {
                    FileItem fileItem = new FileItem(new File(s));
                    fileList.add(fileItem);
                }

                bottomView.setStatus(TakePicBottomView.Status.CROP);
                bottomView.setDoneCount(fileList.size());
                setCurrentPage(++position);
            }
        }
    }

    @Override
    public void onStatusChanged(TakePicBottomView.Status status) {
        // Each branch sets the same four views. Loading leaves cropView as it was, so an image
        // being processed stays visible.
        if (TakePicBottomView.Status.PREVIEW.equals(status)) {
            pageContainer.setVisibility(View.GONE);
            exampleButton.setVisibility(View.VISIBLE);
            previewAndRotate.setVisibility(View.GONE);
            cropView.setVisibility(View.GONE);
        } else if (TakePicBottomView.Status.CROP.equals(status)) {
            // The page counter only appears in CROP mode when there is at least one page.
            pageContainer.setVisibility(fileList.size() > 0 ? View.VISIBLE : View.GONE);
            exampleButton.setVisibility(View.GONE);
            previewAndRotate.setVisibility(View.VISIBLE);
            cropView.setVisibility(View.VISIBLE);
        } else if (TakePicBottomView.Status.Loading.equals(status)) {
            pageContainer.setVisibility(View.GONE);
            exampleButton.setVisibility(View.GONE);
            previewAndRotate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWheelItemSelected(int position) {
        // Assumes onGetSubjectsSuccess has already filled mSubjectList, since the wheel only gets
        // items from there.
        mSelectedSubject = mSubjectList.get(position);
    }

    @Override
    protected ITakePicPresenter createPresenter() {
        return new TakePicPresenter(this, this);
    }

    /**
     * Left empty. The private no-argument initView below does the real setup, and onCreate calls
     * it after setContentView.
     */
    @Override
    protected void initView(View view) {
    }

    private void initView() {
        cameraView = findViewById(R.id.camera_view);
        scanningView = findViewById(R.id.scanning_view);
        flashlightButton = findViewById(R.id.flashlight_button);
        cropView = findViewById(R.id.crop_view);
        bottomView = findViewById(R.id.status_view);
        // Registers this activity for the bottom bar's take, crop, done, album and wheel events.
        bottomView.setListener(this);

        pagePrev = findViewById(R.id.page_prev);
        pagePrev.setOnClickListener(this);
        pageValue = findViewById(R.id.page_value);
        pageNext = findViewById(R.id.page_next);
        pageNext.setOnClickListener(this);
        pageContainer = findViewById(R.id.page_container);

        exampleButton = findViewById(R.id.example_button);
        exampleButton.setOnClickListener(this);

        rotateImage = findViewById(R.id.rotate_image);
        rotateImage.setOnClickListener(this);
        previewImages = findViewById(R.id.preview_images);
        previewImages.setOnClickListener(this);
        previewAndRotate = findViewById(R.id.preview_and_rotate);

        flashlightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between OFF and continuous TORCH and swaps the icon to match.
                if (Flash.OFF == cameraView.getFlash()) {
                    cameraView.setFlash(Flash.TORCH);
                    flashlightButton.setImageResource(R.drawable.stu_ic_take_pic_flashlight_on);
                } else {
                    cameraView.setFlash(Flash.OFF);
                    flashlightButton.setImageResource(R.drawable.stu_ic_take_pic_flashlight_off);
                }
            }
        });

        // Resets the page counter to match the list, which is empty at start.
        setCurrentPage(1);
        // Starts the wheel with no items; onGetSubjectsSuccess fills it later when subjects are
        // requested.
        bottomView.setSubjectItems(null);
        if (showSubject) {
            getPresenter().getSubjects();
        }

        tryOpenCamera();
    }

    private void tryOpenCamera() {
        // Skips the permission request and camera setup when the camera is already running, so
        // processors and options aren't added twice.
        if (cameraView.isOpened()) {
            return;
        }

        Options options = new Options();
        options.tipMode = TipMode.None;
        Permissions.request(CameraCropActivity.this, options, new Permissions.Callback() {
            @Override
            public void onResult(Options options, List<String> permissions, List<String> denied) {
                // With the camera permission denied, the camera is never configured and only a
                // toast explains why.
                if (denied.size() > 0 && denied.contains(Manifest.permission.CAMERA)) {
                    ToastUtil.show("缺少相机权限，功能不可用。\n请到系统设置里打开相机权限");
                    return;
                }

                cameraView.setPictureFormat(PictureFormat.JPEG);
                cameraView.setPictureSize(new SizeSelector() {
                    @Override
                    public List<Size> select(List<Size> list) {
                        Size maxSize = null;
                        long maxSizeByte = 0;
                        for (Size size : list) {
                            // The product is computed as a long, so large sensor sizes can't
                            // overflow int. For example, 4000×3000 = 12,000,000 beats 1920×1080 =
                            // 2,073,600.
                            long sizeByte = (long) size.getWidth() * size.getHeight();
                            if (sizeByte > maxSizeByte) {
                                maxSize = size;
                                maxSizeByte = sizeByte;
                            }
                        }

                        // Always hands back one size, the one with the largest pixel area.
                        return Collections.singletonList(maxSize);
                    }
                });
                cameraView.setPreview(Preview.TEXTURE);
                cameraView.setFlash(Flash.OFF);
                // Tying the camera to the activity lifecycle lets it open and close with the
                // screen.
                cameraView.setLifecycleOwner(CameraCropActivity.this);
                cameraView.setFrameProcessingFormat(ImageFormat.YUV_420_888);

                cameraView.addFrameProcessor(new FrameProcessor() {
                    // Set while a delayed hide is pending, so bright frames that keep arriving
                    // don't keep rescheduling it.
                    private boolean isDismissing = false;
                    private final Runnable flashButtonGonRunnable = new Runnable() {
                        @Override
                        public void run() {
                            isDismissing = false;
                            flashlightButton.setVisibility(View.GONE);
                        }
                    };

                    @Override
                    public void process(Frame frame) {
                        Bitmap frameBitmap = null;
                        // Byte-array frames are read as NV21 and go through JPEG at quality 80 to
                        // get a Bitmap that can be sampled.
                        if (byte[].class == frame.getDataClass()) {
                            byte[] frameData = frame.getData();
                            Size size = frame.getSize();
                            YuvImage yuv = new YuvImage(frameData, ImageFormat.NV21,
                                    size.getWidth(), size.getHeight(), null);
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            yuv.compressToJpeg(new Rect(0, 0, size.getWidth(), size.getHeight()), 80, out);
                            byte[] imageBytes = out.toByteArray();
                            frameBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                        } else if (Image.class == frame.getDataClass()) {
                            Image data = frame.getData();
                            Image.Plane[] planes = data.getPlanes();

                            // Image frames are first repacked into NV21 so they can share the same
                            // YuvImage-to-JPEG path.
                            byte[] nv21 = imageToNv21(data);
                            YuvImage yuv = new YuvImage(nv21, ImageFormat.NV21,
                                    data.getWidth(), data.getHeight(), null);
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            yuv.compressToJpeg(new Rect(0, 0, data.getWidth(), data.getHeight()), 80, out);
                            byte[] imageData = out.toByteArray();
                            frameBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, null);
                            // The Image is closed once its pixels have been copied, which frees it
                            // back to the camera.
                            data.close();
                        }

                        // A null bitmap gives -1, which falls under 120 and so counts as dark.
                        int bright = getBright(frameBitmap);

                        // Show the flashlight button in dark scenes, hide it with a delay once bright again
                        if (bright < 120) {
                            // View.post moves the visibility change onto the UI thread.
                            flashlightButton.post(new Runnable() {
                                @Override
                                public void run() {
                                    flashlightButton.setVisibility(View.VISIBLE);
                                }
                            });
                        } else if (flashlightButton.getVisibility() == View.VISIBLE && !isDismissing) {
                            isDismissing = true;
                            // Clears any pending hide before scheduling a new one, so at most one
                            // hide is queued. A dark frame within those 2000 ms shows the button
                            // again, but the queued hide still runs.
                            flashlightButton.removeCallbacks(flashButtonGonRunnable);
                            flashlightButton.postDelayed(flashButtonGonRunnable, 2000);
                        }

                        // Recycled right away because a new bitmap is made for every frame.
                        if (null != frameBitmap)
                            frameBitmap.recycle();
                    }
                });
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stu_activity_camera_crop);

        // These extras must be read before initView, which checks showSubject.
        showSubject = getIntent().getBooleanExtra("showSubject", false);
        from = getIntent().getStringExtra("from");
        initView();
        // Applies the PREVIEW layout once at start, hiding the page counter, rotate controls and
        // crop view.
        onStatusChanged(TakePicBottomView.Status.PREVIEW);
    }

    @Override
    protected ITakePicView createView() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // In CROP mode, back discards the current page and returns to the camera instead of
        // leaving the screen.
        if (TakePicBottomView.Status.CROP.equals(bottomView.getStatus())) {
            reTakePicture();
        } else {
            super.onBackPressed();
        }
    }

    private void uploadFiles() {
        scanningView.start();
        bottomView.setStatus(TakePicBottomView.Status.Loading, "图片上传中...");
        List<File> files = new ArrayList<>();
        for (FileItem fileItem : fileList) {
            // Uploads the cropped file for each page when there is one, otherwise the original,
            // keeping page order.
            files.add(fileItem.cropped == null ? fileItem.origin : fileItem.cropped);
        }

        // Compression runs first, and the upload starts only after it completes. A failure at
        // either stage stops the scanning animation and returns to CROP so the user can retry.
        CompressUtils.compress(this, files, new CompressUtils.Listener() {
            @Override
            public void onComplete(List<File> compressFileList) {
                HttpUtil.uploadFilesToFileServer(compressFileList, new HttpUtil.Listener() {
                    @Override
                    public void onError(Throwable throwable) {
                        System.out.println("onError:" + throwable.getMessage());
                        scanningView.stop();
                        bottomView.setStatus(TakePicBottomView.Status.CROP);
                        ToastUtil.show("图片上传失败");
                    }

                    @Override
                    public void onComplete(List<UploadResult> results) {
                        System.out.println("onComplete");
                        List<String> resultV2 = new ArrayList<>();
                        for (UploadResult result : results) {
                            resultV2.add(result.getData().getUrl());
                        }
                        Intent data = new Intent();
                        // The full upload results travel back to the caller as JSON under "files",
                        // and the subject as JSON or null under "subject".
                        data.putExtra("files", GsonUtil.toJson(results));
                        data.putExtra("subject", mSelectedSubject == null? null : GsonUtil.toJson(mSelectedSubject));
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                scanningView.stop();
                bottomView.setStatus(TakePicBottomView.Status.CROP);
                ToastUtil.show("图片上传失败");
            }
        });
    }

    /**
     * Packs a YUV_420_888 Image into NV21: the full Y plane, then V and U bytes interleaved for
     * each 2×2 block. A 640×480 frame gives 307,200 Y bytes plus 153,600 VU bytes, 460,800 in all.
     */
    private static byte[] imageToNv21(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        byte[] nv21 = new byte[width * height * 3 / 2];
        int pos = 0;
        // Each byte is read at row × rowStride + col × pixelStride, so padded rows and interleaved
        // chroma buffers land in the right place.
        ByteBuffer yBuffer = planes[0].getBuffer();
        int yRowStride = planes[0].getRowStride();
        int yPixelStride = planes[0].getPixelStride();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                nv21[pos++] = yBuffer.get(row * yRowStride + col * yPixelStride);
            }
        }
        ByteBuffer uBuffer = planes[1].getBuffer();
        ByteBuffer vBuffer = planes[2].getBuffer();
        int uRowStride = planes[1].getRowStride();
        int uPixelStride = planes[1].getPixelStride();
        int vRowStride = planes[2].getRowStride();
        int vPixelStride = planes[2].getPixelStride();
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                // NV21 puts V before U, which is why plane 2 is read ahead of plane 1.
                nv21[pos++] = vBuffer.get(row * vRowStride + col * vPixelStride);
                nv21[pos++] = uBuffer.get(row * uRowStride + col * uPixelStride);
            }
        }
        return nv21;
    }

    /**
     * Returns the average luma of the bitmap from 0 to 255, or -1 for null. The frame processor
     * treats values under 120 as dark.
     */
    public int getBright(Bitmap bitmap) {
        if (null == bitmap) {
            return -1;
        }

        // Sampling a copy scaled down by 20 on each side keeps the per-frame cost low; 1280×720
        // becomes 64×36, which is 2,304 pixels.
        int reWidth = (int)(bitmap.getWidth() * 1.0f / 20);
        int reHeight = (int)(bitmap.getHeight() * 1.0f / 20);

        Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmap, reWidth, reHeight, false);

        int width = tempBitmap.getWidth();
        int height = tempBitmap.getHeight();
        int r, g, b, grey;
        int pixelNum = 0;
        int sumColor = 0;

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                pixelNum++;
                int color = tempBitmap.getPixel(x, y);
                // OR-ing in every bit except the wanted channel, then shifting and masking, leaves
                // just that 8-bit channel.
                r = (color | 0xFF00FFFF) >> 16 & 0x000000FF;
                g = (color | 0xFFFF00FF) >> 8 & 0x000000FF;
                b = color & 0x000000FF;
                // Standard luma weights for red, green and blue, so green counts most toward
                // brightness.
                grey = (int)(0.299 * r + 0.587 * g + 0.114 * b);
                sumColor += grey;
            }
        }

        tempBitmap.recycle();

        return sumColor / pixelNum;
    }

    @Override
    public void onGetSubjectsSuccess(List<Subject> subjectList) {
        mSubjectList = subjectList;
        List<String> list = new ArrayList<>();
        // Names are added in list order, so a wheel position maps back to the same subject in
        // mSubjectList.
        for (Subject subject : subjectList) {
            list.add(subject.getName());
        }
        bottomView.setSubjectItems(list);
    }

    @Override
    public void onGetSubmitHomeworkSuccess(Response<HomeworkCommitResult> result) {
        ToastUtil.show("作业提交成功");
        CommitSuccessDialog commitSuccessDialog = new CommitSuccessDialog(CameraCropActivity.this, from, result.getMessage());
        commitSuccessDialog.show();
        commitSuccessDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // In the success dialog, button 0 closes this screen and button 1 opens the login
                // screen.
                if (0 == which) {
                    finish();
                } else if (1 == which) {
                    // 跳转到登录页面
                    LoginActivity.start(CameraCropActivity.this, true);
                }
            }
        });
    }

    @Override
    public void onSubmitHomeworkComplete() {
        // Clears the uploading state whichever way the presenter's submit ended.
        scanningView.stop();
        bottomView.setStatus(TakePicBottomView.Status.CROP);
    }

    @Override
    public void onGetSubmitHomeworkFailure(Throwable throwable) {
        CommitFailureDialog commitFailureDialog = new CommitFailureDialog(CameraCropActivity.this, from);
        commitFailureDialog.show();
        commitFailureDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The failure dialog's buttons are the other way round: 0 opens login, and 1
                // throws away every page and starts over.
                if (0 == which) {
                    // 跳转到登录页面
                    LoginActivity.start(CameraCropActivity.this, true);
                } else if (1 == which) {
                    // With the list cleared, reTakePicture's range check removes nothing; it only
                    // resets the bar to PREVIEW with a count of 0.
                    fileList.clear();
                    reTakePicture();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (R.id.page_prev == view.getId()) {
            // Prev and next stay within 1..fileList.size(), so showPageImage never indexes outside
            // the list.
            if (currentPage > 1) {
                setCurrentPage(currentPage - 1);
            }
        } else if (R.id.page_next == view.getId()) {
            if (currentPage < fileList.size()) {
                setCurrentPage(currentPage + 1);
            }
        } else if (R.id.example_button == view.getId()) {

        } else if (R.id.rotate_image == view.getId()) {
            cropView.rotate();
        } else if (R.id.preview_images == view.getId()) {
            // Hands the shared page list to the preview screen, which reports 0-based indexes;
            // adding one turns them into page numbers.
            ImagePreviewActivity.start(this, fileList, new ImagePreviewActivity.Callback() {
                @Override
                public void onCrop(int index, FileItem fileItem, List<FileItem> fileItemList) {
                    setCurrentPage(index + 1);
                }
                @Override
                public void onDelete(int index, FileItem fileItem, List<FileItem> fileItemList) {
                    setCurrentPage(index + 1);
                    // Refreshes the done count after the preview screen deletes a page from the
                    // shared list.
                    bottomView.setDoneCount(fileList.size());
                }
            });
        }
    }
}
