/*
 * One page of the preview pager. It shows an image from a URL or a local path, or a "once more"
 * layout when the path is empty. The chained setters must be called before the view is built,
 * because initView reads mImagePath. Delete asks the user to confirm, then posts a
 * CameraCustomizeDeleteEvent carrying the stored position, which the host activity handles and
 * then renumbers its pages.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseFragment;
import com.ralrivel.smartstudy.modules.sethomework.dialog.DeletePhotoDialog;
import com.ralrivel.smartstudy.modules.sethomework.event.CameraCustomizeDeleteEvent;
import com.ralrivel.smartstudy.modules.sethomework.presenter.CameraCustomPreviewChildPresenter;
import com.ralrivel.smartstudy.modules.sethomework.presenter.ICameraCustomPreviewChildPresenter;

import org.greenrobot.eventbus.EventBus;

public class CameraCustomPreviewChildFragment extends BaseFragment<ICameraCustomPreviewChildView, ICameraCustomPreviewChildPresenter>
        implements ICameraCustomPreviewChildView {
    /**
     * An empty value marks the trailing blank page.
     */
    private String mImagePath;
    /**
     * The index in the host's lists; the host resets it after each delete.
     */
    private int position;
    @BindView(R.id.iv_preview)
    ImageView mPreViewIv;
    @BindView(R.id.rl_once_more)
    RelativeLayout mOnceMoreRl;
    @BindView(R.id.rl_photo_preview)
    RelativeLayout mPhotoPreviewRl;

    public CameraCustomPreviewChildFragment setImagePath(String imagePath) {
        this.mImagePath = imagePath;
        return this;
    }

    public CameraCustomPreviewChildFragment setPosition(int position) {
        this.position = position;
        return this;
    }

    @Override
    public View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera_custom_preview_child, null);
    }

    @Override
    protected void initView(View view) {
        // Uses the path set before the fragment was attached.
        loadImage(mImagePath);
        mOnceMoreRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the blank page closes the result screen if it is open, and the host
                // activity.
                if (CameraCustomizeResultActivity.mInstance != null) {
                    CameraCustomizeResultActivity.mInstance.finish();
                }
                if (getLifecycleActivity() != null) {
                    getLifecycleActivity().finish();
                }
            }
        });
    }

    /**
     * Shows the image layout for a non-empty path and the "once more" layout for an empty one.
     * Paths containing "http" go to Glide directly; other paths are decoded to a Bitmap first.
     */
    private void loadImage(String imagePath){
        if (!TextUtils.isEmpty(imagePath)) {
            mOnceMoreRl.setVisibility(View.GONE);
            mPhotoPreviewRl.setVisibility(View.VISIBLE);
            if (imagePath.contains("http") || imagePath.contains("https")) {
                Glide.with(mContext)
                        .load(imagePath)
                        .placeholder(R.drawable.shape_round_cccccc_4)
                        .into(mPreViewIv);
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                Glide.with(mContext)
                        .load(bitmap)
                        .placeholder(R.drawable.shape_round_cccccc_4)
                        .into(mPreViewIv);
            }
        } else {
            mOnceMoreRl.setVisibility(View.VISIBLE);
            mPhotoPreviewRl.setVisibility(View.GONE);
        }
    }

    /**
     * Called after a rotation; it saves the path so a rebuilt view shows the new file. It works on
     * the bound views, so the view must already exist.
     */
    public void upDataImage(String imagePath) {
        mImagePath = imagePath;
        loadImage(imagePath);
    }

    @OnClick(R.id.iv_delete)
    void onDeleteClick(View view) {
        // The event is posted only when the user confirms in the dialog.
        new DeletePhotoDialog(mContext, new DeletePhotoDialog.OnDeleteLayeredListener() {
            @Override
            public void onDelete(Dialog dialog) {
                dialog.dismiss();
                // The position is read at click time, so it includes any renumbering after earlier
                // deletes.
                EventBus.getDefault().post(new CameraCustomizeDeleteEvent(position));
            }
        }).show();
    }

    @Override
    protected ICameraCustomPreviewChildPresenter createPresenter() {
        return new CameraCustomPreviewChildPresenter(mContext, this);
    }

    @Override
    protected ICameraCustomPreviewChildView createView() {
        return this;
    }
}
