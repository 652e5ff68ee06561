/*
 * Runs the student home screen. A bottom bar of four tabs swaps a new fragment into a single
 * container, and a full-screen overlay tints the page when the stored eye-care flag is on. A
 * network receiver warns when the connection drops, and presenter callbacks repackage loaded data
 * as EventBus events. onCreate sets the layout, loads the study tab and adds the overlay, and
 * onResume then tints or clears that overlay from the stored flag. The receiver stays registered
 * from initView until onDestroy, and the back key must be pressed twice within two seconds to exit
 * the app.
 */
package com.ralrivel.smartstudy.student;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.ActivityStack;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.utils.StatusBarUtils;
import com.ralrivel.smartstudy.common.utils.ToastUtil;
import com.ralrivel.smartstudy.student.modules.base.BaseActivity;
import com.ralrivel.smartstudy.student.modules.home.bean.HomeTaskItemModel;
import com.ralrivel.smartstudy.student.modules.home.bean.SubjectModel;
import com.ralrivel.smartstudy.student.modules.home.presenter.IMainPresenter;
import com.ralrivel.smartstudy.student.modules.home.presenter.MainPresenter;
import com.ralrivel.smartstudy.student.modules.home.view.HomeMineFragment;
import com.ralrivel.smartstudy.student.modules.home.view.HomeStudyFragment;
import com.ralrivel.smartstudy.student.modules.home.view.HomeTaskFragment;
import com.ralrivel.smartstudy.student.modules.home.view.HomeWrongFragment3;
import com.ralrivel.smartstudy.student.modules.home.view.IMainView;
import com.ralrivel.smartstudy.student.modules.home.vo.EventBusVo;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivity;

import java.util.List;
import java.util.Map;

import net.ralrivel.aedu.content.SharedPreference;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own view: the presenter is built with this activity, and createView returns it, so
 * presenter results arrive in the onGet methods below.
 */
public class MainActivity extends BaseActivity<IMainView, IMainPresenter> implements IMainView {
    private ImageView mImageHomeStudy;
    private ImageView mImageHomeTask;
    private ImageView mImageHomeWrong;
    private ImageView mImageHomeMine;
    private TextView mTextHomeStudy;
    private TextView mTextHomeTask;
    private TextView mTextHomeWrong;
    private TextView mTextHomeMine;
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter intentFilter;
    /**
     * Time of the last back press that showed the exit toast; it is 0 until then, so the first
     * press always shows the toast instead of exiting.
     */
    private long exitTime;
    /**
     * Gates the custom key handling in onKeyDown; when false, every key goes to the default
     * handling.
     */
    private boolean isMainActivity = true;
    /**
     * Last state of the popup checkbox, read by both popup buttons before they store isKey.
     */
    private boolean isShow;
    /**
     * Overlay created by initEye; it is null before then, which openEye and closeEye check for.
     */
    private FrameLayout view;
    private LinearLayout mLlCommon;

    @Override
    protected IMainPresenter createPresenter() {
        return new MainPresenter(this, this);
    }

    @Override
    protected IMainView createView() {
        return this;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView and initEye, because both look up views in it.
        setContentView(R.layout.stu_activity_main);
        //保证Activity为圣蒂斯后再执行初始化
        getSupportFragmentManager().executePendingTransactions();
        initView();
        // The mainActivity flag stays true while this screen exists and is set back to false in
        // onDestroy.
        SharedPreference.get().putBoolean("mainActivity",true);
        // Adds the overlay once, after the content view exists; onResume only recolours it
        // afterwards.
        initEye(this);
    }

