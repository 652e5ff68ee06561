/*
 * Initializes the QbSdk web core and reports start and completion to a Listener. init reads a
 * persisted flag and makes sure a lock file exists under the app's private "tbs" directory. It
 * then either reports completion at once or runs initX5Environment. When the persisted flag is
 * true, completion is reported right away. Otherwise onInitStart fires, and completion is held
 * back to at least three seconds after start and forced at ten seconds, with a shared one-element
 * array letting only the first of those two paths notify.
 */
package com.ralrivel.smartstudy.student.x5;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tornelor.aflogger.Logger;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.io.File;
import java.io.IOException;

import net.ralrivel.aedu.content.SharedPreference;

public class TbsHelper {
    /**
     * x5是否初始化完成判断
     * 1.QbSdk.isTbsCoreInited()为false则没有
     * 2.第一次初始化完成记录到本地，以后可以通过此值直接获取。
     * 3.加载时间过长，设置超时
     */

    private static final String KEY_IS_TBS_INITED = "is_tbs_inited";

    /**
     * Main-thread handler that schedules the ten-second timeout.
     */
    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Copy of the persisted flag, refreshed at the start of each init and overwritten by each
     * onViewInitFinished on the timed path.
     */
    private static boolean isInited = false;

    /**
     * No-op listener used when callers pass null, so the code below never checks the listener for
     * null.
     */
    private static final Listener sDefaultListener = new Listener() {
        @Override
        public void onInitStart() {
        }

        @Override
        public void onInitComplete() {
        }
    };


    /**
     * Passes isCoreInit true, so a core that QbSdk already reports as loaded skips initialization
     * entirely.
     */
    public static void init(Application application, Listener listener) {
        init(application, true, listener);
    }


    public static void init(Application application, boolean isCoreInit, Listener listener) {
        if (listener == null) {
            listener = sDefaultListener;
        }
        // Every notification below goes through this wrapper, which logs before forwarding.
        final Listener finalListener = new WrapperListener(listener);
        isInited = SharedPreference.get().getBoolean(KEY_IS_TBS_INITED, false);

        // The lock file sits under app_tbs/core_private; a missing parent directory is created
        // first so createNewFile has somewhere to write, and failures are only printed.
        File lockFile = new File(application.getDir("tbs", Context.MODE_PRIVATE).getAbsolutePath()
                + "/core_private/.apache_dex.jar_loading.lock.lock");
        if (!lockFile.exists()){
            if (!lockFile.getParentFile().exists()) {
                lockFile.getParentFile().mkdirs();

                try {
                    lockFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else {
                try {
                    lockFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // With isCoreInit true and the core already loaded, completion is reported without calling
        // the SDK; with false, initialization always runs.
        if (isCoreInit) {
            if (!QbSdk.isTbsCoreInited()) {
                initX5Environment(application, finalListener);
            } else {
                finalListener.onInitComplete();
            }
        } else {
            initX5Environment(application, finalListener);
        }
    }

    private static void initX5Environment(Application application, final Listener finalListener) {
        // Fast path: an earlier run stored true, so the caller hears completion right after the
        // SDK call starts, without waiting for its callback.
        if (isInited) {
            QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {

                }

                @Override
                public void onViewInitFinished(boolean isX5) {
                    Logger.getDefault().d("onViewInitFinished:" + isX5);
                }
            });
            finalListener.onInitComplete();
        } else {
            finalListener.onInitStart();
            final long currentTimeInMills = System.currentTimeMillis();
            // Shared between the SDK callback and the timeout runnable; whichever sets it first is
            // the only one that calls onInitComplete, so each init reports completion once.
            final boolean[] isComplete = {false};
            QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {

                }

                @Override
                public void onViewInitFinished(boolean isX5) {
                    Logger.getDefault().d("onViewInitFinished:" + isX5);
                    // Stored before the duplicate check, so a callback arriving after the timeout
                    // still updates the flag for the next launch.
                    SharedPreference.get().putBoolean(KEY_IS_TBS_INITED, isX5);
                    isInited = isX5;
                    if (isComplete[0]) return;
                    isComplete[0] = true;
                    // 初始化完成回调至少在开始后三秒才通知
                    if (System.currentTimeMillis() - currentTimeInMills < 3000) {
                        // If the callback arrives 1200 ms after start, completion is posted 1800
                        // ms later, landing at the three-second mark.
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
            // 十秒超时，未完成则直接通知完成
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the callback already notified, nothing happens; otherwise completion is
                    // reported without writing the persisted flag, so the next launch takes the
                    // timed path again.
                    if (isComplete[0]) return;
                    Logger.getDefault().d("onViewInitFinished:false timeout");
                    isComplete[0] = true;
                    finalListener.onInitComplete();
                }
            }, 10000);
        }

        //非wifi环境下允许下载
        QbSdk.setDownloadWithoutWifi(true);
        //设置改变下载进度的回调
        QbSdk.setTbsListener(new TbsListener() {
            //下载完成进度
            @Override
            public void onDownloadFinish(int i) {
                Log.d("QbSdkTest", "onInstallFinish -->下载完成进度：" + i);
            }

            //安装进度
            @Override
            public void onInstallFinish(int i) {
                Log.d("QbSdkTest", "onInstallFinish -->安装X5内核进度：" + i);
            }

            //当前进度
            @Override
            public void onDownloadProgress(int i) {
                Log.d("QbSdkTest", "onDownloadProgress -->下载X5内核进度：" + i);
            }
        });

        /**
         * 查看当前 版本号的状态
         */
        QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Log.d("QbSdkTest", " x5 内核加载成功 ");
                Log.d("QbSdkTest", " x5 内核版本号:" + QbSdk.getTbsVersion(application));
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                // This call runs after either branch above, and its result goes under a separate
                // key that this class never reads; only is_tbs_inited steers init.
                SharedPreference.get().putBoolean("is_tbs", isX5);
                Log.d("QbSdkTest", " x5 onViewInitFinished is " + isX5);
            }
        });



    }

    /**
     * Decorator that logs, then forwards each callback to the caller's listener.
     */
    private static class WrapperListener implements Listener {

        private final Listener mListener;

        private WrapperListener(Listener listener) {
            mListener = listener;
        }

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
    }

    /**
     * onInitStart fires only on the timed path; onInitComplete is reached once per init call.
     */
    public interface Listener {
        void onInitStart();

        void onInitComplete();
    }
}
