/*
 * Runs the startup screen: it asks for privacy-policy consent once and stores the answer, then
 * walks a fixed chain before leaving. The presenter delivers a context JSON through
 * onGetCtxSuccess or onGetCtxFailed. A version check follows, reporting through
 * onCheckVersionSuccess or onCheckVersionError, and may show an upgrade dialog. Then the X5 web
 * kernel is made loadable, and jump routes to the main, school-choice or login screen. The start
 * time and the two handlers tie these steps together so the splash stays visible for at least 3000
 * ms after onCreate.
 */
package com.ralrivel.smartstudy.modules.splash.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrivel.pushstatis.UmengManager;
import com.ralrivel.pushstatis.statistic.UAppStatistic;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.utils.FileUtils;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.modules.base.BaseActivity;
import com.ralrivel.smartstudy.modules.home.view.CdyUtils;
import com.ralrivel.smartstudy.modules.splash.dialog.DownloadDialog;
import com.ralrivel.smartstudy.modules.splash.dialog.UpgradeDialog;
import com.ralrivel.smartstudy.modules.splash.presenter.ISplashPresenter;
import com.ralrivel.smartstudy.modules.splash.presenter.SplashPresenter;
import com.ralrivel.smartstudy.modules.splash.vo.CheckVersionVO;
import com.ralrivel.smartstudy.student.MainActivity;
import com.ralrivel.smartstudy.student.modules.home.view.ChooseSchoolActivity;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivity;
import com.ralrivel.smartstudy.student.umeng.UPush;
import com.ralrivel.smartstudy.util.DeviceUtil;
import com.ralrivel.smartstudy.widget.loading.TeacherLoading;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.util.HashMap;

import net.ralrivel.aedu.content.SharedPreference;
import net.ralrivel.aedu.manager.ActivityManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own ISplashView, so presenter results arrive through the overridden callbacks at
 * the bottom of the class.
 */
public class SplashActivity extends BaseActivity<ISplashView, ISplashPresenter> implements ISplashView {

