/*
 * Runs a camera screen for photographing homework in one of two modes, self-directed ("Customize")
 * or workbook ("TestBook"), switched either by the mode tabs or by a horizontal fling anywhere on
 * screen. A captured photo or an image picked from the album goes to the result activity for the
 * current mode, together with the current list of self-directed image paths. That list is changed
 * only by the cut and update EventBus events, which also refresh the thumbnail and count; the
 * "again" event marks the next capture as a retake of one page. The activity registers on EventBus
 * in onCreate and unregisters in onDestroy, where it also deletes the listed files. Every control
 * exists in a portrait and a landscape copy, and only one bar is visible at a time.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.modules.base.BaseActivity;
import com.ralrivel.smartstudy.modules.sethomework.dialog.HomeWorkCameraBackTipsDialog;
import com.ralrivel.smartstudy.modules.sethomework.dict.WorkCameraTypeEnum;
import com.ralrivel.smartstudy.modules.sethomework.event.CameraCustomizeAgainEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.CameraCustomizeCutEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.CameraCustomizeUpdateEvent;
import com.ralrivel.smartstudy.modules.sethomework.presenter.CameraUploadWorkPresenter;
import com.ralrivel.smartstudy.modules.sethomework.presenter.ICameraUploadWorkPresenter;
import com.ralrivel.smartstudy.widget.AreaFinderView;
import com.ralrivel.smartstudy.widget.CameraView;
import com.ralrivel.smartstudy.widget.loading.TeacherLoading;
import com.makeramen.roundedimageview.RoundedImageView;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

/**
 * 拍作业
 */
public class CameraUploadWorkActivity extends BaseActivity<ICameraUploadWorkView, ICameraUploadWorkPresenter> implements ICameraUploadWorkView, FrameProcessor {


    @BindView(R.id.camera_view)
    CameraView mCameraView;
    @BindView(R.id.area_finder_view)
    AreaFinderView mAreaFinderView;
    /**
     * Each control has a portrait twin and a landscape twin. Every state change updates both, so
     * rotating the screen shows the same state.
     */
    @BindView(R.id.iv_camera_flashlight)
    ImageView mFlashlightIv;
    @BindView(R.id.iv_camera_flashlight_landscape)
    ImageView mFlashlightLandscapeIv;
    @BindView(R.id.tv_test_book)
    TextView mTestBookTv;
    @BindView(R.id.tv_test_book_landscape)
    TextView mTestBookLandscapeTv;
    @BindView(R.id.tv_autonomy_book)
    TextView mAutonomyBookTv;
    @BindView(R.id.tv_autonomy_book_landscape)
    TextView mAutonomyBookLandscapeTv;
    @BindView(R.id.tv_center_tips)
    TextView mCenterTipsTv;
    @BindView(R.id.rl_photo_preview_tab)
    RelativeLayout mPhotoPreviewTab;
    @BindView(R.id.rl_photo_preview_tab_landscape)
    RelativeLayout mPhotoPreviewLandscapeTab;
    @BindView(R.id.iv_photo_preview)
    RoundedImageView mPhotoPreviewIv;
    @BindView(R.id.tv_photo_num)
    TextView mPhotoNumTv;
    @BindView(R.id.iv_photo_preview_landscape)
    RoundedImageView mPhotoPreviewLandscapeIv;
    @BindView(R.id.tv_photo_num_landscape)
    TextView mPhotoNumLandscapeTv;
    @BindView(R.id.rl_camera_portrait_tab)
    RelativeLayout mPortraitTabRl;
    @BindView(R.id.rl_camera_landscape_tab)
    RelativeLayout mLandscapeTabRl;

    @BindView(R.id.iv_camera_take_picture)
    ImageView mTakePictureIv;
    /**
     * Fed every touch from dispatchTouchEvent, so a fling is detected over any child view.
     */
    private GestureDetector mGestureDetector;
    /**
     * Decides which result activity receives a picture and whether the 20-image cap applies
     * (Customize only).
     */
    private WorkCameraTypeEnum mCameraType;
    /**
     * Paths of self-directed images as last reported by the cut/update events. Its size plus
     * mCustomPhotoNumber is checked against the cap of 20, and files at these paths are deleted in
     * onDestroy.
     */
    private List<String> mCustomizeImagePathList;

