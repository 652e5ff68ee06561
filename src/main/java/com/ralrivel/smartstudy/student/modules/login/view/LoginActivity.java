/*
 * Student sign-in screen: the static start overloads pick a landscape or portrait subclass from
 * the splash orientation and tag the intent, so onCreate can warn when that path was skipped.
 * onCreate locks the orientation, asks the presenter for a vid, registers for EventBus school
 * events and wires the form. The presenter answers through the ILoginView callbacks: onVid
 * requests context and page metadata, the login button sends a password-grant map, onLogin stores
 * the token and asks for an updated context, and onUpdateCxtSuccess routes by account type. State
 * is shared through the TeacherContext singleton and SharedPreference keys such as "schoolCode",
 * "cxt" and the saved-password keys.
 */
package com.ralrivel.smartstudy.student.modules.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.StringUtils;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.ActivityStack;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.config.Config;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.common.utils.Check;
import com.ralrivel.smartstudy.common.utils.StatusBarUtils;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.modules.home.view.HomeActivity_ys;
import com.ralrivel.smartstudy.student.MainActivity;
import com.ralrivel.smartstudy.student.bean.CxtEntity;
import com.ralrivel.smartstudy.student.bean.MetaDataEntity;
import com.ralrivel.smartstudy.student.modules.base.BaseActivity;
import com.ralrivel.smartstudy.student.modules.home.common.FragmentView;
import com.ralrivel.smartstudy.student.modules.home.view.ChooseSchoolActivity;
import com.ralrivel.smartstudy.student.modules.home.vo.EventBusVo;
import com.ralrivel.smartstudy.student.modules.login.presenter.ILoginPresenter;
import com.ralrivel.smartstudy.student.modules.login.presenter.LoginPresenter;
import com.ralrivel.smartstudy.util.DeviceUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ralrivel.aedu.content.SharedPreference;
import net.ralrivel.aedu.gson.GsonUtil;
import net.ralrivel.aedu.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity<ILoginView, ILoginPresenter> implements ILoginView {

    private TextView mBtnService;
    private TextView mBtnHide;
    private EditText mLoginId;
    private EditText mLoginPass;

    private Button mBtnLogin;
    private TextView mBtnCode;
    private Button mBtnLoginWeixin;
    private TextView mFindPass;
    private ImageView mBtnClearInput;
    private ImageView mBtnIsEye;
    private ImageView mBtnCheck;
    private View mBtnCheckBigger;
    private TextView mTxtWarn;
    private ImageView mImageWarn;
    /**
     * Password visibility state for the eye button: 0 means masked, 1 means plain text; each tap
     * flips it.
     */
    private int flg = 0;
    /**
     * Whether the agreement box is ticked; the login button refuses to send a request while this
     * is false.
     */
    private boolean checked;
    private String from;
    private ImageView mIvLoginBack;
    private View mBtnGotoMain;
    private View mPwdRememberContainer;
    private ImageView mPwdRememberIv;
    /**
     * Mirrors the "LOGIN_SAVE_PASSWORD" preference; when true, a successful login saves the
     * account and password, and the next launch prefills them.
     */
    private boolean mPwdRemember = false;
    private TextView mWelcomeTitleTv;
    private ImageView mIvStartChooseSchool;
    private ConstraintLayout mConWelcome;
    private ImageView mIvLoginLogo;

    /**
     * Calls from a non-Activity context still get new-task flags, because the full overload adds
     * them whenever the context is not an Activity.
     */
    public static void start(Context context) {
        start(context, false);
    }

    public static void start(Context context, boolean newTask) {
        // The cast selects the Map overload; a bare null would match both the String and the Map
        // versions.
        start(context, newTask, (Map<String, String>) null);
    }

    public static void start(Context context, String from) {
        start(context, false, from);
    }

    /**
     * Wraps the caller tag as the single "from" extra, which onCreate reads back into the from
     * field.
     */
    public static void start(Context context, boolean newTask, String from) {
        Map<String, String> map = new HashMap<>();
        map.put("from", from);
        start(context, newTask, map);
    }

    public static void start(Context context, boolean newTask, Map<String, String> extras) {
        Intent intent;
        int splashOrientation = TeacherContext.getInstance().getSplashOrientation();
        // A splash orientation of 0 (the SCREEN_ORIENTATION_LANDSCAPE value) or sensor landscape
        // opens the Land subclass; any other value, such as portrait, opens the Port subclass.
        if (splashOrientation == 0 || splashOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            intent = new Intent(context, LoginActivityLand.class);
        } else {
            intent = new Intent(context, LoginActivityPort.class);
        }
        // Starting an activity from a non-Activity context requires NEW_TASK, and CLEAR_TASK with
        // it drops the existing task, so the login screen becomes the root; callers can force the
        // same with newTask.
        if (!(context instanceof Activity) || newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (extras != null) {
            // Every map entry becomes a String extra; a null value is stored as a null extra.
            for (String key : extras.keySet()) {
                intent.putExtra(key, extras.get(key));
            }
        }
        // Marker that onCreate checks; without it the screen still opens but shows a warning
        // toast.
        intent.putExtra("startFromLoginActivity", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tablets are locked to sensor landscape and phones to portrait, whatever subclass start
        // chose; initView reads this value back through getRequestedOrientation to decide which
        // controls to show.
        setRequestedOrientation(DeviceUtil.isPad(this) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        if (!getIntent().getBooleanExtra("startFromLoginActivity", false)) {
            ToastUtils.show("LoginActivity must be started by LoginActivity.start(...)");
        }
        android.util.Log.d("default123", "HA onCreate: " + Config.getDefault().getBaseUrl());
        android.util.Log.d("jiayou", "HA onCreate: " + Config.getDefault().getBaseUrl());
        setContentView(R.layout.stu_activity_login);
        StatusBarUtils.transparentStatusBar(this);
        StatusBarUtils.setStatusBarTextColor(this, true);
        // Starts the startup chain; the vid comes back through onVid, which then requests the
        // context and the page metadata.
        getPresenter().getVid();
        from = getIntent().getStringExtra("from");
        // Pairs with the unregister in onDestroy; onEvent receives nothing without it.
        EventBus.getDefault().register(this);//eventBus注册
        initData();
        initEye(this);//初始化眼睛

    }

    @Override
    protected void initView(View view) {
        mLoginId = (EditText) findViewById(R.id.et_login_id);
        mLoginPass = (EditText) findViewById(R.id.et_login_pass);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mBtnCode = (TextView) findViewById(R.id.btn_login_code);
        mBtnLoginWeixin = (Button) findViewById(R.id.btn_login_weixin);
        mFindPass = (TextView) findViewById(R.id.txt_find_pass);
        mBtnClearInput = (ImageView) findViewById(R.id.btn_clear_input);
        mBtnIsEye = (ImageView) findViewById(R.id.iv_eye);
        mBtnCheck = (ImageView) findViewById(R.id.txt_check);
        mBtnCheckBigger = findViewById(R.id.txt_check_bigger);
        mBtnService = (TextView) findViewById(R.id.txt_service);
        mBtnHide = (TextView) findViewById(R.id.txt_hide);
        mImageWarn = (ImageView) findViewById(R.id.image_warn);
        mTxtWarn = (TextView) findViewById(R.id.txt_warn);
        mIvLoginBack = (ImageView) findViewById(R.id.iv_login_back);
        mBtnGotoMain = findViewById(R.id.btn_goto_main);
        mPwdRememberContainer = findViewById(R.id.iv_login_pwd_container);
        mPwdRememberIv = (ImageView) findViewById(R.id.iv_login_pwd_remember);
        mWelcomeTitleTv = findViewById(R.id.txt_title_welcome);
        mIvStartChooseSchool = (ImageView) findViewById(R.id.iv_start_choose_school);
        mConWelcome = (ConstraintLayout) findViewById(R.id.con_welcome);
        mIvLoginLogo = (ImageView) findViewById(R.id.iv_login_logo);

        int requestedOrientation = getRequestedOrientation();
        // The choose-school icon is visible in both branches; only the logo differs, shown with
        // its drawable for orientation 0 or sensor landscape and removed otherwise.
        if (requestedOrientation != 0 && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            mIvStartChooseSchool.setVisibility(View.VISIBLE);
            mIvLoginLogo.setVisibility(View.GONE);
        } else {
            mIvStartChooseSchool.setVisibility(View.VISIBLE);
            mIvLoginLogo.setVisibility(View.VISIBLE);
            mIvLoginLogo.setImageResource(R.drawable.ic_login_logo);
        }
        // Landscape orientations hide both navigation controls; in portrait, back is shown when a
        // MainActivity is already in the stack, otherwise go-to-main is shown, with INVISIBLE
        // keeping the hidden view's space.
        if (ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE == requestedOrientation
                || ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == requestedOrientation
                || ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE == requestedOrientation
                || ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE == requestedOrientation) {
            mIvLoginBack.setVisibility(View.GONE);
            mBtnGotoMain.setVisibility(View.GONE);
        } else {
            if (ActivityStack.getInstance().has(MainActivity.class)) {
                mIvLoginBack.setVisibility(View.VISIBLE);
                mBtnGotoMain.setVisibility(View.INVISIBLE);
            } else {
                mIvLoginBack.setVisibility(View.INVISIBLE);
                mBtnGotoMain.setVisibility(View.VISIBLE);
            }
        }

        // A stored school name personalizes the greeting; without one the default text is used,
        // and onEvent updates it after a school is picked.
        String schoolName = SharedPreference.get().getString("schoolName", null);
        if (schoolName == null) {
            mWelcomeTitleTv.setText("灵启智慧作业,欢迎你！");
        } else {
            mWelcomeTitleTv.setText(schoolName + ",欢迎你！");
        }

        // With a MainActivity already in the stack, ActivityStack.killTo handles the return;
        // otherwise a fresh MainActivity starts as the root of a cleared task.
        mIvLoginBack.setOnClickListener(v -> {
            if (ActivityStack.getInstance().has(MainActivity.class)) {
                ActivityStack.getInstance().killTo(MainActivity.class, true);
            } else {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        mBtnGotoMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering the main screen from here clears web storage, the token and its expiry,
                // the login flag and the cxt, both in preferences and in TeacherContext, so
                // MainActivity opens logged out.
                WebStorage.getInstance().deleteAllData();
                SharedPreference.get().remove("access_token");
                SharedPreference.get().remove("expires_in");
                TeacherContext.getInstance().setAcceccToken("");
                TeacherContext.getInstance().setExpiresIn(0);

                SharedPreference.get().remove("login");
                SharedPreference.get().remove("cxt");
                TeacherContext.getInstance().setLogin(false);
                TeacherContext.getInstance().setCxt(null);

                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        mPwdRememberContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is persisted at once, so the choice survives even if no login
                // follows; the account and password themselves are written only in onLogin on
                // success.
                mPwdRemember = !mPwdRemember;
                SharedPreference.get().putBoolean("LOGIN_SAVE_PASSWORD", mPwdRemember);
                changePwdRememberUi();
            }
        });
        mPwdRemember = SharedPreference.get().getBoolean("LOGIN_SAVE_PASSWORD", false);
        // Prefill happens only when remembering is on, and an empty saved value leaves its field
        // untouched.
        if (mPwdRemember) {
            String account = SharedPreference.get().getString("LOGIN_SAVE_ACCOUNT_STU", "");
            if (!TextUtils.isEmpty(SharedPreference.get().getString("LOGIN_SAVE_ACCOUNT_STU", ""))) {
                mLoginId.setText(account);
            }
            String pwd = SharedPreference.get().getString("LOGIN_SAVE_PASSWORD_STU", "");
            if (!TextUtils.isEmpty(SharedPreference.get().getString("LOGIN_SAVE_PASSWORD_STU", ""))) {
                mLoginPass.setText(pwd);
            }
        }
        // A student who is already logged in goes straight to the school picker; otherwise the
        // login flag is cleared and ChooseSchoolActivity.start is used. The zero transitions turn
        // off the switch animation.
        mConWelcome.setOnClickListener(v -> {
            if (TeacherContext.getInstance().isStudentLogin()) {
                startActivity(new Intent(mContext, ChooseSchoolActivity.class));
            } else {
                TeacherContext.getInstance().setLogin(false);
                ChooseSchoolActivity.start(LoginActivity.this, false);
            }
            overridePendingTransition(0, 0);
        });
        // Syncs the remember icon with the value just loaded from preferences.
        changePwdRememberUi();
    }

    private void changePwdRememberUi() {
        if (mPwdRemember) {
            mPwdRememberIv.setImageResource(R.drawable.ic_login_remember_pwd_select);
        } else {
            mPwdRememberIv.setImageResource(R.drawable.ic_login_remember_pwd_normal);
        }
    }

    protected void initData() {
        // One watcher serves both fields, because the clear button and the login button state
        // depend on both.
        TextChange textChange = new TextChange();
        mLoginId.addTextChangedListener(textChange);
        mLoginPass.addTextChangedListener(textChange);
        // One direct call sets the initial clear-button visibility and login-button state; the
        // Editable argument is never read, so null works.
        textChange.afterTextChanged(null);

        mBtnClearInput.setOnClickListener(v -> {
            mLoginId.setText("");
        });

        //默认隐藏密码
        mLoginPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // With flg 0 the password is shown in plain text and flg becomes 1; with flg 1 it is
        // masked again and flg returns to 0. Each branch also swaps the icon and clears focus.
        mBtnIsEye.setOnClickListener(v -> {
            switch (flg) {
                case 0:
                    mBtnIsEye.setImageResource(R.mipmap.stu_select_eye);
                    mLoginPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mLoginPass.clearFocus();
                    flg = 1;
                    break;
                case 1:
                    mBtnIsEye.setImageResource(R.mipmap.stu_un_select_eye);
                    mLoginPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mLoginPass.clearFocus();
                    flg = 0;
                    break;
                default:
                    break;
            }
        });
        mFindPass.setOnClickListener(v -> {
            ToastUtil.show("找回密码暂未开发");
        });
        mBtnLogin.setOnClickListener(v -> {
            // The checks run in order and each returns early: the isFastClick guard, no stored
            // school code, then the unticked agreement.
            if (!Check.isFastClick()) {
                return;
            }
            if (SharedPreference.get().getString("schoolCode", null) == null) {
                ToastUtil.show("请先选择学校");
                return;
            }
            if (!checked) {
                ToastUtil.show("请阅读并同意《用户服务协议》和《隐私政策》");
                return;
            }
            // Builds a password-grant map with the trimmed username and password, plus the stored
            // school code as tenantcode; for example, user " s01 " with school "abc" sends
            // username "s01" and tenantcode "abc".
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("grant_type", "password");
            map.put("username", mLoginId.getText().toString().trim());
            map.put("password", mLoginPass.getText().toString().trim());
            String schoolCode = SharedPreference.get().getString("schoolCode", null);
            if (schoolCode != null) {
                map.put("tenantcode", schoolCode);
            } else {
                map.put("tenantcode", "101aihomework");
            }
            // Set before the request; onLogin sets it again on success.
            SharedPreference.get().putBoolean("is_start", true);
            getPresenter().getLogin(map);
        });

        // The larger hit area flips the agreement state, and the icon is chosen from the value
        // before the flip.
        mBtnCheckBigger.setOnClickListener(v -> {
            if (checked) {
                mBtnCheck.setImageResource(R.drawable.stu_circle_ic_uncheck);
            } else {
                mBtnCheck.setImageResource(R.drawable.stu_circle_ic_check);
            }
            checked = !checked;
        });

        mBtnCode.setOnClickListener(v -> {
            ToastUtil.show("验证码登录暂未开发！");
        });

        mBtnLoginWeixin.setOnClickListener(v -> {
            ToastUtil.show("微信登录暂未开发！");
        });

        // Both agreement links open FragmentView with an empty flg and a page path; only the path
        // differs.
        mBtnService.setOnClickListener(v -> {
            openLoadWeb("", "/subPackages/student101/package_task/pages/protocolclone/index");
        });

        mBtnHide.setOnClickListener(v -> {
            openLoadWeb("", "/subPackages/student101/package_task/pages/protocol/index");
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate so the bus does not keep delivering to this
        // finished activity.
        EventBus.getDefault().unregister(this);//eventBus取消注册
    }

    /*
     * 选择学校后更新欢迎语，在主线程执行
     * */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onEvent(HashMap schoolEvent) {
        if (schoolEvent != null) {
            String flag = (String) schoolEvent.get("schoolType");
            // Only events tagged "ChooseSchoolActivity" change the text; a null school name falls
            // back to the default greeting.
            if (flag.equals("ChooseSchoolActivity")) {
                String schoolName = (String) schoolEvent.get("schoolName");
                if (schoolName != null) {
                    mWelcomeTitleTv.setText(schoolName + ",欢迎你！");
                } else {
                    mWelcomeTitleTv.setText("灵启智慧作业,欢迎你！");
                }
            }
        } else {
            mWelcomeTitleTv.setText("灵启智慧作业,欢迎你！");
        }
    }

    /**
     * Passes the flg and url extras to FragmentView, which decides how to load the page.
     */
    private void openLoadWeb(String flg, String url) {
        Intent intent = new Intent(this, FragmentView.class);
        intent.putExtra("flg", flg);
        intent.putExtra("url", url);
        startActivity(intent);
    }


    private class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mLoginId.length() > 0) {
                mBtnClearInput.setVisibility(View.VISIBLE);
            } else {
                mBtnClearInput.setVisibility(View.INVISIBLE);
            }
            // Login is enabled only when both fields are non-empty; the lengths count untrimmed
            // text, while the request trims it.
            mBtnLogin.setEnabled(mLoginId.length() != 0 && mLoginPass.length() != 0);
        }
    }

    /**
     * matches() must cover the whole string, so "123" gives true, "12a" gives false, and "" also
     * gives true because the pattern allows zero digits.
     */
    public static boolean isCode(String sPhone) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(sPhone);
        return isNum.matches();
    }

    public static boolean isPassword(String cipher) {
        if (TextUtils.isEmpty(cipher)) {
            return false;
        }
        // Accepts 6 to 20 ASCII letters or digits: "abc123" is true, "abc12" (5 characters) and
        // "abc_123" are false; null or empty returns false before the regex.
        return cipher.matches("[A-Za-z0-9]{6,20}");
    }

    @Override
    public void onLogin(String value) {
        // Null or empty responses are dropped with no message.
        if (TextUtils.isEmpty(value)) return;

        String msg = "";
        try {
            // A body that is not a JSON object is shown as-is in the warning text.
            if (isJsonObject(value)) {
                JSONObject json = new JSONObject(value);
                // isNull is true both for a missing key and for JSON null, so a response without
                // "code" counts as 0, a failure.
                int code = json.isNull("code") ? 0 : json.optInt("code");
                String message = json.isNull("message") ? "" : json.optString("message");
                msg = message;
                String data = json.isNull("data") ? "" : json.optString("data");
                // Only code 1 means success; any other code shows the server message under the
                // warning icon.
                if (code == 1) {
                    if (mPwdRemember) {
                        SharedPreference.get().putString("LOGIN_SAVE_ACCOUNT_STU", mLoginId.getText().toString());
                        SharedPreference.get().putString("LOGIN_SAVE_PASSWORD_STU", mLoginPass.getText().toString());
                    }
                    // "data" holds a nested object, for example
                    // {"access_token":"t","expires_in":3600}, which gives token "t" and expiry
                    // 3600; an empty data string throws here and lands in the catch.
                    JSONObject jsonObject = new JSONObject(data);
                    String access_token = jsonObject.optString("access_token");
                    long expires_in = jsonObject.optLong("expires_in");
                    TeacherContext.getInstance().setAcceccToken(access_token);
                    TeacherContext.getInstance().setExpiresIn(expires_in);
                    TeacherContext.getInstance().setLogin(true);
                    TeacherContext.getInstance().setAcceccToken(access_token);
                    TeacherContext.getInstance().setExpiresIn(expires_in);
                    TeacherContext.getInstance().setLogin(true);
                    //发布登录成功的event消息
                    EventBusVo vo = new EventBusVo();
                    vo.setTitle("loginSuccess");
                    // Broadcasts login success with the "loginSuccess" title so other EventBus
                    // subscribers can react.
                    EventBus.getDefault().post(vo);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("vid", TeacherContext.getInstance().getVid());
                    params.put("access_token", TeacherContext.getInstance().getAcceccToken());
                    SharedPreference.get().putBoolean("is_start", true);
                    // updateCxt results arrive in onUpdateCxtSuccess, which routes by account
                    // type; metadata is fetched now with type 0 and again there with the real
                    // type.
                    getPresenter().updateCxt();
                    getPresenter().getPageListMeta(params, 0);
                } else {
                    mImageWarn.setVisibility(View.VISIBLE);
                    mTxtWarn.setVisibility(View.VISIBLE);
                    mTxtWarn.setText(msg);
                }
            } else {
                mImageWarn.setVisibility(View.VISIBLE);
                mTxtWarn.setVisibility(View.VISIBLE);
                mTxtWarn.setText(value);
            }
            TeacherContext.getInstance().isLogin();

        } catch (Exception e) {
            e.printStackTrace();
            mImageWarn.setVisibility(View.VISIBLE);
            mTxtWarn.setVisibility(View.VISIBLE);
            mTxtWarn.setText(msg);
        }
    }

    @Override
    public void onVid(String value) {
        // A null vid is ignored, so neither the context nor the metadata is requested.
        if (value != null) {
            TeacherContext.getInstance().setVid(value);
            HashMap<String, String> params = new HashMap<>();
            params.put("vid", value);
            // The token is added only for a logged-in user, so a guest requests metadata with the
            // vid alone.
            if (TeacherContext.getInstance().isLogin()) {
                params.put("access_token", TeacherContext.getInstance().getAcceccToken());
            }
            TeacherContext.getInstance().setVid(value);
            getPresenter().getCxt();
            getPresenter().getPageListMeta(params, 0);

        }
    }

    @Override
    public void onCxt(CxtEntity value) {
        // The whole entity is saved as JSON before parsing, so it is stored even when the inner
        // context string turns out to be invalid.
        TeacherContext.getInstance().setLoggedCxt(GsonUtil.toJson(value));
        Gson gson = new Gson();
        JSONObject jsonObject = null;
        String app = value.get_$PageCxt95();
        try {
            // If the context string is not valid JSON the method returns, leaving the hosts, the
            // "cxt" preference and HttpUtil as they were.
            jsonObject = new JSONObject(app);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // optString returns "" for missing keys, so an absent host is stored as an empty string.
        String apiHost = jsonObject.optString("apiHost");
        String fshost = jsonObject.optString("fshost");
        TeacherContext.getInstance().setApiHost(getApplication(), apiHost);
        TeacherContext.getInstance().setFshost(fshost);
        SharedPreference.get().putString("cxt", app);
        String staticWebHost = jsonObject.optString("staticWebHost");
        SharedPreference.get().putString("staticWebHost", staticWebHost);
        // HttpUtil is initialized only after the new API and file hosts have been stored.
        HttpUtil.init(getApplication());
        Log.e("Splash_CXT", "CXT" + gson.toJson(jsonObject));
    }

    @Override
    public void onMetaData(Response<MetaDataEntity> value) {
        // A null response is ignored; a response without data would fail on getData.
        if (value == null) return;
        saveMetaData(value.getData().getButtons());
    }

    @Override
    public void onUpdateCxtSuccess(CxtEntity entity) {
        // Reuses onCxt to apply the refreshed hosts before routing.
        onCxt(entity);

        SharedPreference.get().putInt("accountType", entity.getAccountType());
        // Account type 4 continues in onGetTeacherInfoSuccess after the teacher info is fetched;
        // type 3 returns to an existing MainActivity by finishing, or starts one as the root of a
        // new task; any other type only shows an error toast.
        if (4 == entity.getAccountType()) {
            getPresenter().getTeacherInfo();
        } else if (3 == entity.getAccountType()) {
            if (ActivityStack.getInstance().has(MainActivity.class)) {
                finish();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            ToastUtils.show("账户类型错误");
        }
        // Metadata is requested for every account type, including the unknown ones, using the
        // stored vid and token.
        HashMap<String, String> params = new HashMap<>();
        params.put("vid", TeacherContext.getInstance().getVid());
        params.put("access_token", TeacherContext.getInstance().getAcceccToken());
        getPresenter().getPageListMeta(params, entity.getAccountType());
    }

    /**
     * Rebuilt from scratch on every saveMetaData call, so earlier buttons never pile up.
     */
    private JSONArray jsonArray = new JSONArray();

    /**
     * Converts each button into an object whose "code" and "name" both come from getName, with
     * codeType "buttons" and its sourceCode, then publishes the array to TeacherContext; if a
     * JSONException occurs, TeacherContext keeps its previous metadata.
     */
    private void saveMetaData(List<MetaDataEntity.ButtonsDTO> menus) {
        jsonArray = new JSONArray();
        try {
            for (MetaDataEntity.ButtonsDTO menu : menus) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", menu.getName());
                jsonObject.put("codeType", "buttons");
                jsonObject.put("name", menu.getName());
                jsonObject.put("sourceCode", menu.getSourceCode());
                jsonArray.put(jsonObject);
            }
            TeacherContext.getInstance().setMetaDatas(jsonArray);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onGetTeacherInfoSuccess() {
        // Every activity in ActivityStack is finished before the home screen opens, and this one
        // then finishes itself too.
        ActivityStack.getInstance().finishAll();
        Config.getDefault().getHomeStaticUrl();
        startActivity(new Intent(this, HomeActivity_ys.class));
        finish();
    }


    /**
     * Returns true only if the text parses as a JSON object: "{}" is true, while "[1]", plain text
     * and empty input are false.
     */
    public static boolean isJsonObject(String jsonStr) {//判断是否是json对象
        if (StringUtils.isEmpty(jsonStr)) {
            return false;
        }
        try {
            new JSONObject(jsonStr);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected ILoginPresenter createPresenter() {
        // The activity serves as both the presenter's context and its view.
        return new LoginPresenter(this, this);
    }

    @Override
    protected ILoginView createView() {
        return this;
    }
}
