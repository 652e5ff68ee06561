/*
 * Shows a logged-in student's paged study list, or a login prompt when nobody is logged in, and
 * reacts to taps on list items. Each load goes from the presenter's getStudyList to
 * onGetStudyList, where pageIndex, ifRefresh and isStautsRefresh decide whether the page replaces
 * mModels or is appended to it; mModels is shared with the adapter. Each result also asks
 * MainActivity's presenter for status types, and the matching getStatusType event builds the area
 * filter popup. A popup choice calls popItemSelected, which reloads page 1. The EventBus
 * registration in onCreate is paired with the unregistration in onDestroy, and audio from list
 * items plays through a single MediaPlayer field.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.utils.ToastUtil;
import com.ralrivel.smartstudy.student.MainActivity;
import com.ralrivel.smartstudy.student.modules.base.BaseFragment;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CameraSubmit;
import com.ralrivel.smartstudy.student.modules.home.adapter.GridViewAdapter;
import com.ralrivel.smartstudy.student.modules.home.adapter.HomeStudyItemAdapter;
import com.ralrivel.smartstudy.student.modules.home.bean.StudyItemModel;
import com.ralrivel.smartstudy.student.modules.home.bean.SubjectModel;
import com.ralrivel.smartstudy.student.modules.home.common.CommonListRefreshFooter;
import com.ralrivel.smartstudy.student.modules.home.common.CommonListRefreshHeader;
import com.ralrivel.smartstudy.student.modules.home.common.GalleryBean;
import com.ralrivel.smartstudy.student.modules.home.common.ListPopWindow;
import com.ralrivel.smartstudy.student.modules.home.presenter.IStudyPresenter;
import com.ralrivel.smartstudy.student.modules.home.presenter.StudyPresenter;
import com.ralrivel.smartstudy.student.modules.home.vo.EventBusVo;
import com.ralrivel.smartstudy.student.modules.homework.view.HomeworkCommitActivity;
import com.ralrivel.smartstudy.student.modules.homework.vo.HomeworkCommitResult;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrivel.aedu.gson.GsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeStudyFragment extends BaseFragment<IStudyView, IStudyPresenter> implements  IStudyView, GridViewAdapter.OnPopItemSelectedListener, OnRefreshListener, HomeStudyItemAdapter.OnRefListener {

    /**
     * Backing list for the adapter: this same list object is passed to HomeStudyItemAdapter and to
     * setList, so onGetStudyList changes it in place and then notifies the adapter.
     */
    public  ArrayList<StudyItemModel.Items> mModels = new ArrayList<>();

    private ImageView mIvStudyLogo;
    private TextView mTvStudyTips;
    private Button mStudyLoginBtn;
    private ImageView mIvStudyCamera;
    private RelativeLayout mRlIsLoginWithOut;
    private HomeStudyItemAdapter mAdapter;
    private TextView mTextCount;
    private ConstraintLayout mClIsNoLogin;
    private RecyclerView rcStudyList;
    private SmartRefreshLayout mRefresh;
    private Unbinder unbinder;
    /**
     * True when the next result comes from load-more and must be appended. False when it replaces
     * the list: pull-to-refresh, a filter choice or a return from the submit screen. The initial
     * load in initData leaves it at its default, false.
     */
    private boolean ifRefresh;
    /**
     * Text view whose animated background marks the clip now playing; with mMediaPlayer it lets
     * playAudio, onPause and onDestroy stop the old item's animation.
     */
    private TextView mAudioPlayLottie;
    private MediaPlayer mMediaPlayer;

    private LinearLayout btnTypeStudy;
    private ImageView ivTypeStudy;
    private TextView txtTypeStudy;
    private ListPopWindow mStudyListPopWindow;
    private List<GalleryBean> mStudyList;
    /**
     * 1-based page requested last; load-more increments it before asking, and refresh and a filter
     * choice reset it to 1.
     */
    private int pageIndex = 1;
    /**
     * Area filter sent with each refresh and load-more request; empty means no filter, which is
     * what the popup's "-1" entry maps to.
     */
    private String mAreaId = "";
    private LinearLayout noItem;
    private Button btnCamare;
    /**
     * Set once a filter item is chosen and never reset in this class; after that, a zero-total
     * result skips the first branch of onGetStudyList and reaches the empty state through the
     * replace path.
     */
    private boolean isStautsRefresh;

    @BindView(R.id.emptyRel)
    RelativeLayout mEmptyRel;
    @BindView(R.id.rl_is_login)
    RelativeLayout mBigRel;
    @BindView(R.id.bgTxt)
    TextView mBgTxt;

    /**
     * Launches the submit screen from onRe; its callback reloads page 1 whatever the result code
     * is.
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered once per fragment instance and unregistered in onDestroy, so the two calls
        // must stay paired.
        super.onCreate(savedInstanceState);
        // 添加EventBus 订阅者
        EventBus.getDefault().register(this);

    }

    @Override
    public View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated without a parent view; ButterKnife then fills mEmptyRel, mBigRel and mBgTxt,
        // and unbinder clears them in onDestroy.
        View view = inflater.inflate(R.layout.stu_fragment_home_study, null);
        unbinder = ButterKnife.bind(this, view);
        // AndroidX requires result launchers to be registered before the fragment is started,
        // which is why this happens during view creation and not when an item is tapped. The
        // callback ignores the result and runs the same path as pull-to-refresh.
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Log.d("nandao2", "onActivityResult: onRefresh:");
                onRefresh(mRefresh);
            }
        });
        return view;
    }

    @Override
    protected void initView(View view) {
        mIvStudyLogo = (ImageView) view.findViewById(R.id.iv_study_logo);
        mTvStudyTips = (TextView) view.findViewById(R.id.tv_study_tips);
        mStudyLoginBtn = (Button) view.findViewById(R.id.study_login_btn);
        mIvStudyCamera = (ImageView) view.findViewById(R.id.iv_study_camera);
        mRlIsLoginWithOut = (RelativeLayout) view.findViewById(R.id.rl_is_login_without_study);
        mClIsNoLogin = (ConstraintLayout) view.findViewById(R.id.cl_is_no_login);
        mTextCount = (TextView) view.findViewById(R.id.txt_title);
        rcStudyList = (RecyclerView) view.findViewById(R.id.rc_study_list);
        mRefresh = (SmartRefreshLayout) view.findViewById(R.id.sm_refresh_study);
        btnTypeStudy = (LinearLayout) view.findViewById(R.id.btn_type_subject);
        ivTypeStudy = (ImageView) view.findViewById(R.id.iv_type_subject);
        txtTypeStudy = (TextView) view.findViewById(R.id.txt_type_subject);
        noItem = (LinearLayout) view.findViewById(R.id.no_item);
        btnCamare = (Button) view.findViewById(R.id.btn_no_item_carame);
        initData();
        initListener();
    }

    private void initListener() {


        // When already logged in, only a toast ("已登录", already logged in) is shown; otherwise
        // LoginActivity opens, and a later "loginSuccess" event reruns initData.
        mStudyLoginBtn.setOnClickListener(v -> {
            if (TeacherContext.getInstance().isLogin()) {
                ToastUtil.show("已登录");
            } else {
                LoginActivity.start(getLifecycleActivity());
            }
        });

        // Opens the homework submit screen with no homework context (null values and -1); both
        // callbacks are empty, so this fragment hears nothing about the outcome.
        mIvStudyCamera.setOnClickListener(v -> HomeworkCommitActivity.start(getLifecycleActivity(), null, null, -1, new CameraSubmit.Callback() {
            @Override
            public void onSubmitHomeworkSuccess(HomeworkCommitResult result)
            {

            }

            @Override
            public void onSubmitHomeworkFailed(Throwable throwable)
            {

            }
        }));

        btnTypeStudy.setOnClickListener(v -> {
            // The popup exists only after the first area event in onEvent, so taps before that do
            // nothing; after that, the button toggles it.
            if (mStudyListPopWindow == null ){
                return;
            }
            if (mStudyListPopWindow.isShowing()){
                    mStudyListPopWindow.dismiss();
            }else{
                mStudyListPopWindow.showAsDropDown(btnTypeStudy);
            }
        });
    }

    private void initData() {

        // Chooses between the list layout and the login prompt. When logged in it requests page 1
        // unfiltered, and the answer arrives in onGetStudyList. It does not reset pageIndex or
        // mAreaId.
        if (TeacherContext.getInstance().isLogin()) {
            mClIsNoLogin.setVisibility(View.GONE);
            getPresenter().getStudyList(1, "");
        } else {
            mClIsNoLogin.setVisibility(View.VISIBLE);
            mBigRel.setVisibility(View.GONE);
            mRlIsLoginWithOut.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        // 首先初始化 recycleView
        rcStudyList.setLayoutManager(new LinearLayoutManager(getContext()));
        rcStudyList.setNestedScrollingEnabled(false);
        // Tapping an item's audio control passes its URL and the tapped view to playAudio.
        mAdapter = new HomeStudyItemAdapter(mModels, (s,textView) -> {
            // 播放音频
            playAudio(s,textView);
        });
        rcStudyList.setAdapter(mAdapter);
        mAdapter.setRefListener(this);

        // 设置刷新控件
        mRefresh.setEnableRefresh(true);
        // Load-more fires only on an explicit pull-up, because auto load-more is disabled.
        mRefresh.setEnableLoadMore(true);
        mRefresh.setEnableAutoLoadMore(false);
        mRefresh.setRefreshHeader(new CommonListRefreshHeader(getContext(), getContext().getColor(R.color.white)));
        mRefresh.setRefreshFooter(new CommonListRefreshFooter(getContext()));
        mRefresh.setOnRefreshListener(this);

        // Sets ifRefresh so the next onGetStudyList appends; for example, with page 2 loaded, a
        // pull-up requests page 3 for the current mAreaId. The footer closes at once, before the
        // answer arrives. Because this listener is set only here, appending can happen only after
        // the adapter exists.
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            pageIndex++;
            ifRefresh = true;
            getPresenter().getStudyList(pageIndex,mAreaId);
            refreshLayout.finishLoadMore();
        });
    }

    private void playAudio(String audioUrl,TextView audioLottie) {

        // Stops the animation of the item that was playing and restores its static voice icon
        // before switching to the tapped view; a running background is expected to be an
        // AnimationDrawable.
        if (mAudioPlayLottie != null){
            if (((AnimationDrawable) (mAudioPlayLottie.getBackground())).isRunning()) {
                ((AnimationDrawable) (mAudioPlayLottie.getBackground())).stop();
                mAudioPlayLottie.setBackground(getContext().getDrawable(R.drawable.stu_play_image_voice));
            }
        }
        mAudioPlayLottie = audioLottie;

        // Only one player is kept: an existing one is stopped and released before a new one is
        // created.
        if (mMediaPlayer != null) {
            if (((AnimationDrawable) (mAudioPlayLottie.getBackground())).isRunning()) ((AnimationDrawable) (mAudioPlayLottie.getBackground())).stop();
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // The animation starts before preparation, so the item shows activity while the source
        // loads.
        mMediaPlayer = new MediaPlayer();
        ((AnimationDrawable) (mAudioPlayLottie.getBackground())).start();
        try {
            mMediaPlayer.setDataSource(audioUrl);
            // prepareAsync returns at once, and playback starts only when this prepared callback
            // fires, so loading a URL does not block the main thread.
            mMediaPlayer.setOnPreparedListener(mp -> {
                mMediaPlayer.start();
            });
            mMediaPlayer.prepareAsync();
            // On completion the player is released and the adapter redrawn, leaving mMediaPlayer
            // null so that onPause and onDestroy skip cleanup.
            mMediaPlayer.setOnCompletionListener(mp -> {
                if (((AnimationDrawable) (mAudioPlayLottie.getBackground())).isRunning()) ((AnimationDrawable) (mAudioPlayLottie.getBackground())).stop();
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
                mAdapter.notifyDataSetChanged();
            });
        } catch (IOException e) {
            // If setDataSource throws IOException, the started animation is stopped and the new
            // player released, then a toast shows "音频播放失败" (audio playback failed).
            e.printStackTrace();
            ((AnimationDrawable) (mAudioPlayLottie.getBackground())).stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            ToastUtil.show("音频播放失败");
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Media Player 音频播放
        if (mMediaPlayer != null) {
            if (((AnimationDrawable) (mAudioPlayLottie.getBackground())).isRunning()) ((AnimationDrawable) (mAudioPlayLottie.getBackground())).stop();
            // stop is guarded by isPlaying here; a player that is still preparing or has already
            // finished is only released.
            if (mMediaPlayer.isPlaying()) mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Counts the getStatusType events that carried an area list; the popup is built with its value
     * at the first such event, which is 0.
     */
    int checkCount = 0;
    // 接收消息总线的消息
    // 调用getStudyList()
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusVo event) {
        // A "loginSuccess" event reruns initData, which hides the prompt and loads page 1.
        if ("loginSuccess".equals(event.getTitle())){
            initData();
        }
        if ("getStatusType".equals(event.getTitle())) {
            Map<String, List<Map<String, String>>> typeList = event.getTypeList();
            // Each list of maps is turned into SubjectModel objects by serialising it to JSON and
            // parsing it back with a typed token; only the "OAreaList" key is then used.
            for (String key : typeList.keySet()) {
                List<Map<String, String>> maps = typeList.get(key);
                Gson gson = new Gson();
                String json = gson.toJson(maps);
                List<SubjectModel> fromJson = GsonUtil.fromJson(json, new TypeToken<List<SubjectModel>>(){}.getType());
                // The area list always starts with the "不限" (unlimited) entry valued "-1"; for
                // example, a payload with one area A valued 7 yields "不限"/"-1" followed by A/7.
                if ("OAreaList".equals(key)) {
                    mStudyList = new ArrayList<>();
                    mStudyList.add(new GalleryBean("不限","-1"));
                    for (int i = 0; i < fromJson.size(); i++) {
                        SubjectModel rootBean = fromJson.get(i);
                        String name = rootBean.getName();
                        String value = rootBean.getValue();
                        mStudyList.add(new GalleryBean(name, value));
                    }
                    // The popup is built only on the first area event, from the list made at that
                    // time. Later events rebuild mStudyList but only reattach the title views and
                    // the selection listener to the existing popup.
                    if (mStudyListPopWindow == null) {
                        mStudyListPopWindow = new ListPopWindow(getLifecycleActivity(), mStudyList, 4, "study",checkCount);
                    } else {
                       if (mStudyListPopWindow.isShowing()){

                       }
                    }
                    mStudyListPopWindow.setPictureTitleView(btnTypeStudy, ivTypeStudy, txtTypeStudy);
                    mStudyListPopWindow.setOnItemSelectedListener(this);
                    checkCount++;
                }

            }
        }
    }

    @Override
    public void onGetStudyList(StudyItemModel data) {
        ((MainActivity) getLifecycleActivity()).getPresenter().getStatusType("");

        // This branch covers an empty result before any filter has been chosen. mAdapter is null
        // until the first non-empty load, so the list update inside it is skipped until then.
        if (data.getTotalCount() == 0 && !isStautsRefresh){
            Log.d("naodao2", "onGetStudyList: if ");
            mEmptyRel.setVisibility(View.VISIBLE);
            mBigRel.setBackground(null);
            mBgTxt.setBackground(null);
            mBigRel.setVisibility(View.VISIBLE);
            mRlIsLoginWithOut.setVisibility(View.GONE);
            if (mAdapter != null) {
                mTextCount.setText(0+"");
                mModels.clear();
                mModels.addAll(data.getItems());
                Log.d("naodao2", "data.getItems().size() : null != mAdapter");
                mAdapter.setList(mModels);
                mAdapter.notifyDataSetChanged();
            }
        }else{
            Log.d("naodao2", "onGetStudyList: else"+ifRefresh);
            mBigRel.setBackground(getResources().getDrawable(R.mipmap.stu_bg_study_bottom));
            mRlIsLoginWithOut.setVisibility(View.GONE);
            mEmptyRel.setVisibility(View.GONE);
            mBigRel.setBackground(getResources().getDrawable(R.mipmap.stu_bg_study_bottom));
            mBgTxt.setBackground(getResources().getDrawable(R.mipmap.stu_bg_study_center));
            // Append path (load-more): a non-empty page is added to the end of mModels, and the
            // count label shows the server's total.
            if (ifRefresh) {
                if (data.getItems().size() > 0) {
                    mTextCount.setText(data.getTotalCount() + "");
                    mModels.addAll(data.getItems());
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (pageIndex == 1) {
                        mTextCount.setText(0 + "");
                    }
                    // An empty page shows the no-more-data footer, and the flag is then cleared so
                    // a later pull-up can ask again. pageIndex stays incremented, so after an
                    // empty page 3 the next pull-up requests page 4.
                    mRefresh.finishLoadMoreWithNoMoreData();
                    mRefresh.setNoMoreData(false);
                }
            } else {
                // Replace path (first load, refresh, filter choice, return from submit): the old
                // items are dropped before the new page is added.
                if (mModels == null ) mModels = new ArrayList<>();
                mModels.clear();
                // 添加数据
                if (data.getItems().size() > 0) {
                    Log.d("naodao2", "data.getItems().size() : if");
                    mModels.addAll(data.getItems());
                    if (mAdapter != null) {
                        Log.d("naodao2", "data.getItems().size() : null != mAdapter");
                        mAdapter.setList(mModels);
                    }
                    mRefresh.setVisibility(View.VISIBLE);
                    noItem.setVisibility(View.GONE);
                    mEmptyRel.setVisibility(View.GONE);
                    mBigRel.setBackground(getResources().getDrawable(R.mipmap.stu_bg_study_bottom));
                    mBgTxt.setBackground(getResources().getDrawable(R.mipmap.stu_bg_study_center));
                    mTextCount.setText(data.getTotalCount() + "");
                    // Runs on each non-empty replace, building a new adapter over mModels and
                    // re-registering the refresh listeners; the first load depends on it, because
                    // mAdapter is null until then.
                    initAdapter();
                } else {
                    Log.d("naodao2", "data.getItems().size() : else");
                    // An empty replace hides the list and shows the empty layout, whose camera
                    // button opens the same context-free submit screen as the header camera icon.
                    mRefresh.setVisibility(View.GONE);
                    noItem.setVisibility(View.GONE);
                    mEmptyRel.setVisibility(View.VISIBLE);
                    mBigRel.setBackground(null);
                    mBgTxt.setBackground(null);
                    mTextCount.setText(0 + "");
                    btnCamare.setOnClickListener(v -> HomeworkCommitActivity.start(getLifecycleActivity(), null, null, -1, new CameraSubmit.Callback() {
                        @Override
                        public void onSubmitHomeworkSuccess(HomeworkCommitResult result) {

                        }

                        @Override
                        public void onSubmitHomeworkFailed(Throwable throwable) {

                        }
                    }));
                }
            }
        }

    }

    @Override
    protected IStudyPresenter createPresenter() {
        // The presenter gets this fragment as its view and reports back through onGetStudyList.
        return new StudyPresenter(getContext(),this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null if createView never ran.
        if (unbinder != null) unbinder.unbind();
        // MediaPlayer 音频播放
        if (mMediaPlayer != null ) {
            if (((AnimationDrawable) (mAudioPlayLottie.getBackground())).isRunning()) ((AnimationDrawable) (mAudioPlayLottie.getBackground())).stop();
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // 注销EventBus 订阅者
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void popItemSelected(String mAreaId,String  subject_title) {
        // Closes the popup, then records that a filter has been used, so later zero totals take
        // the replace path.
        if (mStudyListPopWindow.isShowing()){
            mStudyListPopWindow.dismiss();
        }

        isStautsRefresh = true;

        // A choice always restarts at page 1 in replace mode.
        ifRefresh = false;
        pageIndex = 1;
        // The "不限" choice restores the generic "学科" (subject) label; any other title becomes the
        // button text.
        if (!subject_title.equals("不限")){
            txtTypeStudy.setText(subject_title);
        }else{
            txtTypeStudy.setText("学科");
        }

        // "-1" is the unlimited entry added in onEvent and becomes an empty filter. The field is
        // updated so that later refreshes and load-more keep the chosen area; the parameter
        // shadows the field, hence the this qualifier.
        if ("-1".equals(mAreaId)){
            getPresenter().getStudyList(1,"");
            this.mAreaId = "";
        }else {
            getPresenter().getStudyList(1,mAreaId);
            this.mAreaId = mAreaId;
        }
    }

    @Override
    public void onRe(StudyItemModel.Items model) {
        Log.d("youyi", "onRe: :");
        JSONObject extroJson = new JSONObject();
        try {
            extroJson.put("projectID",model.getProjectID());
            extroJson.put("areaID",model.getAreaID());
            extroJson.put("expectedPictureCount",model.getPictureNum());//预期图片
            // hmiType is 1 for button types 3 and 4 and 0 otherwise, and it selects the submit
            // route below.
            extroJson.put("hmiType",3 == model.getButtonType() || 4 == model.getButtonType()? 1 : 0);
            extroJson.put("getpicturelistId",model.getId());
            extroJson.put("homeworkTitle",model.getProjectName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        /*作业*/
        CameraSubmit.clear();

        // If building the JSON failed before hmiType was set, optInt falls back to 0 and the
        // CameraSubmit route is taken. Route 0 starts CameraSubmit directly, with no refresh on
        // return; the other route goes through the result launcher, so this list reloads
        // afterwards.
        if (extroJson.optInt("hmiType",0) == 0)
            CameraSubmit.start(getContext(), extroJson,null);
        else {
            // 数据
            String homeworkTitle = extroJson.optString("homeworkTitle", "");
            String getpicturelistId = extroJson.optString("getpicturelistId", "");

            // 创建一个意图对象
            Intent intent = new Intent(getContext(), HomeworkCommitActivity.class);
            // 设置要传入的数据
            intent.putExtra("homeworkTitle",homeworkTitle);
            intent.putExtra("getpicturelistId",getpicturelistId);
            intent.putExtra("params",extroJson.toString());

            // 非 Activity 上下文启动 Activity 时需要 FLAG_ACTIVITY_NEW_TASK 标志
            if (!(getContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            Log.d("youyi", "onRe: 触发launch:");
            // Using the launcher registered in createView is what ties the return from the submit
            // screen to onRefresh.
            intentActivityResultLauncher.launch(intent);

        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh and the launcher callback reload page 1 of the current area in replace
        // mode; the header closes at once instead of when data arrives.
        pageIndex = 1;
        ifRefresh = false;
        getPresenter().getStudyList(pageIndex,mAreaId);
        refreshLayout.finishRefresh();
    }

    @Override
    protected IStudyView createView() {
        // The fragment itself implements IStudyView, so it returns itself as the view.
        return this;
    }
}