    public static final String CUSTOM_PHOTO_NUMBER = "CUSTOM_PHOTO_NUMBER";//已有自主作业图片数量，与本次图片合计最多 20
    public static final String SELECT_PAGE_POSITION = "SELECT_PAGE_POSITION";//选择第几页
    /**
     * Both are read from the launching intent in initView, defaulting to 0, and are forwarded
     * unchanged to the result and preview screens.
     */
    private int mCustomPhotoNumber;
    private int mSelectPagePosition;
    /**
     * Set by the again event. It is cleared after any workbook launch and after each self-directed
     * result launch. While true, the 20 cap is skipped because the retake replaces a page instead
     * of adding one.
     */
    private boolean mIsCustomAgain;//是否在当前页重拍，自定义的参数

    /**
     * Page index being retaken, from the again event, sent as CUSTOM_AGAIN_POSITION. It is
     * forwarded even when mIsCustomAgain is false.
     */
    private int mCustomAgainPosition;

    /**
     * Static handle to the live instance, set in onCreate. onDestroy clears it only if it still
     * points to this object, so a newer instance created before this one is destroyed stays
     * referenced.
     */
    public static CameraUploadWorkActivity mInstance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInstance = this;

        // The orientation follows the sensor. initView picks the bar for the starting orientation,
        // and onConfigurationChanged handles later changes delivered to it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        setContentView(R.layout.activity_camera_upload_work);
        // Must happen before the result screens post cut, update or again events, or those events
        // are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View view) {
        mCustomPhotoNumber = getIntent().getIntExtra(CUSTOM_PHOTO_NUMBER, 0);
        mSelectPagePosition = getIntent().getIntExtra(SELECT_PAGE_POSITION, 0);

        mCustomizeImagePathList = new ArrayList<>();
        mCameraType = WorkCameraTypeEnum.Customize;
        mCenterTipsTv.setText("拍自主作业");

        //判断屏幕横竖屏
        int ori = getResources().getConfiguration().orientation;
        // An orientation that is neither portrait nor landscape leaves both bars as the layout
        // defines them.
        if (ORIENTATION_PORTRAIT == ori) {
            mPortraitTabRl.setVisibility(View.VISIBLE);
            mLandscapeTabRl.setVisibility(View.GONE);
        } else if (ORIENTATION_LANDSCAPE == ori) {
            mPortraitTabRl.setVisibility(View.GONE);
            mLandscapeTabRl.setVisibility(View.VISIBLE);
        }

        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        view.findViewById(R.id.iv_back_landscape).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mCameraView.setAudio(Audio.OFF);
        mCameraView.setPictureFormat(PictureFormat.JPEG);
        // Returns only the size with the most pixels. For example, 4000x3000 (12,000,000) wins
        // over 1920x1080 (2,073,600).
        mCameraView.setPictureSize(new SizeSelector() {
            @NonNull
            @Override
            public List<Size> select(@NonNull List<Size> source) {
                // Despite its name, minimal holds the largest pixel count seen so far. Because the
                // comparison is strict, the first of two equal sizes is kept.
                long minimal = 0;
                Size theSelected = null;
                for (Size size : source) {
                    long pixels = (long) size.getWidth() * size.getHeight();
                    if (pixels > minimal) {
                        minimal = pixels;
                        theSelected = size;
                    }
                }
                List<Size> result = Collections.singletonList(theSelected);
                return result;
            }
        });
        mCameraView.setEngine(Engine.CAMERA2);
        mCameraView.setPreview(Preview.TEXTURE);
        mCameraView.setFlash(Flash.OFF);
        mCameraView.setLifecycleOwner(CameraUploadWorkActivity.this);
        mCameraView.setPictureSize(SizeSelectors.biggest());
        // Frames are delivered to process(), which ignores them.
        mCameraView.addFrameProcessor(this);
        mCameraView.open();

