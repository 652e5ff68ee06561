/*
 * Runs a homework photo flow: the user shoots or picks pages, crops each one, then uploads and
 * submits them, and the result goes back through a callback registered by start. start keeps the
 * callback in a static map under a generated ID, and onCreate takes it back out. Pages live in
 * fileList, with a 1-based currentPage shown in a freshly built CropImageView. Done crops the
 * current page, then runs uploadFiles: compress, upload to the file server, then submit through
 * the presenter, whose result opens a success or failure dialog. A frame processor measures
 * preview brightness to show or hide the flashlight button, and TakePicBottomView's PREVIEW, CROP
 * and Loading states drive which controls are visible through onStatusChanged.
 */
package com.ralrivel.smartstudy.student.modules.homework.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornelor.android.permissions.RequestPermissions;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.common.http.ServerException;
import com.ralrivel.smartstudy.common.utils.CompressUtils;
import com.ralrivel.smartstudy.common.utils.ToastUtil;
import com.ralrivel.smartstudy.common.vo.UploadResult;
import com.ralrivel.smartstudy.student.entity.Subject;
import com.ralrivel.smartstudy.student.modules.base.BaseActivity;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CameraView;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CommitFailureDialog;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CommitSuccessDialog;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.ExampleDialog;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.FileItem;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.ScanningView;
import com.ralrivel.smartstudy.student.modules.home.common.FragmentView;
import com.ralrivel.smartstudy.student.modules.homework.presenter.ITakePicPresenter;
import com.ralrivel.smartstudy.student.modules.homework.presenter.TakePicPresenter;
import com.ralrivel.smartstudy.student.modules.homework.vo.HomeworkCommitResult;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivity;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.zhihu.matisse.Matisse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.ralrivel.aedu.gson.GsonUtil;

/**
 * Acts as its own presenter view and as the listener for both the bottom bar and the page,
 * example, rotate and preview buttons.
 */
public class TakePicActivity extends BaseActivity<ITakePicView, ITakePicPresenter> implements ITakePicView, TakePicBottomView.Listener, View.OnClickListener {

    /**
     * Receives the outcome of a submission; the dialog handlers call it only after the user picks
     * the second button while logged in.
     */
    public interface SubmitCallback {

        /**
         * data is the response payload serialized to JSON with GsonUtil.
         */
        void onSubmitted(String data);

        void onSubmitFailed();
    }

    /**
     * Both come from intent extras; a null areaID means the subject comes from the wheel and the
     * subject list is fetched at startup.
     */
    private String projectID;
    private String areaID;

    /**
     * Pages in the order they were shot or picked; each FileItem holds the original file and, once
     * cropped, the cropped file.
     */
    private final List<FileItem> fileList = new ArrayList<>();

    /**
     * 1-based index into fileList, so page 1 is fileList.get(0); setCurrentPage clamps it to the
     * list size.
     */
    private int currentPage;
    private CameraView cameraView;
    private ScanningView scanningView;
    private ImageView flashlightButton;
    /**
     * Rebuilt for every page shown and set to null by a retake, which tells onDoneClick to upload
     * without cropping first.
     */
    private CropImageView cropView;
    private View cropViewContainer;
    private ViewGroup cropViewInnerContainer;

    private TakePicBottomView bottomView;
    @SuppressWarnings("FieldCanBeLocal")
    protected ImageView pagePrev;
    @SuppressWarnings("FieldCanBeLocal")
    protected TextView pageValue;
    @SuppressWarnings("FieldCanBeLocal")
    protected ImageView pageNext;
    @SuppressWarnings("FieldCanBeLocal")
    protected LinearLayout pageContainer;
    @SuppressWarnings("FieldCanBeLocal")
    protected LinearLayout exampleButton;
    @SuppressWarnings("FieldCanBeLocal")
    protected ImageView rotateImage;
    @SuppressWarnings("FieldCanBeLocal")
    protected ImageView previewImages;
    @SuppressWarnings("FieldCanBeLocal")
    protected LinearLayout previewAndRotate;

    /**
     * Wheel positions are offset by one from this list because position 0 is the placeholder entry
     * added in onGetSubjectsSuccess.
     */
    private List<Subject> mSubjectList;
    /**
     * null means no subject was chosen, and the submission then sends a null subject value unless
     * areaID is set.
     */
    private Subject mSelectedSubject = null;

