/*
 * A started service whose only job is to launch UpDataServiceActivity and then stop itself. onBind
 * returns null, so it cannot be bound.
 */
package com.ralrivel.smartstudy.student.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 启动后打开强制更新检查页面
 */
public class MyUpDateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent activity = new Intent(this, UpDataServiceActivity.class);
        // This flag is required because a Service has no activity task of its own to start into.
        activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(activity);
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
