/*
 * Shows one captured or chosen page in a CropView, lets the user crop it, and adds the cropped
 * file to a shared list of page paths. initView reads the source path and the page list from the
 * intent, decodes the source bitmap and shows a thumbnail of the last page. The crop buttons call
 * CropView.getResult, then either replace the page at a given index or append to the list, post a
 * CameraCustomizeCutEvent with the list and finish. CameraCustomizeUpdateEvent messages replace
 * the list and refresh the thumbnail, and onDestroy removes a temporary camera file and frees the
 * bitmap.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.modules.base.BaseActivity;
import com.ralrivel.smartstudy.modules.sethomework.event.CameraCustomizeCutEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.CameraCustomizeUpdateEvent;
import com.ralrivel.smartstudy.modules.sethomework.presenter.CameraCustomizeResultPresenter;
import com.ralrivel.smartstudy.modules.sethomework.presenter.ICameraCustomizeResultPresenter;
import com.ralrivel.smartstudy.modules.sethomework.widget.CropView;
import com.ralrivel.smartstudy.widget.loading.TeacherLoading;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraCustomizeResultActivity extends BaseActivity<ICameraCustomizeResultView, ICameraCustomizeResultPresenter> implements ICameraCustomizeResultView {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so
     * destroying an older instance does not wipe a newer one's reference.
     */
    public static CameraCustomizeResultActivity mInstance;
    /**
     * Intent extra keys read in initView; IS_CUSTOM_AGAIN together with CUSTOM_AGAIN_POSITION
     * makes a crop replace an existing page instead of appending.
     */
    public static final String IMAGE_PATH = "IMAGE_PATH";
    public static final String IMAGE_PATH_LIST="IMAGE_PATH_LIST";
    public static final String IS_CAMERA_IMAGE = "IS_CAMERA_IMAGE";
    public static final String IS_CUSTOM_AGAIN = "IS_CUSTOM_AGAIN";
    public static final String CUSTOM_AGAIN_POSITION = "CUSTOM_AGAIN_POSITION";
    public static final String SELECT_PAGE_POSITION = "SELECT_PAGE_POSITION";

    @BindView(R.id.doc_image_view)
    CropView mDocView;
    @BindView(R.id.rl_photo_preview_tab)
    RelativeLayout mPhotoPreviewTab;
    @BindView(R.id.iv_photo_preview)
    RoundedImageView mPhotoPreviewIv;
    @BindView(R.id.tv_photo_num)
    TextView mPhotoNumTv;

    private String mImagePath;

    /**
     * Page paths that a crop result is written into or appended to; this object is changed in
     * place, sent to the preview screen and carried in posted events.
     */
    private List<String> mCustomizeImagePathList;
    /**
     * When true, the source file at mImagePath is deleted after a successful crop, on retake and
     * on destroy.
     */
    private boolean mIsCameraImage;
    private boolean mIsCustomAgain;
    private int mCustomAgainPosition;
    /**
     * Decoded once from mImagePath and recycled in onDestroy; stays null when the path is empty.
     */
    private Bitmap mImageBitmap;
    private int mSelectPagePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        setContentView(R.layout.activity_camera_customize_result);
        // Needed so onCameraCustomizeUpdateEvent receives events; undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View root) {
        mImagePath = getIntent().getStringExtra(IMAGE_PATH);
        // The intent must carry IMAGE_PATH_LIST, because the list is used below without a null
        // check.
        mCustomizeImagePathList = getIntent().getStringArrayListExtra(IMAGE_PATH_LIST);
        mIsCameraImage = getIntent().getBooleanExtra(IS_CAMERA_IMAGE, false);
        mIsCustomAgain = getIntent().getBooleanExtra(IS_CUSTOM_AGAIN, false);
        mCustomAgainPosition = getIntent().getIntExtra(CUSTOM_AGAIN_POSITION, 0);
        mSelectPagePosition=getIntent().getIntExtra(SELECT_PAGE_POSITION,0);
        if (!TextUtils.isEmpty(mImagePath)) {
            mImageBitmap = BitmapFactory.decodeFile(mImagePath);
        }
        //图片预览
        if (!mCustomizeImagePathList.isEmpty()) {
            mPhotoPreviewTab.setVisibility(View.VISIBLE);
            mPhotoNumTv.setText(String.valueOf(mCustomizeImagePathList.size()));
            String photoPreviewUrl = mCustomizeImagePathList.get(mCustomizeImagePathList.size() - 1);
            // Paths containing "http" are loaded through Glide with a placeholder; any other path
            // is decoded as a local file.
            if (photoPreviewUrl.contains("http") || photoPreviewUrl.contains("https")) {
                Glide.with(mContext).load(photoPreviewUrl).placeholder(R.drawable.shape_round_cccccc_4).into(mPhotoPreviewIv);
            }else{
                Bitmap oldBitmap=BitmapFactory.decodeFile(photoPreviewUrl);
                mPhotoPreviewIv.setImageBitmap(oldBitmap);

            }
        } else {
            mPhotoPreviewTab.setVisibility(View.GONE);
        }
        // Receives null when mImagePath was empty, since no bitmap was decoded.
        mDocView.setImageBitmap(mImageBitmap);

    }

    @Override
    protected ICameraCustomizeResultPresenter createPresenter() {
        return new CameraCustomizeResultPresenter(this, this);
    }

    @Override
    protected ICameraCustomizeResultView createView() {
        return this;
    }

    @OnClick(R.id.iv_back)
    void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.iv_next)
    void onRotateClick(View view) {
        // Without a source path there is nothing to crop, so only a failure toast is shown.
        if (TextUtils.isEmpty(mImagePath)) {
            ToastUtils.show("裁剪失败");
            return;
        }
        TeacherLoading.show(mContext);
        // The loading indicator shown above is dismissed in both onResult and onError.
        mDocView.getResult(new File(mImagePath), new CropView.FileCallback() {
            @Override
            public void onResult(File file) {
                TeacherLoading.dismiss();
                // Once the cropped copy exists, the camera source file is no longer needed.
                if (!TextUtils.isEmpty(mImagePath) && mIsCameraImage) {
                    File oldFile = new File(mImagePath);
                    if (oldFile.exists()) {
                        oldFile.delete();
                    }
                }
                // Re-crop deletes the file of the page being redone and stores the new path in its
                // slot, e.g. position 1 in [a, b, c] gives [a, new, c]; otherwise the new path is
                // appended, so two pages become three.
                if (mIsCustomAgain) {
                    File oldFile = new File(mCustomizeImagePathList.get(mCustomAgainPosition));
                    if (oldFile.exists()) {
                        oldFile.delete();
                    }
                    mCustomizeImagePathList.set(mCustomAgainPosition, file.getPath());
                } else {
                    mCustomizeImagePathList.add(file.getPath());
                }
                // Reset so that a later crop from this screen appends instead of overwriting the
                // same slot again.
                mIsCustomAgain = false;
                Intent i = new Intent(mContext, CameraCustomPreviewActivity.class);
                i.putExtra("IMAGE_PATH_LIST", (Serializable) mCustomizeImagePathList);
                // PAGE_NUMBER points at the last entry, e.g. 2 for three pages, which after an
                // append is the new crop.
                i.putExtra("PAGE_NUMBER", mCustomizeImagePathList.size() - 1);
                i.putExtra("SELECT_PAGE_POSITION",mSelectPagePosition);
                startActivity(i);
                // The event carries the same updated list so listeners can refresh before this
                // screen finishes.
                EventBus.getDefault().post(new CameraCustomizeCutEvent(mCustomizeImagePathList));
                finish();
            }

            @Override
            public void onError(String errorMsg) {
                TeacherLoading.dismiss();
                ToastUtils.show("裁剪失败");
            }
        });
    }

    @OnClick(R.id.tv_again)
    void onAgain(View view) {
        // Retake discards the source photo when it came from the camera and closes without
        // changing the list.
        if (!TextUtils.isEmpty(mImagePath) && mIsCameraImage) {
            File oldFile = new File(mImagePath);
            if (oldFile.exists()) {
                oldFile.delete();
            }
        }
        finish();
    }

    @OnClick(R.id.iv_once_more)
    void onOnceMoreClick(View view) {
        // Same crop-and-store steps as onRotateClick, but the preview screen is not opened; it
        // only posts the updated list and finishes, returning to the caller to add another page.
        if (TextUtils.isEmpty(mImagePath)) {
            ToastUtils.show("裁剪失败");
            return;
        }
        TeacherLoading.show(mContext);
        mDocView.getResult(new File(mImagePath), new CropView.FileCallback() {
            @Override
            public void onResult(File file) {
                TeacherLoading.dismiss();
                if (!TextUtils.isEmpty(mImagePath) && mIsCameraImage) {
                    File oldFile = new File(mImagePath);
                    if (oldFile.exists()) {
                        oldFile.delete();
                    }
                }
                if (mIsCustomAgain) {
                    File oldFile = new File(mCustomizeImagePathList.get(mCustomAgainPosition));
                    if (oldFile.exists()) {
                        oldFile.delete();
                    }
                    mCustomizeImagePathList.set(mCustomAgainPosition, file.getPath());
                } else {
                    mCustomizeImagePathList.add(file.getPath());
                }
                mIsCustomAgain = false;
                EventBus.getDefault().post(new CameraCustomizeCutEvent(mCustomizeImagePathList));
                finish();
            }

            @Override
            public void onError(String errorMsg) {
                TeacherLoading.dismiss();
                ToastUtils.show("裁剪失败");
            }
        });
    }

    @OnClick(R.id.rl_photo_preview_tab)
    void onPreviewClick(View view) {
        // Opens the preview with the current list but, unlike onRotateClick, passes no
        // PAGE_NUMBER.
        Intent i = new Intent(mContext, CameraCustomPreviewActivity.class);
        i.putExtra("IMAGE_PATH_LIST", (Serializable) mCustomizeImagePathList);
        i.putExtra("SELECT_PAGE_POSITION",mSelectPagePosition);
        startActivity(i);
    }

    /**
     * Runs on the main thread because it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraCustomizeUpdateEvent(CameraCustomizeUpdateEvent event) {
        // clear and addAll keep mCustomizeImagePathList as the same object, so later crops,
        // intents and events use the new contents.
        mCustomizeImagePathList.clear();
        mCustomizeImagePathList.addAll(event.getImagePathList());
        if (!mCustomizeImagePathList.isEmpty()) {
            mPhotoPreviewTab.setVisibility(View.VISIBLE);
            mPhotoNumTv.setText(String.valueOf(mCustomizeImagePathList.size()));
            String photoPreviewUrl = mCustomizeImagePathList.get(mCustomizeImagePathList.size() - 1);
            if (photoPreviewUrl.contains("http") || photoPreviewUrl.contains("https")) {
                Glide.with(mContext).load(photoPreviewUrl).placeholder(R.drawable.shape_round_cccccc_4).into(mPhotoPreviewIv);
            } else {
                Bitmap oldBitmap=BitmapFactory.decodeFile(photoPreviewUrl);
                mPhotoPreviewIv.setImageBitmap(oldBitmap);
            }
        } else {
            mPhotoPreviewTab.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mInstance == this) {
            mInstance = null;
        }
        // The camera source is deleted again if still present; after a crop or retake it is
        // already gone and the exists check skips it.
        if (!TextUtils.isEmpty(mImagePath) && mIsCameraImage) {
            File oldFile = new File(mImagePath);
            if (oldFile.exists()) {
                oldFile.delete();
            }
        }
        // Recycled only after super.onDestroy, once the CropView no longer draws it.
        if (mImageBitmap!=null){
            mImageBitmap.recycle();
        }
    }
}
