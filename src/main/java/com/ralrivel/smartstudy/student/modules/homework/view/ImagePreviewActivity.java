/*
 * Full-screen pager over a caller's list of picture files that lets the user step through them,
 * hand one back for cropping, or delete one. start stores the list and callback in static maps
 * under a fresh id and passes only that id in the intent, and onCreate looks both up by it.
 * Deletions remove items from the caller's own list and are reported through the callback. Leaving
 * the screen for good drops the map entries.
 */
package com.ralrivel.smartstudy.student.modules.homework.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.FileItem;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class ImagePreviewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Hands the list and callback across the Intent by id. Entries are removed when the screen is
     * left for good, so a screen recreated after a rotation finds them again. The list is the caller's own object, so deletions here change it
     * directly.
     */
    private static final Map<String, List<FileItem>> dataMap = new HashMap<>();
    private static final Map<String, Callback> callbackMap = new HashMap<>();

    public static void start(Activity context, List<FileItem> fileItems, Callback callback) {
        // A random UUID plus the current time gives each launch its own key, so two previews open
        // at once do not share entries.
        String id = UUID.randomUUID().toString() + "-" + System.currentTimeMillis();
        dataMap.put(id, fileItems);
        callbackMap.put(id, callback);

        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Both methods receive the index, the affected item and the caller's list; for onDelete, the
     * list has already lost the item.
     */
    public interface Callback {
        void onCrop(int index, FileItem fileItem, List<FileItem> fileItems);

        void onDelete(int index, FileItem fileItem, List<FileItem> fileItems);
    }

    private List<FileItem> fileItems = null;

    private Callback callback = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.stu_activity_image_preview);
        initView();

        // setPageValue below reads fileItems.size(), so the id must still be in the maps where
        // start put it.
        String id = getIntent().getStringExtra("id");
        fileItems = dataMap.get(id);
        callback = callbackMap.get(id);


        setPageValue(0);

        // Keeps the counter in step with swipes.
        imageViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                setPageValue(position);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // isChangingConfigurations is true when the activity is destroyed only to be recreated, as
        // on rotation.
        if (!isChangingConfigurations()) {
            String id = getIntent().getStringExtra("id");
            dataMap.remove(id);
            callbackMap.remove(id);
        }
        super.onDestroy();
    }

    protected ImageView pageBack;
    protected TextView pageValue;
    protected ViewPager2 imageViewPager;
    protected ImageView cropCurrent;
    protected ImageView deleteCurrent;

    private ImagePagerAdapter mAdapter;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.page_back) {
            //点击左上角的 <  返回
            finish();
        }else if(v.getId() == R.id.crop_current){
            //点击图片编辑按钮
            if (fileItems == null || fileItems.size() == 0) {
                return;
            }
            // Crop hands the current item to the caller and closes the screen, leaving the
            // cropping itself to the callback.
            int position = imageViewPager.getCurrentItem();
            callback.onCrop(position, fileItems.get(position), fileItems);
            finish();
        }else if(v.getId() == R.id.delete_current){
            //点击删除按钮
            if (fileItems != null && fileItems.size() != 0) {
                int position = imageViewPager.getCurrentItem();
                // The item leaves the list before notifyItemRemoved because the adapter's count
                // reads fileItems.size(); the callback and the counter then see the shorter list.
                FileItem fileItem = fileItems.remove(position);
                mAdapter.notifyItemRemoved(position);
                callback.onDelete(position, fileItem, fileItems);
                setPageValue(position);
            }
        }
    }

    /**
     * Shows current/total. Position 1 of 3 shows 2/3. After deleting the last of 3 at position 2,
     * the size is 2 and position 2 is not below it, so 2/2 shows. An empty list shows 0/0.
     */
    private void setPageValue(int position) {
        int pageNumber = 0;
        if (position < fileItems.size() && fileItems.size() > 0) {
            pageNumber = position + 1;
        } else if (position >= fileItems.size()) {
            pageNumber = fileItems.size();
        }
        pageValue.setText(String.format(Locale.getDefault(), "%d/%d", pageNumber, fileItems.size()));
    }

    private void initView() {
        //点击左上角"<"
        pageBack = (ImageView) findViewById(R.id.page_back);
        pageBack.setOnClickListener(this);
        //  1/3
        pageValue = (TextView) findViewById(R.id.page_value);
        //viewPager
        imageViewPager = (ViewPager2) findViewById(R.id.image_view_pager);
        //编辑按钮
        cropCurrent = (ImageView) findViewById(R.id.crop_current);
        cropCurrent.setOnClickListener(this);
        //删除按钮
        deleteCurrent = (ImageView) findViewById(R.id.delete_current);
        deleteCurrent.setOnClickListener(this);

        mAdapter = new ImagePagerAdapter();
        imageViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        imageViewPager.setAdapter(mAdapter);
        imageViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {

                super.onPageSelected(position);
            }
        });
    }

    private static class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Pages are plain full-size ImageViews built in code, one per file.
     */
    private class ImagePagerAdapter extends RecyclerView.Adapter<ImageViewHolder> {

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
            return new ImageViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            FileItem fileItem = fileItems.get(position);
            // Shows the cropped file when present, else the original.
            imageView.setImageURI(Uri.fromFile(fileItem.cropped == null ? fileItem.origin : fileItem.cropped));
        }

        @Override
        public int getItemCount() {
            return fileItems == null ? 0 : fileItems.size();
        }
    }
}
