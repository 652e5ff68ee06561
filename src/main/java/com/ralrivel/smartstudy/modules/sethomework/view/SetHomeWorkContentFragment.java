/*
 * Backs one page of the set-homework screen. It keeps the homework content rows (exercise-book
 * question selections and test papers) with an index-aligned cache list, a remark made of text,
 * voice recordings, image URLs and attached files, and a pager of recommendations. Callers set the
 * page position and the optional copy inputs with the setters before the view is built, because
 * initView reads them once to fill fresh lists. After that, rows and attachments arrive through
 * EventBus subscribers that ignore other page positions, the presenter delivers recommendations,
 * and the getters hand the live lists and remark entity back out.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.adapter.ViewPagerAdapter;
import com.ralrivel.smartstudy.modules.base.BaseFragment;
import com.ralrivel.smartstudy.modules.home.view.CdyUtils;
import com.ralrivel.smartstudy.modules.sethomework.adapter.SetHomeWorkContentAdapter;
import com.ralrivel.smartstudy.modules.sethomework.adapter.TaskAudioAdapter;
import com.ralrivel.smartstudy.modules.sethomework.adapter.TaskFileAdapter;
import com.ralrivel.smartstudy.modules.sethomework.adapter.TaskImageAdapter;
import com.ralrivel.smartstudy.modules.sethomework.dialog.DeleteAudioDialog;
import com.ralrivel.smartstudy.modules.sethomework.dialog.DeleteFileDialog;
import com.ralrivel.smartstudy.modules.sethomework.dialog.DeleteHomeWorkContentDialog;
import com.ralrivel.smartstudy.modules.sethomework.dialog.DeletePhotoDialog;
import com.ralrivel.smartstudy.modules.sethomework.dict.SetHomeWorkContentTypeEnum;
import com.ralrivel.smartstudy.modules.sethomework.entity.CarpItemBundleItemModel;
import com.ralrivel.smartstudy.modules.sethomework.entity.HomeWorkContentRemarkEntity;
import com.ralrivel.smartstudy.modules.sethomework.entity.SetHomeWorkContentEntity;
import com.ralrivel.smartstudy.modules.sethomework.entity.SetHomeWorkExerciseBookPageEntity;
import com.ralrivel.smartstudy.modules.sethomework.entity.WorkContentCacheEntity;
import com.ralrivel.smartstudy.modules.sethomework.event.AddAudioFileEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.AddImageFileEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.CloseRecordingEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.RemovePaperEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.SelectPaperEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.SeleteQuestionEvent;
import com.ralrivel.smartstudy.modules.sethomework.presenter.ISetHomeWorkContentPresenter;
import com.ralrivel.smartstudy.modules.sethomework.presenter.SetHomeWorkContentPresenter;
import com.ralrivel.smartstudy.modules.sethomework.vo.CarpItemBundleRequestModelVO;
import com.ralrivel.smartstudy.modules.sethomework.vo.HomeWorkRecommendVO;
import com.ralrivel.smartstudy.modules.video.VideoPlayerActivity;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置作业
 *
 * 作业内容
 *
 */
public class SetHomeWorkContentFragment extends BaseFragment<ISetHomeWorkContentView, ISetHomeWorkContentPresenter> implements ISetHomeWorkContentView {

    /**
     * Outer scroller; every add handler scrolls it to the bottom 200 ms later so the new item
     * comes into view.
     */
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    /**
     * Content rows; nested scrolling is turned off in initView so the outer NestedScrollView does
     * all the scrolling, as with the audio, image and file lists.
     */
    @BindView(R.id.rc_content)
    RecyclerView mContentRcView;

    /**
     * Recommendation area: shown when there are no content rows, hidden once a row is added, on a
     * recommendation load error, or by the close icon.
     */
    @BindView(R.id.rl_recommend_tab)
    RelativeLayout mRecommendTab;

    @BindView(R.id.iv_close_book_gallery)
    ImageView mCloseBookGalleryIv;

    /**
     * One page per chunk of up to three recommendation entries, built in
     * onGetRecommendDataSuccess.
     */
    @BindView(R.id.vp_recommend)
    ViewPager2 mRecommendViewPager;

    private SetHomeWorkContentAdapter mAdapter;

    /**
     * One entry per content row, kept index-aligned with mContentCacheList: every insert, replace
     * and removal touches both lists at the same index.
     */
    private List<SetHomeWorkContentEntity> mDataList;
    /**
     * Per-row selection state used to reopen the question picker for a row; rows with no state
     * hold null, and onExerciseBookItemClick then rebuilds the maps from the row itself.
     */
    private List<WorkContentCacheEntity> mContentCacheList;

    //备注
    @BindView(R.id.et_remark)
    EditText mRemarkEt;
    @BindView(R.id.rc_audio)
    RecyclerView mAudioRcView;

    /**
     * After each add or delete this same list object is written back into mRemarkEntity, so the
     * entity and the adapter end up sharing one list.
     */
    private List<HomeWorkContentRemarkEntity.VoicesFileEntity> mAudioList;

    private TaskAudioAdapter mAudioAdapter;

    /**
     * At most one player exists; every stop path calls stop or release and then sets the field to
     * null, and the null checks elsewhere depend on that.
     */
    private MediaPlayer mMediaPlayer;