        // onDown returns true so the detector keeps tracking the gesture and can reach onFling.
        mGestureDetector = new GestureDetector(CameraUploadWorkActivity.this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                //往左滑动切换到自主作业
                if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 200) {
                    if (mCameraType != WorkCameraTypeEnum.Customize) {
                        mAutonomyBookTv.setBackgroundResource(R.drawable.shape_round_727273_45);
                        mAutonomyBookLandscapeTv.setBackgroundResource(R.drawable.shape_round_727273_45);
                        mTestBookTv.setBackground(null);
                        mTestBookLandscapeTv.setBackground(null);
                        mCameraType = WorkCameraTypeEnum.Customize;

                        // The preview tab shows only when there are self-directed images to show.
                        if (!mCustomizeImagePathList.isEmpty()) {
                            mPhotoPreviewTab.setVisibility(View.VISIBLE);
                            mPhotoPreviewLandscapeTab.setVisibility(View.VISIBLE);
                        } else {
                            mPhotoPreviewTab.setVisibility(View.GONE);
                            mPhotoPreviewLandscapeTab.setVisibility(View.GONE);
                        }

                        mCenterTipsTv.setText("拍自主作业");
                    }
                }

                //往右滑动切换到练习册
                if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 200) {
                    if (mCameraType != WorkCameraTypeEnum.TestBook) {
                        mTestBookTv.setBackgroundResource(R.drawable.shape_round_727273_45);
                        mTestBookLandscapeTv.setBackgroundResource(R.drawable.shape_round_727273_45);
                        mAutonomyBookTv.setBackground(null);
                        mAutonomyBookLandscapeTv.setBackground(null);
                        mCameraType = WorkCameraTypeEnum.TestBook;

                        mPhotoPreviewTab.setVisibility(View.GONE);
                        mPhotoPreviewLandscapeTab.setVisibility(View.GONE);

                        mCenterTipsTv.setText("拍练习册作业");
                    }
                }
                // Returning false here has no effect on delivery, since dispatchTouchEvent passes
                // every event on to super anyway.
                return false;
            }
        });
    }

    /**
     * The detector sees each event before the child views. A fling over the camera preview or a
     * button therefore still switches modes, while super keeps normal clicks working.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Toggles between TORCH and OFF. Any flash state other than TORCH turns the torch on.
     */
    @OnClick({R.id.iv_camera_flashlight, R.id.iv_camera_flashlight_landscape})
    void onCameraFlashlightClick(View view) {
        if (Flash.TORCH.equals(mCameraView.getFlash())) {
            mCameraView.setFlash(Flash.OFF);
            mFlashlightIv.setImageResource(R.drawable.ic_camera_flashlight);
            mFlashlightLandscapeIv.setImageResource(R.drawable.ic_camera_flashlight);
        } else {
            mCameraView.setFlash(Flash.TORCH);
            mFlashlightIv.setImageResource(R.drawable.ic_camera_flashlight_on);
            mFlashlightLandscapeIv.setImageResource(R.drawable.ic_camera_flashlight_on);
        }
    }

    @OnClick({R.id.iv_camera_album, R.id.iv_camera_album_landscape})
    void onCameraAlbumClick(View view) {
        // The cap applies only in Customize mode and not during a retake. For example, 15 existing
        // plus 5 listed is 20 and is refused, while 15 plus 4 is 19 and is allowed.
        if (mCameraType == WorkCameraTypeEnum.Customize && mCustomizeImagePathList.size() + mCustomPhotoNumber >= 20 && !mIsCustomAgain) {
            ToastUtils.show("最多只能上传20张自主作业图片");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 10001 is matched in onActivityResult.
        startActivityForResult(intent, 10001);
    }


    @OnClick({R.id.iv_camera_take_picture, R.id.iv_camera_take_picture_landscape})
    void onTakePictureClick(View view) {
        // The loading indicator is dismissed in onSuccess, once the picture file is ready, or in onFailure.
        TeacherLoading.show(mContext);
        mCameraView.takePicture(new CameraView.PictureCallback() {
            @Override
            public void onSuccess(File file) {
                TeacherLoading.dismiss();
                view.setEnabled(true);
                // Workbook captures clear the retake flag and still pass along the self-directed
                // list and existing count.
                if (mCameraType == WorkCameraTypeEnum.TestBook) {
                    mIsCustomAgain = false;

                    Intent book_result_intent = new Intent(mContext, CameraBookResultActivity.class);
                    book_result_intent.putExtra("IMAGE_PATH", file.getPath());
                    book_result_intent.putExtra("IMAGE_PATH_LIST", (Serializable) mCustomizeImagePathList);
                    book_result_intent.putExtra("IS_CAMERA_IMAGE", true);
                    book_result_intent.putExtra(CUSTOM_PHOTO_NUMBER, mCustomPhotoNumber);
                    startActivity(book_result_intent);
                } else if (mCameraType == WorkCameraTypeEnum.Customize) {
                    // The cap is checked again when the picture arrives. If it is reached, the
                    // just-written photo file is deleted instead of being forwarded.
                    if (mCustomizeImagePathList.size() + mCustomPhotoNumber >= 20 && !mIsCustomAgain) {
                        if (file.exists()) file.delete();
                        ToastUtils.show("最多只能上传20张自主作业图片");
                        return;
                    }
                    Intent customize_result_intent = new Intent(mContext, CameraCustomizeResultActivity.class);
                    customize_result_intent.putExtra("IMAGE_PATH", file.getPath());
                    customize_result_intent.putExtra("IMAGE_PATH_LIST", (Serializable) mCustomizeImagePathList);
                    customize_result_intent.putExtra("IS_CAMERA_IMAGE", true);
                    customize_result_intent.putExtra("IS_CUSTOM_AGAIN", mIsCustomAgain);
                    customize_result_intent.putExtra("CUSTOM_AGAIN_POSITION", mCustomAgainPosition);
                    customize_result_intent.putExtra(SELECT_PAGE_POSITION, mSelectPagePosition);
                    startActivity(customize_result_intent);
                    // Cleared after launching, so the next capture counts as a new image.
                    // mCustomAgainPosition keeps its old value.
                    mIsCustomAgain = false;
                }
            }

            @Override
            public void onFailure(String message) {
                TeacherLoading.dismiss();
                view.setEnabled(true);
                ToastUtils.show(message);
            }
        });
    }

    @OnClick({R.id.rl_photo_preview_tab, R.id.rl_photo_preview_tab_landscape})
    void onPreviewClick(View view) {
        // Opens the preview with the whole current list and the page position.
        Intent intent = new Intent(mContext, CameraCustomPreviewActivity.class);
        intent.putExtra("IMAGE_PATH_LIST", (Serializable) mCustomizeImagePathList);
        intent.putExtra(SELECT_PAGE_POSITION, mSelectPagePosition);
        startActivity(intent);
    }

    @OnClick({R.id.tv_test_book, R.id.tv_test_book_landscape})
    void onTestBookClick(View view) {
        // The early return keeps a repeated tap from restyling tabs that are already selected.
        if (mCameraType == WorkCameraTypeEnum.TestBook) return;
        mTestBookTv.setBackgroundResource(R.drawable.shape_round_727273_45);
        mTestBookLandscapeTv.setBackgroundResource(R.drawable.shape_round_727273_45);
        mAutonomyBookTv.setBackground(null);
        mAutonomyBookLandscapeTv.setBackground(null);
        mCameraType = WorkCameraTypeEnum.TestBook;

        mPhotoPreviewTab.setVisibility(View.GONE);
        mPhotoPreviewLandscapeTab.setVisibility(View.GONE);

        mCenterTipsTv.setText("拍练习册作业");
    }

    @OnClick({R.id.tv_autonomy_book, R.id.tv_autonomy_book_landscape})
    void onAutonomyBookClick(View view) {
        // Switches to Customize. The preview tab follows whether any images are listed, exactly as
        // in the leftward fling.
        if (mCameraType == WorkCameraTypeEnum.Customize) return;
        mAutonomyBookTv.setBackgroundResource(R.drawable.shape_round_727273_45);
        mAutonomyBookLandscapeTv.setBackgroundResource(R.drawable.shape_round_727273_45);
        mTestBookTv.setBackground(null);
        mTestBookLandscapeTv.setBackground(null);
        mCameraType = WorkCameraTypeEnum.Customize;

        if (!mCustomizeImagePathList.isEmpty()) {
            mPhotoPreviewTab.setVisibility(View.VISIBLE);
            mPhotoPreviewLandscapeTab.setVisibility(View.VISIBLE);
        } else {
            mPhotoPreviewTab.setVisibility(View.GONE);
            mPhotoPreviewLandscapeTab.setVisibility(View.GONE);
        }

        mCenterTipsTv.setText("拍自主作业");
    }

    /**
     * Required by FrameProcessor. Every frame is dropped without work.
     */
    @Override
    public void process(@NonNull Frame frame) {

    }

    /**
     * The event carries the full list, so the local list is replaced rather than appended to and
     * then matches the sender's. The preview is refreshed afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraCustomizeCutEvent(CameraCustomizeCutEvent event) {
        mCustomizeImagePathList.clear();
        mCustomizeImagePathList.addAll(event.getImagePathList());
        checkPreviewUI();
    }

    /**
     * Handled exactly like the cut event: replace the whole list, then refresh the preview.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraCustomizeUpdateEvent(CameraCustomizeUpdateEvent event) {
        mCustomizeImagePathList.clear();
        mCustomizeImagePathList.addAll(event.getImagePathList());
        checkPreviewUI();
    }

    /**
     * Shows the count and the last image as the thumbnail, or hides the tab when the list is
     * empty. For example, with 3 paths the badge shows "3" and the thumbnail comes from index 2.
     */
    private void checkPreviewUI() {
        if (!mCustomizeImagePathList.isEmpty()) {
            mPhotoPreviewTab.setVisibility(View.VISIBLE);
            mPhotoPreviewLandscapeTab.setVisibility(View.VISIBLE);
            mPhotoNumTv.setText(String.valueOf(mCustomizeImagePathList.size()));
            mPhotoNumLandscapeTv.setText(String.valueOf(mCustomizeImagePathList.size()));

            String lastImagePath = mCustomizeImagePathList.get(mCustomizeImagePathList.size() - 1);

            // Any path containing "http" is loaded through Glide with a grey placeholder. Other
            // paths are treated as local files.
            if (lastImagePath.contains("http") || lastImagePath.contains("https")) {
                Glide.with(mContext).load(lastImagePath)
                        .placeholder(R.drawable.shape_round_cccccc_4)
                        .into(mPhotoPreviewIv);
                Glide.with(mContext).load(lastImagePath)
                        .placeholder(R.drawable.shape_round_cccccc_4)
                        .into(mPhotoPreviewLandscapeIv);
            } else {
                // The local file is decoded at full size on the main thread.
                // BitmapFactory.decodeFile returns null for an unreadable file, which leaves both
                // image views empty.
                Bitmap imageBitmap = BitmapFactory.decodeFile(lastImagePath);
                mPhotoPreviewIv.setImageBitmap(imageBitmap);
                mPhotoPreviewLandscapeIv.setImageBitmap(imageBitmap);
            }
        } else {
            mPhotoPreviewTab.setVisibility(View.GONE);
            mPhotoPreviewLandscapeTab.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraCustomizeAgainEvent(CameraCustomizeAgainEvent event) {
        // Marks the next capture or album pick as a retake of this position. The flag is consumed
        // by the next result-screen launch.
        mIsCustomAgain = true;
        mCustomAgainPosition = event.getPosition();
    }

    /**
     * Depth-first search that returns the first view that is an instance of clazz: the view
     * itself, then each child subtree in index order. It returns null when nothing matches.
     */
    private <T extends View> T findView(View view, Class<T> clazz) {
        if (view == null) {
            return null;
        }
        if (clazz.isInstance(view)) {
            return clazz.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View result = findView(((ViewGroup) view).getChildAt(i), clazz);
                // A null result fails isInstance, so the loop moves on to the next child.
                if (clazz.isInstance(result)) {
                    return clazz.cast(result);
                }
            }
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Shows the bar for the new orientation and hides the other one, like the check in
        // initView.
        if (ORIENTATION_PORTRAIT == newConfig.orientation) {
            mPortraitTabRl.setVisibility(View.VISIBLE);
            mLandscapeTabRl.setVisibility(View.GONE);
        } else if (ORIENTATION_LANDSCAPE == newConfig.orientation) {
            mPortraitTabRl.setVisibility(View.GONE);
            mLandscapeTabRl.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Resolves the picked Uri to a file path in one of three ways: document Uri, content Uri
        // or file Uri. imagePath stays null for other document authorities and for failed queries,
        // and it is forwarded even then.
        if (requestCode == 10001 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            String imagePath = null;
            if (DocumentsContract.isDocumentUri(this, uri)) {
                // 如果是document类型的Uri，则通过document id处理
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // The media document id has the form "type:rowid". For example, "image:42"
                    // gives the selection "_id=42" on the images table.
                    String id = docId.split(":")[1]; // 解析出数字格式的id
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // The downloads document id is parsed as a long and appended to the public
                    // downloads Uri. A non-numeric id makes Long.valueOf throw
                    // NumberFormatException.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                //如果是content类型的Uri
                imagePath = getImagePath(uri, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                //如果是file类型的Uri,直接获取图片对应的路径
                imagePath = uri.getPath();
            }

            // Routes the picked image like a capture, but with IS_CAMERA_IMAGE false. The
            // Customize branch does not recheck the cap, which was checked before the album was
            // opened.
            if (mCameraType == WorkCameraTypeEnum.TestBook) {
                mIsCustomAgain = false;

                Intent book_result_intent = new Intent(mContext, CameraBookResultActivity.class);
                book_result_intent.putExtra("IMAGE_PATH", imagePath);
                book_result_intent.putExtra("IMAGE_PATH_LIST", (Serializable) mCustomizeImagePathList);
                book_result_intent.putExtra("IS_CAMERA_IMAGE", false);
                book_result_intent.putExtra(CUSTOM_PHOTO_NUMBER, mCustomPhotoNumber);
                startActivity(book_result_intent);
            } else if (mCameraType == WorkCameraTypeEnum.Customize) {
                Intent customize_result_intent = new Intent(mContext, CameraCustomizeResultActivity.class);
                customize_result_intent.putExtra("IMAGE_PATH", imagePath);
                customize_result_intent.putExtra("IMAGE_PATH_LIST", (Serializable) mCustomizeImagePathList);
                customize_result_intent.putExtra("IS_CAMERA_IMAGE", false);
                customize_result_intent.putExtra("IS_CUSTOM_AGAIN", mIsCustomAgain);
                customize_result_intent.putExtra("CUSTOM_AGAIN_POSITION", mCustomAgainPosition);
                customize_result_intent.putExtra(SELECT_PAGE_POSITION, mSelectPagePosition);
                startActivity(customize_result_intent);
                mIsCustomAgain = false;
            }
        }
    }

    /**
     * Returns the DATA column of the first row. It returns null when the cursor is null or empty,
     * and it closes the cursor whenever one is returned.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // 通过Uri和selection来获取真实的图片路径
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    @Override
    protected ICameraUploadWorkPresenter createPresenter() {
        // The presenter receives this activity both as its view and as its context.
        return new CameraUploadWorkPresenter(this, CameraUploadWorkActivity.this);
    }

    @Override
    protected ICameraUploadWorkView createView() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        if (mInstance == this) {
            mInstance = null;
        }
        // Deletes every listed path that exists as a local file. URL entries are not files, so
        // they are skipped.
        for (int i = 0; i < mCustomizeImagePathList.size(); i++) {
            File file = new File(mCustomizeImagePathList.get(i));
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With no self-directed images, back works as usual. Otherwise a confirmation dialog
        // appears, and its exit calls finish, which leads to onDestroy deleting the files.
        if (mCustomizeImagePathList.isEmpty()) {
            super.onBackPressed();
        } else {
            new HomeWorkCameraBackTipsDialog(this, new HomeWorkCameraBackTipsDialog.OnBackTipsListener() {
                @Override
                public void onExit(Dialog dialog) {
                    dialog.dismiss();
                    finish();
                }
            }).show();
        }
    }
}
