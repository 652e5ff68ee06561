/*
 * Shows a book page image in a crop view, lets the user rotate and crop it, and writes the crop to
 * a temp file. The crop is then compressed and uploaded, and the presenter is asked to recognise
 * the page from the uploaded URL. While this runs, a scan line sweeps down and up in a loop. On
 * success it opens question selection with the page's book data and closes this screen and the
 * camera upload screen. On any upload or recognition failure, a dialog offers to retake or to add
 * the crop to a custom-photo list capped at 20. Source files are deleted only when the
 * IS_CAMERA_IMAGE extra is true.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.utils.CompressUtils;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.common.vo.UploadResult;
import com.ralrivel.smartstudy.modules.base.BaseActivity;
import com.ralrivel.smartstudy.modules.sethomework.dialog.TestBookScanErrorDialog;
import com.ralrivel.smartstudy.modules.sethomework.presenter.CameraBookResultPresenter;
import com.ralrivel.smartstudy.modules.sethomework.presenter.ICameraBookResultPresenter;
import com.ralrivel.smartstudy.modules.sethomework.vo.DiscernTestImagePageVO;
import com.ralrivel.smartstudy.modules.sethomework.widget.CropView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相机拍照结果页
 * 对相机拍照的册本图片进行裁剪、旋转，上传识别后进入作业试题选择页
 */
public class CameraBookResultActivity extends BaseActivity<ICameraBookResultView, ICameraBookResultPresenter> implements ICameraBookResultView {
    /**
     * Intent extra keys read in initView; IMAGE_PATH_LIST is also the key used when the grown list
     * is passed on to the custom preview screen.
     */
    public static final String IS_CAMERA_IMAGE = "IS_CAMERA_IMAGE";
    public static final String IMAGE_PATH = "IMAGE_PATH";
    public static final String IMAGE_PATH_LIST = "IMAGE_PATH_LIST";
    public static final String CUSTOM_PHOTO_NUMBER = "CUSTOM_PHOTO_NUMBER";

    @BindView(R.id.doc_image_view)
    CropView mDocView;
    @BindView(R.id.iv_corp_doc)
    ImageView mCorpDocIv;
    @BindView(R.id.rl_corp_doc_tab)
    RelativeLayout mCorpDocTab;
    @BindView(R.id.iv_photo_scanning)
    ImageView mPhotoScanningIv;

    /**
     * Source image path; on retake, after a successful crop and in onDestroy its file is deleted,
     * but only when mIsCameraImage is true.
     */
    private String mImagePath;
    private Bitmap mImageBitmap;

    private Animation mScanDownAnim;
    private Animation mScanUpAnim;

    /**
     * Cropped file from CropView; it is uploaded, then deleted on recognition success or on
     * retake, or handed on as a custom photo.
     */
    private File mDocTempFile;

    /**
     * The list from the caller plus mCustomPhotoNumber together count against the 20-image limit
     * in onContinue.
     */
    private List<String> mCustomizeImagePathList;
    private int mCustomPhotoNumber;

