/*
 * Application object that sets up the app's shared services at startup and also acts as its
 * uncaught-exception reporter. onCreate stores the static instance, initializes logging, context,
 * permissions, toasts and preferences, wipes the saved host and cxt values, and starts HTTP. A
 * background task waits for the agreement flag before starting crash reporting and Umeng
 * statistics. The rest of the setup installs pull-to-refresh defaults, the activity stack and the
 * image selector.
 */
package com.ralrivel.smartstudy;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import com.tornelor.android.permissions.Permissions;
import com.ralrivel.pushstatis.UmengManager;
import com.ralrivel.pushstatis.statistic.UAppStatistic;
import com.ralrivel.smartstudy.common.ActivityStack;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.logger.Logger;
import com.ralrivel.smartstudy.common.utils.Executors;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.student.umeng.UPush;
import com.ralrivel.smartstudy.widget.TeacherRefreshFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.bugly.crashreport.CrashReport;

import me.nereo.multi_image_selector.MultiImageSelector;

import net.ralrivel.aedu.BaseApplication;
import net.ralrivel.aedu.content.SharedPreference;
import net.ralrivel.aedu.utils.ToastUtil;

public class TeacherApp extends BaseApplication implements  Thread.UncaughtExceptionHandler{

    private static TeacherApp sInstance;

    public static TeacherApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the init calls below; getInstance returns null until this line runs.
        sInstance = this;

        Logger.init(this, this, BuildConfig.FLAVOR);
        TeacherContext.setApplication(sInstance);
        Permissions.init(this);
        ToastUtils.init(this);
        ToastUtil.init(this);
        com.ralrivel.smartstudy.common.utils.ToastUtil.init(this);
        // SharedPreference must be initialized here, before the get() calls that follow and before
        // the background task reads the agreement flag.
        SharedPreference.init(this);

        // The host and cxt values are cleared on every launch, so nothing stored by a previous run
        // is reused.
        TeacherContext.getInstance().setCxt("");
        SharedPreference.get().remove("cxt");
        SharedPreference.get().remove("apiHost");
        SharedPreference.get().putString("apiHost", null);
        SharedPreference.get().remove("staticWebHost");
        HttpUtil.init(this);

        Executors.execute(new Runnable() {
            @Override
            public void run() {
                // wait until the user has accepted the agreement
                while (!isAgreedWithAgreement()) { }

                // Reached only after the loop above sees isAgreedWithAgreement return true; until
                // then the task keeps polling, and neither crash reporting nor statistics start.
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
                UmengManager.preInit(getApplicationContext(), new UAppStatistic(), new UPush());
            }
        });
        initSmartRefresh();

        registerActivityLifecycleCallbacks(ActivityStack.getInstance());

        MultiImageSelector.init(BuildConfig.APPLICATION_ID);
    }

    private boolean isAgreedWithAgreement() {
        return SharedPreference.get().getBoolean("isAgreedWithAgreement", false);
    }

    private static void initSmartRefresh() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context,
                                                     @NonNull RefreshLayout layout) {
                // getDimensionPixelSize already returns pixels, so the time text size is given in
                // COMPLEX_UNIT_PX to avoid scaling it a second time.
                return new ClassicsHeader(context)
                    .setAccentColor(context.getResources().getColor(R.color.color_3077fc))
                    .setTextSizeTime(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimensionPixelSize(R.dimen.sp8));
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context,
                                                     @NonNull RefreshLayout layout) {
                // Each new footer also turns on auto load-more and footer clipping for the layout
                // that requests it.
                layout.setEnableAutoLoadMore(true);
                layout.setEnableClipFooterWhenFixedBehind(true);
                return new TeacherRefreshFooter(context);
            }
        });
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Reports the throwable and its thread to Bugly; nothing here rethrows or ends the
        // process.
        CrashReport.postCatchedException(e, t);
    }
}
