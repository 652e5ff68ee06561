/*
 * Home screen for a teacher: it shows a live clock, the teacher's name, subjects, school and
 * classes from TeacherInfoContext, and the count of homework waiting to be corrected, which is
 * fetched from the server on every resume. onCreate binds the views first, then starts a
 * background thread that posts a message each second to a main-looper Handler, which rewrites the
 * time, date and weekday. The containerRel area alternates between OneFragment and TwoFragment
 * through their listeners. Choosing a class in OneFragment stores its term, id, name and homework
 * list in public static fields and shows TwoFragment. TwoFragment's callback refreshes the count
 * and swaps back. The four buttons open the correction list, homework setup, an H5 statistics page
 * or the settings screen.
 */
package com.ralrivel.smartstudy.modules.home.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.config.Config;
import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.common.utils.ToastUtil;
import com.ralrivel.smartstudy.context.TeacherInfoContext;
import com.ralrivel.smartstudy.modules.correct.view.CorrectListActivity;
import com.ralrivel.smartstudy.modules.home.adapter.KlassListAdapter;
import com.ralrivel.smartstudy.modules.sethomework.entity.TeacherKlass;
import com.ralrivel.smartstudy.modules.sethomework.view.SetHomeworkHomeActivity;
import com.ralrivel.smartstudy.modules.sethomework.vo.TeacherClassesHomeworkResponseModel;
import com.ralrivel.smartstudy.modules.sethomework.vo.TeacherInfo_CountVO;
import com.ralrivel.smartstudy.modules.webview.view.WebViewActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.aedu.content.SharedPreference;
import net.ralrivel.aedu.manager.ActivityManager;

public class HomeActivity_ys extends AppCompatActivity  {

