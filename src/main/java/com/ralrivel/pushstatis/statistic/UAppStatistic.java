/*
 * Implements IStatistic on the Umeng SDK. preInit enables SDK logging and pre-initializes with the
 * app key and channel, init completes setup for a phone device with the message secret, and each
 * event is sent to MobclickAgent.
 */
package com.ralrivel.pushstatis.statistic;

import android.content.Context;

import com.ralrivel.pushstatis.constants.PluginConstants;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class UAppStatistic implements IStatistic {

    @Override
    public void preInit(Context context) {
        UMConfigure.setLogEnabled(true);
        UMConfigure.preInit(context, PluginConstants.APP_KEY, PluginConstants.CHANNEL);
    }

    @Override
    public void init(Context context) {
        UMConfigure.init(context, PluginConstants.APP_KEY, PluginConstants.CHANNEL,
            UMConfigure.DEVICE_TYPE_PHONE, PluginConstants.MESSAGE_SECRET);
    }

    @Override
    public void statistic(Context context, String eventId, Map<String, Object> params) {
        // Adds the tag to the caller's map in place, so the map must be non-null and modifiable.
        params.put("build_variant", "release");
        MobclickAgent.onEventObject(context, eventId, params);
    }
}