    /**
     * Wall-clock time taken in onCreate; startCountDown subtracts it from the current time to work
     * out how much of the 3000 ms minimum is left.
     */
    private long start;
    /**
     * Runs the X5 polling task; onDestroy clears every pending post on it.
     */
    private Handler getHandler = new Handler();
    private static final long CHECK_TBS_LOAD_RESULT_DELAY = 200;
    /**
     * Holds only the delayed jump runnable, which startCountDown schedules and onDestroy cancels.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            jump();
        }
    };
    /**
     * Failed context fetches retry without limit, so this flag keeps the error toast to the first
     * failure only.
     */
    private boolean showToastFlag;
    /**
     * Assigned in initView; onCreate reads it after setContentView, so initView must already have
     * run by then.
     */
    private ConstraintLayout agreement_dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("whoareyou", "onCreate: ");
        // Tablets are held in sensor landscape and phones in portrait; getNewId and jump both read
        // this requested orientation back later.
        setRequestedOrientation(DeviceUtil.isPad(this) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        start = System.currentTimeMillis();
        setContentView(R.layout.activity_splash);
        Log.d("wudile", "当前渠道：" + getChannel(this));
        Log.e("DASDSADASDA","onCreate: "+SharedPreference.get().getString("apiHost",null));
        // Without stored consent, nothing else starts until the user taps agree in the dialog.
        if (isAgreedWithAgreement()) {
            getNewId();
        } else {
            agreement_dialog.setVisibility(View.VISIBLE);
        }

    }
    /**
     * 在应用的androidManifest.xml中，查询UMENG_CHANNEL的值，该值即为应用当前所在的渠道，也就是传入友盟后台的渠道标识。
     */
    public String getChannel(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channelId = appInfo.metaData.getString("UMENG_CHANNEL");
            if (!TextUtils.isEmpty(channelId)) {
                return channelId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void getNewId() {
        int requestedOrientation = getRequestedOrientation();
        // Sends 2 for any orientation other than landscape or sensor landscape. With onCreate's
        // setting, tablets send 1 and phones send 2.
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE != requestedOrientation) {
            getPresenter().newId(2);
        } else {
            getPresenter().newId(1);
        }

        // Analytics and push pre-initialisation runs only on this consent path, either at startup
        // after an earlier agreement or right after agree is tapped.
        UmengManager.preInit(this.getApplicationContext(), new UAppStatistic(), new UPush());

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void initView(View view) {
        Log.d("whoareyou", "initView: ");
        /**
         * 高亮一个文字变色可以点击的
         */
        SpannableString spannableString = new SpannableString("我们非常重视您的个人信息和隐私保护，为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户服务协议》、《隐私权政策》内的所有条款，尤其是：\n" +
                "1. 我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款；\n" +
                "2. 约定我们的限制责任、免责条款。您点击“同意”的行为即表示您已阅读完毕并同意以上协议的全部内容。");

        // The same sentence is passed as the search text so the indices found there line up with
        // the spannable built from it.
        addClick(spannableString,
                "我们非常重视您的个人信息和隐私保护，为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户服务协议》、《隐私权政策》内的所有条款，尤其是：\n" +
                        "1. 我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款；\n" +
                        "2. 约定我们的限制责任、免责条款。您点击“同意”的行为即表示您已阅读完毕并同意以上协议的全部内容。",
                "《用户服务协议》", "/subPackages/student101/package_task/pages/protocolclone/index");
        addClick(spannableString,
                "我们非常重视您的个人信息和隐私保护，为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户服务协议》、《隐私权政策》内的所有条款，尤其是：\n" +
                        "1. 我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款；\n" +
                        "2. 约定我们的限制责任、免责条款。您点击“同意”的行为即表示您已阅读完毕并同意以上协议的全部内容。",
                "《隐私权政策》", "/subPackages/student101/package_task/pages/protocol/index");


        TextView agreement_content = view.findViewById(R.id.agreement_content);
        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_subtitle = view.findViewById(R.id.tv_dialog_subtitle);

        // Without LinkMovementMethod, the ClickableSpans added by addClick would not receive taps.
        agreement_content.setMovementMethod(LinkMovementMethod.getInstance());
        agreement_content.setText(spannableString);
        agreement_dialog = view.findViewById(R.id.agreement_dialog);
        ImageView iv_splash_title = view.findViewById(R.id.iv_splash_title);
        ImageView logo = view.findViewById(R.id.logo);

        tv_dialog_title.setText("欢迎来到灵启智慧作业");
        tv_dialog_subtitle.setText("感谢您选择灵启智慧作业");
        iv_splash_title.setImageResource(R.drawable.ic_splash_title_work);
        logo.setImageResource(R.drawable.newsplash);
        System.out.println();
        // Agreeing stores both consent flags and then starts the same flow that a returning,
        // already-agreed user gets.
        view.findViewById(R.id.btn_agree).setOnClickListener(v -> {

            SharedPreference.get().putBoolean("isAgreedWithAgreement", true);
            SharedPreference.get().putBoolean("umeng_privacy_policy", true);

            getNewId();
            agreement_dialog.setVisibility(View.GONE);
        });

        // Rejecting stores false for both flags, closes all tracked activities and ends the
        // process, so the app never goes past the splash.
        view.findViewById(R.id.btn_reject).setOnClickListener(v -> {
            agreement_dialog.setVisibility(View.GONE);
            SharedPreference.get().putBoolean("isAgreedWithAgreement", false);
            SharedPreference.get().putBoolean("umeng_privacy_policy", false);

            ActivityManager.getInstance().finishAllActivity();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());

        });
    }

    /**
     * Colours and links the first occurrence of string inside text. The string must occur there:
     * if indexOf returns -1, setSpan receives a negative start. For example, an eight-character
     * title found at index 48 gets spans over 48 to 56.
     */
    private void addClick(SpannableString spannableString, String text, String string, String path) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4D96F3"));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The empty flag and a relative page path, passed as "url", go to
                // PrivacyWebActivity.
                openLoadWeb("", path);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Super keeps the default link styling, such as the underline; only the colour is
                // then replaced.
                super.updateDrawState(ds);

                ds.setColor(Color.parseColor("#4D96F3"));

            }
        };
        int startIndex = text.indexOf(string);
        int endIndex = startIndex + string.length();
        spannableString.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void openLoadWeb(String flag, String url) {
        Intent intent = new Intent(SplashActivity.this, PrivacyWebActivity.class);
        intent.putExtra("flg", flag);
        intent.putExtra("url", url);
        // NEW_TASK lets the web page open as a separate task on top of the splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 检查版本
     */
    private void checkVersion(CheckVersionVO versionVO) {
        Log.d("whoareyou", "checkVersion: ");
        if (versionVO == null) {
            initTbs();

            return;
        }
        int isNewest = versionVO.getIsNewest();
        if (isNewest == 1) {
            initTbs();
        } else {
            //弹窗
            UpgradeDialog upgradeDialog = new UpgradeDialog(mContext, versionVO, new UpgradeDialog.OnUpgradeListener() {
                @Override
                public void onUpgrade(Dialog dialog) {
                    dialog.dismiss();
                    // The URL must be non-empty and end in ".apk". Then the download dialog takes
                    // over and the splash chain does not continue from here. Any other URL shows a
                    // toast and carries on as if the user had cancelled.
                    if (!TextUtils.isEmpty(versionVO.getUrl()) && versionVO.getUrl().endsWith(".apk")) {
                        DownloadDialog downloadDialog = new DownloadDialog(mContext, versionVO);
                        downloadDialog.show();
                    } else {
                        ToastUtils.show("安装包下载地址错误");
                        initTbs();
                    }
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                    initTbs();
                }
            });
            upgradeDialog.show();
        }
    }

    private void checkVersion() {
        Log.d("whoareyou", "checkVersion: ");
        int appType = TextUtils.isEmpty("灵启智慧作业") ? 1 : 3;
        CdyUtils.getLogd("appType" + appType, "kanba");
        // The result comes back through onCheckVersionSuccess or onCheckVersionError, and both of
        // those lead to checkVersion(CheckVersionVO).
        getPresenter().checkVersion("1", "1.4.0", appType);
    }

    /**
     * If X5 can load now, the loading dialog is closed and the countdown starts. Otherwise a task
     * re-checks every 200 ms, keeping the loading dialog up until the check passes. initTbsTest
     * runs in both cases.
     */
    private void initTbs() {
        Log.d("whoareyou", "初始化tbs: ");
        if (QbSdk.isNeedInitX5FirstTime()) {
            QbSdk.reset(getApplication());
        }
        boolean canLoadX5 = QbSdk.canLoadX5(getApplicationContext());
        if (canLoadX5) {
            TeacherLoading.dismiss();
            startCountDown();
        } else {
            // X5 内核尚不可用时，定时轮询直到可以加载
            Runnable addTask = new Runnable() {
                @Override
                public void run() {
                    boolean canLoadX5 = QbSdk.canLoadX5(getApplicationContext());
                    if (canLoadX5) {
                        Log.e("SDADA", "run: 初始化成功");
                        TeacherLoading.dismiss();
                        startCountDown();
                        // The task re-posts itself only on failure, so after the first success
                        // nothing is left queued on getHandler.
                        getHandler.removeCallbacks(this);
                    } else {
                        Log.e("SDADA", "run: 初始化失败");
                        TeacherLoading.show(SplashActivity.this);

                        getHandler.postDelayed(this, CHECK_TBS_LOAD_RESULT_DELAY);
                    }
                }
            };
            getHandler.postDelayed(addTask, CHECK_TBS_LOAD_RESULT_DELAY);
        }
        initTbsTest();
    }

    /**
     * Copies the bundled kernel file out of assets when X5 cannot load or its version is below
     * 46141. If X5 still cannot load after the settings are applied, that copied file is installed
     * as a local core. When X5 can load, jump is called at once instead of waiting for the
     * countdown.
     */
    private void initTbsTest() {
        //加载x5核心
        boolean canLoadX5 = QbSdk.canLoadX5(this.getApplicationContext());
        //无法加载或版本低于46141时，从assets复制内置内核
        if (!canLoadX5 || QbSdk.getTbsVersion(this.getApplicationContext()) < 46141) {
            FileUtils.copyAssets(this.getApplicationContext(), "046141_x5.tbs.apk", FileUtils.getTBSFileDir(this.getApplicationContext()).getPath() + "/046141_x5.tbs.apk");
        }
        // Capacity of 2 matches the two settings put into the map.
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        canLoadX5 = QbSdk.canLoadX5(this.getApplicationContext());
        Log.e("QbSdkTest", "canLoadX5: " + canLoadX5 + "|TbsVersion:" + QbSdk.getTbsVersion(this.getApplicationContext()));


        if (!canLoadX5) {
            QbSdk.reset(this.getApplicationContext());
            QbSdk.setTbsListener(new TbsListener() {
                @Override
                public void onDownloadFinish(int i) {
                }

                @Override
                public void onInstallFinish(int code) {
                    Log.e("QbSdkTest", "onInstallFinish: " + code);
                    Log.e("QbSdkTest", "tbsVersion: " + QbSdk.getTbsVersion(getApplicationContext()));

                }

                @Override
                public void onDownloadProgress(int i) {
                    //下载进度监听
                }
            });
            QbSdk.reset(this.getApplicationContext());

            // Installs from the same path that copyAssets wrote to above, so the copy must come
            // first.
            QbSdk.installLocalTbsCore(this.getApplicationContext(), 46141, FileUtils.getTBSFileDir(this.getApplicationContext()).getPath() + "/046141_x5.tbs.apk");
            FileUtils.copyAssets(this.getApplicationContext(), "HowToLoadX5Core.doc", FileUtils.getTBSFileDir(this.getApplicationContext()).getPath() + "/HowToLoadX5Core.doc");

            Log.e("QbSdkTest", "canLoadX5: " + canLoadX5);
        } else {
            jump();
        }
    }

    private boolean isValidActivity() {
        // jump checks this so a late timer or a second caller does nothing once finish() has been
        // called.
        return !isDestroyed() && !isFinishing();
    }

    /**
     * Routes to MainActivity when a student is logged in. Otherwise it clears the login flag and
     * opens ChooseSchoolActivity while "ifFirstUse" is false (its default), or LoginActivity once
     * it is true.
     */
    private void jump() {
        if (!isValidActivity()) {
            return;
        }
        // Sets "is_start" to true here; onGetCtxSuccess sets it back to false earlier in the
        // chain.
        SharedPreference.get().putBoolean("is_start", true);
        int requestedOrientation = this.getRequestedOrientation();
        TeacherContext.getInstance().setSplashOrientation(requestedOrientation);
        if (TeacherContext.getInstance().isStudentLogin()) {
            Intent intent = new Intent(mContext, MainActivity.class);
            startActivity(intent);
        } else {
            TeacherContext.getInstance().setLogin(false);
            if (!SharedPreference.get().getBoolean("ifFirstUse", false)) {
                ChooseSchoolActivity.start(this, true);
            } else {
                LoginActivity.start(this, true);
            }

        }
        finish();
        // Zero animations make the switch from splash to the next screen instant.
        overridePendingTransition(0, 0);
    }


    /**
     * 创建倒计时，自动跳转到登录或者主activity中
     */
    private void startCountDown() {
        Log.d("whoareyou", "startCountDown: ");
        // Removes any earlier post first so repeated calls never queue two jumps.
        mainHandler.removeCallbacks(runnable);
        long count = System.currentTimeMillis() - start;
        if (count > 3000) {
            jump();
        } else {
            // For example, if 1200 ms have passed since onCreate, the jump is posted 1800 ms
            // later; at 3500 ms it happens immediately.
            long postD = 3000 - count;
            mainHandler.postDelayed(runnable, postD);
        }
    }

    @Override
    protected ISplashPresenter createPresenter() {
        return new SplashPresenter(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both the pending jump and the X5 poll so neither touches a destroyed activity.
        mainHandler.removeCallbacks(runnable);
        getHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected ISplashView createView() {
        return this;
    }


    private boolean isAgreedWithAgreement() {
        return SharedPreference.get()
                .getBoolean("isAgreedWithAgreement", false);
    }

    /**
     * Reads three hosts from the context JSON. The API host is set before HttpUtil.init, so that
     * init runs with the new host. optString yields an empty string for a missing key, so only a
     * non-empty static web host is stored. On malformed JSON the remaining setup is skipped, but
     * the version check still runs.
     */
    @Override
    public void onGetCtxSuccess(String cxt) {
        try {
            JSONObject jsonObject = new JSONObject(cxt);
            String fshost = jsonObject.optString("fshost");
            String apiHost = jsonObject.optString("apiHost");
            String staticWebHost = jsonObject.optString("staticWebHost");
            TeacherContext.getInstance().setApiHost(getApplication(), apiHost);
            TeacherContext.getInstance().setFshost(fshost);
            TeacherContext.getInstance().setCxt(cxt);
            SharedPreference.get().putString("cxt", cxt);
            HttpUtil.init(getApplication());
            if (!staticWebHost.isEmpty()) {
                SharedPreference.get().putString("staticWebHost", staticWebHost);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SharedPreference.get().putBoolean("is_start", false);
        checkVersion();
    }

    @Override
    public void onGetCtxFailed(String errMsg) {
        Log.d("whoareyou", "onGetCtxFailed: ");
        if (!showToastFlag) {
            ToastUtils.show(errMsg);
            showToastFlag = true;
        }
        // Retries the context request at once with no delay or retry limit; only the first failure
        // shows a toast.
        getPresenter().getCxt();
    }

    @Override
    public void onCheckVersionSuccess(CheckVersionVO version) {
        Log.d("whoareyou", "onCheckVersionSuccess: ");
        // The loading dialog shown here stays up until initTbs finds X5 loadable and dismisses it.
        TeacherLoading.show(this);
        checkVersion(version);
    }

    @Override
    public void onCheckVersionError(String errMsg) {
        Log.d("whoareyou", "onCheckVersionError: ");
        TeacherLoading.show(this);
        // A version-check error is handled like having no version data, so startup goes on to the
        // kernel step.
        checkVersion(null);
    }
}
