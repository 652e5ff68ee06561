/*
 * Gates statistics setup on privacy consent. preInit stores the IStatistic, runs its preInit, and
 * calls init at once if consent was saved earlier; otherwise agreePrivacyPolicy saves consent and
 * calls init later. preInit must run first, because every other method uses the stored statistic.
 */
package com.ralrivel.pushstatis;

import android.content.Context;

import com.ralrivel.pushstatis.statistic.IStatistic;
import com.ralrivel.pushstatis.upush.IPush;

import java.util.Map;

public class UmengManager implements IPlugin {
    private static IStatistic mStatistic;
    private static IPush mPush;

    public static void preInit(Context context, IStatistic statistic, IPush push) {
        mStatistic = statistic;
        mStatistic.preInit(context);
        if(PluginUtil.isAgreePrivacyPolicy()){
            init(context);
        }
    }

    private static void init(final Context context) {
        // In the main process init runs on a new thread; in any other process it runs on the
        // calling thread.
        if (PluginUtil.isMainProcess(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mStatistic.init(context);
                }
            }).start();
        } else {
            mStatistic.init(context);
        }
    }

    //统计

    public static void statistic(Context context, String eventId, Map<String, Object> map) {
        mStatistic.statistic(context, eventId, map);
    }

    public static void agreePrivacyPolicy(Context context){
        PluginUtil.agreePrivacyPolicy();
        init(context);
    }
}