    private boolean mIsCameraImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_book_result);
    }

    @Override
    protected void initView(View contentView) {
        mImagePath = getIntent().getStringExtra(IMAGE_PATH);
        mCustomizeImagePathList = getIntent().getStringArrayListExtra(IMAGE_PATH_LIST);
        mCustomPhotoNumber = getIntent().getIntExtra(CUSTOM_PHOTO_NUMBER, 0);
        mIsCameraImage = getIntent().getBooleanExtra(IS_CAMERA_IMAGE, false);
        // With an empty path the bitmap stays null, the crop view receives null, and onNextClick
        // later stops with a toast.
        if (!TextUtils.isEmpty(mImagePath)) {
            mImageBitmap = BitmapFactory.decodeFile(mImagePath);
        }

        mDocView.setImageBitmap(mImageBitmap);
    }

    @OnClick(R.id.iv_back)
    void onBackClick(View view) {
        finish();
    }

    /**
     * 头部返回按钮点击事件
     *
     * @param view 返回按钮
     */
    @OnClick(R.id.iv_scan_back)
    void onScanBackClick(View view) {
        finish();
    }

    /**
     * 旋转按钮点击事件
     *
     * @param view 旋转按钮
     */
    @OnClick(R.id.iv_rotate)
    void onRotateClick(View view) {
        mDocView.rotate();
    }

    /**
     * Retake: deletes the camera photo before finishing; onDestroy repeats the same check and then
     * finds no file.
     */
    @OnClick(R.id.tv_again)
    void onAgain(View view) {
        if (!TextUtils.isEmpty(mImagePath) && mIsCameraImage) {
            File imageFile = new File(mImagePath);
            if (imageFile.exists()) {
                imageFile.delete();
            }
        }
        finish();
    }

    @OnClick(R.id.iv_next)
    void onNextClick(View view) {
        if (TextUtils.isEmpty(mImagePath)) {
            ToastUtils.show("裁剪失败");
            return;
        }
        // The callback deletes the camera source, because the cropped copy replaces it. It then
        // shows the crop in the preview tab, starts the scan animation and begins the upload, in
        // that order.
        mDocView.getResult(new File(mImagePath), new CropView.FileCallback() {
            @Override
            public void onResult(File file) {
                File imageFile = new File(mImagePath);
                if (imageFile.exists() && mIsCameraImage) {
                    imageFile.delete();
                }
                mDocTempFile = file;
                mCorpDocTab.setVisibility(View.VISIBLE);
                mCorpDocIv.setImageBitmap(BitmapFactory.decodeFile(mDocTempFile.getPath()));
                startScanDownAnim();
                uploadFile();
            }

            @Override
            public void onError(String str) {
                ToastUtils.show("裁剪失败");
            }
        });
    }

    /**
     * startScanDownAnim and startScanUpAnim start each other from onAnimationEnd, so the line
     * sweeps down, then up, repeatedly; each call cancels the previous instance and loads a fresh
     * one.
     */
    private void startScanDownAnim() {
        if (mScanDownAnim != null) {
            mScanDownAnim.cancel();
        }
        mScanDownAnim = AnimationUtils.loadAnimation(mContext, R.anim.scan_down_anim);
        mScanDownAnim.setInterpolator(new LinearInterpolator()); //设置为线性渐变
        // A single pass per load; repetition comes from the listener chain, not the repeat count.
        mScanDownAnim.setRepeatCount(0);
        mScanDownAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startScanUpAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Guards against the image view having been cleared by unbind.
        if (null != mPhotoScanningIv) {
            mPhotoScanningIv.startAnimation(mScanDownAnim);
        }
    }

    private void startScanUpAnim() {
        if (mScanUpAnim != null) {
            mScanUpAnim.cancel();
        }
        mScanUpAnim = AnimationUtils.loadAnimation(mContext, R.anim.scan_up_anim);
        mScanUpAnim.setInterpolator(new LinearInterpolator()); //设置为线性渐变
        mScanUpAnim.setRepeatCount(0);
        mScanUpAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startScanDownAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (null != mPhotoScanningIv) {
            mPhotoScanningIv.startAnimation(mScanUpAnim);
        }
    }

    /**
     * Compresses and uploads the crop. Both branches send the first upload result's URL to the
     * presenter, whose answer returns through onDiscernTestImagePageSuccess or
     * onDiscernTestImagePageError.
     */
    private void uploadFile() {
        if (mDocTempFile == null || !mDocTempFile.exists()) {
            ToastUtils.show("文件上传失败");
            return;
        }
        final List<File> files = new ArrayList<>();
        files.add(mDocTempFile);

        CompressUtils.compressBySizeAndQuality(this, files, new CompressUtils.Listener() {
            @Override
            public void onComplete(final List<File> result) {
                HttpUtil.uploadFilesToFileServer(result, new HttpUtil.Listener() {
                    @Override
                    public void onError(Throwable e) {
                        showScanErrorDialog();
                    }

                    @Override
                    public void onComplete(List<UploadResult> data) {
                        // Compressed outputs are deleted once uploaded; mDocTempFile itself stays,
                        // since the error dialog may still reuse it.
                        for (File file : result) {
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        UploadResult uploadResult = data.get(0);
                        getPresenter().discernTestImagePage(uploadResult.getData().getUrl());
                    }
                });
            }

            // If compression fails, the uncompressed list is uploaded instead, holding only
            // mDocTempFile; nothing is deleted on this path.
            @Override
            public void onError(Throwable e) {
                //压缩失败时上传未压缩的图片
                HttpUtil.uploadFilesToFileServer(files, new HttpUtil.Listener() {
                    @Override
                    public void onError(Throwable e) {
                        showScanErrorDialog();
                    }

                    @Override
                    public void onComplete(List<UploadResult> data) {
                        UploadResult uploadResult = data.get(0);
                        getPresenter().discernTestImagePage(uploadResult.getData().getUrl());
                    }
                });
            }
        });
    }

    /**
     * Shared by upload errors and recognition errors; either button closes this screen, except
     * when the limit check below blocks continuing.
     */
    private void showScanErrorDialog() {
        TestBookScanErrorDialog testBookScanErrorDialog = new TestBookScanErrorDialog(mContext, new TestBookScanErrorDialog.OnTestBookClickListener() {
            @Override
            public void onAgain(Dialog dialog) {
                // Retake discards the crop and returns to the previous screen.
                if (mDocTempFile != null && mDocTempFile.exists()) {
                    mDocTempFile.delete();
                }
                dialog.dismiss();
                finish();
            }

            @Override
            public void onContinue(Dialog dialog) {
                if (mCustomizeImagePathList == null) {
                    mCustomizeImagePathList = new ArrayList<>();
                }
                // Example: 15 paths already listed plus 5 custom photos gives 20, so a toast
                // appears and the dialog stays open; 14 plus 5 gives 19, so the list grows to 15.
                if (mCustomizeImagePathList.size() + mCustomPhotoNumber >= 20) {
                    ToastUtils.show("最多只能上传20张自主作业图片");
                    return;
                }
                dialog.dismiss();
                // The crop path joins the whole list, which is passed on as a Serializable extra.
                mCustomizeImagePathList.add(mDocTempFile.getPath());
                Intent intent = new Intent(mContext, CameraCustomPreviewActivity.class);
                intent.putExtra(IMAGE_PATH_LIST, (Serializable) mCustomizeImagePathList);
                startActivity(intent);
                finish();
            }
        });
        testBookScanErrorDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same camera-only cleanup as retake, then the decoded bitmap is recycled and both scan
        // animations are cancelled.
        if (!TextUtils.isEmpty(mImagePath) && mIsCameraImage) {
            File imageFile = new File(mImagePath);
            if (imageFile.exists()) {
                imageFile.delete();
            }
        }
        if (mImageBitmap != null) {
            mImageBitmap.recycle();
        }
        if (null != mScanDownAnim) {
            mScanDownAnim.cancel();
        }
        if (null != mScanUpAnim) {
            mScanUpAnim.cancel();
        }
    }

    @Override
    public void onDiscernTestImagePageSuccess(DiscernTestImagePageVO vo) {
        // The crop is no longer needed once recognised; the four extras carry the recognised book
        // and page to question selection.
        if (mDocTempFile != null && mDocTempFile.exists()) {
            mDocTempFile.delete();
        }
        Intent intent = new Intent(mContext, SelectTestQuestionsActivity.class);
        intent.putExtra("itemBundleID", vo.getBundleID());
        intent.putExtra("bookName", vo.getItemBundleNameCN());
        intent.putExtra("bookImageUrl", vo.getImgUrl());
        intent.putExtra("pageNum", vo.getPageNum());
        startActivity(intent);
        // The camera upload screen is reached through its static instance and closed together with
        // this one.
        if (null != CameraUploadWorkActivity.mInstance) {
            CameraUploadWorkActivity.mInstance.finish();
        }
        finish();
    }

    @Override
    public void onDiscernTestImagePageError(String message) {
        showScanErrorDialog();
    }

    @Override
    protected ICameraBookResultPresenter createPresenter() {
        return new CameraBookResultPresenter(this, this);
    }

    /**
     * This activity serves as its own view for BaseActivity and is passed to the presenter.
     */
    @Override
    protected ICameraBookResultView createView() {
        return this;
    }
}