    @BindView(R.id.rc_image)
    RecyclerView mImageRcView;

    private TaskImageAdapter mImageAdapter;

    /**
     * Image URLs; like the audio list, it is written back into mRemarkEntity after each change.
     */
    private List<String> mImageList;

    @BindView(R.id.rc_file)
    RecyclerView mFileRcView;

    private TaskFileAdapter mFileAdapter;

    private List<HomeWorkContentRemarkEntity.AppendsFileEntity> mAppendsFileList;


    //推荐图书
    @BindView(R.id.iv_gallery_left)
    ImageView mGalleryLeftIv;
    @BindView(R.id.iv_gallery_right)
    ImageView mGalleryRightIv;
    /**
     * Recommendation chunks; the arrow handlers compare page indices against its size, and it
     * starts empty so those comparisons work before data arrives.
     */
    private List<List<HomeWorkRecommendVO>> mRecommendList;

    private HomeWorkContentRemarkEntity mRemarkEntity;

    //当前页面的位置,当添加内容时，用来判断是否是本页面的操作
    private int mPagePosition;

    /**
     * Identifies this page. Every event subscriber returns early when the event's page position
     * differs, so this must be set before events can arrive. It returns this for chaining.
     */
    public SetHomeWorkContentFragment setPosition(int position) {
        this.mPagePosition = position;
        return this;
    }

    /**
     * Read only in initView, which copies it into mDataList, so it must be set before the view is
     * built; calling it later does not change the shown rows.
     */
    public SetHomeWorkContentFragment setCopyDataList(List<SetHomeWorkContentEntity> dataList) {
        CdyUtils.getLogd("SetHomeWrokContentFragment--- setCopyDataList", "jiayouba");
        this.mCopyDataList = dataList;
        return this;
    }

    private List<SetHomeWorkContentEntity> mCopyDataList;

    /**
     * Like setCopyDataList, this is only read in initView, where its entries are copied into
     * mContentCacheList.
     */
    public SetHomeWorkContentFragment setCopyContentCacheList(List<WorkContentCacheEntity> cacheList) {
        this.mCopyContentCacheList = cacheList;
        return this;
    }

    private List<WorkContentCacheEntity> mCopyContentCacheList;

    /**
     * Unlike the other setters this one returns nothing, so it cannot be chained.
     */
    public void setCopyRemarkEntity(HomeWorkContentRemarkEntity remarkEntity) {
        this.mCopyRemarkEntity = remarkEntity;
    }

    private HomeWorkContentRemarkEntity mCopyRemarkEntity;


