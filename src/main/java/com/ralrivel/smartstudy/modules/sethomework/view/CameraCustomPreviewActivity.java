/*
 * Shows a list of local image files as pages in a ViewPager2, with one extra blank page at the
 * end, and lets the user rotate, delete, retake or upload them. Paths come from the intent and
 * become one CameraCustomPreviewChildFragment each, plus the blank one. The path list, fragment
 * list and hash-code list are shared with the adapter by reference and must be changed at the same
 * index together. Deletes arrive from the child fragments over EventBus, and every path change is
 * posted back out as a CameraCustomizeUpdateEvent. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.utils.ImageUtils;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.common.vo.UploadResult;
import com.ralrivel.smartstudy.modules.base.BaseActivity;
import com.ralrivel.smartstudy.modules.sethomework.event.AddImageFileEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.CameraCustomizeAgainEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.CameraCustomizeDeleteEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.CameraCustomizeUpdateEvent;
import com.ralrivel.smartstudy.modules.sethomework.presenter.CameraCustomPreviewPresenter;
import com.ralrivel.smartstudy.modules.sethomework.presenter.ICameraCustomPreviewPresenter;
import com.ralrivel.smartstudy.widget.loading.TeacherLoading;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Desc 相机预览自定义框Activity
 */
public class CameraCustomPreviewActivity extends BaseActivity<ICameraCustomPreviewView, ICameraCustomPreviewPresenter>
        implements ICameraCustomPreviewView {
    /**
     * Intent extra keys: PAGE_NUMBER is the page shown first, SELECT_PAGE_POSITION is only passed
     * on in AddImageFileEvent, and IMAGE_PATH_LIST holds the local image paths.
     */
    public static final String PAGE_NUMBER = "PAGE_NUMBER";
    public static final String SELECT_PAGE_POSITION = "SELECT_PAGE_POSITION";
    public static final String IMAGE_PATH_LIST = "IMAGE_PATH_LIST";
    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    @BindView(R.id.iv_last)
    ImageView mLastIv;
    @BindView(R.id.iv_next)
    ImageView mNextIv;
    @BindView(R.id.tv_count_num)
    TextView mCountNumTv;
    /**
     * Same order as mCustomizeImagePathList, plus one trailing blank fragment, so it starts one
     * entry longer; the adapter reads this same list object.
     */
    private List<CameraCustomPreviewChildFragment> mFragmentList;
    /**
     * Hash codes of mFragmentList in the same order; the adapter's containsItem checks ids against
     * it, so it must shrink together with mFragmentList.
     */
    private List<Integer> mFragmentHashCodes;
    private ViewPagerAdapter mViewPagerAdapter;
    private int mPageNumber;
    /**
     * Not used for display; it is only sent back with the upload result.
     */
    private int mSelectPagePosition;
    private List<String> mCustomizeImagePathList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_custom_preview);
        // Without this registration, delete events posted by the child fragments would never reach
        // onCameraCustomizeDeleteEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View itemView) {
        // A missing extra gives 0, so the first page opens.
        mPageNumber = getIntent().getIntExtra(PAGE_NUMBER, 0);
        mSelectPagePosition = getIntent().getIntExtra(SELECT_PAGE_POSITION, 0);
        itemView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mLastIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at page 0; checkUI also disables this arrow there.
                if ((mViewPager.getCurrentItem() - 1) >= 0) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                }
            }
        });
        mNextIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last index counts the blank page: with 3 paths there are 4 pages, so Next
                // stops at index 3.
                if ((mViewPager.getCurrentItem() + 1) <= (mFragmentList.size() - 1)) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                }
            }
        });
        // Callers must supply this extra, because the loop below reads its size with no null
        // check.
        mCustomizeImagePathList = getIntent().getStringArrayListExtra(IMAGE_PATH_LIST);
        mFragmentList = new ArrayList<>();
        mFragmentHashCodes = new ArrayList<>();
        for (int i = 0; i < mCustomizeImagePathList.size(); i++) {
            // Each fragment keeps its own index so that its delete event can say which entry to
            // remove.
            CameraCustomPreviewChildFragment fragment = new CameraCustomPreviewChildFragment().setImagePath(mCustomizeImagePathList.get(i)).setPosition(i);
            mFragmentList.add(fragment);
            mFragmentHashCodes.add(fragment.hashCode());
        }
        // The trailing page has an empty path, so the child shows its "once more" layout; for
        // example, 2 paths give image pages 0 and 1 and a blank page 2.
        CameraCustomPreviewChildFragment fragment = new CameraCustomPreviewChildFragment().setPosition(mCustomizeImagePathList.size()).setImagePath("");
        mFragmentList.add(fragment);
        mFragmentHashCodes.add(fragment.hashCode());
        // The adapter keeps these list objects, not copies, so later removals here change what it
        // serves.
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getLifecycle(), mFragmentList, mFragmentHashCodes);
        mViewPager.setAdapter(mViewPagerAdapter);
        // The page callback is only registered further down, so this first selection is handled by
        // the direct checkUI call.
        mViewPager.setCurrentItem(mPageNumber, false);
        checkUI(mPageNumber);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                checkUI(position);
            }
        });
    }

    // 旋转
    @OnClick(R.id.iv_rotate)
    void onRotateClick(View view) {
        // Only image pages can be rotated; the blank page's index equals the path list size and is
        // skipped.
        if (mViewPager.getCurrentItem() < mCustomizeImagePathList.size()) {
            String imagePath = mCustomizeImagePathList.get(mViewPager.getCurrentItem());
            // Decodes the whole file and passes it, with 90, to ImageUtils.rotate.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            Bitmap rotateBitmap = ImageUtils.rotate(bitmap, 90);
            try {
                // A name based on the current time gives the rotated image a new path; deleting
                // before creating removes any leftover file with the same name.
                File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // Writes the image as JPEG at quality 100 and closes the stream before the old
                // file is touched.
                rotateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.close();
                // The old file is deleted only after the new one has been written.
                File oldImage = new File(imagePath);
                if (oldImage.exists()) {
                    oldImage.delete();
                }
                // The stored path, the page's image and the listeners of
                // CameraCustomizeUpdateEvent all switch to the new file.
                mCustomizeImagePathList.set(mViewPager.getCurrentItem(), file.getPath());
                mFragmentList.get(mViewPager.getCurrentItem()).upDataImage(file.getPath());
                EventBus.getDefault().post(new CameraCustomizeUpdateEvent(mCustomizeImagePathList));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 重拍
    @OnClick(R.id.tv_again)
    void onAgainClick(View view) {
        // Closes the result screen if it is open, then posts the current list and page index in a
        // CameraCustomizeAgainEvent and closes this screen.
        if (CameraCustomizeResultActivity.mInstance != null) {
            CameraCustomizeResultActivity.mInstance.finish();
        }
        EventBus.getDefault().post(new CameraCustomizeAgainEvent(mCustomizeImagePathList, mViewPager.getCurrentItem()));
        finish();
    }

    // 上传图片到文件服务器
    @OnClick(R.id.iv_upload)
    void onUpLoadClick(View view) {
        // The loading dialog stays up until one of the two callbacks dismisses it.
        TeacherLoading.show(this);
        List<File> imageList = new ArrayList<>();
        for (int i = 0; i < mCustomizeImagePathList.size(); i++) {
            // Empty entries are skipped, so only real files are sent.
            if (!TextUtils.isEmpty(mCustomizeImagePathList.get(i))) {
                imageList.add(new File(mCustomizeImagePathList.get(i)));
            }
        }
        HttpUtil.uploadFilesToFileServer(imageList, new HttpUtil.Listener() {
            @Override
            public void onError(Throwable e) {
                TeacherLoading.dismiss();
                ToastUtils.show("文件上传失败");
            }

            @Override
            public void onComplete(List<UploadResult> uploadResultList) {
                // On success this deletes the uploaded local files, closes the upload and result
                // screens if they are open, posts the results with mSelectPagePosition, and closes
                // this screen.
                TeacherLoading.dismiss();
                // Deletes the same File objects that were uploaded, so files that were never sent
                // are left alone.
                for (int i = 0; i < imageList.size(); i++) {
                    if (imageList.get(i).exists()) {
                        imageList.get(i).delete();
                    }
                }
                if (CameraUploadWorkActivity.mInstance != null) {
                    CameraUploadWorkActivity.mInstance.finish();
                }
                if (CameraCustomizeResultActivity.mInstance != null) {
                    CameraCustomizeResultActivity.mInstance.finish();
                }
                EventBus.getDefault().post(new AddImageFileEvent(uploadResultList, mSelectPagePosition));
                finish();
            }
        });
    }

    /**
     * Enables or disables the arrows for the given position and sets the counter, which reads the
     * pager's current item; for example, index 0 of 3 pages shows Left off, Right on and "1/3".
     */
    private void checkUI(int position) {
        if (position > 0) {
            mLastIv.setImageResource(R.drawable.ic_circle_left_enable);
            mLastIv.setEnabled(true);
        } else {
            mLastIv.setImageResource(R.drawable.ic_circle_left_un_enable);
            mLastIv.setEnabled(false);
        }
        // The page count includes the blank page, so Next turns off on the blank page.
        if (position < (mFragmentList.size() - 1)) {
            mNextIv.setImageResource(R.drawable.ic_circle_right_enable);
            mNextIv.setEnabled(true);
        } else {
            mNextIv.setImageResource(R.drawable.ic_circle_right_un_enable);
            mNextIv.setEnabled(false);
        }
        mCountNumTv.setText((mViewPager.getCurrentItem() + 1) + "/" + mFragmentList.size());
    }

    /**
     * Removes the same index from all three lists, then renumbers every fragment so its position equals
     * its index again. The delete event carries that position, so without renumbering a later
     * delete would remove the wrong entry. For example, deleting index 1 of [a, b, c, empty] moves
     * c from 2 to 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraCustomizeDeleteEvent(CameraCustomizeDeleteEvent event) {
        mCustomizeImagePathList.remove(event.getPosition());
        mFragmentList.remove(event.getPosition());
        // The int cast makes this List<Integer> remove by index, like the two removals above, and
        // not by value.
        mFragmentHashCodes.remove((int) event.getPosition());
        for (int i = 0; i < mFragmentList.size(); i++) {
            mFragmentList.get(i).setPosition(i);
        }
        // Together with getItemId and containsItem, this lets the adapter drop the removed page's
        // fragment and keep the others.
        mViewPagerAdapter.notifyDataSetChanged();
        // Updates the arrows and the counter for the shorter page count.
        checkUI(mViewPager.getCurrentItem());
        //更新自定义列表
        EventBus.getDefault().post(new CameraCustomizeUpdateEvent(mCustomizeImagePathList));
    }


    /**
     * Uses each fragment's hash code as its item id, so a page keeps its id when later indices
     * shift after a delete.
     */
    class ViewPagerAdapter extends FragmentStateAdapter {
        List<CameraCustomPreviewChildFragment> fragments;
        List<Integer> mFragmentHashCodes;

        public ViewPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle,
                                List<CameraCustomPreviewChildFragment> fragments, List<Integer> mFragmentHashCodes) {
            super(fragmentManager, lifecycle);
            this.fragments = fragments;
            this.mFragmentHashCodes = mFragmentHashCodes;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // If there is no list, it returns a plain empty Fragment; getItemCount then returns 0.
            if (fragments != null) {
                return fragments.get(position);
            } else {
                return new Fragment();
            }
        }

        @Override
        public int getItemCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            // This id must match an entry in mFragmentHashCodes, or containsItem will report the
            // page as gone.
            return fragments.get(position).hashCode();
        }

        @Override
        public boolean containsItem(long itemId) {
            // item ids are int hash codes widened to long
            return mFragmentHashCodes.contains((int) itemId);
        }
    }

    @Override
    protected ICameraCustomPreviewPresenter createPresenter() {
        // The activity is passed as both the context and the view.
        return new CameraCustomPreviewPresenter(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected ICameraCustomPreviewView createView() {
        return this;
    }
}
