/*
 * Shows a paged task list with pull-down refresh and pull-up load-more, and plays each item's
 * audio clip on tap. Pulls only ask MainActivity's presenter for a page. Results arrive as a
 * "refreshHomeTaskItem" EventBus event, which either appends to the list or replaces it, depending
 * on ifRefresh. The filter values taken from each event are resent with the next page request.
 * They and ifRefresh are static, so every instance of this fragment shares them. One MediaPlayer
 * and one TextView, whose AnimationDrawable background marks playback, are shared by all rows.
 * Starting a new clip tears down the old one, and onPause and onDestroy release the player.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.home.view.CdyUtils;
import com.ralrivel.smartstudy.student.MainActivity;
import com.ralrivel.smartstudy.student.modules.home.adapter.HomeTaskItemAdatper;
import com.ralrivel.smartstudy.student.modules.home.bean.HomeTaskItemModel;
import com.ralrivel.smartstudy.student.modules.home.common.CommonListRefreshFooter;
import com.ralrivel.smartstudy.student.modules.home.common.CommonListRefreshHeader;
import com.ralrivel.smartstudy.student.modules.home.vo.EventBusVo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeTaskItemFragment extends Fragment {

    /**
     * Filled by the generated binding when onCreateView calls ButterKnife.bind, so it is null
     * before the view exists.
     */
    @BindView(R.id.rc_task_list)
    RecyclerView rcTaskList;
    private HomeTaskItemAdatper mAdapter;
    /**
     * Backing list for the adapter. It is created lazily in onEvent and swapped for a new empty
     * list on a "refreshList" event.
     */
    public List<HomeTaskItemModel.Items> mModels;
    /**
     * Filters copied from the latest "refreshHomeTaskItem" event and passed back unchanged on
     * every getTaskList call.
     */
    private static String mAreaId;
    private static String projectCategoryID;
    private static String completionStatus;
    private static String masterDegree;
    /**
     * 1-based page number: pull-down resets it to 1 and each pull-up adds one, so the third
     * pull-up requests page 4.
     */
    private int pageIndex = 1;
    /**
     * True means the next result is appended (load-more); false means it replaces the list.
     */
    private static boolean ifRefresh;
    @BindView(R.id.sm_refresh_task)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.image_empty)
    LinearLayout imageEmpty;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // A new fragment starts with a replacing result, which also triggers the first initAdapter
        // call.
        ifRefresh = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stu_fragment_home_task_item, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Called from onEvent after every replacing result, so the layout manager, adapter and refresh
     * listeners are rebuilt each time around the current mModels.
     */
    private void initAdapter() {
        rcTaskList.setLayoutManager(new LinearLayoutManager(getContext()));

        rcTaskList.setNestedScrollingEnabled(false);
        // The adapter calls back with the clip URL and the row's TextView whose background
        // animates during playback.
        mAdapter = new HomeTaskItemAdatper(mModels, (s, viewById) -> {
            playAudio(s, viewById);
        });
        rcTaskList.setAdapter(mAdapter);

        //初始化刷新控件
        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableLoadMore(true);
        // Load-more fires only on an explicit pull, not when the list is scrolled to the end.
        mRefresh.setEnableAutoLoadMore(false);
        mRefresh.setRefreshHeader(new CommonListRefreshHeader(getContext(), getContext().getColor(R.color.color_333333)));
        mRefresh.setRefreshFooter(new CommonListRefreshFooter(getContext()));
        //下拉刷新
        mRefresh.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            //刷新数据
            pageIndex = 1;
            ifRefresh = false;
            ((MainActivity) getActivity()).getPresenter().getTaskList(pageIndex, mAreaId, projectCategoryID, completionStatus, masterDegree);
            // The indicator is closed right after the request call rather than when the result
            // event arrives.
            refreshLayout.finishRefresh();
        });
        //上拉加载
        mRefresh.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
            //加载数据
            pageIndex++;
            // Makes onEvent append the coming page instead of clearing the list.
            ifRefresh = true;
            ((MainActivity) getActivity()).getPresenter().getTaskList(pageIndex, mAreaId, projectCategoryID, completionStatus, masterDegree);
            refreshLayout.finishLoadMore();
        });

    }

    //播放音频的标识
    private TextView mAudioPlayLottie;
    //音频播放器
    private MediaPlayer mMediaPlayer;

    /**
     * Every row's background must be an AnimationDrawable, because each step casts it. The
     * previous row's animation is reset first, then the old player is released, and only then is a
     * new player built and prepared asynchronously.
     */
    private void playAudio(String urlSrc, TextView mViewById) {
        // This runs before mAudioPlayLottie is reassigned, so it acts on the previously tapped
        // row.
        if (mAudioPlayLottie != null && ((AnimationDrawable) mAudioPlayLottie.getBackground()).isRunning()) {
            ((AnimationDrawable) mAudioPlayLottie.getBackground()).stop();
            mAudioPlayLottie.setBackground(this.getContext().getDrawable(R.drawable.stu_play_image_voice));
        }
        mAudioPlayLottie = mViewById;
        // Keeps at most one player alive: the old one is stopped and released before the new one
        // is created.
        if (mMediaPlayer != null) {
            if (((AnimationDrawable) mViewById.getBackground()).isRunning())
                ((AnimationDrawable) mViewById.getBackground()).stop();
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mMediaPlayer = new MediaPlayer();
        ((AnimationDrawable) mAudioPlayLottie.getBackground()).start();
        try {
            //设置音频播放源
            mMediaPlayer.setDataSource(urlSrc);
            //设置准备监听器
            mMediaPlayer.setOnPreparedListener((mp) -> {
                // start is only valid once asynchronous preparation has finished, so it runs from
                // the prepared callback.
                mMediaPlayer.start();
            });
            //异步准备播放
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnCompletionListener((mp) -> {
                if (((AnimationDrawable) mAudioPlayLottie.getBackground()).isRunning()) {
                    ((AnimationDrawable) mAudioPlayLottie.getBackground()).stop();
                }
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
                // Rebinds the rows so they redraw their backgrounds after playback ends.
                mAdapter.notifyDataSetChanged();
            });
        } catch (IOException e) {
            // If setDataSource fails, the animation is stopped and the new player is released, so
            // no player is left that cannot be prepared.
            e.printStackTrace();
            ((AnimationDrawable) mAudioPlayLottie.getBackground()).stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // When a player exists, mAudioPlayLottie is set too, because playAudio assigns the view
        // before creating the player.
        if (mMediaPlayer != null) {
            if (((AnimationDrawable) mAudioPlayLottie.getBackground()).isRunning())
                ((AnimationDrawable) mAudioPlayLottie.getBackground()).stop();
            if (mMediaPlayer.isPlaying())
                mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusVo evVo) {
        if ("refreshHomeTaskItem".equals(evVo.getTitle())) {
            CdyUtils.getGsonStr(evVo.getHomeTaskItemModels(), "kanba2");

            mAreaId = evVo.getmId();
            projectCategoryID = evVo.getProjectCategoryID();
            completionStatus = evVo.getCompletionStatus();
            masterDegree = evVo.getMasterDegree();
            // Load-more result: a non-empty page is appended, and an empty page shows the footer's
            // end message.
            if (ifRefresh) {
                if (evVo.getHomeTaskItemModels().size() > 0) {
                    mModels.addAll(evVo.getHomeTaskItemModels());
                    mAdapter.notifyDataSetChanged();
                } else {
                    mRefresh.finishLoadMoreWithNoMoreData();// 提示不能加载更多
                    mRefresh.setNoMoreData(false);//恢复上拉状态
                }
            } else {
                // Replacing result: the list is cleared and refilled in place.
                if (mModels == null) mModels = new ArrayList<>();
                mModels.clear();
                mModels.addAll(evVo.getHomeTaskItemModels());
                // On the first event the adapter does not exist yet, so the empty view is only
                // toggled on later events.
                if (mAdapter != null) {
                    if (mModels.size() == 0) {
                        imageEmpty.setVisibility(View.VISIBLE);
                    } else {
                        imageEmpty.setVisibility(View.GONE);
                    }
                    mAdapter.setList(mModels);
                }
                initAdapter();
            }
            // Forwards the total count to other subscribers as "refreshCount" after both kinds of
            // result.
            EventBusVo eventBusVo = new EventBusVo();
            eventBusVo.setTitle("refreshCount");
            eventBusVo.setCount(evVo.getCount());
            EventBus.getDefault().post(eventBusVo);
        }
        // This checks the ad type, not the title, so one event can match both blocks.
        if ("refreshList".equals(evVo.getAdType())) {
            //刷新数据
            ((MainActivity) getActivity()).getPresenter().getTaskList(1, mAreaId, projectCategoryID, completionStatus, masterDegree);
            ifRefresh = false;
            // Starts a fresh empty list; the next replacing result fills it and rebuilds the
            // adapter around it.
            mModels = new ArrayList<>();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            if (((AnimationDrawable) mAudioPlayLottie.getBackground()).isRunning())
                ((AnimationDrawable) mAudioPlayLottie.getBackground()).stop();
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Paired with the register call in onCreate, so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


}
