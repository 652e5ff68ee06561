/*
 * Analytics contract used by UmengManager: preInit, then init, then statistic calls that report an
 * event ID with its parameters.
 */
package com.ralrivel.pushstatis.statistic;

import android.content.Context;

import java.util.Map;

public interface IStatistic {
    void preInit(Context context);

    void init(Context context);

    void statistic(Context context, String eventId, Map<String, Object> params);
}