    /**
     * Shows a full-screen login prompt anchored to mLlCommon, so it can only run after initView
     * has set that field.
     */
    private void initLoginPop() {
        View popView = LayoutInflater.from(MainActivity.this).inflate(R.layout.stu_pop_tips_layout, null);
        CheckBox cbSelect = popView.findViewById(R.id.cb_select);
        Button btnLogin = popView.findViewById(R.id.btn_go_login);
        Button btnLoginNext = popView.findViewById(R.id.btn_finish);
        ImageView popBack = popView.findViewById(R.id.iv_pop_back);
        FrameLayout fragments = popView.findViewById(R.id.fragments);
        // Gives the popup background the same tint as the main overlay when eye-care is on, so the
        // popup does not appear untinted above a tinted page.
        boolean isOpen = SharedPreference.get().getBoolean("eyeStatus", false);
        if(isOpen){
            fragments.setBackgroundColor(getFilterColor());
        }else{
            fragments.setBackgroundColor(Color.TRANSPARENT);
        }
        PopupWindow startPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        startPopup.setFocusable(false);
        startPopup.setClippingEnabled(false);
        startPopup.showAtLocation(mLlCommon, Gravity.CENTER, 0, 0);
        startPopup.update();
        startPopup.setOnDismissListener(() -> {

        });
        popBack.setVisibility(View.VISIBLE);
        popBack.setOnClickListener(v -> {
            startPopup.dismiss();
        });
        btnLoginNext.setOnClickListener(v -> {
            if (isShow) {
                SharedPreference.get().putInt("isKey", 1);
            }
            startPopup.dismiss();
        });
        btnLogin.setOnClickListener(v -> {
            if (isShow) {
                SharedPreference.get().putInt("isKey", 1);
            }
            LoginActivity.start(MainActivity.this, true, "PopWindow");
        });
        // Checking the box stores visiblePop as 1 and remembers the choice in isShow; unchecking
        // it leaves any stored visiblePop value unchanged.
        cbSelect.setOnCheckedChangeListener((buttonView, isShowPop) -> {
            this.isShow = isShowPop;
            if (isShowPop) {
                SharedPreference.get().putInt("visiblePop", 1);
            }
        });
    }


    /**
     * Registers the connectivity receiver, loads the study tab as the first page and caches the
     * tab views that tabClick and resetMenuState recolour.
     */
    private void initView() {
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);
        Fragment studyFragment = new HomeStudyFragment();
        // A freshly constructed fragment has not been added yet, so this branch always runs here.
        if (!studyFragment.isAdded()) {
            // Logged-in users get light status-bar text and guests get dark text; the status bar
            // is made transparent in both cases.
            if (TeacherContext.getInstance().isLogin()) {
                StatusBarUtils.transparentStatusBar(this);
                StatusBarUtils.setStatusBarTextColor(MainActivity.this, false);
            } else {
                StatusBarUtils.transparentStatusBar(this);
                StatusBarUtils.setStatusBarTextColor(MainActivity.this, true);
            }
            // commitAllowingStateLoss lets the replace go through even if the state has already
            // been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, studyFragment).commitAllowingStateLoss();
        }
        mImageHomeStudy = findViewById(R.id.iv_home_study);
        mImageHomeTask = findViewById(R.id.iv_home_task);
        mImageHomeWrong = findViewById(R.id.iv_home_wrong);
        mImageHomeMine = findViewById(R.id.iv_home_mine);
        mTextHomeStudy = findViewById(R.id.txt_home_study);
        mTextHomeTask = findViewById(R.id.txt_home_task);
        mTextHomeWrong = findViewById(R.id.txt_home_wrong);
        mTextHomeMine = findViewById(R.id.txt_home_mine);
        mLlCommon = findViewById(R.id.ll_common);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the eye-care setting each time the screen returns, so a change made on another
        // screen takes effect here.
        boolean isOpen = SharedPreference.get().getBoolean("eyeStatus", false);
        if(isOpen){
            openEye();
        }else{
            closeEye();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreference.get().putBoolean("mainActivity",false);
        // Pairs with the registerReceiver call in initView; the receiver is registered only there.
        unregisterReceiver(networkChangeReceiver);
    }