    @BindView(R.id.tv_home_time)
    TextView tv_home_time;
    @BindView(R.id.mdTxt)
    TextView mdTxt;
    @BindView(R.id.weekTxt)
    TextView weekTxt;
    @BindView(R.id.tv_home_teacherName)
    TextView tv_home_teacherName;
    @BindView(R.id.schoolTxt)
    TextView schoolTxt;
    @BindView(R.id.tv_home_teacherSubjet)
    TextView tv_home_teacherSubjet;
    @BindView(R.id.tv_unCorrect_count)
    TextView tv_unCorrect_count;
    @BindView(R.id.logoImg)
    ImageView logoImg;
    @BindView(R.id.logoImg2)
    ImageView logoImg2;
    @BindView(R.id.logoImg3)
    ImageView logoImg3;
    @BindView(R.id.v_home_1111111)
    View mVHomeLines;
    private Unbinder unbinder;
    private GridView mKlassGrv;
    public static int aaa = 1;
    private int page = 1;
    /**
     * Replaced in initView by the teacher's class list when that list is non-empty; otherwise, as
     * a static field, it keeps whatever it held before.
     */
    public static List<TeacherKlass> teacherKlassList =  new ArrayList<>();
    public static boolean isbxq = true;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press always shows the hint.
     */
    private long clickTime = 0;
    /**
     * Joined class names built in initView and passed to SetUpActivity; stays empty when the
     * teacher has no named classes.
     */
    String substring = "";
    OneFragment oneFragment;
    TwoFragment twoFragment;
    /**
     * Term, class id, class name and homework list of the class last chosen in OneFragment,
     * written by the onTiao callback; empty until the first choice.
     */
    public static String mAcadtermID = "";
    public static String mOneClassID = "";
    public static String mOneClassName = "";
    /**
     * The same list object is cleared and refilled on each choice rather than reassigned, so the
     * reference handed to TwoFragment.newInstance is the one that holds the new rows.
     */
    public static ArrayList<TeacherClassesHomeworkResponseModel> mOneClassTiaoList =  new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_ys);
        // Views must be bound before the clock thread and initView touch them; the Unbinder is
        // kept so onDestroy can release them.
        unbinder = ButterKnife.bind(this);
        Startthread();
        Log.d("killall", "2222onCreate: " );
        Log.d("wudi", "HA onCreate: " );
        // Flag set to true while this screen exists and reset to false in onDestroy.
        SharedPreference.get().putBoolean("mainActivity",true);
        initView();
        initFragment();

    }

    /**
     * 获取待批改数量并显示
     */
    private void initData_Count() {
        Log.d("shenme", "initData_Count: ");
        // Only pageParams is posted; page is private and never reassigned here, so it always asks
        // for page 1 with 10 rows.
        Map<String, Object> pageParams = new HashMap<>();
        Map<String, Object> params = new HashMap<>();

        pageParams.put("pageIndex", page);
        pageParams.put("pageSize", 10);

        HttpUtil.postData(HttpUrls.GET_TEACHER_INFO_COUNT, pageParams, new Callback<TeacherInfo_CountVO>() {

            @Override
            public void onSuccess(Response<TeacherInfo_CountVO> response) {
                // Shows the count only when the response carries data; on failure the text keeps
                // its previous value and the error is only logged.
                if(response.getData() != null && !TextUtils.isEmpty(response.getData().getWaitEditCount() + "")){
                    tv_unCorrect_count.setText(response.getData().getWaitEditCount() + "");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.d("youni2", "onFailure: "+throwable);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here updates the pending count whenever the user comes back to this screen,
        // for example from the correction list.
        initData_Count();
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Double press to exit: a press more than 2000 ms after the last hint shows the hint
            // again and restarts the window. For example, presses at t and t+1500 ms exit the app,
            // while presses at t and t+2500 ms only show the hint twice.
            if (System.currentTimeMillis() - clickTime > 2000){
                ToastUtil.show("再按一次退出App");
                clickTime = System.currentTimeMillis();
            } else{
                // Exiting finishes every activity the manager tracks, then ends the VM and the
                // process.
                ActivityManager.getInstance().finishAllActivity();
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
         // Both branches consume the back key, so the default handler never finishes this activity
         // by itself.
         return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void initView() {
        // The literal is a non-empty constant, so this branch always runs and only the second logo
        // is shown.
        if (!TextUtils.isEmpty("灵启智慧作业")) {
            logoImg.setVisibility(View.GONE);
            logoImg2.setVisibility(View.VISIBLE);
            logoImg3.setVisibility(View.GONE);
        }
        //教师信息加载
        if(TeacherInfoContext.getInstance().getTeacherInfo() != null) {
            // Each field is set only when non-empty, so missing values leave the layout's default
            // text; the image URL is only logged.
            if(!TextUtils.isEmpty(TeacherInfoContext.getInstance().getTeacherInfo().getSubjectNames())) {
                Log.d("keyi", "onCreate: " + TeacherInfoContext.getInstance().getTeacherInfo().getSubjectNames());
                tv_home_teacherSubjet.setText(TeacherInfoContext.getInstance().getTeacherInfo().getSubjectNames());
            }
            if(!TextUtils.isEmpty(TeacherInfoContext.getInstance().getTeacherInfo().getName())) {
                Log.d("keyi", "onCreate: " + TeacherInfoContext.getInstance().getTeacherInfo().getName());
                tv_home_teacherName.setText(TeacherInfoContext.getInstance().getTeacherInfo().getName());
            }
            if(!TextUtils.isEmpty(TeacherInfoContext.getInstance().getTeacherInfo().getImageURL())) {
                Log.d("keyi", "onCreate: " + TeacherInfoContext.getInstance().getTeacherInfo().getImageURL());
            }
            if(!TextUtils.isEmpty(TeacherInfoContext.getInstance().getTeacherInfo().getSchoolName())) {
                Log.d("keyi", "onCreate: " + TeacherInfoContext.getInstance().getTeacherInfo().getSchoolName());
                schoolTxt.setText(TeacherInfoContext.getInstance().getTeacherInfo().getSchoolName());
            }
            if(TeacherInfoContext.getInstance().getTeacherInfo().getTeacherClasses() != null && TeacherInfoContext.getInstance().getTeacherInfo().getTeacherClasses().size() > 0) {
                // The static list is assigned the list returned by getTeacherClasses.
                teacherKlassList = TeacherInfoContext.getInstance().getTeacherInfo().getTeacherClasses();
                StringBuilder buffer = new StringBuilder();
                if (teacherKlassList != null && teacherKlassList.size() > 0) {
                    for (int i = 0; i < teacherKlassList.size(); i++) {
                        if (teacherKlassList.get(i).getClassName() != null && !teacherKlassList.get(i).getClassName().equals("")) {
                            // Classes with a null or empty name are skipped. Each named class adds
                            // the prefix '、 ', so classes A and B give '、 A、 B'; substring(1)
                            // below drops only the first character, leaving ' A、 B'.
                            buffer.append("、 " + teacherKlassList.get(i).getClassName());
                        }
                    }
                }
                String str = buffer.toString();
                if (!TextUtils.isEmpty(str))
                    substring = str.substring(1, str.length());
            }
        }

        mKlassGrv = findViewById(R.id.grv_home_klass);
        // The grid adapter receives only the activity, not the class list.
        KlassListAdapter klassListAdapter = new KlassListAdapter(this);
        mKlassGrv.setAdapter(klassListAdapter);
    }

    @OnClick({R.id.rl_correct_home_work, R.id.iv_set_homework, R.id.reportRel,R.id.mineRel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_correct_home_work: // 去批改
                Intent intent = new Intent(HomeActivity_ys.this, CorrectListActivity.class);
                startActivity(intent);
                break;

            case R.id.iv_set_homework:  //布置作业
                Intent intent1 = new Intent(HomeActivity_ys.this, SetHomeworkHomeActivity.class);
                startActivity(intent1);
                break;

            case R.id.reportRel:  //切换报告

                // The statistics page is an H5 route opened inside WebViewActivity; its base URL
                // comes from Config, so it follows the configured server.
                String base_url = Config.getDefault().getBaseUrl() + "/hwteacher/h5/index.html#/subPackages/teacher101/package_my/data_statistics/index?fromh5=false&platform=1";
                CdyUtils.getLogd(base_url,"kankan");
                WebViewActivity.open(HomeActivity_ys.this,
                        base_url,
                        true, true);
                break;

            case R.id.mineRel:  //个人设置

                Intent intent2 = new Intent(HomeActivity_ys.this, SetUpActivity.class);
                // The settings screen receives the teacher's name, the school and the joined
                // class-name string from initView as extras.
                intent2.putExtra("name",TeacherInfoContext.getInstance().getTeacherInfo().getName());
                intent2.putExtra("schoolName",TeacherInfoContext.getInstance().getTeacherInfo().getSchoolName());
                intent2.putExtra("substring",substring);
                startActivity(intent2);

                break;
        }
    }

    private void initFragment() {
        // TwoFragment is created once, here, with the static class id and name as they are at this
        // moment; these are empty strings unless an earlier instance set them.
        twoFragment = TwoFragment.newInstance(mOneClassID,mOneClassName ,mOneClassTiaoList);
        oneFragment = OneFragment.newInstance("123", "345");
        // OneFragment is the first content of containerRel. commitAllowingStateLoss lets the swap
        // proceed even after the activity state has been saved, but that transaction is then not
        // restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerRel,oneFragment).commitAllowingStateLoss();
        oneFragment.setRefListener(new OneFragment.TiaoListener() {
            @Override
            public void onTiao(String acadtermID,String oneClassID,String oneClassName,ArrayList<TeacherClassesHomeworkResponseModel> oneClassTiaoList) {
                mAcadtermID = acadtermID;
                mOneClassID = oneClassID;
                mOneClassName = oneClassName;
                if(mOneClassTiaoList != null){
                    mOneClassTiaoList.clear();
                }
                Log.d("wudi", "oneFragment:onTiao " + mAcadtermID);
                mOneClassTiaoList.addAll(oneClassTiaoList);
                // The swap to TwoFragment happens only after the static fields hold the chosen
                // class.
                getSupportFragmentManager().beginTransaction().replace(R.id.containerRel,twoFragment).commitAllowingStateLoss();

            }
        });
        twoFragment.setRefListener(new TwoFragment.TiaoListener() {
            @Override
            public void onRe(String sefd) {
                Log.d("wudi", "twoFragment:onTiao ");
                // Returning from TwoFragment refreshes the pending count before OneFragment is
                // shown again.
                initData_Count();
                getSupportFragmentManager().beginTransaction().replace(R.id.containerRel,oneFragment).commitAllowingStateLoss();
            }
        });
    }

    /**
     * 创建handler，每次消息刷新时间、日期和星期
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // what == 1 is the only message type the clock thread sends.
            if (msg.what == 1) {
                Date date = new Date();
                // Views are null after unbind in onDestroy, so late ticks skip the update; the
                // date and weekday use the device's default locale.
                if(tv_home_time != null) {
                    tv_home_time.setText(new SimpleDateFormat("HH:mm").format(date));
                    mdTxt.setText(new SimpleDateFormat("MM月dd日").format(date));
                    weekTxt.setText(new SimpleDateFormat("EEEE").format(date));
                }
            }
        }
    };

    /**
     * 开始线程，每秒发送一次刷新消息
     */
    private void Startthread() {
        new Thread() {
            @Override
            public void run() {
                // Each pass sleeps one second, then posts a fresh what=1 message, because views
                // may only be changed on the main thread that owns the handler.
                while (true) {
                    try {
                        sleep(1000);
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }


    @Override
    protected void onStart() {
        super.onStart();
        Log.d("wudi", "HA onStart: " );
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("wudi", "HA onStop: " );
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("wudi", "HA onConfigurationChanged: " + newConfig );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("wudi", "HA onDestroy: " );
        // Unbinding nulls the bound views, which is the case the handler's null check guards
        // against.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (handler != null) {
            // A null token removes every pending callback and message of this handler.
            handler.removeCallbacksAndMessages(null);
        }
        SharedPreference.get().putBoolean("mainActivity",false);
    }
}
