/*
 * Loads the X5 web core through QbSdk and reports progress to a caller's Listener. init reloads a
 * stored success flag and makes sure a lock file exists under the app's tbs directory. It then
 * either reports completion at once, when QbSdk says the core is already up, or hands off to
 * initX5Environment. On a run without the stored flag, the caller gets onInitStart and later
 * onInitComplete. That comes once the core reports, but no sooner than three seconds after the
 * start, or after a ten second timeout. The static isInited flag and the stored preference are
 * shared by all calls.
 */
package com.ralrivel.smartstudy.x5;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tornelor.aflogger.Logger;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.io.File;
import java.io.IOException;

import net.ralrivel.aedu.content.SharedPreference;

/**
 * Tbs helper utility.
 */
@SuppressWarnings("unused")
public class TbsHelper {

    /**
     * Preference key for whether an earlier view initialization succeeded; it picks the fast path
     * in initX5Environment.
     */
    private static final String KEY_IS_TBS_INITED = "is_tbs_inited";
    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Reloaded from the preference at the start of every init and updated by the first-run
     * callback.
     */
    private static boolean isInited = false;

    /**
     * Same as passing checkCoreInited true, so a core already running is reported complete without
     * calling QbSdk again.
     */
    public static void init(Application application, Listener listener) {
        init(application, true, listener);
    }

    /**
     * 初始化腾讯x5内核。
     *
     * @param application application
     */
    public static void init(Application application, boolean checkCoreInited, final Listener listener) {
        // Wrapping the no-op default when no listener is given means the later callbacks need no
        // null check.
        final Listener finalListener = new WrapperListener(listener == null ? sDefaultListener : listener);

        isInited = SharedPreference.get().getBoolean(KEY_IS_TBS_INITED, false);

        // Creates the lock file, and its core_private parent if absent, before QbSdk starts; a
        // failed create is only printed and initialization goes on.
        File file = new File(application.getDir("tbs", 0).getAbsolutePath()
                + "/core_private/.apache_dex.jar_loading.lock.lock");
        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // With checkCoreInited false, initX5Environment runs even when QbSdk already reports the
        // core as initialized.
        if (checkCoreInited) {
            if (!QbSdk.isTbsCoreInited()) {
                initX5Environment(application, finalListener);
            } else {
                finalListener.onInitComplete();
            }
        } else {
            initX5Environment(application, finalListener);
        }
    }

    private static void initX5Environment(final Application app, final Listener finalListener) {
        // A stored success flag means completion is reported right after starting QbSdk, without
        // waiting for its callbacks.
        if (isInited) {
            QbSdk.initX5Environment(app, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                }

                @Override
                public void onViewInitFinished(boolean b) {
                    Logger.getDefault().d("onViewInitFinished:" + b);
                }
            });
            finalListener.onInitComplete();
        } else {
            finalListener.onInitStart();
            final long currentTimeInMills = System.currentTimeMillis();
            // One-element array so the callback and the timeout runnable share one flag; whichever
            // sets it first reports completion and the other returns.
            final boolean[] isComplete = {false};
            QbSdk.initX5Environment(app, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                }

                @Override
                public void onViewInitFinished(boolean arg0) {
                    Logger.getDefault().d("onViewInitFinished:" + arg0);
                    // The result is stored before the guard, so a callback arriving after the
                    // timeout still records it for the next init.
                    SharedPreference.get().putBoolean(KEY_IS_TBS_INITED, arg0);
                    isInited = arg0;
                    if (isComplete[0]) {
                        return;
                    }
                    isComplete[0] = true;
                    // Holds completion until three seconds after the start: a callback at 1200 ms
                    // posts a delay of about 1800 ms, and one at 4000 ms completes at once.
                    if (System.currentTimeMillis() - currentTimeInMills < 3000) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finalListener.onInitComplete();
                            }
                        }, 3000 - (System.currentTimeMillis() - currentTimeInMills));
                    } else {
                        finalListener.onInitComplete();
                    }
                }
            });
            // Ten second fallback so the caller gets onInitComplete even if onViewInitFinished
            // never arrives.
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isComplete[0]) {
                        return;
                    }
                    Logger.getDefault().d("onViewInitFinished:false timeout");
                    isComplete[0] = true;
                    finalListener.onInitComplete();
                }
            }, 10000);
        }
        //非wifi情况下，主动下载x5内核
        QbSdk.setDownloadWithoutWifi(true);

        QbSdk.setTbsListener(new TbsListener() {
            //x5内核安装完成回调
            @Override
            public void onInstallFinish(int i) {
                Log.d("QbSdkTest", "onInstallFinish -->安装X5内核进度：" + i);
            }

            //文件下载完成回调
            @Override
            public void onDownloadFinish(int i) {
                Log.d("QbSdkTest", "onInstallFinish -->下载完成进度：" + i);
            }

            //文件下载进度回调
            @Override
            public void onDownloadProgress(int i) {
                Log.d("QbSdkTest", "onDownloadProgress -->下载X5内核进度：" + i);
            }
        });

        // This call runs after either branch, once the download setting and listener are in place;
        // its result goes to the key is_tbs, not KEY_IS_TBS_INITED.
        QbSdk.initX5Environment(app, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() { //x5内核初始化完成回调
                Log.d("QbSdkTest", " x5 内核加载成功 ");
                Log.d("QbSdkTest", " x5 内核版本号:" + QbSdk.getTbsVersion(app));
            }

            @Override
            public void onViewInitFinished(boolean arg0) {
                SharedPreference.get().putBoolean("is_tbs", arg0);
                //x5初始化状态回调： true表示x5内核加载成功  false表示x5内核加载失败，会自动使用系统内核
                Log.d("QbSdkTest", " x5 onViewInitFinished is " + arg0);
            }
        });
    }

    private static final Listener sDefaultListener = new Listener() {
        @Override
        public void onInitStart() {

        }

        @Override
        public void onInitComplete() {

        }
    };

    /**
     * Logs an empty debug line before passing each callback on.
     */
    private static class WrapperListener implements Listener {

        private final Listener mListener;

        @Override
        public void onInitStart() {
            Logger.getDefault().d("");
            mListener.onInitStart();
        }

        @Override
        public void onInitComplete() {
            Logger.getDefault().d("");
            mListener.onInitComplete();
        }

        private WrapperListener(Listener listener) {
            this.mListener = listener;
        }
    }

    public interface Listener {
        /**
         * 初始化开始
         */
        void onInitStart();

        /**
         * 初始化完成
         */
        void onInitComplete();
    }
}