    /**
     * Tab click handler: it resets all four tabs, highlights the one whose id matched, and
     * replaces the container with a new fragment for it. An id that matches no tab leaves fragment
     * null, so all tabs remain unhighlighted and the page is not changed.
     */
    public void tabClick(View view) {
        Fragment fragment = null;
        // Clearing every tab first guarantees that only the clicked tab ends up highlighted.
        resetMenuState();
        int id = view.getId();
        if (id == R.id.btn_home_study) {
            fragment = new HomeStudyFragment();
            if (!fragment.isAdded()) {
                if (TeacherContext.getInstance().isLogin()) {
                    StatusBarUtils.transparentStatusBar(this);
                    StatusBarUtils.setStatusBarTextColor(MainActivity.this, false);
                } else {
                    StatusBarUtils.transparentStatusBar(this);
                    StatusBarUtils.setStatusBarTextColor(MainActivity.this, true);
                }
                mTextHomeStudy.setTextColor(getResources().getColor(R.color.home_text_select_color));
                mImageHomeStudy.setBackground(getResources().getDrawable(R.mipmap.stu_ic_study_selected));
            }
        } else if (id == R.id.btn_home_task) {
            fragment = new HomeTaskFragment();
            if (!fragment.isAdded()) {
                StatusBarUtils.transparentStatusBar(this);
                // The task and mine tabs always use dark status-bar text, whatever the login
                // state.
                StatusBarUtils.setStatusBarTextColor(MainActivity.this, true);
                mTextHomeTask.setTextColor(getResources().getColor(R.color.home_text_select_color));
                mImageHomeTask.setBackground(getResources().getDrawable(R.mipmap.stu_ic_task_selected));
            }
        } else if (id == R.id.btn_home_wrong) {
            fragment = new HomeWrongFragment3();
            if (!fragment.isAdded()) {
                if (TeacherContext.getInstance().isLogin()) {
                    StatusBarUtils.transparentStatusBar(this);
                    StatusBarUtils.setStatusBarTextColor(MainActivity.this, false);
                } else {
                    StatusBarUtils.transparentStatusBar(this);
                    StatusBarUtils.setStatusBarTextColor(MainActivity.this, true);
                }
                mTextHomeWrong.setTextColor(getResources().getColor(R.color.home_text_select_color));
                mImageHomeWrong.setBackground(getResources().getDrawable(R.mipmap.stu_ic_wrong_selected));
            }
        } else if (id == R.id.btn_home_mine) {
            fragment = new HomeMineFragment();
            if (!fragment.isAdded()) {
                StatusBarUtils.transparentStatusBar(this);
                StatusBarUtils.setStatusBarTextColor(MainActivity.this, true);
                mTextHomeMine.setTextColor(getResources().getColor(R.color.home_text_select_color));
                mImageHomeMine.setBackground(getResources().getDrawable(R.mipmap.stu_ic_mine_selected));
            }
        }
        if (null != fragment) {
            if (!fragment.isAdded()) {
                // executePendingTransactions runs the replace at once instead of on a later
                // main-loop pass.
                getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, fragment).commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
            }
        }
    }

    /**
     * Sets all four tabs to the grey unselected text colour and their unselected icons.
     */
    private void resetMenuState() {
        mTextHomeStudy.setTextColor(getResources().getColor(R.color.color_666666));
        mImageHomeStudy.setBackground(getResources().getDrawable(R.mipmap.stu_ic_study_unselected));
        mTextHomeTask.setTextColor(getResources().getColor(R.color.color_666666));
        mImageHomeTask.setBackground(getResources().getDrawable(R.mipmap.stu_ic_task_unselected));
        mTextHomeWrong.setTextColor(getResources().getColor(R.color.color_666666));
        mImageHomeWrong.setBackground(getResources().getDrawable(R.mipmap.stu_ic_wrong_unselected));
        mTextHomeMine.setTextColor(getResources().getColor(R.color.color_666666));
        mImageHomeMine.setBackground(getResources().getDrawable(R.mipmap.stu_ic_mine_unselected));
    }

    /**
     * 网络状态监听
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Fires on every connectivity broadcast but only shows a toast when no active network
            // is available; reconnection is not announced.
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                ToastUtil.show("网络连接已断开");
            }
        }
    }

    /**
     * 获取任务
     *
     * @param list                 列表
     * @param count                数量
     * @param id                   id
     * @param projectCategoryId    项目分类
     * @param completionStatus     完成状态
     * @param masterDegreeIdString 掌握程度
     */
    @Override
    public void onGetTaskList(List<HomeTaskItemModel.Items> list, int count, String id, String projectCategoryId, String completionStatus, String masterDegreeIdString) {
        // A null list posts nothing; otherwise the task list and its filter values go out as one
        // event.
        if (list != null) {
            EventBusVo eventBusVo = new EventBusVo();
            // All three callbacks post the same EventBusVo type, so the title string is the only
            // field that tells the refreshHomeTaskItem, refreshSubjectColumn and getStatusType
            // events apart.
            eventBusVo.setTitle("refreshHomeTaskItem");
            eventBusVo.setmId(id);
            eventBusVo.setProjectCategoryID(projectCategoryId);
            eventBusVo.setCompletionStatus(completionStatus);
            eventBusVo.setMasterDegree(masterDegreeIdString);
            eventBusVo.setCount(count);
            eventBusVo.setHomeTaskItemModels(list);
            EventBus.getDefault().post(eventBusVo);
        }
    }

    /**
     * 获取科目
     *
     * @param subjectModels
     * @param adType
     */
    @Override
    public void onGetSubjectList(List<SubjectModel> subjectModels, String adType) {
        // A null subject list posts nothing.
        if (subjectModels != null) {
            EventBusVo eventBusVo = new EventBusVo();
            eventBusVo.setTitle("refreshSubjectColumn");
            eventBusVo.setAdType(adType);
            eventBusVo.setSubjectModels(subjectModels);
            EventBus.getDefault().post(eventBusVo);
        }
    }

    /**
     * 获取类型
     *
     * @param adType
     * @param stringListMap
     */
    @Override
    public void onGetStatusType(String adType, Map<String, List<Map<String, String>>> stringListMap) {
        // A null type map posts nothing.
        if (stringListMap != null) {
            EventBusVo eventBusVo = new EventBusVo();
            eventBusVo.setTitle("getStatusType");
            eventBusVo.setAdType(adType);
            eventBusVo.setTypeList(stringListMap);
            EventBus.getDefault().post(eventBusVo);
        }
    }

    /**
     * 添加滤镜
     * @param context
     */
    @Override
    protected void initEye(Context context){
        // Adds a transparent FrameLayout as the last child of the activity content root, so it is
        // drawn above the whole layout. openEye and closeEye only change its colour.
        ViewGroup mViewParent = findViewById(android.R.id.content);
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The params also carry flags that ask for no touch, no focus and no touch-modal
        // behaviour; width and height make the layer cover the full content area.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mViewParent.addView(view, params);
    }
    /**
     * 打开滤镜
     */
    @Override
    public void openEye(){
        if(view == null){
            return;
        }
        // The tint is computed again on each call from getFilterColor.
        view.setBackgroundColor(getFilterColor());
    }
    /**
     * 关闭滤镜
     */
    @Override
    public void closeEye(){
        if(view == null){
            return;
        }
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 获取滤镜颜色
     * 只显示程度：0-100，最高对应80%
     * 只显示效果：最高支持200,180,60,60
     * @return
     */
    @Override
    public int getFilterColor(){
        // With showDepth at 10: alphaPlus = 10/80 = 0.125, A = (int)22.5 = 22, R = (int)(200 -
        // 190*0.125) = 176, G = (int)(180 - 170*0.125) = 158, B = (int)(60 - 7.5) = 52, which
        // gives argb(22, 176, 158, 52).
        int showDepth = 10;
        float showAlpha= 60;
        // At showDepth 80, alphaPlus reaches 1, which gives the strongest tint argb(180, 10, 10,
        // 0); a lower depth moves the colour towards transparent warm yellow.
        float alphaPlus = (float) showDepth / 80;
        int A=(int)(alphaPlus*180);
        int R=(int)(200-(200-10)*alphaPlus);
        int G=(int)(180-(180-10)*alphaPlus);
        int B=(int)(showAlpha-showAlpha*alphaPlus);
        return Color.argb(A, R,G,B);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.isMainActivity) {
            // Volume keys adjust the music stream and show the system volume UI, and returning
            // true stops any further handling of the key.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                // A back press more than 2000 ms after the last recorded press only warns and
                // records the time. Example: presses at t=5000 and t=6500 exit the app, but
                // presses at t=5000 and t=7500 only show the toast again.
                if ((System.currentTimeMillis() - exitTime) > 2000) {

                    ToastUtil.show("再按一次退出App");
                    exitTime = System.currentTimeMillis();
                } else {
                    // Exits through ActivityStack instead of finishing only this activity.
                    ActivityStack.getInstance().exit();
                }
                return true;

            }
        } else {
            return super.onKeyDown(keyCode, event);

        }
        // Any other key is consumed here as well, because it also returns true.
        return true;
    }
}
