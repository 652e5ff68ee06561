/*
 * Runs a camera screen for photographing homework pages and collects each captured or album-picked
 * file into the shared CameraSubmit.fileItems list, opening CameraResultActivity after each
 * capture or album pick. onCreate registers for EventBus, inflates the layout and calls initView,
 * which wires the buttons, may open the album, loads subjects when no area ID is set, and requests
 * camera permission before configuring and opening the camera. The camera then feeds every preview
 * frame to process, which decodes it to a bitmap, measures its average brightness and shows or
 * delays hiding the flashlight button. updateDone keeps the done button in step with the file
 * count on resume and on each FileItemEvent, while subject picks on the wheel write the area ID
 * back into CameraSubmit.
 */
package com.ralrivel.smartstudy.student.modules.camerasubmit.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tornelor.android.permissions.Options;
import com.tornelor.android.permissions.Permissions;
import com.tornelor.android.permissions.TipMode;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.utils.ToastUtil;
import com.ralrivel.smartstudy.modules.home.view.CdyUtils;
import com.ralrivel.smartstudy.student.entity.Subject;
import com.ralrivel.smartstudy.student.modules.base.BaseActivity;
import com.ralrivel.smartstudy.student.modules.camerasubmit.presenter.CameraSubmitPresenter;
import com.ralrivel.smartstudy.student.modules.camerasubmit.presenter.ICameraSubmitPresenter;
import com.ralrivel.smartstudy.student.modules.homework.view.HomeworkCommitActivity;
import com.lantouzi.wheelview.HorizontalWheelView;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelectors;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CameraSubmitActivity extends BaseActivity<ICameraSubmitView, ICameraSubmitPresenter> implements ICameraSubmitView,
        View.OnClickListener, FrameProcessor {

    private boolean isOpenCVInited = false;
    protected CameraView cameraView;
    protected ImageView flashlightButton;
    protected ImageView pageBack;
    protected HorizontalWheelView subjectView;
    protected ImageView takePicture;
    protected TextView doneButton;
    protected ImageView albumButton;
    protected ImageView cannyView;
    protected AreaFinderView areaFinderView;
    /**
     * Subject chosen on the wheel, or null when the "不限" entry at position 0 is chosen.
     */
    private Subject mSelectedSubject;

    private SeekBar seekBar1;
    private SeekBar seekBar2;
    @Override
    protected ICameraSubmitPresenter createPresenter() {
        return new CameraSubmitPresenter(this,this);
    }

    @Override
    protected ICameraSubmitView createView() {
        return this;
    }

    @Override
    protected void initView(View view) {


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before initView because every findViewById there needs it.
        super.onCreate(savedInstanceState);
        CdyUtils.getLogd("CameraSubmitActivity--拍摄一整页--onCreate:","kanba");
        // Registering before the views are built lets the FileItemEvent and ReturnEvent
        // subscribers below receive events for the whole life of the activity.
        EventBus.getDefault().register(this);
        super.setContentView(R.layout.stu_activity_camera_submit);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        CdyUtils.getLogd("CameraSubmitActivity----onResume()触发updateDone()"+CameraSubmit.fileItems.size(),"kanba");
        // Files may have been added or removed in CameraResultActivity, so the done button is
        // refreshed each time this screen returns to the front.
        updateDone();
    }

    @Subscribe
    public void onBusEvent(CameraSubmit.FileItemEvent event) {
        CdyUtils.getLogd("CameraSubmitActivity----onBusEvent()触发updateDone()"+CameraSubmit.fileItems.size(),"kanba");
        updateDone();
    }

    @Subscribe
    public void onBusEvent(CameraSubmit.ReturnEvent event) {
        // A ReturnEvent closes this screen whichever screen posted it.
        finish();
    }

    private void updateDone(){
        CdyUtils.getLogd("CameraSubmitActivity----触发updateDone()"+CameraSubmit.fileItems.size(),"kanba");
        // With an empty list the button is hidden; with three files it shows as "完成(3)".
        doneButton.setVisibility(CameraSubmit.fileItems.size() == 0 ? View.GONE : View.VISIBLE);
        doneButton.setText(String.format(Locale.getDefault(),"完成(%d)",CameraSubmit.fileItems.size()));
    }

    /**
     * Set while a delayed hide of the flashlight button is pending, so bright frames don't queue a
     * new hide on every frame.
     */
    private boolean isDismissing = false;
    /**
     * Clears the pending flag and hides the flashlight button, but only if the torch was not
     * switched on during the delay.
     */
    private final Runnable flashButtonGonRunnable = new Runnable() {
        @Override
        public void run() {
            isDismissing = false;
            if (!Flash.TORCH.equals(cameraView.getFlash())) {
                flashlightButton.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onClick(final View view) {
        // Toggles between torch and off, swapping the icon so it shows the current state.
        if(view.getId() == R.id.flashlight_button){//闪光灯
            if(Flash.TORCH.equals(cameraView.getFlash())){
                cameraView.setFlash(Flash.OFF);
                flashlightButton.setImageResource(R.drawable.stu_ic_take_pic_flashlight_off);
            }else{
                cameraView.setFlash(Flash.TORCH);
                flashlightButton.setImageResource(R.drawable.stu_ic_take_pic_flashlight_on);
            }
        }else if(view.getId() == R.id.page_back){//返回键
            finish();
        }else if(view.getId() == R.id.take_picture){//拍照
            // The shutter stays disabled until the capture reports success or failure, so repeated
            // taps cannot start overlapping captures.
            view.setEnabled(false);
            cameraView.takePicture(new CameraView.PictureCallback() {
                @Override
                public void onSuccess(File file) {
                    CdyUtils.getLogd("onSuccess拍照成功:","kanba");
                    view.setEnabled(true);
                    // The new file is appended and becomes the selected one, so
                    // CameraResultActivity opens on the last picture.
                    CameraSubmit.fileItems.add(new FileItem(file));
                    CameraSubmit.selectedPosition = CameraSubmit.fileItems.size() - 1;
                    startActivity(new Intent(CameraSubmitActivity.this,CameraResultActivity.class));
                }

                @Override
                public void onFailure(String message) {
                    view.setEnabled(true);
                    ToastUtil.show(message);
                }
            });
        }else if(view.getId() == R.id.album_button){//相册

            CdyUtils.getLogd("CameraSubmitActivity--点击相册上传-- openAlbum():","kanba");
            openAlbum();
        }else if(view.getId() == R.id.done_button){//完成
            CdyUtils.getLogd("总 onSuccess点击完成:","kanba需要的总数："+CameraSubmit.getExpectedPictureCount()+"已经缓存的："+HomeworkCommitActivity.huancunCount);
            // Only a positive expected count triggers the check; zero or less submits straight
            // away.
            if(CameraSubmit.getExpectedPictureCount() > 0){
                // The expected count is compared with cached pictures plus new files; for example
                // expected 5, cached 1 and 2 new files gives 3, which is short, so the dialog is
                // shown with 3 - 5 = -2.
                if (CameraSubmit.getExpectedPictureCount() > HomeworkCommitActivity.huancunCount+CameraSubmit.fileItems.size()) {
                    PictureCountConfirmDialog dialog = new PictureCountConfirmDialog(this, HomeworkCommitActivity.huancunCount+CameraSubmit.fileItems.size() - CameraSubmit.getExpectedPictureCount());
                    dialog.setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            // Submission happens only for the button reported as which == 1; any
                            // other choice just closes the dialog.
                            if (1 == which) {
                                submitHomework();


                            }
                        }
                    });
                    dialog.show();
                } else {
                    submitHomework();

                }
            }else{
                submitHomework();

            }
        }else if(view.getId() == R.id.example_button){//例图
            ExampleDialog.show(this);
        }
    }

    private void openAlbum(){
        Options options = new Options();
        options.tipMode = TipMode.None;
        // The callback below still runs after a rejection: a toast is shown and the selector is
        // opened anyway.
        options.execWhenRejected = false;
        Permissions.request(this, options, new Permissions.Callback() {
            @Override
            public void onResult(Options options, List<String> granted, List<String> rejected) {
                if(rejected.size() > 0){
                    ToastUtil.show("缺少相册权限，功能不可用。请到系统设置打开应用存储权限");
                }
                MultiImageSelector selector = MultiImageSelector.create().count(-1).showCamera(true);
                // Paths of the files already collected are passed as the selector's origin so they
                // appear preselected.
                final ArrayList<String> current = new ArrayList<>();
                for(FileItem item :CameraSubmit.fileItems){
                    current.add(item.origin.getAbsolutePath());
                }
                // This second call leaves the selector's camera entry off.
                selector.showCamera(false);
                selector.origin(current);
                selector.start(CameraSubmitActivity.this, new MultiImageSelector.Callback() {
                    @Override
                    public void onSuccess(ArrayList<String> selectedPicturePaths) {
                        CdyUtils.getLogd("清除缓存：","kanba");

                            // The list is rebuilt from the selector's result, so pictures that
                            // were deselected drop out; selectedPosition becomes 0 because the
                            // list is empty at that point.
                            CameraSubmit.fileItems.clear();
                            CameraSubmit.selectedPosition=CameraSubmit.fileItems.size();
                            CdyUtils.getLogd("CameraSubmitActivity---- onSuccess()--selectedPictures.size():"+selectedPicturePaths.size(),"kanba");
                            CdyUtils.getLogd("CameraSubmitActivity---- onSuccess()--CameraSubmit.fileItems.size():"+CameraSubmit.fileItems.size(),"kanba");
                            for(String path :selectedPicturePaths){
                                boolean is_same = false;
                                CdyUtils.getLogd("for中："+path,"kanba");
                                // Skips a path already added in this loop, so a path returned
                                // twice becomes only one FileItem.
                                for(FileItem item: CameraSubmit.fileItems) {
                                    if(path.equals(item.origin.getAbsolutePath())){
                                        CdyUtils.getLogd("CameraSubmitActivity---- for():相同","kanba");
                                        is_same = true;
                                        break;
                                    }
                                }

                                if(!is_same) {
                                    CameraSubmit.fileItems.add(new FileItem(new File(path)));
                                }
                            }

                        CdyUtils.getLogd("CameraSubmitActivity---- startActivity()跳转至CameraResultActivity:"+CameraSubmit.fileItems.size(),"kanba");
                        startActivity(new Intent(CameraSubmitActivity.this,CameraResultActivity.class));
                    }
                });
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void submitHomework(){
        // Hands this activity to the callback held by CameraSubmit, which does the actual
        // submission.
        CameraSubmit.getCallback().commitImages(CameraSubmitActivity.this);
    }

    @Override
    protected void onDestroy(){
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView(){
        cameraView = (CameraView) findViewById(R.id.camera_view);
        flashlightButton = (ImageView) findViewById(R.id.flashlight_button);
        flashlightButton.setOnClickListener(this);
        pageBack = (ImageView) findViewById(R.id.page_back);
        pageBack.setOnClickListener(this);
        subjectView = (HorizontalWheelView) findViewById(R.id.subject_view);
        takePicture = (ImageView) findViewById(R.id.take_picture);
        takePicture.setOnClickListener(this);
        doneButton = (TextView) findViewById(R.id.done_button);
        doneButton.setOnClickListener(this);
        albumButton = (ImageView) findViewById(R.id.album_button);
        albumButton.setOnClickListener(this);
        cannyView = (ImageView) findViewById(R.id.canny_view);
        areaFinderView = (AreaFinderView) findViewById(R.id.area_finder_view);
        findViewById(R.id.example_button).setOnClickListener(this);
        // When CameraSubmit asks for it, the album opens at once over the camera.
        if(CameraSubmit.getOpenAlbum()){//是否开启相册
            openAlbum();
        }
        // A preset area ID means the subject is already known, so the wheel is only filled when
        // none is set.
        if(CameraSubmit.getAreaID()==null) {//未指定学科时加载学科列表
            getPresenter().getSubjects();
        }
        tryOpenCamera();
    }

    private void tryOpenCamera() {
        // Skips the permission request and setup when the camera is already open.
        if (!cameraView.isOpened()) {
            Options options = new Options();
            options.tipMode = TipMode.None;
            Permissions.request(this, options, new Permissions.Callback() {
                @Override
                public void onResult(Options options, List<String> granted, List<String> rejected) {
                    // Without camera permission the setup stops after the toast and the camera is
                    // never opened.
                    if (rejected.size() != 0) {
                        Toast.makeText(CameraSubmitActivity.this, "缺少相机权限，功能不可用。\n请到系统设置里打开相机权限", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    takePicture.setEnabled(true);
                    SizeSelectors.minHeight(1500);
                    cameraView.setEngine(Engine.CAMERA2);
                    cameraView.setPreview(Preview.TEXTURE);
                    // Picks the largest picture size the camera offers.
                    cameraView.setPictureSize(SizeSelectors.biggest());

                    // Registers this activity as frame processor, so each preview frame reaches
                    // process for the brightness check.
                    cameraView.addFrameProcessor(CameraSubmitActivity.this);
                    // Binds the camera to the activity lifecycle so it is opened and closed with
                    // the activity's resume and pause.
                    cameraView.setLifecycleOwner(CameraSubmitActivity.this);
                    cameraView.open();
                }
            }, Manifest.permission.CAMERA);
        }
    }

    private long lastInvalid = -1;

    @Override
    public void process(Frame frame) {
        byte[] yuvData;
        Bitmap bitmap = null;
        // Frames arrive as a byte array or as an Image, depending on the data class the camera
        // engine reports.
        if (byte[].class == frame.getDataClass()) {
            yuvData = (byte[]) frame.getData();
            Size size = frame.getSize();
            // Byte frames are treated as NV21, compressed to JPEG at quality 80 and decoded,
            // because BitmapFactory cannot read raw YUV.
            YuvImage image = new YuvImage(yuvData, ImageFormat.NV21, size.getWidth(), size.getHeight(), null);
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, size.getWidth(), size.getHeight()), 80, in);
            yuvData = in.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(yuvData, 0, yuvData.length);
        }else if (Image.class == frame.getDataClass()){
            Image mImage = (Image) frame.getData();
            // Only the luma plane is read; it is packed into NV21 with neutral chroma and re-encoded
            // to JPEG so BitmapFactory can decode it for the brightness check.
            if (mImage != null){
                int width = mImage.getWidth();
                int height = mImage.getHeight();
                Image.Plane plane = mImage.getPlanes()[0];
                ByteBuffer buffer = plane.getBuffer();
                // NV21 holds a full luma plane plus half as many chroma bytes; for 640x480 that is
                // 307200 luma and 153600 chroma bytes, 460800 in all.
                byte[] mByte = new byte[width * height * 3 / 2];
                for (int row = 0; row < height; row++) {
                    // Each row is read from its own offset because the row stride can be wider
                    // than the image, and only width bytes of each row are copied.
                    buffer.position(row * plane.getRowStride());
                    buffer.get(mByte, row * width, width);
                }
                Arrays.fill(mByte, width * height, mByte.length, (byte) 128);
                YuvImage yuv = new YuvImage(mByte, ImageFormat.NV21, width, height, null);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                yuv.compressToJpeg(new Rect(0, 0, width, height), 80, out);
                byte[] jpeg = out.toByteArray();

                bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, null);
                // Closing the Image after decoding gives its buffer back to the camera.
                mImage.close();
            }
        }
        // Frames of another data class, or a null Image, leave the bitmap null and are ignored.
        if (bitmap == null) {
            return;
        }

        // Brightness only matters when the torch is off and the device has a flash; otherwise any
        // pending hide is cancelled.
        if (!Flash.TORCH.equals(cameraView.getFlash()) && getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            // An average luma below 120 on the 0 to 255 scale counts as dark enough to offer the
            // torch.
            if (getBright(bitmap) < 120) {
                if (flashlightButton.getVisibility() != View.VISIBLE) {
                    // Visibility is changed through a post on the button, so the change runs on
                    // the thread that owns the view.
                    flashlightButton.post(new Runnable() {
                        @Override
                        public void run() {
                            flashlightButton.setVisibility(View.VISIBLE);
                        }
                    });
                }
            } else {
                if (flashlightButton.getVisibility() == View.VISIBLE && !isDismissing) {
                    isDismissing = true;

                    // Removing the runnable first keeps at most one delayed hide queued; it fires
                    // 2000 ms later unless torch use or a dark frame intervenes.
                    flashlightButton.removeCallbacks(flashButtonGonRunnable);
                    flashlightButton.postDelayed(flashButtonGonRunnable, 2000);
                }
            }
        } else {
            flashlightButton.removeCallbacks(flashButtonGonRunnable);
            isDismissing = false;
        }

        // Each frame gets a new bitmap, so it is recycled once the check is done.
        bitmap.recycle();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findView(View root, Class<T> cls) {
        if (root == null) {
            return null;
        }
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T obj = findView(((ViewGroup) root).getChildAt(i), cls);
                if (cls.isInstance(obj)) {
                    return cls.cast(obj);
                }
            }
        }
        return null;
    }

    //计算图片平均亮度
    private static int getBright(Bitmap bitmap) {
        if (bitmap == null) {
            return -1;
        }
        float scaleX = 1.0f / 20;
        float scaleY = 1.0f / 20;
        // The bitmap is shrunk to a twentieth on each side before sampling; a 1920x1080 frame
        // becomes 96x54, or 5184 pixels.
        Bitmap smallMap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scaleX), (int) (bitmap.getHeight() * scaleY), false);

        int width = smallMap.getWidth();
        int height = smallMap.getHeight();

        int bright = 0;
        int count = 0;

        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                count++;
                int color = smallMap.getPixel(i, j);
                // Each OR only sets bits outside the channel being read, so the shift and mask
                // return the plain red, green and blue bytes.
                int r = (color | 0xff00ffff) >> 16 & 0x000000ff;
                int g = (color | 0xffff00ff) >> 8 & 0x000000ff;
                int b = (color | 0xffffff00) & 0x000000ff;
                // Uses the 0.299, 0.587 and 0.114 luma weights; the compound assignment truncates
                // each pixel's value to int, so a gray pixel of 100 adds exactly 100.
                bright += r * 0.299 + g * 0.587 + b * 0.114;
            }
        }
        smallMap.recycle();
        // Integer division of the summed luma by the pixel count gives the mean as a whole number.
        bright = bright / count;
        return bright;
    }

    @Override
    public void onGetSubjectsSuccess(List<Subject> subjects) {
        // A null list is treated as empty, leaving only the "不限" entry on the wheel.
        if(subjects == null){
            subjects = new ArrayList<>();
        }
        final List<Subject> subjectList = subjects;
        final List<String> subjectNames = new ArrayList<>();
        subjectNames.add("不限");
        for(Subject subject:subjectList){
            subjectNames.add(subject.getName());
        }
        subjectView.setItems(subjectNames);
        subjectView.setOnWheelItemSelectedListener(new HorizontalWheelView.OnWheelItemSelectedListener() {
            @Override
            public void onWheelItemSelected(int position) {
                // Position 0 and any position out of range clear both the chosen subject and the
                // area ID.
                if(position <= 0 || position >= subjectNames.size()){
                    mSelectedSubject = null;
                    CameraSubmit.setAreaID(null);
                    return;
                }
                // The wheel's first entry is "不限", so positions are shifted by one: position 2
                // maps to subjectList.get(1).
                mSelectedSubject = subjectList.get(position -1);
                CameraSubmit.setAreaID(mSelectedSubject.getValue());
            }
        });
    }
}
