/*
 * Lets the user page through captured pictures held in the shared static list
 * CameraSubmit.fileItems, then delete or rotate the current one, take more, or finish. The page
 * label and done count are rebuilt from that list on paging and deleting. Deletes post a
 * FileItemEvent, which this activity also receives, and a ReturnEvent closes it. Rotation decodes
 * the picture, turns it 90 degrees and rewrites a JPEG on a background thread, then notifies on
 * the UI thread. Finishing compares the expected picture count with
 * HomeworkCommitActivity.huancunCount plus the list size and may ask through
 * PictureCountConfirmDialog before committing.
 */
package com.ralrivel.smartstudy.student.modules.camerasubmit.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.utils.ImageUtils;
import com.ralrivel.smartstudy.common.utils.ToastUtil;
import com.ralrivel.smartstudy.student.modules.homework.view.HomeworkCommitActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CameraAdjustActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both the disk and memory caches are skipped, so a file rewritten in place by rotation is
     * read again instead of coming from cache.
     */
    private final RequestOptions requestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true);

    protected ImageView pageBack;
    protected TextView pageValue;
    protected ViewPager2 imageViewPager;
    protected ImageView deleteCurrent;
    protected ImageView rotateCurrent;
    protected LinearLayout previewAndRotate;
    protected ImageView takeMorePicture;
    protected TextView doneButton;

    private ImagePagerAdapter mAdapter;
    /**
     * Index of the shown page: set from the "position" extra, then updated by onPageSelected, and
     * read by the rotate action.
     */
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.stu_activity_camera_adjust);
        // Defaults to the first page when no "position" extra is given.
        currentPosition = getIntent().getIntExtra("position", 0);
        if (CameraSubmit.fileItems.size() == 0) {
            // finish() only schedules closing, so the rest of onCreate still runs.
            finish();
        }
        initView();
        // Registered after initView, so mAdapter already exists when an event handler runs.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onBusEvent(CameraSubmit.FileItemEvent event) {
        // Rebinds every page, including after this activity's own delete post.
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onBusEvent(CameraSubmit.ReturnEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.page_back) {
            finish();
        } else if (v.getId() == R.id.delete_current) {
            if (CameraSubmit.fileItems.size() == 0) {
                return;
            }
            int currentItem = imageViewPager.getCurrentItem();
            // Removes by the pager's current item, not by currentPosition.
            FileItem removeItem = CameraSubmit.fileItems.remove(currentItem);
            // With the default posting thread mode, this activity's own subscriber runs
            // synchronously here, so notifyDataSetChanged comes before notifyItemRemoved.
            EventBus.getDefault().post(new CameraSubmit.FileItemEvent());
            mAdapter.notifyItemRemoved(currentItem);
            // Passing the removed index shows the picture that moved into its place, or the new
            // last picture when the last one was deleted.
            setPageValue(currentItem);
            setDoneCount();
            if (CameraSubmit.fileItems.size() == 0) {
                // Once the list is empty the camera screen is opened; this activity is not
                // finished here.
                startActivity(new Intent(this, CameraSubmitActivity.class));
            }
        } else if (v.getId() == R.id.rotate_current) {
            // Disabled while the worker runs so a second tap cannot start a parallel rotation;
            // both outcomes enable it again.
            this.rotateCurrent.setEnabled(false);
            new Thread() {
                @Override
                public void run() {
                    try {
                        FileItem fileItem = CameraSubmit.fileItems.get(currentPosition);
                        // Reads the cropped file when present, so rotations add up: two taps give
                        // 180 degrees.
                        Bitmap bitmap = BitmapFactory.decodeFile((fileItem.cropped == null ? fileItem.origin
                                : fileItem.cropped).getAbsolutePath());
                        Bitmap rotate = ImageUtils.rotate(bitmap, 90);
                        // The first rotation of an uncropped picture writes to a new temp file and
                        // leaves origin untouched; later rotations overwrite that same file.
                        if (fileItem.cropped == null) {
                            fileItem.cropped = File.createTempFile("temp_", ".jpg");
                        }
                        FileOutputStream outputStream = new FileOutputStream(fileItem.cropped);
                        // JPEG at quality 100; finally frees both bitmaps and closes the stream
                        // even if compress throws.
                        try {
                            rotate.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        } finally {
                            rotate.recycle();
                            bitmap.recycle();
                            outputStream.close();
                        }
                        // CameraSubmit.notifyFileItemChanged and the button state are run on the
                        // UI thread, where view changes must happen.
                        CameraAdjustActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CameraSubmit.notifyFileItemChanged();
                                rotateCurrent.setEnabled(true);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("旋转失败");
                        CameraAdjustActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rotateCurrent.setEnabled(true);
                            }
                        });
                    }
                }
            }.start();
        } else if (v.getId() == R.id.take_more_picture) {
            startActivity(new Intent(this, CameraSubmitActivity.class));
        } else if (v.getId() == R.id.done_button) {
            // An expected count of zero or less skips the check and submits at once.
            if (CameraSubmit.getExpectedPictureCount() > 0) {
                // Example: expected 5, huancunCount 1, 2 in the list gives 5 > 3, so the dialog
                // opens with 1 + 2 - 5 = -2, a negative shortfall.
                if (CameraSubmit.getExpectedPictureCount() > HomeworkCommitActivity.huancunCount + CameraSubmit.fileItems.size()) {
                    PictureCountConfirmDialog pictureCountConfirmDialog =
                            new PictureCountConfirmDialog(
                                    CameraAdjustActivity.this,
                                    HomeworkCommitActivity.huancunCount + CameraSubmit.fileItems.size()
                                            - CameraSubmit.getExpectedPictureCount());
                    pictureCountConfirmDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Only button index 1 submits; any other choice just closes the
                            // dialog.
                            if (1 == i) {
                                submitHomework();
                            }
                        }
                    });
                    pictureCountConfirmDialog.show();
                } else {
                    submitHomework();
                }
            } else {
                submitHomework();
            }
        }
    }

    private void submitHomework() {
        // Commits through the callback held by CameraSubmit, passing this activity.
        CameraSubmit.getCallback().commitImages(this);
    }

    /**
     * Shows a 1-based position. An index at or past the end is clamped to the size. Example: 3
     * items, index 2 deleted, gives "2/2". An empty list gives "0/0". The 0-based index of the
     * shown page is stored in CameraSubmit.selectedPosition.
     */
    private void setPageValue(int currentPosition) {
        int pageValue;
        // The final branch is reached only for a negative index with an empty list.
        if (currentPosition < CameraSubmit.fileItems.size() && CameraSubmit.fileItems.size() > 0) {
            pageValue = currentPosition + 1;
        } else if (currentPosition >= CameraSubmit.fileItems.size()) {
            pageValue = CameraSubmit.fileItems.size();
        } else {
            pageValue = 0;
        }
        CameraSubmit.selectedPosition = pageValue - 1;
        this.pageValue.setText(String.format(Locale.getDefault(), "%d/%d", pageValue,
                CameraSubmit.fileItems.size()
        ));
    }

    private void initView() {
        pageBack = findViewById(R.id.page_back);
        pageBack.setOnClickListener(this);
        pageValue = findViewById(R.id.page_value);
        imageViewPager = findViewById(R.id.image_view_pager);
        deleteCurrent = findViewById(R.id.delete_current);
        deleteCurrent.setOnClickListener(this);
        rotateCurrent = findViewById(R.id.rotate_current);
        rotateCurrent.setOnClickListener(this);
        previewAndRotate = findViewById(R.id.preview_and_rotate);
        takeMorePicture = findViewById(R.id.take_more_picture);
        takeMorePicture.setOnClickListener(this);
        doneButton = findViewById(R.id.done_button);
        doneButton.setOnClickListener(this);

        mAdapter = new ImagePagerAdapter();
        imageViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        imageViewPager.setAdapter(mAdapter);
        // Labels are set directly because the page callback is registered only after the first
        // jump.
        setPageValue(currentPosition);
        setDoneCount();
        // Jumps to the starting page without a scroll animation.
        imageViewPager.setCurrentItem(currentPosition, false);
        imageViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                setPageValue(position);
            }
        });
    }

    private void setDoneCount() {
        doneButton.setText(String.format(Locale.getDefault(), "完成(%d)", CameraSubmit.fileItems.size()));
    }

    public interface Callback {
        void onCrop(int position, FileItem fileItem, List<FileItem> fileItems);

        void onDelete(int position, FileItem fileItem, List<FileItem> fileItems);
    }

    private static class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // Takes the first child, matching the layout built in onCreateViewHolder.
            imageView = (ImageView) ((ViewGroup) itemView).getChildAt(0);
        }
    }

    private class ImagePagerAdapter extends RecyclerView.Adapter<ImageViewHolder> {

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each page is built in code as a full-size RelativeLayout with one centered image;
            // ViewPager2 requires pages that fill the pager.
            RelativeLayout relativeLayout = new RelativeLayout(parent.getContext());
            relativeLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView imageView = new ImageView(relativeLayout.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.addView(imageView, params);
            return new ImageViewHolder(relativeLayout);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
            RelativeLayout relativeLayout = (RelativeLayout) holder.itemView;
            ImageView imageView = (ImageView) relativeLayout.getChildAt(0);
            // Position indexes the shared list directly, so it must agree with getItemCount at
            // bind time.
            FileItem fileItem = CameraSubmit.fileItems.get(position);
            Glide.with(CameraAdjustActivity.this).applyDefaultRequestOptions(requestOptions)
                    .load(fileItem.cropped == null ? fileItem.origin : fileItem.cropped).into(imageView);
        }

        @Override
        public int getItemCount() {
            // Read live from the shared list, so notify calls reflect changes made by any screen.
            return CameraSubmit.fileItems.size();
        }
    }
}
