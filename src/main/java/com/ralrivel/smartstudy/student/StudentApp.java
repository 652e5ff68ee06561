/*
 * Application entry point for the student app. It initialises crash reporting, toasts,
 * permissions, preferences and HTTP, and it clears the stored context and host settings on each
 * start. Analytics and push start only after the user has accepted the agreement, and this is
 * checked again every 500 ms until it is true. The login flag, token and expiry are cached in
 * fields and backed by preferences, so each getter reads storage only while its cached value is
 * unset.
 */
package com.ralrivel.smartstudy.student;

import android.os.Handler;

import com.tornelor.android.permissions.Permissions;
import com.ralrivel.pushstatis.UmengManager;
import com.ralrivel.pushstatis.statistic.UAppStatistic;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.utils.ToastUtil;
import com.ralrivel.smartstudy.student.umeng.UPush;
import com.tencent.bugly.crashreport.CrashReport;

import net.ralrivel.aedu.BaseApplication;
import net.ralrivel.aedu.content.SharedPreference;

public class StudentApp extends BaseApplication {
    private String acceccToken;
    private String expiresIn;
    private boolean login;
    /**
     * Created while the application object is built on the main thread, so the polling runnable
     * runs on the main looper.
     */
    private Handler handler = new Handler();
    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    private static StudentApp sInstance;

    public static StudentApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true);
        TeacherContext.setApplication(sInstance);
        ToastUtil.init(this);
        Permissions.init(this);
        // SharedPreference must be initialised before any of the preference calls below it and
        // before isAgreedWithAgreement.
        SharedPreference.init(this);
        TeacherContext.getInstance().setCxt("");
        SharedPreference.get().remove("cxt");
        // apiHost is removed and then written as null, so no earlier host value survives a
        // restart.
        SharedPreference.get().remove("apiHost");
        SharedPreference.get().putString("apiHost",null);
        SharedPreference.get().remove("staticWebHost");
        HttpUtil.init(this);
        // UmengManager.preInit runs once: either here, or on the first poll that sees the
        // agreement accepted.
        if (isAgreedWithAgreement()) {
            UmengManager.preInit(getApplicationContext(), new UAppStatistic(), new UPush());
        } else {
            // 轮询直到用户同意协议后再初始化统计与推送
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (isAgreedWithAgreement()) {
                        UmengManager.preInit(getApplicationContext(), new UAppStatistic(), new UPush());
                        handler.removeCallbacks(this);
                    } else {
                        // Reschedules itself every 500 ms and stops only after it has seen the
                        // agreement accepted.
                        handler.postDelayed(this, 500);
                    }
                }
            };
            handler.postDelayed(runnable, 500);
        }
    }

    private boolean isAgreedWithAgreement() {
        return SharedPreference.get().getBoolean("isAgreedWithAgreement", false);
    }


    public boolean isLogin() {
        // Only a true value is cached, so while the user is logged out each call reads the
        // preference again.
        if (!login) {
            login = SharedPreference.get().getBoolean("login", false);
        }
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
        // Logging out removes the key instead of storing false; isLogin then falls back to its
        // false default.
        if (!login) {
            SharedPreference.get().remove("login");
        } else {
            SharedPreference.get().putBoolean("login", login);
        }
    }

    public void setAcceccToken(String acceccToken) {
        this.acceccToken = acceccToken;
        // Passing null removes the stored token, and the getter then reads storage again on its
        // next call.
        if (acceccToken == null) {
            SharedPreference.get().remove("access_token");
        } else {
            SharedPreference.get().putString("access_token", acceccToken);
        }
    }

    public String getAcceccToken() {
        // The field is filled from storage on the first read after it becomes null, and stays null
        // if nothing is stored.
        if (acceccToken == null) {
            acceccToken = SharedPreference.get().getString("access_token", null);
        }
        return acceccToken;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
        if (expiresIn == null) {
            SharedPreference.get().remove("expires_in");
        } else {
            SharedPreference.get().putString("expires_in", expiresIn);
        }
    }

    public String getExpiresIn() {
        // Works like getAcceccToken: a null field triggers a read from preferences, and a missing
        // value stays null.
        if (expiresIn == null) {
            expiresIn = SharedPreference.get().getString("expires_in", null);
        }
        return expiresIn;
    }
}