    /**
     * Passed through to the success and failure dialogs.
     */
    private String from;

    /**
     * Taken from callbackMap in onCreate; stays null when the intent carries no ID or the ID has
     * no entry.
     */
    private SubmitCallback submitCallback;

    // 回调无法放入 Intent，按 callbackID 暂存
    private static final Map<String, SubmitCallback> callbackMap = new HashMap<>();

    /**
     * The ID joins a random UUID with the current time, and onCreate removes the entry, so each
     * callback is handed to one activity instance; a non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void start(Context context, String from, String projectID, String areaID, SubmitCallback callback) {
        String callbackID = UUID.randomUUID().toString() + "-" + System.currentTimeMillis();
        callbackMap.put(callbackID, callback);
        Intent intent = new Intent(context, TakePicActivity.class);
        intent.putExtra("projectID", projectID);
        intent.putExtra("areaID", areaID);
        intent.putExtra("callbackID", callbackID);
        intent.putExtra("from", from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // 当前图片页面设置
    private void setCurrentPage(int currentPage) {
        // Clamps only the upper bound; for example, a request for page 3 with two pages shows page
        // 2.
        if (currentPage > fileList.size()) {
            currentPage = fileList.size();
        }

        // With no pages the indicator is hidden and no image is loaded, so currentPage may hold 1
        // while the list is empty, as after the setCurrentPage(1) call in initView.
        if (fileList.size() == 0) {
            pageContainer.setVisibility(View.GONE);
        } else {
            pageContainer.setVisibility(View.VISIBLE);
            // Shows the page as "current/total", for example "2/3".
            pageValue.setText(String.format(Locale.getDefault(), "%d/%d", currentPage, fileList.size()));
            showPageImage(currentPage);
        }
        this.currentPage = currentPage;
    }

    // 显示当前页图片
    private void showPageImage(int currentPage) {
        // The caller must pass a page from 1 to fileList.size(); the index is shifted down by one
        // because pages are 1-based.
        FileItem fileItem = fileList.get(currentPage - 1);
        // A new crop view per page drops the previous page's crop and rotation state, and clearing
        // the container first keeps exactly one view in it.
        cropView = new CropImageView(this);
        cropViewInnerContainer.removeAllViews();

        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llp.addRule(RelativeLayout.CENTER_IN_PARENT);
        cropViewInnerContainer.addView(cropView, llp);

        // A page that was already cropped shows its cropped file, so cropping again starts from
        // the earlier result.
        cropView.setImageURI(Uri.fromFile(fileItem.cropped == null ? fileItem.origin : fileItem.cropped));
    }

    // 拍照
    @Override
    public void onTakePictureClick() {
        // Loading hides the page and preview controls through onStatusChanged while the capture
        // runs.
        bottomView.setStatus(TakePicBottomView.Status.Loading, "图片处理中...");
        cameraView.takePicture(new CameraView.PictureCallback() {
            @Override
            public void onSuccess(File file) {
                // The new shot is appended and then shown as the last page, for example page 3/3
                // after two earlier shots.
                fileList.add(new FileItem(file));
                bottomView.setStatus(TakePicBottomView.Status.CROP);

                bottomView.setDoneCount(fileList.size());

                setCurrentPage(fileList.size());
            }

            @Override
            public void onFailure(String error) {
                // On failure the camera preview comes back and no page is added.
                bottomView.setStatus(TakePicBottomView.Status.PREVIEW);
                ToastUtil.show(error);
            }
        });
    }

    // 继续拍照
    @Override
    public void onTakeOneMorePictureClick() {
        // Crops the current page and returns to the camera preview so another page can be shot.
        cropCurrent(true, new CropCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {

            }
        });
    }

    // 重新拍照
    @Override
    public void onReTakePictureClick() {
        reTakePicture();
    }

    /**
     * onSuccess fires only after the fly-away animation starts, about two seconds after the crop
     * result arrives.
     */
    private interface CropCallback {

        void onSuccess();

        void onFailure();
    }