    /**
     * Registers for EventBus here; onDestroy unregisters, and the two must stay paired or a later
     * register call would register this instance twice.
     */
    @Override
    public View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        //注册EventBus
        EventBus.getDefault().register(this);
        // Inflated without a parent, so the returned view is not attached here.
        return inflater.inflate(R.layout.fragment_set_home_work_content, null);
    }

    /**
     * 初始化视图
     *
     * @param view
     */
    @Override
    protected void initView(View view) {

        //推荐图书
        mRecommendList = new ArrayList<>();

        // initView fills each list from its copy input, builds the adapters with their delete,
        // play and preview callbacks, and wires the gallery arrows and remark watcher. The
        // content, audio, image and file lists are all built from stored inputs before their
        // adapters are created.
        mContentRcView.setLayoutManager(new LinearLayoutManager(mContext));
        mContentRcView.setNestedScrollingEnabled(false);

        // A fresh list, so removing rows never changes the caller's list structure, though the row
        // objects themselves are shared.
        mDataList = new ArrayList<>();

        if (mCopyDataList != null && !mCopyDataList.isEmpty()) {
            CdyUtils.getLogd("SetHomeWrokContentFragment--- mDataList.addAll(mCopyDataList)", "jiayouba");
            mDataList.addAll(mCopyDataList);
        }

        mContentCacheList = new ArrayList<>();
        if (mCopyContentCacheList != null && !mCopyContentCacheList.isEmpty()) {
            mContentCacheList.addAll(mCopyContentCacheList);
        }

        // The remark entity is used as given, so a caller hands in an entity of its own. The
        // content and cache lists, by contrast, are copied into fresh lists.
        if (mCopyRemarkEntity != null) {
            mRemarkEntity = mCopyRemarkEntity;
        } else {
            mRemarkEntity = new HomeWorkContentRemarkEntity();
        }

        // This runs before the TextWatcher is added at the end of initView, so restoring the text
        // does not call setRemark again.
        if (!TextUtils.isEmpty(mRemarkEntity.getRemark())) {
            mRemarkEt.setText(mRemarkEntity.getRemark());
        }

        mAudioRcView.setLayoutManager(new LinearLayoutManager(mContext));
        mAudioRcView.setNestedScrollingEnabled(false);

        mAudioList = new ArrayList<>();
        // The entity's voice list is copied into a new list here; the first delete or add writes
        // that new list back, replacing the entity's original list.
        if (!mRemarkEntity.getVoicesFileList().isEmpty()) {
            mAudioList.addAll(mRemarkEntity.getVoicesFileList());
        }

        //音频 mAudioList传到Adapter里面
        mAudioAdapter = new TaskAudioAdapter(mContext, mAudioList, new TaskAudioAdapter.OnTaskAudioItemClickListener() {
            @Override
            public void onDelete(HomeWorkContentRemarkEntity.VoicesFileEntity voicesFileEntity, int position) {
                //点击删除，停止播放
                if (voicesFileEntity.isPlay() && mMediaPlayer != null) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                //确认删除录音
                new DeleteAudioDialog(mContext, new DeleteAudioDialog.OnDeleteLayeredListener() {
                    @Override
                    public void onDelete(Dialog dialog) {
                        dialog.dismiss();
                        // The position was captured when delete was tapped, so it is range-checked
                        // again when the dialog confirms.
                        if (mAudioList != null && mAudioList.size() > position) {
                            if (mAudioList.get(position).getAudioFile() != null && mAudioList.get(position).getAudioFile().exists()) {
                                // Removes the local recording file from storage as well as the
                                // row.
                                mAudioList.get(position).getAudioFile().delete();//删除音频文件
                            }
                            mAudioList.remove(position);
                        }

                        mRemarkEntity.setVoicesFileList(mAudioList);

                        mAudioAdapter.notifyDataSetChanged();
                    }
                }).show();

            }

            @Override
            public void onPlay(HomeWorkContentRemarkEntity.VoicesFileEntity voicesFileEntity, int position) {
                //正在播放则停止，否则开始播放
                if (voicesFileEntity.isPlay()) {
                    //停止播放
                    if (mMediaPlayer != null) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                    //都置为暂停状态
                    for (int i = 0; i < mAudioList.size(); i++) {
                        mAudioList.get(i).setPlay(false);
                    }
                } else {
                    //都置为暂停状态
                    for (int i = 0; i < mAudioList.size(); i++) {
                        mAudioList.get(i).setPlay(false);
                    }
                    //当前位置，设置为播放状态
                    if (voicesFileEntity.getAudioFile() != null && voicesFileEntity.getAudioFile().exists()) {
                        mAudioList.get(position).setPlay(true);
                        //调用播放工具
                        playAudio(voicesFileEntity.getAudioFile().getPath());
                    } else if (!TextUtils.isEmpty(voicesFileEntity.getPath())) {
                        mAudioList.get(position).setPlay(true);
                        //调用播放工具
                        playAudio(voicesFileEntity.getPath());
                    }
                }
                mAudioAdapter.notifyDataSetChanged();
            }
        });

        mAudioRcView.setAdapter(mAudioAdapter);

        // Images are shown four per row.
        mImageRcView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mImageRcView.setNestedScrollingEnabled(false);

        mImageList = new ArrayList<>();
        if (!mRemarkEntity.getImagePathList().isEmpty()) {
            mImageList.addAll(mRemarkEntity.getImagePathList());
        }

        mImageAdapter = new TaskImageAdapter(mContext, mImageList);

        mImageAdapter.setOnTaskImageListener(new TaskImageAdapter.onTaskImageListener() {
            @Override
            public void onDelete(int position) {
                //确认删除图片
                new DeletePhotoDialog(mContext, new DeletePhotoDialog.OnDeleteLayeredListener() {
                    @Override
                    public void onDelete(Dialog dialog) {
                        dialog.dismiss();
                        //删除Image
                        mImageList.remove(position);
                        mRemarkEntity.setImagePathList(mImageList);
                        mImageAdapter.notifyDataSetChanged();
                    }
                }).show();
            }

            @Override
            public void onPreview(int position) {

                // The full image list goes to the preview with the tapped index as its first page.
                Intent intent = new Intent(mContext, PhotoPreviewActivity.class);
                intent.putExtra("IMAGE_LIST", (Serializable) mImageList);
                intent.putExtra("PAGE_NUMBER", position);
                startActivity(intent);

            }
        });
        mImageRcView.setAdapter(mImageAdapter);

        mFileRcView.setLayoutManager(new LinearLayoutManager(mContext));
        mFileRcView.setNestedScrollingEnabled(false);

        mAppendsFileList = new ArrayList<>();
        if (!mRemarkEntity.getAppendsFileList().isEmpty()) {
            mAppendsFileList.addAll(mRemarkEntity.getAppendsFileList());
        }

        mFileAdapter = new TaskFileAdapter(mContext, mAppendsFileList, new TaskFileAdapter.onTaskFileListener() {
            @Override
            public void onPreview(HomeWorkContentRemarkEntity.AppendsFileEntity entity) {
                // The viewer is chosen by substring match on the suffix, so "docx" matches "doc"
                // and "mp4" is checked first. For example "pdf" opens the file preview and "jpeg"
                // opens nothing, because it contains neither "png" nor "jpg".
                if (entity.getSuffix().contains("mp4")) {
                    Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                    if (!TextUtils.isEmpty(entity.getName())) {
                        intent.putExtra("VIDEO_TITLE", entity.getName());
                    }
                    if (!TextUtils.isEmpty(entity.getPath())) {
                        intent.putExtra("VIDEO_URL", entity.getPath());
                    }
                    startActivity(intent);
                } else if (entity.getSuffix().contains("doc") || entity.getSuffix().contains("ppt") || entity.getSuffix().contains("pdf") || entity.getSuffix().contains("xls")) {
                    Intent intent = new Intent(mContext, FilePreviewActivity.class);
                    intent.putExtra("FILE_URL", entity.getPath());
                    intent.putExtra("FILE_NAME", entity.getName());
                    startActivity(intent);
                } else if (entity.getSuffix().contains("png") || entity.getSuffix().contains("jpg")) {
                    // A single-element list starting at page 0, so the shared photo preview can
                    // show one attachment.
                    ArrayList<String> photoList = new ArrayList<>();
                    photoList.add(entity.getPath());

                    Intent intent = new Intent(mContext, PhotoPreviewActivity.class);
                    intent.putExtra("IMAGE_LIST", photoList);
                    intent.putExtra("PAGE_NUMBER", 0);
                    startActivity(intent);
                }
            }

            @Override
            public void onDelete(int position) {
                //确认删除文件
                new DeleteFileDialog(mContext, new DeleteFileDialog.OnDeleteLayeredListener() {
                    @Override
                    public void onDelete(Dialog dialog) {
                        dialog.dismiss();
                        //删除File
                        mAppendsFileList.remove(position);
                        mRemarkEntity.setAppendsFileList(mAppendsFileList);
                        mFileAdapter.notifyDataSetChanged();
                    }
                }).show();
            }
        });

        mFileRcView.setAdapter(mFileAdapter);

        //作业内容列表
        CdyUtils.getLogd("SetHomeWrokContentFragment---setAdapter(SetHomeWorkContentAdapter联系册)", "jiayouba");
        mAdapter = new SetHomeWorkContentAdapter(mContext, mDataList);
        mAdapter.setHomeWorkContentListener(new SetHomeWorkContentAdapter.OnHomeWorkContentListener() {
            @Override
            public void onDeleteItem(SetHomeWorkContentEntity entity, int position) {

                //确认删除流程
                new DeleteHomeWorkContentDialog(mContext, entity, new DeleteHomeWorkContentDialog.OnDeleteLayeredListener() {
                    @Override
                    public void onDelete(Dialog dialog) {

                        dialog.dismiss();
                        // Removes the row and the cache entry at the same index so later rows keep
                        // their matching cache entries.
                        mDataList.remove(position);
                        if (!mContentCacheList.isEmpty() && mContentCacheList.size() > position) {
                            mContentCacheList.remove(position);
                        }
                        mAdapter.notifyDataSetChanged();
                        // Deleting the last row brings the recommendation area back.
                        if (mDataList.isEmpty()) {
                            mRecommendTab.setVisibility(View.VISIBLE);
                        } else {
                            mRecommendTab.setVisibility(View.GONE);
                        }
                    }
                }).show();

            }

            @Override
            public void onExerciseBookItemClick(SetHomeWorkContentEntity entity, int position) {
                // Reopens the question picker in edit mode for this row. The page position and row
                // index go along; onSelectQuestionEvent matches on a page position and, when
                // isEdit is set, replaces the row at the event's question position.
                Intent intent = new Intent(mContext, SelectTestQuestionsActivity.class);
                Log.d("jiayouba", "onExerciseBookItemClick: ");
                intent.putExtra("itemBundleID", entity.getExerciseBookId());
                intent.putExtra("bookName", entity.getExerciseBookName());
                intent.putExtra("bookImageUrl", entity.getExerciseBookImageUrl());
                intent.putExtra("selectPagePosition", mPagePosition);
                intent.putExtra("isEdit", true);
                intent.putExtra("selectQuestionPosition", position);
                if (entity.getExerciseBookPageList() != null && !entity.getExerciseBookPageList().isEmpty()) {
                    // The picker opens at the first page in the row's page list.
                    intent.putExtra("pageNum", entity.getExerciseBookPageList().get(0).getPage());
                }
                // With a stored cache entry, its maps are passed as they are; selectPageMap is
                // only added when it is non-empty.
                if (mContentCacheList.size() > position && mContentCacheList.get(position) != null) {
                    WorkContentCacheEntity cacheEntity = mContentCacheList.get(position);
                    intent.putExtra("questionMap", (Serializable) cacheEntity.getCacheMapList());
                    if (!cacheEntity.getSelectPageMap().isEmpty()) {
                        intent.putExtra("selectPageMap", (Serializable) cacheEntity.getSelectPageMap());
                    }
                    intent.putExtra("selectQuestionIdMap", (Serializable) cacheEntity.getSelectQuestionIdMap());
                } else {
                    // With no cache entry, the maps are rebuilt from the row. For example, pages 3
                    // and 5 with questions a and b on page 3 and c on page 5 give selectPageMap
                    // keys {3, 5} and a selectQuestionIdMap of {a→a, b→b, c→c}.
                    Map<Integer, SetHomeWorkExerciseBookPageEntity> selectPageMap = new HashMap<>();

                    Map<String, String> selectQuestionIDMap = new HashMap<>();
                    for (SetHomeWorkExerciseBookPageEntity pageEntity : entity.getExerciseBookPageList()) {
                        selectPageMap.put(pageEntity.getPage(), pageEntity);
                        for (CarpItemBundleItemModel model : pageEntity.getSelectQuestionList()) {
                            selectQuestionIDMap.put(model.getId(), model.getId());
                        }
                    }
                    intent.putExtra("selectPageMap", (Serializable) selectPageMap);
                    intent.putExtra("selectQuestionIdMap", (Serializable) selectQuestionIDMap);
                }
                startActivity(intent);
            }

            @Override
            public void onPaperItemClick(SetHomeWorkContentEntity entity, int position) {
                Log.d("jiayouba", "onPaperItemClick: ");
                // Opens the paper details with IS_ADD set to 1 and this page position attached.
                Intent intent = new Intent(mContext, PaperInfoActivity.class);
                intent.putExtra("PAPER_ID", entity.getPaperTestBean().getId());
                intent.putExtra("IS_ADD", 1);
                intent.putExtra("SELECT_PAGER_POSITION", mPagePosition);
                startActivity(intent);
            }
        });
        mContentRcView.setAdapter(mAdapter);

        //点击向右
        mGalleryRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Target is the next page; the pager only moves while it is in range. With three
                // pages at index 1, this moves to 2, hides the right arrow because 2 is the last
                // index, and shows the left arrow.
                int currentPagePosition = mRecommendViewPager.getCurrentItem() + 1;
                if (currentPagePosition < mRecommendList.size()) {
                    mRecommendViewPager.setCurrentItem(currentPagePosition);
                    //到了最后一页，隐藏向右图标
                    if (currentPagePosition == mRecommendList.size() - 1) {
                        mGalleryRightIv.setVisibility(View.INVISIBLE);
                    } else {
                        mGalleryRightIv.setVisibility(View.VISIBLE);
                    }
                }
                if (currentPagePosition >= 0) {
                    //显示向左图标
                    if (currentPagePosition == 0) {
                        mGalleryLeftIv.setVisibility(View.INVISIBLE);
                    } else {
                        mGalleryLeftIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        //点击向左
        mGalleryLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the right arrow: with three pages at index 1, this moves to 0, hides
                // the left arrow, and shows the right arrow because 0 is not the last index.
                int currentPagePosition = mRecommendViewPager.getCurrentItem() - 1;
                if (currentPagePosition >= 0) {
                    mRecommendViewPager.setCurrentItem(currentPagePosition);
                    //到了第一页，隐藏向左图标
                    if (currentPagePosition == 0) {
                        mGalleryLeftIv.setVisibility(View.INVISIBLE);
                    } else {
                        mGalleryLeftIv.setVisibility(View.VISIBLE);
                    }
                }
                //显示向右图标
                if (currentPagePosition < mRecommendList.size()) {
                    //到了最后一页，隐藏像右图标
                    if (currentPagePosition == mRecommendList.size() - 1) {
                        mGalleryRightIv.setVisibility(View.INVISIBLE);
                    } else {
                        mGalleryRightIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Swipes do not go through the arrow handlers, so arrow visibility is recomputed from the
        // page being scrolled; with two pages, settling on page 1 hides the right arrow and shows
        // the left one.
        mRecommendViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                if (position >= 0) {
                    //显示向左图标
                    if (position == 0) {
                        mGalleryLeftIv.setVisibility(View.INVISIBLE);
                    } else {
                        mGalleryLeftIv.setVisibility(View.VISIBLE);
                    }
                }
                //显示向右图标
                if (position < mRecommendList.size()) {
                    //到了最后一页，隐藏像右图标
                    if (position == mRecommendList.size() - 1) {
                        mGalleryRightIv.setVisibility(View.INVISIBLE);
                    } else {
                        mGalleryRightIv.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

        });

        // Hides the area only until deleting the last row, removing the last paper, or a new
        // recommendation result shows it again.
        mCloseBookGalleryIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecommendTab.setVisibility(View.GONE);
            }
        });

        //备注
        mRemarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is stored at once, so getRemarkEntity always returns the current text
                // without a separate save step.
                mRemarkEntity.setRemark(String.valueOf(s));
            }
        });

    }

    @Override
    protected void loadData() {
        super.loadData();

        // The result comes back through onGetRecommendDataSuccess or onGetRecommendDataError;
        // isLoadData is the inherited flag and is set right after the request.
        getPresenter().getRecommendData();
        isLoadData = true;

    }

    /**
     * 播放语音
     *
     * @param path
     */
    private void playAudio(String path) {

        // Releases any earlier player first so that only one recording plays at a time.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        mMediaPlayer = new MediaPlayer();

        try {
            mMediaPlayer.setDataSource(path);
            // Playback starts in onPrepared after prepareAsync, so preparing a remote path does
            // not block the main thread.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mMediaPlayer.start();
                }
            });
            mMediaPlayer.prepareAsync();// 准备
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On natural end the player is released and every flag is cleared, so the
                    // adapter shows all rows as paused.
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;

                    //都置为暂停状态
                    for (int i = 0; i < mAudioList.size(); i++) {
                        mAudioList.get(i).setPlay(false);
                    }

                    mAudioAdapter.notifyDataSetChanged();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // setDataSource failed: the player is released and all flags cleared. onPlay calls
            // notifyDataSetChanged after playAudio returns, so the row it had just marked as
            // playing is shown paused.
            mMediaPlayer.release();
            mMediaPlayer = null;
            //都置为暂停状态
            for (int i = 0; i < mAudioList.size(); i++) {
                mAudioList.get(i).setPlay(false);
            }
        }

    }

    /**
     * Builds one exercise-book row from a question selection. Within each module in the page map,
     * selected questions are kept in order unless their id was already seen in any earlier module,
     * then grouped by page number. One page entity is made per page, added after the event's own
     * pages, and sorted by page. The row then either replaces an edited row or is appended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectQuestionEvent(SeleteQuestionEvent event) {
        if (mPagePosition != event.getSelectPagePosition()) {
            return;
        }
        mRecommendTab.setVisibility(View.GONE);
        Map<Integer, CarpItemBundleRequestModelVO> cacheMap = event.getPageMap();

        WorkContentCacheEntity cacheEntity = new WorkContentCacheEntity();
        cacheEntity.setCacheMapList(cacheMap);
        cacheEntity.setSelectPageMap(event.getSelectPageMap());
        cacheEntity.setSelectQuestionIdMap(event.getSelectQuestionIdMap());

        SetHomeWorkContentEntity itemContentEntity = new SetHomeWorkContentEntity();
        itemContentEntity.setContentType(SetHomeWorkContentTypeEnum.ExerciseBook);
        // The page list starts with the event's own page entities; the pages built from the
        // selected questions below are added after them.
        List<SetHomeWorkExerciseBookPageEntity> exerciseBookPageList = new ArrayList<>(event.getSelectPageMap().values());
        Map<Integer, List<CarpItemBundleItemModel>> selectPageMap = new HashMap<>();
        Map<String, String> selectQuestionIDMap = new HashMap<>();

        for (Map.Entry<Integer, CarpItemBundleRequestModelVO> entry : cacheMap.entrySet()) {
            CarpItemBundleRequestModelVO vo = entry.getValue();
            if (vo.getItemBundleItemModelList() != null) {
                //每个模块中去掉重复的题
                List<CarpItemBundleItemModel> selectQuestionList = new ArrayList<>();
                for (int j = 0; j < vo.getItemBundleItemModelList().size(); j++) {
                    if (vo.getItemBundleItemModelList().get(j).isSeleted()) {
                        // The id map's keys equal its values and it is shared across modules, so a
                        // question selected in two modules is kept only once. If module A selects
                        // q1 and q2 and module B selects q2 and q3, B contributes only q3.
                        if (!selectQuestionIDMap.containsValue(vo.getItemBundleItemModelList().get(j).getId())) {
                            selectQuestionIDMap.put(vo.getItemBundleItemModelList().get(j).getId(), vo.getItemBundleItemModelList().get(j).getId());
                            selectQuestionList.add(vo.getItemBundleItemModelList().get(j));
                        }
                    }
                }
                //同一模块选中的题按页做组
                for (int i = 0; i < selectQuestionList.size(); i++) {
                    List<CarpItemBundleItemModel> selectQuestionList2;
                    // Groups questions by page: q1 and q3 both on page 4 end up in the same list
                    // under key 4.
                    if (selectPageMap.containsKey(selectQuestionList.get(i).getPageNum())) {
                        selectQuestionList2 = selectPageMap.get(selectQuestionList.get(i).getPageNum());
                    } else {
                        selectQuestionList2 = new ArrayList<>();
                    }
                    if (selectQuestionList2 != null) {
                        selectQuestionList2.add(selectQuestionList.get(i));
                        selectPageMap.put(selectQuestionList.get(i).getPageNum(), selectQuestionList2);
                    }
                }
            }
        }

        //生成页List
        for (Map.Entry<Integer, List<CarpItemBundleItemModel>> entry : selectPageMap.entrySet()) {
            int page = entry.getKey();
            SetHomeWorkExerciseBookPageEntity selectPageEntity = new SetHomeWorkExerciseBookPageEntity();
            List<CarpItemBundleItemModel> selectQuestionList = entry.getValue();
            // Pages with no questions get no page entity.
            if (selectQuestionList == null || selectQuestionList.isEmpty()) {
                continue;
            }
            // A page's chapter name comes from its first question's section name.
            String sectionNameCN = selectQuestionList.get(0).getItemBundleSectionNameCN();
            selectPageEntity.setPage(page);
            selectPageEntity.setChapterName(sectionNameCN);
            selectPageEntity.setSelectQuestionList(selectQuestionList);
            exerciseBookPageList.add(selectPageEntity);

        }

        //页按照页码升序排序
        Collections.sort(exerciseBookPageList, new Comparator<SetHomeWorkExerciseBookPageEntity>() {
            @Override
            public int compare(SetHomeWorkExerciseBookPageEntity pageEntity1, SetHomeWorkExerciseBookPageEntity pageEntity2) {
                if (pageEntity1.getPage() > pageEntity2.getPage()) {
                    return 1;
                } else if (pageEntity1.getPage() < pageEntity2.getPage()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        itemContentEntity.setExerciseBookPageList(exerciseBookPageList);

        // Only non-empty book name, image URL and id are copied, onto both the row and its cache
        // entry; empty ones leave those fields as the new entities have them.
        if (!TextUtils.isEmpty(event.getExerciseBookName())) {
            itemContentEntity.setExerciseBookName(event.getExerciseBookName());
            cacheEntity.setExerciseBookName(event.getExerciseBookName());
        }

        if (!TextUtils.isEmpty(event.getExerciseBookImageUrl())) {
            itemContentEntity.setExerciseBookImageUrl(event.getExerciseBookImageUrl());
            cacheEntity.setExerciseBookImageUrl(event.getExerciseBookImageUrl());
        }

        if (!TextUtils.isEmpty(event.getExerciseBookId())) {
            itemContentEntity.setExerciseBookId(event.getExerciseBookId());
            cacheEntity.setExerciseBookId(event.getExerciseBookId());
        }

        if (event.isEdit()) {
            mDataList.set(event.getQuestionPosition(), itemContentEntity);
            // When the cache list is too short, it is padded with null entries up to and including
            // the edited position so that set() stays in range; a null entry is rebuilt from its
            // row's page list when opened. For position 2 on an empty list this adds three
            // entries, at indices 0 to 2.
            if (mContentCacheList.size() <= event.getQuestionPosition()) {
                for (int i = mContentCacheList.size(); i < event.getQuestionPosition() + 1; i++) {
                    mContentCacheList.add(null);
                }
            }
            mContentCacheList.set(event.getQuestionPosition(), cacheEntity);
        } else {
            mDataList.add(itemContentEntity);
            mContentCacheList.add(cacheEntity);
            CdyUtils.getLogd("SetHomeWrokContentFragment---联系册监听，这里么？mDataList.add(itemContentEntity)之后notify;", "jiayouba");
        }
        mAdapter.notifyDataSetChanged();
        // Only an added row scrolls to the bottom; an edit leaves the scroll position unchanged.
        if (!event.isEdit()) {
            //移动到底部
            Handler handler = new Handler();
            // Posted 200 ms later on the main thread so the scroll runs after the new row has had
            // time to lay out.
            handler.postDelayed(new Runnable() {
                public void run() {
                    mScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                }
            }, 200);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPaperEvent(SelectPaperEvent event) {
        if (mPagePosition != event.getSelectPagePosition()) {
            return;
        }
        mRecommendTab.setVisibility(View.GONE);
        // A paper row keeps only the paper bean and no exercise-book pages.
        SetHomeWorkContentEntity itemContentEntity = new SetHomeWorkContentEntity();
        itemContentEntity.setContentType(SetHomeWorkContentTypeEnum.TestLibrary);
        itemContentEntity.setPaperTestBean(event.getPaperTestBean());
        mDataList.add(itemContentEntity);
        // A paper row has no cache entry: null keeps the cache list index-aligned with the rows,
        // and a null entry is rebuilt from the row's own page list when opened.
        while (mContentCacheList.size() < mDataList.size()) {
            mContentCacheList.add(null);
        }
        mAdapter.notifyDataSetChanged();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                mScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        }, 200);

    }

    /**
     * Removes every paper row whose paper id matches, along with its cache entry at the same
     * index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemovePaperEvent(RemovePaperEvent event) {
        if (mPagePosition != event.getSelectPagePosition()) {
            return;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            SetHomeWorkContentEntity itemContentEntity = mDataList.get(i);
            if (itemContentEntity.getContentType() == SetHomeWorkContentTypeEnum.TestLibrary
                    && itemContentEntity.getPaperTestBean() != null
                    && itemContentEntity.getPaperTestBean().getId().equals(event.getPaperId())) {
                mDataList.remove(i);
                if (mContentCacheList.size() > i) {
                    mContentCacheList.remove(i);
                }
                // Steps back so the row that shifted into index i is checked too. With rows [P1,
                // P1, B] and paper P1, both P1 rows are removed and B remains.
                i--;
            }
        }
        // The recommendation area becomes visible again only when no rows remain.
        if (mDataList.isEmpty()) {
            mRecommendTab.setVisibility(View.VISIBLE);
        } else {
            mRecommendTab.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                mScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        }, 200);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddAudioFileEvent(AddAudioFileEvent event) {
        // This event's page is read through getSelectPageNumber, while the other events use
        // getSelectPagePosition; both are compared with mPagePosition.
        if (mPagePosition != event.getSelectPageNumber()) {
            return;
        }
        HomeWorkContentRemarkEntity.VoicesFileEntity voicesFileEntity = new HomeWorkContentRemarkEntity.VoicesFileEntity();
        // Both the uploaded URL and the local file are kept; onPlay prefers the local file while
        // it still exists.
        voicesFileEntity.setPath(event.getUploadResult().getData().getUrl());
        voicesFileEntity.setAudioFile(event.getAudioFile());
        voicesFileEntity.setSecond(event.getSecond());

        mAudioList.add(voicesFileEntity);

        mRemarkEntity.setVoicesFileList(mAudioList);

        mAudioAdapter.notifyDataSetChanged();

        //录音数量达到上限，关闭录音
        if (mAudioList.size() >= 20) {
            EventBus.getDefault().post(new CloseRecordingEvent());
        }

        //移动到底部
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                mScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        }, 200);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddImageFileEvent(AddImageFileEvent event) {
        if (mPagePosition != event.getSelectPagePosition()) {
            return;
        }
        // Adds the URL of each upload result, in result order.
        for (int i = 0; i < event.getResultList().size(); i++) {
            mImageList.add(event.getResultList().get(i).getData().getUrl());
        }

        mRemarkEntity.setImagePathList(mImageList);

        mImageAdapter.notifyDataSetChanged();

        //移动到底部
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                mScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        }, 200);
    }

    /**
     * A public entry point rather than an event subscriber, so it does no page-position check; it
     * appends one attachment and writes the list back to the remark entity.
     */
    public void setAppendsFile(HomeWorkContentRemarkEntity.AppendsFileEntity entity) {
        mAppendsFileList.add(entity);

        mRemarkEntity.setAppendsFileList(mAppendsFileList);

        mFileAdapter.notifyDataSetChanged();

        //移动到底部
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                mScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        }, 200);
    }

    /**
     * 返回作业内容
     */
    public List<SetHomeWorkContentEntity> getWorkContentList() {
        // Returns the live list, not a copy, so a caller that changes it also changes what the
        // adapter shows.
        return mDataList;
    }

    /**
     * 返回作业内容缓存
     */
    public List<WorkContentCacheEntity> getContentCacheList() {
        // Also live; it may contain null entries for rows that have no cache state.
        return mContentCacheList;
    }

    /**
     * 返回作业备注
     */
    public HomeWorkContentRemarkEntity getRemarkEntity() {
        // The same entity the remark watcher and attachment handlers update, so it reflects the
        // current remark, audio, image and file lists.
        return mRemarkEntity;
    }

    @Override
    public void onGetRecommendDataSuccess(List<HomeWorkRecommendVO> dataList) {
        // The area's visibility follows whether content rows exist, not whether recommendations
        // arrived.
        if (mDataList.isEmpty()) {
            mRecommendTab.setVisibility(View.VISIBLE);
        } else {
            mRecommendTab.setVisibility(View.GONE);
        }
        // A null result still gets the test-paper entry, giving a single page.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        //试卷放在第三个位置上，如果少于三个，就放在最后
        if (dataList.size() >= 3) {
            HomeWorkRecommendVO testPaperVO = new HomeWorkRecommendVO();
            testPaperVO.setImgUrl("试卷");
            testPaperVO.setItemBundleNameCN("试卷");
            dataList.add(2, testPaperVO);
        } else {
            HomeWorkRecommendVO testPaperVO = new HomeWorkRecommendVO();
            testPaperVO.setImgUrl("试卷");
            testPaperVO.setItemBundleNameCN("试卷");
            dataList.add(testPaperVO);
        }
        mRecommendList = new ArrayList<>();
        // Each chunk is a subList view of dataList, not a separate copy.
        mRecommendList = splitList(dataList, 3);
        List<Fragment> contentRecommendFragmentList = new ArrayList<>();
        for (int i = 0; i < mRecommendList.size(); i++) {
            contentRecommendFragmentList.add(new ContentRecommendFragment().setRecommendList(mRecommendList.get(i)).setSelectPagePosition(mPagePosition).setContentFragment(this));
        }

        mRecommendViewPager.setAdapter(new ViewPagerAdapter(this.getChildFragmentManager(), this.getLifecycle(), contentRecommendFragmentList));
        // dataList always has at least the test-paper entry, so there is at least one chunk and
        // the limit is never below 1, which ViewPager2 rejects apart from its default constant.
        // Every page is kept alive.
        mRecommendViewPager.setOffscreenPageLimit(contentRecommendFragmentList.size());
        mRecommendViewPager.setCurrentItem(0);

        if (mRecommendList.size() > 1) {
            mGalleryRightIv.setVisibility(View.VISIBLE);
        } else {
            mGalleryRightIv.setVisibility(View.INVISIBLE);
        }

        // Always back on the first page here, so the left arrow is hidden.
        mGalleryLeftIv.setVisibility(View.INVISIBLE);
    }

    /**
     * list集合截取
     *
     * @param list      list集合
     * @param chunkSize 每次截取的list大小
     * @param <T>       list集合泛型
     * @return 截取后的子列表集合
     */
    private <T> List<List<T>> splitList(List<T> list, int chunkSize) {

        // count is size / chunkSize, and the loop runs count + 1 times, with the last pass taking
        // the remainder. Seven items in chunks of 3 give [0,3), [3,6) and [6,7). Six items give
        // [0,3), [3,6) and an empty [6,6), which the size check drops. A chunkSize of 0 would
        // divide by zero.
        List<List<T>> lists = new ArrayList<>();
        int count = list.size() / chunkSize;
        List<T> list1 = new ArrayList<>();
        for (int i = 0; i <= count; i++) {
            int startIndex = chunkSize * i;
            int endIndex = chunkSize * i + chunkSize;
            if (i == count) {
                list1 = list.subList(startIndex, list.size());
            } else {
                list1 = list.subList(startIndex, endIndex);
            }
            if (list1.size() > 0) {
                lists.add(list1);
            }
        }
        return lists;
    }

    @Override
    public void onGetRecommendDataError(String message) {
        // If loading fails, the recommendation area stays hidden whether or not rows exist.
        mRecommendTab.setVisibility(View.GONE);
    }

    @Override
    protected ISetHomeWorkContentPresenter createPresenter() {
        // The presenter gets this fragment as its view, so its recommendation results come back
        // through onGetRecommendDataSuccess or onGetRecommendDataError.
        return new SetHomeWorkContentPresenter(mContext, this);
    }

    @Override
    protected ISetHomeWorkContentView createView() {
        return this;
    }

    /**
     * Playback stops whenever the page is paused, and all flags are cleared so rows do not stay
     * marked as playing after the user returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 使页面休眠时，强制关闭播放
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;

            //都置为暂停状态
            for (int i = 0; i < mAudioList.size(); i++) {
                mAudioList.get(i).setPlay(false);
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases any remaining player, then unregisters from EventBus so no more events reach
        // this fragment.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        EventBus.getDefault().unregister(this);
    }

}
