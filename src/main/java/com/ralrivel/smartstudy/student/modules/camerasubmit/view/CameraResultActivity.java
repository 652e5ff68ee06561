/*
 * Shows the captured picture at CameraSubmit.selectedPosition in a crop view, with a horizontal
 * strip of thumbnails for every entry of CameraSubmit.fileItems, and lets the user adjust the
 * crop, switch, delete or retake pictures. The picture list and selected index are static state on
 * CameraSubmit shared with other screens, so changes here edit them in place and then refresh the
 * adapter and the next-step label. Before switching pictures, taking more or moving on,
 * saveCurrent writes any adjusted crop into the selected item, blocking touches for one second
 * while it starts. EventBus events from CameraSubmit make this screen reload after outside list
 * changes, or close.
 */
package com.ralrivel.smartstudy.student.modules.camerasubmit.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.utils.ToastUtil;
import com.ralrivel.smartstudy.modules.home.view.CdyUtils;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CameraResultActivity extends AppCompatActivity implements View.OnClickListener {
  protected ImageView pageBack;
  protected CropView cropView;
  protected RecyclerView thumbnailImages;
  protected TextView retakePicture;
  protected ImageView takeMorePicture;
  protected TextView nextStep;
  private LinearLayoutManager layoutManager;
  /**
   * Disk and memory caching are both off, so each load reads the image file anew instead of
   * reusing a cached bitmap.
   */
  private final RequestOptions requestOptions =
          new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.setContentView(R.layout.stu_activity_camera_result);
    initView();

    // Registering before the empty check means onDestroy can always unregister, even when the
    // screen finishes at once.
    EventBus.getDefault().register(this);
    // With nothing to show there is no picture to crop, so the screen closes immediately.
    if (CameraSubmit.fileItems.size() == 0) {
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Subscribe
  public void onBusEvent(CameraSubmit.FileItemEvent event) {
    CdyUtils.getLogd("CameraResultActivity---- onBusEvent()" + CameraSubmit.fileItems.size(), "kanba");
    if (CameraSubmit.fileItems.size() == 0) {
      finish();
    } else {
      // The list may have shrunk elsewhere, so the selection is clamped to the last index; for
      // example, selected 4 with 3 items left becomes 2.
      CameraSubmit.selectedPosition = Math.min(CameraSubmit.selectedPosition, CameraSubmit.fileItems.size() - 1);
      loadImage(CameraSubmit.selectedPosition, cropView);
      mAdapter.notifyDataSetChanged();
      nextStep.setText(String.format(Locale.getDefault(), "下一步(%d)", CameraSubmit.fileItems.size()));
    }
  }

  @Subscribe
  public void onBusEvent(CameraSubmit.ReturnEvent event) {
    finish();
  }

  private void initView() {
    pageBack =  findViewById(R.id.page_back);
    cropView = findViewById(R.id.image_view);
    thumbnailImages = findViewById(R.id.thumbnail_images);
    retakePicture =  findViewById(R.id.retake_picture);
    takeMorePicture = findViewById(R.id.take_more_picture);
    nextStep = findViewById(R.id.next_step);


    pageBack.setOnClickListener(this);
    retakePicture.setOnClickListener(this);
    takeMorePicture.setOnClickListener(this);
    nextStep.setOnClickListener(this);

    // The first image is loaded before the adapter exists; loadImage shows nothing when the index
    // is out of range.
    loadImage(CameraSubmit.selectedPosition, cropView);
    mAdapter = new GalleryAdapter();
    layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
    thumbnailImages.setLayoutManager(layoutManager);
    thumbnailImages.setAdapter(mAdapter);
    // Runs after the first layout so visible positions are known. If the visible span is less than
    // itemCount - 1, not every thumbnail fits, and stacking from the end shows the last one; e.g.
    // 6 items with 0 to 3 visible gives 3 < 5, so stack from end.
    thumbnailImages.post(new Runnable() {
      @Override
      public void run() {
        layoutManager.setStackFromEnd(
                layoutManager.findLastVisibleItemPosition()
                        - layoutManager.findFirstVisibleItemPosition()
                        < mAdapter.getItemCount() - 1);
      }
    });
    // Both overloads give every thumbnail except the first a dp5 left gap, so items are spaced
    // without an offset before the first.
    thumbnailImages.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        super.getItemOffsets(outRect, itemPosition, parent);
        if (itemPosition != 0) {
          outRect.left = getResources().getDimensionPixelSize(R.dimen.dp5);
        } else {
          outRect.left = 0;
        }
      }

      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.ViewHolder adpVH = parent.findContainingViewHolder(view);
        // A view not yet attached to a holder gets no offset change.
        if (adpVH == null) return;
        if (adpVH.getAdapterPosition() != 0) {
          outRect.left = getResources().getDimensionPixelSize(R.dimen.dp5);
        } else {
          outRect.left = 0;
        }
      }
    });

    nextStep.setText(String.format(Locale.getDefault(), "下一步(%d)", CameraSubmit.fileItems.size()));
  }

  @Override
  public void onClick(View v) {
    // Back and retake both discard the selected picture before closing. With 3 items and selection
    // 2, removal leaves 2 items and the selection clamps to 1; removing the only item leaves
    // selection -1.
    if (v.getId() == R.id.page_back || v.getId() == R.id.retake_picture) {
      if (CameraSubmit.selectedPosition >= 0 && CameraSubmit.selectedPosition < CameraSubmit.fileItems.size()) {
        CameraSubmit.fileItems.remove(CameraSubmit.selectedPosition);
      }
      if (CameraSubmit.selectedPosition >= CameraSubmit.fileItems.size()) {
        CameraSubmit.selectedPosition = CameraSubmit.fileItems.size() - 1;
      }
      finish();
    } else if (v.getId() == R.id.take_more_picture) {
      saveCurrent(new SaveCallback() {
        @Override
        public void onSuccess() {
          loadImage(CameraSubmit.selectedPosition, cropView);
          mAdapter.notifyItemChanged(CameraSubmit.selectedPosition);
          // The 300 ms delay comes after the save has finished and the thumbnail was rebound.
          new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                  finish();
                }
          }, 300);
        }
      });
    } else if (v.getId() == R.id.next_step) {
      CdyUtils.getLogd("点击下一步触发saveCurrent:", "kanba");
      saveCurrent(new SaveCallback() {
        @Override
        public void onSuccess() {
          loadImage(CameraSubmit.selectedPosition, cropView);
          mAdapter.notifyItemChanged(CameraSubmit.selectedPosition);
          // The adjust screen receives the selected index as the "position" extra; this screen
          // stays open beneath it.
          new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
              Intent intent = new Intent(CameraResultActivity.this, CameraAdjustActivity.class);
              intent.putExtra("position", CameraSubmit.selectedPosition);
              startActivity(intent);
            }
          }, 300);
        }
      });
    }
  }

  /**
   * The point list and auto-detect flag always go to cropView, while the image goes to the view
   * passed in. Auto-detection is enabled only while the item has no cropped file, and the cropped
   * file is preferred over the original when present.
   */
  private void loadImage(int position, ImageView imageView) {
    if (position >= 0 && position < CameraSubmit.fileItems.size()) {
      FileItem item = CameraSubmit.fileItems.get(position);
      cropView.setPointList(item.pointList);
      cropView.setAutoDetectRegion(item.cropped == null);
      Glide.with(this)
              .applyDefaultRequestOptions(requestOptions)
              .load(item.cropped == null ? item.origin : item.cropped)
              .into(imageView);
    } else {
      imageView.setImageDrawable(null);
    }
  }

  private static class GalleryViewHolder extends RecyclerView.ViewHolder {

    private final ImageView imageView;
    private final ImageView deldeteView;

    /**
     * Never read; the highlight comes from itemView.setSelected in onBindViewHolder.
     */
    private boolean selected = false;

    public GalleryViewHolder(View itemView) {
      super(itemView);

      imageView = itemView.findViewById(R.id.image_view);
      deldeteView = itemView.findViewById(R.id.delete_image);
    }

  }
  private GalleryAdapter mAdapter;
  private class GalleryAdapter extends RecyclerView.Adapter<GalleryViewHolder> {

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflating against thumbnailImages with attach false keeps the RecyclerView's layout params
      // without adding the view twice.
      return new GalleryViewHolder(getLayoutInflater().inflate(
              R.layout.stu_camera_submit_gallery_item, thumbnailImages, false));
    }

    @Override
    public void onBindViewHolder(final GalleryViewHolder holder, final int position) {
      // Reads straight from the shared static list, so the adapter is only correct while callers
      // notify it after every list change.
      final FileItem item = CameraSubmit.fileItems.get(position);
      Glide.with(holder.imageView.getContext())
              .applyDefaultRequestOptions(requestOptions)
              .load(item.cropped == null ? item.origin : item.cropped)
              .into(holder.imageView);
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The current crop is saved first so the edit belongs to the old selection; the old and
          // new items are then rebound to move the highlight.
          saveCurrent(new SaveCallback() {
            @Override
            public void onSuccess() {
              int selectedPosition = CameraSubmit.selectedPosition;
              CameraSubmit.selectedPosition = holder.getAdapterPosition();
              if (CameraSubmit.selectedPosition != selectedPosition) {
                loadImage(CameraSubmit.selectedPosition, cropView);
                mAdapter.notifyItemChanged(selectedPosition);
                mAdapter.notifyItemChanged(CameraSubmit.selectedPosition);
              }
            }
          });
        }
      });
      holder.deldeteView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Deleting before the selection shifts it down to keep pointing at the same picture:
          // with items 0 to 3, selected 2, deleting 1 leaves selected 1. Deleting the selected
          // last item lets the clamp below pick the new last one.
          int removedPosition = holder.getAdapterPosition();
          CameraSubmit.fileItems.remove(removedPosition);
          if (removedPosition < CameraSubmit.selectedPosition) {
            CameraSubmit.selectedPosition--;
          }
          // 选中位置超出范围时，改选最后一张
          if (CameraSubmit.selectedPosition >= CameraSubmit.fileItems.size()) {
            CameraSubmit.selectedPosition = CameraSubmit.fileItems.size() - 1;
          }
          loadImage(CameraSubmit.selectedPosition, cropView);
          mAdapter.notifyDataSetChanged();
          nextStep.setText(String.format(Locale.getDefault(), "下一步(%d)", CameraSubmit.fileItems.size()));
        }
      });
      // The selected state lets the item layout highlight the current thumbnail.
      holder.itemView.setSelected(CameraSubmit.selectedPosition == holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
      return CameraSubmit.fileItems.size();
    }
  }

  private interface SaveCallback {
    void onSuccess();
  }

  /**
   * Set by postBusy while a crop is being saved; dispatchTouchEvent then swallows every touch on
   * this window.
   */
  private boolean isBusy = false;

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (isBusy) {
      // Returning true marks the event as consumed, so no view receives it.
      return true;
    }
    return super.dispatchTouchEvent(ev);
  }

  private void postBusy() {
    isBusy = true;
    // The flag clears after a fixed 1000 ms, regardless of when the crop result arrives.
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        isBusy = false;
      }
    }, 1_000);
  }

  /**
   * When the crop was not adjusted, the callback runs at once with no touch blocking. Otherwise
   * the crop is applied to the item's current image, so a second crop builds on the first, and the
   * item keeps the new points and file. On error only a toast appears and the callback is not run.
   */
  private void saveCurrent(final SaveCallback callback) {
    if (cropView.isAdjusted()) {
      final FileItem item = CameraSubmit.fileItems.get(CameraSubmit.selectedPosition);
      postBusy();
      cropView.getResult(item.cropped == null ? item.origin : item.cropped,
              new com.ralrivel.smartstudy.modules.sethomework.widget.CropView.FileCallback() {
        @Override
        public void onResult(File file) {
          item.pointList = cropView.getPointList();
          item.cropped = file;
          callback.onSuccess();
        }

        @Override
        public void onError(String error) {
          ToastUtil.show(error);
        }
      });
    } else {
      callback.onSuccess();
    }
  }

}