    // 裁剪
    private void cropCurrent(final boolean showPreview, final CropCallback callback) {
        // When no crop view exists, nothing happens and neither callback method is called.
        if (cropView != null) {
            cropView.getCroppedFile(new CropImageView.FileCallback() {
                @Override
                public void onResult(final File file) {
                    // The crop is stored on the current page, so showPageImage and uploadFiles use
                    // it instead of the original from now on.
                    if (fileList.size() > 0) {
                        fileList.get(currentPage - 1).cropped = file;
                    }

                    // The overlay goes onto the window's decor view so it covers the whole screen,
                    // bottom bar included, during the animation.
                    final CroppedImageView imageView = new CroppedImageView(TakePicActivity.this);
                    final FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
                    decorView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                    // Only the continue-shooting path returns to the preview; the done path keeps
                    // the crop screen while the upload starts.
                    if (showPreview) {
                        cropViewContainer.setVisibility(View.GONE);
                        bottomView.setStatus(TakePicBottomView.Status.PREVIEW);
                    }
                    imageView.setImageURI(Uri.fromFile(file));
                    //防止有响应事件穿透到下面
                    imageView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });

                    //在裁剪生效后，2秒后执行
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Measures the overlay image and the album button in window
                            // coordinates to size and aim the shrink animation.
                            int[] xLocation = new int[2];
                            Rect startRect = new Rect();
                            imageView.getImageView().getLocalVisibleRect(startRect);
                            imageView.getImageView().getLocationInWindow(xLocation);
                            final View endView = findViewById(R.id.album);
                            int[] yLocation = new int[2];
                            Rect endRect = new Rect();
                            endView.getLocalVisibleRect(endRect);
                            endView.getLocationInWindow(yLocation);

                            AnimationSet animationSet = new AnimationSet(true);
                            // Scale is the ratio of the button width to the image's visible width;
                            // for example, a 100 px button and a 1000 px image give 0.1.
                            float scale = endRect.width() * 1f / startRect.width();
                            //底部中间缩放动画
                            Animation scaleAnim = new ScaleAnimation(
                                    1f, scale, 1f, scale,
                                    Animation.ABSOLUTE, yLocation[0] - endRect.width() / 2f,
                                    Animation.ABSOLUTE, yLocation[1] + 1.414f * endRect.width()
                            );
                            // The scale, alpha and set durations are all 500 ms, so the overlay is
                            // removed when the alpha animation ends, at the same time as the
                            // shrink.
                            scaleAnim.setDuration(500);
                            animationSet.addAnimation(scaleAnim);

                            //透明动画
                            Animation alphaAnim = new AlphaAnimation(1.0f, 0.5f);
                            alphaAnim.setDuration(500);
                            animationSet.addAnimation(alphaAnim);
                            // The alpha animation's end listener is the only place the overlay is
                            // taken off the decor view.
                            alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    decorView.removeView(imageView);
                                }

                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            // fillAfter holds the shrunken, faded state until the overlay is
                            // removed, so it does not snap back to full size first.
                            animationSet.setFillAfter(true);
                            animationSet.setDuration(500);
                            imageView.getImageView().startAnimation(animationSet);
                            //触发回调
                            callback.onSuccess();
                        }
                    }, 2000);
                }

                @Override
                public void onError(String message) {
                    // A crop error shows the message and reports failure, leaving the page's
                    // stored crop unchanged.
                    ToastUtil.show(message);
                    callback.onFailure();
                }
            });
        }
    }

    // 重新拍照
    private void reTakePicture() {
        // Removes only the current page when it is in range and keeps currentPage within the list.
        // The removed page's crop view is dropped, so done uploads the remaining pages as they are.
        if (fileList.size() > 0 && currentPage <= fileList.size()) {
            fileList.remove(currentPage - 1);
            cropView = null;
            if (currentPage > fileList.size()) {
                currentPage = fileList.size();
            }
        }
        // This reset also runs when nothing was removed; the failure dialog clears fileList first
        // to use it as a plain return to the preview.
        bottomView.setStatus(TakePicBottomView.Status.PREVIEW);
        cropViewContainer.setVisibility(View.GONE);
        bottomView.setDoneCount(fileList.size());
    }

    // 完成
    @Override
    public void onDoneClick() {
        // Done does nothing until at least one page exists.
        if (fileList.size() == 0) {
            return;
        }
        // After a retake there is no crop view; the remaining pages keep their crops.
        if (cropView == null) {
            uploadFiles();
            return;
        }

        // showPreview is false here, so the crop screen stays up and the upload begins about two
        // seconds later, when the animation starts.
        cropCurrent(false, new CropCallback() {
            @Override
            public void onSuccess() {
                uploadFiles();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Chains compression, upload and submission; the scanning animation runs until an error here
     * or until onSubmitHomeworkComplete stops it.
     */
    private void uploadFiles() {
        scanningView.start();
        bottomView.setStatus(TakePicBottomView.Status.Loading, "图片上传中...");
        List<File> files = new ArrayList<>();
        for (FileItem file : fileList) {
            // Each page contributes its cropped file when it has one, else its original, keeping
            // page order.
            files.add(file.cropped == null ? file.origin : file.cropped);
        }

        CompressUtils.compressBySizeAndQuality(this, files, new CompressUtils.Listener() {
            @Override
            public void onComplete(List<File> compressed) {
                // Only the compressed files are uploaded, in the list that CompressUtils returns.
                HttpUtil.uploadFilesToFileServer(compressed, new HttpUtil.Listener() {
                    @Override
                    public void onComplete(List<UploadResult> fileID) {
                        System.out.println("onComplete");
                        // Gathers each result's data in upload order for the submission.
                        List<UploadResult.Data> resultData = new ArrayList<>();
                        for (UploadResult result : fileID) {
                            resultData.add(result.getData());
                        }
                        bottomView.setStatus(TakePicBottomView.Status.Loading, "试题识别中...");
                        // The subject sent is areaID when given, otherwise the selected subject's
                        // value, otherwise null.
                        getPresenter().submitHomework(projectID, areaID == null ? (mSelectedSubject == null ? null : mSelectedSubject.getValue()) : areaID, resultData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("onError:" + e.getMessage());
                        // An upload error returns to CROP with the pages kept, so Done can be
                        // pressed again.
                        scanningView.stop();
                        bottomView.setStatus(TakePicBottomView.Status.CROP);
                        ToastUtil.show("图片上传失败");
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // A compression error is handled the same way as an upload error.
                scanningView.stop();
                bottomView.setStatus(TakePicBottomView.Status.CROP);
                ToastUtil.show("图片上传失败");
            }
        });

    }

    /**
     * Matched in onActivityResult to recognise results from the Matisse picker.
     */
    private static final int REQUEST_CODE_CHOOSE = 7003;

    @RequestPermissions({android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE})
    @Override
    public void onAlbumClick() {
        final int count = fileList.size();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from this request code adds pages.
        if (REQUEST_CODE_CHOOSE == requestCode && Activity.RESULT_OK == resultCode) {
            final List<String> path = Matisse.obtainPathResult(data);
            if (path != null && path.size() != 0) {
                // oldSize + 1 is the first newly added page; for example, picking 3 files onto 2
                // pages shows page 3/5.
                int oldSize = fileList.size();
                for (String file : path) {
                    fileList.add(new FileItem(new File(file)));
                }
                bottomView.setStatus(TakePicBottomView.Status.CROP);
                bottomView.setDoneCount(fileList.size());
                setCurrentPage(oldSize + 1);
            }
        }

    }

    @Override
    public void onStatusChanged(TakePicBottomView.Status status) {
        // PREVIEW shows the camera with the example button; CROP shows the crop area and
        // rotate/preview, plus the page indicator when pages exist.
        if (TakePicBottomView.Status.PREVIEW.equals(status)) {
            pageContainer.setVisibility(View.GONE);
            exampleButton.setVisibility(View.VISIBLE);
            previewAndRotate.setVisibility(View.GONE);
            cropViewContainer.setVisibility(View.GONE);
        } else if (TakePicBottomView.Status.CROP.equals(status)) {
            pageContainer.setVisibility(fileList.size() > 0 ? View.VISIBLE : View.GONE);
            exampleButton.setVisibility(View.GONE);
            previewAndRotate.setVisibility(View.VISIBLE);
            cropViewContainer.setVisibility(View.VISIBLE);
        } else if (TakePicBottomView.Status.Loading.equals(status)) {
            // Loading hides the controls but leaves the crop container as it was, so the page
            // stays visible during processing.
            pageContainer.setVisibility(View.GONE);
            exampleButton.setVisibility(View.GONE);
            previewAndRotate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWheelItemSelected(int position) {
        // Position 0 is the placeholder entry, so position 3, for example, selects
        // mSubjectList.get(2).
        if (position == 0) {
            mSelectedSubject = null;
        } else {
            mSelectedSubject = mSubjectList.get(position - 1);
        }
    }

    @Override
    protected ITakePicView createView() {
        return this;
    }

    @Override
    protected ITakePicPresenter createPresenter() {
        return new TakePicPresenter(this, this);
    }

    /**
     * This BaseActivity hook does nothing; setup happens in the private initView called from
     * onCreate.
     */
    @Override
    protected void initView(View rootView) {

    }


    /**
     * Binds views and click listeners, sets up the camera and the brightness-driven flashlight
     * button, then shows the empty page state and fetches subjects when needed.
     */
    private void initView() {
        cameraView = findViewById(R.id.camera_view);
        scanningView = findViewById(R.id.scanning_view);
        flashlightButton = findViewById(R.id.flashlight_button);
        cropViewContainer = findViewById(R.id.crop_view_container);
        cropViewInnerContainer = findViewById(R.id.crop_view_inner_container);

        bottomView = findViewById(R.id.status_view);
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

        findViewById(R.id.page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cameraView.setPictureFormat(PictureFormat.JPEG);
        // Keeps the single size with the largest pixel area; for example, 4000x3000 (12,000,000)
        // wins over 1920x1080 (2,073,600).
        final SizeSelector sizeSelector = new SizeSelector() {
            @Override
            public List<Size> select(List<Size> input) {
                long maxSize = 0L;
                Size maxSizeItem = null;
                for (Size item : input) {
                    // Casting one side to long first keeps the product from overflowing int.
                    long size = item.getHeight() * (long) item.getWidth();
                    if (size > maxSize) {
                        maxSize = size;
                        maxSizeItem = item;
                    }
                }
                return Collections.singletonList(maxSizeItem);
            }
        };

        cameraView.setAudio(Audio.OFF);
        // The same selector is used for picture, video and preview stream, so each picks its
        // largest offered size.
        cameraView.setPictureSize(sizeSelector);
        cameraView.setVideoSize(sizeSelector);
        cameraView.setPreviewStreamSize(sizeSelector);
        cameraView.setPreview(Preview.TEXTURE);
        cameraView.setFlash(Flash.OFF);

        // Binding to the activity lifecycle lets the camera open and close along with the
        // activity.
        cameraView.setLifecycleOwner(this);
        // Frames can arrive as a byte array or as an android.media.Image, and process handles
        // both.
        cameraView.setFrameProcessingFormat(ImageFormat.YUV_420_888);
        cameraView.addFrameProcessor(new FrameProcessor() {
            // True while a delayed hide is pending, so bright frames do not post a new hide on
            // every frame.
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
                Bitmap bitmap = null;
                Size size;
                // Byte-array frames are treated as NV21, converted to JPEG at quality 80 and
                // decoded into a bitmap only for measuring brightness.
                if (byte[].class == frame.getDataClass()) {
                    byte[] data = frame.getData();
                    size = frame.getSize();
                    YuvImage image = new YuvImage(data, ImageFormat.NV21, size.getWidth(), size.getHeight(), null);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    image.compressToJpeg(new Rect(0, 0, size.getWidth(), size.getHeight()), 80, baos);     //以 80 的质量压缩，把压缩后的数据存放到baos中
                    byte[] imageBytes = baos.toByteArray();
                    bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                } else if (Image.class == frame.getDataClass()) {
                    // Image frames go through lumaToBitmap, and the Image is closed here once its
                    // luma has been copied.
                    Image image = frame.getData();
                    bitmap = lumaToBitmap(image);
                    image.close();
                }

                // While the torch is on, the button is left as it is, so it stays available to
                // switch the torch off.
                if (!Flash.TORCH.equals(cameraView.getFlash())) {

                    if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                        int brightness = getBright(bitmap);
                        // A null bitmap gives -1, which counts as dark; frames with an average
                        // below 120 show the button through post on the view.
                        if (brightness < 120) {
                            if (flashlightButton.getVisibility() != View.VISIBLE) {
                                flashlightButton.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        flashlightButton.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        } else {
                            // On a bright frame a visible button is hidden two seconds later, and
                            // any earlier pending hide is removed first so only one stays queued.
                            if (flashlightButton.getVisibility() == View.VISIBLE && !isDismissing) {
                                isDismissing = true;
                                flashlightButton.removeCallbacks(flashButtonGonRunnable);
                                flashlightButton.postDelayed(flashButtonGonRunnable, 2 * 1000L);
                            }
                        }
                    }
                }

                // Each frame's bitmap is recycled here, since it is only used for this one
                // measurement.
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        });

        flashlightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between OFF and TORCH and swaps the icon to match.
                if (Flash.OFF == cameraView.getFlash()) {
                    cameraView.setFlash(Flash.TORCH);
                    flashlightButton.setImageResource(R.drawable.stu_ic_take_pic_flashlight_on);
                } else {
                    cameraView.setFlash(Flash.OFF);
                    flashlightButton.setImageResource(R.drawable.stu_ic_take_pic_flashlight_off);
                }
            }
        });

        // Without flash hardware the button is hidden at startup, and the frame processor never
        // shows it.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            flashlightButton.setVisibility(View.GONE);
        }

        // With no pages yet this only hides the page indicator.
        setCurrentPage(1);

        if (areaID == null) {
            getPresenter().getSubjects();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView looks up its views.
        super.setContentView(R.layout.stu_activity_take_pic);

        projectID = getIntent().getStringExtra("projectID");
        areaID = getIntent().getStringExtra("areaID");
        from = getIntent().getStringExtra("from");
        String callbackID = getIntent().getStringExtra("callbackID");
        if (callbackID != null) {
            // Removing the entry means the static map does not keep the callback once this
            // activity has it.
            submitCallback = callbackMap.remove(callbackID);
        }
        initView();
        // Applies the PREVIEW layout directly so the controls start in the camera state.
        onStatusChanged(TakePicBottomView.Status.PREVIEW);
    }

    /**
     * Downscales by 20 in each direction and returns the average luma from 0 to 255, or -1 for
     * null; for example, 1920x1080 becomes 96x54, which gives 5184 samples.
     */
    public int getBright(Bitmap bitmap) {
        if (bitmap == null) {
            return -1;
        }
        // 缩小到 1/20 以减少计算量
        Bitmap tmp = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 1f / 20f), (int) (bitmap.getHeight() * 1f / 20f), false);
        int width = tmp.getWidth();
        int height = tmp.getHeight();
        int count = 0;
        int avg = 0;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                count++;
                int pixel = tmp.getPixel(x, y);
                // OR-ing sets every bit outside the wanted byte, and the shift and 0xff mask then
                // extract that channel.
                int r = (pixel | 0xff00ffff) >> 16 & 0xff;  //取高两位
                int g = (pixel | 0xffff00ff) >> 8 & 0xff;   //取中两位
                int b = (pixel | 0xffffff00) & 0xff;        //取低两位
                // Weights 0.299, 0.587 and 0.114 give perceived luma; the compound assignment
                // converts back to int at each step, so fractions are dropped per pixel.
                avg += 0.299 * r + 0.587 * g + 0.114 * b;
            }
        }
        tmp.recycle();
        // Integer division rounds down the final average.
        return avg / count;
    }

    // 取 YUV_420_888 的亮度平面，色度取中性值，生成用于 getBright 的 Bitmap
    private static Bitmap lumaToBitmap(Image image) {
        // Copies the Y plane into a tightly packed NV21 buffer using the row and pixel strides;
        // for example, 640x480 needs 460,800 bytes, the first 307,200 of them luma.
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                nv21[y * width + x] = buffer.get(y * rowStride + x * pixelStride);
            }
        }
        // Filling every chroma byte with 128 makes the decoded bitmap grayscale, so getBright sees
        // luma alone.
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        YuvImage yuv = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        yuv.compressToJpeg(new Rect(0, 0, width, height), 80, baos);
        byte[] bytes = baos.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Override
    public void onBackPressed() {
        // Back on the crop screen discards the current page and returns to the camera instead of
        // leaving the activity.
        if (TakePicBottomView.Status.CROP.equals(bottomView.getStatus())) {
            reTakePicture();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onGetSubjectsSuccess(List<Subject> info) {
        // Kept for the index lookup in onWheelItemSelected.
        mSubjectList = info;
        List<String> data = new ArrayList<>();
        // The placeholder sits at wheel position 0, ahead of the subject names.
        data.add("不限");
        for (Subject subject : info) {
            data.add(subject.getName());
        }
        bottomView.setSubjectItems(data);
    }

    @Override
    public void onGetSubmitHomeworkSuccess(final Response<HomeworkCommitResult> response) {
        ToastUtil.show("作业提交成功");
        // The dialog shows the server's message for the submission.
        CommitSuccessDialog commitSuccessDialog = new CommitSuccessDialog(TakePicActivity.this, from, response.getMessage());
        commitSuccessDialog.show();
        commitSuccessDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Button 0 just closes; button 1 closes and returns the data to the caller when
                // logged in, otherwise it opens login and stays here.
                if (which == 0) {
                    finish();
                } else if (1 == which) {
                    if (TeacherContext.getInstance().isLogin()) {
                        finish();
                        if (submitCallback != null) {
                            submitCallback.onSubmitted(GsonUtil.toJson(response.getData()));
                        }
                    } else {
                        LoginActivity.start(TakePicActivity.this, true, "TakePicActivity");
                    }
                }
            }
        });
    }

    @Override
    public void onSubmitHomeworkComplete() {
        // Stops the scanning animation and returns the bottom bar to CROP so the pages stay on
        // screen.
        scanningView.stop();
        bottomView.setStatus(TakePicBottomView.Status.CROP);
    }

    @Override
    public void onGetSubmitHomeworkFailure(Throwable throwable) {
        CommitFailureDialog commitFailureDialog = new CommitFailureDialog(TakePicActivity.this, from);
        // Only a ServerException's message is shown; other failures show an empty message.
        String message = "";
        if (throwable instanceof ServerException) {
            message = throwable.getMessage();
        }
        commitFailureDialog.setMessage(message);
        commitFailureDialog.show();
        commitFailureDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Button 0 opens login; button 1 closes and reports failure when logged in,
                // otherwise it discards all pages and returns to the camera.
                if (which == 0) {
                    LoginActivity.start(TakePicActivity.this, true, "TakePicActivity");
                } else if (1 == which) {
                    if (TeacherContext.getInstance().isLogin()) {
                        finish();
                        if (submitCallback != null) {
                            submitCallback.onSubmitFailed();
                        }
                    } else {
                        // Clearing first makes reTakePicture skip its removal branch and only
                        // reset the screen.
                        fileList.clear();
                        reTakePicture();
                    }
                }
            }
        });
    }

    /**
     * Starts FragmentView with the given flg and url extras.
     */
    private void openLoadWeb(String flg, String url) {
        Intent intent = new Intent(this, FragmentView.class);
        intent.putExtra("flg", flg);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.page_prev) {
            // 上一页
            if (currentPage > 1) {
                setCurrentPage(currentPage - 1);
            }
        } else if (v.getId() == R.id.page_next) {
            // 下一页
            if (currentPage < fileList.size()) {
                setCurrentPage(currentPage + 1);
            }
        } else if (v.getId() == R.id.example_button) {
            // 示例
            ExampleDialog.show(TakePicActivity.this);
        } else if (v.getId() == R.id.rotate_image) {
            // 旋转
            if (cropView != null) {
                // Rotation needs a page on screen, so it does nothing after a retake.
                cropView.rotate();
            }
        } else if (v.getId() == R.id.preview_images) {
            // 预览
            ImagePreviewActivity.start(this, fileList, new ImagePreviewActivity.Callback() {
                @Override
                public void onDelete(int position, FileItem file, List<FileItem> fileList) {
                    // Re-shows the page at the deleted position, clamped to the activity's list
                    // size; for example, deleting position 2 of 3 pages asks for page 3 and shows
                    // page 2.
                    setCurrentPage(position + 1);
                    bottomView.setDoneCount(TakePicActivity.this.fileList.size());
                }

                @Override
                public void onCrop(int position, FileItem file, List<FileItem> fileList) {
                    // Shows the page just cropped on the preview screen so its new crop is loaded.
                    setCurrentPage(position + 1);
                }
            });
        }
    }
}
